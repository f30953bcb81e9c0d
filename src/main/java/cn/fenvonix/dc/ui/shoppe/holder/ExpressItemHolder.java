/*
 * Binds one row of a logistics timeline list. The constructor looks up three connector lines, a
 * dot image and two text views in the supplied row view. updateView fills them from one
 * LogisticsInfoBean.Info entry. The row's position and the list's total count decide which
 * connector line and which dot icon are shown, so the caller must pass both on every bind.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.LogisticsInfoBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 物流页面的item
 */

public class ExpressItemHolder {
    /**
     * Robust patch hook read by PatchProxy; when the proxy reports the call as handled, updateView
     * returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private View itemView;

    /* 横线 */
    private View line1, line2, line3;
    /* 圆点 */
    private ImageView spotImage;
    private TextView expressTv, timeTv;

    public ExpressItemHolder(Context ctx, View mItemView) {
        this.context = ctx;
        this.itemView = mItemView;

        //bind views
        line1 = itemView.findViewById(R.id.dc_line_v1);
        line2 = itemView.findViewById(R.id.dc_line_v2);
        line3 = itemView.findViewById(R.id.dc_line_v3);
        spotImage = (ImageView) itemView.findViewById(R.id.dc_spot_iv);
        expressTv = (TextView) itemView.findViewById(R.id.dc_express_tv);
        timeTv = (TextView) itemView.findViewById(R.id.dc_time_tv);
    }

    public static int getContentView() {
        return R.layout.dc_aftersale_item_express;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(LogisticsInfoBean.Info bean, int position, int count) {
        if (PatchProxy.proxy(new Object[]{bean, position, count}, this, changeQuickRedirect, false, 5018, new Class[]{LogisticsInfoBean.Info.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null entry returns at once, leaving whatever the row showed before.
        if (bean == null) {
            return;
        }
        // All three lines are hidden first so a reused row never keeps a line from an earlier
        // position. With count 3, position 0 gets the first-row dot and line3, position 2 gets
        // line1, and position 1 gets line2. With count 1, position 0 takes the first branch and
        // shows line3.
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        if (position == 0) {//第一行
            spotImage.setImageResource(R.mipmap.dc_icon_schedule_l);
            line3.setVisibility(View.VISIBLE);
        } else {
            spotImage.setImageResource(R.mipmap.dc_icon_schedule);
            if (position == count - 1) {//最后一行
                line1.setVisibility(View.VISIBLE);
            } else {
                line2.setVisibility(View.VISIBLE);
            }
        }
        expressTv.setText(bean.getStatusName());
        timeTv.setText(bean.getOperateTime());
    }

}

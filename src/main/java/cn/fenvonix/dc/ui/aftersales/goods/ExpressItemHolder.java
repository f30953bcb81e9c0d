/*
 * Binds one row of a logistics timeline. The constructor looks up three connector lines, a dot
 * icon and two text views inside a view inflated from getContentView(). updateView then picks
 * which connector and dot to show from the row's position in a list of the given size, and fills
 * in the tracking text and time. The holder keeps no list state, so the caller supplies size and
 * position on every call.
 */
package cn.fenvonix.dc.ui.aftersales.goods;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderExpressBean;

/**
 * 物流信息holder
 */

public class ExpressItemHolder {


    private View itemView;
    private TextView expressTv;
    private TextView timeTv;
    private View line1;
    private View line2;
    private View line3;
    private ImageView spotIv;

    private Context context;


    public ExpressItemHolder(Context context,View itemView) {
        this.context = context;
        this.itemView = itemView;

        line1 = itemView.findViewById(R.id.dc_line_v1);
        line2 = itemView.findViewById(R.id.dc_line_v2);
        line3 = itemView.findViewById(R.id.dc_line_v3);
        spotIv = (ImageView) itemView.findViewById(R.id.dc_spot_iv);

        expressTv = (TextView) itemView.findViewById(R.id.dc_express_tv);
        timeTv = (TextView) itemView.findViewById(R.id.dc_time_tv);
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public static int getContentView() {
        return R.layout.dc_aftersale_item_express;
    }

    /**
     * All three connectors are hidden first, so a row reused at another position never keeps an
     * old one. With size 3, position 0 shows line3 and the dc_icon_schedule_l dot, 1 shows line2
     * and 2 shows line1. A single-row list (size 1) takes the position-0 branch and never shows
     * line1.
     */
    public void updateView(int size, int position,AftersaleOrderExpressBean.Express express) {
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);

        if (0 == position) {
            line3.setVisibility(View.VISIBLE);
            spotIv.setImageResource(R.mipmap.dc_icon_schedule_l);
        } else {
            if (position == size - 1) {
                line1.setVisibility(View.VISIBLE);
            } else {
                line2.setVisibility(View.VISIBLE);
            }
            spotIv.setImageResource(R.mipmap.dc_icon_schedule);
        }

        expressTv.setText(express.getContext());
        timeTv.setText(express.getFtime());
    }
}

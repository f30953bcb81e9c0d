/*
 * Binds the order information card. The constructor caches the order number, return time, payment
 * time and payment type views, and update copies those fields from an OrderInfoWrap. The return
 * time row is the only conditional part: it is hidden when no return time is given and shown
 * otherwise. Objects of any other type are ignored.
 */
package cn.fenvonix.dc.ui.renting.cards;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.renting.wrap.OrderInfoWrap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description：租用订单信息
 */

public class OrderInfoHolder extends AttachableViewHolder {
    /**
     * Robust hot-patch hook, passed by the PatchProxy call in update.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView orderNoText;
    private TextView returnTimeText;
    /**
     * Row that wraps the return time; its visibility, not the text, signals whether a return time
     * exists.
     */
    private RelativeLayout returnTimeLayout;
    private TextView payTimeText;
    private TextView payTypeText;
    public OrderInfoHolder(BaseActivity baseActivity, View itemView) {
        super(baseActivity, itemView);
        orderNoText = (TextView) itemView.findViewById(R.id.tv_order_no);
        returnTimeText = (TextView) itemView.findViewById(R.id.tv_return_time);
        returnTimeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_return_time);
        payTimeText = (TextView) itemView.findViewById(R.id.tv_pay_time);
        payTypeText = (TextView) itemView.findViewById(R.id.tv_pay_type);

    }

    @Override
    public int getContent() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void update(Object o) {
        // The body is skipped when a Robust patch has already handled the call.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4716, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        if (o instanceof OrderInfoWrap) {
            orderNoText.setText(((OrderInfoWrap) o).getOrderNo());
            String returnTime = ((OrderInfoWrap) o).getReturnTime();
            // TextUtils.isEmpty is true for both null and "", so either value hides the row.
            // Visibility is set in both branches, so a later update can bring back a row that an
            // earlier update hid.
            if(TextUtils.isEmpty(returnTime)){
                returnTimeLayout.setVisibility(View.GONE);
            }else{
                returnTimeLayout.setVisibility(View.VISIBLE);
                returnTimeText.setText(returnTime);
            }
            payTimeText.setText(((OrderInfoWrap) o).getPayTime());
            payTypeText.setText(((OrderInfoWrap) o).getPayType());
        }
    }
}

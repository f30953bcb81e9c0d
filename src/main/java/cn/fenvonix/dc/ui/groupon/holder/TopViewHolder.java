/*
 * Binds the top block of a voucher's detail from the data inside a GrouponDetailBean: status,
 * voucher number, order number, phone and store. Any null field shows blank through setText.
 */
package cn.fenvonix.dc.ui.groupon.holder;

import android.view.View;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.groupon.GrouponDetailBean;

/**
 * 顶部：状态、凭证号、订单号、手机号、门店
 */
public class TopViewHolder extends GrouponViewHolder {

    public TopViewHolder(View contentView) {
        super(contentView);
    }

    @Override
    public void setViewData(Object data, int position) {
        // The whole GrouponDetailBean is passed in, not its inner data bean, and the inner bean is
        // unwrapped here.
        GrouponDetailBean.DataBean bean = ((GrouponDetailBean) data).getData();
        setText(R.id.tv_groupon_status, bean.getOrderStatusName());
        setText(R.id.tv_groupon_voucher, bean.getVoucherId());
        setText(R.id.tv_groupon_order_no, bean.getOrderNo());
        setText(R.id.tv_groupon_phone, bean.getPhone());
        setText(R.id.tv_groupon_store, bean.getStoreName());
    }
}

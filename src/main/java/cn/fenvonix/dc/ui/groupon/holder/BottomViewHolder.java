/*
 * Binds the bottom block of a voucher's detail from the data inside a GrouponDetailBean: payment
 * time, amount and description. A null amount shows blank instead of "￥null", and null texts show
 * blank through setText.
 */
package cn.fenvonix.dc.ui.groupon.holder;

import android.view.View;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.groupon.GrouponDetailBean;

/**
 * 底部：支付时间、金额、说明
 */
public class BottomViewHolder extends GrouponViewHolder {

    public BottomViewHolder(View contentView) {
        super(contentView);
    }

    @Override
    public void setViewData(Object data, int position) {
        GrouponDetailBean.DataBean bean = ((GrouponDetailBean) data).getData();
        setText(R.id.tv_groupon_pay_time, bean.getPayTime());
        setText(R.id.tv_groupon_amount, bean.getAmount() == null ? "" : "￥" + bean.getAmount());
        setText(R.id.tv_groupon_describe, bean.getDescribe());
    }
}

/*
 * Binds one goods row of a voucher's detail from an ItemListBean: name, barcode, quantity after
 * "x" and amount after "￥". A null amount leaves its field blank instead of printing "￥null".
 */
package cn.fenvonix.dc.ui.groupon.holder;

import android.view.View;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.groupon.GrouponDetailBean;

/**
 * 一件商品：名称、条码、数量、金额
 */
public class GoodsViewHolder extends GrouponViewHolder {

    public GoodsViewHolder(View contentView) {
        super(contentView);
    }

    @Override
    public void setViewData(Object data, int position) {
        GrouponDetailBean.ItemListBean item = (GrouponDetailBean.ItemListBean) data;
        setText(R.id.tv_goods_name, item.getCommodityName());
        setText(R.id.tv_goods_barcode, item.getBarCode());
        setText(R.id.tv_goods_num, "x" + item.getSaleNum());
        setText(R.id.tv_goods_amount, item.getAmount() == null ? "" : "￥" + item.getAmount());
    }
}

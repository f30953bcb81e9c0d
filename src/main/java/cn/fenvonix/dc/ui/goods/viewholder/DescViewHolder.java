/*
 * Binds a goods item's short name into a single text view. The text is cleared when the bean or
 * its goods bean is missing, so a reused row shows no stale text.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsDescBean;

/**
 * 商品简短描述
 *
 */

public class DescViewHolder extends GoodsItemViewHolder<GoodsDescBean> {

    private TextView shortDesc;

    public DescViewHolder(BaseActivity activity, View item) {
        super(activity, item);
    }

    public DescViewHolder(BaseActivity activity, View item, boolean alive) {
        super(activity, item, alive);
    }

    @Override
    public int getContent() {
        return getContentLayout(0);
    }

    /**
     * Ignores its type argument and always returns the description layout.
     */
    public static int getContentLayout(int type) {
        return R.layout.dc_goods_item_desc;
    }

    @Override
    public void update(GoodsDescBean goodsDetailBean) {
        // The short name comes from the nested goods bean, not from the section bean itself.
        if (goodsDetailBean != null && goodsDetailBean.getGoodsBean() != null ) {

            shortDesc.setText(goodsDetailBean.getGoodsBean().getShort_name());

        } else {
            clearShortDesc();
        }
    }

    @Override
    public void initView() {
        shortDesc = (TextView) findViewById(R.id.tv_short_desc);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    private void clearShortDesc() {

        if (shortDesc != null) {
            shortDesc.setText("");
        }
    }

}

/*
 * Binds a goods name row: initView looks up the title and subtitle text views once, and update
 * writes the goods bean's product name into the title. When the data or its goods bean is null,
 * both views are blanked and the subtitle is hidden instead. A normal update writes only the
 * title, so the subtitle keeps whatever text and visibility the layout or clearViews last gave it.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.bean.goods.GoodsNameBean;

/**
 * 产品名称行Holder
 */

public class GoodsNameViewHolder extends GoodsItemViewHolder<GoodsNameBean> {

    private TextView titleView;
    private TextView subTitleView;

    public GoodsNameViewHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    public GoodsNameViewHolder(BaseActivity activity, View view, boolean b) {
        super(activity, view, b);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_title_sub);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void update(GoodsNameBean data) {
        // A null row, or a row without a goods bean, resets the views so the previous item's text
        // does not remain on screen.
        if (data == null || data.getGoodsBean() == null) {
            clearViews();
            return;
        }
        if (titleView != null) {
            GoodsBean item = data.getGoodsBean();
            String name = item.getProduct_name();
            titleView.setText(name);
        }
    }

    private void clearViews() {
        if (titleView != null) {
            titleView.setText("");
        }
        if (subTitleView != null) {
            subTitleView.setText("");
            subTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContent() {
        return getContentLayout(0);
    }

    /**
     * The index argument is ignored, and any value returns this same layout.
     */
    public static int getContentLayout(int index) {
        return R.layout.dc_goods_item_name;
    }

}

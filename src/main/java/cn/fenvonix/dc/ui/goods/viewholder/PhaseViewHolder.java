/*
 * Row holder that only supplies its layout: every lifecycle hook and update is empty, so the
 * layout's own content is shown unchanged for any bean.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsLineBean;

/**
 * 商品行Holder，仅加载 dc_item_phase_layout 布局，不绑定数据
 */

public class PhaseViewHolder extends GoodsItemViewHolder<GoodsLineBean> {

    public PhaseViewHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    public PhaseViewHolder(BaseActivity activity, View view, boolean b) {
        super(activity, view, b);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void update(GoodsLineBean goodsLineBean) {

    }

    @Override
    public int getContent() {
        return getContentLayout(0);
    }

    /**
     * The index argument is ignored, and the same layout id is always returned.
     */
    public static int getContentLayout(int index) {
        return R.layout.dc_item_phase_layout;
    }

}

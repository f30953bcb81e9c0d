/*
 * Placeholder holder for a goods-list section: it supplies one fixed layout and leaves update and
 * every init hook empty, so any section it receives is shown as that blank layout unchanged.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.ISection;

/**
 * 默认敌省段落，空白占位作用
 *
 */


public class DefaultViewHolder extends GoodsItemViewHolder<ISection> {

    public DefaultViewHolder(BaseActivity activity, View item) {
        super(activity, item);
    }

    public DefaultViewHolder(BaseActivity activity, View item, boolean alive) {
        super(activity, item, alive);
    }

    @Override
    public int getContent() {
        return getContentLayout();
    }

    /**
     * Static so the layout id can be read without an instance; getContent simply delegates here.
     */
    public static int getContentLayout() {
        return R.layout.dc_item_default;
    }

    /**
     * Empty because nothing in the layout depends on the section.
     */
    @Override
    public void update(ISection iSection) {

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
}

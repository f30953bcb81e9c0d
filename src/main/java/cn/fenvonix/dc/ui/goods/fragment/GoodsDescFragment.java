/*
 * Fragment that inflates the layout GoodsWebViewHolder2 gives for type 0 and, once its view
 * exists, wraps that root view in a GoodsWebViewHolder2; the listener and data hooks do nothing.
 */
package cn.fenvonix.dc.ui.goods.fragment;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.bridge.app.DCBaseFragment;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsWebViewHolder2;

public class GoodsDescFragment extends DCBaseFragment {

    private GoodsWebViewHolder2 webViewHolder;

    @Override
    public int getContent() {
        return GoodsWebViewHolder2.getContentLayout(0);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        webViewHolder = new GoodsWebViewHolder2((BaseActivity) getActivity(), getView());
    }

    @Override
    public void initData() {

    }
}

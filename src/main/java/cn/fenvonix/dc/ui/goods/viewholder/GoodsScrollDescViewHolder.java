/*
 * Goods section that hosts a GoodsWebViewHolder2 over the same root view inside a
 * ScrollAbleLayout. The inner holder is created lazily on first use. initListener registers this
 * holder as its page-selected listener. When a page is selected, the ExtendedWebView of that page
 * is handed to the scroll layout, so the layout works with the visible page's web view. update
 * passes the bean to the inner holder, and show toggles the whole view between visible and gone.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.ListHeaderView;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsWebBean;
import cn.fenvonix.widget.ExtendedWebView;
import cn.fenvonix.widget.pagerLayout.tools.ScrollAbleLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 商品不同样式的滚动
 */
public class GoodsScrollDescViewHolder extends ListHeaderView<GoodsWebBean> implements GoodsWebViewHolder2.PageSelectedListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Found in initView; onPageSelectedListener needs it to be set before the first page is
     * selected.
     */
    private ScrollAbleLayout scrollLayout;//滚动界面
    /**
     * Shares this holder's root view, so both holders work on the same layout.
     */
    private GoodsWebViewHolder2 itemWebViewHolder;

    public GoodsScrollDescViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    /**
     * One layout for every dataType; the argument is not read.
     */
    public static int getContent(int dataType) {
        return R.layout.dc_goods_item_scroll_desc;
    }

    @Override
    public int getContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 2650, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            return getContent(0);
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 2651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scrollLayout = (ScrollAbleLayout) findViewById(R.id.sl_layout);
    }

    @Override
    public void initData() {

    }

    /**
     * Creating the inner holder here through the getter means it exists, with this listener
     * attached, before any page is selected.
     */
    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 2652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getItemWebViewHolder().setOnPageSelectedListener(this);
    }

    /**
     * 获取itemWebViewHolder
     */
    public GoodsWebViewHolder2 getItemWebViewHolder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 2653, new Class[0], GoodsWebViewHolder2.class);
        if (proxyResult.isSupported) {
            return (GoodsWebViewHolder2) proxyResult.result;
        } else {
            if (itemWebViewHolder == null ) {
                itemWebViewHolder = new GoodsWebViewHolder2(getActivity(), getView());
            }
            return itemWebViewHolder;
        }
    }


    /**
     * Uses GONE rather than INVISIBLE when hiding, so the section also gives up its space in the
     * layout.
     */
    public void show(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this , changeQuickRedirect, false, 2648, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (show) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    /**
     * All binding is done by the inner holder; this holder keeps no copy of the bean.
     */
    @Override
    public void update(GoodsWebBean webBean) {
        if (PatchProxy.proxy(new Object[]{webBean}, this , changeQuickRedirect, false, 2649, new Class[]{GoodsWebBean.class}, Void.TYPE).isSupported) {
            return;
        }
        getItemWebViewHolder().update(webBean);
    }

    /**
     * A null page view is ignored. Otherwise the page's wv_web view is set as the scroll target,
     * replacing the one from the previous page.
     */
    @Override
    public void onPageSelectedListener(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, position}, this , changeQuickRedirect, false, 2654, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            ExtendedWebView webView = (ExtendedWebView) view.findViewById(R.id.wv_web);
            scrollLayout.setScrollView(webView);
        }
    }
}

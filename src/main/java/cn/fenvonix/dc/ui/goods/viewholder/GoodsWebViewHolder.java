/*
 * HtmlWebPresenter for goods pages, whose only change is the WebViewClient it supplies.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.ui.base.HtmlWebPresenter;
import cn.fenvonix.dc.ui.base.web.WebPageClient;
import cn.fenvonix.dc.ui.goods.utils.GoodsContextHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodsWebViewHolder extends HtmlWebPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsWebViewHolder(BaseActivity activity, WebView webView) {
        super(activity, webView);
    }


    /**
     * Builds a new WebPageClient on each call from the activity, this presenter's WebView, the
     * flag false and a GoodsContextHelper over the current context.
     */
    @Override
    public WebViewClient getWebViewClient() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2793, new Class[0], WebViewClient.class);
        if (proxyResult.isSupported) {
            return (WebViewClient) proxyResult.result;
        } else {
            return new WebPageClient(getActivity(), getWebView(), false, new GoodsContextHelper(getContext()));
        }
    }
}

/*
 * Shows either a remote page or an inline HTML string in the WebView held by WebPresenter.
 * update(data, isUrl) picks the path: a URL is stored and loaded through the base loadUrl path.
 * Anything else goes through the base update, whose load call dispatches back to this class's load
 * and renders the string as HTML with an about:blank base.
 */
package cn.fenvonix.dc.ui.base;

import android.webkit.WebView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.ui.base.web.WebViewConfigurator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HtmlWebPresenter extends WebPresenter {

    public static ChangeQuickRedirect changeQuickRedirect; // patch内嵌

    public HtmlWebPresenter(BaseActivity activity, WebView view) {
        super(activity, view);

    }

    public void update(final String data, boolean isUrl) {
        if (PatchProxy.proxy(new Object[] { data, new Byte(isUrl ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect,
                false, 1811, new Class[] { String.class, boolean.class }, Void.TYPE).isSupported) {
            return;
        }

        if (isUrl) {
            setUrl(data);
            // super.load is called directly because the overriding load below would treat the URL
            // as HTML markup.
            super.load(data);
        } else {
            update(data);
        }
    }

    @Override
    public void load(String html) {
        if (PatchProxy.proxy(new Object[] { html }, this, changeQuickRedirect, false, 1812, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }

        if (getWebView() == null) {
            return;
        }

        // Null or empty input still loads an empty document, so old content is cleared; the base
        // load would instead keep the previous page.
        if (html != null && html.length() > 0) {
            getWebView().loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", "");
        } else {
            getWebView().loadDataWithBaseURL("about:blank", "", "text/html", "UTF-8", "");
        }
    }

    @Override
    public WebViewConfigurator getWebViewSetting() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1813,
                        new Class[0], WebViewConfigurator.class);
        if (patchProxyResult.isSupported) {
            return (WebViewConfigurator) patchProxyResult.result;
        } else {
            return new WebViewConfigurator(getActivity(), getWebView(), false);
        }
    }
}

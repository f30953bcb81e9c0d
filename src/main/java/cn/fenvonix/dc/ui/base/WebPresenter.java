/*
 * Header-style presenter that owns a WebView and loads URLs into it. initView takes the view from
 * getView. initData then builds the chrome client, page client and settings object through
 * overridable factory methods and loads the stored url, while update stores a new url and loads it
 * right away. initView must run before initData, since the factories and load all read the webView
 * field and load does nothing while it is null. Each method first asks Robust's PatchProxy; when
 * the result's isSupported is set, the method returns early, with the redirected result for the
 * getters.
 */
package cn.fenvonix.dc.ui.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.ListHeaderView;
import cn.fenvonix.dc.ui.base.web.WebChromeHandler;
import cn.fenvonix.dc.ui.base.web.WebPageClient;
import cn.fenvonix.dc.ui.base.web.WebViewConfigurator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebPresenter extends ListHeaderView<String> {

    public static ChangeQuickRedirect changeQuickRedirect; // patch内嵌

    /**
     * Last URL given through update or setUrl; initData loads it.
     */
    private String url;

    private WebView webView;
    private WebChromeClient chromeClient;

    private WebViewClient webViewClient;

    private WebViewConfigurator webViewSetting;

    private boolean enabled = true;

    public WebPresenter(BaseActivity activity, WebView view) {
        super(activity, view);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1835, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Factories run in this order and see the webView set by initView; subclasses override
        // them to supply their own clients or settings.
        chromeClient = getWebChromeClient();
        webViewClient = getWebViewClient();
        webViewSetting = getWebViewSetting();

        load(this.url);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1837, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        webView = (WebView) getView();
    }

    @Override
    public void update(String url) {
        if (PatchProxy.proxy(new Object[] { url }, this, changeQuickRedirect, false, 1834, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }

        this.url = url;
        load(this.url);
    }

    public void load(String url) {
        if (PatchProxy.proxy(new Object[] { url }, this, changeQuickRedirect, false, 1836, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty url, or a missing view, makes this a no-op and leaves whatever page was
        // shown before.
        if (url != null && url.length() > 0 && this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public int getContent() {
        return 0;
    }

    public WebChromeClient getWebChromeClient() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1838,
                        new Class[0], WebChromeClient.class);
        if (patchProxyResult.isSupported) {
            return (WebChromeClient) patchProxyResult.result;
        } else {
            // The default clients are built with the current webView, so calling these before
            // initView passes null.
            return new WebChromeHandler(getActivity(), this.webView);
        }
    }

    public WebViewClient getWebViewClient() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1839,
                        new Class[0], WebViewClient.class);
        if (patchProxyResult.isSupported) {
            return (WebViewClient) patchProxyResult.result;
        } else {
            return new WebPageClient(getActivity(), this.webView, false);
        }
    }

    public WebViewConfigurator getWebViewSetting() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1840,
                        new Class[0], WebViewConfigurator.class);
        if (patchProxyResult.isSupported) {
            return (WebViewConfigurator) patchProxyResult.result;
        } else {
            return new WebViewConfigurator(getActivity(), this.webView);
        }
    }

    /**
     * Only stores the value; unlike update, nothing loads until initData or a later load call.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}

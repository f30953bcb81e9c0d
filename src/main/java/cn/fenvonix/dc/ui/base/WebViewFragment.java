/*
 * Fragment form of the web screen: it finds the title bar and WebView in its layout. initData
 * reads the url and title extras from the host activity's intent, builds the chrome client
 * (reporting titles back here), page client and settings, loads the url and shows the given title.
 * Its own start method launches WebViewActivity, not a screen hosting this fragment. onNewIntent
 * swaps the host activity's intent and reruns initData, and activity results go to the chrome
 * client. Unlike the activity, a nonempty page title always replaces the bar text, even when a
 * title was passed in.
 */
package cn.fenvonix.dc.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseFragment;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.base.web.WebChromeHandler;
import cn.fenvonix.dc.ui.base.web.WebPageClient;
import cn.fenvonix.dc.ui.base.web.TitleCallback;
import cn.fenvonix.dc.ui.base.web.WebViewConfigurator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebViewFragment extends DCBaseFragment implements TitleCallback {

    /**
     * Static redirect hook read by every PatchProxy.proxy call in this class; when that call
     * reports isSupported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect; // patch内嵌

    private WebView webView;

    private String url;

    private String intentTitle;

    private TextTitleBar titleBar = null;

    private WebChromeClient chromeClient;

    private WebViewClient webViewClient;

    private WebViewConfigurator webViewSetting;

    public static void start(final Context context, final String url, final String title) {
        if (PatchProxy.proxy(new Object[] { context, url, title }, null, changeQuickRedirect, true, 1824, new Class[] {
                Context.class, String.class, String.class }, void.class).isSupported) {
            return;
        }
        // These extra keys must match the ones WebViewActivity.initData reads.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        // Shares the activity's layout, so the same wv_web and dc_title_bar ids are found in
        // initView.
        return R.layout.dc_activity_web;
    }

    public WebChromeClient getWebChromeClient() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1829,
                        new Class[0], WebChromeClient.class);
        if (patchProxyResult.isSupported) {
            return (WebChromeClient) patchProxyResult.result;
        } else {
            // The cast requires the host activity to be a BaseActivity; any other host throws
            // ClassCastException here.
            WebChromeHandler webChromeClient = new WebChromeHandler((BaseActivity) getActivity(), this.webView);
            // Lets the handler report page titles to onTitle.
            webChromeClient.setTitleCallBack(this);
            return webChromeClient;
        }
    }

    public WebViewClient getWebViewClient() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1830,
                        new Class[0], WebViewClient.class);
        if (patchProxyResult.isSupported) {
            return (WebViewClient) patchProxyResult.result;
        } else {
            return new WebPageClient((BaseActivity) getActivity(), this.webView);
        }
    }

    public WebViewConfigurator getWebViewSetting() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1831,
                        new Class[0], WebViewConfigurator.class);
        if (patchProxyResult.isSupported) {
            return (WebViewConfigurator) patchProxyResult.result;
        } else {
            return new WebViewConfigurator((BaseActivity) getActivity(), this.webView);
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Extras come from the host activity's intent, so the fragment shows whatever url and
        // title that activity was started with; either may be null.
        this.url = getActivity().getIntent().getStringExtra("url");
        this.intentTitle = getActivity().getIntent().getStringExtra("title");

        // Rebuilt on each initData call using the webView and titleBar set by initView, which must
        // run first.
        chromeClient = getWebChromeClient();
        webViewClient = getWebViewClient();
        webViewSetting = getWebViewSetting();

        if (this.url != null && this.url.length() > 0 && this.webView != null) {
            this.webView.loadUrl(this.url);
        }

        // An empty or missing title leaves the bar unchanged until onTitle runs.
        if (this.intentTitle != null && this.intentTitle.length() > 0 && this.titleBar != null) {
            this.titleBar.setTitle(this.intentTitle);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1826, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.titleBar = new TextTitleBar(getActivity(), findViewById(R.id.dc_title_bar));

        this.webView = (WebView) findViewById(R.id.wv_web);
    }

    /**
     * Replacing the host's intent first is what lets initData pick up the new url and title;
     * otherwise the old ones would reload.
     */
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[] { intent }, this, changeQuickRedirect, false, 1827, new Class[] {
                Intent.class }, Void.TYPE).isSupported) {
            return;
        }
        getActivity().setIntent(intent);
        initData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[] { newConfig }, this, changeQuickRedirect, false, 1828, new Class[] {
                Configuration.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTitle(String title) {
        if (PatchProxy.proxy(new Object[] { title }, this, changeQuickRedirect, false, 1832, new Class[] {
                String.class }, Void.TYPE).isSupported) {
            return;
        }
        // Example: intentTitle "Help" with page title "Home" shows "Home"; intentTitle empty with
        // page title empty shows the app name; intentTitle "Help" with page title empty keeps
        // "Help".
        if (this.titleBar != null && !TextUtils.isEmpty(title)) {
            this.titleBar.setTitle(title);
        }

        if (TextUtils.isEmpty(this.intentTitle) && TextUtils.isEmpty(title) && this.titleBar != null) {
            this.titleBar.setTitle(getString(R.string.dc_app_name));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1833, new Class[]{int.class,int.class,Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only to a WebChromeHandler.
        if (chromeClient == null || !(chromeClient instanceof WebChromeHandler)) return; ((WebChromeHandler) chromeClient).onActivityResult(requestCode, resultCode, data);
    }
}

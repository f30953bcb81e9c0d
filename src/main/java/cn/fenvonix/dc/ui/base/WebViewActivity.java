/*
 * Activity that shows a web page in the wv_web WebView and a title in the dc_title_bar text bar.
 * start packs the url and title into intent extras; initView finds the views. initData reads the
 * extras, builds the chrome client (wired back to this activity for title callbacks), page client
 * and settings, loads the url and sets the given title. A title reported by the page through
 * onTitle is shown only when no title was passed in, falling back to the app name when the page
 * reports none. A new intent replaces the current one and reruns initData, so the same instance
 * switches page, and activity results are passed on to the chrome client.
 */
package cn.fenvonix.dc.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.base.web.WebChromeHandler;
import cn.fenvonix.dc.ui.base.web.WebPageClient;
import cn.fenvonix.dc.ui.base.web.TitleCallback;
import cn.fenvonix.dc.ui.base.web.WebViewConfigurator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebViewActivity extends DCBaseActivity implements TitleCallback {

    public static ChangeQuickRedirect changeQuickRedirect; // patch内嵌

    private WebView webView;

    /**
     * Value from the intent extras; a null or empty intentTitle lets page titles take over in
     * onTitle.
     */
    private String url;

    private String intentTitle;

    /**
     * Stays null until initView; every title update checks for null first.
     */
    private TextTitleBar titleBar = null;

    private WebChromeClient chromeClient;

    private WebViewClient webViewClient;

    private WebViewConfigurator webViewSetting;

    public static void start(final Context context, final String url, final String title) {
        if (PatchProxy.proxy(new Object[] { context, url, title }, null, changeQuickRedirect, true, 1814, new Class[] {
                Context.class, String.class, String.class }, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_web;
    }

    public WebChromeClient getWebChromeClient() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1819,
                        new Class[0], WebChromeClient.class);
        if (patchProxyResult.isSupported) {
            return (WebChromeClient) patchProxyResult.result;
        } else {
            WebChromeHandler webChromeClient = new WebChromeHandler(this, this.webView);
            // Registers this activity so titles reported by the handler reach onTitle.
            webChromeClient.setTitleCallBack(this);
            return webChromeClient;
        }
    }

    public WebViewClient getWebViewClient() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1820,
                        new Class[0], WebViewClient.class);
        if (patchProxyResult.isSupported) {
            return (WebViewClient) patchProxyResult.result;
        } else {
            return new WebPageClient(this, this.webView);
        }
    }

    public WebViewConfigurator getWebViewSetting() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1821,
                        new Class[0], WebViewConfigurator.class);
        if (patchProxyResult.isSupported) {
            return (WebViewConfigurator) patchProxyResult.result;
        } else {
            return new WebViewConfigurator(this, this.webView);
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Either extra may be null; the checks below then skip the load or title step.
        this.url = getIntent().getStringExtra("url");
        this.intentTitle = getIntent().getStringExtra("title");

        // Clients are rebuilt on every call, including from onNewIntent, and depend on the webView
        // set by initView.
        chromeClient = getWebChromeClient();
        webViewClient = getWebViewClient();
        webViewSetting = getWebViewSetting();

        // Example: a url of "" from the extras leaves the WebView on its current page.
        if (this.url != null && this.url.length() > 0 && this.webView != null) {
            this.webView.loadUrl(this.url);
        }

        if (this.intentTitle != null && this.intentTitle.length() > 0 && this.titleBar != null) {
            this.titleBar.setTitle(this.intentTitle);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1816, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // initView must run before initData, since initData needs titleBar and webView to be set.
        this.titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));

        this.webView = (WebView) findViewById(R.id.wv_web);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[] { intent }, this, changeQuickRedirect, false, 1817, new Class[] {
                Intent.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent must come before initData, because initData reads getIntent; without it the
        // old url and title would be reloaded.
        setIntent(intent);
        initData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[] { newConfig }, this, changeQuickRedirect, false, 1818, new Class[] {
                Configuration.class }, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTitle(String title) {
        if (PatchProxy.proxy(new Object[] { title }, this, changeQuickRedirect, false, 1822, new Class[] {
                String.class }, Void.TYPE).isSupported) {
            return;
        }
        // A passed-in title always wins: with intentTitle "Help", a page title "Home" is ignored.
        // With no passed-in title, an empty page title shows the app name instead.
        if (!TextUtils.isEmpty(this.intentTitle) || this.titleBar == null) {
            return;
        }

        if (!TextUtils.isEmpty(title)) {
            this.titleBar.setTitle(title);
        } else {
            this.titleBar.setTitle(getString(R.string.dc_app_name));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[] { new Integer(requestCode), new Integer(resultCode), data }, this,
                changeQuickRedirect, false, 1823, new Class[] { int.class, int.class, Intent.class },
                Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only when the client is a WebChromeHandler. Any other type
        // from getWebChromeClient gets nothing.
        if (chromeClient == null || !(chromeClient instanceof WebChromeHandler)) {
            return;
        }
        ((WebChromeHandler) chromeClient).onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Page client that, when constructed, injects a JsBridge into the web view, optionally registers a
 * JsCodeProvider under the name "wp", and installs itself as the view's client. On every page
 * start it runs the provider's script through the bridge. When loading display is enabled, it also
 * shows the activity's loading indicator and posts itself on a Handler to run 10 seconds later.
 * Finishing or failing the page removes that pending post and hides the indicator. Other objects
 * can be exposed to page script by name through register and deregister, and any SSL error cancels
 * the load.
 */
package cn.fenvonix.dc.ui.base.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.ui.base.web.helper.JsBridge;
import cn.fenvonix.dc.ui.base.web.helper.JsCodeProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebPageClient extends WebViewClient implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final long timeoutMillis;
    final String bridgeName;
    private JsBridge jsBridge;
    private BaseActivity activity;
    private boolean loadingEnabled;
    private JsCodeProvider jsProvider;
    private Handler handler;

    public WebPageClient(BaseActivity activity, WebView webView) {
        this(activity, webView, false);
    }

    public WebPageClient(BaseActivity activity, WebView webView, boolean autoLoading) {
        this(activity, webView, autoLoading, null);
    }

    /**
     * loadingEnabled is first set to true but ends up equal to autoLoading, so the two shorter
     * constructors leave the loading indicator off.
     */
    public WebPageClient(BaseActivity activity, WebView webView, boolean autoLoading, JsCodeProvider
            jsProvider) {
        this.timeoutMillis = 10000L;
        this.loadingEnabled = true;
        this.bridgeName = "wp";
        this.activity = activity;
        this.jsProvider = jsProvider;
        jsBridge = JsBridge.inject(webView);
        if (jsProvider != null) {
            // The provider is exposed to page script under "wp", the same name passed to getJsCode
            // on each page start.
            jsBridge.register(this.jsProvider, "wp");
        }
        webView.setWebViewClient(this);
        this.loadingEnabled = autoLoading;
        // new Handler() binds to the constructing thread's Looper, so the client must be built on
        // a thread that has one, normally the main thread.
        handler = new Handler();
    }

    /**
     * Removes a name previously given to register; skipped when jsBridge is null.
     */
    public void deregister(String bridgeName) {
        if (PatchProxy.proxy(new Object[]{bridgeName}, this, changeQuickRedirect, false, 1848,
                new Class[] {String.class}, void.class).isSupported) {
            return;
        }
        if (jsBridge != null) {
            jsBridge.deregister(bridgeName);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 1850,
                new Class[] {WebView.class, String.class}, void.class).isSupported) {
            return;
        }
        super.onPageFinished(webView, url);
        // The pending timeout post is removed before the indicator is hidden, so it cannot fire
        // after the page has finished.
        if (activity != null && loadingEnabled) {
            handler.removeCallbacks(this);
            activity.showLoading(false, "");
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 1849,
                new Class[] {WebView.class, String.class, Bitmap.class}, void.class).isSupported) {
            return;
        }
        super.onPageStarted(webView, url, favicon);
        // The script runs again on each page start because every new page begins with fresh script
        // state.
        if (jsBridge != null && jsProvider != null) {
            jsBridge.call(jsProvider.getJsCode("wp"));
        }
        if (activity != null && loadingEnabled) {
            activity.showLoading(true, "");
            // Removing before posting keeps at most one timeout pending when pages start back to
            // back; two starts 3 s apart leave a single post due 10 s after the second.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 10000L);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String
            failingUrl) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this,
                changeQuickRedirect, false, 1851,
                new Class[] {WebView.class, Integer.TYPE, String.class, String.class}, void.class)
                .isSupported) {
            return;
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // An error ends loading the same way a finish does, so a failed load doesn't leave the
        // indicator showing.
        if (activity != null && loadingEnabled) {
            handler.removeCallbacks(this);
            activity.showLoading(false, "");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false,
                1852, new Class[] {WebView.class, SslErrorHandler.class, SslError.class},
                void.class).isSupported) {
            return;
        }
        // Every SSL error type stops the load, with no prompt to the user.
        if (handler != null) {
            handler.cancel();
        }
    }

    /**
     * The name comes first here but second in the call to JsBridge.register; skipped when jsBridge
     * is null.
     */
    public void register(String bridgeName, Object obj) {
        if (PatchProxy.proxy(new Object[]{bridgeName, obj}, this, changeQuickRedirect, false, 1847,
                new Class[] {String.class, Object.class}, void.class).isSupported) {
            return;
        }
        if (jsBridge != null) {
            jsBridge.register(obj, bridgeName);
        }
    }

    @Override
    public void run() {
    }

}

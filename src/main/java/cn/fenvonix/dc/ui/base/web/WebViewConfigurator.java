/*
 * Applies a fixed set of WebView settings when constructed: applySettings runs initNormal and then
 * initCompatible, and only when the view and its settings are non-null. initNormal sets scrolling,
 * storage, geolocation and cache options, enables JavaScript and installs the download listener
 * from getDownloader. initCompatible adds options gated by API level. The wide-viewport choice
 * follows supportViewPort and can be changed later through setSupportViewPort, which also updates
 * the view stored by the three-argument constructor.
 */
package cn.fenvonix.dc.ui.base.web;

import android.os.Build;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.DCApplication;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebViewConfigurator {

    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseActivity activity;
    private boolean supportViewPort = true;
    private WebView webView;

    /**
     * supportViewPort keeps its default of true here, so this constructor always requests a wide
     * viewport.
     */
    public WebViewConfigurator(BaseActivity activity, WebView webView) {
        this.activity = activity;
        applySettings(webView);
    }

    public WebViewConfigurator(BaseActivity activity, WebView webView, boolean
            supportViewPort) {
        this.activity = activity;
        // The flag is assigned before applySettings so that initNormal reads the caller's value
        // instead of the default.
        this.supportViewPort = supportViewPort;
        this.webView = webView;
        applySettings(webView);
    }

    private void applySettings(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 1855,
                new Class[] {WebView.class}, void.class).isSupported) {
            return;
        }
        if (webView != null && webView.getSettings() != null) {
            initNormal(webView);
            initCompatible(webView);
        }
    }

    /**
     * Returns a new DownloadHandler on each call unless a redirect supplies a different listener;
     * changing this affects every view configured afterwards.
     */
    public DownloadListener getDownloader() {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 1858, new Class[0],
                        DownloadListener.class);
        if (proxyResult.isSupported) {
            return (DownloadListener) proxyResult.result;
        }
        return new DownloadHandler();
    }

    public void initCompatible(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 1857,
                new Class[] {WebView.class}, void.class).isSupported) {
            return;
        }
        // Each block checks its own API level, so older devices get only the settings that exist
        // there; at API 19, for example, the first three blocks run and mixed-content mode is
        // skipped.
        if (Build.VERSION.SDK_INT >= 9) {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            // Script in pages loaded from file URLs may not read other file URLs or content from
            // any other origin.
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setAllowContentAccess(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode allows some insecure content on secure pages, following modern
            // browser behaviour instead of blocking all of it.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public void initNormal(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 1856,
                new Class[] {WebView.class}, void.class).isSupported) {
            return;
        }
        // The null check is repeated because initNormal is public and can be called directly,
        // without going through applySettings.
        if (webView != null && webView.getSettings() != null) {
            webView.setVerticalScrollBarEnabled(false);
            webView.setVerticalScrollbarOverlay(false);
            webView.setKeepScreenOn(true);
            webView.setDuplicateParentStateEnabled(true);
            // getDownloader is called here, so each configured view gets its own listener instance
            // unless a redirect returns a shared one.
            webView.setDownloadListener(getDownloader());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSavePassword(false);
            webView.getSettings().setBuiltInZoomControls(false);
            if (supportViewPort) {
                webView.getSettings().setUseWideViewPort(true);
            } else {
                webView.getSettings().setUseWideViewPort(false);
            }
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            // getDir with mode 0 (private) creates the directory under the app's data folder if it
            // is missing; the geolocation database is kept there.
            String dbPath = DCApplication.getInstance().getDir("database", 0).getPath();
            webView.getSettings().setGeolocationDatabasePath(dbPath);
            webView.getSettings().setAppCacheEnabled(true);
            // The app cache is given its own private "cache" directory, separate from the
            // geolocation one.
            String cachePath = DCApplication.getInstance().getDir("cache", 0).getPath();
            webView.getSettings().setAppCachePath(cachePath);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowFileAccess(true);
        }
    }

    public void setSupportViewPort(boolean supportViewPort) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (supportViewPort ? 1 : 0))}, this, changeQuickRedirect, false, 1854, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.supportViewPort = supportViewPort;
        // The new value reaches the stored view at once; when no view is stored, only the flag
        // changes, and it takes effect only if initNormal runs again.
        if (this.supportViewPort) {
            if (webView != null) {
                webView.getSettings().setUseWideViewPort(true);
            }
        } else if (webView != null) {
            webView.getSettings().setUseWideViewPort(false);
        }
    }
}

/*
 * Chrome client that installs itself on the given web view when constructed, forwards page titles
 * to an optional TitleCallback and sends every file-chooser request to a FileChooserHelper.
 * onShowFileChooser and the three openFileChooser overloads all delegate to that helper. The
 * hosting activity must pass its onActivityResult through so the helper receives the chooser's
 * result.
 */
package cn.fenvonix.dc.ui.base.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.ui.base.web.helper.FileChooserHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebChromeHandler extends WebChromeClient {

    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseActivity activity;
    private FileChooserHelper fileChooser;
    private TitleCallback titleCallback;

    /**
     * Constructing the handler is enough to install it, so callers don't call setWebChromeClient
     * themselves.
     */
    public WebChromeHandler(BaseActivity activity, WebView webView) {
        webView.setWebChromeClient(this);
        fileChooser = new FileChooserHelper(activity);
    }

    /**
     * Call this from the hosting activity's onActivityResult; every request code is passed on
     * unfiltered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1846, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        fileChooser.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returning false means this client does not handle the alert itself, so WebView applies its
     * default behaviour.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 1841, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedTitle(view, title);
        // The callback is optional: until setTitleCallBack is called, titles are dropped.
        if (titleCallback != null) {
            titleCallback.onTitle(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Unlike the void methods, a redirect here also supplies the boolean that is returned to
        // WebView.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 1845, new Class[]{WebView.class, ValueCallback.class, FileChooserParams.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        fileChooser.openFileChooserImplForAndroid5(filePathCallback);
        // Returning true tells WebView the request was taken, so filePathCallback has to be
        // invoked eventually, which is left to the helper.
        return true;
    }

    public void openFileChooser(ValueCallback valueCallback) {
        if (PatchProxy.proxy(new Object[]{valueCallback}, this, changeQuickRedirect, false, 1842, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        fileChooser.openFileChooserImpl(valueCallback);
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        if (PatchProxy.proxy(new Object[]{valueCallback, acceptType}, this, changeQuickRedirect, false, 1843, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        fileChooser.openFileChooserImpl(valueCallback);
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
        if (PatchProxy.proxy(new Object[]{valueCallback, acceptType, capture}, this, changeQuickRedirect, false, 1844, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        fileChooser.openFileChooserImpl(valueCallback);
    }

    /**
     * Replaces any earlier callback; passing null stops title forwarding.
     */
    public void setTitleCallBack(TitleCallback callback) {
        this.titleCallback = callback;
    }

}

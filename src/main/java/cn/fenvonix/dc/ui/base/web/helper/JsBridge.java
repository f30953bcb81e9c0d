/*
 * Keeps its own name-to-object map beside the WebView's interfaces, so deregister only removes
 * names this bridge registered. Instances come only from inject, one per WebView.
 */
package cn.fenvonix.dc.ui.base.web.helper;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins Java objects to the pages of one WebView: each registered object is reachable from the
 * page's scripts under its name, and call runs a script in the page.
 */
public class JsBridge {

    private final WebView webView;
    private final Map<String, Object> objects = new HashMap<>();

    private JsBridge(WebView webView) {
        this.webView = webView;
    }

    public static JsBridge inject(WebView webView) {
        return new JsBridge(webView);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void register(Object obj, String bridgeName) {
        if (obj == null || bridgeName == null) {
            return;
        }
        // Registering a name again replaces its object, both in the map and on the WebView.
        objects.put(bridgeName, obj);
        webView.addJavascriptInterface(obj, bridgeName);
    }

    public void deregister(String bridgeName) {
        if (objects.remove(bridgeName) != null) {
            webView.removeJavascriptInterface(bridgeName);
        }
    }

    /** Runs the script in the current page; an empty script does nothing. */
    public void call(String js) {
        if (js == null || js.length() == 0) {
            return;
        }
        // From API 19 evaluateJavascript runs the script without navigating; older versions fall
        // back to loading a javascript: URL.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }
}

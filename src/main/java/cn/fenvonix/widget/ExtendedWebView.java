/*
 * Exposes a WebView's protected vertical scroll offset, range and extent as public getters, and
 * answers whether the page can still scroll up or down. Every method first asks the Robust
 * PatchProxy, using the static changeQuickRedirect. When the result reports isSupported, its value
 * is returned and the method body is skipped. canScrollVertical works from the same three scroll
 * measures and logs them under the tag scrolldebug on each call.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExtendedWebView extends WebView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getExScrollValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6335, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : computeVerticalScrollOffset();
    }

    public int getExScrollRange() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6336, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : computeVerticalScrollRange();
    }

    public int getExScrollExtent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6337, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : computeVerticalScrollExtent();
    }

    /**
     * A negative direction asks about scrolling up; zero or a positive value asks about scrolling
     * down.
     */
    public boolean canScrollVertical(int direction) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(direction)}, this, changeQuickRedirect, false, 6338, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int offset = computeVerticalScrollOffset();
        // The logging goes through the public getters, so each of them runs its own proxy check,
        // while the decision below uses the raw compute methods.
        Log.v("scrolldebug", this + "   " + getUrl() + " getExScrollExtent():" + getExScrollExtent());
        Log.v("scrolldebug", this + "  " + getUrl() + " getExScrollRange():" + getExScrollRange());
        Log.v("scrolldebug", this + "   " + getUrl() + " offset:" + offset);
        Log.v("scrolldebug", this + "   " + getUrl() + " direction:" + direction);
        // This is the scrollable distance. With range 2000 and extent 800 it is 1200, so the
        // offset runs from 0 to 1200. When the content fits, it is 0 and no direction can scroll.
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) {
            return false;
        }
        if (direction < 0) {
            if (offset > 0) {
                return true;
            }
            return false;
        } else if (offset < range - 1) {
            return true;
        } else {
            return false;
        }
    }
}

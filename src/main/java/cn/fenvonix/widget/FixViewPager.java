/*
 * ViewPager whose paging is governed by the canScroll flag, which is false by default. While it is
 * false, the pager neither intercepts nor consumes touches, so swipes never change the page, and
 * setCurrentItem jumps without animation. Once setCanScroll(true) is called, touch paging works
 * and page changes animate. Each override first defers to the PatchProxy result when that result
 * reports isSupported.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FixViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single switch that both gates touch handling and supplies the animation flag passed to
     * ViewPager.setCurrentItem.
     */
    private boolean canScroll = false;

    public void scrollTo(int x, int y) {
        if (!PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 6343, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.scrollTo(x, y);
        }
    }

    public FixViewPager(Context context) {
        super(context);
    }

    public FixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6344, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.canScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (!PatchProxy.proxy(new Object[]{new Integer(item), new Byte(smoothScroll ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6345, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // The caller's smoothScroll argument is not used; whether the change animates depends
            // only on canScroll.
            super.setCurrentItem(item, this.canScroll);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6347, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setCurrentItem(int item) {
        if (!PatchProxy.proxy(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, 6346, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // This call goes through the two-argument override above, so that method's proxy check
            // runs as well.
            setCurrentItem(item, this.canScroll);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}

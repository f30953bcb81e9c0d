/*
 * Feeds touch gestures into a LoopView: a press halts any running scroll timer, and a fling hands
 * its vertical speed to loopView.startInertiaScroll. Each callback first lets a Robust patch take
 * over through PatchProxy and returns the patch's result when one does.
 */
package cn.fenvonix.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LoopGestureListener extends GestureDetector.SimpleOnGestureListener {
    public static  ChangeQuickRedirect changeQuickRedirect;

    final LoopView loopView;
    LoopGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    public final boolean onDown(MotionEvent e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6378, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        // The null check covers a LoopView with no timer; cancelling stops an inertia scroll as
        // soon as the finger lands.
        if (null != loopView.timer) {
            loopView.timer.cancel();
        }
        // Returning true claims the gesture, which GestureDetector needs before it reports the
        // later fling.
        return true;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e1, e2, velocityX, velocityY}, this, changeQuickRedirect, false, 6379, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            // Only velocityY is used; horizontal speed is ignored.
            this.loopView.startInertiaScroll(velocityY);
            return true;
        }
    }
}

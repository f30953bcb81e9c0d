/*
 * Scroller whose scrolls last its own duration, 800 ms unless set through the two-argument
 * constructor; both startScroll overloads pass that value on, so any requested duration is
 * dropped. The interpolator constructors keep the 800 ms default, and PatchProxy may take over
 * either overload first.
 */
package cn.fenvonix.widget.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DurationScroller extends Scroller{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds; only a constructor sets it, so it stays fixed for the scroller's life.
     */
    private int duration = 800;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{startX, startY, dx, dy}, this, changeQuickRedirect, false, 6572,
                new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (PatchProxy.proxy(new Object[]{startX, startY, dx, dy, duration}, this, changeQuickRedirect, false, 6573,
                new Class[]{int.class, int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The duration argument is replaced by the field, so a 250 ms request still runs 800 ms by
        // default.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}

/*
 * A FrameLayout that answers its parent's horizontal and vertical scroll queries with the scroll
 * state of one descendant view, so an enclosing pager or refresh container sees the inner list's
 * state. The descendant comes from the scrollId attribute read in the constructor, or from
 * setScrollView. Once a lookup finds it, the view is cached in scrollView. An IVerticalScrollAble
 * callback, when set, takes over vertical queries for nonzero directions. When filterX is on,
 * onInterceptTouchEvent takes over gestures that travel further sideways than vertically.
 */
package cn.fenvonix.widget.pagerLayout.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.fenvonix.widget.WidgetResources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScrollAbleLayout extends FrameLayout {
    /**
     * Each overridden method passes its arguments to PatchProxy.proxy with this field first. When
     * the returned result is supported, that result is returned and the rest of the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional override for vertical queries. The setter accepts null, which restores the plain
     * view checks.
     */
    private IVerticalScrollAble verticalScrollAble;

    /**
     * Resource id read from the scrollId attribute, defaulting to 0 when the attribute is absent.
     * It is only used for findViewById while scrollView is still null.
     */
    private int scrollViewId;
    /**
     * Cached delegate for both scroll queries, filled by the first successful lookup or by
     * setScrollView. The lookup result is cast to ViewGroup, so the id must name a ViewGroup.
     */
    private ViewGroup scrollView;
    private boolean filterX;
    /**
     * Position of the most recent ACTION_DOWN, stored only while filterX is on. Every MOVE delta
     * is measured from this point.
     */
    private float downX;
    private float downY;

    public ScrollAbleLayout(Context context) {
        this(context, null);
    }

    public ScrollAbleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollAbleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, 6709, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, WidgetResources.ChartViewStyleable.ScrollAbleLayout);
        scrollViewId = array.getResourceId(WidgetResources.ChartViewStyleable.ScrollAbleLayout_scrollId, 0);

        // The TypedArray is recycled as soon as the one id is read, so it must not be used after
        // this line.
        array.recycle();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(direction)}, this, changeQuickRedirect, false, 6711, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The lookup is repeated on each query until it succeeds, so a child that appears after an
        // earlier failed lookup is still picked up.
        if (null == scrollView) {
            scrollView = (ViewGroup) findViewById(scrollViewId);
        }
        if (null == scrollView) {
            // With no delegate found, this layout falls back to its own FrameLayout answer.
            return super.canScrollHorizontally(direction);
        }
        return ViewCompat.canScrollHorizontally(scrollView, direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(direction)}, this, changeQuickRedirect, false, 6712, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Log.v("ScrollAbleLayout", "direction:" + direction);
        if (null == scrollView) {
            scrollView = (ViewGroup) findViewById(scrollViewId);
        }

        // The callback is handed scrollView, which can still be null here if the id lookup failed.
        if (null != verticalScrollAble) {
            if (direction > 0) {
                // A positive direction goes to canScrollUp and a negative one to canScrollDown. A
                // direction of 0 skips the callback and falls through to the view checks below.
                return verticalScrollAble.canScrollUp(scrollView);
            } else if (direction < 0) {
                return verticalScrollAble.canScrollDown(scrollView);
            }
        }

        if (null == scrollView) {
            return super.canScrollVertically(direction);
        }
        return ViewCompat.canScrollVertically(scrollView, direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6710, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // If filterX is turned on in the middle of a gesture, its DOWN was never recorded. Deltas
        // are then measured from an earlier stored point, or from 0,0.
        if (filterX) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = ev.getX() - downX;
                    float y = ev.getY() - downY;
                    // Ties, including a move of zero, are left to the children. With dx 30 and dy 10 the
                    // gesture is intercepted; with dx 5 and dy 20 it is left to the children. Both
                    // deltas are measured from the down point, not from the previous move.
                    if (Math.abs(x) > Math.abs(y)) {
                        return true;
                    }
                    break;
            }
        }

        // Reached for DOWN, for vertical-leaning moves, and whenever filterX is off. FrameLayout's
        // default then decides whether to intercept.
        return super.onInterceptTouchEvent(ev);
    }

    public void setFilterX(boolean filterX) {
        this.filterX = filterX;
    }

    public void setOnVertialScrollAble(IVerticalScrollAble scrollAble) {
        this.verticalScrollAble = scrollAble;
    }

    /**
     * Replaces the cached delegate. Passing null makes the next query retry the lookup by
     * scrollViewId.
     */
    public void setScrollView(ViewGroup scrollView) {
        this.scrollView = scrollView;
    }
}

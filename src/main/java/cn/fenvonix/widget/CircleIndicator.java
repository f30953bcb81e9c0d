/*
 * Draws one dot per ViewPager page, using a single drawable whose level is 0 for the selected page
 * and 1 for the others. The view registers itself as the pager's page change listener. It records
 * the selected index in currentPage, redraws, and then forwards each callback to an optional
 * outside listener. When auto play is on, the view posts itself to a Handler; each run advances
 * the pager by one page and reposts, stopping at the last page. Window attach and detach
 * re-register and drop both the listener and the pending run. currentPage survives state saving
 * through SavedState.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Page indicator, The number of index point is number of pages (at most ci_max, if set).
 * 1. Set the index drawable with the ci_indicator attribute; level 0 is drawn for the
 * current page, level 1 for the other pages. <br>
 * 2. If you want auto animate, add the attributes: <br>
 * <ul>
 * <li>ci_auto="true"</li>
 * <li>ci_delay="3000"</li>
 * </ul>
 * 3. You can also change index drawable item spacing with the ci_offset attribute.
 */
public class CircleIndicator extends View
        implements ViewPager.OnPageChangeListener, Runnable {
    /**
     * Passed to every PatchProxy.proxy guard in this class. When a guard reports a supported
     * result, its method returns that result, or nothing, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setViewPager is called. Measuring, drawing and run check it before reading the
     * adapter, which must then be set.
     */
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Stored exactly as the pager reports it, so it can exceed maxSize; onDraw reduces it modulo
     * maxSize.
     */
    private int currentPage;
    private boolean autoPlay = false;
    private int indicatorOffset = 20;
    private long autoPlayDelay = 3000;
    /**
     * A value of 0 means no cap. The first onDraw with a non-empty adapter replaces 0 with that
     * adapter's count, so later draws stay capped at that first count.
     */
    private int maxSize = 0;
    private boolean dirty = false;
    private Drawable indicatorDrawable;
    /**
     * Created lazily by setAuto, so it stays null while auto play has never been turned on.
     */
    private Handler handler;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor no attributes are read, so the drawable stays null, nothing is
        // drawn and auto play never starts.
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                WidgetResources.ChartViewStyleable.WIDGET_CircleIndicator, defStyle, 0);

        indicatorDrawable = typedArray.getDrawable(WidgetResources.ChartViewStyleable.WIDGET_CircleIndicator_ci_indicator);
        indicatorOffset = (int) typedArray.getDimension(WidgetResources.ChartViewStyleable.WIDGET_CircleIndicator_ci_offset, 20);
        autoPlay = typedArray.getBoolean(WidgetResources.ChartViewStyleable.WIDGET_CircleIndicator_ci_auto, false);
        autoPlayDelay = typedArray.getInt(WidgetResources.ChartViewStyleable.WIDGET_CircleIndicator_ci_delay, 3000);
        maxSize = typedArray.getInt(WidgetResources.ChartViewStyleable.WIDGET_CircleIndicator_ci_max, 0);
        setMaxSize(maxSize);
        // This schedules run before a pager is bound or the view is attached. onAttachedToWindow
        // later replaces that pending run with a fresh one.
        setAuto(autoPlay, autoPlayDelay);

        // Recycled only after every attribute has been read, since the array must not be used
        // afterwards.
        typedArray.recycle();
    }

    private int measureWidth(int measureSpec) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, 6287, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            /* We were told how big to be. */
            result = specSize;
        } else {
            /* 视图的大小需要根据有多少个标签圈来决定 */
            if (viewPager == null) {
                // Without a pager the requested size is used as given, which under UNSPECIFIED may
                // be 0.
                result = specSize;
            } else {
                // Needs a bound adapter. Dots count only when ci_indicator is set. An offset follows
                // every dot, including the last. Five dots 16px wide with offset 20 and no padding
                // give 5 * 36 = 180.
                int dpCount = maxSize != 0 ? maxSize : viewPager.getAdapter().getCount();
                result = getPaddingLeft() + getPaddingRight();
                if (indicatorDrawable != null) {
                    result += dpCount * (indicatorDrawable.getIntrinsicWidth() + indicatorOffset);
                }

                // Drawing positions are not scaled. For example, a desired 180 clamped to 150
                // leaves the later dots past the right edge.
                if (specMode == MeasureSpec.AT_MOST) {
                    /* Respect AT_MOST value if that was what is called for by measureSpec. */
                    result = Math.min(result, specSize);
                }
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, 6288, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            /* We were told how big to be. */
            result = specSize;
        } else {
            // Unless the height is EXACTLY, the ci_indicator height is added when it is set.
            result = getPaddingTop() + getPaddingBottom();
            if (indicatorDrawable != null) {
                result += indicatorDrawable.getIntrinsicHeight();
            }

            // For example, a 16 px tall drawable with 4 px top and bottom padding wants 24, and
            // AT_MOST 20 clamps it to 20.
            if (specMode == MeasureSpec.AT_MOST) {
                /* Respect AT_MOST value if that was what is called for by measureSpec. */
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 当viewPager的适配器数据有变化时调用，使当前视图无效
     */
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only redraws. The measured width is not recomputed until something else requests a
        // layout.
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Cancels any pending auto-advance so run does not fire while the view is detached.
        if (handler != null) {
            handler.removeCallbacks(this);
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores pager callbacks and pending auto-advance dropped at detach.
        if (viewPager != null) {
            // Removing before adding keeps a single registration when attach follows setViewPager
            // with no detach in between.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
        if (autoPlay && handler != null) {
            // Clearing first leaves exactly one pending run, replacing the one the constructor's
            // setAuto posted.
            handler.removeCallbacks(this);
            handler.postDelayed(this, autoPlayDelay);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6278, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // An empty adapter draws nothing and leaves maxSize untouched.
        if (count == 0) {
            return;
        }
        // After this block maxSize is nonzero, so the modulo below cannot divide by zero.
        if (maxSize != 0) {
            if (count > maxSize) {
                count = maxSize;
            }
        } else {
            maxSize = count;
        }
        if (indicatorDrawable != null) {
            for (int index = 0; index < count; index++) {
                // For example, with maxSize 3 and currentPage 4, dot 1 is highlighted.
                int tempCurrentPage = maxSize != 0 ? (currentPage % maxSize) : currentPage;
                if (tempCurrentPage == index) {
                    // The same drawable is reused for every dot, so its level and bounds must be
                    // set again before each draw.
                    indicatorDrawable.setLevel(0);
                } else {
                    indicatorDrawable.setLevel(1);
                }

                int startX = 0;
                int startY = 0;
                // Dots start at the view's left edge with no padding applied. With a 16 px width
                // and offset 20, index 2 spans x 72 to 88.
                startX = (indicatorDrawable.getIntrinsicWidth() + indicatorOffset) * index;
                startY = 0;
                int endX = startX + indicatorDrawable.getIntrinsicWidth();
                int endY = startY + indicatorDrawable.getIntrinsicHeight();

                indicatorDrawable.setBounds(startX, startY, endX, endY);
                indicatorDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6286, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 6283, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 6284, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Redraws on every scroll frame, but the highlighted dot only changes when onPageSelected
        // updates currentPage.
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6285, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        currentPage = position;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 6289, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the state came from onSaveInstanceState below; any other Parcelable
        // throws ClassCastException.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6290, new Class[0], Parcelable.class);
        if (proxyResult.isSupported) {
            return (Parcelable) proxyResult.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        // The base View state is wrapped so that it round-trips alongside the page index.
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPage;
        return savedState;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (viewPager != null) {
            int count = viewPager.getAdapter().getCount();

            // Pre-increments the page index. With 5 pages, currentPage 2 becomes 3, the pager
            // moves and run reposts. currentPage 4 becomes 5, which exceeds 4, so it is reset to 4
            // and no repost happens.
            int tmp = ++currentPage;
            // stop once the last page has been shown
            if (tmp > count - 1) {
                currentPage = count - 1;
                // autoPlay stays true, so a later reattach posts run again. At the last page that
                // run simply stops again.
                handler.removeCallbacks(this);
            } else {
                viewPager.setCurrentItem(currentPage);
                handler.postDelayed(this, autoPlayDelay);
            }

            invalidate();
        }
    }

    /**
     * Set auto animation.
     *
     * @param autoPlay   auto animation or not.
     * @param autoPlayMs time as miliseconds for two animation.
     */
    public void setAuto(boolean autoPlay, long autoPlayMs) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoPlay ? (byte) 1 : (byte) 0), new Long(autoPlayMs)}, this, changeQuickRedirect, false, 6276, new Class[]{Boolean.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.autoPlay = autoPlay;
        if (this.autoPlay) {
            // The Handler is created on the thread that first enables auto play, and runs are
            // delivered on that thread's looper.
            if (handler == null) {
                handler = new Handler();
            }
            // autoPlayMs sets only this first delay. The reposts in run and onAttachedToWindow use
            // the autoPlayDelay field, which this method does not change.
            handler.postDelayed(this, autoPlayMs);
        } else {
            if (handler != null) {
                // The handler is kept for reuse; only its pending run is cancelled.
                handler.removeCallbacks(this);
            }
        }
    }

    /**
     * Set current item.
     *
     * @param item the index of page.
     */
    public void setCurrentItem(int item) {
        if (PatchProxy.proxy(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, 6281, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewPager == null) {
            // Unlike measuring and drawing, which skip work when no pager is bound, this method
            // throws.
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        // The item is stored unreduced; onDraw applies the modulo.
        currentPage = item;
        invalidate();
    }

    public void setMaxSize(int max) {
        // Neither redraws nor remeasures, so the change shows at the next layout or draw. Setting
        // 0 removes the cap until onDraw stores a count again.
        this.maxSize = max;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Holds a single listener that replaces any earlier one. Null is accepted, because every
        // callback checks it.
        this.pageChangeListener = onPageChangeListener;
    }

    /**
     * Bind the indicator to a viewpager.
     */
    public void setViewPager(ViewPager view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6279, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rebinding the same pager is a no-op, so this view is not registered twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Unregisters from the old pager so it no longer drives currentPage or redraws.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // view must be non-null, because it is dereferenced here. currentPage and maxSize carry
        // over from any previous pager.
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    /**
     * Bind the indicator to a viewpager.
     */
    public void setViewPager(ViewPager view, int initialPosition) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(initialPosition)}, this, changeQuickRedirect, false, 6280, new Class[]{ViewPager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The pager must be bound first, because setCurrentItem throws when no pager is set.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Carries currentPage through instance state alongside the base View state.
     */
    static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Android's Parcelable machinery uses this creator to rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SavedState createFromParcel(Parcel in) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6293, new Class[]{Parcel.class}, SavedState.class);
                if (proxyResult.isSupported) {
                    return (SavedState) proxyResult.result;
                }
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int position;

        private SavedState(Parcel in) {
            super(in);
            // Reads back in the same order writeToParcel writes: the base fields first, then the
            // position.
            position = in.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6292, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(dest, flags);
            // Must stay the last write, matching the read order in the Parcel constructor.
            dest.writeInt(position);
        }
    }
}

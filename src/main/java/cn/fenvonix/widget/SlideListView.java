/*
 * Lets a list row be dragged sideways, either to reveal a strip behind it or to delete it.
 * dispatchTouchEvent sees every gesture first: a press picks the row under the finger
 * (handleTouchDown), and a move becomes a slide once it is fast or clearly horizontal
 * (checkStartSlide). From then on onTouchEvent scrolls that row's slide view, and on release
 * finishSlide animates it open or back. The Scroller drives those animations frame by frame
 * through computeScroll, while the shared state field and delayed runnables mark when each
 * animation ends. A slideWidth of zero means swipe-to-delete over half the list width; otherwise
 * the row opens by slideWidth pixels and stays open.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SlideListView extends ListView {
    /**
     * Every method first asks PatchProxy whether the call is supported; if so, its result is
     * returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Horizontal speed in pixels per second (getScrollVelocity uses 1000 ms units) above which a
     * move starts a slide even inside the touch slop.
     */
    private static final int minFlingVelocity = 600;
    private OnStateListener stateListener;
    private OnRemoveItemListener removeItemListener;
    /**
     * itemView is the whole row child; slideView is the part that gets scrolled, either the view
     * found by slideId inside the row or the row itself.
     */
    private View itemView;
    private View slideView;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int lastX;
    private int lastY;
    private int originLeft;
    /**
     * Adapter position of the row being slid; -1 equals INVALID_POSITION, so isSliding stays false
     * until a press lands on a row.
     */
    private int touchedPosition = -1;
    /**
     * -1 makes findItemView take the row child itself; 0, the XML default, does the same through
     * getChildAt(index, resId).
     */
    private int slideId = -1;
    /**
     * List width cached by onLayout; half of it is the furthest a row may be scrolled.
     */
    private int viewWidth = 0;
    private int touchSlop;
    /**
     * 0 selects swipe-to-delete; a positive value is the width of the strip that stays revealed.
     */
    private float slideWidth = 0;
    /**
     * Stays false when the list is built without attributes, so a list created in code needs
     * enableSlide(true).
     */
    private boolean slideEnabled;
    /**
     * Set while a row is closing; it blocks checkStartSlide from starting a new slide until a
     * press finds the list idle.
     */
    private boolean isScrollBack = false;
    private SlideState state = SlideState.STATE_NONE;

    public SlideListView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Maps an adapter position to an on-screen child by subtracting the first visible position,
     * e.g. first visible 10 and position 13 give child 3. Header positions yield null. With resId
     * -1 the row itself is returned; otherwise getChildAt(index, resId) looks for the inner view.
     */
    private View findItemView(int position, int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(resId)}, this, changeQuickRedirect, false, 6435, new Class[]{Integer.TYPE, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (getHeaderViewsCount() > 0 && position < getHeaderViewsCount()) {
            return null;
        }

        View itemView = resId != -1 ? getChildAt(
                position - getFirstVisiblePosition(), resId) : getChildAt(
                position - getFirstVisiblePosition());
        return itemView;
    }

    private void animateDelete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Distance still to travel to the open position. Example: viewWidth 1080, slideWidth 0 and
        // scrollX 400 give target 540 and dx 140, so the animation lasts 280 ms (2 ms per pixel).
        int dx = (int) ((slideWidth == 0 ? viewWidth / 2 : slideWidth) - slideView.getScrollX());
        int durationMillis = 2 * Math.abs(dx);
        setState(SlideState.STATE_DELETE);
        scroller.startScroll(slideView.getScrollX(), 0, dx, 0, durationMillis);
        // Only swipe-to-delete removes the row by itself, once the animation has had time to end;
        // in reveal mode the row stays open in STATE_DELETE until itemDelete or scrollBack.
        if (slideWidth == 0) {
            removeItemDelayed(durationMillis);
        }
        // Starts the frame loop so that computeScroll applies the Scroller positions.
        postInvalidate();
    }

    private void removeItemDelayed(long durationMillis) {
        if (PatchProxy.proxy(new Object[]{new Long(durationMillis)}, this, changeQuickRedirect, false, 6431, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6439, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Resets the slide view to (0, currY); the Scroller only moves along x here, so
                // currY is 0 and the row reaches the listener unscrolled, together with the
                // position saved at press time.
                if (removeItemListener != null) {
                    if (slideView != null) {
                        slideView.scrollTo(0, scroller.getCurrY());
                    }
                    removeItemListener.removeItem(slideView, touchedPosition);
                }
                // The state returns to idle even without a listener, so new presses are accepted
                // again.
                setState(SlideState.STATE_NONE);
            }
        }, durationMillis);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 6418, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        scroller = new Scroller(context);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();

        // Attribute defaults are slide id 0, sliding enabled and slide width 0 (swipe-to-delete).
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WIDGET_SlideListView, defStyle, 0);
            slideId = a.getInt(R.styleable.WIDGET_SlideListView_slide_id, 0);
            slideEnabled = a.getBoolean(R.styleable.WIDGET_SlideListView_slide_enable, true);
            slideWidth = a.getDimension(R.styleable.WIDGET_SlideListView_slide_width, 0);
            a.recycle();
        }
    }

    /**
     * Decides what a press does. Returning true makes dispatchTouchEvent consume the press so the
     * list never sees it; this happens while an animation is running or when the press misses
     * every row. Otherwise the press either closes an open row or records the pressed row as the
     * candidate for a slide.
     */
    private boolean handleTouchDown(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6424, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (!scroller.isFinished()) {
            return true;
        }
        lastX = (int) ev.getX();
        lastY = (int) ev.getY();
        final int position = pointToPosition(lastX, lastY);

        if (position == INVALID_POSITION) {
            return true;
        }
        // An item is already open: close it unless the touch lands on its revealed area.
        if (state != SlideState.STATE_NONE && slideWidth > 0) {
            if (state == SlideState.STATE_DELETE && itemView != null) {
                // A press inside the revealed strip of the open row is left to the list so the
                // strip's own views can react, and the row stays open. Example: right edge 1080
                // and slideWidth 200 mean x above 880.
                if (lastY > itemView.getTop() && lastY < itemView.getBottom() && lastX > itemView.getRight() - slideWidth) {
                    return false;
                }
            }
            // Any other press closes the open row and keeps the gesture from turning into a new
            // slide.
            isScrollBack = true;
            scrollBack();
            return false;
        }

        View tmpSlideView = slideView;
        slideView = findItemView(position, slideId);
        itemView = findItemView(position, -1);
        // For a header row or a missing child, whatever was sliding is closed.
        if (slideView == null) {
            isScrollBack = true;
            scrollBack();
        } else {
            if (state == SlideState.STATE_NONE) {// 非滑动状态。
                Log.d("**jdoe**", "isScrollback:" + isScrollBack);
                isScrollBack = false;
                // Row data is taken only in the idle state; setState(STATE_NONE) still notifies
                // the listener and lets the parent intercept again.
                originLeft = slideView.getLeft();
                touchedPosition = position;
                setState(SlideState.STATE_NONE);
            }
        }
        return false;
    }

    private void finishSlide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the row when it has been dragged at least a third of its travel, else closes it.
        // Example: slideWidth 300 puts the line at 100 px, so scrollX 120 opens and 80 closes;
        // with slideWidth 0 and width 1080 the line is 360.
        if (slideView.getScrollX() >= (slideWidth == 0 ? viewWidth / 3 : slideWidth / 3)) {
            animateDelete();
        } else {
            scrollBack();
        }
    }

    /**
     * Called on every move. Switching to STATE_SLIDE makes isSliding true so onTouchEvent takes
     * over, and setState stops the parent from intercepting. Returns whether the slide started.
     */
    private boolean checkStartSlide(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6425, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (isScrollBack || state == SlideState.STATE_SLIDE_BACK) {
            return false;
        }
        // A fast horizontal fling starts the slide whatever the distance.
        if (Math.abs(getScrollVelocity()) > minFlingVelocity) {
            setState(SlideState.STATE_SLIDE);
            return true;
        }

        float offsetX = ev.getX() - lastX;
        float offsetY = ev.getY() - lastY;
        // Otherwise the finger must pass the touch slop sideways while staying within it
        // vertically. Example with slop 24: dx 30 and dy 10 start a slide; dx 30 and dy 30 do not.
        if (Math.abs(offsetX) > touchSlop && Math.abs(offsetY) < touchSlop) {
            setState(SlideState.STATE_SLIDE);
            return true;
        }
        return false;
    }

    private boolean isSliding() {
        return slideEnabled && touchedPosition != INVALID_POSITION
                && state == SlideState.STATE_SLIDE;
    }

    /**
     * Stores the release point and returns false, so the release continues on to ListView.
     */
    private boolean recordTouch(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6427, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        lastX = (int) ev.getX();
        lastY = (int) ev.getY();
        pointToPosition(lastX, lastY);
        return false;
    }

    private void recycleVelocityTracker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * offsetX is positive when the finger moves left; that raises scrollX and uncovers the right
     * side of the row. lastX is updated first, so the next move measures from here even when this
     * one is ignored.
     */
    private boolean moveSlideView(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6428, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int currentScrollX = (int) ev.getX();
        int currentScrollY = (int) ev.getY();
        if (slideView != null) {
            int offsetX = lastX - currentScrollX;
            lastX = currentScrollX;
            // Nothing is done when the row is already at the open limit and the finger still
            // pushes left, or at the mirrored limit and it pushes right.
            if (offsetX > 0 && slideView.getScrollX() >= (slideWidth == 0 ? viewWidth / 2 : slideWidth)) {
                return false;
            }
            if (offsetX < 0
                    && slideView.getScrollX() <= 0 - (slideWidth == 0 ? viewWidth / 2 : slideWidth)) {
                return false;
            }
            // Clamps the result to 0..viewWidth/2. Example: width 1080, scrollX 500 and offsetX 80
            // would reach 580, so offsetX becomes 40 and the row stops at 540.
            if (slideView.getScrollX() + offsetX >= viewWidth / 2) {
                offsetX = viewWidth / 2 - slideView.getScrollX();
            }
            if (slideView.getScrollX() + offsetX <= 0) {
                offsetX = 0 - slideView.getScrollX();
            }
            slideView.scrollBy(offsetX, 0);
        }
        return false;
    }

    private boolean handleSlideEnd(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6429, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (slideView != null) {
            int scrollVelocity = getScrollVelocity();
            // The open or close decision uses distance only; the tracker is released afterwards.
            finishSlide();
            recycleVelocityTracker();
        }
        return false;
    }

    private void trackVelocity(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6436, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * Horizontal speed in pixels per second, negative for leftward moves; it needs a tracker
     * obtained by trackVelocity.
     */
    private int getScrollVelocity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6438, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        velocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) velocityTracker.getXVelocity();
        return velocity;
    }

    /**
     * Called during drawing. While the Scroller still runs, it moves the slide view to the current
     * position and asks for another frame, which is what animates animateDelete and scrollBack.
     */
    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            if (slideView != null) {
                slideView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6422, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Runs before children and ListView see the event, so slide bookkeeping happens even when
        // a child would handle the touch. Other actions go straight to ListView.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (slideEnabled) {
                    trackVelocity(ev);
                    if (handleTouchDown(ev)) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (slideEnabled) {
                    // Only decides whether a slide starts; the movement itself is applied in
                    // onTouchEvent.
                    checkStartSlide(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (slideEnabled) {
                    recycleVelocityTracker();
                    if (recordTouch(ev)) {
                        return true;
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void enableSlide(boolean enabled) {
        slideEnabled = enabled;
    }

    /**
     * Returns the child at index, or the view with resId inside it. Falls back to the child when
     * resId is 0 or not found, and returns null when there is no child at that index.
     */
    public View getChildAt(int index, int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index), new Integer(resId)}, this, changeQuickRedirect, false, 6421, new Class[]{Integer.TYPE, Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        View v = getChildAt(index);
        if (resId == 0 || v == null) {
            return v;
        }

        View v1 = v.findViewById(resId);
        return (v1 == null) ? v : v1;
    }

    /**
     * Removes the current row at once through the listener; this is needed in reveal mode, where
     * animateDelete schedules no removal.
     */
    public void itemDelete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeItemDelayed(0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 6419, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // This width sets the travel limits and the delete threshold.
        viewWidth = getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6423, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // While sliding, every event is consumed here so ListView neither scrolls nor fires
        // clicks; only moves and the release do any work.
        if (isSliding()) {
            trackVelocity(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    handleSlideEnd(ev);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    moveSlideView(ev);
                    return true;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Animates the slide view back to scrollX 0 at 2 ms per pixel, and a delayed runnable returns
     * the list to STATE_NONE after that time.
     */
    public void scrollBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (slideView != null) {
            float currentscrollX = slideView.getScrollX();
            // An open row whose scroll was reset (scrollX 0 while still in STATE_DELETE) is first
            // put back at slideWidth so the close can be seen.
            if (currentscrollX == 0 && state == SlideState.STATE_DELETE) {
                currentscrollX = slideWidth;
                slideView.setScrollX((int) slideWidth);
            }
            int dx = 0 - (int) currentscrollX;

            int durationMillis = 2 * Math.abs(dx);
            setState(SlideState.STATE_SLIDE_BACK);
            scroller.startScroll(slideView.getScrollX(), 0, dx, 0, durationMillis);
            postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6440, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setState(SlideState.STATE_NONE);
                }
            }, durationMillis);
            postInvalidate();
        }
    }

    public void setOnRemoveItemListener(OnRemoveItemListener l) {
        removeItemListener = l;
    }

    public void setRemoveResId(int resId) {
        slideId = resId;
    }

    // Set the slideView hidden width.
    public void setSlideWidth(float width) {
        slideWidth = width;
    }

    /**
     * Notifies the listener of every state set, repeats included. STATE_SLIDE asks the parent not
     * to intercept touches, so a scrolling container around the list cannot take the slide; every
     * other state allows interception again.
     */
    public void setState(SlideState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 6426, new Class[]{SlideState.class}, Void.TYPE).isSupported) {
            return;
        }
        this.state = state;
        if (state == SlideState.STATE_SLIDE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (stateListener != null) {
            stateListener.onState(state);
        }
    }

    public void setStateListener(OnStateListener l) {
        stateListener = l;
    }

    /**
     * Receives the scrolled view, already reset to scroll 0, and the adapter position saved at
     * press time; the list itself removes nothing.
     */
    public interface OnRemoveItemListener {
        void removeItem(View slideView, int position);
    }

    public interface OnStateListener {
        void onState(SlideState state);
    }

    /**
     * STATE_DELETE means the row is open or being deleted, STATE_SLIDE means a finger is dragging,
     * STATE_SLIDE_BACK means the row is closing, and STATE_NONE means idle.
     */
    public enum SlideState {
        STATE_DELETE, STATE_SLIDE, STATE_SLIDE_BACK, STATE_NONE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}

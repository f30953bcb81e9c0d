/*
 * A vertical pager that treats each child as one page of the layout's own height and scrolls the
 * layout itself, so page n sits at scrollY = height * n. onInterceptTouchEvent takes a vertical
 * drag only when the current child cannot scroll further that way. onTouchEvent then moves the
 * content with the finger and records the drag direction (state) and whether the drag is growing
 * or turning back (pageState). On release, a fast fling or updatePage picks the previous, next or
 * current page, and startPageScroll animates there through the Scroller, which computeScroll steps
 * until reset clears the state. currentPage changes only in startPageScroll.
 */
package cn.fenvonix.widget.pagerLayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class PagerLayout extends LinearLayout {


    /**
     * First motion y
     */
    private float downY;
    /**
     * Start of the gesture; move deltas are measured from here, not from the previous event.
     */
    private float downX;
    /**
     * Stored signed in onInterceptTouchEvent but as an absolute distance in onTouchEvent, where
     * each new distance is compared with it to detect a reversal.
     */
    private float lastDeltaY;
    /**
     * STATE_UP means the finger moves up toward the next page, STATE_DOWN toward the previous one,
     * and STATE_SCROLL marks a running snap animation.
     */
    private State state = State.STATE_NONE;
    /**
     * Whether the drag is still growing in its direction or shrinking back; PAGE_UP means heading
     * toward a higher page index.
     */
    private PageState pageState = PageState.PAGE_NONE;
    private final int defaultDuration = 400;
    /**
     * Snap animation length in milliseconds, passed to Scroller.startScroll.
     */
    private int scrollDuration = defaultDuration;
    /**
     * When idle, scrollY equals getHeight() * currentPage; the bounds checks in startPageScroll
     * keep it between 0 and getChildCount() - 1.
     */
    private int currentPage = 0;

    /**
     * Obtained on the first ACTION_DOWN seen by onInterceptTouchEvent and recycled and nulled on
     * ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker;

    private Context context;

    public enum PageState {PAGE_UP, PAGE_DOWN, PAGE_NONE}

    public enum State {STATE_UP, STATE_DOWN, STATE_SCROLL, STATE_NONE}

    private Scroller scroller;

    /**
     * the distance can trigger scroll
     */
    private float touchSlop;
    /**
     * The maximum caps the computed velocity; the minimum is the threshold for a fast fling.
     */
    private int maxFlingVelocity;
    private int minFlingVelocity;


    public PagerLayout(Context context) {
        this(context, null);
    }

    public PagerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Returns to idle without touching currentPage or the scroll offset.
     */
    private void reset() {
        Log.v("jacklam", "reset:");
        downY = downX = lastDeltaY = 0;
        state = State.STATE_NONE;
        pageState = PageState.PAGE_NONE;
    }

    private void scrollToPosition(int l, int t) {

        scrollTo(l, t);

    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // The decelerate curve makes the snap slow down as it reaches the page edge.
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        // Both touch handlers react only once a drag passes half of this slop.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        setOrientation(VERTICAL);
    }


    /**
     * The view only gates the scroll: a null target means there is no page there, and the state is
     * reset without moving. Otherwise the distance comes from state and pageState, the scroller
     * starts and computeScroll drives the animation.
     */
    private void startPageScroll(View view) {
        Log.v("jacklam", "State:" + state);
        Log.v("jacklam", "PageState:" + pageState);
        if (view != null) {
            Log.v("jacklam", "scrollPagescrollPage:" + view);
            float needFlingDistance = 0f;


            if (state == State.STATE_DOWN) {
                if (pageState == PageState.PAGE_DOWN) {
                    Log.v("jacklam", "PAGE_DOWN) getScrollY():" + getScrollY());
                    if (getScrollY() > 0) {
                        Log.v("jacklam", "PAGE_DOWN view.getHeight():" + view.getHeight());
                        // The drag down continued, so the target is the top of the previous page,
                        // clamped at 0; e.g. height 1000, currentPage 2, scrollY 1700 gives a
                        // distance of 1000 - 1700 = -700 and currentPage 1.
                        int totalHeight = getHeight() * (currentPage - 1);
                        Log.v("jacklam", "PAGE_DOWN totalHeight:" + totalHeight);
                        totalHeight = totalHeight > 0 ? totalHeight : 0;
                        needFlingDistance = -getScrollY() + totalHeight;
                        Log.v("jacklam", "PAGE_DOWN) needFlingDistance:" + needFlingDistance);
                        if (currentPage > 0) {
                            currentPage--;
                        }
                    }
                } else if (pageState == PageState.PAGE_UP) {
                    Log.v("jacklam", "PAGE_UP getScrollY():" + getScrollY());
                    Log.v("jacklam", "PAGE_UP view.getHeight():" + view.getHeight());
                    // The drag down turned back, so the layout returns to the current page's top;
                    // e.g. currentPage 1, scrollY 800 gives 1000 - 800 = 200.
                    if (getHeight() * currentPage > getScrollY()) {
                        needFlingDistance = getHeight() * currentPage - getScrollY();
                    }
                    Log.v("jacklam", "PAGE_UP needFlingDistance:" + needFlingDistance);

                }


            } else if (state == State.STATE_UP) {

                if (pageState == PageState.PAGE_DOWN) {
                    Log.v("jacklam", "PAGE_DOWN) getScrollY():" + getScrollY());
                    // page 可以向上滑动的时候
                    if (getScrollY() > 0) {
                        Log.v("jacklam", "PAGE_DOWN view.getHeight():" + view.getHeight());
                        // The drag up turned back, so the layout returns to the current page's top
                        // with a negative distance; e.g. scrollY 1300 on page 1 gives -300.
                        int totalHeight = getHeight() * currentPage;
                        Log.v("jacklam", "PAGE_DOWN totalHeight:" + totalHeight);
                        totalHeight = totalHeight > 0 ? totalHeight : 0;
                        needFlingDistance = -getScrollY() + totalHeight;
                        Log.v("jacklam", "PAGE_DOWN) needFlingDistance:" + needFlingDistance);

                    }

                } else if (pageState == PageState.PAGE_UP) {
                    Log.v("jacklam", "PAGE_UP getScrollY():" + getScrollY());
                    Log.v("jacklam", "PAGE_UP view.getHeight():" + view.getHeight());
                    //当期的页面可以完全显示需滑动距离
                    if (getHeight() * currentPage + getHeight() > getScrollY()) {

                        // Distance to the next page's top; e.g. height 1000, currentPage 1,
                        // scrollY 1300 gives 2000 - 1300 = 700.
                        needFlingDistance = getHeight() * currentPage + getHeight() - getScrollY();

                    }

                    Log.v("jacklam", "PAGE_UP needFlingDistance:" + needFlingDistance);
                    // The index moves forward only if a later child exists.
                    if (currentPage < getChildCount() - 1) {
                        currentPage++;
                    }

                }


            }


            // Marks the animation so that computeScroll resets only after a scroll started here.
            state = State.STATE_SCROLL;

            // The distance is truncated to int; if no branch set it, the scroller runs for its
            // duration without moving.
            scroller.startScroll(0, getScrollY(), 0, (int) needFlingDistance, scrollDuration);

            // Triggers a redraw, which calls computeScroll for the first animation step.
            postInvalidate();

        } else {
            reset();
        }
    }


    /**
     * Looks up the pages before, at and after currentPage, each null when its index falls outside
     * the children. A drag that turned back is checked first and snaps to the current page;
     * otherwise the drag direction picks the next or previous page; with no drag, the state is
     * reset.
     */
    private void updatePage() {
        Log.v("jacklam", "mStage:" + state);
        Log.v("jacklam", "mPageState;" + pageState);

        int upPageIndex = currentPage - 1;
        int currentPageIndex = currentPage;
        int downPageIndex = currentPage + 1;

        View page1 = null;
        if (upPageIndex >= 0 && upPageIndex < getChildCount()) {
            page1 = getChildAt(upPageIndex);
        }
        View page2 = null;
        if (currentPageIndex >= 0 && currentPageIndex < getChildCount()) {
            page2 = getChildAt(currentPageIndex);
        }
        View page3 = null;
        if (downPageIndex >= 0 && downPageIndex < getChildCount()) {
            page3 = getChildAt(downPageIndex);
        }

        if (isPageReversed()) {
            startPageScroll(page2);
        } else if (isNextPagePending()) {
            startPageScroll(page3);
        } else if (isPrePagePending()) {
            startPageScroll(page1);
        } else {
            reset();
        }
    }

    /**
     * 速度是否超过了滚动的速度
     */
    private boolean isFlingFastEnough() {

        // Velocity in pixels per second, capped at maxFlingVelocity. For PAGE_DOWN the Y velocity
        // must be below -minFlingVelocity; for PAGE_UP it must be above +minFlingVelocity. Any
        // other pageState returns false.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        if (pageState == PageState.PAGE_DOWN) {
            if (-velocityTracker.getYVelocity() > minFlingVelocity) {
                return true;
            }

        } else if (pageState == PageState.PAGE_UP) {

            if (velocityTracker.getYVelocity() > minFlingVelocity) {
                return true;
            }
        }

        return false;

    }

    /**
     * A reversal is the page state opposite to the drag direction.
     */
    private boolean isPageReversed() {

        if (state == State.STATE_UP && pageState == PageState.PAGE_DOWN) {
            return true;
        }

        if (state == State.STATE_DOWN && pageState == PageState.PAGE_UP) {
            return true;
        }

        return false;

    }

    /**
     * 判断是否滑动到下一页
     */

    private boolean isNextPagePending() {

        if (state == State.STATE_UP && pageState == PageState.PAGE_UP) {
            return true;
        }

        return false;
    }


    private boolean isPrePagePending() {
        if (state == State.STATE_DOWN && pageState == PageState.PAGE_DOWN) {
            return true;
        }
        return false;

    }

    /**
     * Called while drawing: as long as the scroller runs, scrollY follows it and another frame is
     * requested. Once it finishes, only STATE_SCROLL is cleared, so a drag in progress keeps its
     * state across redraws.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        Log.v("jacklam", "computeScroll");

        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        } else {
            if (state == State.STATE_SCROLL) {
                Log.v("jacklam", "computeScroll reset");
                reset();
            }
        }


    }

    /**
     * 判断是否可以向下滚动
     */
    public boolean isCanDown() {

        // False when currentPage matches no child; otherwise true only if the current child cannot
        // scroll further toward its top and is not the first page.
        boolean scrollDown = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (i == currentPage) {
                boolean canScrollVertically = ViewCompat.canScrollVertically(getChildAt(i), -1);
                scrollDown = !canScrollVertically && currentPage != 0;
                break;
            }
        }

        Log.v("jacklam", "isCanDown:" + scrollDown);
        return scrollDown;
    }

    /**
     * 判断是否可以向上滚动
     */
    public boolean isCanUp() {

        // Mirror of isCanDown: the current child cannot scroll further toward its bottom and is
        // not the last page.
        boolean scrollUp = false;

        for (int i = 0; i < getChildCount(); i++) {

            if (i == currentPage) {
                //TODO 这个地方不够准确，以后需要修改，比如page嵌套的问题，1.页面内部无法滚动 2.无法传递到父类
                boolean canScrollVertically = ViewCompat.canScrollVertically(getChildAt(i), 1);
                scrollUp = !canScrollVertically && currentPage != getChildCount() - 1;
                break;

            }

        }


        Log.v("jacklam", "isCanUp:" + scrollUp);
        return scrollUp;
    }


    /**
     * Advances one page in code by faking a completed upward drag; on the last page there is no
     * next view, so it only resets.
     */
    public void nextPage() {
        state = State.STATE_UP;
        pageState = PageState.PAGE_UP;

        updatePage();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.v("jacklam", "onInterceptTouchEvent:" + ev.getActionMasked());
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.v("jacklam", "onInterceptTouchEvent MotionEvent.ACTION_DOWN::" + ev.getActionMasked());
                downX = ev.getX();
                downY = ev.getY();
                // One tracker is created once and cleared for each new gesture.
                if (null == velocityTracker) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.clear();
                break;

            case MotionEvent.ACTION_MOVE:
                Log.v("jacklam", "onInterceptTouchEvent  MotionEvent.ACTION_MOVE::" + ev.getActionMasked());
                float deltaY = ev.getY() - downY;
                float deltaX = ev.getX() - downX;

                lastDeltaY = deltaY;


                //向上滚动
                if (deltaY < -touchSlop / 2 && Math.abs(deltaY) >= Math.abs(deltaX)) {
                    if (isCanUp()) {
                        state = State.STATE_UP;
                    } else {
                        // The page can still scroll internally, so the child keeps the event.
                        return false;
                    }
                    return true;
                }
                //向下滚动
                if (deltaY > touchSlop / 2 && Math.abs(deltaY) >= Math.abs(deltaX)) {
                    if (isCanDown()) {
                        state = State.STATE_DOWN;
                    } else {
                        return false;
                    }
                    return true;
                }

                break;


        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //使用Measure测量子View，为了使layout可以访问子类的宽高信息
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // handled stays true only for ACTION_DOWN, which is consumed so the rest of the gesture is
        // delivered here; other actions also go to super.onTouchEvent.
        int action = event.getAction();
        boolean handled = true;
        Log.v("jacklam", "onTouchEvent:" + action);
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                Log.v("jacklam", "onTouchEvent MotionEvent.ACTION_DOWN:" + action);
                downY = event.getY(event.getActionIndex());
                downX = event.getX(event.getActionIndex());
                break;


            case MotionEvent.ACTION_MOVE:
                Log.v("jacklam", "onTouchEvent MotionEvent.ACTION_MOVE:" + action);
                float moveY = event.getY(event.getActionIndex());
                float moveX = event.getX(event.getActionIndex());
                float deltaY = moveY - downY;
                float deltaX = moveX - downX;
                float deltaYZ = Math.abs(deltaY);

                //向上滑动
                if (deltaY < -touchSlop / 2) {
                    if (isCanUp()) {
                        Log.v("jacklam", "onTouchEvent MotionEvent.ACTION_MOVE deltaYZ:" + Math.abs(deltaY));

                        // The content follows the finger from the page's top; e.g. height 1000,
                        // currentPage 1, deltaY -300 gives scrollTo(0, 1300).
                        scrollToPosition(0, (int) Math.abs(deltaY) + getHeight() * currentPage);

                        state = State.STATE_UP;
                        // 通过与上一次偏移量比较区分翻页方向
                        pageState = lastDeltaY > Math.abs(deltaY) ? PageState.PAGE_DOWN : PageState.PAGE_UP;

                        lastDeltaY = Math.abs(deltaY);

                    }

                } else if (deltaY > touchSlop / 2) {
                    if (isCanDown()) {
                        Log.v("jacklam", "onTouchEvent MotionEvent.ACTION_MOVE -(int)(deltaYZ):" + -(int) (deltaYZ));

                        Log.v("jacklam", "onTouchEvent MotionEvent.ACTION_MOVE -(int)(deltaY):" + -(int) (deltaY));
                        //根据这个方向向下流动
                        scrollToPosition(0, getHeight() * currentPage - (int) Math.abs(deltaY));
                        state = State.STATE_DOWN;
                        // The drag down is being undone when the distance shrinks, which means
                        // heading back up a page.
                        pageState = lastDeltaY > Math.abs(deltaY) ? PageState.PAGE_UP : PageState.PAGE_DOWN;
                        lastDeltaY = Math.abs(deltaY);
                    }

                }


                // Only move events feed the tracker, and isFlingFastEnough reads it on release.
                velocityTracker.addMovement(event);

                velocityTracker.computeCurrentVelocity(1000);
                handled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.v("jacklam", "onTouchEvent MotionEvent.ACTION_UP:" + action);
                //如果滑动的速度够快那就直接滑动到相邻页
                if (isFlingFastEnough()) {
                    // With no page state recorded, the fling is ignored and updatePage decides.
                    if (pageState == PageState.PAGE_DOWN) {
                        prePage();
                    } else if (pageState == PageState.PAGE_UP) {
                        nextPage();
                    } else {
                        updatePage();
                    }
                } else {
                    updatePage();
                }


                // The next gesture obtains a new tracker in onInterceptTouchEvent.
                if (velocityTracker != null) {
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                handled = false;
                break;

            default:
                handled = false;
                break;


        }
        return handled ? handled : super.onTouchEvent(event);
    }


    /**
     * Goes back one page in code by faking a completed downward drag; on the first page there is
     * no previous view, so it only resets.
     */
    public void prePage() {
        state = State.STATE_DOWN;
        pageState = PageState.PAGE_DOWN;

        updatePage();
    }




}

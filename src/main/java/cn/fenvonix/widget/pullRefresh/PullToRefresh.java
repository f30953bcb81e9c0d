/*
 * A LinearLayout that arranges a header container, a content container holding the pull view, and
 * a footer container in a column or row, and lets the user drag past the leading edge to refresh
 * or past the trailing edge to load. It moves content either by scrolling the whole layout or by
 * changing its own padding, as chosen by setScroll. Header and footer are first hidden by negative
 * padding sized from their onSizeChange reports. Touch handling measures each drag from the
 * ACTION_DOWN point and drives a LoadingLayout through PULL_TO_REFRESH and RELEASE_TO_REFRESH. On
 * release it posts run(), which animates to a resting offset over up to 1200 ms, then enters
 * REFRESHING to fire the callback, and touch stays blocked until a complete or end callback or the
 * reset path re-enables it.
 */
package cn.fenvonix.widget.pullRefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.fenvonix.widget.R;
import cn.fenvonix.widget.pullRefresh.log.Logger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 下拉刷新组件 PullToRefresh通过修改LinearLayout的padding或滚动位置来实现下拉刷新和上拉加载
 * <p>
 * 使用方式：
 * <p>
 * 0. 用setScroll切换滚动方式与padding方式
 * 1. 禁用下拉刷新或加载更多 setRefreshEnable(false); setLoadEnabled(false);
 * 2. 监听下拉刷新和加载更多 setOnLoadListener setOnRefreshListener
 * 3. 通知刷新完成 onLoadComplete onRefreshComplete
 * 4. 设置数据结束标记 setEndEnable
 * 5. 可以用setRefreshingLayout setLoadingLayout自定义header和footer view，中间组件请参考addLoadingLayout
 * addRefreshingLayout addRefreshView
 */
public class PullToRefresh extends LinearLayout implements LoadingLayout.OnSizeChangeListener, OnLoadListener<View>,
        OnRefreshListener<View>, StateLayout, Runnable {

    /**
     * Layout types: DEFAULT builds its own content container; INNER, chosen by the is_xmlcontainer
     * attribute, takes the container from an XML child with widget_pullrefresh_container_id during
     * onLayout. OUTNER has the same value as DEFAULT, so every test for DEFAULT also covers it.
     */
    public static final int    TYPE_LAYOUT_DEFAULT= 1;
    public static final int    TYPE_LAYOUT_INNER  = 2;
    public static final int    TYPE_LAYOUT_OUTNER = 1;
    /**
     * Values for the orientation attribute; every check compares against HORIZONTAL, so any other
     * value, including the 0 left by the one-argument constructor, gives vertical behaviour.
     */
    public static final int    VERTICAL           = 1;
    public static final int    HORIZONTAL         = 2;

    /**
     * In scroll mode a refresh drag moves the content by half the finger distance: a 240 px pull
     * scrolls to -120.
     */
    static final float         DAMPING_FACTOR     = 2;
    static float               pullDistance       = 50f;
    /**
     * Multiplier on a loading layout's load height for the release threshold; with 1, a 100 px
     * header reaches RELEASE_TO_REFRESH once the offset exceeds 100 px.
     */
    static int                 loadRatio          = 1;

    /**
     * Handed to every PatchProxy.proxy call; when the proxy reports a call as supported, the
     * method returns at once, with the proxy's result where it has one, instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives onLoad after the footer enters REFRESHING and has been positioned; when null,
     * loading only shows the footer.
     */
    private OnLoadListener.LoadCallback<View> loadListener;
    /**
     * Receives onRefresh after the header enters REFRESHING and has been positioned; when null,
     * refreshing only shows the header.
     */
    private OnRefreshListener.RefreshCallback<View> refreshListener;

    /**
     * Serves the content, empty and error views for the StateLayout methods; for the INNER type it
     * stays null until initFromContainer runs in the first layout pass, so those methods return
     * null or do nothing before then.
     */
    private StateLayout      stateDelegate;
    /**
     * The content being pulled: in the default type whatever createPullView returns, in the INNER
     * type the first child of the XML container.
     */
    private View               pullView;

    /**
     * Optional judge of whether the pull view has reached its start or end; consulted only in
     * scroll mode by isCanLoad and isCanRefresh.
     */
    private IScrollAble      scrollAbleListener;

    /**
     * Holds the pull view between header and footer; initLayoutParams gives it weight 1 so it
     * takes the space they leave.
     */
    private FrameLayout        contentContainer;
    /**
     * Footer (loadingLayout) and header (refreshingLayout) widgets; their load height sets every
     * threshold, hiding offset and animation target.
     */
    private LoadingLayout loadingLayout, refreshingLayout;
    /**
     * Wrappers that host the header and footer widgets; onSizeChange resizes each one to the size
     * its widget reports.
     */
    private final FrameLayout  headerContainer, footerContainer;
    private final boolean      headerEnabled = true;

    private final int          defaultState  = 0;

    /**
     * Length of the settle animation in milliseconds; run maps elapsed time onto 0..1000 with it,
     * so 600 ms gives 500.
     */
    private final long         animDuration  = 1200L;

    private boolean            loadEnable    = true;
    private boolean            refreshEnable = true;
    private boolean            endEnable     = true;
    /**
     * True moves content with scrollTo, false with padding; setState(int) switches it as well.
     */
    private boolean                scroll        = false;

    /**
     * lastMotion holds the ACTION_DOWN point and is not updated during MOVE, so every delta is the
     * total displacement of the gesture; preMotion holds the previous MOVE point and is -1 between
     * gestures.
     */
    private float              lastMotionY   = -1, lastMotionX = -1, preMotionX = -1, preMotionY = -1;
    /**
     * Set when a MOVE changed an offset; ACTION_UP uses it to decide whether to post the settle
     * animation.
     */
    private boolean            isMoving      = false;

    /**
     * -1 means the settle animation has not started; the first run call stamps the time and later
     * frames interpolate from it.
     */
    private long               animStartTime = -1;

    // for reset 重新回滚标志位置
    private int                currentY      = -1, currentX = -1;

    /**
     * The header or footer that the current gesture or animation acts on, null when idle;
     * scrollAndNotify and setPaddingAndNotify report offsets only to it.
     */
    private LoadingLayout                currentLayout;
    /**
     * False from a release until the settle resets or a complete or end callback arrives; while
     * false, both touch methods consume every event, so children receive none.
     */
    private boolean            canTouch      = true;

    /**
     * Platform touch slop; half of it, by integer division (16 gives 8 px), is the smallest drag
     * that counts.
     */
    private int                touchSlop;

    /**
     * Posts the first run after ACTION_UP; later frames go through postOnAnimation.
     */
    private final Handler      handler;
    /**
     * Created on the first animated frame as a DecelerateInterpolator and reused afterwards.
     */
    private Interpolator       interpolator  = null;

    private int                layoutType    = TYPE_LAYOUT_DEFAULT;

    private int                orientation;                         // 滚动方向

    private int                scrollResId;                         // 滚动资源ID

    /**
     * Builds the default layout type with orientation left at 0, which acts as vertical. The
     * containers must exist before initLayoutParams gives them params and initChildViews adds
     * them. The delegate wraps pullView, still null here because createPullView returns the
     * current pullView.
     */
    public PullToRefresh(Context context) {
        super(context);
        headerContainer = new FrameLayout(context);
        footerContainer = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        handler = new Handler();
        initLayoutParams(context, null);
        initialize(context, null);
        initChildViews(context, null);
        stateDelegate = new DefaultStateLayout<View>(getPullView());
    }

    /**
     * Reads is_xmlcontainer, orientation and scrollResId from XML; a true is_xmlcontainer selects
     * TYPE_LAYOUT_INNER, and without attributes the default type with orientation 0 is used.
     */
    public PullToRefresh(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WIDGET_PullRefresh);
            boolean isXmlcontainer = a.getBoolean(R.styleable.WIDGET_PullRefresh_is_xmlcontainer, false);
            // Default 1 gives vertical; only 2 (HORIZONTAL) gives a row.
            orientation = a.getInteger(R.styleable.WIDGET_PullRefresh_orientation, 1);
            scrollResId = a.getResourceId(R.styleable.WIDGET_PullRefresh_scrollResId, 0);
            a.recycle();
            if (isXmlcontainer) {
                layoutType = TYPE_LAYOUT_INNER;
            }
        }
        headerContainer = new FrameLayout(context);
        footerContainer = new FrameLayout(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        handler = new Handler();
        // Only the default type makes its own content container; for INNER it stays null until
        // onLayout finds it among the XML children.
        if (layoutType == TYPE_LAYOUT_DEFAULT) {
            contentContainer = new FrameLayout(context);
            initLayoutParams(context, attrs);
        }
        // initialize pull to refresh view
        initialize(context, attrs);
        // add child views, include inner container view
        initChildViews(context, attrs);
        // For INNER the delegate is built in initFromContainer, once the pull view is known.
        if (layoutType == TYPE_LAYOUT_DEFAULT) {
            stateDelegate = new DefaultStateLayout<View>(getPullView());
        }
    }

    /**
     * Horizontal twin of run: animates the x offset (scrollX, or left or right padding) to the
     * resting position and then enters REFRESHING. If the current layout was not released past the
     * threshold, it resets instead and re-enables touch.
     */
    private void animateHorizontal() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6775, new Class[]{},
                       Void.TYPE).isSupported)
        {
            return;
        }
        if (getState(currentLayout) == ILayout.State.RELEASE_TO_REFRESH) {
            int targetY = 0;
            // Scroll mode rests the footer at +loadHeight (content scrolled past its end) and the
            // header at -loadHeight; padding mode targets -loadHeight for either side.
            if (isScroll()) {
                if (currentLayout != this.refreshingLayout) {
                    // 向上滚动
                    targetY = currentLayout.getLoadHeight();
                } else {
                    // 向下滚动
                    targetY = -currentLayout.getLoadHeight();
                }
            } else {
                targetY = -currentLayout.getLoadHeight();
            }

            // 回滚
            if (animStartTime == -1) {
                // 开始回滚动画
                animStartTime = System.currentTimeMillis();
            } else {
                if (interpolator == null) {
                    interpolator = new DecelerateInterpolator();
                }
                // Elapsed time mapped to 0..1000: 300 ms of 1200 gives 250, and the value is
                // capped at 1000 once the duration is over.
                long normalizedTime = (1000 * (System.currentTimeMillis() - animStartTime)) / animDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), targetY);
                if (isScroll()) {
                    currentX = getScrollX();
                } else {
                    if (currentLayout == refreshingLayout) {
                        currentX = getPaddingLeft();
                    } else {
                        currentX = getPaddingRight();
                    }
                }
                // Closes the interpolated fraction of the remaining gap: from -200 toward -100
                // with fraction 0.75, -200 - round(-75) = -125. At fraction 1 it lands exactly on
                // the target, which ends the loop.
                currentX = currentX - Math.round((currentX - targetY) * interpolator.getInterpolation(normalizedTime / 1000f));
                Logger.debug(getClass().getName(), "mCurrentX:" + currentX);
                if (isScroll()) {
                    scrollAndNotify(currentX, 0);
                } else {
                    // Only the side belonging to the current layout changes: left padding for the
                    // header, right padding for the footer.
                    setPaddingAndNotify(currentLayout == refreshingLayout ? currentX : getPaddingLeft(), getPaddingTop(),
                            currentLayout == loadingLayout ? currentX : getPaddingRight(), getPaddingBottom());
                }
            }
            // Repeats each animation frame until the offset equals the target. Then REFRESHING
            // positions the layout and fires its callback, and the animation fields return to
            // idle; canTouch stays false until a complete callback.
            if ((targetY) != currentX) {
                ViewCompat.postOnAnimation(PullToRefresh.this,
                        this);
            } else {
                setState(currentLayout, ILayout.State.REFRESHING);
                animStartTime = -1;
                currentX = -1;
                currentLayout = null;
            }
        } else {
            // Released before the threshold, or no current layout: RESET hides both ends and
            // allows touch again.
            setState(currentLayout, ILayout.State.RESET);
            currentLayout = null;
            canTouch = true;
        }
    }

    /**
     * Scrolls the whole layout, then passes the offset along the active axis to the current layout
     * through onChanged; with no current layout only the scroll happens.
     */
    private void scrollAndNotify(int x, int y) {
        if (PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 6798, new Class[]{
                       Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }
        scrollTo(x, y);
        if (currentLayout != null) {
            if (orientation == HORIZONTAL) {
                currentLayout.onChanged(x);
            } else {
                currentLayout.onChanged(y);
            }

        }
    }

    /**
     * Applies padding and reports to the current layout only the edge that reveals it: left or top
     * for the header, right or bottom for the footer. Nothing is reported when currentLayout is
     * neither, for example null while both layouts exist.
     */
    private void setPaddingAndNotify(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, false, 6797, new Class[]{
                       Integer.TYPE, Integer.TYPE, Integer.TYPE,
                       Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }
        this.setPadding(left, top, right, bottom);
        if (currentLayout == refreshingLayout) {
            if (currentLayout == null) {
                return;
            }

            if (orientation == HORIZONTAL) {
                currentLayout.onChanged(left);
            } else {
                currentLayout.onChanged(top);
            }
        } else if (currentLayout == loadingLayout) {
            if (currentLayout == null) {
                return;
            }
            if (orientation == HORIZONTAL) {
                currentLayout.onChanged(right);
            } else {
                currentLayout.onChanged(bottom);
            }
        }
    }

    /**
     * Gives header and footer wrap size along the axis and match size across it, keeping any
     * params they already have. The content container gets weight 1, so LinearLayout hands it all
     * space left after header and footer.
     */
    private void initLayoutParams(Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6793, new Class[]{
                       Context.class, AttributeSet.class}, Void.TYPE).isSupported)
        {
            return;
        }
        LinearLayout.LayoutParams contentParams;
        if (orientation == HORIZONTAL) {
            setGroupLayoutParams(headerContainer, headerContainer.getLayoutParams() != null ? headerContainer.getLayoutParams()
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            setGroupLayoutParams(footerContainer, footerContainer.getLayoutParams() != null ? footerContainer.getLayoutParams()
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

            contentParams = contentContainer.getLayoutParams() == null ? new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT) : (LayoutParams) contentContainer.getLayoutParams();
        } else {
            setGroupLayoutParams(headerContainer, headerContainer.getLayoutParams() != null ? headerContainer.getLayoutParams()
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setGroupLayoutParams(footerContainer, footerContainer.getLayoutParams() != null ? footerContainer.getLayoutParams()
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            contentParams = contentContainer.getLayoutParams() == null ? new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) : (LayoutParams) contentContainer.getLayoutParams();
        }

        contentParams.weight = 1.0f;

        setGroupLayoutParams(contentContainer, contentParams);
    }

    /**
     * Sets width and height on the container's params, creating params when it has none, and
     * reapplies them through setLayoutParams so a new layout pass is requested.
     */
    private void setGroupSize(ViewGroup container, int width, int height) {
        if (PatchProxy.proxy(new Object[]{container, width, height}, this, changeQuickRedirect, false, 6803,
                       new Class[]{ViewGroup.class, Integer.TYPE, Integer.TYPE},
                       Void.TYPE).isSupported)
        {
            return;
        }
        if (container != null) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            if (null == params) {
                params = new ViewGroup.LayoutParams(width, height);
            }

            params.width = width;
            params.height = height;

            setGroupLayoutParams(container, params);
        }
    }

    /**
     * Null-tolerant setLayoutParams shared by all container sizing.
     */
    private void setGroupLayoutParams(ViewGroup container, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{container, params}, this, changeQuickRedirect, false, 6802,
                       new Class[]{ViewGroup.class, ViewGroup.LayoutParams.class},
                       Void.TYPE).isSupported)
        {
            return;
        }
        if (container != null) {
            container.setLayoutParams(params);
        }
    }

    /**
     * Returns to the idle position. Scroll mode scrolls back to 0,0; padding mode sets both
     * leading and trailing padding to minus the given layout's load height, which hides header and
     * footer. Both sides use that one layout's height, and touch is re-enabled.
     */
    private void resetPadding(LoadingLayout layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 6799, new Class[]{
                       LoadingLayout.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (isScroll()) {
            scrollAndNotify(0, 0);
        } else {
            if (orientation == HORIZONTAL) {
                setPaddingAndNotify(-layout.getLoadHeight(), this.getPaddingTop(), -layout.getLoadHeight(),
                        this.getPaddingBottom());
            } else {
                setPaddingAndNotify(this.getPaddingLeft(), -layout.getLoadHeight(), this.getPaddingRight(),
                        -layout.getLoadHeight());
            }
        }
        canTouch = true;
    }

    /**
     * Horizontal form of onSizeChange: resizes the matching container to the reported size and
     * subtracts the width from the right padding for the footer or the left padding for the
     * header. For example, left padding 0 and a 120 px header give -120, which pushes the header
     * off the leading edge. Any other layout is ignored.
     */
    private void handleSizeChange(LoadingLayout layout, float width, float height) {
        if (PatchProxy.proxy(new Object[]{layout, width, height}, this, changeQuickRedirect, false, 6778,
                       new Class[]{LoadingLayout.class, Float.TYPE, Float.TYPE},
                       Void.TYPE).isSupported)
        {
            return;
        }
        if (layout != null) {
            int pLeft = this.getPaddingLeft();
            int pTop = this.getPaddingTop();
            int pRight = this.getPaddingRight();
            int pBottom = this.getPaddingBottom();

            if (loadingLayout == layout) {
                setGroupSize(footerContainer, (int) width, (int) height);
                pRight += -(int) width + 0;

                Logger.debug(getClass().getName(), "pRight:" + pRight);
            } else if (refreshingLayout == layout) {

                Logger.debug("**johndoe**", "onSizeChange height:" + height);
                Logger.debug("**johndoe**", "onSizeChange height:" + height);

                setGroupSize(headerContainer, (int) width, (int) height);
                pLeft += -(int) width + 0;

                Logger.debug(getClass().getName(), "pLeft:" + pLeft);
            } else {
                return;
            }
            setPaddingAndNotify(pLeft, pTop, pRight, pBottom);
        }
    }

    /**
     * Deferred setup for the INNER type, run from onLayout while pullView is null: takes the XML
     * container by id, uses its first child as the pull view, and inserts the header before it and
     * the footer after it. Throws IllegalStateException when the id is missing, or when this view
     * has more than one direct child outside edit mode.
     */
    private void initFromContainer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6795, new Class[]{},
                       Void.TYPE).isSupported)
        {
            return;
        }
        if (layoutType == TYPE_LAYOUT_INNER && pullView == null) {
            contentContainer = (FrameLayout) findViewById(R.id.widget_pullrefresh_container_id);
            if (getChildCount() > 1 && !isInEditMode() || (null == contentContainer)) {
                throw new IllegalStateException("PullToRefresh can host only one direct child or can.t find widget_pullrefresh_container_id");
            }
            initLayoutParams(getContext(), null);
            pullView = contentContainer.getChildAt(0);
            stateDelegate = new DefaultStateLayout<View>(getPullView());
            // Header goes first; initChildViews already placed the refreshing layout inside it.
            addView(headerContainer, 0);
            // createPullView returns pullView here, so its result does not replace anything.
            createPullView(getContext(), null);
            addLoadingLayout(getContext(), null);
            // Index -1 appends, so the footer lands after the XML container.
            addView(footerContainer, -1);
        }
    }

    /**
     * The refreshing layout is created for every type. Only the default type adds the containers
     * here, in header, content, footer order, with content filled by addRefreshView and the footer
     * by addLoadingLayout.
     */
    private void initChildViews(Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6794, new Class[]{
                       Context.class, AttributeSet.class}, Void.TYPE).isSupported)
        {
            return;
        }
        addRefreshingLayout(context, attrs);
        if (layoutType == TYPE_LAYOUT_DEFAULT) {
            addView(headerContainer, 0);
            addRefreshView(context, attrs);
            addView(contentContainer, 1);
            addLoadingLayout(context, attrs);
            addView(footerContainer, -1);
        }
    }

    /**
     * Hook for PULL_TO_REFRESH from setState; its body is empty, so the state shows only through
     * the layout's own setState.
     */
    private void onPullToRefresh(LoadingLayout layout) {

    }

    /**
     * Hook for RELEASE_TO_REFRESH from setState; like onPullToRefresh it adds nothing to the
     * layout's own state change.
     */
    private void onReleaseToRefresh(LoadingLayout layout) {

    }

    /**
     * The footer counts as ended only when it exists, is in END and end handling is enabled; the
     * touch code uses this so a reverse drag can push an ended footer back.
     */
    private boolean isEndState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6796, new Class[0],
                       Boolean.TYPE);
        if (result.isSupported)
        {
            return ((Boolean) result.result).booleanValue();
        }
        return loadingLayout != null && loadingLayout.getState() == ILayout.State.END && isEndEnable();
    }

    /**
     * Moves the layout that just entered REFRESHING to its resting place, then fires its callback.
     * Footer: scroll mode scrolls forward by its load height; padding mode zeroes the trailing
     * padding and hides the header with negative leading padding. Header: scroll mode scrolls back
     * by its height; padding mode zeroes the leading padding. canTouch is not changed here, so
     * touch stays blocked until onLoadComplete or onRefreshComplete.
     */
    private void onRefreshingState(LoadingLayout layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 6800, new Class[]{
                       LoadingLayout.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (layout == loadingLayout) {
            if (isScroll()) {
                if (orientation == HORIZONTAL) {
                    scrollAndNotify(loadingLayout.getLoadHeight(), 0);
                } else {
                    scrollAndNotify(0, loadingLayout.getLoadHeight());
                }
            } else {
                if (orientation == HORIZONTAL) {
                    setPaddingAndNotify(-layout.getLoadHeight(), this.getPaddingTop(), 0, this.getPaddingBottom());
                } else {
                    setPaddingAndNotify(this.getPaddingLeft(), -layout.getLoadHeight(), this.getPaddingRight(), 0);
                }
            }

            // 加载回调
            if (null != loadListener) {
                // Called after positioning, so the footer is already in view when loading begins.
                this.loadListener.onLoad(this);
            }
        } else if (layout == refreshingLayout) {
            if (isScroll()) {
                if (orientation == HORIZONTAL) {
                    scrollAndNotify(-refreshingLayout.getLoadHeight(), 0);
                } else {
                    scrollAndNotify(0, -refreshingLayout.getLoadHeight());
                }
            } else {
                if (orientation == HORIZONTAL) {
                    setPaddingAndNotify(0, this.getPaddingTop(), -layout.getLoadHeight(), this.getPaddingBottom());
                } else {
                    setPaddingAndNotify(this.getPaddingLeft(), 0, this.getPaddingRight(), -layout.getLoadHeight());
                }
            }

            // 下拉回调
            if (null != refreshListener) {
                this.refreshListener.onRefresh(this);
            }
        }

    }

    /**
     * Keeps an ended footer in view: scroll mode scrolls forward by its load height, padding mode
     * zeroes only the trailing padding. Touch is re-enabled even when the layout is not the
     * footer.
     */
    private void onEndingState(LoadingLayout layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 6801, new Class[]{
                       LoadingLayout.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (layout == loadingLayout) {
            if (isScroll()) {
                if (orientation == HORIZONTAL) {
                    scrollAndNotify(loadingLayout.getLoadHeight(), 0);
                } else {
                    scrollAndNotify(0, loadingLayout.getLoadHeight());
                }
            } else {
                if (orientation == HORIZONTAL) {
                    setPaddingAndNotify(this.getPaddingLeft(), this.getPaddingTop(), 0, this.getPaddingBottom());
                } else {
                    setPaddingAndNotify(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), 0);
                }
            }
        }
        canTouch = true;
    }

    /**
     * Creates an orientation-matching default footer only when none is set yet, so a footer passed
     * to setLoadingLayout earlier is kept; setLoadingLayout then wires it to onSizeChange.
     */
    public void addLoadingLayout(Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6792, new Class[]{
                       Context.class, AttributeSet.class}, Void.TYPE).isSupported)
        {
            return;
        }
        LoadingLayout layout = null;
        if (orientation == HORIZONTAL) {
            if (this.loadingLayout != null) {
                return;
            }

            layout = new HorizontalFootLoadingLayout(context, attrs);

        } else {
            if (this.loadingLayout != null) {
                return;
            }
            layout = new FootLoadingLayout(context, attrs);
        }
        this.setLoadingLayout(layout);

    }

    /**
     * Refills the content container with the view from createPullView, which returns the current
     * pullView; earlier children are removed first, and nothing is added when that view is null.
     */
    public void addRefreshView(Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6790, new Class[]{
                       Context.class, AttributeSet.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (contentContainer != null) {
            View pullView = createPullView(context, attrs);
            this.pullView = pullView;
            contentContainer.removeAllViews();
            if (pullView != null) {
                contentContainer.addView(pullView);
            }
        }
    }

    /**
     * Creates an orientation-matching default header only when none is set yet;
     * setRefreshingLayout puts it in the header container and wires it to onSizeChange.
     */
    public void addRefreshingLayout(Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6791, new Class[]{
                       Context.class, AttributeSet.class}, Void.TYPE).isSupported)
        {
            return;
        }
        LoadingLayout layout = null;
        if (orientation == HORIZONTAL) {
            if (refreshingLayout != null) {
                return;
            }

            layout = new HorizontalHeadLoadingLayout(context, attrs);
        } else {
            if (refreshingLayout != null) {
                return;
            }
            layout = new HeadLoadingLayout(context, attrs);
        }
        setRefreshingLayout(layout);
    }

    /**
     * Source of the pull view for addRefreshView and initFromContainer; here it returns the
     * current pullView.
     */
    @Override
    public View createPullView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false,
                       6764, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported)
        {
            return (View) result.result;
        }
        return getPullView();
    }

    /**
     * Content, empty and error getters forward to the state delegate and return null until it
     * exists.
     */
    @Override
    public View getContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6780, new Class[0],
                       View.class);
        if (result.isSupported)
        {
            return (View) result.result;
        }
        if (null != stateDelegate) {
            return stateDelegate.getContentView();
        }
        return null;
    }

    @Override
    public View getEmptyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6784, new Class[0],
                       View.class);
        if (result.isSupported)
        {
            return (View) result.result;
        }
        if (null != stateDelegate) {
            return stateDelegate.getEmptyView();
        }
        return null;
    }

    @Override
    public View getErrorView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6788, new Class[0],
                       View.class);
        if (result.isSupported)
        {
            return (View) result.result;
        }
        if (null != stateDelegate) {
            return stateDelegate.getErrorView();
        }
        return null;
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    @Override
    public View getPullView() {
        return pullView;
    }

    @Override
    public LoadingLayout getRefreshingLayout() {
        return refreshingLayout;
    }

    /**
     * A null layout yields null, which run treats as not released, so it resets.
     */
    @Override
    public ILayout.State getState(LoadingLayout layout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 6767,
                       new Class[]{LoadingLayout.class}, ILayout.State.class);
        if (result.isSupported)
        {
            return (ILayout.State) result.result;
        }
        if (null != layout) {
            return layout.getState();
        }
        return null;
    }

    /**
     * Maps the orientation attribute onto LinearLayout's own orientation; only HORIZONTAL gives a
     * row.
     */
    public void initialize(Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6761, new Class[]{
                       Context.class, AttributeSet.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (orientation == HORIZONTAL) {
            this.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            this.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Whether the pull view sits at its trailing end, so a load drag may begin. Padding mode
     * always allows it. In scroll mode a set listener decides through canScrollRight; otherwise
     * horizontal checks that the view cannot scroll further right, and vertical returns false, so
     * vertical scroll mode needs a listener to load.
     */
    @Override
    public boolean isCanLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6765, new Class[0],
                       Boolean.TYPE);
        if (result.isSupported)
        {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.orientation == HORIZONTAL) {
            if (isScroll()) {
                if (null != scrollAbleListener) {
                    return this.scrollAbleListener.canScrollRight(pullView);
                } else {
                    return !ViewCompat.canScrollHorizontally(getPullView(), 1);
                }
            } else {
                return true;
            }
        } else {
            if (isScroll()) {
                if (null != scrollAbleListener) {
                    return this.scrollAbleListener.canScrollRight(pullView);
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Mirror of isCanLoad for the leading end: canScrollLeft on the listener, or the -1 direction
     * for ViewCompat; vertical scroll mode without a listener returns false.
     */
    @Override
    public boolean isCanRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6766, new Class[0],
                       Boolean.TYPE);
        if (result.isSupported)
        {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.orientation == HORIZONTAL) {
            if (isScroll()) {
                if (null != scrollAbleListener) {
                    return this.scrollAbleListener.canScrollLeft(pullView);
                } else {
                    return !ViewCompat.canScrollHorizontally(getPullView(), -1);
                }
            } else {
                return true;
            }
        } else {
            if (isScroll()) {
                if (null != scrollAbleListener) {
                    return this.scrollAbleListener.canScrollLeft(pullView);
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean isEndEnable() {
        return endEnable;
    }

    @Override
    public boolean isLoadEnable() {
        return loadEnable;
    }

    @Override
    public boolean isRefreshEnable() {
        return this.refreshEnable;
    }

    @Override
    public boolean isScroll() {
        return this.scroll;
    }

    /**
     * Marks the data end: the footer enters END, which keeps it in view through onEndingState, and
     * touch is re-enabled.
     */
    @Override
    public void onEndComplete() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6771, new Class[]{},
                       Void.TYPE).isSupported)
        {
            return;
        }
        canTouch = true;
        if (loadingLayout != null) {
            setState(loadingLayout, ILayout.State.END);
        }
    }

    /**
     * Decides whether to take the gesture from the children. While canTouch is false every event
     * is intercepted. A MOVE is taken once the total drag along the axis passes half the touch
     * slop in an enabled direction; scroll mode also requires the pull view to be at the matching
     * end, padding mode checks only the flags. DOWN records the start point that onTouchEvent
     * shares.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6762,
                       new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported)
        {
            return ((Boolean) result.result).booleanValue();
        }
        if (!canTouch) {
            return true;
        }
        if (!isLoadEnable() && !isRefreshEnable()) { return super.onInterceptTouchEvent(ev); }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX(ev.getActionIndex());
                lastMotionY = ev.getY(ev.getActionIndex());
                Logger.debug(getClass().getName(), "onInterceptTouchEvent ACTION_DOWN m_LastMotionX:" + lastMotionX);
                Logger.debug(getClass().getName(), "onInterceptTouchEvent ACTION_DOWN m_LastMotionY:" + lastMotionY);
                break;
            case MotionEvent.ACTION_MOVE: {
                // Deltas are measured from the DOWN point, not the previous MOVE; positive means
                // toward the bottom or right, a pull at the leading edge.
                final float deltaY = ev.getY(ev.getActionIndex()) - lastMotionY;
                final float deltaX = ev.getX(ev.getActionIndex()) - lastMotionX;
                Logger.debug(getClass().getName(), "onInterceptTouchEvent ACTION_MOVE deltaY:" + deltaY);
                Logger.debug(getClass().getName(), "onInterceptTouchEvent ACTION_MOVE deltaX:" + deltaX);
                final float absDiff = Math.abs(deltaY);
                final float absDiffX = Math.abs(deltaX);

                if (isScroll()) {
                    // Scroll mode: an up or left drag at the end starts a load, a down or right
                    // drag at the start a refresh, and the same drag on an ended footer lets it be
                    // pushed back.
                    if ((this.orientation == HORIZONTAL ? deltaX : deltaY) < -touchSlop / 2
                            && isCanLoad() && isLoadEnable()) {
                        Logger.debug(getClass().getName(), "johndoe is LoadEnable");
                        return true;
                    } else if ((this.orientation == HORIZONTAL ? deltaX : deltaY) > touchSlop / 2
                            && isCanRefresh() && isRefreshEnable()) {
                        Logger.debug(getClass().getName(), "johndoe is RefreshEnable");
                        return true;
                    } else if ((this.orientation == HORIZONTAL ? deltaX : deltaY) > touchSlop / 2
                            && isEndState() && isCanLoad()) {
                        Logger.debug(getClass().getName(), "johndoe is end");
                        return true;
                    }
                } else {
                    // Padding mode ignores the pull view's position and checks only the enabled
                    // flags and the end state.
                    if ((this.orientation == HORIZONTAL ? deltaX : deltaY) > touchSlop / 2 && isRefreshEnable()) {
                        return true;
                    } else if ((this.orientation == HORIZONTAL ? deltaX : deltaY) < -touchSlop / 2 && isLoadEnable()) {
                        return true;
                    } else if ((this.orientation == HORIZONTAL ? deltaX : deltaY) < -touchSlop / 2 && isEndState()) { return true; }
                }
            }
                break;
        }
        return false;
    }

    /**
     * For the INNER type, layout is skipped while there are no children, and the first pass with
     * children runs initFromContainer before laying out; other types lay out normally.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(l),
                       Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}, this, changeQuickRedirect,
                       false, 6776, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE,
                                       Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }
        if (layoutType == TYPE_LAYOUT_INNER) {
            // 内部layout层类型
            if (getChildCount() == 0) {
                return;
            } else if (pullView == null) {
                initFromContainer();
                // 如果初始化成功
                if (pullView != null) {
                    super.onLayout(changed, l, t, r, b);
                }
            } else {
                super.onLayout(changed, l, t, r, b);
            }
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * Ends a load: RESET on the footer returns to idle through resetPadding and re-enables touch.
     */
    @Override
    public void onLoadComplete() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6769, new Class[]{},
                       Void.TYPE).isSupported)
        {
            return;
        }
        canTouch = true;
        if (loadingLayout != null) {
            setState(loadingLayout, ILayout.State.RESET);
        }
    }

    /**
     * Ends a refresh: RESET on the header returns to idle through resetPadding and re-enables
     * touch.
     */
    @Override
    public void onRefreshComplete() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6770, new Class[]{},
                       Void.TYPE).isSupported)
        {
            return;
        }
        canTouch = true;
        if (refreshingLayout != null) {
            setState(refreshingLayout, ILayout.State.RESET);
        }
    }

    /**
     * Called by a header or footer when it learns its size. Vertical: resizes its container and
     * subtracts the height from the bottom padding (footer) or top padding (header), so a 150 px
     * header with top padding 0 ends at -150, just hidden above the content. Horizontal sizes go
     * to handleSizeChange.
     */
    @Override
    public void onSizeChange(LoadingLayout layout, float width, float height) {
        if (PatchProxy.proxy(new Object[]{layout, width, height}, this, changeQuickRedirect, false, 6777,
                       new Class[]{LoadingLayout.class, Float.TYPE, Float.TYPE},
                       Void.TYPE).isSupported)
        {
            return;
        }
        if (orientation == HORIZONTAL) {
            handleSizeChange(layout, width, height);
            return;
        }
        if (layout != null) {
            int pLeft = this.getPaddingLeft();
            int pTop = this.getPaddingTop();
            int pRight = this.getPaddingRight();
            int pBottom = this.getPaddingBottom();

            if (loadingLayout == layout) {
                setGroupSize(footerContainer, (int) width, (int) height);
                pBottom += -(int) height + 0;
                Logger.debug(getClass().getName(), "pTop:" + pTop);
            } else if (refreshingLayout == layout) {
                Logger.debug("**johndoe**", "onSizeChange height:" + height);
                Logger.debug("**johndoe**", "onSizeChange height:" + height);

                setGroupSize(headerContainer, (int) width, (int) height);
                pTop += -(int) height + 0;
                Logger.debug(getClass().getName(), "pBottom:" + pBottom);
            } else {
                return;
            }
            setPaddingAndNotify(pLeft, pTop, pRight, pBottom);
        }
    }

    /**
     * Drives the drag once the gesture belongs to this view. DOWN records the start and returns
     * true to keep receiving events. MOVE shifts header or footer by the total drag and sets
     * PULL_TO_REFRESH or RELEASE_TO_REFRESH against loadHeight × loadRatio. UP or CANCEL after
     * movement blocks touch and posts run to settle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6763,
                       new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported)
        {
            return ((Boolean) result.result).booleanValue();
        }
        if (!canTouch) {
            return true;
        }
        if (!isLoadEnable() && !isRefreshEnable()) { return super.onTouchEvent(ev); }
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = ev.getY(ev.getActionIndex());
                lastMotionX = ev.getX(ev.getActionIndex());
                Logger.debug(getClass().getName(), "onTouchEvent ACTION_DOWN m_LastMotionX:" + lastMotionX);
                Logger.debug(getClass().getName(), "onTouchEvent ACTION_DOWN m_LastMotionY:" + lastMotionY);
                return true;
            case MotionEvent.ACTION_MOVE: {
                boolean handled = true;
                final float y = ev.getY(ev.getActionIndex());
                final float x = ev.getX(ev.getActionIndex());

                final float deltaY = y - lastMotionY;
                final float deltaX = x - lastMotionX;
                final float absDiff = Math.abs(deltaY);
                final float absDiffX = Math.abs(deltaX);

                Logger.debug(getClass().getName(), "onTouchEvent ACTION_MOVE deltaY:" + deltaY);
                Logger.debug(getClass().getName(), "onTouchEvent ACTION_MOVE deltaX:" + deltaX);
                if (isScroll()) {
                    Logger.debug(getClass().getName(),
                            "onTouchEvent ACTION_MOVE getScrollY():" + getScrollY());
                    // Load drag in scroll mode: the layout scrolls to the absolute drag distance,
                    // since the delta is total displacement. With a 100 px footer, a 130 px drag
                    // gives scroll 130 > 100 and RELEASE_TO_REFRESH, while 80 px gives
                    // PULL_TO_REFRESH.
                    if ((this.orientation == HORIZONTAL ? deltaX : deltaY) < -touchSlop / 2 && isCanLoad()) {
                        // 上拉 支持的情况下
                        Logger.debug(getClass().getName(), "johndoe  isCanLoad");
                        currentLayout = loadingLayout;
                        if (orientation == HORIZONTAL) {
                            scrollAndNotify((int) absDiffX, 0);
                        } else {
                            scrollAndNotify(0, (int) absDiff);
                        }
                        if (Math.abs(orientation == HORIZONTAL ? getScrollX() : getScrollY()) > loadingLayout.getLoadHeight() * loadRatio) {
                            setState(loadingLayout, ILayout.State.RELEASE_TO_REFRESH);
                        } else {
                            setState(loadingLayout, ILayout.State.PULL_TO_REFRESH);
                        }
                        isMoving = true;
                    } else if ((this.orientation == HORIZONTAL ? deltaX : deltaY) > touchSlop / 2
                            && isEndState() && isCanLoad()) {
                        // Reverse drag while the footer is in END: once the footer is at least its
                        // load height into view it is reset and the event is reported unhandled;
                        // otherwise the content scrolls back by the drag.
                        currentLayout = refreshingLayout;
                        Logger.debug(getClass().getName(), "johndoe isCanLoad isEnd()");
                        // 如果尾部加载控件暴露出来了 则隐藏之
                        if (Math.abs(orientation == HORIZONTAL ? getScrollX() : getScrollY()) >= loadingLayout.getLoadHeight() * loadRatio) {
                            setState(loadingLayout, ILayout.State.RESET);
                            isMoving = true;
                            handled = false;

                        } else {
                            if (orientation == HORIZONTAL) {
                                scrollAndNotify(-(int) deltaX, 0);
                            } else {
                                scrollAndNotify(0, -(int) deltaY);
                            }
                            isMoving = true;
                        }
                    } else if ((this.orientation == HORIZONTAL ? deltaX : deltaY) > touchSlop / 2 && isCanRefresh()) {
                        Logger.debug(getClass().getName(), "johndoe  isCanRefresh()");
                        currentLayout = refreshingLayout;
                        final int newScrollY = orientation == HORIZONTAL ? getScrollX() : getScrollY();
                        final int containerHeight = contentContainer.getHeight();

                        final int refreshingLayoutHeight = orientation == HORIZONTAL ? getScrollX()
                                : getScrollY();
                        if (orientation == HORIZONTAL) {
                            // Refresh drag is damped: a 240 px pull scrolls to -120, which with a
                            // 100 px header passes the threshold and gives RELEASE_TO_REFRESH.
                            scrollAndNotify(-(int) (deltaX / DAMPING_FACTOR), 0);
                        } else {
                            scrollAndNotify(0, -(int) (deltaY / DAMPING_FACTOR));
                        }
                        if (Math.abs(orientation == HORIZONTAL ? getScrollX() : getScrollY()) > refreshingLayout.getLoadHeight() * loadRatio) {
                            setState(refreshingLayout, ILayout.State.RELEASE_TO_REFRESH);
                        } else {
                            setState(refreshingLayout, ILayout.State.PULL_TO_REFRESH);
                        }
                        isMoving = true;
                    } else {
                        handled = false;
                    }
                } else {
                    // Padding-mode refresh: the leading padding becomes the total drag, replacing
                    // the negative value that hid the header. A 130 px pull with a 100 px header
                    // gives padding 130 and RELEASE_TO_REFRESH, while 60 px gives PULL_TO_REFRESH.
                    if ((this.orientation == HORIZONTAL ? deltaX : deltaY) > touchSlop / 2) {
                        currentLayout = refreshingLayout;
                        if (orientation == HORIZONTAL) {
                            setPaddingAndNotify((int) deltaX, this.getPaddingTop(), this.getPaddingRight(),
                                    this.getPaddingBottom());
                        } else {
                            setPaddingAndNotify(this.getPaddingLeft(), (int) deltaY, this.getPaddingRight(),
                                    this.getPaddingBottom());
                        }
                        if (orientation == HORIZONTAL) {
                            if (Math.abs(this.getPaddingLeft()) > refreshingLayout.getLoadHeight() * loadRatio) {
                                setState(refreshingLayout, ILayout.State.RELEASE_TO_REFRESH);
                            } else {
                                setState(refreshingLayout, ILayout.State.PULL_TO_REFRESH);
                            }
                        } else {
                            if (Math.abs(this.getPaddingTop()) > refreshingLayout.getLoadHeight() * loadRatio) {
                                setState(refreshingLayout, ILayout.State.RELEASE_TO_REFRESH);
                            } else {
                                setState(refreshingLayout, ILayout.State.PULL_TO_REFRESH);
                            }
                        }
                        isMoving = true;
                    } else if (this.orientation == HORIZONTAL ?
                            deltaX < -touchSlop / 2 && preMotionX != -1 && isLoadEnable() :
                            deltaY < -touchSlop / 2 && preMotionY != -1 && isLoadEnable()) {
                        // 向上滑动
                        currentLayout = loadingLayout;
                        // A padding-mode load needs preMotion to be set, so it starts on the
                        // second MOVE of a gesture at the earliest. The trailing padding becomes
                        // the drag length and is checked against the footer's load height, as for
                        // the header.
                        Logger.debug(getClass().getName(), "y:" + y);
                        Logger.debug(getClass().getName(), "m_PreMotionY:" + preMotionY);
                        Logger.debug(getClass().getName(), "onTouchEvent ACTION_MOVE up deltaYZ:" + absDiff);
                        Logger.debug(getClass().getName(), "onTouchEvent ACTION_MOVE up getPaddingBottom() + deltaYZ:"
                                + this.getPaddingBottom());
                        if (orientation == HORIZONTAL) {
                            setPaddingAndNotify(this.getPaddingLeft(), this.getPaddingTop(),
                                    (int) absDiffX, this.getPaddingBottom());
                        } else {
                            setPaddingAndNotify(this.getPaddingLeft(), this.getPaddingTop(),
                                    this.getPaddingRight(), (int) absDiff);
                        }
                        if (orientation == HORIZONTAL) {
                            if (Math.abs(this.getPaddingRight()) > loadingLayout.getLoadHeight() * loadRatio) {
                                setState(loadingLayout, ILayout.State.RELEASE_TO_REFRESH);
                            } else {
                                setState(loadingLayout, ILayout.State.PULL_TO_REFRESH);
                            }
                        } else {
                            if (Math.abs(this.getPaddingBottom()) > loadingLayout.getLoadHeight() * loadRatio) {
                                setState(loadingLayout, ILayout.State.RELEASE_TO_REFRESH);
                            } else {
                                setState(loadingLayout, ILayout.State.PULL_TO_REFRESH);
                            }
                        }
                        isMoving = true;
                    } else if ((this.orientation == HORIZONTAL ? deltaX : deltaY) < -touchSlop / 2
                            && isEndState()) {
                        // Reverse drag in padding mode on an ended footer: resets it once the
                        // scroll offset reaches its load height, otherwise sets the leading
                        // padding to the negative drag.
                        currentLayout = refreshingLayout;
                        Logger.debug(getClass().getName(), "johndoe isCanLoad isEnd()");
                        // 如果尾部加载控件暴露出来了 则隐藏之
                        if (Math.abs(orientation == HORIZONTAL ? getScrollX() : getScrollY()) >= loadingLayout.getLoadHeight()) {
                            setState(loadingLayout, ILayout.State.RESET);
                            isMoving = true;
                            handled = false;

                        } else {
                            if (orientation == HORIZONTAL) {
                                setPaddingAndNotify((int) deltaX, this.getPaddingTop(), this.getPaddingRight(),
                                        this.getPaddingBottom());
                            } else {
                                setPaddingAndNotify(this.getPaddingLeft(), (int) deltaY, this.getPaddingRight(),
                                        this.getPaddingBottom());
                            }

                            isMoving = true;
                        }
                    } else {
                        handled = false;
                    }
                }
                // Stored after every MOVE so the next one can tell it is not the first of the
                // gesture.
                preMotionX = x;
                preMotionY = y;
                return handled;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing preMotion means the next gesture's first MOVE cannot start a
                // padding-mode load.
                preMotionX = -1;
                preMotionY = -1;
                Logger.debug(getClass().getName(), "onTouchEvent ACTION_MOVE m_IsMoving:" + isMoving);
                // Only a gesture that moved something is settled; touch stays blocked until run
                // resets or a complete callback arrives. UP and CANCEL then return false.
                if (isMoving) {
                    canTouch = false;
                    this.handler.post(this);
                }
                isMoving = false;
                break;
        }
        return false;
    }

    /**
     * Settle animation posted after release, one step per animation frame; horizontal layouts go
     * to animateHorizontal. If the current layout is in RELEASE_TO_REFRESH, it animates the y
     * offset (scrollY, or top or bottom padding) to the target and then enters REFRESHING;
     * otherwise it resets to idle.
     */
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6774, new Class[]{},
                       Void.TYPE).isSupported)
        {
            return;
        }
        if (orientation == HORIZONTAL) {
            animateHorizontal();
            return;
        }
        if (getState(currentLayout) == ILayout.State.RELEASE_TO_REFRESH) {
            int targetY = 0;
            // Scroll-mode target is +loadHeight for the footer and -loadHeight for the header.
            // Padding mode targets -loadHeight, after which onRefreshingState sets the final
            // padding.
            if (isScroll()) {
                if (currentLayout != this.refreshingLayout) {
                    // 向上滚动
                    targetY = currentLayout.getLoadHeight();
                } else {
                    // 向下滚动
                    targetY = -currentLayout.getLoadHeight();
                }
            } else {
                targetY = -currentLayout.getLoadHeight();
            }

            // 回滚
            if (animStartTime == -1) {
                // 开始回滚动画
                animStartTime = System.currentTimeMillis();
            } else {
                if (interpolator == null) {
                    interpolator = new DecelerateInterpolator();
                }
                // Example: 900 ms of 1200 gives 750, and the DecelerateInterpolator turns 0.75
                // into 1 - 0.25² = 0.9375 of the remaining distance.
                long normalizedTime = (1000 * (System.currentTimeMillis() - animStartTime)) / animDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), targetY);
                if (isScroll()) {
                    currentY = getScrollY();
                } else {
                    if (currentLayout == refreshingLayout) {
                        currentY = getPaddingTop();
                    } else {
                        currentY = getPaddingBottom();
                    }
                }
                // Each frame re-reads the live offset and closes that fraction of the gap: from
                // 130 toward -100 with fraction 0.5, 130 - round(230 × 0.5) = 15. At fraction 1
                // the result equals the target.
                currentY = currentY - Math.round((currentY - targetY) * interpolator.getInterpolation(normalizedTime / 1000f));
                Logger.debug(getClass().getName(), "mCurrentY:" + currentY);
                if (isScroll()) {
                    scrollAndNotify(0, currentY);
                } else {
                    setPaddingAndNotify(getPaddingLeft(), currentLayout == refreshingLayout ? currentY : getPaddingTop(),
                            getPaddingRight(), currentLayout == loadingLayout ? currentY : getPaddingBottom());
                }
            }
            // Re-posts until the offset reaches the target; then REFRESHING positions the layout
            // and calls the listener, and the animation fields go back to idle.
            if ((targetY) != currentY) {
                ViewCompat.postOnAnimation(PullToRefresh.this,
                        this);
            } else {
                setState(currentLayout, ILayout.State.REFRESHING);
                animStartTime = -1;
                currentY = -1;
                currentLayout = null;
            }
        } else {
            // Not released, or no current layout: RESET hides both ends and unblocks touch.
            setState(currentLayout, ILayout.State.RESET);
            currentLayout = null;
            canTouch = true;
        }
    }

    /**
     * This and the other StateLayout setters forward to the delegate when it exists, then return
     * this so calls can be chained.
     */
    @Override
    public StateLayout setContentView(View resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 6779,
                       new Class[]{View.class}, StateLayout.class);
        if (result.isSupported)
        {
            return (StateLayout) result.result;
        }
        if (null != stateDelegate) {
            stateDelegate.setContentView(resId);
        }
        return this;
    }

    @Override
    public StateLayout setEmptyListener(int viewId, OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewId, listener}, this, changeQuickRedirect, false,
                       6782, new Class[]{Integer.TYPE, OnClickListener.class}, StateLayout.class);
        if (result.isSupported)
        {
            return (StateLayout) result.result;
        }
        if (null != stateDelegate) {
            stateDelegate.setEmptyListener(viewId, listener);
        }
        return this;
    }

    @Override
    public StateLayout setEmptyListener(View view, OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, listener}, this, changeQuickRedirect, false,
                       6781, new Class[]{View.class, OnClickListener.class}, StateLayout.class);
        if (result.isSupported)
        {
            return (StateLayout) result.result;
        }
        if (null != stateDelegate) {
            stateDelegate.setEmptyListener(view, listener);
        }
        return this;
    }

    /**
     * The delegate's empty view is added into the content container by setState(int), not here.
     */
    @Override
    public StateLayout setEmptyView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6783,
                       new Class[]{View.class}, StateLayout.class);
        if (result.isSupported)
        {
            return (StateLayout) result.result;
        }
        if (null != stateDelegate) {
            stateDelegate.setEmptyView(view);
        }
        return this;
    }

    /**
     * Enables END handling; isEndState also requires the footer to be in END.
     */
    @Override
    public void setEndEnable(boolean isEnd) {
        this.endEnable = isEnd;
    }

    @Override
    public StateLayout setErrorListener(int viewId, OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewId, listener}, this, changeQuickRedirect, false,
                       6786, new Class[]{Integer.TYPE, OnClickListener.class}, StateLayout.class);
        if (result.isSupported)
        {
            return (StateLayout) result.result;
        }
        if (null != stateDelegate) {
            stateDelegate.setErrorListener(viewId, listener);
        }
        return this;
    }

    @Override
    public StateLayout setErrorListener(View view, OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, listener}, this, changeQuickRedirect, false,
                       6785, new Class[]{View.class, OnClickListener.class}, StateLayout.class);
        if (result.isSupported)
        {
            return (StateLayout) result.result;
        }
        if (null != stateDelegate) {
            stateDelegate.setErrorListener(view, listener);
        }
        return this;
    }

    @Override
    public StateLayout setErrorView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6787,
                       new Class[]{View.class}, StateLayout.class);
        if (result.isSupported)
        {
            return (StateLayout) result.result;
        }
        if (null != stateDelegate) {
            stateDelegate.setErrorView(view);
        }
        return this;
    }

    /**
     * Turns load drags off; with refresh also off, both touch methods fall back to LinearLayout
     * behaviour.
     */
    @Override
    public void setLoadEnabled(boolean enabled) {
        this.loadEnable = enabled;
    }

    /**
     * Replaces the footer widget: clears the footer container, registers this view for its size
     * reports so onSizeChange can hide it, and adds it.
     */
    @Override
    public void setLoadingLayout(LoadingLayout load) {
        if (PatchProxy.proxy(new Object[]{load}, this, changeQuickRedirect, false, 6772, new Class[]{
                       LoadingLayout.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (footerContainer != null) {
            footerContainer.removeAllViews();
            this.loadingLayout = load;
            this.loadingLayout.setOnSizeChanged(this);
            if (loadingLayout != null) {
                footerContainer.addView(loadingLayout);
            }
        }
    }

    @Override
    public void setOnLoadListener(OnLoadListener.LoadCallback<View> listener) {
        this.loadListener = listener;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener.RefreshCallback<View> listener) {
        this.refreshListener = listener;
    }

    @Override
    public void setRefreshEnable(boolean enabled) {
        this.refreshEnable = enabled;
    }

    /**
     * Replaces the header widget: clears the header container, registers this view for its size
     * reports so onSizeChange can hide it, and adds it.
     */
    @Override
    public void setRefreshingLayout(LoadingLayout loading) {
        if (PatchProxy.proxy(new Object[]{loading}, this, changeQuickRedirect, false, 6773, new Class[]{
                       LoadingLayout.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (headerContainer != null) {
            headerContainer.removeAllViews();
            this.refreshingLayout = loading;
            this.refreshingLayout.setOnSizeChanged(this);
            if (refreshingLayout != null) {
                headerContainer.addView(refreshingLayout);
            }
        }
    }

    /**
     * Chooses scroll mode (true) or padding mode; switching moves nothing that is already offset.
     */
    @Override
    public void setScroll(boolean isScroll) {
        this.scroll = isScroll;
    }

    /**
     * Lets the app decide in scroll mode whether the pull view is at its start or end, in place of
     * the ViewCompat checks.
     */
    public void setScrollAbleListener(IScrollAble scrollListener) {
        this.scrollAbleListener = scrollListener;
    }

    /**
     * Switches the state view. While the content container holds only the pull view, the
     * delegate's empty and error views are added beside it; once any is added the count is above
     * one, so this does not repeat. Values 0 and 2 select padding mode and any other value selects
     * scroll mode, before the delegate applies the state.
     */
    @Override
    public StateLayout setState(int state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 6789,
                       new Class[]{Integer.TYPE}, StateLayout.class);
        if (result.isSupported)
        {
            return (StateLayout) result.result;
        }
        if (contentContainer != null && contentContainer.getChildCount() == 1) {
            if (stateDelegate.getEmptyView() != null) {
                contentContainer.addView(stateDelegate.getEmptyView());
            }
            if (stateDelegate.getErrorView() != null) {
                contentContainer.addView(stateDelegate.getErrorView());
            }
        }
        if (state != 0 && state != 2) {
            setScroll(true);
        } else {
            setScroll(false);
        }
        if (stateDelegate != null) {
            stateDelegate.setState(state);
        }
        return this;
    }

    /**
     * Central state hub: applies the state to the layout, then reacts. RESET and NONE unblock
     * touch and return to idle through resetPadding; PULL and RELEASE reach empty hooks;
     * REFRESHING positions the layout and fires callbacks; END unblocks touch and keeps the footer
     * shown. The layout's own state is set only when it is non-null, but the reactions still run.
     */
    @Override
    public void setState(LoadingLayout layout, ILayout.State state) {
        if (PatchProxy.proxy(new Object[]{layout, state}, this, changeQuickRedirect, false, 6768, new Class[]{
                       LoadingLayout.class, ILayout.State.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (null != layout) {
            layout.setState(state);
        }

        // reset
        if (state == ILayout.State.RESET || state == ILayout.State.NONE) {
            canTouch = true;
            resetPadding(layout);
            return;
        }

        if (state == ILayout.State.PULL_TO_REFRESH) {
            onPullToRefresh(layout);
        } else if (state == ILayout.State.RELEASE_TO_REFRESH) {
            onReleaseToRefresh(layout);
        } else if (state == ILayout.State.REFRESHING) {
            onRefreshingState(layout);
        } else if (state == ILayout.State.END) {
            canTouch = true;
            onEndingState(layout);
        }
    }

}

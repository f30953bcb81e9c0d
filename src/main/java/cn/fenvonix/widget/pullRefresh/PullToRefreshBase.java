/*
 * Implements a vertical pull-to-refresh container: a header holding the refresh layout, a content
 * frame holding the pulled view, and a footer holding the load-more layout, stacked in a
 * LinearLayout. Touch moves either scroll the whole view (scroll mode) or change its top and
 * bottom padding (padding mode) to reveal the header or footer. Moves set the layout's state to
 * PULL_TO_REFRESH or RELEASE_TO_REFRESH. On release, run() either animates to the layout's load
 * height and enters REFRESHING, or resets. computeScroll() drives the Scroller animations, fires
 * the refresh callback once the header is fully shown, and clears currentLayout after a reset.
 * Empty, error and content views are forwarded to a DefaultStateLayout delegate.
 */
package cn.fenvonix.widget.pullRefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import android.widget.Scroller;

import cn.fenvonix.widget.WidgetResources;
import cn.fenvonix.widget.pullRefresh.ILayout.State;
import cn.fenvonix.widget.pullRefresh.log.Logger;

/**
 * Abstract base; subclasses supply the pulled view through createPullView(), and through
 * isCanLoad()/isCanRefresh() decide when a drag may start loading or refreshing.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements LoadingLayout.OnSizeChangeListener, OnLoadListener<T>,
		OnRefreshListener<T>, StateLayout, Runnable {

	static final float DEFAULT_RATIO = 2.0f;
	public static final int TYPE_LAYOUT_DEFAULT = 1;
	public static final int TYPE_LAYOUT_INNER = 2;
	public static final int TYPE_LAYOUT_OUTNER = 1;

	static float DEFAULT_OFFSET = 50;
	// 获取加载条的高度的 阀值
	static int RELEASE_FACTOR = 1;
	
	/**
	 * 自动刷新和重置布局的动画执行时间。
	 */
	private final boolean initialized = true;
	private final int initialValue = 0;
	/**
	 * Denominator of run()'s time normalization: the release animation reaches the end of its
	 * curve after 1200 ms.
	 */
	private final long autoRefreshDuration = 1200;
	/**
	 * Milliseconds per 1000 px of load height in resetLayout(); a 120 px layout resets in 120 *
	 * 250 / 1000 = 30 ms.
	 */
	private final long resetDuration = 250;
	private boolean loadEnabled = true;
	private boolean refreshEnabled = true;
	private boolean endEnabled = true;
	/**
	 * Runs this view's run() after a drag is released and re-posts nothing itself; run()
	 * re-schedules through postOnAnimation.
	 */
	private final Handler handler;
	/**
	 * Carries resetTask when a reset is delayed by the layout's getDelayReset().
	 */
	private final Handler delayHandler;
	private LoadingLayout refreshingLayout;
	private LoadingLayout loadingLayout;
	/**
	 * Set only on ACTION_DOWN, so every move delta is measured from where the gesture started, not
	 * from the previous move.
	 */
	private float lastMotionY = -1;
	private float lastMotionX = -1;
	private int activePointerIndex = -1;
	private float preMotionX = -1;
	/**
	 * -1 means no ACTION_MOVE has been seen yet in this gesture; padding-mode pull-up waits for
	 * one before it starts.
	 */
	private float preMotionY = -1;
	/**
	 * True once a move has changed the layout during this gesture; ACTION_UP only starts run()
	 * when it is set.
	 */
	private boolean isMoving = false;
	/**
	 * startTime and currentY use -1 to mean no release animation is running; run() resets both
	 * when it finishes.
	 */
	private long startTime = -1;
	private int currentY = -1;
	private boolean scrollEnabled = true;
	/**
	 * The header or footer layout being pulled or animated; null while idle, which makes
	 * getState(currentLayout) return null.
	 */
	private LoadingLayout currentLayout;
	/**
	 * Cleared on release so touches are swallowed until a complete, reset or end callback sets it
	 * back.
	 */
	private boolean touchable = true;
	private long refreshScrollDuration = 250;
	private Interpolator interpolator = null;
	/**
	 * TYPE_LAYOUT_OUTNER builds the content frame in code; TYPE_LAYOUT_INNER finds it among XML
	 * children during the first layout pass.
	 */
	private int layoutType = 1;
	/**
	 * Guards computeScroll() so refreshListener.onRefresh fires once per refresh; every state
	 * change except REFRESHING clears it.
	 */
	private boolean isRefreshing = false;
	private OnRefreshListener.RefreshCallback<T> refreshListener;
	private OnLoadListener.LoadCallback<T> loadListener;
	private int touchSlop;
	private Scroller scroller;
	private T pullView;
	private FrameLayout contentContainer;
	private final FrameLayout headerContainer;
	private final FrameLayout footerContainer;
	/**
	 * In inner mode this stays null until initInnerContainer() runs, so the forwarding methods
	 * return null or do nothing before the first layout.
	 */
	private StateLayout delegate;

	/**
	 * One task reused for every delayed reset; setLayout() picks which layout it resets.
	 */
	private ResetTask resetTask = new ResetTask();
	
	// xml
	private int orientation;
	
	/**
	 * Code-only construction always uses the outer layout: builds the three frames, sets their
	 * params, creates the Scroller, adds header/content/footer and wraps the pulled view in the
	 * state delegate.
	 */
	public PullToRefreshBase(Context context) {
		super(context);
		headerContainer = new FrameLayout(context);
		footerContainer = new FrameLayout(context);
		contentContainer = new FrameLayout(context);
		
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		handler = new Handler();
		delayHandler = new Handler();
		setupLayoutParams(context, null);
		initialize(context, null);
		addChildViews(context, null);
		delegate = new DefaultStateLayout<T>(getPullView());
	}

	/**
	 * Reads the XML flag and orientation first because layoutType decides whether the content
	 * frame is built here or found later in initInnerContainer().
	 */
	public PullToRefreshBase(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		
		if (attrs != null) {
			// obtainStyledAttributes must be paired with recycle(), done right after the two
			// values are read.
			TypedArray attr = context.obtainStyledAttributes(attrs, WidgetResources.ChartViewStyleable.WIDGET_PullRefresh);
			boolean isContainer = attr.getBoolean(WidgetResources.ChartViewStyleable.WIDGET_PullRefresh_is_xmlcontainer, false);
			orientation = attr.getInteger(WidgetResources.ChartViewStyleable.WIDGET_PullRefresh_orientation, 1);
			attr.recycle();
			if(isContainer){
				layoutType = TYPE_LAYOUT_INNER;
			}
		}
		
		headerContainer = new FrameLayout(context);
		footerContainer = new FrameLayout(context);
		
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		handler = new Handler();
		delayHandler = new Handler();
		// Inner mode skips building the content frame and its params here; onLayout() does it once
		// the XML children exist.
		if(layoutType == TYPE_LAYOUT_OUTNER){
			contentContainer = new FrameLayout(context);
			setupLayoutParams(context, attrs);
		}
		initialize(context, attrs);
		addChildViews(context, attrs);
		if(layoutType == TYPE_LAYOUT_OUTNER){
			delegate = new DefaultStateLayout<T>(getPullView());
		}
	}
	
	/**
	 * Runs at most once, from onLayout(), when the XML child holding the container id is present;
	 * afterwards pullView is non-null and the early return stops repeats.
	 */
	private void initInnerContainer(){
		if(layoutType != TYPE_LAYOUT_INNER || pullView != null){
			return ;
		}
		contentContainer = (FrameLayout)findViewById(WidgetResources.Id.widget_pullrefresh_container_id);
		int intChildCount = getChildCount();
		// With && binding tighter than ||, this throws whenever the container id is missing, and
		// also when there is more than one direct child outside the layout editor.
		if (intChildCount > 1 && !isInEditMode() || contentContainer == null) {
			throw new IllegalStateException("PullToRefresh can host only one direct child or can.t find widget_pullrefresh_container_id");
		}
		setupLayoutParams(getContext(),null);
	        
		// The container's first child becomes the pulled view; the cast to T is unchecked, so a
		// child of the wrong type fails only when used as T.
		pullView = (T)contentContainer.getChildAt(0);
		delegate = new DefaultStateLayout<T>(getPullView());
		// Header goes in at index 0 so it sits above the XML content, and the footer is appended
		// last below it.
		this.addView(headerContainer, 0);
		
        // refresh view
		createPullView(getContext(),null);
		
        addLoadingLayout(getContext(),null);
		this.addView(footerContainer, -1);	
	}
	
	/**
	 * Scroll-mode move: shifts the whole view and tells the active layout the new offset so it can
	 * update its visuals.
	 */
	private void scrollAndNotify(int x, int y){
		scrollTo(x, y);
		if(currentLayout != null){
			currentLayout.onChanged(y);
		}
	}
	
	/**
	 * Padding-mode move: the header layout is told the top padding and the footer layout the
	 * bottom padding; with no active layout nothing is notified.
	 */
	private void setPaddingAndNotify(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
		if (currentLayout == refreshingLayout) {
			if (currentLayout != null) {
				currentLayout.onChanged(top);
			}
		} else if (currentLayout == loadingLayout) {
			if (currentLayout != null) {
				currentLayout.onChanged(bottom);
			}
		}
	}
	
	/**
	 * Header and footer take their natural height while the content frame gets weight 1, so it
	 * fills what is left of the LinearLayout.
	 */
	private void setupLayoutParams(@NonNull Context context, @Nullable AttributeSet attrs) {
		setViewLayoutParams(headerContainer, headerContainer.getLayoutParams() != null ? headerContainer.getLayoutParams() : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setViewLayoutParams(footerContainer, footerContainer.getLayoutParams() != null ? footerContainer.getLayoutParams() : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Existing params are reused when present; the cast assumes LinearLayout params, which new
		// ones and those of children inflated inside this view are.
		LayoutParams layoutParams= (LayoutParams)((contentContainer.getLayoutParams() != null ? contentContainer.getLayoutParams() : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)));
		layoutParams.weight = 1.0f;
		setViewLayoutParams(contentContainer, layoutParams);
	}

	/**
	 * The refresh layout is always created, but it is only attached to the view tree here in outer
	 * mode; inner mode attaches the header in initInnerContainer().
	 */
	private void addChildViews(Context context, @Nullable AttributeSet attrs) {
		addRefreshingLayout(context, attrs);
		if (layoutType == TYPE_LAYOUT_OUTNER) {
			this.addView(headerContainer, 0);
			addRefreshView(context, attrs);
			this.addView(contentContainer, 1);
			addLoadingLayout(context, attrs);
			this.addView(footerContainer, -1);
		}
	}
	
	/**
	 * Creates params when the view has none, then overwrites width and height either way.
	 */
	private void setViewSize(final ViewGroup view, final int width, final int height) {
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if(params == null) {
				params = new ViewGroup.LayoutParams(width, height);
			}
			params.width = width;
			params.height = height;
			setViewLayoutParams(view, params);
		}
	}
	
	private void setViewLayoutParams(final ViewGroup view, final ViewGroup.LayoutParams params) {
		if (view != null) {
			view.setLayoutParams(params);
		}
	}
	
	/**
	 * RESET follows the scroller back to its final Y and, once that is 0, stops the layout, drops
	 * currentLayout and re-enables touch. REFRESHING follows the scroller toward the header and
	 * fires onRefresh only when the offset equals the load height. Any other state returns without
	 * invalidating.
	 */
	private void handleScrollState(@NonNull State state, boolean isRequestLayout){
		if (state == ILayout.State.RESET) {
			scrollAndNotify(0, scroller.getCurrY());
			if (scroller.getCurrY() == 0) {
				currentLayout.onStop();
				currentLayout = null;
				touchable = true;
			}
			if (!isRequestLayout) {
				return;
			}
		} else if (state == ILayout.State.REFRESHING) {
			scrollAndNotify(0, scroller.getCurrY());
			// Exact equality is required, so onRefresh waits for the frame where the scroller
			// lands on the load height; isRefreshing stops a second call on later frames.
			if (currentLayout != null && Math.abs(scroller.getCurrY()) == currentLayout.getLoadHeight()) {
				Logger.debug(this.getClass().getName(), "test computeScrollOffset onRefresh1:" + scroller.getCurrY());
				if (refreshListener != null && !isRefreshing) {
					Logger.debug(this.getClass().getName(), "test computeScrollOffset onRefresh:" + scroller.getCurrY());
					refreshListener.onRefresh(PullToRefreshBase.this);
					isRefreshing = true;
				}
			}
			if (!isRequestLayout) {
				return;
			}
		} else {
			return;
		}
		postInvalidate();
	}
	
	/**
	 * Scroll mode animates scrollY back to 0 and leaves cleanup to computeScroll(). Padding mode
	 * jumps the padding to minus the load height, hiding the layout, and stops it at once.
	 */
	private void resetLayout(LoadingLayout layout){
		if (layout != null) {
			if (isScroll()) {
				Logger.verbose(this.getClass().getName(), "test 1 onReset getScrollY():" + getScrollY());
				Logger.verbose(this.getClass().getName(), "test 1 onReset getScrollY() + layout.getLoadHeight():" + getScrollY() + layout.getLoadHeight());
				// Duration grows with load height; see resetDuration for a worked example.
				float duration = (layout.getLoadHeight() * resetDuration) / 1000;
				scroller.startScroll(0, getScrollY(), 0, 0 - getScrollY(), (int) duration);
				postInvalidate();
			} else {
				if (layout == refreshingLayout) {
					setPaddingAndNotify(getPaddingLeft(), -layout.getLoadHeight(), getPaddingRight(), getPaddingBottom());
				} else if (layout == loadingLayout) {
					setPaddingAndNotify(getPaddingLeft(), getPaddingTop(), getPaddingRight(), -layout.getLoadHeight());
				}
				if (currentLayout != null) {
					currentLayout.onStop();
				}
				touchable = true;
			}
		}
	}
	
	/**
	 * The second argument holds the state before the change, as setState() passes it. A layout
	 * leaving REFRESHING or RELEASE_TO_REFRESH with a positive delay is reset later through
	 * resetTask, so its finished look stays visible for that delay.
	 */
	private void onResetState(@Nullable LoadingLayout layout, @NonNull State toState) {
		isRefreshing = false;
		if (layout != null) {
			Logger.verbose(this.getClass().getName(), "onReset getDelayReset:" + layout.getDelayReset());
			if (layout.getDelayReset() > 0 && (toState == State.REFRESHING || toState == State.RELEASE_TO_REFRESH)) {
				Logger.verbose(this.getClass().getName(), "onReset lastState:" + toState);
				resetTask.setLayout(layout);
				delayHandler.postDelayed(resetTask, layout.getDelayReset());
			} else {
				Logger.verbose(this.getClass().getName(), "onReset");
				resetLayout(layout);
			}
		}
	}
	
	private void onPullState(@Nullable LoadingLayout layout, @NonNull State toState) {
	}
	
	private void onReleaseState(@Nullable LoadingLayout layout, @NonNull State toState) {
	}
	
	/**
	 * Loading layout: the footer is shown at once and onLoad is called immediately. Refresh layout
	 * in scroll mode: the scroller animates to minus the load height, and computeScroll() calls
	 * onRefresh on arrival. In padding mode, top padding 0 shows the header and onRefresh is
	 * called at once.
	 */
	private void onRefreshingState(@Nullable LoadingLayout layout, @NonNull State toState) {
		if (layout == loadingLayout) {
			if (isScroll()) {
				scrollAndNotify(0, loadingLayout.getLoadHeight());
			} else {
				setPaddingAndNotify(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
			}
			if (loadListener != null) {
				loadListener.onLoad(PullToRefreshBase.this);
			}
		} else if (layout == refreshingLayout) {
			Logger.verbose(this.getClass().getName(), "test onRefreshing");
			Logger.verbose(this.getClass().getName(), "test 1 onRefreshing getScrollY():" + getScrollY());
			Logger.verbose(this.getClass().getName(), "test 1 onRefreshing dy:" + (-refreshingLayout.getLoadHeight() - getScrollY()));
			if (isScroll()) {
				Logger.verbose(this.getClass().getName(), "test 1 onRefreshing getScrollY():" + getScrollY());
				Logger.verbose(this.getClass().getName(), "test 1 onRefreshing dy:" + (-refreshingLayout.getLoadHeight() - getScrollY()));
				// The distance is measured from the current scrollY, so a header pulled past its
				// height (say scrollY -200, height 120) scrolls back by +80 to -120.
				scroller.startScroll(0, getScrollY(), 0, -refreshingLayout.getLoadHeight() - getScrollY(), (int) refreshScrollDuration);
				postInvalidate();
			} else {
				setPaddingAndNotify(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());				
				if (refreshListener != null) {
					refreshListener.onRefresh(PullToRefreshBase.this);
				}
			}
		}
	}
	
	/**
	 * END keeps the footer shown (scrolled by its height, or bottom padding 0) and leaves touch
	 * enabled so the user can keep interacting.
	 */
	private void onEndState(@Nullable LoadingLayout layout, @NonNull State toState) {
		isRefreshing = false;
		if (layout == loadingLayout) {
			if (isScroll()) {
				scrollAndNotify(0, loadingLayout.getLoadHeight());
			} else {
				setPaddingAndNotify(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
			}
		}
		touchable = true;
	}
	
	public void addLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs){
		setLoadingLayout(new FootLoadingLayout(context, attrs));
	}

	/**
	 * Replaces whatever the content frame held with the view from createPullView(); a null view
	 * leaves the frame empty while pullView becomes null.
	 */
	public void addRefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
		if(contentContainer != null ){
			T refreshView = createPullView(context, attrs);
			pullView = refreshView;
			contentContainer.removeAllViews();
			if (refreshView != null) {
				contentContainer.addView(refreshView);
			}
		}
	}
	
	public void addRefreshingLayout(@NonNull Context context, @Nullable AttributeSet attrs){
		setRefreshingLayout(new HeadLoadingLayout(context, attrs));
	}
	
	/**
	 * Called during drawing. A running scroller is always handled. An idle one is handled only
	 * when the current layout is in RESET, so a finished reset, including one done by padding,
	 * gets its final cleanup.
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		boolean computed = scroller.computeScrollOffset();
		Logger.debug(this.getClass().getName(), "test computeScrollOffset:" + computed + " isRefershing:" + isRefreshing);
		State state;
		if (computed) {
			Logger.debug(this.getClass().getName(), "test 1 RESET mScroller.getCurrY():" + scroller.getCurrY());
			state = getState(currentLayout);
		}else{
			state = getState(currentLayout);
			if(state != State.RESET){
				return ;
			}
		}
		handleScrollState(state, true);
	}

	@Override
	public View getContentView() {
		return delegate != null ? delegate.getContentView() : null;
	}

	@Override
	public View getEmptyView() {
		return delegate != null ? delegate.getEmptyView() : null;
	}
	
	@Override
	public LoadingLayout getLoadingLayout() {
		return loadingLayout;
	}

	@Override
	public T getPullView() {
		return pullView;
	}	

	/**
	 * True only when the footer sits in END and end handling is enabled; this lets a drag hide the
	 * end footer again.
	 */
	private boolean isEnd2() {
		return loadingLayout != null && loadingLayout.getState() == State.END && isEndEnable();
	}

	@Override
	public View getErrorView() {
		return delegate != null ? delegate.getErrorView() : null;
	}
	
	@Override
	public LoadingLayout getRefreshingLayout() {
		return refreshingLayout;
	}
	
	@Override
	public State getState(@Nullable LoadingLayout layout){
		if(layout != null){
			return layout.getState();
		}
		return null;
	}
	
	/**
	 * Builds the Scroller that computeScroll() reads, with a decelerating curve for reset and
	 * refresh animations.
	 */
	public void initialize(@NonNull Context context, @Nullable AttributeSet attrs){
		 scroller = new Scroller(getContext(), new DecelerateInterpolator());
		
		if(orientation == 2){
			setOrientation(HORIZONTAL);	
		}else{
			setOrientation(VERTICAL);		
		}
	}
	
	/**
	 * The base versions return false in scroll mode and true in padding mode; the scroll-mode
	 * branches of the touch handlers test these together with isScroll(), so they only pass when a
	 * subclass overrides them.
	 */
	@Override
	public boolean isCanLoad(){
		return !isScroll();
	}
	
	@Override
	public boolean isCanRefresh(){
		return !isScroll();
	}

	@Override
	public boolean isEndEnable() {
		return endEnabled;
	}

	@Override
	public boolean isLoadEnable(){
		return loadEnabled;
	}
	
	@Override
	public boolean isRefreshEnable() {
		return refreshEnabled;
	}
	
	@Override
	public boolean isScroll() {
		return scrollEnabled;
	}
	
	/**
	 * Drops a pending release step and a pending delayed reset so neither runs against a detached
	 * view.
	 */
	@Override
	public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(handler != null){
        	handler.removeCallbacks(this);
        }
        if(delayHandler != null){
        	delayHandler.removeCallbacks(resetTask);
        }
	}
	
	/**
	 * Puts the footer into END through setState(), which keeps it visible; it applies whatever
	 * layout is current.
	 */
	@Override
	public void onEndComplete() {
		touchable = true;
		if (loadingLayout != null) {
			setState(loadingLayout, ILayout.State.END);
		}
	}

	/**
	 * While touch is blocked every event is intercepted, so children get nothing during release
	 * animations. Otherwise a vertical move past half the touch slop (8 px when the slop is 16) is
	 * taken from the child if the matching direction is allowed.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (touchable == false) {
			return true;
		}
		if (!isLoadEnable() && !isRefreshEnable()) {
			return super.onInterceptTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = event.getX(event.getActionIndex());
			lastMotionY = event.getY(event.getActionIndex());
			Logger.debug(this.getClass().getName(), "onInterceptTouchEvent ACTION_DOWN m_LastMotionX:" + lastMotionX);
			Logger.debug(this.getClass().getName(), "onInterceptTouchEvent ACTION_DOWN m_LastMotionY:" + lastMotionY);
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY(event.getActionIndex());
			float x = event.getX(event.getActionIndex());
			final float deltaY = y - lastMotionY;
			final float deltaX = x - lastMotionX;
			final float absDiffY = Math.abs(deltaY);
			final float absDiffX = Math.abs(deltaX);
			Logger.debug(this.getClass().getName(), "onInterceptTouchEvent ACTION_MOVE deltaY:" + deltaY);
			Logger.debug(this.getClass().getName(), "onInterceptTouchEvent ACTION_MOVE deltaX:" + deltaX);
			if (isScroll()) {
				if (deltaY < -touchSlop / 2 && isCanLoad() && isLoadEnable()) {
					Logger.debug(this.getClass().getName(), "jdoe is LoadEnable");
					return true;
				} else if (deltaY > touchSlop / 2 && isCanRefresh() && isRefreshEnable()) {
					Logger.debug(this.getClass().getName(), "jdoe is RefreshEnable");
					return true;
				} else if (deltaY > touchSlop / 2 && isEnd2() && isCanLoad()) {
					Logger.debug(this.getClass().getName(), "jdoe is end");
					return true;
				}
			} else {
				if (deltaY > touchSlop / 2 && isRefreshEnable()) {
					return true;
				} else if (deltaY < -touchSlop / 2 && isLoadEnable()) {
					return true;
				} else if (deltaY < -touchSlop / 2 && isEnd2()) {
					return true;
				}
			}
			break;
		}
		return false;
	}

	/**
	 * In inner mode the first layout pass with children builds the header, content and footer
	 * before laying out; if that fails to produce a pulled view, layout is skipped.
	 */
	@Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if(layoutType == TYPE_LAYOUT_INNER){
	        int intChildCount = getChildCount();
	        if (intChildCount == 0) {
	            return;
	        } else if (pullView == null) {
	            initInnerContainer();
	        }
	        if(pullView == null){
	        	return ;
	        }
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Only resets when the footer is the active layout, so a late load callback cannot reset a
	 * header that is refreshing.
	 */
	@Override
	public void onLoadComplete() {
		touchable = true;
		if (currentLayout != loadingLayout) {
			return;
		}
		if (loadingLayout != null) {
			setState(loadingLayout, ILayout.State.RESET);
		}
	}
	
	/**
	 * Only resets when the header is the active layout; touch is re-enabled either way.
	 */
	@Override
	public void onRefreshComplete() {
		touchable = true;
		if (currentLayout != refreshingLayout) {
			return;
		}
		if (refreshingLayout != null) {
			setState(refreshingLayout, ILayout.State.RESET);
		}
	}
	
	/**
	 * Whenever a layout reports its size, its frame is resized to match. Unless the layout is
	 * being pulled or is refreshing, the padding is set to minus its height. A 120 px header gives
	 * top padding -120, which hides it above the content.
	 */
	@Override
	public void onSizeChange(LoadingLayout layout, float width, float height) {
		if (layout != null) {
			Logger.verbose(this.getClass().getName(), "test onSizeChange height:" + height);
			Logger.debug(this.getClass().getName(), "onSizeChange height:" + height);
			if (loadingLayout == layout) {
				setViewSize(footerContainer, (int) width, (int) height);
				int pLeft = getPaddingLeft();
				int pTop = getPaddingTop();
				int pRight = getPaddingRight();
				int pBottom = getPaddingBottom();
				pBottom = 0 - (int) height;
				Logger.debug(this.getClass().getName(), "test pBottom:" + pBottom);
				if (getState(loadingLayout) == ILayout.State.PULL_TO_REFRESH || getState(loadingLayout) == ILayout.State.RELEASE_TO_REFRESH) {
					// padding is left as is while the layout is being pulled
				} else if (getState(loadingLayout) == ILayout.State.REFRESHING) {
					return;
				} else {
					setPaddingAndNotify(pLeft, pTop, pRight, pBottom);
				}
			} else if (refreshingLayout == layout) {
				setViewSize(headerContainer, (int) width, (int) height);
				int pLeft = getPaddingLeft();
				int pTop = getPaddingTop();
				int pRight = getPaddingRight();
				int pBottom = getPaddingBottom();
				pTop = 0 - (int) height;
				Logger.debug(this.getClass().getName(), "test pTop:" + pTop);
				if (getState(refreshingLayout) == ILayout.State.PULL_TO_REFRESH || getState(refreshingLayout) == ILayout.State.RELEASE_TO_REFRESH) {
					// padding is left as is while the layout is being pulled
				} else if (getState(refreshingLayout) == ILayout.State.REFRESHING) {
					return;
				} else {
					setPaddingAndNotify(pLeft, pTop, pRight, pBottom);	
				}
			}
		}
	}
	
	/**
	 * Only the move branches return early with their consumed flag; ACTION_DOWN in scroll mode and
	 * ACTION_UP/CANCEL fall through to return false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchable == false) {
			return true;
		}
		if (!isLoadEnable() && !isRefreshEnable()) {
			return super.onTouchEvent(event);
		}
		boolean isConsumed = true;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = event.getY(event.getActionIndex());
			lastMotionX = event.getX(event.getActionIndex());
			Logger.debug(this.getClass().getName(), "onTouchEvent ACTION_DOWN m_LastMotionX:" + lastMotionX);
			Logger.debug(this.getClass().getName(), "onTouchEvent ACTION_DOWN m_LastMotionY:" + lastMotionY);
			if (isScroll()) {
				break;
			} else {
				// Padding mode consumes DOWN so that later moves of this gesture are delivered
				// here.
				return isConsumed;
			}
		case MotionEvent.ACTION_MOVE:
			float y = event.getY(event.getActionIndex());
			float x = event.getX(event.getActionIndex());
			final float deltaY = y - lastMotionY;
			final float deltaX = x - lastMotionX;
			final float absDiffY = Math.abs(deltaY);
			final float absDiffX = Math.abs(deltaX);
			Logger.debug(this.getClass().getName(), "onTouchEvent ACTION_MOVE deltaY:" + deltaY);
			Logger.debug(this.getClass().getName(), "onTouchEvent ACTION_MOVE deltaX:" + deltaX);
			if (isScroll()) {
				Logger.debug(this.getClass().getName(), "onTouchEvent ACTION_MOVE getScrollY():" + getScrollY());
				// Pull-up in scroll mode: scrollY equals the total upward drag, so dragging 200 px
				// with a 120 px footer gives scrollY 200, above 120, which becomes
				// RELEASE_TO_REFRESH.
				if (deltaY < -touchSlop / 2 && isCanLoad() && isLoadEnable()) {
					Logger.debug(this.getClass().getName(), "jdoe  isCanLoad");
					currentLayout = loadingLayout;
					scrollAndNotify(0, (int) absDiffY);
					if (Math.abs(getScrollY()) > loadingLayout.getLoadHeight() * RELEASE_FACTOR) {
						setState(loadingLayout, ILayout.State.RELEASE_TO_REFRESH);
					} else {
						setState(loadingLayout, ILayout.State.PULL_TO_REFRESH);
					}
					isMoving = true;
				} else if (deltaY > touchSlop / 2 && isEnd2() && isCanLoad() && isLoadEnable()) {
					currentLayout = refreshingLayout;
					Logger.debug(this.getClass().getName(), "jdoe isCanLoad isEnd()");
					if (Math.abs(getScrollY()) >= loadingLayout.getLoadHeight() * RELEASE_FACTOR) {
						setState(loadingLayout, ILayout.State.RESET);
						isMoving = true;
						isConsumed = false;
					} else {
						scrollAndNotify(0, -(int) (deltaY));
						isMoving = true;
					}
				} else if (deltaY > touchSlop / 2 && isCanRefresh() && isRefreshEnable()) {
					Logger.debug(this.getClass().getName(), "jdoe  isCanRefresh()");
					currentLayout = refreshingLayout;
					// Pull-down in scroll mode moves at half speed: a 300 px drag gives scrollY
					// -150, which passes a 120 px header and becomes RELEASE_TO_REFRESH.
					float contentHegiht = contentContainer.getHeight() - getScrollY();
					float ratio = getScrollY() / contentHegiht;
					scrollAndNotify(0, -(int) (deltaY / 2));
					Logger.debug(this.getClass().getName(), "test scrollY:" + getScrollY());
					Logger.debug(this.getClass().getName(), "test m_RefreshingLayout.getLoadHeight()::" + refreshingLayout.getLoadHeight());
					if (Math.abs(getScrollY()) > refreshingLayout.getLoadHeight() * RELEASE_FACTOR) {
						setState(refreshingLayout, ILayout.State.RELEASE_TO_REFRESH);
					} else {
						setState(refreshingLayout, ILayout.State.PULL_TO_REFRESH);
					}
					isMoving = true;
				} else {
					isConsumed = false;
				}
			} else {
				// Padding-mode pull-down sets the top padding to half the drag; from a hidden
				// header at -120, a 300 px drag gives padding 150, past the threshold.
				if (deltaY > touchSlop / 2) {
					currentLayout = refreshingLayout;
					setPaddingAndNotify(getPaddingLeft(), (int) (deltaY / 2), getPaddingRight(), getPaddingBottom());
					if (Math.abs(getPaddingTop()) > refreshingLayout.getLoadHeight() * RELEASE_FACTOR) {
						setState(refreshingLayout, ILayout.State.RELEASE_TO_REFRESH);
					} else {
						setState(refreshingLayout, ILayout.State.PULL_TO_REFRESH);
					}
					isMoving = true;
				} else if (deltaY < -touchSlop / 2 && preMotionY != -1 && isLoadEnable()) {
					currentLayout = loadingLayout;
					Logger.debug(this.getClass().getName(), "y:" + y);
					Logger.debug(this.getClass().getName(), "m_PreMotionY:" + preMotionY);
					final float valueY = absDiffY;
					Logger.debug(this.getClass().getName(), "onTouchEvent ACTION_MOVE up deltaYZ:" + valueY);
					Logger.debug(this.getClass().getName(), "onTouchEvent ACTION_MOVE up getPaddingBottom() + deltaYZ:" + getPaddingBottom());
					setPaddingAndNotify(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) valueY);
					if (Math.abs(getPaddingBottom()) > loadingLayout.getLoadHeight() * RELEASE_FACTOR) {
						setState(loadingLayout, ILayout.State.RELEASE_TO_REFRESH);
					} else {
						setState(loadingLayout, ILayout.State.PULL_TO_REFRESH);
					}
					isMoving = true;
				} else if (deltaY < -touchSlop / 2 && isEnd2()) {
					currentLayout = refreshingLayout;
					Logger.debug(this.getClass().getName(), "jdoe isCanLoad isEnd()");
					if (Math.abs(getScrollY()) >= loadingLayout.getLoadHeight() * RELEASE_FACTOR) {
						setState(loadingLayout, ILayout.State.RESET);
						isMoving = true;
						isConsumed = false;
					} else {
						setPaddingAndNotify(getPaddingLeft(), (int) deltaY, getPaddingRight(), getPaddingBottom());
						isMoving = true;
					}
				} else {
					isConsumed = false;
				}
			}
			// Records this move so the next one knows the gesture is under way.
			preMotionX = x;
			preMotionY = y;
			activePointerIndex = event.getActionIndex();
			return isConsumed;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			preMotionX = -1;
			preMotionY = -1;
			Logger.debug(this.getClass().getName(), "onTouchEvent ACTION_MOVE m_IsMoving:" + isMoving);
			// After a real drag, touch is blocked and run() is posted to settle the layout; a tap
			// or unhandled gesture leaves everything as it was.
			if (isMoving) {
				touchable = false;
				handler.post(this);
			}
			isMoving = false;
			break;
		}
		return false;
	}
	
	/**
	 * Settles the layout after release. From RELEASE_TO_REFRESH it either enters REFRESHING
	 * directly or, for auto layouts, animates frame by frame to the load position first. Any other
	 * state resets.
	 */
	@Override
	public void run() {
		if (getState(currentLayout) == State.RELEASE_TO_REFRESH) {
				if (currentLayout.isAutoToRefreshing()) {
					// Target offset: in scroll mode the header sits at minus its height and the
					// footer at plus its height; in padding mode the header needs top padding 0
					// and the footer bottom padding equal to its height.
					int dstY;
					if (isScroll()) {
						if (currentLayout == refreshingLayout) {
							dstY = -currentLayout.getLoadHeight();
						} else {
							dstY = currentLayout.getLoadHeight();
						}				
					} else {
						if (currentLayout == refreshingLayout) {
							dstY = 0;
						} else {
							dstY = currentLayout.getLoadHeight();
						}
					}
					// The first frame only records the start time; movement begins on the next
					// posted frame.
					if (startTime == -1) {
						startTime = System.currentTimeMillis();
					} else {
						if (interpolator == null) {
							interpolator = new DecelerateInterpolator();

						}
						// Elapsed time scaled to 0..1000 over autoRefreshDuration; 600 ms elapsed
						// gives 500.
						long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / autoRefreshDuration;
						Logger.debug(this.getClass().getName(), "test 2 dstY:" + dstY);
						normalizedTime = Math.max(Math.min(normalizedTime, 1000), dstY);
						int fromY;
						if (isScroll()) {
							fromY = getScrollY();
						} else {
							if (currentLayout == refreshingLayout) {
								fromY = getPaddingTop();
							} else {
								fromY = getPaddingBottom();
							}
						}
						Logger.debug(this.getClass().getName(), "test 2 fromY:" + fromY);
						// Each frame moves a decelerated fraction of the remaining distance from
						// the current position. From -200 toward -120 at t=0.5, the curve gives
						// 0.75, so deltaY = round(-80 * 0.75) = -60 and currentY = -140.
						int deltaY = Math.round((fromY - dstY) * interpolator.getInterpolation(normalizedTime / 1000f));
						currentY = fromY - deltaY;
						Logger.debug(this.getClass().getName(), "test 2 mCurrentY:" + currentY);
						if (isScroll()) {
							scrollAndNotify(0, currentY);
						} else {
							setPaddingAndNotify(getPaddingLeft(), currentLayout == refreshingLayout ? currentY : getPaddingTop(), getPaddingRight(), currentLayout == loadingLayout ? currentY : getPaddingBottom());
						}
					}

					// Keeps re-posting until a frame lands exactly on the target; only then does
					// the layout enter REFRESHING.
					if (dstY != currentY) {
						ViewCompat.postOnAnimation(this, this);
						return;
					}
				}
			setState(currentLayout, ILayout.State.REFRESHING);
			startTime = -1;
			currentY = -1;
		}else{
			Logger.debug(this.getClass().getName(), "test RUN:" + getState(currentLayout));
			setState(currentLayout, ILayout.State.RESET);
		}
	}
	
	@Override
	public StateLayout setContentView(View view){
		if (delegate != null) {
			delegate.setContentView(view);
		}
		return this;
	}
	
	@Override
	public StateLayout setEmptyListener(View emptyView, OnClickListener listener) {
		if (delegate != null) {
			delegate.setEmptyListener(emptyView, listener);
		}
		return this;
	}
	
	@Override
	public StateLayout setEmptyListener(int layoutId, OnClickListener listener) {
		if (delegate != null) {
			delegate.setEmptyListener(layoutId, listener);
		}
		return this;
	}
	
	@Override
	public StateLayout setEmptyView(View emptyView) {
		if (delegate != null) {
			delegate.setEmptyView(emptyView);
		}
		return this;
	}
	
	@Override
	public void setEndEnable(boolean fillEnabled) {
		endEnabled = fillEnabled;
	}
	
	@Override
	public StateLayout setErrorListener(View errorView, OnClickListener listener) {
		if (delegate != null) {
			delegate.setErrorListener(errorView, listener);
		}
		return this;
	}
	
	@Override
	public StateLayout setErrorListener(int layoutId, OnClickListener listener) {
		if (delegate != null) {
			delegate.setErrorListener(layoutId, listener);
		}
		return this;
	}
	
	@Override
	public StateLayout setErrorView(View errorView) {
		if (delegate != null) {
			delegate.setErrorView(errorView);
		}
		return this;
	}

	@Override
	public void setLoadEnabled(boolean loadEnabled) {
		this.loadEnabled = loadEnabled;
	}

	@Override
	public void setLoadingLayout(@Nullable LoadingLayout loadingLayout) {
		if (footerContainer != null) {
			footerContainer.removeAllViews();
			this.loadingLayout = loadingLayout;
			if (this.loadingLayout != null) {
				this.loadingLayout.setOnSizeChanged(PullToRefreshBase.this);
				footerContainer.addView(this.loadingLayout);
			}
		}
	}

	@Override
	public void setOnLoadListener(OnLoadListener.LoadCallback<T> loadListener) {
		this.loadListener = loadListener;
	}
	
	@Override
	public void setOnRefreshListener(OnRefreshListener.RefreshCallback<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void setRefreshEnable(boolean refreshEnabled) {
		this.refreshEnabled = refreshEnabled;
	}

	@Override
	public void setRefreshingLayout(@Nullable LoadingLayout refreshingLayout) {
		if(headerContainer != null){
			headerContainer.removeAllViews();
			this.refreshingLayout = refreshingLayout;
			if (this.refreshingLayout != null) {
				this.refreshingLayout.setOnSizeChanged(PullToRefreshBase.this);
				headerContainer.addView(this.refreshingLayout);
			}
		}
	}

	@Override
	public void setScroll(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
		if (currentLayout != null) {
			currentLayout.setScroll(this.scrollEnabled);
		} else {
			if (refreshingLayout != null) {
				refreshingLayout.setScroll(this.scrollEnabled);
			}
			if (loadingLayout != null) {
				loadingLayout.setScroll(this.scrollEnabled);
			}
		}
	}

	/**
	 * The first call, with only the pulled view in the content frame, also adds the delegate's
	 * empty and error views there; later calls see more children and skip this. The delegate then
	 * switches what is shown.
	 */
	@Override
	public StateLayout setState(int state) {
		if (contentContainer != null && contentContainer.getChildCount() == 1) {
			if (delegate.getEmptyView() != null) {
				contentContainer.addView(delegate.getEmptyView());
			}
			if (delegate.getErrorView() != null) {
				contentContainer.addView(delegate.getErrorView());
			}
		}
		// states 0 and 2 turn scrolling off, all others turn it on
		if (state != 0 && state != 2) {
			setScroll(true);
		} else {
			setScroll(false);
		}
		if (delegate != null) {
			delegate.setState(state);
		}
		return this;
	}
	
	/**
	 * Reads the layout's previous state before overwriting it and passes that previous state to
	 * the per-state handler. Every target except REFRESHING clears isRefreshing, and a null layout
	 * still runs the handlers.
	 */
	@Override
	public void setState(@Nullable LoadingLayout layout, @NonNull State toState){
		Logger.debug(this.getClass().getName(), " isRefershing:" + isRefreshing);
		State fromState = null;
		if (layout != null) {
			fromState = layout.getState();
		}

		if(layout != null){
			layout.setState(toState);
		}
		if (toState == ILayout.State.RESET || toState == ILayout.State.NONE) {
			isRefreshing = false;
			onResetState(layout, fromState);
		} else if (toState == ILayout.State.PULL_TO_REFRESH) {
			isRefreshing = false;
			onPullState(layout, fromState);
		} else if (toState == ILayout.State.RELEASE_TO_REFRESH) {
			isRefreshing = false;
			onReleaseState(layout, fromState);
		} else if (toState == ILayout.State.REFRESHING) {
			onRefreshingState(layout, fromState);
		} else if (toState == ILayout.State.END) {
			touchable = true;
			isRefreshing = false;
			onEndState(layout, fromState);
		}
		Logger.debug(this.getClass().getName(), " isRefershing:" + isRefreshing);
	}
	
	/**
	 * Deferred reset used by onResetState(); it runs resetLayout() on the layout set last, and
	 * onDetachedFromWindow() cancels it.
	 */
	class ResetTask implements Runnable {

		private LoadingLayout layout;
		
		@Override
		public void run() {
			resetLayout(layout);
		}
		
		public void setLayout(LoadingLayout layout){
			this.layout = layout;
		}
	}
}

/*
 * Wraps an ExpandableListView in the pull-to-refresh base. A downward pull is allowed only when
 * the list sits at its top, and an upward load only when its last rows are in view. The base gets
 * the scrolling view from createPullView, which builds a SafeExpandableListView through
 * createListView and gives it the android.R.id.list id. isCanRefresh and isCanLoad then read that
 * view's adapter, visible positions and child edges each time they are asked. Every method first
 * offers the call to the Robust PatchProxy, and when a patch reports the call as supported, the
 * method returns the patched result and skips its own body.
 */
package cn.fenvonix.widget.pullRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ExpandableListView;

import cn.fenvonix.widget.pullRefresh.log.Logger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {
    /**
     * Static redirect hook passed to every PatchProxy.proxy call in this class; each method's own
     * body runs only when the proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 判断列表是否已滚动到顶部
     */
    private boolean initInnerContainer() {
        // Top check used by isCanRefresh. It returns true only when there is a non-empty adapter,
        // the first visible position is 0 or 1, and child 0's top is not above the list's top. A
        // missing view, adapter or child leaves the result false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6855, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            boolean result = false;
            if (null != getPullView()) {
                Adapter adapter = getPullView().getAdapter();
                if (adapter == null) {
                    result = false;
                } else if (adapter.isEmpty()) {
                    result = false;
                } else if (getPullView().getFirstVisiblePosition() <= 1) {
                    View firstVisibleChild = getPullView().getChildAt(0);
                    if (null != firstVisibleChild) {
                        Logger.v(getClass().getName(), "firstVisibleChild.getTop():" + firstVisibleChild.getTop());
                        Logger.v(getClass().getName(), "getPullView().getTop():" + getPullView().getTop());

                        // child.getTop() is measured inside the list, while getPullView().getTop()
                        // is the list's offset in its parent. With the list at offset 0, a first
                        // child at top 0 gives true, and one scrolled to -12 gives false.
                        result = (firstVisibleChild.getTop() >= getPullView().getTop());
                    }
                }
            }
            return result;
        }
    }

    // 判断列表是否已滚动到底部
    private boolean isEnd2() {
        // Bottom check used by isCanLoad. A null or empty adapter counts as being at the end, so
        // loading can start on an empty list. Otherwise the last visible position must reach at
        // least the second-to-last item, and that child's bottom must not pass the list's bottom.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6856, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            Adapter adapter = getPullView().getAdapter();
            boolean result = false;
            if (null != adapter) {
                if (adapter.isEmpty()) {
                    result = true;
                } else {
                    // getAdapter here is the flat list adapter, so the count covers group rows
                    // plus the child rows of expanded groups.
                    int lastItemPosition = adapter.getCount() - 1;
                    int lastVisiblePosition = getPullView().getLastVisiblePosition();
                    // With 20 flat rows lastItemPosition is 19, so a last visible position of 18
                    // or 19 passes and 17 does not.
                    if (lastVisiblePosition >= lastItemPosition - 1) {
                        // Turns the adapter position into a child index, clamped to the attached
                        // children; for example, last 19, first 12 and 7 children give min(7, 6) =
                        // 6.
                        int index = Math.min(lastVisiblePosition - getPullView().getFirstVisiblePosition(), getPullView().getChildCount() - 1);
                        View lastVisibleChild = getPullView().getChildAt(index);
                        if (null != lastVisibleChild) {
                            Logger.v(getClass().getName(), "lastVisibleChild.getBottom():" + lastVisibleChild.getBottom());
                            Logger.v(getClass().getName(), "getPullView().getBottom():" + getPullView().getBottom());
                            // A last child reaching below the list's bottom edge means more
                            // scrolling is possible, so the result stays false.
                            result = (lastVisibleChild.getBottom() <= getPullView().getBottom());
                        }
                    }
                }
            } else {
                result = true;
            }
            return result;
        }
    }

    /**
     * 创建真正用于滚动的listview
     */
    public ExpandableListView createListView(Context context, AttributeSet attributeSet) {
        // Factory for the inner list. createPullView calls it, so returning another
        // ExpandableListView subclass here changes the view the base scrolls.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 6854, new Class[]{Context.class, AttributeSet.class}, ExpandableListView.class);
        if (proxyResult.isSupported) {
            return (ExpandableListView) proxyResult.result;
        } else {
            return new SafeExpandableListView(context, attributeSet);
        }
    }

    @Override
    public ExpandableListView createPullView(Context context, AttributeSet attributeSet) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 6851, new Class[]{Context.class, AttributeSet.class}, ExpandableListView.class);
        if (proxyResult.isSupported) {
            return (ExpandableListView) proxyResult.result;
        } else {
            // The id is set after construction and replaces any id from the attribute set, so the
            // inner list always carries android.R.id.list.
            ExpandableListView listView = createListView(context, attributeSet);
            listView.setId(android.R.id.list);
            return listView;
        }
    }

    @Override
    public void initialize(Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6850, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Base initialization runs first, then setScroll(true) is applied on top of it.
            super.initialize(context, attrs);
            setScroll(true);
        }
    }

    @Override
    public boolean isCanLoad() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6853, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return isEnd2();
        }
    }

    @Override
    public boolean isCanRefresh() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6852, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // Refresh is offered only when the top check in initInnerContainer passes.
            return initInnerContainer();
        }

    }

    // 忽略绘制和触摸分发中的下标越界异常
    protected class SafeExpandableListView extends ExpandableListView {
        /**
         * Separate redirect hook for the inner list class, used by its two overrides.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public SafeExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6857, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            } else {
                try {
                    // An IndexOutOfBoundsException thrown while children draw is printed and
                    // swallowed, so that frame may show only part of the list instead of crashing.
                    super.dispatchDraw(canvas);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6858, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            } else {
                try {
                    return super.dispatchTouchEvent(ev);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // Reached only after a swallowed IndexOutOfBoundsException; false reports the
                // event as not handled.
                return false;
            }
        }
    }
}

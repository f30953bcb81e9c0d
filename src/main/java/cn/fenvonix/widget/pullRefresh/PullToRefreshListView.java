/*
 * Wraps a ListView in the pull-to-refresh base. Refresh is allowed when the first row sits at the
 * top, and loading when the last rows fit inside the list. createPullView builds a SafeListView
 * through createListView and gives it android.R.id.list. onEndComplete and setState share
 * footerAdded and footerView: the end-text footer is added once, then only made visible or hidden
 * as loads end and refreshes or resets begin. Each method first offers the call to PatchProxy and
 * returns the patched result when supported.
 */
package cn.fenvonix.widget.pullRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.widget.WidgetResources;
import cn.fenvonix.widget.pullRefresh.log.Logger;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True while the end footer is showing; it blocks repeat onEndComplete work and tells setState
     * to hide the footer.
     */
    private boolean footerAdded = false;
    /**
     * Added to the ListView on the first onEndComplete; after that it is only shown or hidden,
     * never added again.
     */
    private TextView footerView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 判断列表是否已滚动到顶部
     */
    private boolean initInnerContainer() {
        // Top check used by isCanRefresh. Unlike the expandable version, an empty adapter is not
        // rejected here; the result then depends only on whether a child is attached at index 0
        // and where its top sits.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6874, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            boolean result = false;
            if (null != getPullView()) {
                if (getPullView().getAdapter() == null) {
                    result = false;
                } else if (getPullView().getFirstVisiblePosition() <= 1) {
                    View firstVisibleChild = getPullView().getChildAt(0);
                    if (null != firstVisibleChild) {
                        Logger.v(getClass().getName(), "firstVisibleChild.getTop():" + firstVisibleChild.getTop());
                        Logger.v(getClass().getName(), "getPullView().getTop():" + getPullView().getTop());
                        // Child top is inside the list, while the list's top is its offset in its
                        // parent; with offset 0, a first child at top 0 gives true and at -10
                        // gives false.
                        result = (firstVisibleChild.getTop() >= getPullView().getTop());
                    }
                }
            }
            return result;
        }
    }

    // 判断列表是否已滚动到底部
    private boolean isEnd2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6875, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // Bottom check used by isCanLoad. A null adapter counts as the end. Once header or
            // footer views are added, ListView returns a wrapping adapter whose count includes
            // them, so the end footer counts as a row here.
            Adapter adapter = getPullView().getAdapter();
            boolean result = false;
            if (null != adapter) {
                // With an empty adapter lastItemPosition is -1. When no rows are attached, the
                // index below works out to -1, getChildAt returns null, and the result stays
                // false.
                int lastItemPosition = adapter.getCount() - 1;
                int lastVisiblePosition = getPullView().getLastVisiblePosition();
                // The -1 slack lets the second-to-last row qualify: with 20 rows, positions 18 and
                // 19 pass and 17 does not.
                if (lastVisiblePosition >= lastItemPosition - 1) {
                    // Clamps the computed child index to the attached children, e.g. last 19,
                    // first 12, 7 children gives min(7, 6) = 6.
                    int index = Math.min(lastVisiblePosition - getPullView().getFirstVisiblePosition(), getPullView().getChildCount() - 1);
                    View lastVisibleChild = getPullView().getChildAt(index);
                    if (null != lastVisibleChild) {
                        Logger.v(getClass().getName(), "lastVisibleChild.getBottom():" + lastVisibleChild.getBottom());
                        Logger.v(getClass().getName(), "getPullView().getBottom():" + getPullView().getBottom());
                        // A last child reaching below the list's bottom means there is still
                        // content to scroll, so loading is not offered.
                        result = lastVisibleChild.getBottom() <= getPullView().getBottom();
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
     *
     * @param context
     * @param attributeSet ListView的属性集
     */
    public ListView createListView(Context context, AttributeSet attributeSet) {
        // createPullView calls this factory, so returning another ListView subclass here changes
        // the view the base scrolls.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 6873, new Class[]{Context.class, AttributeSet.class}, ListView.class);
        if (proxyResult.isSupported) {
            return (ListView) proxyResult.result;
        } else {
            return new SafeListView(context, attributeSet);
        }
    }

    @Override
    public ListView createPullView(Context context, AttributeSet attributeSet) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 6870, new Class[]{Context.class, AttributeSet.class}, ListView.class);
        if (proxyResult.isSupported) {
            return (ListView) proxyResult.result;
        } else {
            ListView listView = createListView(context, attributeSet);
            // Replaces any id from the attribute set, so the inner list always carries
            // android.R.id.list.
            listView.setId(android.R.id.list);
            return listView;
        }
    }

    @Override
    public void initialize(Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6869, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Base setup runs before setScroll(true) is applied.
            super.initialize(context, attrs);
            setScroll(true);
        }
    }

    @Override
    public boolean isCanLoad() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6872, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return isEnd2();
        }
    }

    @Override
    public boolean isCanRefresh() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6871, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return initInnerContainer();
        }

    }

    @Override
    public void onEndComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6876, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // The base onLoadComplete runs before the footer is shown.
            super.onLoadComplete();
            // Skipped while the footer is already showing, so repeated calls add or show nothing.
            if (null != getPullView() && !footerAdded) {
                footerAdded = true;
                // The first call inflates the footer and adds it to the list. Later calls only
                // make the existing view visible again, because setState hides it with GONE rather
                // than removing it.
                if (footerView == null) {
                    footerView = (TextView) LayoutInflater.from(getContext()).inflate(WidgetResources.LayoutResources.layout_pullrefresh_end, null);
                    getPullView().addFooterView(footerView);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void setState(LoadingLayout layout, ILayout.State state) {
        if (PatchProxy.proxy(new Object[]{layout, state}, this, changeQuickRedirect, false, 6877, new Class[]{LoadingLayout.class, ILayout.State.class}, Void.TYPE).isSupported) {
            return;
        } else {
            super.setState(layout, state);

            // A refresh or reset hides the footer but keeps it in the list, and clears footerAdded
            // so the next onEndComplete shows it again.
            if ((state == ILayout.State.REFRESHING || state == ILayout.State.RESET) && null != footerView &&
                    footerAdded) {
                footerView.setVisibility(View.GONE);
                footerAdded = false;
            }
        }

    }

    // 忽略绘制和触摸分发中的下标越界异常
    protected class SafeListView extends ListView {
        /**
         * Separate redirect hook for the inner list class, used by its two overrides.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public SafeListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6878, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            } else {
                try {
                    // An IndexOutOfBoundsException thrown while children draw is printed and
                    // swallowed, so that frame may draw only part of the list.
                    super.dispatchDraw(canvas);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 6879, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            } else {
                try {
                    return super.dispatchTouchEvent(ev);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // Reached only after a swallowed IndexOutOfBoundsException; false reports the
                // touch event as not handled.
                return false;
            }
        }
    }
}

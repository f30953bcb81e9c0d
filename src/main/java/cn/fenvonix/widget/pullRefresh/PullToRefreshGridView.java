/*
 * Puts a RecyclerView under the pull-to-refresh base, laid out by a vertical GridLayoutManager of
 * three columns that setSpanCount can change later. isCanRefresh allows a pull only when adapter
 * position 0 is the first attached child and its top is not above the view's top. isCanLoad allows
 * loading once the last adapter item is among the visible positions, for grid, staggered or plain
 * linear managers. onEndComplete and setState share the footerAdded flag: the first attaches an
 * end-text footer to a FooterViewAdapter, and a refresh or reset removes it and clears the flag.
 * Each method first offers the call to PatchProxy and returns the patched result when supported.
 */
package cn.fenvonix.widget.pullRefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.widget.WidgetResources;
import cn.fenvonix.widget.pullRefresh.log.FooterViewAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PullToRefreshGridView extends PullToRefreshBase<RecyclerView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Inflated on first need and kept, so later onEndComplete calls reuse the same TextView.
     */
    private TextView footerView;
    /**
     * Set by onEndComplete and cleared by a REFRESHING or RESET state. It keeps the footer from
     * being added twice and tells setState whether to remove it.
     */
    private boolean footerAdded;


    public PullToRefreshGridView(Context context) {
        super(context);
        footerAdded = false;
    }

    public PullToRefreshGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        footerAdded = false;
    }

    /**
     * Column count given to the layout manager when createPullView builds it.
     */
    private final int defaultSpanCount = 3; // grid中列数
    /**
     * Records the last count passed to setSpanCount, and only once the layout manager exists.
     */
    private int spanCount = defaultSpanCount;

    /**
     * Assigned in createPullView; until then it is null and setSpanCount does nothing.
     */
    private GridLayoutManager layoutManager; // grid布局管理器

    @Override
    public RecyclerView createPullView(Context context, AttributeSet attributeSet) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 6864, new Class[]{Context.class, AttributeSet.class}, RecyclerView.class);
        if (proxyResult.isSupported) {
            return (RecyclerView) proxyResult.result;
        } else {
            RecyclerView recyclerView = new RecyclerView(context, attributeSet);
            // Replaces any id carried in the attribute set, so the inner RecyclerView has no id.
            recyclerView.setId(View.NO_ID);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Columns always start at defaultSpanCount, which is 3, whatever the spanCount field
            // holds.
            layoutManager = new GridLayoutManager(context, defaultSpanCount);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            return recyclerView;
        }
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6861, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.finalize();
        }

    }

    @Override
    public void initialize(Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6859, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        } else {
            super.initialize(context, attrs);
            setScroll(true);
        }
    }

    /**
     * 设置GridView的列数
     *
     * @param spanCount 列数
     */
    public void setSpanCount(int spanCount) {
        if (PatchProxy.proxy(new Object[]{spanCount}, this, changeQuickRedirect, false, 6860, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Calls made before createPullView builds the manager are dropped, not kept for later.
            // GridLayoutManager rejects counts below 1 with an IllegalArgumentException.
            if (layoutManager != null) {
                this.spanCount = spanCount;
                layoutManager.setSpanCount(spanCount);
            }
        }
    }

    /**
     * 在各列的position中寻找最大值
     *
     * @param positions 各列最后可见项的position
     * @return 最大的position
     */
    private int findMaxPosition(int[] positions) {
        // Needs at least one element; for example, {7, 9, 8} gives 9. A span with no visible item
        // can report -1 (RecyclerView.NO_POSITION), which never beats a real position.
        int maxPosition = positions[0];
        for (int value : positions) {
            if (value > maxPosition) {
                maxPosition = value;
            }
        }
        return maxPosition;
    }

    /**
     * 判断是否已滚动到顶部
     */
    private boolean initInnerContainer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6865, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            boolean result = false;
            // Child 0 is the first attached child, which after scrolling need not be adapter
            // position 0, hence the position test. With no children the result stays false.
            View firstVisibleChild = getPullView().getChildAt(0);
            if (firstVisibleChild != null) {
                int pos = getPullView().getChildPosition(firstVisibleChild);
                // Both parts must hold: position 5 at index 0 gives false even if its top is 0,
                // and position 0 scrolled to top -8 gives false with the view at offset 0.
                result = (pos == 0 && firstVisibleChild.getTop() >= getPullView().getTop());
            }
            return result;
        }
    }

    /**
     * 是否滚动到底部
     */
    @Override
    public boolean isCanLoad() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6863, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return isEnd2();
        }
    }

    @Override
    public boolean isCanRefresh() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6862, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return initInnerContainer();
        }
    }

    @Override
    public void onEndComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6867, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // The base onLoadComplete runs before the footer step.
            super.onLoadComplete();
            if (!footerAdded) {
                // The flag is set before the adapter test, so it stays true even when the adapter
                // is not a FooterViewAdapter. setState will then still call removeFooterView on
                // the next refresh or reset.
                footerAdded = true;//防止多次调用
                if (null != getPullView() && getPullView().getAdapter() instanceof FooterViewAdapter) {
                    // 创建加载结束文字提示并设为footer
                    if (footerView == null) {
                        // Inflated with a null parent and cached, so the same view can be attached
                        // again after a refresh removes it.
                        footerView = (TextView) LayoutInflater.from(getContext()).inflate(WidgetResources.LayoutResources.layout_pullrefresh_end, null);
                    }
                    FooterViewAdapter.setFooterView(getPullView(), footerView);
                }
            }
        }

    }

    // 判断最后一项是否可见
    private boolean isEnd2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6866, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        // The manager is read from the view on each call because it may have been replaced after
        // createPullView. GridLayoutManager is tested first because it is also a
        // LinearLayoutManager, so both reach the same method.
        RecyclerView.LayoutManager layoutManager = getPullView().getLayoutManager();
        int lastVisibleItemPosition = 0;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // One slot per span; the largest last-visible position over all spans stands for how
            // far the view reaches.
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
            lastVisibleItemPosition = findMaxPosition(lastPositions);
        } else {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Requires attached children, so an empty list gives false. With 30 items, a last visible
        // position of 29 passes and 28 does not.
        if ((layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= layoutManager.getItemCount() - 1)
                ) {
            result = true;
        }
        return result;
    }

    @Override
    public void setState(LoadingLayout layout, ILayout.State state) {
        if (PatchProxy.proxy(new Object[]{layout, state}, this, changeQuickRedirect, false, 6868, new Class[]{LoadingLayout.class, ILayout.State.class}, Void.TYPE).isSupported) {
            return;
        } else {
            super.setState(layout, state);

            // Only a refresh or reset removes the footer, and clearing footerAdded lets the next
            // onEndComplete attach it again; other states leave it in place.
            if ((state == ILayout.State.REFRESHING || state == ILayout.State.RESET) && footerAdded) {
                FooterViewAdapter.removeFooterView(getPullView());
                footerAdded = false;
            }
        }

    }
}

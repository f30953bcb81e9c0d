/*
 * Puts a vertical RecyclerView under the pull container and answers isCanRefresh and isCanLoad
 * from the positions of its visible children. When the screen reports no more data, onEndComplete
 * ends the load and adds a text footer through FooterViewAdapter, which works only if the list's
 * adapter is that wrapper. setState takes the footer off again on the next refresh or reset, and
 * footerAdded records whether it is shown.
 */
package cn.fenvonix.widget.pullRefresh;

import android.content.Context;
import android.support.annotation.Nullable;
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

/**
 * Pull-to-refresh over a vertical RecyclerView list. The end-of-list footer is attached through
 * FooterViewAdapter, as in PullToRefreshGridView.
 */
public class PullToRefreshRecycleView extends PullToRefreshBase<RecyclerView> {

    private TextView footerView;
    /**
     * Set by the first onEndComplete after a reset, even when the adapter is not a
     * FooterViewAdapter; only setState clears it.
     */
    private boolean footerAdded;

    public PullToRefreshRecycleView(Context context) {
        super(context);
    }

    public PullToRefreshRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecyclerView createPullView(Context context, AttributeSet attributeSet) {
        RecyclerView recyclerView = new RecyclerView(context, attributeSet);
        // The list is built from this view's own attributes, so it drops any id read from them and
        // the id stays on the outer view only.
        recyclerView.setId(View.NO_ID);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // isBottom casts any manager other than StaggeredGridLayoutManager to LinearLayoutManager,
        // so a replacement manager must be one of those kinds.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        return recyclerView;
    }

    @Override
    public void initialize(Context context, @Nullable AttributeSet attrs) {
        super.initialize(context, attrs);
        setScroll(true);
    }

    /**
     * 是否滚动到顶部: the first child is adapter position 0 and its top is not above the list's.
     */
    private boolean isTop() {
        if (getPullView() == null) {
            return false;
        }
        View firstVisibleChild = getPullView().getChildAt(0);
        if (firstVisibleChild == null) {
            // An empty list has no child, so it never reports the top and a pull-down cannot
            // start.
            return false;
        }
        int pos = getPullView().getChildAdapterPosition(firstVisibleChild);
        // With paddingTop 8, a first row whose top is at 8 counts as the top; scrolled by 1 pixel,
        // its top is 7 and it does not.
        return pos == 0 && firstVisibleChild.getTop() >= getPullView().getPaddingTop();
    }

    /**
     * 是否滚动到底部: the last item is visible.
     */
    private boolean isBottom() {
        if (getPullView() == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = getPullView().getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return false;
        }
        int lastVisibleItemPosition;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // There is one last position per span and the largest wins: [9, 10] gives 10, which is
            // the last index when there are 11 items.
            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = lastPositions[0];
            for (int value : lastPositions) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
            }
        } else {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return lastVisibleItemPosition >= layoutManager.getItemCount() - 1;
    }

    @Override
    public boolean isCanLoad() {
        return isBottom();
    }

    @Override
    public boolean isCanRefresh() {
        return isTop();
    }

    @Override
    public void onEndComplete() {
        super.onLoadComplete();
        if (!footerAdded) {
            footerAdded = true;
            if (null != getPullView() && getPullView().getAdapter() instanceof FooterViewAdapter) {
                if (footerView == null) {
                    footerView = (TextView) LayoutInflater.from(getContext()).inflate(WidgetResources.LayoutResources.layout_pullrefresh_end, null);
                }
                FooterViewAdapter.setFooterView(getPullView(), footerView);
            }
        }
    }

    @Override
    public void setState(LoadingLayout layout, ILayout.State state) {
        super.setState(layout, state);
        // A new refresh or a reset takes the end footer away again.
        if ((state == ILayout.State.REFRESHING || state == ILayout.State.RESET) && footerAdded) {
            FooterViewAdapter.removeFooterView(getPullView());
            footerAdded = false;
        }
    }
}

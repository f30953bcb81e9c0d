/*
 * Puts a SlideListView under the pull container and decides refresh and load from its first and
 * last visible rows. The end footer is added to the list once by addFooterView and is afterwards
 * only shown or hidden, with footerAdded telling whether it is currently shown.
 */
package cn.fenvonix.widget.pullRefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import cn.fenvonix.widget.SlideListView;
import cn.fenvonix.widget.WidgetResources;

/**
 * Pull-to-refresh over a SlideListView (a ListView whose rows slide open), handled like
 * PullToRefreshListView.
 */
public class PullToRefreshSlideListView extends PullToRefreshBase<SlideListView> {
    private boolean footerAdded = false;
    private TextView footerView;

    public PullToRefreshSlideListView(Context context) {
        super(context);
    }

    public PullToRefreshSlideListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SlideListView createPullView(Context context, AttributeSet attributeSet) {
        SlideListView listView = new SlideListView(context, attributeSet);
        // Replaces any id read from the shared attributes with the platform list id.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public void initialize(Context context, @Nullable AttributeSet attrs) {
        super.initialize(context, attrs);
        setScroll(true);
    }

    @Override
    public boolean isCanRefresh() {
        SlideListView listView = getPullView();
        // Without an adapter no refresh may start, while isCanLoad below allows a load in the same
        // case.
        if (listView == null || listView.getAdapter() == null) {
            return false;
        }
        // Rows 0 and 1 both pass as the first visible position; the first child must then not
        // start above the list's top.
        if (listView.getFirstVisiblePosition() <= 1) {
            View firstVisibleChild = listView.getChildAt(0);
            if (null != firstVisibleChild) {
                return firstVisibleChild.getTop() >= listView.getTop();
            }
        }
        return false;
    }

    @Override
    public boolean isCanLoad() {
        SlideListView listView = getPullView();
        Adapter adapter = listView.getAdapter();
        if (null == adapter) {
            return true;
        }
        int lastItemPosition = adapter.getCount() - 1;
        int lastVisiblePosition = listView.getLastVisiblePosition();
        // With 20 rows, lastItemPosition is 19, so a last visible position of 18 or 19 goes on to
        // the bottom check.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // Turns the adapter position into a child index, capped at the last child present:
            // first 12, last 19 and 8 children give index 7.
            int index = Math.min(lastVisiblePosition - listView.getFirstVisiblePosition(), listView.getChildCount() - 1);
            View lastVisibleChild = listView.getChildAt(index);
            if (null != lastVisibleChild) {
                return lastVisibleChild.getBottom() <= listView.getBottom();
            }
        }
        return false;
    }

    @Override
    public void onEndComplete() {
        super.onLoadComplete();
        if (null != getPullView() && !footerAdded) {
            footerAdded = true;
            if (footerView == null) {
                footerView = (TextView) LayoutInflater.from(getContext()).inflate(WidgetResources.LayoutResources.layout_pullrefresh_end, null);
                // Added only on the first end; later ends make the same view visible again.
                getPullView().addFooterView(footerView);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setState(LoadingLayout layout, ILayout.State state) {
        super.setState(layout, state);
        if ((state == ILayout.State.REFRESHING || state == ILayout.State.RESET) && null != footerView && footerAdded) {
            // The footer is hidden, not removed, so it stays in the list and the next
            // onEndComplete only shows it.
            footerView.setVisibility(View.GONE);
            footerAdded = false;
        }
    }
}

/*
 * Defines the pull-down contract shared by the pull views: the container builds its scrollable
 * child through createPullView and asks isCanRefresh before a pull-down starts. It drives the
 * header through setState, which the views here override to drop their end footer on REFRESHING or
 * RESET.
 */
package cn.fenvonix.widget.pullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-down side of a pull-to-refresh view (PullToRefreshBase, PullToRefresh): its header,
 * its pull view and the layout states. The screen hears a refresh through a RefreshCallback and
 * answers with onRefreshComplete().
 */
public interface OnRefreshListener<T extends View> {

    /**
     * Told when the header has been released and is refreshing.
     */
    interface RefreshCallback<T extends View> {
        void onRefresh(OnRefreshListener<T> refreshView);
    }

    /** The same callback under the name the base lists use. */
    interface Callback<T extends View> extends RefreshCallback<T> {
    }

    /** The same callback under the name the screens use. */
    interface Listener<T extends View> extends RefreshCallback<T> {
    }

    /**
     * Builds the scrollable child; the RecyclerView and SlideListView views here pass attrs on,
     * and the ScrollView one does not.
     */
    T createPullView(Context context, AttributeSet attrs);

    T getPullView();

    void setOnRefreshListener(RefreshCallback<T> listener);

    void onRefreshComplete();

    boolean isRefreshEnable();

    void setRefreshEnable(boolean enabled);

    boolean isCanRefresh();

    LoadingLayout getRefreshingLayout();

    void setRefreshingLayout(LoadingLayout layout);

    boolean isScroll();

    void setScroll(boolean scroll);

    ILayout.State getState(LoadingLayout layout);

    void setState(LoadingLayout layout, ILayout.State state);
}

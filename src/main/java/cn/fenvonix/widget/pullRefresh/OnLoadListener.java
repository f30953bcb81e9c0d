/*
 * Defines the pull-up contract: the screen registers a LoadCallback through setOnLoadListener, and
 * the view calls onLoad with itself when the footer is released. The views here implement
 * isCanLoad as a check that the content has reached its end, and onEndComplete as onLoadComplete
 * followed by showing an end footer.
 */
package cn.fenvonix.widget.pullRefresh;

import android.view.View;

/**
 * The pull-up (load more) side of a pull-to-refresh view: its footer and the end-of-data mark.
 * The screen hears a load through a LoadCallback and answers with onLoadComplete(), or with
 * onEndComplete() when there is no more data.
 */
public interface OnLoadListener<T extends View> {

    /**
     * Told when the footer has been released and is loading.
     */
    interface LoadCallback<T extends View> {
        void onLoad(OnLoadListener<T> loadView);
    }

    /** The same callback under the name the base lists use. */
    interface Callback<T extends View> extends LoadCallback<T> {
    }

    /** The same callback under the name the screens use. */
    interface Listener<T extends View> extends LoadCallback<T> {
    }

    T getPullView();

    void setOnLoadListener(LoadCallback<T> listener);

    void onLoadComplete();

    void onEndComplete();

    boolean isLoadEnable();

    void setLoadEnabled(boolean enabled);

    /**
     * True only when the pull view's content is scrolled to its end, so a pull-up may start.
     */
    boolean isCanLoad();

    boolean isEndEnable();

    void setEndEnable(boolean enabled);

    LoadingLayout getLoadingLayout();

    void setLoadingLayout(LoadingLayout layout);
}

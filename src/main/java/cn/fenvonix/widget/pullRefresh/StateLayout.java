/*
 * Holds a pull view's content, empty and error views and swaps which one shows through setState.
 * The listener setters put a click handler on a retry view inside the empty or error view, found
 * by id or passed in directly.
 */
package cn.fenvonix.widget.pullRefresh;

import android.view.View;

/**
 * Switches a pull view between its content, empty and error views. State 0 = empty, 1 = has
 * data, 2 = error (see DefaultStateLayout). The setters return the layout for chaining.
 */
public interface StateLayout<T extends View> {

    StateLayout setState(int state);

    View getContentView();

    View getEmptyView();

    View getErrorView();

    StateLayout setContentView(View contentView);

    StateLayout setEmptyView(View emptyView);

    StateLayout setErrorView(View errorView);

    StateLayout setEmptyListener(int retryId, View.OnClickListener listener);

    StateLayout setEmptyListener(View retryView, View.OnClickListener listener);

    StateLayout setErrorListener(int retryId, View.OnClickListener listener);

    StateLayout setErrorListener(View retryView, View.OnClickListener listener);
}

/*
 * Shows or hides an empty-data view in one of two modes. Given plain views, show swaps the content
 * view out for the empty view. Given a pull-to-refresh widget, it inflates dc_view_empty and hands
 * it to the widget, and show then only passes state 0 to the widget. A later setBaseView call
 * switches an instance into widget mode.
 */
package cn.fenvonix.dc.ui.utils.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.fenvonix.dc.R;
import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EmptyStateView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View emptyView;

    private PullToRefreshBase pullToRefresh;

    private View contentView;

    public EmptyStateView(Context context,View contentView,View emptyView) {
        this.emptyView = emptyView;
        this.contentView = contentView;
    }

    /**
     * The widget must be non-null, since setEmptyView is called on it at once.
     */
    public EmptyStateView(Context context, PullToRefreshBase pullToRefreshBase) {
        this.pullToRefresh = pullToRefreshBase;

        emptyView = LayoutInflater.from(context).inflate(getContent(),null,false);
        pullToRefresh.setEmptyView(emptyView);
    }

    /**
     * This is the layout the widget constructor inflates; a subclass can override it to supply
     * another layout.
     */
    public int getContent() {
        return R.layout.dc_view_empty;
    }

    public View getView() {
        return emptyView;
    }

    /**
     * In widget mode this does nothing, and in plain mode it never restores the content view;
     * StateViewManager.showHasData makes the data view visible again.
     */
    public void hide() {
        // When a Robust patch covers this method, PatchProxy reports it as supported after running
        // the patched code, so the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pullToRefresh == null) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public void setBaseView(PullToRefreshBase pullToRefreshBase) {
        this.pullToRefresh = pullToRefreshBase;
    }

    /**
     * Plain mode needs both views set; if either is null, nothing changes.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pullToRefresh != null) {
            pullToRefresh.setState(0);
        } else if (emptyView != null && contentView != null) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}

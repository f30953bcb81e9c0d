/*
 * Counterpart of EmptyStateView for a failure view. In plain mode it hides the content view and
 * reveals the error view. In widget mode it inflates dc_view_error, installs it with setErrorView,
 * and show passes state 2, where the empty view passes 0 and StateViewManager.showHasData passes
 * 1. A later setBaseView call moves an instance into widget mode.
 */
package cn.fenvonix.dc.ui.utils.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.fenvonix.dc.R;
import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ErrorStateView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PullToRefreshBase pullToRefresh;

    private View errorView;
    
    private View contentView;


    public ErrorStateView(Context context,View contentView,View errorView) {
        this.contentView = contentView;
        this.errorView = errorView;
    }

    /**
     * pullToRefreshBase must be non-null, because setErrorView is called on it right away.
     */
    public ErrorStateView(Context context,PullToRefreshBase pullToRefreshBase) {
        this.pullToRefresh = pullToRefreshBase;

        errorView = LayoutInflater.from(context).inflate(getContent(),null,false);
        pullToRefresh.setErrorView(errorView);
    }

    public int getContent() {
        return R.layout.dc_view_error;
    }

    /**
     * Only plain mode hides anything, and the content view stays gone until a caller makes it
     * visible again.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pullToRefresh == null) {
            if (errorView!= null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    public void setBaseView(PullToRefreshBase pullToRefreshBase) {
        this.pullToRefresh = pullToRefreshBase;
    }

    /**
     * In plain mode, a null error view or content view turns this into a no-op.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pullToRefresh != null) {
            pullToRefresh.setState(2);
        } else if (errorView != null && contentView != null) {
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }
}

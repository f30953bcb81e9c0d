/*
 * Coordinates one EmptyStateView and one ErrorStateView so that showing one state hides the other.
 * Built with plain views, it toggles visibility through them and restores dataView itself. Built
 * with a pull-to-refresh widget, it creates default state views for the widget or attaches the
 * supplied ones with setBaseView, and the show methods then reduce to passing a state number to
 * the widget. The init methods are the factories the constructors call.
 */
package cn.fenvonix.dc.ui.utils.state;

import android.content.Context;
import android.view.View;

import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StateViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ErrorStateView errorView;
    private PullToRefreshBase pullToRefresh;

    private EmptyStateView emptyView;

    private Context context;
    private View dataView;

    /**
     * dataView serves as the content view of both state views, so showing either state hides it.
     */
    public StateViewManager(Context context,View dataView,View emptyView,View errorView) {
        this.dataView = dataView;

        this.emptyView = initEmptyView(context,dataView,emptyView);
        this.errorView = initErrorView(context,dataView,errorView);
    }

    /**
     * Both state views are built for the widget, each inflating its layout and registering it with
     * the widget.
     */
    public StateViewManager(Context context,PullToRefreshBase pullToRefreshBase) {
        this.context = context;
        this.pullToRefresh = pullToRefreshBase;

        this.emptyView = initEmptyView(context,pullToRefreshBase);
        this.errorView = initErrorView(context,pullToRefreshBase);
    }

    /**
     * A null emptyStateView stays null rather than getting a default, so showEmpty then shows
     * nothing; the error view is always created by initErrorView for the widget.
     */
    public StateViewManager(Context context,PullToRefreshBase pullToRefreshBase,EmptyStateView emptyStateView) {
        this.context = context;
        this.pullToRefresh = pullToRefreshBase;

        this.emptyView = emptyStateView;

        if (emptyStateView != null) {
            this.emptyView.setBaseView(pullToRefreshBase);
        }
        this.errorView = initErrorView(context,pullToRefresh);
    }

    /**
     * Neither argument gets a default, and a null state view makes its show call do nothing.
     */
    public StateViewManager(Context context,PullToRefreshBase pullToRefreshBase,EmptyStateView emptyStateView,ErrorStateView errorStateView) {
        this.context = context;
        this.pullToRefresh = pullToRefreshBase;

        this.emptyView = emptyStateView;
        this.errorView = errorStateView;

        if (emptyStateView != null) {
            this.emptyView.setBaseView(pullToRefreshBase);
        }
        if (errorStateView != null) {
            this.errorView.setBaseView(pullToRefreshBase);
        }
    }

    /**
     * Only the error view may be supplied; the empty view is always created by initEmptyView for
     * the widget.
     */
    public StateViewManager(Context context,PullToRefreshBase pullToRefreshBase,ErrorStateView errorStateView) {
        this.context = context;
        this.pullToRefresh = pullToRefreshBase;

        this.errorView = errorStateView;
        if (errorStateView != null) {
            errorView.setBaseView(pullToRefreshBase);
        }

        this.emptyView = initEmptyView(context,pullToRefreshBase);
    }

    public EmptyStateView getEmptyView() {
        return emptyView;
    }

    public ErrorStateView getErrorView() {
        return errorView;
    }

    /**
     * The constructors call this, so an override runs before a subclass's own fields are set.
     */
    public EmptyStateView initEmptyView(Context context,View dataView,View emptyView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dataView, emptyView}, this, changeQuickRedirect, false, 5425, new Class[]{Context.class, View.class, View.class}, EmptyStateView.class);
        if (result.isSupported) {
            return (EmptyStateView) result.result;
        }
        return new EmptyStateView(context,dataView,emptyView);
    }

    /**
     * Inflates dc_view_empty and registers it with the widget through EmptyStateView's widget
     * constructor.
     */
    public EmptyStateView initEmptyView(Context context,PullToRefreshBase pullToRefreshBase) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pullToRefreshBase}, this, changeQuickRedirect, false, 5427, new Class[]{Context.class, PullToRefreshBase.class}, EmptyStateView.class);
        if (result.isSupported) {
            return (EmptyStateView) result.result;
        }
        return new EmptyStateView(context,pullToRefreshBase);
    }

    public ErrorStateView initErrorView(Context context,View dataView,View errorView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dataView, errorView}, this, changeQuickRedirect, false, 5426, new Class[]{Context.class, View.class, View.class}, ErrorStateView.class);
        if (result.isSupported) {
            return (ErrorStateView) result.result;
        }
        return new ErrorStateView(context,dataView,errorView);
    }

    public ErrorStateView initErrorView(Context context,PullToRefreshBase pullToRefreshBase) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pullToRefreshBase}, this, changeQuickRedirect, false, 5428, new Class[]{Context.class, PullToRefreshBase.class}, ErrorStateView.class);
        if (result.isSupported) {
            return (ErrorStateView) result.result;
        }
        return new ErrorStateView(context,pullToRefreshBase);
    }

    /**
     * In widget mode, errorView.hide does nothing, and emptyView.show then passes state 0. In
     * plain mode, the error view is hidden and the empty view takes dataView's place.
     */
    public void showEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (errorView != null) {
            errorView.hide();
        }
        if (emptyView != null) {
            emptyView.show();
        }
    }

    /**
     * The same pattern with the roles reversed; in widget mode only state 2 reaches the widget.
     */
    public void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (emptyView != null) {
            emptyView.hide();
        }
        if (errorView != null) {
            errorView.show();
        }
    }

    public void showHasData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In widget mode, state 1 replaces the hide calls, which would do nothing there anyway.
        if (pullToRefresh != null) {
            pullToRefresh.setState(1);
        } else {
            if (emptyView != null) {
                emptyView.hide();
            }
            if (errorView != null) {
                errorView.hide();
            }

            // This is needed because showing either state view set dataView to GONE.
            if (dataView != null) {
                dataView.setVisibility(View.VISIBLE);
            }
        }
    }
}

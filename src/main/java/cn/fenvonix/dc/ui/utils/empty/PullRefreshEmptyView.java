/*
 * A StateViewManager whose showEmpty(String) switches to the empty state and then writes a message
 * into it. The constructors only forward a pull-to-refresh view, container views, or prebuilt
 * empty and error views to StateViewManager. The overloads that take a KpiDetailEmptyView supply
 * the view type that showEmpty(String) casts to. A PatchProxy check at the top of showEmpty can
 * replace its body.
 */
package cn.fenvonix.dc.ui.utils.empty;

import android.content.Context;
import android.view.View;

import cn.fenvonix.dc.ui.utils.state.ErrorStateView;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * State view manager whose empty view can show a custom message.
 */
public class PullRefreshEmptyView extends StateViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PullRefreshEmptyView(Context context, PullToRefreshBase pullRefresh) {
        super(context, pullRefresh);
    }

    public PullRefreshEmptyView(Context context, PullToRefreshBase pullRefresh, ErrorStateView errorView) {
        super(context, pullRefresh, errorView);
    }

    public PullRefreshEmptyView(Context context, PullToRefreshBase pullRefresh, KpiDetailEmptyView emptyView) {
        super(context, pullRefresh, emptyView);
    }

    public PullRefreshEmptyView(Context context, View container, View view, View error) {
        super(context, container, view, error);
    }

    public PullRefreshEmptyView(Context context, PullToRefreshBase pullRefresh, KpiDetailEmptyView emptyView, ErrorStateView errorView) {
        super(context, pullRefresh, emptyView, errorView);
    }

    public void showEmpty(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5441, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.showEmpty() runs first so the manager is already in its empty state, and only then
        // is the message applied. The cast needs the empty view to be a KpiDetailEmptyView; any
        // other type throws ClassCastException here. A null empty view just skips the message.
        super.showEmpty();
        if (getEmptyView() !=null) {
            ((KpiDetailEmptyView)getEmptyView()).show(text);
        }
    }


}

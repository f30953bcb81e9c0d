/*
 * Builds a DCRefreshLoadingLayout and installs it as the refreshing layout of a PullToRefreshBase.
 * addHeaderLayout is the entry point and asks createLoadingLayout for the layout. Either method
 * can be taken over by a Robust patch through PatchProxy before its own body runs.
 */
package cn.fenvonix.dc.bridge.widget.pullRefresh.tools;

import android.content.Context;

import cn.fenvonix.dc.bridge.widget.pullRefresh.DCRefreshLoadingLayout;
import cn.fenvonix.widget.pullRefresh.LoadingLayout;
import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DCRefreshUtils {
    /**
     * Patch hook read by both methods; while nothing is assigned here, both run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建刷新头布局
     */
    private static LoadingLayout createLoadingLayout(Context context) {
        // The method is static, so null is passed as the instance; a patch that handles the call
        // supplies the returned layout instead of a new one.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 922, new Class[]{Context.class}, LoadingLayout.class);
        if (proxyResult.isSupported) {
            return (LoadingLayout) proxyResult.result;
        }
        DCRefreshLoadingLayout loadingLayout = new DCRefreshLoadingLayout(context);
        return loadingLayout;
    }

    /**
     * 为下拉刷新控件设置刷新头布局
     */
    public static void addHeaderLayout(PullToRefreshBase refreshView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{refreshView}, null, changeQuickRedirect, true, 921, new Class[]{PullToRefreshBase.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A null view is ignored. The layout check only matters when a patch makes
        // createLoadingLayout return null, since the constructor path never does.
        if (refreshView != null) {
            LoadingLayout headerLoadingView = createLoadingLayout(refreshView.getContext());
            if (headerLoadingView != null) {
                refreshView.setRefreshingLayout(headerLoadingView);
            }
        }
    }
}

/*
 * List fragment base whose initView installs a DCRefreshLoadingLayout as the pull view's
 * refreshing header after the inherited setup.
 */
package cn.fenvonix.dc.bridge.app;

import cn.fenvonix.base.app.BaseListFragment;
import cn.fenvonix.dc.bridge.widget.pullRefresh.DCRefreshLoadingLayout;
import cn.fenvonix.widget.pullRefresh.LoadingLayout;

public abstract class DCBaseListFragment<T, H> extends BaseListFragment<T, H> {
    public LoadingLayout getRefreshHeadView() {
        return new DCRefreshLoadingLayout(getActivity());
    }

    @Override
    public void initView() {
        // Ordered before the swap so this class's header is the last one applied.
        super.initView();
        if (getPullView() != null) {
            LoadingLayout loadingLayout = getRefreshHeadView();
            if(loadingLayout!=null) {
                getPullView().setRefreshingLayout(loadingLayout);
            }
        }
    }
}

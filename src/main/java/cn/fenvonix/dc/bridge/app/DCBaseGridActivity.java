/*
 * Grid activity base that swaps the pull view's refreshing header for a DCRefreshLoadingLayout
 * once the inherited setup finishes.
 */
package cn.fenvonix.dc.bridge.app;

import cn.fenvonix.base.app.BaseGridActivity;
import cn.fenvonix.dc.bridge.widget.pullRefresh.DCRefreshLoadingLayout;
import cn.fenvonix.widget.pullRefresh.LoadingLayout;

public abstract class DCBaseGridActivity<T, H> extends BaseGridActivity<T, H> {
    public LoadingLayout getRefreshHeadView() {
        return new DCRefreshLoadingLayout(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Both null checks let screens without a pull view, or overrides returning null, keep
        // whatever header they already had.
        if (getPullView() != null) {
            LoadingLayout loadingLayout = getRefreshHeadView();
            if(loadingLayout!=null) {
                getPullView().setRefreshingLayout(loadingLayout);
            }
        }
    }
}

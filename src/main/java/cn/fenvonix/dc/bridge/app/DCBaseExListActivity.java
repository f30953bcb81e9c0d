/*
 * Expandable-list activity base that, after the inherited view setup, installs a
 * DCRefreshLoadingLayout as the pull view's refreshing header.
 */
package cn.fenvonix.dc.bridge.app;

import cn.fenvonix.base.adapter.ExpandableGroupItem;
import cn.fenvonix.base.app.BaseExListActivity;
import cn.fenvonix.dc.bridge.widget.pullRefresh.DCRefreshLoadingLayout;
import cn.fenvonix.widget.pullRefresh.LoadingLayout;

public abstract class DCBaseExListActivity<P extends ExpandableGroupItem<C>, V, C, H>
        extends BaseExListActivity<P, V, C, H> {
    /**
     * Subclasses may override this to supply another header; returning null leaves the pull view's
     * header unchanged.
     */
    public LoadingLayout getRefreshHeadView() {
        return new DCRefreshLoadingLayout(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Skipped when the screen has no pull view.
        if (getPullView() != null) {
            LoadingLayout loadingLayout = getRefreshHeadView();
            if(loadingLayout!=null) {
                getPullView().setRefreshingLayout(loadingLayout);
            }
        }
    }
}

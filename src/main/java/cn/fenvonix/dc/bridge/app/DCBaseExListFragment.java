/*
 * Expandable-list fragment base that, after the inherited view setup, installs a
 * DCRefreshLoadingLayout as the pull view's refreshing header.
 */
package cn.fenvonix.dc.bridge.app;

import cn.fenvonix.base.adapter.ExpandableGroupItem;
import cn.fenvonix.base.app.BaseExListFragment;
import cn.fenvonix.dc.bridge.widget.pullRefresh.DCRefreshLoadingLayout;
import cn.fenvonix.widget.pullRefresh.LoadingLayout;

public abstract class DCBaseExListFragment<P extends ExpandableGroupItem<C>, V, C, H>
        extends BaseExListFragment<P, V, C, H> {
    /**
     * Builds the header with the host activity as context; override to supply another, or return
     * null to keep the existing one.
     */
    public LoadingLayout getRefreshHeadView() {
        return new DCRefreshLoadingLayout(getActivity());
    }

    @Override
    public void initView() {
        super.initView();
        if (getPullView() != null) {
            LoadingLayout loadingLayout = getRefreshHeadView();
            if(loadingLayout!=null) {
                getPullView().setRefreshingLayout(loadingLayout);
            }
        }
    }
}

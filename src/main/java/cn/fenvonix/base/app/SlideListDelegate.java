/*
 * Wires a SimpleListAdapter into the slide list inside a pull-to-refresh wrapper, letting the
 * host's view-type answers override the adapter's defaults. The superclass supplies getListImpl
 * and getPullView, and initPullRefresh must run before notifyDataSetChanged can do anything, since
 * the adapter field is only set there.
 */
package cn.fenvonix.base.app;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.fenvonix.base.AppResources;
import cn.fenvonix.base.adapter.SimpleListAdapter;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.widget.SlideListView;
import cn.fenvonix.widget.pullRefresh.PullToRefreshSlideListView;

import java.util.List;

/**
 * Slide List Delegate
 *
 * @param <T> data
 * @param <H> view
 */
public class SlideListDelegate<T, H>
        extends BasePullList<T, H, PullToRefreshSlideListView, SlideListView> {

    @Override
    public int getContent() {
        // Layout resource returned as this delegate's content.
        return AppResources.layout.base_slidelistview;
    }

    public SlideListDelegate(ListViewHost host, Activity activity) {
        super(host, activity);
    }

    public SlideListDelegate(ListViewHost host, Fragment fragment) {
        super(host, fragment);
    }

    /**
     * Null until initPullRefresh runs, so notifyDataSetChanged is a no-op before then.
     */
    private SimpleListAdapter<T, H> listAdapter;

    @Override
    public void initPullRefresh(Activity activity, List<T> listData, ViewCreator<T, H> viewCreator) {

        listAdapter = new SimpleListAdapter<T, H>(activity, listData, viewCreator) {
            @Override
            public int getItemViewType(int position) {
                // A host value of -1 means "no custom type": host returns -1, so the adapter
                // default is used; host returns 2, so the adapter reports 2.
                int itemViewType = SlideListDelegate.this.getListImpl().getItemViewType(position);
                return itemViewType == -1 ? super.getItemViewType(position) : itemViewType;
            }

            @Override
            public int getViewTypeCount() {
                int viewTypeCount = SlideListDelegate.this.getListImpl().getViewTypeCount();
                return viewTypeCount == -1 ? super.getViewTypeCount() : viewTypeCount;
            }
        };
        // The adapter and listeners are attached only when both the wrapper and its inner list
        // exist; otherwise the adapter is built but not shown.
        if (getPullView() != null && getPullView().getPullView() != null) {
            getPullView().getPullView().setAdapter(listAdapter);
            getPullView().getPullView().setSelector(AppResources.drawable.base_list_item_selector);
            getPullView().getPullView().setOnItemClickListener(this);
            getPullView().getPullView().setOnItemLongClickListener(this);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}

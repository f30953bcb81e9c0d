/*
 * Connects a PullToRefreshListView's inner ListView to an adapter built from caller data and a
 * ViewCreator, and lets the host's list implementation pick row view types. The adapter exists
 * only after initPullRefresh, so notifyDataSetChanged does nothing before that call.
 */
package cn.fenvonix.base.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import cn.fenvonix.base.AppResources;
import cn.fenvonix.base.adapter.SimpleListAdapter;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.widget.pullRefresh.PullToRefreshListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PullRefreshList<T, H> extends BasePullList<T, H, PullToRefreshListView, ListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initPullRefresh; notifyDataSetChanged ignores any call made before then.
     */
    private SimpleListAdapter<T, H> adapter;

    public PullRefreshList(ListViewHost host, Fragment fragment) {
        super(host, fragment);
    }

    public PullRefreshList(ListViewHost host, Activity activity) {
        super(host, activity);
    }

    @Override
    public void initPullRefresh(final Activity activity, final List<T> data, final ViewCreator<T, H> creator) {
        if (PatchProxy.proxy(new Object[]{activity, data, creator}, this, changeQuickRedirect, false, 29, new Class[]{Activity.class, List.class, ViewCreator.class}, Void.TYPE).isSupported) {
            return;
        }
        this.adapter = new SimpleListAdapter<T, H>(activity, data, creator) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getViewTypeCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // A count of -1 from getListImpl() means the adapter's own count is used; any
                // other value, for example 3, is returned unchanged.
                int count = PullRefreshList.this.getListImpl().getViewTypeCount();
                return count == -1 ? super.getViewTypeCount() : count;
            }

            @Override
            public int getItemViewType(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // The same -1 rule applies per row: any other type overrides, and -1 falls back to
                // the adapter's default for that position.
                int type = PullRefreshList.this.getListImpl().getItemViewType(position);
                return type == -1 ? super.getItemViewType(position) : type;
            }
        };
        // If the pull view or its inner ListView is missing, the adapter is kept for
        // notifyDataSetChanged but not attached. Otherwise this object handles both item clicks
        // and long clicks.
        if (!(getPullView() == null || ((PullToRefreshListView) getPullView()).getPullView() == null)) {
            ((PullToRefreshListView) getPullView()).getPullView().setAdapter(this.adapter);
            ((PullToRefreshListView) getPullView()).getPullView().setSelector(AppResources.drawable.base_list_item_selector);
            ((PullToRefreshListView) getPullView()).getPullView().setOnItemClickListener(this);
            ((PullToRefreshListView) getPullView()).getPullView().setOnItemLongClickListener(this);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}

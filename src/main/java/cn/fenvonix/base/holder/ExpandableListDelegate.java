/*
 * Turns a view region into an expandable list page by implementing ListPageView and forwarding
 * list data and view work to an ExpandableListPresenter built around this object. Both
 * constructors store the root view and the activity, create the presenter from the activity or
 * from a fragment, then run initView, initListener and initData, which also forward to the
 * presenter. The group-level calls handle lists of P, while the overloads taking a group index
 * handle lists of C. The view-type hooks and refreshViewId return 0 unless a subclass overrides
 * them. Every forwarding method first consults PatchProxy.proxy and uses its result when
 * isSupported.
 */
package cn.fenvonix.base.holder;

import android.view.View;
import android.widget.ExpandableListView;

import cn.fenvonix.base.adapter.ExpandableGroupItem;
import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.app.BaseFragment;
import cn.fenvonix.base.app.ExpandableListPresenter;
import cn.fenvonix.base.app.ListPageView;
import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class ExpandableListDelegate<P extends ExpandableGroupItem<C>, V, C, H> implements ListPageView<P, V, C, H, ExpandableListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseActivity activity;
    private View view;
    /**
     * Must be assigned before the init calls in each constructor, since they forward to it and
     * would throw NullPointerException on a null field.
     */
    private ExpandableListPresenter<P, V, C, H> delegate;

    public ExpandableListDelegate(BaseActivity activity, View view) {
        this.view = view;
        this.activity = activity;
        // The presenter receives this object, so it can reach the ListPageView methods declared
        // here.
        this.delegate = new ExpandableListPresenter(this, activity);
        this.initView();
        this.initListener();
        this.initData();
    }

    public ExpandableListDelegate(BaseFragment fragment, View view) {
        this.view = view;
        // The cast needs the fragment's activity to be a BaseActivity. A detached fragment gives
        // null, which casts without error and leaves activity null.
        this.activity = (BaseActivity)fragment.getActivity();
        this.delegate = new ExpandableListPresenter(this, fragment);
        this.initView();
        this.initListener();
        this.initData();
    }

    @Override
    public void addAll(int parent, List<C> list) {
        if (!PatchProxy.proxy(new Object[]{parent, list}, this, changeQuickRedirect, false, 353, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            // Passes the group index and its children to the presenter unchanged.
            this.delegate.addAll(parent, list);
        }
    }

    @Override
    public void addAll(List<P> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 352, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.delegate.addAll(list);
        }
    }

    @Override
    public void clear() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 354, new Class[0], Void.TYPE).isSupported) {
            // Clearing and notifying are left to the presenter; this class keeps no list of its
            // own.
            this.delegate.clear();
        }
    }

    @Override
    public void clear(int index) {
        if (!PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 355, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.delegate.clear(index);
        }
    }

    public View findViewById(int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 341, new Class[]{Integer.TYPE}, View.class);
        // Returns null instead of throwing when no root view was given.
        return proxyResult.isSupported ? (View)proxyResult.result : (this.view == null ? null : this.view.findViewById(resId));
    }

    public BaseActivity getActivity() {
        return this.activity;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int position) {
        // Every child position reports type 0.
        return 0;
    }

    @Override
    public int getChildViewTypeCount() {
        return 0;
    }

    @Override
    public int getContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 342, new Class[0], Integer.TYPE);
        // The layout id comes from the presenter.
        return proxyResult.isSupported ? (Integer)proxyResult.result : this.delegate.getContent();
    }

    @Override
    public int getGroupItemViewType(int viewType) {
        return 0;
    }

    @Override
    public int getGroupViewTypeCount() {
        return 0;
    }

    @Override
    public List<P> getListData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 348, new Class[0], List.class);
        return proxyResult.isSupported ? (List)proxyResult.result : this.delegate.getListData();
    }

    @Override
    public List<C> getListData(int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 349, new Class[]{Integer.TYPE}, List.class);
        return proxyResult.isSupported ? (List)proxyResult.result : this.delegate.getListData(index);
    }

    @Override
    public ExpandableListView getListView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 350, new Class[0], ExpandableListView.class);
        // The list view and its pull-to-refresh wrapper both come from the presenter.
        return proxyResult.isSupported ? (ExpandableListView)proxyResult.result : this.delegate.getListView();
    }

    public PullToRefreshBase getPullView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 351, new Class[0], PullToRefreshBase.class);
        return proxyResult.isSupported ? (PullToRefreshBase)proxyResult.result : this.delegate.getPullView();
    }

    public View getView() {
        return this.view;
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 343, new Class[0], Void.TYPE).isSupported) {
            this.delegate.initData();
        }
    }

    @Override
    public void initListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 345, new Class[0], Void.TYPE).isSupported) {
            this.delegate.initListener();
        }
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 344, new Class[0], Void.TYPE).isSupported) {
            this.delegate.initView();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 356, new Class[0], Void.TYPE).isSupported) {
            this.delegate.notifyDataSetChanged();
        }
    }

    @Override
    public int refreshViewId() {
        return 0;
    }

    @Override
    public void setListData(int parent, List<C> list) {
        if (!PatchProxy.proxy(new Object[]{parent, list}, this, changeQuickRedirect, false, 347, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            // The indexed form handles one group's children; the group-level form below takes the
            // whole list of P.
            this.delegate.setListData(parent, list);
        }
    }

    @Override
    public void setListData(List<P> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 346, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.delegate.setListData(list);
        }
    }
}

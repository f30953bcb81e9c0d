/*
 * Turns a view region into a pull-to-refresh ListView page by implementing ListViewHost and
 * forwarding list data and view work to a PullRefreshList built around this object. Both
 * constructors store the root view and the activity, create the list helper from the activity or
 * from a fragment, then run initView, initListener and initData, which forward to that helper.
 * getItemViewType and getViewTypeCount return -1, and refreshViewId returns 0, unless a subclass
 * overrides them. Every forwarding method first consults PatchProxy.proxy and uses its result when
 * isSupported.
 */
package cn.fenvonix.base.holder;

import android.view.View;
import android.widget.ListView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.app.BaseFragment;
import cn.fenvonix.base.app.BasePullList;
import cn.fenvonix.base.app.ListViewHost;
import cn.fenvonix.base.app.PullRefreshList;
import cn.fenvonix.base.app.ViewInitializer;
import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class ListDelegate<T, H> implements ListViewHost<T, H, ListView>, ViewInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseActivity activity;
    private final View view;
    /**
     * Final and assigned before the init calls, which forward to it; moving the assignment after
     * them would make initView throw NullPointerException.
     */
    private final BasePullList<T, H, ?, ListView> delegate;

    public ListDelegate(BaseActivity activity, View view) {
        this.view = view;
        this.activity = activity;
        this.delegate = new PullRefreshList(this, activity);
        this.initView();
        this.initListener();
        this.initData();
    }

    public ListDelegate(BaseFragment fragment, View view) {
        this.view = view;
        // A detached fragment gives a null activity, which the cast accepts; an activity that is
        // not a BaseActivity throws ClassCastException.
        this.activity = (BaseActivity)fragment.getActivity();
        this.delegate = new PullRefreshList(this, fragment);
        this.initView();
        this.initListener();
        this.initData();
    }

    @Override
    public void addAll(List<T> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 366, new Class[]{List.class}, Void.TYPE).isSupported) {
            // The items go to the helper; this class holds no list itself.
            this.delegate.addAll(list);
        }
    }

    @Override
    public void clear() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 367, new Class[0], Void.TYPE).isSupported) {
            this.delegate.clear();
        }
    }

    public View findViewById(int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 357, new Class[]{Integer.TYPE}, View.class);
        // Returns null instead of throwing when no root view was given.
        return proxyResult.isSupported ? (View)proxyResult.result : (this.view == null ? null : this.view.findViewById(resId));
    }

    public BaseActivity getActivity() {
        return this.activity;
    }

    @Override
    public int getContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 358, new Class[0], Integer.TYPE);
        // The layout id comes from the helper unless a subclass overrides getContent.
        return proxyResult.isSupported ? (Integer)proxyResult.result : this.delegate.getContent();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports -1, matching the -1 from getViewTypeCount.
        return -1;
    }

    @Override
    public List<T> getListData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 365, new Class[0], List.class);
        return proxyResult.isSupported ? (List)proxyResult.result : this.delegate.getListData();
    }

    @Override
    public ListView getListView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 363, new Class[0], ListView.class);
        // Both the ListView and its pull-to-refresh wrapper come from the helper.
        return proxyResult.isSupported ? (ListView)proxyResult.result : this.delegate.getListView();
    }

    public PullToRefreshBase getPullView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 364, new Class[0], PullToRefreshBase.class);
        return proxyResult.isSupported ? (PullToRefreshBase)proxyResult.result : this.delegate.getPullView();
    }

    public View getView() {
        return this.view;
    }

    @Override
    public int getViewTypeCount() {
        return -1;
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 359, new Class[0], Void.TYPE).isSupported) {
            this.delegate.initData();
        }
    }

    @Override
    public void initListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 361, new Class[0], Void.TYPE).isSupported) {
            this.delegate.initListener();
        }
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 360, new Class[0], Void.TYPE).isSupported) {
            this.delegate.initView();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 368, new Class[0], Void.TYPE).isSupported) {
            // Refreshing the list display is left to the helper.
            this.delegate.notifyDataSetChanged();
        }
    }

    @Override
    public int refreshViewId() {
        return 0;
    }

    @Override
    public void setListData(List<T> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 362, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Passes the list to the helper unchanged.
            this.delegate.setListData(list);
        }
    }
}

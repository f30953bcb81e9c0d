/*
 * Wraps a pull-to-refresh list view and forwards list behavior to a ListViewHost delegate, for use
 * from either an Activity or a support Fragment. initView finds the pull container by id and turns
 * on load and refresh with this object as the listener for both. It then calls the subclass hook
 * initPullRefresh with the owning activity, the shared listData and this object as view creator.
 * listData is one list kept for the object's whole life, and the subclass adapter reads it
 * directly, so addAll, clear and setListData change it in place and then call
 * notifyDataSetChanged. Item clicks, load, refresh, holder creation and view types are passed to
 * the delegate, with fixed defaults when it is null.
 */
package cn.fenvonix.base.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.base.AppResources;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;
import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic parameters: T is the item type, H the holder type, K the pull container looked up in the
 * layout, and V the scrolling view inside it that getListView returns.
 */
public abstract class BasePullList<T, H, K extends PullToRefreshBase<V>, V extends View> implements
        ListViewHost<T, H, V>, ViewInitializer {
    /**
     * Static hook read by each PatchProxy.isSupport guard in this class; when a guard reports
     * support, the call goes to PatchProxy and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only the activity is set here, so findView looks ids up in the activity's window.
     */
    public BasePullList(ListViewHost listViewHost, Activity activity) {
        delegate = listViewHost;
        this.activity = activity;
    }

    /**
     * Only the fragment is set here; findView then looks inside the fragment's root view, so
     * initView has to run after that view exists.
     */
    public BasePullList(ListViewHost listViewHost, Fragment fragment) {
        delegate = listViewHost;
        this.fragment = fragment;
    }

    private K pullView;
    /**
     * Created once and never reassigned, so the same list object handed to initPullRefresh stays
     * the adapter's data for good.
     */
    private List<T> listData = new ArrayList<>();
    private ListViewHost<T, H, V> delegate;
    private Activity activity;
    private Fragment fragment;

    public abstract void initPullRefresh(Activity ac, List<T> listData, ViewCreator<T, H> creator);

    /**
     * Looks in the activity first and the fragment second; returns null when neither host was
     * given.
     */
    private View findView(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 235, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 235, new Class[]{Integer.TYPE}, View.class);
        }
        if (activity != null) {
            return activity.findViewById(id);
        } else if (fragment != null) {
            // getView() is the fragment's root view, so this lookup only works once that view has
            // been created.
            return fragment.getView().findViewById(id);
        }
        return null;
    }

    /**
     * Appends items; a null or empty list adds nothing, but the change notification is still sent.
     */
    public void addAll(List<T> t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 233, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 233, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (t != null && t.size() > 0)
            listData.addAll(t);
        notifyDataSetChanged();
    }

    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 234, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 234, new Class[0], Void.TYPE);
            return;
        }
        if (listData != null)
            listData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getContent() {
        // Default layout; both RecyclerView subclasses override it.
        return AppResources.layout.base_listview;
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the adapter only after
     * notifyDataSetChanged.
     */
    public List<T> getListData() {
        return listData;
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * 获取列表的listview.
     */
    public V getListView() {
        // Gives the inner scrolling view of the pull container; null until initView has found the
        // container, or when the layout lacks it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 232, new Class[0], View.class)) {
            return (V) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 232, new Class[0], View.class);
        }
        if (pullView != null)
            return (V) pullView.getPullView();
        return null;
    }

    public K getPullView() {
        return pullView;
    }

    public int refreshViewId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 246, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 246, new Class[0], Integer.TYPE)).intValue();
        }
        // 0, also returned when there is no delegate, makes initView fall back to
        // AppResources.id.ptr_list.
        return delegate != null ? delegate.refreshViewId() : 0;
    }

    @Override
    public void setListData(List<T> t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 231, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 231, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Copies first when the caller passes listData itself, because clear() would otherwise
        // empty the source before addAll; e.g. setListData(getListData()) with 3 items keeps 3
        // items with the copy and would keep 0 without it.
        List<T> source = t == listData ? new ArrayList<>(t) : t;
        listData.clear();
        // A null or empty source leaves the list empty; the notification still follows.
        if (source != null && source.size() > 0)
            listData.addAll(source);
        notifyDataSetChanged();
    }

    @Override
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 230, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 230, new Class[0], Void.TYPE);
            return;
        }
        // Order matters here: the container is found and wired before initPullRefresh, because the
        // subclasses attach their adapter through getPullView() and skip that step when it is
        // null.
        int id = refreshViewId();
        pullView = (K) findView(id == 0 ? AppResources.id.ptr_list : id);
        if (pullView != null) {
            pullView.setLoadEnabled(true);
            pullView.setRefreshEnable(true);
            // This object receives the load and refresh callbacks and passes them on to the
            // delegate in onLoad and onRefresh.
            pullView.setOnLoadListener(this);
            pullView.setOnRefreshListener(this);
        }
        // Uses the activity if one was given, else the fragment's activity, else null; listData
        // and this object become the adapter's data and view creator.
        initPullRefresh(activity == null ? (fragment == null ? null : fragment.getActivity()) : activity, listData, this);
    }

    /**
     * Forwards the click to the delegate; with no delegate the click is dropped.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 236, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 236, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (delegate != null) {
            delegate.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 237, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 237, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Without a delegate the long click reports false, so it is not consumed.
        return delegate != null && delegate.onItemLongClick(parent, view, position, id);
    }

    public void onLoad(OnLoadListener<V> originalView) {
        if (PatchProxy.isSupport(new Object[]{originalView}, this, changeQuickRedirect, false, 238, new Class[]{OnLoadListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{originalView}, this, changeQuickRedirect, false, 238, new Class[]{OnLoadListener.class}, Void.TYPE);
        } else if (delegate != null) {
            delegate.onLoad(originalView);
        }
    }

    public void onRefresh(OnRefreshListener<V> originalView) {
        if (PatchProxy.isSupport(new Object[]{originalView}, this, changeQuickRedirect, false, 239, new Class[]{OnRefreshListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{originalView}, this, changeQuickRedirect, false, 239, new Class[]{OnRefreshListener.class}, Void.TYPE);
        } else if (delegate != null) {
            delegate.onRefresh(originalView);
        }
    }

    public int getContentView(int viewType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 240, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 240, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Layout resource for a view type, taken from the delegate; 0 when there is no delegate.
        return delegate != null ? delegate.getContentView(viewType) : 0;
    }

    public void updateViewAndData(int position, T data, H holder) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), data, holder}, this, changeQuickRedirect, false, 241, new Class[]{Integer.TYPE, Object.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(position), data, holder}, this, changeQuickRedirect, false, 241, new Class[]{Integer.TYPE, Object.class, Object.class}, Void.TYPE);
        } else if (delegate != null) {
            delegate.updateViewAndData(position, data, holder);
        }
    }

    public H getViewHolder(View convertView, int position) {
        if (PatchProxy.isSupport(new Object[]{convertView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 242, new Class[]{View.class, Integer.TYPE}, Object.class)) {
            return (H) PatchProxy.accessDispatch(new Object[]{convertView, Integer.valueOf(position)}, this, changeQuickRedirect, false, 242, new Class[]{View.class, Integer.TYPE}, Object.class);
        }
        // Null when there is no delegate.
        return delegate != null ? delegate.getViewHolder(convertView, position) : null;
    }

    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 243, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 243, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // -1 with no delegate; the subclass adapters read -1 as a request to use the adapter's own
        // view type.
        return delegate != null ? delegate.getItemViewType(position) : -1;
    }

    public int getViewTypeCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 244, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 244, new Class[0], Integer.TYPE)).intValue();
        }
        // Also -1 without a delegate.
        return delegate != null ? delegate.getViewTypeCount() : -1;
    }

    /**
     * The base version forwards to the delegate; the RecyclerView subclasses override it to notify
     * their own adapter instead.
     */
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 245, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 245, new Class[0], Void.TYPE);
        } else {
            delegate.notifyDataSetChanged();
        }
    }

    /**
     * Used by the subclass adapters to ask the delegate for item view types.
     */
    public ListViewHost<T, H, V> getListImpl() {
        return delegate;
    }
}

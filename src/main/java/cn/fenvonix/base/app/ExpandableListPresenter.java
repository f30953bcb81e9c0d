/*
 * Adapts a ListPageView delegate to an ExpandableListView held inside a pull-to-refresh container.
 * It keeps the group data, builds an ExpandableGroupAdapter over that list, and forwards layouts,
 * view holders, binding, view types and load/refresh events to the delegate. initView must run
 * once the host's views exist, because it finds the container through the activity or the
 * fragment's root view and attaches the adapter there. Before initView runs, the data methods
 * still change listData but notify nothing, since adapter is still null. Most methods first call
 * PatchProxy.proxy and return the patched result whenever it reports the call as supported.
 */
package cn.fenvonix.base.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;

import cn.fenvonix.base.AppResources;
import cn.fenvonix.base.adapter.ExpandableGroupAdapter;
import cn.fenvonix.base.adapter.ExpandableGroupItem;
import cn.fenvonix.base.adapter.ExpandableViewCreator;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;
import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView的list布局代理
 *
 */
public class ExpandableListPresenter<P extends ExpandableGroupItem<C>, V, C, H>
        implements ListPageView<P, V, C, H, ExpandableListView> {
    /**
     * Patch hook shared by every instance; each proxied method passes it to PatchProxy.proxy and
     * runs its own body only when the returned result is not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The group list is created here and never reassigned. initView hands this same instance to
     * the adapter, and the setters and clear change its contents in place rather than replacing
     * it.
     */
    private List<P> listData = new ArrayList<>();

    /**
     * Only one of activity and fragment is set, depending on the constructor used. findView and
     * initView check activity first and fall back to fragment.
     */
    private Activity activity;
    private Fragment fragment;
    /**
     * Assigned in initView. It stays null when no container with the chosen id is found, and
     * getListView then returns null.
     */
    private PullToRefreshBase pullView;
    private ExpandableGroupAdapter<P, V, C, H> adapter;
    /**
     * Receives every layout, holder, binding, view-type and load/refresh call this presenter does
     * not answer itself; the constructors accept a raw ListPageView and assign it unchecked.
     */
    private ListPageView<P, V, C, H, ExpandableListView> delegate;

    public ExpandableListPresenter(ListPageView delegate, Activity activity) {
        this.delegate = delegate;
        this.activity = activity;
    }

    public ExpandableListPresenter(ListPageView delegate, Fragment fragment) {
        this.delegate = delegate;
        this.fragment = fragment;
    }

    /**
     * Looks up an id in the activity's window or, failing that, in the fragment's root view, so a
     * fragment host must already have produced its view; returns null when neither host is set.
     */
    private View findView(int viewId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 128, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported)
            return (View) result.result;

        if (activity != null)
            return activity.findViewById(viewId);

        if (fragment != null)
            return fragment.getView().findViewById(viewId);

        return null;
    }

    /**
     * Appends children to one group. An out-of-range index changes nothing but still notifies the
     * adapter. For example, index 3 with two groups only triggers a refresh.
     */
    @Override
    public void addAll(int groupPositon, List<C> list) {
        if(PatchProxy.proxy(new Object[]{new Integer(groupPositon), list}, this, changeQuickRedirect, false, 112, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported)
            return;

        if (this.listData != null && groupPositon >= 0 && groupPositon < this.listData.size()) {
            // A group with no child list gets the passed list through setList instead of an
            // append.
            if (this.listData.get(groupPositon).getList() != null) {
                this.listData.get(groupPositon).getList().addAll(list);
            } else
                this.listData.get(groupPositon).setList(list);
        }
        if (this.adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Appends whole groups at the end of listData, after any existing groups.
     */
    @Override
    public void addAll(List<P> list) {
        if(PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 111, new Class[]{List.class}, Void.TYPE).isSupported)
            return;

        if (this.listData != null)
            this.listData.addAll(list);
        if (this.adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void clear() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 113, new Class[0], Void.TYPE).isSupported)
            return;

        if (this.listData != null)
            this.listData.clear();
        if (this.adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Empties only the child list of one group; the group itself stays in listData, and a group
     * with a null child list is left alone.
     */
    @Override
    public void clear(int groupPositon) {
        if(PatchProxy.proxy(new Object[]{new Integer(groupPositon)}, this, changeQuickRedirect, false, 114, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;

        if (this.listData != null && groupPositon >= 0 && groupPositon < this.listData.size()) {
            if (this.listData.get(groupPositon).getList() != null)
                this.listData.get(groupPositon).getList().clear();
        }
        if (this.adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * The adapter's getChildType reads the delegate's child type directly and treats a value of 0
     * as "use the adapter default".
     */
    @Override
    public int getChildItemViewType(int groupPositon, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPositon), new Integer(childPosition)}, this, changeQuickRedirect, false, 121, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported)
            return ((Integer) result.result).intValue();

        return delegate.getChildItemViewType(groupPositon, childPosition);
    }

    @Override
    public int getChildViewTypeCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 124, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return ((Integer) result.result).intValue();

        return delegate.getChildViewTypeCount();
    }

    /**
     * Fixed layout resource, neither patched nor delegated; initView looks inside it for the pull
     * container with the default id ptr_list.
     */
    @Override
    public int getContent() {
        return AppResources.layout.base_exlistview;
    }

    @Override
    public int getContentView(int groupPositon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPositon)}, this, changeQuickRedirect, false, 116, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported)
            return ((Integer) result.result).intValue();

        return delegate.getContentView(groupPositon);
    }

    @Override
    public int getContentView(int groupPositon, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPositon), new Integer(childPosition)}, this, changeQuickRedirect, false, 115, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported)
            return ((Integer) result.result).intValue();

        return delegate.getContentView(groupPositon, childPosition);
    }

    @Override
    public int getGroupItemViewType(int groupPositon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPositon)}, this, changeQuickRedirect, false, 122, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported)
            return ((Integer) result.result).intValue();

        return delegate.getGroupItemViewType(groupPositon);
    }

    @Override
    public int getGroupViewTypeCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 123, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return ((Integer) result.result).intValue();

        return delegate.getGroupViewTypeCount();
    }

    @Override
    public List<P> getListData() {
        return this.listData;
    }

    /**
     * Returns the group's child list object itself, so edits made by the caller go straight into
     * the data the adapter shows.
     */
    @Override
    public List<C> getListData(int groupPositon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPositon)}, this, changeQuickRedirect, false, 109, new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported)
            return (List) result.result;

        // An index at or past the end yields null instead of throwing.
        if (this.listData != null && groupPositon < this.listData.size())
            return this.listData.get(groupPositon).getList();
        return null;
    }

    /**
     * Casts the container's inner view, so the pull container must wrap an ExpandableListView or
     * this throws ClassCastException.
     */
    @Override
    public ExpandableListView getListView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110, new Class[0], ExpandableListView.class);
        if (result.isSupported)
            return (ExpandableListView) result.result;

        if (this.pullView != null)
            return (ExpandableListView) pullView.getPullView();
        return null;
    }

    public PullToRefreshBase getPullView() {
        return this.pullView;
    }

    @Override
    public H getViewHolder(int groupPositon, View view, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPositon), view, new Integer(childPosition)}, this, changeQuickRedirect, false, 118, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Object.class);
        if (result.isSupported)
            return (H) result.result;

        return delegate.getViewHolder(groupPositon, view, childPosition);
    }

    @Override
    public V getViewHolder(View view, int groupPositon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(groupPositon)}, this, changeQuickRedirect, false, 117, new Class[]{View.class, Integer.TYPE}, Object.class);
        if (result.isSupported)
            return (V) result.result;

        return delegate.getViewHolder(view, groupPositon);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    /**
     * Order matters: find the container, enable pull-up and pull-down, register this presenter for
     * both callbacks, build the adapter over listData, then attach it. The adapter is built even
     * without a container, so later data changes still notify it.
     */
    @Override
    public void initView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106, new Class[0], Void.TYPE).isSupported)
            return;

        // A refresh id of 0 means "use the default". For example, a delegate returning 0 makes the
        // lookup use ptr_list, while any other value is used as given.
        int refreshId = this.refreshViewId();
        pullView = ((PullToRefreshBase) findView(refreshId == 0 ? AppResources.id.ptr_list : refreshId));
        if (pullView != null) {
            pullView.setLoadEnabled(true);// 是否可以上拉刷新
            pullView.setRefreshEnable(true);// 是否可以下拉刷新
            // Both callbacks land on this presenter, whose onLoad and onRefresh hand them to the
            // delegate.
            pullView.setOnLoadListener(this);// 上拉刷新的接口回调
            pullView.setOnRefreshListener(this);// 下拉刷新的接口回调
        }
        // Adapter context: the activity if one was given, else the fragment's current activity,
        // else null.
        Activity hostActivity = activity == null ? (fragment == null ? null : fragment.getActivity()) : activity;
        // The anonymous creator routes the adapter's layout, holder and binding requests back
        // through this presenter's public methods, so each request passes the patch check at both
        // levels before reaching the delegate.
        adapter = new ExpandableGroupAdapter<P,V, C, H>(hostActivity, listData, new ExpandableViewCreator<P,V, C, H>() {

            /**
             * 视图和数据交互创建
             */
            @Override
            public int getContentView(int groupPositon) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPositon)}, this, changeQuickRedirect, false, 130, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (result.isSupported)
                    return ((Integer) result.result).intValue();
                return ExpandableListPresenter.this.getContentView(groupPositon);
            }

            @Override
            public int getContentView(int groupPositon, int childPosition) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPositon), new Integer(childPosition)}, this, changeQuickRedirect, false, 131, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
                if (result.isSupported)
                    return ((Integer) result.result).intValue();
                return ExpandableListPresenter.this.getContentView(groupPositon, childPosition);
            }

            @Override
            public V getViewHolder(View view, int groupPositon) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(groupPositon)}, this, changeQuickRedirect, false, 134, new Class[]{View.class, Integer.TYPE}, Object.class);
                if (result.isSupported)
                    return (V) result.result;
                return ExpandableListPresenter.this.getViewHolder(view, groupPositon);
            }

            @Override
            public H getViewHolder(int groupPositon, View view, int childPosition) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPositon), view, new Integer(childPosition)}, this, changeQuickRedirect, false, 135, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, Object.class);
                if (result.isSupported)
                    return (H) result.result;
                return ExpandableListPresenter.this.getViewHolder(groupPositon, view, childPosition);
            }

            @Override
            public void updateViewAndData(int groupPositon, P parent, V holder, boolean expand) {
                if(PatchProxy.proxy(new Object[]{new Integer(groupPositon), parent, holder, new Byte(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 132, new Class[]{Integer.TYPE, ExpandableGroupItem.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported)
                    return;
                ExpandableListPresenter.this.updateViewAndData(groupPositon, parent, holder, expand);
            }

            @Override
            public void updateViewAndData(int groupPositon, int childPosition, C item, H holder) {
                if(PatchProxy.proxy(new Object[]{new Integer(groupPositon), new Integer(childPosition), item, holder}, this, changeQuickRedirect, false, 133, new Class[]{Integer.TYPE, Integer.TYPE, Object.class, Object.class}, Void.TYPE).isSupported)
                    return;
                ExpandableListPresenter.this.updateViewAndData(groupPositon, childPosition, item, holder);
            }
        }){

            @Override
            public int getChildType(int groupPositon, int childPosition) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPositon), new Integer(childPosition)}, this, changeQuickRedirect, false, 136, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
                if (result.isSupported)
                    return ((Integer) result.result).intValue();

                // A delegate type of 0 means "no preference" and falls back to the adapter's own
                // type; a delegate that wants a non-default type must return a value other than 0.
                int type = ExpandableListPresenter.this.delegate.getChildItemViewType(groupPositon, childPosition);
                return type==0 ? super.getChildType(groupPositon, childPosition) : type;
            }

            @Override
            public int getChildTypeCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 137, new Class[0], Integer.TYPE);
                if (result.isSupported)
                    return ((Integer) result.result).intValue();

                // A count of 0 falls back to the adapter default. For example, a delegate
                // returning 3 makes the adapter report three child view types.
                int count = ExpandableListPresenter.this.delegate.getChildViewTypeCount();
                return count != 0 ? count : super.getChildTypeCount();
            }

            @Override
            public int getGroupType(int groupPositon) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPositon)}, this, changeQuickRedirect, false, 138, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (result.isSupported)
                    return ((Integer) result.result).intValue();

                // Same rule as for children: a group type of 0 from the delegate defers to the
                // adapter's own choice.
                int type = ExpandableListPresenter.this.delegate.getGroupItemViewType(groupPositon);
                return type==0 ? super.getGroupType(groupPositon) : type;
            }

            @Override
            public int getGroupTypeCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 139, new Class[0], Integer.TYPE);
                if (result.isSupported)
                    return ((Integer) result.result).intValue();

                int count = ExpandableListPresenter.this.delegate.getGroupViewTypeCount();
                return count != 0 ? count : super.getGroupTypeCount();
            }

        };
        // The adapter and the list selector are attached only when a container was found.
        if (pullView != null) {
            ((ExpandableListView)pullView.getPullView()).setAdapter(adapter);
            ((ExpandableListView)pullView.getPullView()).setSelector(AppResources.drawable.base_list_item_selector);
        }
    }

    /**
     * Does nothing before initView has created the adapter.
     */
    @Override
    public void notifyDataSetChanged() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 125, new Class[0], Void.TYPE).isSupported)
            return;

        if (this.adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * The presenter keeps no load state; the delegate decides what to load and when to finish.
     */
    @Override
    public void onLoad(OnLoadListener<ExpandableListView> listener) {
        if(PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 126, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported)
            return;

        delegate.onLoad(listener);
    }

    @Override
    public void onRefresh(OnRefreshListener<ExpandableListView> listener) {
        if(PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 127, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported)
            return;

        delegate.onRefresh(listener);
    }

    /**
     * 刷新对象id,如果使用包含刷新布局来使用这个类，必须重写此方法，并返回刷新view的id值
     * 否则此刷新view将不会被处理
     */
    @Override
    public int refreshViewId() {
        // With no delegate the id is 0, so initView falls back to ptr_list.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 129, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return ((Integer) result.result).intValue();

        return delegate==null ? 0 : delegate.refreshViewId();
    }

    /**
     * Replaces one group's children in place so the group keeps the same list object.
     */
    @Override
    public void setListData(int groupPositon, List<C> list) {
        if(PatchProxy.proxy(new Object[]{new Integer(groupPositon), list}, this, changeQuickRedirect, false, 108, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported)
            return;

        if (this.listData != null && groupPositon >= 0 && groupPositon < this.listData.size()) {
            if (this.listData.get(groupPositon).getList() != null) {
                // When the caller passes the group's own list, it is copied first; otherwise clear
                // would empty the source before addAll. For example, passing the group's own [a,
                // b] gives a copy [a, b], then clear, then addAll, ending with [a, b] rather than
                // [].
                List<C> source = list == this.listData.get(groupPositon).getList() ? new ArrayList<>(list) : list;
                this.listData.get(groupPositon).getList().clear();
                this.listData.get(groupPositon).getList().addAll(source);
            } else
                this.listData.get(groupPositon).setList(list);
        }
        if (this.adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Replaces all groups in place; the list instance the adapter received stays the same.
     */
    @Override
    public void setListData(List<P> list) {
        if(PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 107, new Class[]{List.class}, Void.TYPE).isSupported)
            return;

        if (this.listData != null) {
            // Same guard as the per-group setter: passing listData itself copies it first so clear
            // does not wipe the source.
            List<P> source = list == this.listData ? new ArrayList<>(list) : list;
            this.listData.clear();
            this.listData.addAll(source);
        }
        if (this.adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Child binding goes to the delegate; the adapter reaches it through the creator's
     * updateViewAndData.
     */
    @Override
    public void updateViewAndData(int groupPositon, int childPosition, C item, H holder) {
        if(PatchProxy.proxy(new Object[]{new Integer(groupPositon), new Integer(childPosition), item, holder}, this, changeQuickRedirect, false, 120, new Class[]{Integer.TYPE, Integer.TYPE, Object.class, Object.class}, Void.TYPE).isSupported)
            return;

        delegate.updateViewAndData(groupPositon, childPosition, item, holder);
    }

    /**
     * Group binding receives the group's expanded state from the adapter and passes it to the
     * delegate unchanged.
     */
    @Override
    public void updateViewAndData(int groupPositon, P group, V holder, boolean expand) {
        if(PatchProxy.proxy(new Object[]{new Integer(groupPositon), group, holder, new Byte(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 119, new Class[]{Integer.TYPE, ExpandableGroupItem.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;

        delegate.updateViewAndData(groupPositon, group, holder, expand);
    }

}

/*
 * Gives an Activity an expandable list page by forwarding every ListPageView operation to a shared
 * ExpandableListPresenter. Setup (initData, initView, initListener), group and child data access,
 * list and pull-to-refresh view lookup, and change notification all pass straight through to that
 * presenter, which keeps the list state. Each forwarding method first asks PatchProxy whether a
 * patch replaces it and returns early or returns the patched value if so. Subclasses override the
 * zero-returning hooks to give a refresh view id and view types for group and child rows.
 */
package cn.fenvonix.base.app;

import android.widget.ExpandableListView;

import cn.fenvonix.base.adapter.ExpandableGroupItem;
import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * P is a group item holding children of type C, which is what the per-group overloads read and
 * write; V and H are only passed on to ListPageView, and the list widget is fixed to
 * ExpandableListView.
 */
public abstract class BaseExListActivity<P extends ExpandableGroupItem<C>, V, C, H> extends BaseActivity implements ListPageView<P, V, C, H, ExpandableListView> {

    /**
     * Consulted by every PatchProxy.proxy call here; a supported patch short-circuits the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built in a field initializer with this activity as both arguments, so it exists before any
     * subclass constructor runs, and anything the presenter reads from the activity at
     * construction sees subclass fields still at their defaults.
     */
    private ExpandableListPresenter delegate = new ExpandableListPresenter<>(this, this);

    /**
     * Default hook answers of 0; subclasses override those their layout and row types need.
     */
    public int refreshViewId() {
        return 0;
    }

    public int getGroupItemViewType(int index) {
        return 0;
    }

    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    public int getGroupViewTypeCount() {
        return 0;
    }

    public int getChildViewTypeCount() {
        return 0;
    }

    /**
     * Layout id comes from the presenter rather than from the subclass.
     */
    public int getContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.delegate.getContent();
    }

    /**
     * The three setup steps each forward to the presenter's method of the same name; their call
     * order is set by whatever calls them.
     */
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77, new Class[0], void.class).isSupported) {
            return;
        }
        this.delegate.initData();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78, new Class[0], void.class).isSupported) {
            return;
        }
        this.delegate.initView();
    }

    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79, new Class[0], void.class).isSupported) {
            return;
        }
        this.delegate.initListener();
    }

    /**
     * The overload taking a group position acts on that group's child list of type C; the one
     * without acts on the list of groups.
     */
    public void setListData(List<P> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 80, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        this.delegate.setListData(list);
    }

    public void setListData(int groupPosition, List<C> list) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), list}, this, changeQuickRedirect, false, 81, new Class[]{int.class, List.class}, void.class).isSupported) {
            return;
        }
        this.delegate.setListData(groupPosition, list);
    }

    /**
     * Returns whatever list the presenter holds, so changes made through it reach the same data
     * the page shows.
     */
    public List<P> getListData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return this.delegate.getListData();
    }

    public List<C> getListData(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 83, new Class[]{int.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return this.delegate.getListData(groupPosition);
    }

    public ExpandableListView getListView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84, new Class[0], ExpandableListView.class);
        if (result.isSupported) {
            return (ExpandableListView) result.result;
        }
        return this.delegate.getListView();
    }

    public PullToRefreshBase getPullView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85, new Class[0], PullToRefreshBase.class);
        if (result.isSupported) {
            return (PullToRefreshBase) result.result;
        }
        return this.delegate.getPullView();
    }

    /**
     * Appends rather than replaces; the per-group form appends children to the group at
     * groupPosition.
     */
    public void addAll(List<P> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 86, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        this.delegate.addAll(list);
    }

    public void addAll(int groupPosition, List<C> list) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), list}, this, changeQuickRedirect, false, 87, new Class[]{int.class, List.class}, void.class).isSupported) {
            return;
        }
        this.delegate.addAll(groupPosition, list);
    }

    /**
     * Clears all groups, or with a position only that group's children.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88, new Class[0], void.class).isSupported) {
            return;
        }
        this.delegate.clear();
    }

    public void clear(int groupPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 89, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.delegate.clear(groupPosition);
    }

    /**
     * Forwarded after direct edits to the lists so the presenter can refresh the displayed rows.
     */
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90, new Class[0], void.class).isSupported) {
            return;
        }
        this.delegate.notifyDataSetChanged();
    }
}

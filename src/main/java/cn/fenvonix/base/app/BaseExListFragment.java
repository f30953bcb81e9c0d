/*
 * Gives a Fragment an expandable list page by forwarding every ListPageView operation to a shared
 * ExpandableListPresenter, mirroring the activity version. Setup (initData, initView,
 * initListener), group and child data access, list and pull-to-refresh view lookup, and change
 * notification all pass through to that presenter, which keeps the list state. Each forwarding
 * method first asks PatchProxy whether a patch replaces it and returns early or returns the
 * patched value if so. Subclasses override the zero-returning hooks to give a refresh view id and
 * view types for group and child rows.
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
 * P is a group item holding children of type C, used by the per-group overloads; V and H are only
 * passed on to ListPageView, and the list widget is fixed to ExpandableListView.
 */
public abstract class BaseExListFragment<P extends ExpandableGroupItem<C>, V, C, H> extends BaseFragment implements ListPageView<P, V, C, H, ExpandableListView> {

    /**
     * Consulted by every PatchProxy.proxy call here; a supported patch short-circuits the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in a field initializer with this fragment as both arguments, before any subclass
     * constructor runs, so the presenter sees subclass fields at their defaults if it reads them
     * while being built.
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.delegate.getContent();
    }

    /**
     * The three setup steps each forward to the presenter's method of the same name; their order
     * is set by whatever calls them.
     */
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92, new Class[0], void.class).isSupported) {
            return;
        }
        this.delegate.initData();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93, new Class[0], void.class).isSupported) {
            return;
        }
        this.delegate.initView();
    }

    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94, new Class[0], void.class).isSupported) {
            return;
        }
        this.delegate.initListener();
    }

    /**
     * The overload with a group position acts on that group's child list of type C; the one
     * without acts on the list of groups.
     */
    public void setListData(List<P> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 95, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        this.delegate.setListData(list);
    }

    public void setListData(int groupPosition, List<C> list) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), list}, this, changeQuickRedirect, false, 96, new Class[]{int.class, List.class}, void.class).isSupported) {
            return;
        }
        this.delegate.setListData(groupPosition, list);
    }

    /**
     * Returns the presenter's own list, so edits through it change the data the page shows.
     */
    public List<P> getListData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return this.delegate.getListData();
    }

    public List<C> getListData(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 98, new Class[]{int.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return this.delegate.getListData(groupPosition);
    }

    public ExpandableListView getListView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99, new Class[0], ExpandableListView.class);
        if (result.isSupported) {
            return (ExpandableListView) result.result;
        }
        return this.delegate.getListView();
    }

    public PullToRefreshBase getPullView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100, new Class[0], PullToRefreshBase.class);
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
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 101, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        this.delegate.addAll(list);
    }

    public void addAll(int groupPosition, List<C> list) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), list}, this, changeQuickRedirect, false, 102, new Class[]{int.class, List.class}, void.class).isSupported) {
            return;
        }
        this.delegate.addAll(groupPosition, list);
    }

    /**
     * Clears all groups, or with a position only that group's children.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 103, new Class[0], void.class).isSupported) {
            return;
        }
        this.delegate.clear();
    }

    public void clear(int groupPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 104, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.delegate.clear(groupPosition);
    }

    /**
     * Forwarded after direct edits to the lists so the presenter can refresh the displayed rows.
     */
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105, new Class[0], void.class).isSupported) {
            return;
        }
        this.delegate.notifyDataSetChanged();
    }
}

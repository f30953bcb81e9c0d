/*
 * Supplies the shared list behaviour for shoppe list screens, where each row is an ISection that
 * picks its own layout and view holder through its list item type. getItemViewType reads that type
 * from the list data. getContentView and getViewHolder pass it to ShoppeBaseHolder, and
 * updateViewAndData hands the item to the holder's update. initView turns off load-more and the
 * header and footer dividers, then creates the StateViewManager that subclasses use to switch
 * between empty, error and data states. Each method that starts with PatchProxy.proxy returns the
 * patch's result, or simply returns, whenever that call reports isSupported, and skips its own
 * body.
 */
package cn.fenvonix.dc.ui.shoppe.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeBaseHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ShoppeBaseFragment extends DCBaseListFragment<ISection, ShoppeBaseHolder> {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected StateViewManager mStateViewMgr;

    @Override
    public int getContent() {
        return R.layout.dc_fragment_shoppe_index;
    }

    @Override
    public int getContentView(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 4887, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ShoppeBaseHolder.getContentLayout(type);
    }

    @Override
    public int getViewTypeCount() {
        // Every value returned by getListItemType must fall from 0 to 11, since Android's adapter
        // contract expects view types from 0 to this count minus one.
        return 12;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Load-more stays off, which is why onLoad below can stay empty and only pull-to-refresh
        // reaches the subclass.
        getPullView().setLoadEnabled(false);
        getListView().setHeaderDividersEnabled(false);
        getListView().setFooterDividersEnabled(false);
        // The state manager exists only after this runs, so a subclass must call super.initView
        // before using mStateViewMgr.
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
    }

    @Override
    public ShoppeBaseHolder getViewHolder(View view, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(viewType)}, this, changeQuickRedirect, false, 4890, new Class[]{View.class, Integer.TYPE}, ShoppeBaseHolder.class);
        if (result.isSupported) {
            return (ShoppeBaseHolder) result.result;
        }
        // The cast requires the host activity to be a DCBaseActivity; any other host throws
        // ClassCastException here.
        return ShoppeBaseHolder.getViewHolder((DCBaseActivity) getActivity(), view, viewType);
    }

    @Override
    public void updateViewAndData(int position, ISection item, ShoppeBaseHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), item, viewHolder}, this, changeQuickRedirect, false, 4889, new Class[]{Integer.TYPE, ISection.class, ShoppeBaseHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null holder is skipped, so no row is bound for that position.
        if (viewHolder != null) {
            viewHolder.update(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onLoad(OnLoadListener<ListView> refreshView) {
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4891, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Out-of-range positions fall back to -1; with three items, positions -1 and 3 both return
        // -1.
        if (getListData() != null && getListData().size() > 0 && position >= 0 && position < getListData().size()) {
            return getListData().get(position).getListItemType();
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

}

/*
 * Searches invoice orders by keyword and shows them page by page in an expandable list, with each
 * OrderList as a group drawn by ManageStoreHolder and its Goods as children drawn by
 * ManageGoodsHolder. Nothing is requested when the screen opens; a search, a pull refresh or a
 * load-more sets keyword or pageIndex and calls sendRequest(), which sends keyword, pageIndex and
 * pageSize through the lazily created presenter. success(), empty() and error() share one paging
 * rule: only page 0 switches the state view, and a later page that fails or comes back empty steps
 * pageIndex back, so the next load asks for that page again. The pagination's has_next decides
 * whether load-more stays on.
 */
package cn.fenvonix.dc.ui.invoice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.fenvonix.base.app.BaseExListActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.invoice.InvoiceOrderListBean;
import cn.fenvonix.dc.bean.invoice.InvoiceOrderListBean.Goods;
import cn.fenvonix.dc.bean.invoice.InvoiceOrderListBean.OrderList;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.invoice.InvoiceListContract;
import cn.fenvonix.dc.request.g.InvoiceOrderListRequest;
import cn.fenvonix.dc.ui.invoice.holder.ManageGoodsHolder;
import cn.fenvonix.dc.ui.invoice.holder.ManageStoreHolder;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeSearchHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Date;

/**
 * 搜索页面
 */
public class InvoiceOrderSearchActivity extends BaseExListActivity<OrderList, ManageStoreHolder, Goods, ManageGoodsHolder> implements InvoiceListContract.InvoiceListView, ShoppeSearchHolder.OnCancelListener, ShoppeSearchHolder.OnSearchListener {

    /**
     * Robust hook, used by every PatchProxy guard below in the same way: a supported result means
     * a patch handled the call and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows asked for per page, sent as a string by sendRequest(); static, so it is shared by all
     * instances.
     */
    private static int pageSize = 10;
    protected PresenterContract2.Presenter mPresenter = null;
    protected StateViewManager mStateViewMgr;
    private Date endDate;
    /**
     * Zero-based page; onLoad() raises it, refresh and search reset it to 0, and a failed or empty
     * later page lowers it again.
     */
    private int pageIndex = 0;
    /**
     * Empty until the first search, so a refresh before any search sends an empty keyword.
     */
    private String keyword = "";
    private ShoppeSearchHolder searchBar;
    private Date startDate;

    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                2861, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        context.startActivity(new Intent(context, InvoiceOrderSearchActivity.class));
    }

    @Override
    public int getContentView(int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false,
                2868, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Group layout; the two-argument overload further down gives the child layout.
        return ManageStoreHolder.getContentView();
    }

    @Override
    public ManageStoreHolder getViewHolder(View v, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(viewType)}, this, changeQuickRedirect, false,
                2869, new Class[]{View.class, Integer.TYPE}, ManageStoreHolder.class);
        if (result.isSupported) {
            return (ManageStoreHolder) result.result;
        }
        // Group holder; the overload with groupPosition gives the child holder.
        return new ManageStoreHolder(this, v);
    }

    @Override
    public int getContentView(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false,
                2867, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ManageGoodsHolder.getContentView();
    }

    @Override
    public ManageGoodsHolder getViewHolder(int groupPosition, View v, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), v, new Integer(viewType)}, this, changeQuickRedirect, false,
                2870, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, ManageGoodsHolder.class);
        if (result.isSupported) {
            return (ManageGoodsHolder) result.result;
        }
        return new ManageGoodsHolder(this, v);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_shoppe_search_order;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // The search bar is looked up from the window's content root, so its views can sit
        // anywhere in the layout.
        this.searchBar = new ShoppeSearchHolder(this, getWindow().getDecorView().findViewById(android.R.id.content));
        this.searchBar.setOnSearchListener(this);
        this.searchBar.setOnCancelListener(this);
        // Removes the expand arrow; groups are expanded on every bind, so it would never change.
        getListView().setGroupIndicator(null);
        // Uses three separate views from the layout for data, empty and error.
        this.mStateViewMgr = new StateViewManager(this, findViewById(R.id.order_manage), findViewById(R.id.dc_view_empty), findViewById(R.id.dc_view_error));
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the base setup runs; the list stays empty until a search or a refresh.
        super.initData();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels the presenter, if one was created, so no callback reaches a destroyed screen.
        if (this.mPresenter != null) {
            this.mPresenter.cancel();
        }
    }

    @Override
    public void updateViewAndData(int groupPosition, int childPosition, Goods model, ManageGoodsHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), model, holder}, this, changeQuickRedirect, false,
                2872, new Class[]{Integer.TYPE, Integer.TYPE, Goods.class, ManageGoodsHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder != null) {
            // The last flag is true only for the group's final child. With 3 goods, childPosition
            // 2 gives 3 == 2 + 1 and is true, while positions 0 and 1 give false.
            holder.updateLastView(model, (OrderList) getListData().get(groupPosition), ((OrderList) getListData().get(groupPosition)).getGoods().size() == childPosition + 1);
        }
    }

    @Override
    public void updateViewAndData(int groupPosition, OrderList model, ManageStoreHolder holder, boolean isExpanded) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), model, holder, new Byte(isExpanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                2871, new Class[]{Integer.TYPE, OrderList.class, ManageStoreHolder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (holder != null) {
            holder.updateView(model);
            // Expands the group on every bind, so groups never stay collapsed and isExpanded is
            // not used.
            getListView().expandGroup(groupPosition);
        }
    }

    @Override
    public void onLoad(OnLoadListener<ExpandableListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false,
                2876, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onLoadComplete();
        }
        // Raised before the request, so it asks for the next page; from 0 it asks for page 1, and
        // a failed or empty reply puts it back to 0.
        this.pageIndex++;
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ExpandableListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false,
                2875, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onRefreshComplete();
        }
        // Starts over at page 0 with a cleared list, then turns load-more back on in case an
        // earlier last page turned it off; success() may turn it off again.
        this.pageIndex = 0;
        clear();
        presenter();
        sendRequest();
        getPullView().setLoadEnabled(true);
    }

    @Override
    public boolean loading(PresenterContract.Presenter mPresenter, boolean isLoading) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mPresenter, new Byte(isLoading ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2877, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Shows or hides the loading view with an empty message and returns false in every case.
        showLoading(isLoading, "");
        return false;
    }

    @Override
    public void error(InvoiceListContract.InvoiceListTask task, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{task, errorMsg}, this, changeQuickRedirect, false,
                2878, new Class[]{InvoiceListContract.InvoiceListTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // Only a failure on page 0 shows the error view; on a later page the listed groups stay.
        // For example, a failure at pageIndex 2 sets it to 1, and the next load asks for page 2
        // again.
        if (this.mStateViewMgr != null && this.pageIndex == 0) {
            this.mStateViewMgr.showError();
        }
        if (this.pageIndex > 0) {
            this.pageIndex--;
        }
    }

    @Override
    public void empty(InvoiceListContract.InvoiceListTask task, String message) {
        if (PatchProxy.proxy(new Object[]{task, message}, this, changeQuickRedirect, false,
                2879, new Class[]{InvoiceListContract.InvoiceListTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // Same paging rule as error(), but switches to the empty view.
        if (this.mStateViewMgr != null && this.pageIndex == 0) {
            this.mStateViewMgr.showEmpty();
        }
        if (this.pageIndex > 0) {
            this.pageIndex--;
        }
    }

    @Override
    public void success(InvoiceListContract.InvoiceListTask task, InvoiceOrderListBean response) {
        if (PatchProxy.proxy(new Object[]{task, response}, this, changeQuickRedirect, false,
                2880, new Class[]{InvoiceListContract.InvoiceListTask.class, InvoiceOrderListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A null response, a null list and an empty list all count as empty. As in empty(), a later
        // page keeps the listed rows and steps pageIndex back.
        if (response == null || response.getList() == null || response.getList().size() == 0) {
            if (this.mStateViewMgr != null && this.pageIndex == 0) {
                this.mStateViewMgr.showEmpty();
            }
            if (this.pageIndex > 0) {
                this.pageIndex--;
            }
        } else {
            StateViewManager stateViewManager = this.mStateViewMgr;
            if (stateViewManager != null) {
                stateViewManager.showHasData();
            }
            // A missing pagination counts as more pages. A has_next of 1 keeps load-more on, and
            // any other value turns it off and marks the list as ended.
            if (response.getPagination() == null || response.getPagination().getHas_next() == 1) {
                getPullView().setLoadEnabled(true);
            } else {
                getPullView().setLoadEnabled(false);
                getPullView().onEndComplete();
            }
            // Appends the groups after earlier pages; refresh and search clear the list first.
            addAll(response.getList());
        }
    }

    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PresenterContract2.Presenter mPresenter = getPresenter();
        if (mPresenter != null) {
            InvoiceOrderListRequest requestModel = new InvoiceOrderListRequest();
            // Page and size go as strings; for example keyword "abc" on the second page sends
            // "abc", "1" and "10".
            requestModel.addParams(this.keyword, "" + this.pageIndex, "" + pageSize);
            mPresenter.setModel(requestModel);
            mPresenter.start();
        }
    }

    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2865, new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }
        // Made only once and pointed at this screen; later searches, refreshes and loads reuse it.
        if (this.mPresenter == null) {
            this.mPresenter = new InvoiceListContract.InvoiceListTask();
            this.mPresenter.setView(this);
        }
        return this.mPresenter;
    }

    @Override
    public void OnSearchClick() {
    }

    /**
     * Does not create; returns null until presenter() has run.
     */
    public PresenterContract2.Presenter getPresenter() {
        return this.mPresenter;
    }

    @Override // cn.fenvonix.dc.ui.shoppe.holder.ShoppeSearchHolder.OnSearchListener
    public void OnSearch(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                2873, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new keyword starts again at page 0 with the old results cleared.
        this.keyword = key;
        this.pageIndex = 0;
        clear();
        presenter();
        sendRequest();
    }

    @Override // cn.fenvonix.dc.ui.shoppe.holder.ShoppeSearchHolder.OnCancelListener
    public void OnCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel closes the screen.
        finish();
    }
}

/*
 * Searches after-sale orders by keyword and keeps a history of past keywords in SharedPreferences.
 * A search from the bar (OnSearch) or a tap on a history row (OnSearchRecord) updates the history,
 * clears the list, and calls presenter() then sendRequest(). sendRequest sends pageIndex, pageSize
 * and keyword through the lazily created presenter, which answers through success, empty or error;
 * these fill the list, switch the state views and adjust pageIndex. Pull-to-refresh restarts at
 * page 0, and load-more moves forward one page but rolls back when a later page fails or comes
 * back empty. Each method guarded by PatchProxy returns early when a Robust patch takes it over.
 */
package cn.fenvonix.dc.ui.aftersales;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderListBean;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.aftersale.AftersaleOrderListPresenter;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderListRequest;
import cn.fenvonix.dc.ui.aftersales.adaper.SearchRecordAdaper;
import cn.fenvonix.dc.ui.aftersales.goods.OrderItemHolder;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeSearchHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

/**
 * 售后搜索订单列表
 */
public class AftersaleOrderSearchActivity extends DCBaseListActivity<AftersaleOrderListBean.Order, OrderItemHolder>
        implements AftersaleOrderListPresenter.AftersaleOrderListCallback, SearchRecordAdaper.OnSearchListener, ShoppeSearchHolder.OnCancelListener, ShoppeSearchHolder.OnSearchListener {

    /**
     * Robust patch redirect consulted by each PatchProxy check below; when a check reports
     * isSupported, the patch's result stands and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 搜索栏
     */
    private ShoppeSearchHolder searchBar;
    /**
     * 搜索记录列表
     */
    private RecyclerView recordList;
    /**
     * 搜索记录数据
     */
    private SearchRecordAdaper recordAdapter;

    /**
     * Built in initView over the order list, empty and error views; the callbacks show empty or
     * error only for page 0, so rows already loaded stay visible when a later page fails.
     */
    protected StateViewManager mStateViewMgr;

    /**
     * Stays null until presenter() creates it; sendRequest reads it through getPresenter and sends
     * nothing while it is null, and onDestroy cancels it.
     */
    protected PresenterContract2.Presenter mPresenter = null; // 数据请求类
    //搜索关键字
    private String keyword = "";

    /**
     * 页数 初始为0
     */
    private int pageIndex = 0;

    /**
     * 每页条数
     */
    private int pageSize = 10;

    /**
     * 搜索历史
     */
    private LinkedList<String> searchRecords = new LinkedList<String>();

    public AftersaleOrderSearchActivity() {
        super();
    }

    /**
     * Used by onRefresh: it returns to page 0 and empties the list before the request, so the
     * response replaces rows instead of appending to them. presenter() runs first so that
     * sendRequest has a presenter to use.
     */
    private void resetAndReload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pageIndex = 0;
        clear();
        presenter();
        sendRequest();
    }

    /**
     * Launches the search screen with a plain Intent and no extras.
     */
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1587, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        context.startActivity(new Intent(context, AftersaleOrderSearchActivity.class));
    }

    /**
     * Cancel in the search bar closes the screen.
     */
    @Override
    public void OnCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    /**
     * Empties the history both in memory and in preferences (saveRecord then stores a count of 0)
     * and hands the empty list to the adapter so no old rows remain.
     */
    @Override
    public void OnDelRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recordList.setVisibility(View.GONE);
        if (searchRecords != null) {
            searchRecords.clear();
            saveRecord(searchRecords);
            recordAdapter.setDatas(searchRecords);
        }
    }

    /**
     * Starts a new search from the bar and moves the keyword to the head of the history. Example:
     * history ["", "a", "b"] with the blank display row, search "b": dropping the head gives ["a",
     * "b"], the loop removes "b" to give ["a"], and addFirst yields ["b", "a"], which is saved.
     */
    @Override
    public void OnSearch(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 1594, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        recordList.setVisibility(View.GONE);
        this.keyword = keyword;
        // Drops the head entry, which after initData or OnSearchClick is the blank display row; on
        // an empty history nothing is removed.
        if (searchRecords.size() > 0) {
            searchRecords.remove(0);
        }


        for (int i = 0; i < searchRecords.size(); i++) {
            if (keyword.equals(searchRecords.get(i))) {
                searchRecords.remove(i);
            }
        }
        searchRecords.addFirst(keyword);

        saveRecord(searchRecords);
        // Clears the shown orders and requests with the new keyword; presenter() runs first so
        // sendRequest has a presenter.
        clear();
        presenter();
        sendRequest();
    }

    /**
     * Re-reads the saved history each time the bar is tapped, so the list shown matches what was
     * last committed. As in initData, a non-empty history gets the blank head row before it goes
     * to the adapter.
     */
    @Override
    public void OnSearchClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 加载搜索记录
        if (recordAdapter != null) {
            loadRecord(searchRecords);
            if (searchRecords.size() == 0) {
                recordList.setVisibility(View.GONE);
            } else {
                recordList.setVisibility(View.VISIBLE);
                searchRecords.addFirst("");
                recordAdapter.setDatas(searchRecords);
            }
        }
    }

    /**
     * position counts rows of searchRecords including the blank head. Example: ["", "a", "b"] and
     * position 2: keyword is "b", remove(2) gives ["", "a"], remove(0) drops the blank to give
     * ["a"], and addFirst gives ["b", "a"]. The bar is also filled with the chosen text before the
     * search runs.
     */
    @Override
    public void OnSearchRecord(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1595, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        recordList.setVisibility(View.GONE);
        searchBar.OnRecordClick(searchRecords.get(position));
        this.keyword = searchRecords.get(position);
        searchRecords.remove(position);
        searchRecords.remove(0);
        searchRecords.addFirst(this.keyword);

        saveRecord(searchRecords);
        clear();
        presenter();
        sendRequest();
    }

    /**
     * Called when the request returns nothing. Both pull indicators are stopped, and the empty
     * view appears only for page 0. A later page is rolled back so the next load asks for the same
     * page again: pageIndex 2 becomes 1, and the next onLoad requests 2 again.
     */
    @Override
    public void empty(AftersaleOrderListPresenter.AftersaleOrderListLoader loader, String message) {
        if (PatchProxy.proxy(new Object[]{loader, message}, this, changeQuickRedirect, false, 1603, new Class[]{AftersaleOrderListPresenter.AftersaleOrderListLoader.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showEmpty();
        }
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    /**
     * Same flow as empty, but it shows the error view on page 0; a failed later page is likewise
     * rolled back by one.
     */
    @Override
    public void error(AftersaleOrderListPresenter.AftersaleOrderListLoader loader, String message) {
        if (PatchProxy.proxy(new Object[]{loader, message}, this, changeQuickRedirect, false, 1602, new Class[]{AftersaleOrderListPresenter.AftersaleOrderListLoader.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showError();
        }
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    /**
     * Layout for this screen; it must hold the ids looked up in initView.
     */
    @Override
    public int getContent() {
        return R.layout.dc_activity_member_search;
    }

    /**
     * Every row uses the order item layout, whatever viewType is.
     */
    @Override
    public int getContentView(int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 1599, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return OrderItemHolder.getContentView();
    }

    /**
     * Returns the field as is, so it is null until presenter() has run once.
     */
    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * Each row gets an OrderItemHolder bound to this activity and the recycled view.
     */
    @Override
    public OrderItemHolder getViewHolder(View convertView, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, type}, this, changeQuickRedirect, false, 1601, new Class[]{View.class, int.class}, OrderItemHolder.class);
        if (result.isSupported) {
            return (OrderItemHolder) result.result;
        }
        return new OrderItemHolder(this, convertView);
    }

    /**
     * Sets up the history RecyclerView, so initView must already have found recordList. The saved
     * history is loaded and, if it is not empty, a blank entry is put at its head before it goes
     * to the adapter; the search handlers later drop that head with remove(0).
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1589, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initData();
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new SearchRecordAdaper(this);
        recordAdapter.setOnSearchListener(this);
        recordList.setAdapter(recordAdapter);
        recordList.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        // 加载搜索记录
        loadRecord(searchRecords);
        if (searchRecords.size() == 0) {
            recordList.setVisibility(View.GONE);
        } else {
            searchRecords.addFirst("");
            recordAdapter.setDatas(searchRecords);
            recordList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the search bar to the window content root and makes this activity its search and
     * cancel listener. Load-more starts disabled; onRefresh and success turn it on again.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1588, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initView();
        searchBar = new ShoppeSearchHolder(this, getWindow().getDecorView()
                .findViewById(android.R.id.content), 0);
        searchBar.setOnSearchListener(this);
        searchBar.setOnCancelListener(this);
        searchBar.setHint(R.string.dc_search_aftersale_hint);

        mStateViewMgr = new StateViewManager(this, findViewById(R.id.order_manage),
                findViewById(R.id.dc_view_empty), findViewById(R.id.dc_view_error));
        getPullView().setLoadEnabled(false);
        recordList = (RecyclerView) findViewById(R.id.dc_search_record_rv);
    }

    /**
     * 恢复搜索记录
     */
    public void loadRecord(LinkedList<String> recordList) {
        // Replaces the given list's contents with the values of keys Status_0 up to the saved
        // count minus one. With no count stored, the list ends up empty, and a missing key adds
        // null.
        if (PatchProxy.proxy(new Object[]{recordList}, this, changeQuickRedirect, false, 1610, new Class[]{LinkedList.class}, Void.TYPE).isSupported) {
            return;
        }

        SharedPreferences sp = getSharedPreferences("aftersaleOrderRecord", Context.MODE_PRIVATE);
        recordList.clear();
        int space_size = sp.getInt("aftersaleOrderRecord_size", 0);
        for (int i = 0; i < space_size; i++) {
            String status = sp.getString("Status_" + i, null);
            recordList.add(status);

        }
    }

    /**
     * Shows the loading indicator with an empty message, passing through whether this is a
     * pull-to-refresh, and returns false.
     */
    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1605, new Class[]{PresenterContract.Presenter.class, boolean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        showLoading(pullToRefresh, "");
        return false;
    }

    /**
     * super.onDestroy runs first, then the presenter is cancelled if one was created.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1590, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    /**
     * Taps at positions past the loaded orders are ignored. Otherwise the order's service id opens
     * the detail screen, with an empty string as the second argument.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, position, new Long(id)}, this, changeQuickRedirect, false, 1591, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }

        if (position < getListData().size()) {
            final AftersaleOrderListBean.Order order = getListData().get(position);
            AftersaleOrderDetaileActivity.start(this,order.getService_id(),"");
        }
    }

    /**
     * Long clicks are not consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Load-more stops the listener's indicator at once and requests the next page. pageIndex goes
     * up before sendRequest so the request carries the new page; empty, error or an empty success
     * undo the step.
     */
    @Override
    public void onLoad(OnLoadListener<ListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1606, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (listener != null) {
            listener.onLoadComplete();
        }
        pageIndex++;
        presenter();
        sendRequest();
    }

    /**
     * Pull-to-refresh stops its indicator right away, reloads from page 0 and re-enables
     * load-more, which success may turn off again when there is no next page.
     */
    @Override
    public void onRefresh(OnRefreshListener<ListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1607, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onRefreshComplete();
        }
        resetAndReload();
        getPullView().setLoadEnabled(true);
    }

    /**
     * Creates the presenter once and registers this activity as its view; later calls return the
     * same instance.
     */
    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1592, new Class[0], PresenterContract2.Presenter.class);

        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }

        if (mPresenter == null) {
            mPresenter = new AftersaleOrderListPresenter.AftersaleOrderListLoader();
            mPresenter.setView(this);
        }

        return mPresenter;
    }

    /**
     * 保存搜索记录
     */
    public boolean saveRecord(LinkedList<String> recordList) {
        // Writes the list under Status_0, Status_1 and so on, plus a count capped at 10. Example:
        // 12 entries store a count of 10, so loadRecord reads back only the first 10. commit
        // writes synchronously and returns whether it succeeded.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recordList}, this, changeQuickRedirect, false, 1609, new Class[]{LinkedList.class}, Boolean.TYPE);

        if (result.isSupported) {
            return (Boolean) result.result;
        }

        SharedPreferences sp = getSharedPreferences("aftersaleOrderRecord", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("aftersaleOrderRecord_size", recordList.size() <= 10 ? recordList.size(): 10);

        for (int i = 0; i < recordList.size(); i++) {
            editor.remove("Status_" + i);
            editor.putString("Status_" + i, recordList.get(i));
        }

        return editor.commit();
    }

    /**
     * Builds a fresh request each time from the current pageIndex, pageSize and keyword; with no
     * presenter nothing is sent.
     */
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            AftersaleOrderListRequest thisModel = new AftersaleOrderListRequest();
            // Positional parameters: page index, page size, two blanks, the keyword, then two
            // blanks. Example: pageIndex 1, pageSize 10 and keyword "x" give "1", "10", "", "",
            // "x", "", "".
            thisModel.addParams(pageIndex + "", pageSize + "", "", "", keyword,"","");
            presenter.setModel(thisModel);
            presenter.start();
        }
    }

    /**
     * Stops both pull indicators, then appends the returned orders, relying on the list having
     * been cleared beforehand for a new search or refresh.
     */
    @Override
    public void success(AftersaleOrderListPresenter.AftersaleOrderListLoader loader, AftersaleOrderListBean bean) {
        if (PatchProxy.proxy(new Object[]{loader, bean}, this, changeQuickRedirect, false, 1604, new Class[]{AftersaleOrderListPresenter.AftersaleOrderListLoader.class, AftersaleOrderListBean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }

        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {

            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            addAll(bean.getData());

            // Load-more stays on when pagination is missing or has_next is 1. Any other value
            // turns it off, and onEndComplete is called only when more than 2 rows are listed.
            if (bean.getPagination() == null || bean.getPagination().getHas_next() == 1) {
                getPullView().setLoadEnabled(true);
            } else {
                // 显示加载结束的footview
                getPullView().setLoadEnabled(false);
                if (getListData().size() > 2) {
                    getPullView().onEndComplete();
                }
            }
        } else {
            // With no orders, a later page keeps the listed rows and is rolled back, as in empty().
            if (mStateViewMgr != null && pageIndex == 0) {
                mStateViewMgr.showEmpty();
            }
            if (pageIndex > 0) {
                pageIndex--;
            }
        }
    }

    /**
     * Binds each row's order to its holder; a null holder is skipped.
     */
    @Override
    public void updateViewAndData(int position, AftersaleOrderListBean.Order indexed, OrderItemHolder holder) {
        if (PatchProxy.proxy(new Object[]{position, indexed, holder}, this, changeQuickRedirect, false, 1600, new Class[]{int.class, AftersaleOrderListBean.Order.class, OrderItemHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null != holder) {
            holder.updateView(indexed);
        }
    }
}

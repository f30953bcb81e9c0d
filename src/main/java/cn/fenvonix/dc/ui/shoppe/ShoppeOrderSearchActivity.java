/*
 * Searches the shoppe's orders by keyword and shows them as expandable groups, one order per group
 * with its goods as children. A search from ShoppeSearchHolder or a pull-to-refresh resets
 * pageIndex to 0, clears the list and sends a ShoppeOrderListRequest through one lazily created
 * presenter. Loading more increments pageIndex and sends the request again. The presenter answers
 * through success, error or empty, which use pageIndex to tell a first page from a later one and
 * roll it back when a later page brings nothing. Every group is expanded as it is bound, so goods
 * always show.
 */
package cn.fenvonix.dc.ui.shoppe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.fenvonix.base.app.BaseExListActivity;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderListBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.shoppe.ShoppeOrderListContract;
import cn.fenvonix.dc.request.shoppe.ShoppeOrderListRequest;
import cn.fenvonix.dc.ui.shoppe.holder.OrderItemHolder;
import cn.fenvonix.dc.ui.shoppe.holder.OrderListGoodsHolder;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeSearchHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.Date;

public class ShoppeOrderSearchActivity extends BaseExListActivity<ShoppeOrderListBean.OrderList, OrderItemHolder, ShoppeOrderListBean.Goods, OrderListGoodsHolder>
        implements ShoppeOrderListContract.ShoppeOrderListView, ShoppeSearchHolder.OnCancelListener, ShoppeSearchHolder.OnSearchListener {

    private ShoppeSearchHolder searchView; // top 搜索框

    protected PresenterContract2.Presenter mPresenter = null;
    private int pageOffset = 0;
    private int pageIndex = 0; // current page number
    private static int pageSize =  10; // page size
    /**
     * Kept between calls so refresh and load-more repeat the last search; it stays empty until
     * OnSearch sets it.
     */
    private String keyword = "";
    private Date startDate;
    private Date endDate;

    protected StateViewManager mStateViewMgr; // 页面状态管理器

    public ShoppeOrderSearchActivity() {
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_shoppe_search_order;
    }

    @Override
    public void initView() {
        super.initView();
        // The search holder is bound to the window's content root rather than to a view inside the
        // list.
        searchView = new ShoppeSearchHolder(this,getWindow().getDecorView().findViewById(android.R.id.content));
        searchView.setOnSearchListener(this);
        searchView.setOnCancelListener(this);
        // No group indicator is drawn, since updateViewAndData expands every group anyway.
        getListView().setGroupIndicator(null);
        // 页面状态管理
        mStateViewMgr = new StateViewManager(this, findViewById(R.id.order_manage),
                findViewById(R.id.dc_view_empty), findViewById(R.id.dc_view_error));
    }

    @Override
    public void initData() {
        super.initData();
        searchView.setHint(R.string.dc_shoppe_order_search_hit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public void OnCancel() {
        // Cancelling the search closes the screen.
        finish();
    }

    @Override
    public void OnSearch(String keyword) {
        this.keyword = keyword;
        // A new keyword starts again at page 0 on an empty list.
        pageIndex = 0;
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void OnSearchClick() {

    }

    @Override
    public void onRefresh(OnRefreshListener<ExpandableListView> refreshListener) {
        if (refreshListener != null) {
            refreshListener.onRefreshComplete();
        }
        pageIndex = 0;
        clear();

        presenter();
        sendRequest();
        // Re-enabled after each refresh because success, or an empty later page, may have turned
        // loading off.
        getPullView().setLoadEnabled(true);
    }

    @Override
    public void onLoad(OnLoadListener<ExpandableListView> loadListener) {
        if (loadListener != null) {
            loadListener.onLoadComplete();
        }
        // get next page data
        pageIndex ++;
        // The incremented pageIndex, with the same keyword, selects the next page; error, empty or
        // an empty success undo the increment.
        presenter();
        sendRequest();
    }

    public static void start(Context context) {
       context.startActivity(new Intent(context, ShoppeOrderSearchActivity.class));
    }

    public  PresenterContract2.Presenter presenter(){
        if(mPresenter == null){
            mPresenter =  new ShoppeOrderListContract.ShoppeOrderListPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void  sendRequest(){
        PresenterContract2.Presenter presetner = getPresenter();

        if(presetner != null) {
            ShoppeOrderListRequest request = new ShoppeOrderListRequest();
            // Parameters are the keyword, page index, page size of 10, two empty strings, 0, and
            // the shoppe code of the logged-in user taken from the application entity.
            request.addParams(keyword, pageIndex, pageSize, "", "", 0, DCApplication.getInstance().getEntity().getUser().getShoppe_code());
            presetner.setModel(request);
            presetner.start();
        }
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public OrderItemHolder getViewHolder(View view, int groupPosition) {
        return new OrderItemHolder(this, view);
    }

    @Override
    public OrderListGoodsHolder getViewHolder(int groupPosition, View view, int childPosition) {
        return new OrderListGoodsHolder(this, view);
    }

    @Override
    public int getContentView(int groupPosition) {
        return OrderItemHolder.getContentView();
    }

    @Override
    public int getContentView(int groupPosition, int childPosition) {
        return OrderListGoodsHolder.getContentView();
    }

    @Override
    public void success(ShoppeOrderListContract.ShoppeOrderListPresenter presenter, ShoppeOrderListBean bean) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A missing or empty data list on a further page rolls back pageIndex and stops loading;
        // on the first page it shows the empty state.
        if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
            if (pageIndex > 0) {
                pageIndex --;
                getPullView().setLoadEnabled(false);
                getPullView().onEndComplete();
                return;
            }
            if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }

            return;
        }
        // feflash ui
        if (mStateViewMgr != null) {
            mStateViewMgr.showHasData();
        }

        // A missing pagination object is treated as having more pages. For example, page 0 with
        // hasNext 1 keeps loading on, and onLoad then asks for page 1.
        if(bean.getPagination() == null || bean.getPagination().getHasNext()==1) {
            getPullView().setLoadEnabled(true);
        } else {
            getPullView().setLoadEnabled(false);
            getPullView().onEndComplete();
        }
        // Rows are appended, so page 1's orders land after page 0's.
        addAll(bean.getData());

    }

    @Override
    public void error(ShoppeOrderListContract.ShoppeOrderListPresenter presenter, String message) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // Only a first-page failure swaps the list for the error view. A later-page failure keeps
        // the rows shown and steps pageIndex back, so page 2 returns to 1 and the next load asks
        // for 2 again.
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showError();
        }
        if(pageIndex > 0){
            pageIndex --;
        }
    }

    @Override
    public void empty(ShoppeOrderListContract.ShoppeOrderListPresenter presenter, String message) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // Same rule as error: the empty view only on the first page, rollback on later ones.
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showEmpty();
        }
        if(pageIndex > 0){
            pageIndex --;
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean loading) {
        showLoading(loading, "");
        return false;
    }

    @Override
    public void updateViewAndData(int groupPosition, ShoppeOrderListBean.OrderList bean, OrderItemHolder holder, boolean isExpand) {
        if(holder != null) {
            holder.updateView(bean);
            // Expands each group as its header is bound, so its goods appear without a tap.
            getListView().expandGroup(groupPosition);
        }
    }

    @Override
    public void updateViewAndData(int groupPosition, int childPosition, ShoppeOrderListBean.Goods entity, OrderListGoodsHolder holder) {
        if( holder != null) {
            // The last flag is true only for the group's final child: with 3 goods, childPosition
            // 2 gives 2 + 1 == 3.
            holder.updateLastView(entity, (ShoppeOrderListBean.OrderList) getListData().get(groupPosition),getListData().get(groupPosition).getGoods().size()==childPosition+1?true:false);
        }
    }
}

/*
 * Lists the current user's shoppe orders as expandable groups, with each order a group and its
 * goods the children, filtered by a date span and an order type chosen in a header view. Requests
 * go through one presenter that presenter() creates lazily. sendRequest sends nothing until that
 * presenter exists, so every path calls presenter() first. pageIndex drives paging: a refresh, a
 * new date span or a new order type resets it to 0, and load-more raises it. success, empty and
 * error read it to decide whether to replace or append rows and whether to show the empty or error
 * view.
 */
package cn.fenvonix.dc.ui.shoppe.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseExListFragment;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderListBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.shoppe.ShoppeOrderListContract;
import cn.fenvonix.dc.request.shoppe.ShoppeOrderListRequest;
import cn.fenvonix.dc.ui.shoppe.ShoppeOrderSearchActivity;
import cn.fenvonix.dc.ui.shoppe.holder.OrderListGoodsHolder;
import cn.fenvonix.dc.ui.shoppe.holder.OrderHeadView;
import cn.fenvonix.dc.ui.shoppe.holder.OrderItemHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.timechoice.CalendarPickerView;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ShoppeOrderFragment extends BaseExListFragment<ShoppeOrderListBean.OrderList, OrderItemHolder, ShoppeOrderListBean.Goods, OrderListGoodsHolder>
        implements ShoppeOrderListContract.ShoppeOrderListView,
        OrderHeadView.CalendarChooseListener,
        OrderHeadView.OrderTypeChooseListener,
        OrderHeadView.SearchListener{
    private OrderHeadView headerView;
    /**
     * Number of orders asked for per page; it is static, so every instance shares it.
     */
    private static int pageSize = 10;
    /**
     * Null until presenter() runs; getPresenter returns it without creating it.
     */
    protected PresenterContract2.Presenter mPresenter= null;
    protected StateViewManager mStateViewMgr;
    private Date startDate;
    private Date endDate;
    private int orderType = 0;
    private CalendarDialog picker;
    private CalendarDialog.Builder pickerBuilder;
    /**
     * Zero-based page sent with each request; the response callbacks read it to tell a first page
     * from a load-more.
     */
    private int pageIndex = 0;

    @Override
    public void Search() {
       ShoppeOrderSearchActivity.start(getActivity());
    }

    @Override
    public void empty(ShoppeOrderListContract.ShoppeOrderListPresenter presenter, String info) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showEmpty();
        }
        // A later page keeps the listed orders and is asked for again by the next load-more.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void error(ShoppeOrderListContract.ShoppeOrderListPresenter presenter, String info) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showError();
        }
        // As in empty, a failed later page steps back, so the next load-more asks for the same
        // page again and the loaded orders stay on screen.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_shoppe_order;
    }

    @Override
    public int getContentView(int groupPosition) {
        return OrderItemHolder.getContentView();
    }

    @Override
    public int getContentView(int groupPosition, int childPosition) {
        return OrderListGoodsHolder.getContentView();
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public OrderListGoodsHolder getViewHolder(int groupPosition, View view, int viewType) {
        return new OrderListGoodsHolder(getActivity(), view);
    }

    @Override
    public OrderItemHolder getViewHolder(View view, int viewType) {
        return new OrderItemHolder(getActivity(), view);
    }

    @Override
    public void initData() {
        super.initData();
        Calendar ca = Calendar.getInstance();
        // Keeps the current month and time of day but moves to day 1, so the first span runs from
        // the start of this month to now.
        ca.set(Calendar.DATE, 1);
        startDate = ca.getTime();
        endDate = Calendar.getInstance().getTime();
        headerView.setTimeTv(startDate , endDate);
        // presenter() has to run before sendRequest, which sends nothing while mPresenter is null.
        presenter();
        sendRequest();
    }

    @Override
    public void initView() {
        super.initView();
        headerView = new OrderHeadView(getActivity(),getView());
        headerView.setOnCalendarChooseListener(this);
        headerView.setOnOrderTypeChooseListener(this);
        headerView.setSearchListener(this);


        // consume group clicks so the groups stay expanded
        getListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        getListView().setGroupIndicator(null);
        TextView timeError = (TextView) findViewById(R.id.tv_empty);
        timeError.setText(getString(R.string.dc_data_order_empty));
        // Switches between the order list and the empty and error views. Callers check it for null
        // because it is set only here.
        mStateViewMgr = new StateViewManager(getActivity(), findViewById(R.id.order_manage), findViewById(R.id.dc_view_empty), findViewById(R.id.dc_view_error));
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean loading) {
        showLoading(loading, "");
        return false;
    }

    @Override
    public void onCalendarChoose() {
        // The dialog is built once and reused. Picking a single day sets both ends to that day,
        // picking a range sets each end, and a null choice changes nothing.
        if (picker == null) {
            if (pickerBuilder == null) {
                pickerBuilder = new CalendarDialog.Builder(getActivity());
            }
            picker = pickerBuilder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (date != null) {
                        headerView.setTimeTv(date ,null);
                        startDate = date;
                        endDate = date;
                        reload();
                    }
                }
                @Override
                public void onRangeDataSelected(Date d1, Date d2) {
                    if (d1 != null && d2 != null) {
                        headerView.setTimeTv(d1 ,d2);
                        startDate = d1;
                        endDate = d2;
                        reload();
                    }
                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(),
                    null, null, CalendarPickerView.SelectionMode.RANGE, new ArrayList<Date>(), null);
        }
        picker.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a presenter that was created is cancelled, so a fragment that never sent a request
        // does nothing here.
        if(mPresenter != null)
            mPresenter.cancel();
    }

    @Override
    public void onLoad(OnLoadListener<ExpandableListView> view) {
        // The load indicator is stopped at once rather than when the response arrives, because
        // success, empty and error only stop the refresh indicator.
        if (view != null)
            view.onLoadComplete();
        pageIndex++;
        presenter();
        sendRequest();
    }


    @Override
    public void onOrderTypeChoose(int id) {
        orderType = id;
        // clear() empties the list before the response arrives, whereas a refresh waits for
        // success to clear page 0.
        pageIndex = 0;
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ExpandableListView> view) {
        if (view != null)
            view.onRefreshComplete();
        pageIndex = 0;
        reload();
        // Load-more is enabled again here because success turns it off once a page reports no next
        // page.
        getPullView().setLoadEnabled(true);
    }

    private  void  reload(){
        pageIndex = 0;
        presenter();
        sendRequest();
    }




    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new ShoppeOrderListContract.ShoppeOrderListPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest(){
        PresenterContract2.Presenter presenter_request =  getPresenter();
        if (presenter_request != null){
            ShoppeOrderListRequest req = new ShoppeOrderListRequest();
            // Dates are formatted by DateUtils2, and the shoppe code is read from the logged-in
            // user, so the application entity and its user must be set whenever a request is sent.
            req.addParams("",pageIndex , pageSize , DateUtils2.getStringForDate(startDate) , DateUtils2.getStringForDate(endDate),orderType ,  DCApplication.getInstance().getEntity().getUser().getShoppe_code());
            presenter_request.setModel(req);
            presenter_request.start();
        }
    }

    @Override
    public void success(ShoppeOrderListContract.ShoppeOrderListPresenter presenter, ShoppeOrderListBean data) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // Page 0 replaces the list and later pages append to it. For example, after page 2 with 10
        // orders per page, 30 orders are shown.
        if(pageIndex == 0)
            clear();
        if(data != null && data.getData() != null && data.getData().size() != 0){
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            // More pages are offered when the response has no pagination or its hasNext is 1; any
            // other value turns load-more off.
            if(null == data.getPagination() ||  1 == data.getPagination().getHasNext()){
                getPullView().setLoadEnabled(true);
            }else {
                getPullView().setLoadEnabled(false);
            }
            addAll(data.getData());
        }else {
            // An empty first page shows the empty view. On a later page the shown orders stay and
            // load-more is switched off.
            if (mStateViewMgr != null && pageIndex == 0) {
                mStateViewMgr.showEmpty();
            }
            getPullView().setLoadEnabled(false);
        }
    }

    @Override
    public void updateViewAndData(int groupPosition, int childPosition, ShoppeOrderListBean.Goods data, OrderListGoodsHolder holder) {
        if( holder != null)
            holder.updateLastView(data , getListData().get(groupPosition) ,getListData().get(groupPosition).getGoods().size() != childPosition + 1? false : true);
    }

    @Override
    public void updateViewAndData(int groupPosition, ShoppeOrderListBean.OrderList data, OrderItemHolder holder , boolean isExpanded) {
        if(holder != null) {
            holder.updateView(data);
            // Every bind expands its group, and since initView consumes group clicks, the goods
            // rows stay visible.
            getListView().expandGroup(groupPosition);
        }
    }

}

/*
 * Shows gift orders for a date window as an expandable list, with one group per order and its gift
 * goods as children, plus a header with the total count. The window defaults to the first of the
 * current month through now; picking a date or range in the calendar dialog replaces it and calls
 * reload. reload and onLoad create the presenter on first use, then sendRequest builds an
 * OrderGiftListRequest from startDate, endDate and pageIndex and starts it. The presenter answers
 * through success, empty or error, which update the state view, the load-more switch, the rows and
 * pageIndex. Groups are kept expanded and cannot be collapsed.
 */
package cn.fenvonix.dc.ui.order.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import cn.fenvonix.base.app.BaseExListFragment;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderGiftListBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.order.OrderGiftController;
import cn.fenvonix.dc.request.order.OrderGiftListRequest;
import cn.fenvonix.dc.ui.order.detail.GiftGoodsHolder;
import cn.fenvonix.dc.ui.order.detail.OrderHeadHolder;
import cn.fenvonix.dc.ui.order.detail.StoreOrderHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.CalendarPickerView;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OrderGiftFragment extends BaseExListFragment<OrderGiftListBean.OrderList, StoreOrderHolder, OrderGiftListBean.Googds, GiftGoodsHolder> implements OrderGiftController.OrderGiftView {

    /**
     * Header attached to the list; success fills it with the response's total count.
     */
    private OrderHeadHolder totalHeader;

    /**
     * Inclusive window sent with every request; set in initData and replaced by calendar picks.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Zero-based page number. onLoad raises it before requesting, and error, empty or a response
     * without pagination lower it again, so a failed next page is asked for again on the next
     * load.
     */
    private int pageIndex;

    /**
     * Built once on the first onCalendarChoose and reused after that.
     */
    private CalendarDialog calendarDialog;
    private CalendarDialog.Builder calendarBuilder;


    protected StateViewManager mStateViewMgr;
    /**
     * Stays null until presenter() runs; sendRequest does nothing while it is null.
     */
    protected PresenterContract2.Presenter mPresenter = null;

    @Override
    public void initView() {
        super.initView();
        totalHeader = new OrderHeadHolder(getActivity());
        totalHeader.attach(getListView());
        totalHeader.showType(false);

        // consume group clicks so groups cannot be collapsed
        getListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Groups cannot be collapsed here, so the expand indicator is removed.
        getListView().setGroupIndicator(null);
        // error, empty and success skip their state view calls while this is null.
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
    }

    @Override
    public void initData() {
        super.initData();

        // Only the day is changed, so the time of day is kept: on the 15th at 10:30 the window
        // starts on the 1st at 10:30 and ends now.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);

        startDate = cal.getTime();
        endDate = Calendar.getInstance().getTime();
        reload();
    }

    /**
     * Resets to the first page and drops the old rows before asking again, so a new window never
     * mixes with earlier results.
     */
    private void reload() {
        pageIndex = 0;
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Stops a request still running so it cannot call back into a destroyed fragment.
            mPresenter.cancel();
        }
    }

    public void onCalendarChoose() {
        if (calendarDialog == null) {
            if (calendarBuilder == null) {
                calendarBuilder = new CalendarDialog.Builder(getActivity());
            }
            calendarDialog = calendarBuilder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {

                @Override
                public void onDataSelected(Date date) {
                    // A single date becomes a one-day window with the same start and end; null
                    // picks are ignored.
                    if (date != null) {
                        startDate = date;
                        endDate = date;
                        reload();
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                    if (startDate != null && endDate != null) {
                        OrderGiftFragment.this.startDate = startDate;
                        OrderGiftFragment.this.endDate = endDate;
                        reload();
                    }
                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, CalendarPickerView.SelectionMode.RANGE, new ArrayList<java.util.Date>(), null);
        }

        // Shows the same dialog each time, with the listener set when it was built.
        calendarDialog.show();
    }

    @Override
    public int getContent() {
        return R.layout.dc_order_manage_store;
    }

    @Override
    public int getContentView(int groupPosition, int childPosition) {
        return GiftGoodsHolder.getContentView();
    }

    @Override
    public int getContentView(int groupPosistion) {
        return StoreOrderHolder.getContentView();
    }

    @Override
    public StoreOrderHolder getViewHolder(View view, int groupPosition) {
        return new StoreOrderHolder(getActivity(), view);
    }

    @Override
    public GiftGoodsHolder getViewHolder(int groupPosition, View view, int childPosition) {
        return new GiftGoodsHolder(getActivity(), view);
    }

    @Override
    public void updateViewAndData(int groupPosition, OrderGiftListBean.OrderList groupItem, StoreOrderHolder holder, boolean isExpanded) {
        if (holder != null) {
            holder.updateView(groupItem);
            // Every bind expands the group, so each order shows its gift goods without a tap.
            getListView().expandGroup(groupPosition);
        }
    }

    @Override
    public void updateViewAndData(int groupPosition, int childPosition, OrderGiftListBean.Googds childItem, GiftGoodsHolder holder) {
        if (holder != null) {
            // Each gift item is drawn with its parent order, looked up in the list data by group
            // position.
            holder.updateView(childItem, (OrderGiftListBean.OrderList) getListData().get(groupPosition));
        }
    }

    @Override
    public void onLoad(OnLoadListener<ExpandableListView> onLoadListener) {
        if (onLoadListener != null) {
            // The pull view is told the load is done before the request goes out; the request
            // result arrives later through the callbacks.
            onLoadListener.onLoadComplete();
        }
        pageIndex++;
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ExpandableListView> onRefreshListener) {
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshComplete();
        }
        // A full reload from page 0; loading more is turned back on because an earlier last page
        // may have switched it off.
        reload();
        getPullView().setLoadEnabled(true);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        showLoading(isLoading, "");
        return false;
    }

    @Override
    public void error(OrderGiftController.OrderGiftPresenter presenter, String error) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }

        // Only a first-page failure replaces the list with the error view; later pages keep their
        // rows.
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showError();
        }

        // Undoes the step taken in onLoad so the same page is asked for again.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void empty(OrderGiftController.OrderGiftPresenter presenter, String empty) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showEmpty();
        }
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void success(OrderGiftController.OrderGiftPresenter presenter, OrderGiftListBean entity) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A response without pagination counts as empty, even if it carries a list. On a later
        // page the listed rows stay and pageIndex is stepped back to retry that page.
        if (entity == null || entity.getPagination() == null) {
            if (pageIndex > 0) {
                pageIndex--;
            } else if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }
            return;
        }

        if (mStateViewMgr != null) {
            mStateViewMgr.showHasData();
        }

        // Only a has_next of 1 keeps loading more on; any other value ends paging and marks the
        // end of the list.
        if (entity.getPagination() == null
                || entity.getPagination().getHas_next() != 1) {
            getPullView().setLoadEnabled(false);
            getPullView().onEndComplete();
        } else {
            getPullView().setLoadEnabled(true);
        }

        if (entity.getList() != null) {
            // Rows are appended, so pages build up until reload clears them.
            addAll(entity.getList());
        }

        if (entity.getTotal() != null) {
            // The header is refreshed from each page that carries a total.
            totalHeader.updateView("" + entity.getTotal().getTotal_num(), "");
        }
    }


    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * Creates the presenter once and binds this fragment as its view; later calls return the same
     * one.
     */
    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new OrderGiftController.OrderGiftPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            OrderGiftListRequest orderListReq = new OrderGiftListRequest();
            // Dates are formatted by DateUtils2, and the page size is fixed at 20 rows; the last
            // two values are sent as fixed strings.
            orderListReq.addParams(DateUtils2.getStringForDate(startDate), DateUtils2.getStringForDate(endDate), pageIndex + "", "20", "desc", "4");

            presenter.setModel(orderListReq);
            presenter.start();
        }
    }
}

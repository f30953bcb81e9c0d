/*
 * Shows a flat, paged list of phone and overseas orders for a date window, with a header showing
 * the total count. The window starts as the first of the current month through now, and calendar
 * picks replace it and call reload. reload and onLoad create the presenter on first use, and
 * sendRequest builds an OrderPhoneAndOverseasListRequest from the dates, pageIndex, a page size of
 * 20 and listType. The presenter's success, empty and error callbacks set the state view, the
 * load-more switch, the rows and pageIndex. A returned result with refresh set reloads the list
 * from page 0.
 */
package cn.fenvonix.dc.ui.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderPhoneAndOverseasListBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.order.PhoneAndOverseasListController;
import cn.fenvonix.dc.request.order.OrderPhoneAndOverseasListRequest;
import cn.fenvonix.dc.ui.order.detail.OrderHeadHolder;
import cn.fenvonix.dc.ui.order.detail.PhoneOverseasOrderHolder;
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

public class OrderOverseasFragment extends DCBaseListFragment<OrderPhoneAndOverseasListBean.OrderList, PhoneOverseasOrderHolder> implements PhoneAndOverseasListController.PhoneAndOverseasListView {

    /**
     * Header attached to the list; success fills it with the pagination total.
     */
    private OrderHeadHolder totalHeader;
    private Date startDate;
    private Date endDate;
    /**
     * Zero-based page number. onLoad raises it before requesting, and a failed, empty or data-less
     * response lowers it again so the page is asked for again on the next load.
     */
    private int pageIndex = 0;

    /**
     * Sent with each request as its last parameter.
     */
    private int listType = 3;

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
        // The callbacks skip their state view calls while this is null.
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
    }

    @Override
    public void initData() {
        super.initData();

        // Only the day is changed, so on the 15th at 10:30 the window starts on the 1st at 10:30
        // and ends now.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);

        startDate = cal.getTime();
        endDate = Calendar.getInstance().getTime();
        reload();
    }

    /**
     * Resets to page 0 and clears the rows before requesting, so results from different windows
     * are never mixed.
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
        // Stops a request still running so it cannot call back into a destroyed fragment.
        if (mPresenter != null) {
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
                    // A single date gives a one-day window with the same start and end; null picks
                    // are ignored.
                    if (date != null) {
                        startDate = date;
                        endDate = date;
                        reload();
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                    if (startDate != null && endDate != null) {
                        OrderOverseasFragment.this.startDate = startDate;
                        OrderOverseasFragment.this.endDate = endDate;
                        reload();
                    }
                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, CalendarPickerView.SelectionMode.RANGE, new ArrayList<java.util.Date>(), null);
        }

        calendarDialog.show();
    }

    @Override
    public int getContent() {
        return R.layout.dc_order_manage_listview;
    }

    @Override
    public int getContentView(int position) {
        return PhoneOverseasOrderHolder.getContentView();
    }

    @Override
    public PhoneOverseasOrderHolder getViewHolder(View view, int pos) {
        return new PhoneOverseasOrderHolder(getActivity(),getActivity(), view);
    }

    @Override
    public void updateViewAndData(int pos, OrderPhoneAndOverseasListBean.OrderList entity, PhoneOverseasOrderHolder holder) {
        if (holder != null) {
            // Binds one order row; a null holder is skipped.
            holder.updateView(entity);
        }
    }

    @Override
    public void onLoad(OnLoadListener<ListView> onLoadListener) {
        if (onLoadListener != null) {
            // The pull view is told the load is done before the request goes out; the result
            // arrives later through the callbacks.
            onLoadListener.onLoadComplete();
        }
        pageIndex++;
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> onRefreshListener) {
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshComplete();
        }
        // A full reload from page 0, with loading more turned back on since a last page may have
        // switched it off.
        reload();
        getPullView().setLoadEnabled(true);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        showLoading(isLoading, "");
        return false;
    }

    @Override
    public void error(PhoneAndOverseasListController.PhoneAndOverseasListPresenter presenter, String error) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }

        // Only a first-page failure shows the error view; rows from earlier pages remain.
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showError();
        }

        // Undoes the step taken in onLoad so the same page is asked for again.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void empty(PhoneAndOverseasListController.PhoneAndOverseasListPresenter presenter, String empty) {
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
    public void success(PhoneAndOverseasListController.PhoneAndOverseasListPresenter presenter, OrderPhoneAndOverseasListBean entity) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // Missing data counts as empty. A response with data but no pagination is still shown.
        // On a later page the listed rows stay and pageIndex is stepped back to retry that page.
        if (entity == null || entity.getData() == null) {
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

        // Paging stops only when pagination exists with has_next other than 1; with no pagination,
        // loading more stays on. The end marker is shown only after page 0, so a single-page
        // result shows no end footer.
        if (entity.getPagination() != null
                && entity.getPagination().getHas_next()!= 1) {
            getPullView().setLoadEnabled(false);
            if (pageIndex != 0) {
                getPullView().onEndComplete();
            }
        } else {
            getPullView().setLoadEnabled(true);
        }

        if (entity.getData() != null) {
            // Rows are appended, so pages build up until reload clears them.
            addAll(entity.getData());
        }

        if (entity.getPagination() != null) {
            // The total comes from the pagination block, so a response without one leaves the
            // header as it was.
            totalHeader.updateView(entity.getPagination().getTotal() + "", "");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports Adapter.IGNORE_ITEM_VIEW_TYPE; where the list adapter passes this
        // on, Android's list views keep those row views out of reuse.
        return Adapter.IGNORE_ITEM_VIEW_TYPE;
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
            mPresenter = new PhoneAndOverseasListController.PhoneAndOverseasListPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            OrderPhoneAndOverseasListRequest orderListReq = new OrderPhoneAndOverseasListRequest();
            // Dates are formatted by DateUtils2, the page size is fixed at 20 rows, and listType
            // is sent as a string.
            orderListReq.addParams(DateUtils2.getStringForDate(startDate), DateUtils2.getStringForDate(endDate), pageIndex + "", "20",listType + "");

            presenter.setModel(orderListReq);
            presenter.start();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass, so results for other requests, cancelled results, or results
        // without a true refresh extra change nothing.
        if (requestCode == 65281
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.getBooleanExtra("refresh", false)) {
            // A null listener skips the pull view callback and goes straight to the reload.
            onRefresh(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

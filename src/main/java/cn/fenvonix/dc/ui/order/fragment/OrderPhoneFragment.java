/*
 * Shows a paged list of orders for a chosen date span, with a header showing the total count and a
 * calendar dialog for picking one day or a range. initData sets both dates to today and calls
 * reload, which resets pageIndex to 0, makes sure the presenter exists and sends a request
 * carrying the dates, page index, page size 20 and orderType. The presenter answers through
 * loading, success, error or empty: success clears the rows on page 0, appends the new rows, turns
 * load-more on or off from the pagination flag and updates the header total. Date picks and
 * pull-to-refresh go through reload, while load-more advances pageIndex and the failure paths step
 * it back. Most methods first ask PatchProxy and return early when it reports the call as handled.
 */
package cn.fenvonix.dc.ui.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.order.OrderPhoneAndOverseasListBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.order.PhoneAndOverseasListController;
import cn.fenvonix.dc.request.order.OrderPhoneAndOverseasListRequest;
import cn.fenvonix.dc.ui.order.detail.OrderHeadHolder;
import cn.fenvonix.dc.ui.order.detail.PhoneOverseasOrderHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.timechoice.CalendarPickerView;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as both the list fragment, with order rows bound through PhoneOverseasOrderHolder, and the
 * view that the list presenter reports results to.
 */
public class OrderPhoneFragment extends DCBaseListFragment<OrderPhoneAndOverseasListBean.OrderList, PhoneOverseasOrderHolder> implements PhoneAndOverseasListController.PhoneAndOverseasListView {
    private TextView dateTv;
    private ImageView timeIv;
    /**
     * Created lazily by presenter(); sendRequest does nothing while this is still null.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Switches the screen between the order list, the empty view and the error view.
     */
    protected StateViewManager mStateViewMgr;
    /**
     * Zero-based page sent with each request; reload sets it to 0, onLoad raises it, and the
     * failure paths lower it again so the same page is asked for next time.
     */
    private int pageIndex = 0;
    /**
     * Sent unchanged as the last request parameter on every page.
     */
    private String orderType = "2";
    private CalendarDialog.Builder calendarBuilder;
    private CalendarDialog calendarDialog;
    /**
     * Both dates are formatted into each request, so they must be set before reload or sendRequest
     * runs.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Header attached to the list that shows the total from the pagination data.
     */
    private OrderHeadHolder summaryView;
    /**
     * Static hook that PatchProxy.proxy is handed on each guarded method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getContent() {
        return R.layout.dc_order_manage_listview;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If PatchProxy handles the call, its result replaces the view; otherwise inflation is
        // left to the base list fragment.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4330, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4331, new Class[0], void.class).isSupported) {
            return;
        }
        super.initView();


        // The header is attached to the list here, before any data arrives, so that success can
        // later write the total into it.
        summaryView = new OrderHeadHolder(getActivity());
        summaryView.attach(getListView());
        summaryView.showType(false);
        TextView tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvEmpty.setText(getString(R.string.dc_data_order_empty));
        // The empty text is set on the empty view before the state manager takes over showing or
        // hiding it.
        mStateViewMgr = new StateViewManager(getActivity(), findViewById(R.id.order_manage), findViewById(R.id.dc_view_empty), findViewById(R.id.dc_view_error));
        dateTv = (TextView) findViewById(R.id.tv_date);
        timeIv = (ImageView) findViewById(R.id.iv_time);
        // Tapping the clock icon opens the date picker dialog.
        timeIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4349, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                onCalendarChoose();
            }
        });
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4332, new Class[0], void.class).isSupported) {
            return;
        }
        super.initData();
        // Both dates come from the same instant, so the first request covers today only and the
        // label shows a single date because no end date is passed.
        Calendar currentCal = Calendar.getInstance();
        startDate = currentCal.getTime();
        endDate = currentCal.getTime();
        setTimeTv(startDate, null);
        reload();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4333, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    public void onCalendarChoose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4334, new Class[0], void.class).isSupported) {
            return;
        }
        // The builder and dialog are made on the first tap and reused afterwards, so later taps
        // reopen the same dialog and its listener.
        if (calendarDialog == null) {
            if (calendarBuilder == null) {
                // 设置日期段日历
                calendarBuilder = new CalendarDialog.Builder(getActivity());
            }
            // The dialog runs in RANGE mode; a single-day pick arrives through onDataSelected and
            // a span through onRangeDataSelected.
            calendarDialog = calendarBuilder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 4351, new Class[]{Date.class}, void.class).isSupported) {
                        return;
                    }
                    // A null date is ignored: the label, the dates and the list all stay as they
                    // were.
                    if (date != null) {
                        setTimeTv(date, null);
                        // Start and end are set to the same day so the request covers that one
                        // day; they are set before reload because sendRequest reads them.
                        startDate = date;
                        endDate = date;
                        reload();
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                    if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 4350, new Class[]{Date.class, Date.class}, void.class).isSupported) {
                        return;
                    }
                    if (startDate != null && endDate != null) {
                        setTimeTv(startDate, endDate);
                        // The parameters shadow the fields, so the outer instance is named
                        // explicitly to store the range.
                        OrderPhoneFragment.this.startDate = startDate;
                        OrderPhoneFragment.this.endDate = endDate;
                        reload();
                    }
                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, CalendarPickerView.SelectionMode.RANGE, new ArrayList<Date>(), null);
        }
        calendarDialog.show();
    }

    public void setTimeTv(Date startDate, Date endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 4347, new Class[]{Date.class, Date.class}, void.class).isSupported) {
            return;
        }
        // The label starts from the start date's text; with start 2024-03-01 and end 2024-03-05 it
        // becomes the two texts joined by a hyphen, while an end on the same day adds nothing.
        String result = "";
        if (startDate != null) {
            result += DateUtils2.getStringForDateYMD(startDate);
        }
        if (endDate != null) {
            if (!(DateUtils2.getStringForDateYMD(endDate)).equals(result)) {
                result = result + "-" + DateUtils2.getStringForDateYMD(endDate);
            }

        }
        dateTv.setText(result);
    }


    private void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4341, new Class[0], void.class).isSupported) {
            return;
        }
        // Jumps back to the top row before page 0 is fetched; rows are only cleared when success
        // arrives for page 0.
        if (getListData().size() > 0) {
            getListView().setSelection(0);
        }
        // presenter() must run before sendRequest, since sendRequest uses the field presenter and
        // skips the request when it is null.
        pageIndex = 0;
        presenter();
        sendRequest();
    }


    @Override
    public int getContentView(int itemViewType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(itemViewType)}, this, changeQuickRedirect, false, 4337, new Class[]{int.class}, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Every row uses the same layout, whatever its view type.
        return PhoneOverseasOrderHolder.getContentView();

    }

    @Override
    public PhoneOverseasOrderHolder getViewHolder(View contentView, int itemViewType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{contentView, new Integer(itemViewType)}, this, changeQuickRedirect, false, 4339, new Class[]{View.class, int.class}, PhoneOverseasOrderHolder.class);
        if (patchResult.isSupported) {
            return (PhoneOverseasOrderHolder) patchResult.result;
        }
        return new PhoneOverseasOrderHolder(getActivity(), getActivity(), contentView);
    }


    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so getContentView and getViewHolder never need to tell
        // rows apart.
        return -1;
    }

    @Override
    public void updateViewAndData(int position, OrderPhoneAndOverseasListBean.OrderList data, PhoneOverseasOrderHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), data, holder}, this, changeQuickRedirect, false, 4338, new Class[]{int.class, OrderPhoneAndOverseasListBean.OrderList.class, PhoneOverseasOrderHolder.class}, void.class).isSupported) {
            return;
        }
        // A null holder is skipped and that row is left unbound.
        if (holder != null) {
            holder.updateView(data);
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{presenter, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4343, new Class[]{PresenterContract.Presenter.class, boolean.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Shows the loading state with the pull flag and an empty message; false is returned in
        // every case.
        showLoading(pullToRefresh, "");
        return false;
    }

    @Override
    public void success(PhoneAndOverseasListController.PhoneAndOverseasListPresenter presenter, OrderPhoneAndOverseasListBean result) {
        if (PatchProxy.proxy(new Object[]{presenter, result}, this, changeQuickRedirect, false, 4346, new Class[]{PhoneAndOverseasListController.PhoneAndOverseasListPresenter.class, OrderPhoneAndOverseasListBean.class}, void.class).isSupported) {
            return;
        }
        // The pull view's refresh state is ended first, whatever the outcome.
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // Clearing only on page 0 makes a reload replace the list, while later pages append to it.
        if (pageIndex == 0) {
            clear();
        }
        // A non-200 code or missing data on the first page is shown as empty, not as an error.
        // On a later page the listed rows stay and pageIndex is stepped back to retry that page.
        if (result == null || result.getData() == null || result.getCode() != BaseBean.REQ_SUCCESS) {
            if (pageIndex > 0) {
                pageIndex--;
            } else if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }
            return;
        }
        // Once the response passes the checks above, the list view is shown even before rows are
        // known to exist.
        if (mStateViewMgr != null) {
            mStateViewMgr.showHasData();
        }
        // 设置列表数据
        if (result.getData() != null && result.getData().size() > 0) {
            addAll(result.getData());
        } else {
            // An empty data list on a later page keeps the rows already shown; only page 0
            // switches to the empty view.
            if (mStateViewMgr != null && pageIndex == 0) {
                mStateViewMgr.showEmpty();
            }
        }
        // 设置是否加载更多
        if (result.getPagination() != null && result.getPagination().getHas_next() != 1) {
            getPullView().setLoadEnabled(false);
            // The end-of-list marker shows only when more than two rows are listed, so a short
            // single page ends without it.
            if (getListData().size() > 2) { // 加载过才显示已加载所有
                getPullView().onEndComplete();
            }
        } else {
            getPullView().setLoadEnabled(true);
        }
        if (result.getPagination() != null) {
            // The total is turned into text for the header; the second argument is passed empty.
            summaryView.updateView(result.getPagination().getTotal() + "", "");
        }
    }

    @Override
    public void error(PhoneAndOverseasListController.PhoneAndOverseasListPresenter presenter, String msg) {
        if (PatchProxy.proxy(new Object[]{presenter, msg}, this, changeQuickRedirect, false, 4344, new Class[]{PhoneAndOverseasListController.PhoneAndOverseasListPresenter.class, String.class}, void.class).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // The error view replaces the list only for page 0; a failed later page keeps its rows and
        // only steps pageIndex back.
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showError();
        }
        if (pageIndex > 0) {
            pageIndex--;
        }
        // The message is shown as a toast on every page, including page 0 where the error view is
        // also shown.
        ToastHelper.showToast(getContext(), msg, ToastHelper.WRONG);
    }

    @Override
    public void empty(PhoneAndOverseasListController.PhoneAndOverseasListPresenter presenter, String msg) {
        if (PatchProxy.proxy(new Object[]{presenter, msg}, this, changeQuickRedirect, false, 4345, new Class[]{PhoneAndOverseasListController.PhoneAndOverseasListPresenter.class, String.class}, void.class).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // Same handling as error, except that page 0 shows the empty view instead of the error
        // view.
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showEmpty();
        }
        if (pageIndex > 0) {
            pageIndex--;
        }
        ToastHelper.showToast(getContext(), msg, ToastHelper.WRONG);
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4336, new Class[0], void.class).isSupported) {
            return;
        }
        PresenterContract2.Presenter presenter = getPresenter();
        // With no presenter yet, no request is made and nothing reports back.
        if (presenter != null) {
            OrderPhoneAndOverseasListRequest request = new OrderPhoneAndOverseasListRequest();
            String startDate = DateUtils2.getStringForDate(this.startDate);
            String endDate = DateUtils2.getStringForDate(this.endDate);
            // Parameters go in the order start date, end date, page index, page size 20 and
            // orderType, each as a string.
            request.addParams(startDate, endDate, pageIndex + "", "20", orderType + "");
            presenter.setModel(request);
            presenter.start();
        }
    }

    public PresenterContract2.Presenter presenter() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4335, new Class[0], PresenterContract2.Presenter.class);
        if (patchResult.isSupported) {
            return (PresenterContract2.Presenter) patchResult.result;
        }
        // Built once and bound to this fragment; later calls return the same presenter, so the
        // cancel in onDestroy reaches the one doing the requests.
        if (mPresenter == null) {
            mPresenter = new PhoneAndOverseasListController.PhoneAndOverseasListPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onLoad(OnLoadListener<ListView> onLoadListener) {
        if (PatchProxy.proxy(new Object[]{onLoadListener}, this, changeQuickRedirect, false, 4340, new Class[]{OnLoadListener.class}, void.class).isSupported) {
            return;
        }
        // The listener is completed at once, before the next page is even requested.
        if (onLoadListener != null) {
            onLoadListener.onLoadComplete();
        }
        // Moves to the next page; with pageIndex 0, page 1 is requested, and if it fails the
        // callbacks return pageIndex to 0 so the next load asks for page 1 again.
        ++pageIndex;
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> onRefreshListener) {
        if (PatchProxy.proxy(new Object[]{onRefreshListener}, this, changeQuickRedirect, false, 4342, new Class[]{OnRefreshListener.class}, void.class).isSupported) {
            return;
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshComplete();
        }
        // reload sends page 0 again, and load-more is turned back on because success may have
        // turned it off at the end of the previous list.
        reload();
        getPullView().setLoadEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4348, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The list only refreshes when the result carries "refresh" set to true.
        if (requestCode == 65281 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("refresh", false)) {
                // A null listener is passed, so onRefresh skips completing one and only reloads.
                onRefresh(null);
            }
        }
    }
}

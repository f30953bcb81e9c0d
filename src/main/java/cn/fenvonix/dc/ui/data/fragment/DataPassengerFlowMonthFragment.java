/*
 * Shows passenger flow for one month. initData sets selectedDate to the current month as
 * "yyyy-MM", writes it into the PassengerFlowHeaderHolder header and loads through a
 * PassengerFlowPresenter created with "3". The header's calendar callback opens a
 * MonthPickerDialog. Picking a month updates selectedDate and the header, then runs reload, which
 * clears the rows and resends. A successful response fills the rows through WeekMemberHolder and
 * redraws the header. Loading and empty callbacks do nothing, and errors only show a toast.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataPassengerFlowBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.PassengerFlowContract;
import cn.fenvonix.dc.request.data.PassengerFlowVolumeRequest;
import cn.fenvonix.dc.ui.data.view.PassengerFlowHeaderHolder;
import cn.fenvonix.dc.ui.data.view.WeekMemberHolder;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.month.MonthPickerDialog;
import cn.fenvonix.timechoice.month.MonthlyCalendarPickerView;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataPassengerFlowMonthFragment extends DCBaseListFragment<HourBean, WeekMemberHolder> implements
        PassengerFlowContract.PassengerFlowView, PassengerFlowHeaderHolder.PassengerFlowCalendarListener {
    /**
     * 当前选择的日期
     */
    private String selectedDate;

    /**
     * Built on the first calendar tap and reused afterwards, so the listener and configuration are
     * set only once.
     */
    private MonthPickerDialog calendarDialog;
    private MonthPickerDialog.Builder calendarBuilder;
    /**
     * Created in initView and used right away in initData, so initView must have run first.
     */
    private PassengerFlowHeaderHolder flowView;
    /**
     * Created lazily by presenter(); sendRequest does nothing while it is null.
     */
    protected PresenterContract2.Presenter mPresenter = null;

    @Override
    public void updateViewAndData(int pos, HourBean info, WeekMemberHolder view) {
        if (view != null) {
            view.updateView(info);
        }
    }

    @Override
    public int getContentView(int position) {
        return WeekMemberHolder.getContentView();
    }

    @Override
    public WeekMemberHolder getViewHolder(View v, int position) {
        return new WeekMemberHolder(getActivity(), v);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void error(PassengerFlowContract.PassengerFlowPresenter presenter, String msg) {
        // On the refresh path the indicator was already closed in onRefresh, so only the toast is
        // needed here.
        ToastHelper.showToast(getContext(), msg, ToastHelper.WRONG);
    }


    @Override
    public void empty(PassengerFlowContract.PassengerFlowPresenter presenter, String msg) {

    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        return false;
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_member_new_active_time;
    }

    @Override
    public void initData() {
        super.initData();
        // Formats with the default locale; month three becomes the two-digit "03" after the year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        selectedDate = simpleDateFormat.format(date);
        flowView.setDate(DateUtils2.getStringForDateYM(date));
        // "3" is the same value the presenter and the request use.
        flowView.setListTitleTv("3");
        flowView.updateTimeView(date, date, "3");
        // Load-more is switched off, so onLoad is never triggered by the user.
        getPullView().setLoadEnabled(false);
        reload();
    }

    @Override
    public void initView() {
        super.initView();
        flowView = new PassengerFlowHeaderHolder(getActivity());
        // Registers this fragment as the listener, so a calendar tap in the header arrives in
        // onCalendarChoose.
        flowView.setOnCalendarChooseListener(this);
        flowView.attach(getListView());

    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
        reload();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> refreshView) {
        if (refreshView != null) {
            refreshView.onLoadComplete();
        }
        // Unlike reload, this resends without clearing the current rows first.
        presenter();
        sendRequest();
    }

    private void reload() {
        // The rows are cleared before resending. If the request then fails or returns no data, the
        // list stays empty, because only success sets rows.
        clear();
        presenter();
        sendRequest();
    }

    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new PassengerFlowContract.PassengerFlowPresenter("3");
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            PassengerFlowVolumeRequest req = new PassengerFlowVolumeRequest();
            // The same month is sent as both start and end, with "3" matching the presenter.
            req.addParams(selectedDate, selectedDate, "3");
            presenter.setModel(req);
            presenter.start();
        }
    }

    @Override
    public void onCalendarChoose() {
        showCalendarPicker();
    }

    @Override
    public void success(PassengerFlowContract.PassengerFlowPresenter presenter, DataPassengerFlowBean dataPassengerFlowBean) {
        // A null response, or one with null data, leaves both the rows and the header untouched.
        if (dataPassengerFlowBean != null) {
            if (dataPassengerFlowBean.getData() != null) {
                setListData(dataPassengerFlowBean.getData());
                flowView.updateView(dataPassengerFlowBean);
            }
        }
    }

    private void showCalendarPicker() {
        // The builder and dialog are created only once. Later taps skip this block and reuse the
        // same dialog and listener.
        if (calendarDialog == null) {
            if (calendarBuilder == null) {
                calendarBuilder = new MonthPickerDialog.Builder(getActivity());
            }
            calendarDialog = calendarBuilder.
                    setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                        @Override
                        public void onDataSelected(Date date) {
                            // A null selection is ignored. A valid one stores the request-format
                            // month and shows the YM display format in the header, then reloads.
                            if (date != null) {
                                selectedDate = DateUtils2.getStringForDateYMRequest(date);
                                flowView.setDate(DateUtils2.getStringForDateYM(date));
                                flowView.updateTimeView(date, date, "3");
                                reload();
                            }
                        }

                        // Nothing happens here; the dialog is created in SINGLE selection mode, so
                        // only onDataSelected carries the picked month.
                        @Override
                        public void onRangeDataSelected(Date date, Date date1) {

                        }
                    }).create
                            (getActivity().getWindowManager(), new CalendarConfig(), null, null, MonthlyCalendarPickerView
                                    .SelectionMode
                                    .SINGLE, null);
        }

        // Shows the dialog, whether it was just built or built on an earlier tap.
        calendarDialog.show();
    }
}

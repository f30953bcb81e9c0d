/*
 * Shows passenger-flow rows for one quarter in a list, with a header that displays the chosen
 * quarter and opens a quarter picker. initData and each picker choice set dateParam, update the
 * header and call reloadData, which clears the list, makes sure the presenter exists and sends a
 * PassengerFlowVolumeRequest. The presenter then calls back loading, success, error or empty, and
 * success fills both the list and the header from the returned bean. The same code "2" goes to the
 * presenter, the header and the request, and the presenter is cancelled in onDestroy.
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
import cn.fenvonix.dc.ui.data.view.MonthMemberHolder;
import cn.fenvonix.dc.ui.data.view.PassengerFlowHeaderHolder;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.quarter.QuarterCalendarPickerView;
import cn.fenvonix.timechoice.quarter.QuarterRangeDialog;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.Calendar;
import java.util.Date;

public class DataPassengerFlowQuarterFragment extends DCBaseListFragment<HourBean, MonthMemberHolder>
        implements PassengerFlowContract.PassengerFlowView, PassengerFlowHeaderHolder.PassengerFlowCalendarListener {
    /**
     * Quarter key sent as both start and end of each request; set in initData from the current
     * date and replaced by each picker choice.
     */
    private String dateParam;

    private PassengerFlowHeaderHolder calendarHeader;
    /**
     * Built on the first opening in showDatePicker and reused afterwards, so the same dialog is
     * shown every time.
     */
    private QuarterRangeDialog datePicker;
    private QuarterRangeDialog.QuarterRangeDialogBuilder datePickerBuilder;


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        // The pull indicator is closed at once; progress for the new request is shown through
        // loading instead.
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
        reloadData();
    }

    private void reloadData() {

        // Clearing first keeps rows of the previous quarter from showing while the new request
        // runs or when it returns no data.
        clear();
        // Creates the presenter on the first call. sendRequest reads mPresenter through
        // getPresenter and sends nothing while it is null, so this call must come first.
        presenter();
        sendRequest();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> loadMoreView) {
        if (loadMoreView != null) {
            loadMoreView.onLoadComplete();
        }
        // Unlike reloadData, this keeps the current rows while requesting again.
        presenter();
        sendRequest();
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_member_new_active_time;
    }

    @Override
    public void initView() {
        super.initView();
        // initData calls methods on calendarHeader, so it depends on the header created here.
        calendarHeader = new PassengerFlowHeaderHolder(getActivity());
        calendarHeader.setOnCalendarChooseListener(this);
        calendarHeader.attach(getListView());
    }

    @Override
    public void initData() {
        super.initData();
        Calendar ca = Calendar.getInstance();
        // month holds the year and day holds the quarter. Calendar.MONTH is zero-based, so
        // dividing by 3 gives 0 to 3 and adding 1 gives 1 to 4. For example, MONTH 7 (August)
        // gives 7 / 3 = 2, plus 1 is 3, so dateParam is the year's digits followed by 3.
        int month = ca.get(Calendar.YEAR);
        int day = (ca.get(Calendar.MONTH) / 3) + 1;
        dateParam = month + "" + day;

        calendarHeader.setDate(DateUtils2.getStringForDateYQ(ca.getTime()));
        calendarHeader.setListTitleTv("2");
        calendarHeader.updateTimeView(ca.getTime(),ca.getTime(),"2");
        // Load-more is switched off, so new data comes from a pull refresh or from a picker
        // choice.
        getPullView().setLoadEnabled(false);
        reloadData();
    }

    @Override
    public int getContentView(int position) {
        return MonthMemberHolder.getContentView();
    }

    @Override
    public MonthMemberHolder getViewHolder(View contentView, int type) {
        return new MonthMemberHolder(getActivity(), contentView);
    }

    @Override
    public void updateViewAndData(int position, HourBean item, MonthMemberHolder viewHolder) {
        if (viewHolder != null) {
            viewHolder.updateView(item);
        }
    }

    /**
     * Stays null until presenter() creates it; getPresenter only returns it and never creates it.
     */
    protected PresenterContract2.Presenter mPresenter = null;

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean busy) {
        // Shows or hides the progress indicator, with an empty message, as the presenter reports
        // busy or idle.
        showLoading(busy,"");
        return false;
    }

    @Override
    public void success(PassengerFlowContract.PassengerFlowPresenter presenter, DataPassengerFlowBean data) {

        // A null bean or a null row list leaves the list as reloadData cleared it and the header
        // unchanged.
        if (data != null && data.getData() != null) {
            setListData(data.getData());
            calendarHeader.updateView(data);
        }

    }

    @Override
    public void error(PassengerFlowContract.PassengerFlowPresenter presenter, String error) {
        ToastHelper.showToast(getContext(), error, ToastHelper.WRONG);
    }

    /**
     * Does nothing, so after reloadData the list simply stays cleared.
     */
    @Override
    public void empty(PassengerFlowContract.PassengerFlowPresenter presenter, String message) {

    }

    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            // Created once per fragment and registered as its view, so later reloads reuse the
            // same presenter.
            mPresenter = new PassengerFlowContract.PassengerFlowPresenter("2");
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null if no request was ever started.
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public void onCalendarChoose() {
        showDatePicker();
    }

    private void showDatePicker() {
        // The builder and the dialog are each created only on the first opening.
        if (datePicker == null) {
            if (datePickerBuilder == null) {
                datePickerBuilder = new QuarterRangeDialog.QuarterRangeDialogBuilder(getActivity());
            }
            datePicker = datePickerBuilder.setOnDataSelectedListener(new QuarterRangeDialog.OnRangeSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (date != null) {
                        // The request key and the header text are built by separate DateUtils2
                        // formatters from the same picked date.
                        dateParam = DateUtils2.getStringForDateYQRequest(date);
                        calendarHeader.setDate(DateUtils2.getStringForDateYQ(date));
                        calendarHeader.updateTimeView(date,date,"2");
                        reloadData();
                    }
                }

                // SINGLE selection mode is passed to create, so choices arrive through
                // onDataSelected and this callback does nothing.
                @Override
                public void onRangeDataSelected(Date date, Date date2) {

                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, QuarterCalendarPickerView.SelectionMode.SINGLE,
                    null);
        }
        datePicker.show();
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            PassengerFlowVolumeRequest request = new PassengerFlowVolumeRequest();
            // dateParam is used as both start and end, so the requested range begins and ends at
            // the chosen quarter.
            request.addParams(dateParam, dateParam, "2");
            // A new request object is set as the model on each call before start runs it.
            presenter.setModel(request);
            presenter.start();
        }
    }

}

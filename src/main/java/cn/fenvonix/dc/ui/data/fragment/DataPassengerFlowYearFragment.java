/*
 * Shows passenger-flow rows for one year in a list, with a header that displays the chosen year
 * and opens a year picker. The current year is set in initData, and each picker choice replaces
 * it. After either one, reloadData clears the list, creates the presenter if needed and sends a
 * PassengerFlowVolumeRequest. The presenter reports back through loading, success, error and
 * empty, and success fills the list and the header. The code "1" is used for the presenter, the
 * header and the request, and onDestroy cancels the presenter.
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
import cn.fenvonix.dc.ui.data.view.QuarterMemberHolder;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.year.YearCalendarPickerView;
import cn.fenvonix.timechoice.year.YearPickerDialog;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.Calendar;
import java.util.Date;

public class DataPassengerFlowYearFragment extends DCBaseListFragment<HourBean, QuarterMemberHolder>
        implements PassengerFlowContract.PassengerFlowView, PassengerFlowHeaderHolder.PassengerFlowCalendarListener {
    /**
     * Year key used as both ends of each request: the current year at start, then whatever the
     * picker returns.
     */
    private String dateParam;

    private PassengerFlowHeaderHolder calendarHeader;
    /**
     * Created lazily by showDatePicker and kept, so later openings show the same dialog.
     */
    private YearPickerDialog datePicker;
    private YearPickerDialog.YearPickerBuilder datePickerBuilder;


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        // Completes the pull gesture at once and leaves progress display to loading.
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
        reloadData();
    }

    private void reloadData() {
        // Emptying the list first means no rows from the previous year stay visible during or
        // after the new request.
        clear();
        // sendRequest does nothing while mPresenter is null, so the presenter must be created
        // before it runs.
        presenter();
        sendRequest();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> loadMoreView) {
        if (loadMoreView != null) {
            loadMoreView.onLoadComplete();
        }
        // Requests again without clearing the current rows.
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
        // The header must exist before initData, which sets its date and title.
        calendarHeader = new PassengerFlowHeaderHolder(getActivity());
        calendarHeader.setOnCalendarChooseListener(this);
        calendarHeader.attach(getListView());
    }

    @Override
    public void initData() {
        super.initData();
        Calendar ca = Calendar.getInstance();
        // month holds the full year from Calendar.YEAR, and concatenating it with "" turns it into
        // the request key made of the year's digits only.
        int month = ca.get(Calendar.YEAR);
        dateParam = month + "";

        calendarHeader.setDate(DateUtils2.getStringForDateY(ca.getTime()));
        calendarHeader.setListTitleTv("1");
        calendarHeader.updateTimeView(ca.getTime(),ca.getTime(),"1");
        // Load-more is disabled, so data is reloaded only by a pull refresh or a picker choice.
        getPullView().setLoadEnabled(false);
        reloadData();
    }

    @Override
    public int getContentView(int position) {
        return QuarterMemberHolder.getContentView();
    }

    @Override
    public QuarterMemberHolder getViewHolder(View contentView, int type) {
        return new QuarterMemberHolder(getActivity(), contentView);
    }

    @Override
    public void updateViewAndData(int position, HourBean item, QuarterMemberHolder viewHolder) {
        if (viewHolder != null) {
            viewHolder.updateView(item);
        }
    }

    /**
     * Null until presenter() is first called; getPresenter does not create it.
     */
    protected PresenterContract2.Presenter mPresenter = null;

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean busy) {
        // Toggles the progress indicator, with an empty message, as the presenter reports busy or
        // idle.
        showLoading(busy,"");
        return false;
    }

    @Override
    public void success(PassengerFlowContract.PassengerFlowPresenter presenter, DataPassengerFlowBean data) {

        // When the bean or its row list is null, neither the list nor the header is touched.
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
     * Nothing is shown for an empty result; the list stays as reloadData left it.
     */
    @Override
    public void empty(PassengerFlowContract.PassengerFlowPresenter presenter, String message) {

    }

    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            // Created once with code "1" and bound to this fragment as its view.
            mPresenter = new PassengerFlowContract.PassengerFlowPresenter("1");
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when no request was ever made, since mPresenter is then still null.
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public void onCalendarChoose() {
        showDatePicker();
    }

    private void showDatePicker() {
        // The builder and dialog are made only on the first opening.
        if (datePicker == null) {
            if (datePickerBuilder == null) {
                datePickerBuilder = new YearPickerDialog.YearPickerBuilder(getActivity());
            }
            datePicker = datePickerBuilder.setOnDataSelectedListener(new YearPickerDialog.DateSelectionListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (date != null) {
                        // The request key and the displayed year come from two different
                        // DateUtils2 formatters applied to the same date.
                        dateParam = DateUtils2.getStringForDateYRequest(date);
                        calendarHeader.setDate(DateUtils2.getStringForDateY(date));
                        calendarHeader.updateTimeView(date,date,"1");
                        reloadData();
                    }
                }

                // The picker is created in SINGLE mode, so this range callback is left empty.
                @Override
                public void onRangeDataSelected(Date date, Date date2) {

                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, YearCalendarPickerView.SelectionMode.SINGLE,
                    null);
        }
        datePicker.show();
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            PassengerFlowVolumeRequest request = new PassengerFlowVolumeRequest();
            // The same year is passed as start and end, giving a one-year range.
            request.addParams(dateParam, dateParam, "1");
            // A fresh request replaces the presenter's model each time before start.
            presenter.setModel(request);
            presenter.start();
        }
    }

}

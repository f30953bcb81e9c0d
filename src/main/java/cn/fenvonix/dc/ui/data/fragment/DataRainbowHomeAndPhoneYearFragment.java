/*
 * Shows one year's figures for a store as a header plus per-quarter rows, with a year picker bar
 * above the list. The picker bar and header are attached to the list in initView, and initData
 * loads the current data through refreshData. That path clears the list, creates the presenter on
 * first use and sends a HomeAndPhoneRequest with period code "1". The first successful answer also
 * fixes requestDate from the server timestamp, so later pull refreshes ask for that year. Picking
 * a year in the dialog replaces requestDate and reloads.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataRainbowHomeAndPhoneBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.RainbowHomeContract;
import cn.fenvonix.dc.request.data.HomeAndPhoneRequest;
import cn.fenvonix.dc.ui.data.view.CalendarChooseView;
import cn.fenvonix.dc.ui.data.view.MqyHeaderHolder;
import cn.fenvonix.dc.ui.data.view.QuarterItemHolder;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.year.YearCalendarPickerView;
import cn.fenvonix.timechoice.year.YearPickerDialog;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;

public class DataRainbowHomeAndPhoneYearFragment extends DCBaseListFragment<HourBean, QuarterItemHolder> implements RainbowHomeContract.RainbowHomeView, CalendarChooseView.OnCalenderChooseListener {
    private static final String ARG_KEY = "key";


    /**
     * Built on first use by presenter() with period code "1" and this fragment as its view.
     * Cancelled in onDestroy.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    private CalendarChooseView calendarSwitch;
    private YearPickerDialog picker;
    private YearPickerDialog.YearPickerBuilder pickerBuilder;
    /**
     * The selection handed to the year dialog when it is created. The pick callback resets it to
     * the single chosen date.
     */
    private ArrayList<Date> selectedDates = new ArrayList<>();
    private MqyHeaderHolder headerView;
    private int type;
    /**
     * Used as both from and to date. It is null for the first request and is filled either by the
     * first success or by a pick.
     */
    private String requestDate;
    private Date selectedDate;

    @Override
    public void initView() {
        super.initView();
        calendarSwitch = new CalendarChooseView(getActivity());
        calendarSwitch.attach(getListView());
        calendarSwitch.setOnCalenderChooseListener(this);
        headerView = new MqyHeaderHolder(getActivity());
        headerView.attach(getListView());
        headerView.setListTitle(getString(R.string.dc_data_sale_quarter));
    }

    @Override
    public void initData() {
        super.initData();
        getPullView().setLoadEnabled(false);
        // Runs before selectedDate is assigned, so the first request carries no requestDate.
        refreshData();
        selectedDate = new Date(System.currentTimeMillis());
        headerView.updateTimeView(selectedDate, selectedDate, "1");
        selectedDates.add(selectedDate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        // The pull spinner is closed immediately; request progress goes through loading() instead.
        if (refreshView != null) refreshView.onRefreshComplete();
        refreshData();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> loadView) {
        // Loading more is turned off in initData, so this only closes the indicator.
        if (loadView != null) loadView.onLoadComplete();
    }

    public void sendRequest() {
        // Only sends once presenter() has created the presenter; refreshData calls it just before
        // this.
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            HomeAndPhoneRequest model = new HomeAndPhoneRequest();
            model.addParams(requestDate, requestDate, "1", getType());
            presenter.setModel(model);
            presenter.start();
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_member_new_active_time;
    }

    @Override
    public QuarterItemHolder getViewHolder(View v, int viewType) {
        return new QuarterItemHolder(getActivity(), v);
    }

    @Override
    public int getContentView(int viewType) {
        return QuarterItemHolder.getContentView();
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        // Shows or hides the progress view with an empty message.
        showLoading(isLoading, "");
        return false;
    }

    @Override
    public void success(RainbowHomeContract.RainbowHomePresenter presenter, DataRainbowHomeAndPhoneBean entity) {
        // Runs only while timeText is empty, so only the first successful answer sets requestDate
        // and the bar label from the server time. The seconds value is multiplied by 1000L to get
        // milliseconds as a long, e.g. 1,600,000,000 becomes 1,600,000,000,000.
        if (entity != null && TextUtils.isEmpty(timeText)) {
            Date date = new Date(entity.getTimestamp() * 1000L);
            requestDate = DateUtils2.getStringForDateYRequest(date);
            timeText = DateUtils2.getStringForDateY(date);
            calendarSwitch.setTime(timeText);
        }
        // Clearing the header first means an answer with a null bean or no cur_store leaves the
        // header empty and the rows as refreshData cleared them.
        headerView.reset();
        if (entity != null) {
            if (entity.getCur_store() != null) {
                headerView.updateView(entity, "1", getType(), selectedDate);
                setListData(entity.getData());
            }
        }

    }

    @Override
    public void empty(RainbowHomeContract.RainbowHomePresenter presenter, String text) {
        ToastHelper.showToast(getContext(), text, ToastHelper.WRONG);
    }

    @Override
    public void error(RainbowHomeContract.RainbowHomePresenter presenter, String text) {
        ToastHelper.showToast(getContext(), text, ToastHelper.WRONG);
    }

    @Override
    public void updateViewAndData(int position, HourBean entity, QuarterItemHolder holder) {
        if (holder != null) holder.updateView(entity);
    }

    @Override
    public void OnCalenderChoose() {
        showCalendar();
    }

    private String timeText;

    private void showCalendar() {
        // The dialog is created once with the selection list and reused on each later open.
        if (picker == null) {
            if (pickerBuilder == null) {
                pickerBuilder = new YearPickerDialog.YearPickerBuilder(getActivity());
            }
            picker = pickerBuilder.setOnDataSelectedListener(new YearPickerDialog.DateSelectionListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (date != null) {
                        // The new year updates the request string, bar label, header range and
                        // selectedDate before refreshData. The reload and the next success then
                        // both use the picked year.
                        requestDate = DateUtils2.getStringForDateYRequest(date);
                        calendarSwitch.setTime(DateUtils2.getStringForDateY(date));
                        headerView.updateTimeView(date, date, "1");
                        selectedDate = date;
                        refreshData();
                        selectedDates.clear();
                        selectedDates.add(date);
                    }

                }

                @Override
                public void onRangeDataSelected(Date from, Date to) {

                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, YearCalendarPickerView.SelectionMode.SINGLE, selectedDates);
        }
        picker.show();
    }

    private void refreshData() {
        clear();
        presenter();
        sendRequest();
    }

    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new RainbowHomeContract.RainbowHomePresenter("1");
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * Reads the type from the arguments each time, with 0 when the key is missing. Without
     * arguments it returns the last stored value.
     */
    public int getType() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(ARG_KEY);
        }
        return type;
    }

    /**
     * Keeps the type in the field and in a new arguments Bundle, so getType still finds it after
     * the fragment is recreated from its arguments.
     */
    public void setType(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt(ARG_KEY, type);
        setArguments(args);
    }
}

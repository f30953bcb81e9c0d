/*
 * Shows coupon ranking data for one day, month, quarter or year, with a time-choose header and a
 * summary header above the ranking list. The time granularity is a code string kept in the
 * fragment arguments: "4" opens a day dialog, "3" a month picker, "2" a quarter picker and "1" a
 * year picker. Picking a date sets requestDate, updates both headers and calls reloadData, which
 * clears the list, makes sure the presenter exists and sends a request. The presenter then calls
 * back success, error or empty, and those fill or empty the list.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataCouponDataBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.CouponContract;
import cn.fenvonix.dc.request.data.DataCouponRequest;
import cn.fenvonix.dc.ui.data.view.CalendarChooseView;
import cn.fenvonix.dc.ui.data.view.CouponDataHeaderHolder;
import cn.fenvonix.dc.ui.data.view.CouponRankItemHolder;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.timechoice.CalendarPickerView;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.month.MonthPickerDialog;
import cn.fenvonix.timechoice.month.MonthlyCalendarPickerView;
import cn.fenvonix.timechoice.quarter.QuarterCalendarPickerView;
import cn.fenvonix.timechoice.quarter.QuarterRangeDialog;
import cn.fenvonix.timechoice.year.YearCalendarPickerView;
import cn.fenvonix.timechoice.year.YearPickerDialog;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;

public class DataCouponDataFragment extends DCBaseListFragment<DataCouponDataBean.Rank, CouponRankItemHolder> implements CouponContract.CouponView, CalendarChooseView.OnCalenderChooseListener {

    /**
     * Summary header over the list; it is refreshed with the chosen date range and, on success,
     * with the result data.
     */
    private CouponDataHeaderHolder timeView;
    /**
     * Header whose tap reaches OnCalenderChoose; its label shows the chosen period, or the period
     * taken from the first successful response.
     */
    private CalendarChooseView timeHeader;
    public static final String BUNDLE_KEY = "key";
    protected PresenterContract2.Presenter mPresenter = null;
    private String dataType;
    /**
     * Period sent as both start and end of the request. It stays null until a picker returns a
     * date, so the first load from initData sends null.
     */
    private String requestDate;
    private MonthPickerDialog monthPicker;
    private QuarterRangeDialog quarterPicker;
    private YearPickerDialog yearPicker;
    private MonthPickerDialog.Builder monthPickerBuilder;

    private QuarterRangeDialog.QuarterRangeDialogBuilder quarterPickerBuilder;

    private YearPickerDialog.YearPickerBuilder yearPickerBuilder;
    private CalendarDialog dayPicker;//天选择框
    private CalendarDialog.Builder dayPickerBuilder;

    /**
     * Caches the period label made from the first response's timestamp; once it is non-empty,
     * success no longer overwrites the header label.
     */
    private String timeString = "";

    /**
     * Holds at most the one last picked date (today at start); each picker gets this list when it
     * is first created.
     */
    private ArrayList<Date> selectedDates = new ArrayList<Date>();

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        super.initView();

        timeHeader = new CalendarChooseView(getActivity());
        timeHeader.attach(getListView());
        timeHeader.setOnCalenderChooseListener(this);

        timeView = new CouponDataHeaderHolder(getActivity(), getDataType());
        timeView.attach(getListView());
    }

    /**
     * 初始化默认日期
     */
    private void initDefaultDate() {
        //默认显示当天
        Date date = new Date(System.currentTimeMillis());
        selectedDates.add(date);
        // Start and end are the same date because every picker here works in single-selection
        // mode.
        timeView.updateTimeView(date, date, getDataType());

    }

    /**
     * 获取年月日时间类型
     */
    public String getDataType() {
        // Bundle.getString returns "4" when the key is absent or its value is null. With no
        // arguments at all, the field is returned unchanged, which may be null or the value from
        // setDateType.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataType = bundle.getString(BUNDLE_KEY, "4");
        }
        return dataType;
    }

    /**
     * 设置年月日时间类型
     */
    public void setDateType(String dateType) {
        // Replaces any existing arguments with a fresh bundle, so getDataType reads this value
        // from then on.
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, dateType);
        this.setArguments(bundle);
        this.dataType = dateType;
    }

    @Override
    public void initData() {
        super.initData();
        //选择默认的时间,
        initDefaultDate();
        //禁用上拉加载
        getPullView().setLoadEnabled(false);

        reloadData();
    }

    /**
     * 获取总界面的layout文件
     */
    @Override
    public int getContent() {
        return R.layout.dc_fragment_member_new_active_time;
    }

    /**
     * 获取每个item的界面view
     */
    @Override
    public int getContentView(int position) {
        return CouponRankItemHolder.getContentView();
    }

    /**
     * 获取每个item的控制类
     */
    @Override
    public CouponRankItemHolder getViewHolder(View convertView, int position) {
        return new CouponRankItemHolder(getActivity(), convertView);
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        if (refreshView != null) {
            // The pull indicator is closed at once; the loading state comes through the loading
            // callback instead.
            refreshView.onRefreshComplete();
        }
        reloadData();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> loadView) {
        if (loadView != null) {
            loadView.onLoadComplete();
        }
    }

    /**
     * 重载数据
     */
    private void reloadData() {
        // Order matters: presenter() must create mPresenter before sendRequest, which does nothing
        // while getPresenter returns null.
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void updateViewAndData(int position, DataCouponDataBean.Rank data, CouponRankItemHolder holder) {
        if (holder != null) {
            holder.updateView(data);
        }
    }

    //展示月选择框
    private void showMonthPicker() {
        // The dialog is built once and reused, so the selectedDates list passed to create is the
        // one in place at first opening.
        if (monthPicker == null) {
            //初始化builder对象
            if (monthPickerBuilder == null) {
                monthPickerBuilder = new MonthPickerDialog.Builder(getActivity());
            }
            //设置选择事件
            monthPicker = monthPickerBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (date != null) {
                        // The request string and the header label use different formatters for the
                        // same month.
                        requestDate = DateUtils2.getStringForDateYMRequest(date);
                        timeHeader.setTime(DateUtils2.getStringForDateYM(date));
                        timeView.updateTimeView(date, date, getDataType());
                        // reloadData runs before selectedDates is updated, so the new request
                        // depends on requestDate only and not on the list.
                        reloadData();
                        selectedDates.clear();
                        selectedDates.add(date);
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                }
            }).create(getActivity().getWindowManager(),
                    new CalendarConfig(),
                    null,
                    null,
                    MonthlyCalendarPickerView.SelectionMode.SINGLE,
                    selectedDates);
        }
        monthPicker.show();
    }

    /**
     * 展示季度
     */
    private void showQuarterPicker() {
        if (quarterPicker == null) {
            //初始化builder对象
            if (quarterPickerBuilder == null) {
                quarterPickerBuilder = new QuarterRangeDialog.QuarterRangeDialogBuilder(getActivity());
            }
            //设置选择事件
            quarterPicker = quarterPickerBuilder.setOnDataSelectedListener(new QuarterRangeDialog.OnRangeSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (date != null) {
                        // The same flow as the month picker, with quarter formatters for the
                        // request and for the label.
                        requestDate = DateUtils2.getStringForDateYQRequest(date);
                        timeHeader.setTime(DateUtils2.getStringForDateYQ(date));
                        timeView.updateTimeView(date, date, getDataType());
                        reloadData();
                        selectedDates.clear();
                        selectedDates.add(date);
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                }
            }).create(getActivity().getWindowManager(),
                    new CalendarConfig(),
                    null,
                    null,
                    QuarterCalendarPickerView.SelectionMode.SINGLE,
                    selectedDates);
        }
        quarterPicker.show();
    }

    /**
     * 展示年
     */
    private void showYearPicker() {
        if (yearPicker == null) {
            //初始化builder对象
            if (yearPickerBuilder == null) {
                yearPickerBuilder = new YearPickerDialog.YearPickerBuilder(getActivity());
            }
            //设置选择事件
            yearPicker = yearPickerBuilder.setOnDataSelectedListener(new YearPickerDialog.DateSelectionListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (date != null) {
                        // The same flow as the month picker, with year formatters for the request
                        // and for the label.
                        requestDate = DateUtils2.getStringForDateYRequest(date);
                        timeHeader.setTime(DateUtils2.getStringForDateY(date));
                        timeView.updateTimeView(date, date, getDataType());
                        reloadData();
                        selectedDates.clear();
                        selectedDates.add(date);
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                }
            }).create(getActivity().getWindowManager(),
                    new CalendarConfig(),
                    null,
                    null,
                    YearCalendarPickerView.SelectionMode.SINGLE,
                    selectedDates);
        }
        yearPicker.show();
    }

    //---------------------时间改变监听-------------------------
    @Override
    public void OnCalenderChoose() {
        // getDataType is read again on each tap, so a type set with setDateType later is used for
        // the next dialog. A code outside "1" to "4" opens nothing.
        if ("4".equals(getDataType())) {
            showDayDialog();
        } else if ("3".equals(getDataType())) {
            showMonthPicker();
        } else if ("2".equals(getDataType())) {
            showQuarterPicker();
        } else if ("1".equals(getDataType())) {
            showYearPicker();
        }
    }

    //---------------------- 对网络请求支持-------------------------
    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    public PresenterContract2.Presenter presenter() {
        // Created only once, with the data type at that moment; later calls to setDateType do not
        // change the type held by this presenter.
        if (mPresenter == null) {
            mPresenter = new CouponContract.CouponPresenter(getDataType());
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            DataCouponRequest request = new DataCouponRequest();
            // "" + getDataType() turns a null type into the text "null" rather than throwing.
            request.addParams(requestDate, requestDate, "" + getDataType());
            // A new request object is attached on every call, so each reload carries the current
            // requestDate.
            presenter.setModel(request);
            presenter.start();
        }
    }

    @Override
    public void success(CouponContract.CouponPresenter presenter, DataCouponDataBean result) {
        if (result != null) {
            if (TextUtils.isEmpty(timeString)) {
                // The timestamp is multiplied by 1000 to turn seconds into the milliseconds Date
                // expects; for example 1,500,000 becomes 1,500,000,000 ms. The 1000L keeps the
                // product in long range.
                Date date = new Date(result.getTimestamp() * 1000L);
                // Picks the label format by type: "4" year-month-day, "3" year-month, "2"
                // year-quarter, "1" year. Any other type leaves timeString empty, so this block
                // runs again on every success.
                if ("4".equals(getDataType())) {
                    timeString = DateUtils2.getStringForDateYMD(date);
                } else if ("3".equals(getDataType())) {
                    timeString = DateUtils2.getStringForDateYM(date);
                } else if ("2".equals(getDataType())) {
                    timeString = DateUtils2.getStringForDateYQ(date);
                } else if ("1".equals(getDataType())) {
                    timeString = DateUtils2.getStringForDateY(date);
                }
                timeHeader.setTime(timeString);
            }
        }

        // The summary header is reset even for a null result, so stale figures are never left
        // showing.
        timeView.reset();

        // Without cur_store the list is not filled; it stays as clear() left it in reloadData.
        if (result != null && result.getCur_store() != null) {
            timeView.updateView(result);
            setListData(result.getRank_list());
        }
    }

    @Override
    public void error(CouponContract.CouponPresenter presenter, String message) {
        ToastHelper.showToast(getContext(), message, ToastHelper.WRONG);
        // Passing null empties the list, so the rows of the previous period are not shown next to
        // the error.
        setListData(null);
    }

    @Override
    public void empty(CouponContract.CouponPresenter presenter, String message) {
        setListData(null);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean show) {
        // The loading indicator follows the presenter's show flag with an empty message; returning
        // false is the reply this view gives to every loading callback.
        showLoading(show, "");
        return false;
    }

    //--------------------------界面销毁支持--------------------------
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Cancels the presenter's pending work so no callback reaches this fragment after it
            // is destroyed.
            mPresenter.cancel();
        }
    }

    /**
     * 显示天选择框
     */
    public void showDayDialog() {
        // Built lazily like the other pickers; this dialog's create takes an extra trailing
        // argument, passed as null.
        if (dayPicker == null) {
            //初始化builder对象
            if (dayPickerBuilder == null) {
                dayPickerBuilder = new CalendarDialog.Builder(getActivity());
            }
            //设置选择事件
            dayPicker = dayPickerBuilder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (date != null) {
                        timeView.updateTimeView(date, date, getDataType());
                        // The day request uses the plain date formatter, while the header uses the
                        // year-month-day label format.
                        requestDate = DateUtils2.getStringForDate(date);
                        timeHeader.setTime(DateUtils2.getStringForDateYMD(date));
                        reloadData();
                        selectedDates.clear();
                        selectedDates.add(date);
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                }
            }).create(getActivity().getWindowManager(),
                    new CalendarConfig(),
                    null,
                    null,
                    CalendarPickerView.SelectionMode.SINGLE,
                    selectedDates, null);
        }
        dayPicker.show();
    }
}

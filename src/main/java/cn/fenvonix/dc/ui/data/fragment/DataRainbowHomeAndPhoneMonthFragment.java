/*
 * Shows one month's figures from a RainbowHomePresenter created with "3": a header summary plus
 * one list row per HourBean returned in the response. initView attaches a calendar header and an
 * MqyHeaderHolder to the list. initData sends the first request through reloadData, which goes
 * presenter() then sendRequest. Results arrive through success, empty, error and loading. Picking
 * a month in MonthPickerDialog updates requestDate, the header text and selectedDate, then reloads
 * the same way.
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
import cn.fenvonix.dc.ui.data.view.DayItemHolder;
import cn.fenvonix.dc.ui.data.view.MqyHeaderHolder;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.month.MonthPickerDialog;
import cn.fenvonix.timechoice.month.MonthlyCalendarPickerView;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;

public class DataRainbowHomeAndPhoneMonthFragment extends DCBaseListFragment<HourBean, DayItemHolder> implements RainbowHomeContract.RainbowHomeView, CalendarChooseView.OnCalenderChooseListener {


    private static final String TYPE_KEY = "key";
    /**
     * Header holder titled from dc_data_sale_day; success resets it and refills it from each
     * usable response.
     */
    private MqyHeaderHolder timeView;
    private CalendarChooseView calendarHeader;
    private MonthPickerDialog dialog;      //日期控件
    private MonthPickerDialog.Builder dialogBuilder;       //日期控件
    /**
     * Preselection handed to the month dialog; the dialog listener replaces its contents with each
     * pick.
     */
    private ArrayList<Date> selectedDates = new ArrayList<>();
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Filled only by the first non-null response. Once it is non-empty, later responses leave
     * requestDate and the header text alone, so a picked month survives reloads.
     */
    private String headerDate;
    /**
     * Month string sent as both of the first two request parameters. It is null until the first
     * response or a pick sets it.
     */
    private String requestDate;
    /**
     * Passed to the header by success along with "3" and the type.
     */
    private Date selectedDate;


    private int type;

    public int getType() {
        Bundle args = getArguments();
        // The arguments value, when present, overrides and updates the field. Otherwise the
        // field's last value (0 by default) is returned.
        if (args != null) {
            return type = args.getInt(TYPE_KEY);
        }
        return type;
    }


    /**
     * 设置当前fragm的值，用type加以区分
     */
    public void setType(int type) {
        this.type = type;
        // The Bundle copy lets the type survive fragment recreation. setArguments must be called
        // before the fragment is attached.
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        setArguments(args);
    }

    @Override
    public void initData() {
        super.initData();
        // Load-more is disabled; onLoad just closes the indicator.
        getPullView().setLoadEnabled(false);
        // The request is sent before selectedDate is set here. sendRequest reads only requestDate
        // and the type, so the request itself does not depend on this order.
        reloadData();
        selectedDate = new Date(System.currentTimeMillis());
        selectedDates.add(selectedDate);
        timeView.updateTimeView(selectedDate, selectedDate, "3");
    }

    @Override
    public void initView() {
        super.initView();
        calendarHeader = new CalendarChooseView(getActivity());
        calendarHeader.setOnCalenderChooseListener(this);
        calendarHeader.attach(getListView());

        timeView = new MqyHeaderHolder(getActivity());
        timeView.attach(getListView());
        timeView.setListTitle(getString(R.string.dc_data_sale_day));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public int getContentView(int type) {
        return DayItemHolder.getContentView();
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_member_new_active_time;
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
        if (onLoadListener != null) {
            onLoadListener.onLoadComplete();
        }
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> onRefreshListener) {
        // The refresh indicator ends at once; the reload that follows drives loading.
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshComplete();
        }
        reloadData();
    }


    @Override
    public void empty(RainbowHomeContract.RainbowHomePresenter presenter, String bean) {
        // The presenter's message string is shown as a WRONG-style toast for both empty and error
        // results.
        ToastHelper.showToast(getContext(), bean, ToastHelper.WRONG);

    }

    @Override
    public void error(RainbowHomeContract.RainbowHomePresenter presenter, String bean) {
        ToastHelper.showToast(getContext(), bean, ToastHelper.WRONG);

    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        showLoading(pullToRefresh, "");
        return false;

    }

    @Override
    public DayItemHolder getViewHolder(View view, int type) {
        return new DayItemHolder(getActivity(), view);
    }


    @Override
    public void success(RainbowHomeContract.RainbowHomePresenter presenter, DataRainbowHomeAndPhoneBean result) {
        if ((result != null) && TextUtils.isEmpty(headerDate)) {
            // Seconds times 1000L gives Date its milliseconds in long arithmetic, e.g.
            // 1,700,000,000 becomes 1,700,000,000,000. The same date then yields both the request
            // format and the display format.
            Date date = new Date(result.getTimestamp() * 1000L);
            requestDate = DateUtils2.getStringForDateYMRequest(date);
            headerDate = DateUtils2.getStringForDateYM(date);
            calendarHeader.setTime(headerDate);
        }


        // Reset comes before the checks, so old header figures clear even when cur_store is
        // missing.
        timeView.reset();
        if ((result == null) || (result.getCur_store() == null)) {
            return;
        } else {
            timeView.updateView(result, "3", getType(), selectedDate);

            // Rows are filled only when cur_store is present; each row is drawn by
            // updateViewAndData through a DayItemHolder.
            setListData(result.getData());
        }
    }


    /**
     * 准备数据
     */
    private void reloadData() {
        // clear removes old rows first. presenter() must run before sendRequest, because
        // sendRequest does nothing when getPresenter returns null.
        clear();
        presenter();
        sendRequest();

    }

    public PresenterContract2.Presenter presenter() {
        // Lazily created once with "3" and bound to this view, then reused by every reload.
        if (this.mPresenter == null) {
            this.mPresenter = new RainbowHomeContract.RainbowHomePresenter("3");
            this.mPresenter.setView(this);
        }

        return this.mPresenter;
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            HomeAndPhoneRequest homeAndPhoneRequest = new HomeAndPhoneRequest();
            // The same requestDate fills both of the first two parameters, with "3" matching the
            // presenter.
            homeAndPhoneRequest.addParams(requestDate, requestDate, "3", getType());
            presenter.setModel(homeAndPhoneRequest);
            presenter.start();
        }
    }

    @Override
    public void updateViewAndData(int position, HourBean bean, DayItemHolder holder) {
        if (holder != null) {
            holder.updateView(bean);
        }
    }


    /**
     * 切换日期call back
     */
    @Override
    public void OnCalenderChoose() {

        showMonthDialog();

    }

    private void showMonthDialog() {
        // The dialog is created once; later calls only show the existing instance.
        if (dialog == null) {
            if (dialogBuilder == null) {
                dialogBuilder = new MonthPickerDialog.Builder(getActivity());
            }
            CalendarConfig config = new CalendarConfig();
            dialog = dialogBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(Date result) {
                    if (result != null) {
                        // requestDate and selectedDate must be set before reloadData, because
                        // sendRequest and success read them.
                        requestDate = DateUtils2.getStringForDateYMRequest(result);
                        calendarHeader.setTime(DateUtils2.getStringForDateYM(result));
                        timeView.updateTimeView(result, result, "3");
                        selectedDate = result;
                        reloadData();
                        // Done after the reload, so the next preselection is the month just
                        // chosen.
                        selectedDates.clear();
                        selectedDates.add(result);
                    }
                }

                @Override
                public void onRangeDataSelected(Date start, Date end) {

                }
            }).create(getActivity().getWindowManager(), config, null, null, MonthlyCalendarPickerView.SelectionMode.SINGLE, selectedDates);

        }

        dialog.show();
    }
}

/*
 * Shows one day's figures from a RainbowHomePresenter created with "4" in list headers, along with
 * a header for choosing the date. initView attaches the calendar header and the time header to the
 * list. initData then selects today and sends the first request through reloadData, which goes
 * presenter() then sendRequest. The presenter reports back through success, empty, error and
 * loading. Picking a date in the calendar dialog updates the request date and the shared selection
 * fields, then repeats the same reload.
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
import cn.fenvonix.dc.ui.data.view.DayHeaderHolder;
import cn.fenvonix.dc.ui.data.view.HiddenMemberItemHolder;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.timechoice.CalendarPickerView;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DataRainbowHomeAndPhoneDayFragment extends DCBaseListFragment<HourBean, HiddenMemberItemHolder> implements RainbowHomeContract.RainbowHomeView, CalendarChooseView.OnCalenderChooseListener {

    /**
     * Header holder under the calendar header; success resets it and refills it from each usable
     * response.
     */
    private DayHeaderHolder timeView;
    private CalendarChooseView calendarHeader;

    private static final String TYPE_KEY = "key";
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Set only by the first non-null response in success. Once it is non-empty, later responses no
     * longer overwrite requestDate or the header text, so a date picked in the dialog is kept.
     */
    private String headerDate;
    /**
     * Passed as both of the first two request parameters. It is null until the first response or a
     * dialog pick sets it, so the first request is built with no date.
     */
    private String requestDate;


    private CalendarDialog dialog;      //日期控件
    private CalendarDialog.Builder dialogBuilder;       //日期控件
    /**
     * Preselection handed to the dialog; the dialog listener clears it before adding the new pick.
     */
    private ArrayList<Date> selectedDates = new ArrayList<>();
    /**
     * Read by success when updating the time header, so it must hold the shown day before a
     * response arrives.
     */
    private Date selectedDate;


    private int type;

    @Override
    public void initData() {
        super.initData();
        /**
         * 初始化时候默认为今天时间
         */
        selectedDate = new Date(System.currentTimeMillis());
        selectedDates.add(selectedDate);
        timeView.updateTimeView(selectedDate, selectedDate, "4");
        // Paging is switched off; onLoad only ends the load indicator.
        getPullView().setLoadEnabled(false);
        reloadData();

    }

    @Override
    public void initView() {
        super.initView();
        calendarHeader = new CalendarChooseView(getActivity());
        calendarHeader.attach(getListView());
        calendarHeader.setOnCalenderChooseListener(this);
        timeView = new DayHeaderHolder(getActivity());
        timeView.attach(getListView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    /**
     * 获取点击详情的类型
     */
    public int getType() {
        Bundle args = getArguments();
        if (args != null) {
            // If arguments exist, their value is copied into the field and returned. Otherwise the
            // field's last value (0 by default) is returned.
            return type = args.getInt(TYPE_KEY);
        }
        return type;
    }


    /**
     * 设置当前fragm的值，用type加以区分
     */
    public void setType(int type) {
        this.type = type;
        // The type is also stored in the arguments so it survives the system recreating the
        // fragment. setArguments must run before the fragment is attached.
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        setArguments(args);
    }

    @Override
    public int getContentView(int position) {
        return HiddenMemberItemHolder.getContentView();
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
        // The pull indicator is closed at once, before the reload's response; loading then shows
        // the presenter's own indicator.
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshComplete();
        }
        reloadData();
    }

    @Override
    public void empty(RainbowHomeContract.RainbowHomePresenter presenter, String bean) {
        // Empty and error both show the presenter's message as a WRONG-style toast and leave the
        // list as it is.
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
    public HiddenMemberItemHolder getViewHolder(View view, int type) {
        return new HiddenMemberItemHolder(getActivity(), view);
    }

    @Override
    public void success(RainbowHomeContract.RainbowHomePresenter presenter, DataRainbowHomeAndPhoneBean bean) {
        //初始化时间header

        if ((bean != null) && TextUtils.isEmpty(headerDate)) {
            // Timestamp is in seconds; multiplying by 1000L gives the milliseconds Date expects,
            // in long arithmetic, e.g. 1,700,000,000 becomes 1,700,000,000,000 without int
            // overflow.
            Date date = new Date(bean.getTimestamp() * 1000L);
            requestDate = DateUtils2.getStringForDate(date);
            headerDate = DateUtils2.getStringForDateYMD(date);
            calendarHeader.setTime(headerDate);
        }

        // Reset runs before the null checks, so old figures disappear even when the response has
        // no cur_store.
        timeView.reset();
        if ((bean == null) || (bean.getCur_store() == null)) {
            return;
        } else {
            timeView.updateView(bean, getType(), selectedDate);
        }

    }


    private void reloadData() {
        // Order matters: clear drops old rows, presenter() guarantees a presenter exists, and only
        // then can sendRequest find one through getPresenter.
        clear();
        presenter();
        sendRequest();
    }

    public PresenterContract2.Presenter presenter() {
        // Created once and bound to this view; every later reload reuses the same instance.
        if (this.mPresenter == null) {
            this.mPresenter = new RainbowHomeContract.RainbowHomePresenter("4");
            this.mPresenter.setView(this);
        }
        return this.mPresenter;
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        // Without a presenter the call does nothing, so callers go through reloadData.
        if (presenter != null) {
            HomeAndPhoneRequest homeAndPhoneRequest = new HomeAndPhoneRequest();
            homeAndPhoneRequest.addParams(requestDate, requestDate, "4", getType());
            // A new request model is set before each start, carrying the current requestDate and
            // getType.
            presenter.setModel(homeAndPhoneRequest);
            presenter.start();
        }
    }

    @Override
    public void updateViewAndData(int position, HourBean bean, HiddenMemberItemHolder holder) {
        if (holder != null) {
            holder.updateView(bean);
        }
    }


    /**
     * 切换日期call back
     */
    @Override
    public void OnCalenderChoose() {

        showDayDialog();

    }

    public void showDayDialog() {
        // Built once on first use and reused afterwards; later calls only show it again.
        if (dialog == null) {
            if (dialogBuilder == null) {
                dialogBuilder = new CalendarDialog.Builder(getActivity());
            }
            CalendarConfig config = new CalendarConfig();
            dialog = dialogBuilder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                @Override
                public void onDataSelected(Date result) {
                    if (result != null) {
                        calendarHeader.setTime(DateUtils2.getStringForDateYMD(result));
                        // requestDate and selectedDate are set before reloadData, because
                        // sendRequest reads the first and success reads the second.
                        requestDate = DateUtils2.getStringForDate(result);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                        timeView.updateTimeView(result, result, "4");
                        selectedDate = result;
                        reloadData();
                        // Runs after the reload, so the dialog's preselection becomes the date
                        // just picked.
                        selectedDates.clear();
                        selectedDates.add(result);
                    }
                }

                @Override
                public void onRangeDataSelected(Date start, Date end) {

                }
            }).create(getActivity().getWindowManager(), config, null, null, CalendarPickerView.SelectionMode.SINGLE, selectedDates, null);

        }

        dialog.show();
    }
}

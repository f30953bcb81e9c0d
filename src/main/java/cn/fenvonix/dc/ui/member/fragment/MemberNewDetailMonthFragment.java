/*
 * Shows new-member detail rows for a single chosen month as a flat list, loaded through a
 * presenter that is handed a request built from dateType and a month-formatted date string.
 * initData selects the current month and calls reload, which clears the list, creates the
 * presenter once and sends a fresh request. A tap on the header's calendar opens a month picker,
 * and picking a date rewrites dateRequest and the header label and then reloads. The presenter
 * answers through success, empty, error and loading, which end the pull-refresh state and switch
 * the state view between data, empty and error. The presenter gets dateType only when it is first
 * built, so a later setDateType reaches new requests but not that presenter.
 */
package cn.fenvonix.dc.ui.member.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNewActiveDetailBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.callback.MemberNewActiveDetailController;
import cn.fenvonix.dc.request.member.ActiveDetailRequest;
import cn.fenvonix.dc.ui.member.adapter.NewActiveDetailHeader;
import cn.fenvonix.dc.ui.member.adapter.NewActiveMonthHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.month.MonthPickerDialog;
import cn.fenvonix.timechoice.month.MonthlyCalendarPickerView;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.Calendar;
import java.util.Date;

/**
 * | + 月份选择
 */

public class MemberNewDetailMonthFragment extends DCBaseListFragment<MemberNewActiveDetailBean.Detail, NewActiveMonthHolder> implements MemberNewActiveDetailController
        .MemberNewActiveDetailView, NewActiveDetailHeader.CalendarChooseListener {
    /**
     * Created in initView, and stays null until then, which is why every callback checks it before
     * use.
     */
    protected StateViewManager mStateViewMgr;

    /**
     * Built on the first calendar tap and reused after that, so the selection listener given at
     * creation is the only one it ever has.
     */
    private MonthPickerDialog pickerDialog;
    private MonthPickerDialog.Builder pickerBuilder;

    /**
     * Created once by presenter(); while it is null, sendRequest sends nothing, and onDestroy
     * cancels it if it exists.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Passed to the presenter constructor and also into every request; it stays null unless
     * setDateType is called.
     */
    private String dateType;
    /**
     * Month string in request format, set from the current time in initData and from the picked
     * date in onDataSelected; each sendRequest reads it.
     */
    private String dateRequest;

    private NewActiveDetailHeader calendarView;
    private Date selectedDate;

    @Override
    public int getContent() {
        return R.layout.dc_fragment_member_new_active_time;
    }

    @Override
    public void initView() {
        super.initView();
        calendarView = new NewActiveDetailHeader(getActivity());
        calendarView.setOnCalendarChooseListener(this);
        calendarView.attach(getListView());

        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        getPullView().setLoadEnabled(false);   //禁止上拉加载
    }

    @Override
    public void initData() {
        super.initData();

        // One Calendar instance feeds all three values, so the request string, the header label
        // and selectedDate all describe the same moment.
        Calendar calendar = Calendar.getInstance();
        dateRequest = DateUtils2.getStringForDateYMRequest(calendar.getTime());
        calendarView.setDate(DateUtils2.getStringForDateYM(calendar.getTime()), calendar.getTime());
        selectedDate = calendar.getTime();

        reload();
    }

    private void reload() {
        clear();  //采用上拉刷新需要清除，不然页面会叠加
        // This must run before sendRequest, because sendRequest reads the field through
        // getPresenter and skips the request when it is null.
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        // The pull indicator is closed at once, and reload then clears the rows and asks again.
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
        // Unlike onRefresh, this path does not clear, so rows from the next success are added
        // after the existing ones.
        presenter();
        sendRequest();
    }

    @Override
    public int getContentView(int viewType) {
        return NewActiveMonthHolder.getContentView();
    }

    @Override
    public NewActiveMonthHolder getViewHolder(View convertView, int viewType) {
        return new NewActiveMonthHolder(getActivity(), convertView);
    }

    @Override
    public void updateViewAndData(int pos, MemberNewActiveDetailBean.Detail data, NewActiveMonthHolder v) {
        if (v != null) {
            v.updateView(data);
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
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    /**
     * Builds the presenter only on the first call, binds this fragment as its view, and returns
     * that same instance on later calls.
     */
    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new MemberNewActiveDetailController.MemberNewActiveDetailPresenter(dateType);
            mPresenter.setView(this);
        }
        return mPresenter;
    }


    /**
     * Returns the field without creating it, so the result is null until presenter() has run.
     */
    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * 刷新维度数据
     */
    public void sendRequest() {
        //提供请求数据
        PresenterContract2.Presenter p = getPresenter();
        if (p != null) {
            // A new request is built on every call, so a dateRequest changed by the picker takes
            // effect on the next start.
            ActiveDetailRequest request = new ActiveDetailRequest();
            request.addParams("new", dateType, dateRequest);
            p.setModel(request);
            p.start();
        }
    }

    /**
     * 设置请求的日期类型
     *
     * @param dateType 日期类型
     */
    public void setDateType(String dateType) {
        this.dateType = dateType;
    }


    @Override
    public void success(MemberNewActiveDetailController.MemberNewActiveDetailPresenter request, MemberNewActiveDetailBean result) {
        // Every outcome (success, empty, error) ends the refresh indicator first.
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A non-null detail list counts as data even when it has no entries; a null result or a
        // null list shows the empty state.
        if (result != null && result.getDetail() != null) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            addAll(result.getDetail());
            // The header is refreshed from the same result; the quarter screen passes "2" here in
            // place of "3".
            calendarView.updateView(result, "3", "new");
        } else {
            if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }
        }
    }

    @Override
    public void empty(MemberNewActiveDetailController.MemberNewActiveDetailPresenter request, String result) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter request, boolean pullToRefresh) {
        // Shows the loading state for the given pull mode and returns false.
        showLoading(pullToRefresh, "");
        return false;
    }

    @Override
    public void error(MemberNewActiveDetailController.MemberNewActiveDetailPresenter request, String result) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public void onCalendarChoose() {
        showDatePicker();
    }

    private void showDatePicker() {
        // Dialog and builder are created once; later taps show the same dialog.
        if (pickerDialog == null) {
            if (pickerBuilder == null) {
                pickerBuilder = new MonthPickerDialog.Builder(getActivity());
            }
            pickerDialog = pickerBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(Date startDate) {
                    // A null pick is ignored, so the previous month and its rows stay on screen.
                    if (startDate == null) {
                        return;
                    }

                    // State is updated before reload, because reload's request reads the new
                    // dateRequest.
                    dateRequest = DateUtils2.getStringForDateYMRequest(startDate);
                    calendarView.setDate(DateUtils2.getStringForDateYM(startDate), startDate);
                    selectedDate = startDate;
                    reload();
                }

                // Range picks are ignored; only a single date changes the screen.
                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {

                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, MonthlyCalendarPickerView.SelectionMode.SINGLE, null);
        }
        pickerDialog.show();
    }
}

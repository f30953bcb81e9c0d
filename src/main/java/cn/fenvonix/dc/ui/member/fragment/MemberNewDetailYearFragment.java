/*
 * Shows one year of member detail as an expandable list under a calendar header, starting with the
 * current year and reloading when another year is picked from a year dialog. Each load clears the
 * list and sends one request through a presenter that is created once, on the first load, with the
 * dateType it is given then, while every request reads the current dateType and requestDate. The
 * result comes back through success, error or empty, each of which ends the pull-refresh and
 * switches the state view. Loading more is turned off, and group clicks are handled here so that
 * at most one group is open.
 */
package cn.fenvonix.dc.ui.member.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import cn.fenvonix.base.app.BaseExListFragment;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNewActiveDetailBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.callback.MemberNewActiveDetailController;
import cn.fenvonix.dc.request.member.ActiveDetailRequest;
import cn.fenvonix.dc.ui.member.adapter.NewActiveDetailHeader;
import cn.fenvonix.dc.ui.member.adapter.NewActiveYearChildHolder;
import cn.fenvonix.dc.ui.member.adapter.NewActiveYearHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.year.YearCalendarPickerView;
import cn.fenvonix.timechoice.year.YearPickerDialog;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.Calendar;
import java.util.Date;

public class MemberNewDetailYearFragment extends BaseExListFragment<MemberNewActiveDetailBean.Detail, NewActiveYearHolder, MemberNewActiveDetailBean.DetailList, NewActiveYearChildHolder> implements MemberNewActiveDetailController.MemberNewActiveDetailView,
        NewActiveDetailHeader.CalendarChooseListener {

    private String dateType;

    /**
     * Request-format string for the chosen year; it is sent with each request and is also passed
     * to each group row holder.
     */
    private String requestDate;
    private YearPickerDialog yearPicker;
    private NewActiveDetailHeader calendarHeader;
    private YearPickerDialog.YearPickerBuilder pickerBuilder;
    private Date selectedDate;

    /**
     * Stays null until presenter() first runs; sendRequest reads it through getPresenter and sends
     * nothing while it is null.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    protected StateViewManager mStateViewMgr;

    @Override
    public void initView() {
        super.initView();

        // The header shows the chosen year and calls onCalendarChoose when tapped, which opens the
        // year picker.
        calendarHeader = new NewActiveDetailHeader(getActivity());
        calendarHeader.setOnCalendarChooseListener(this);
        calendarHeader.attach(getListView());
        // Returning true from this listener stops the list's own expand and collapse handling, so
        // the state kept in expandedGroup is the only one that applies.
        getListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Example: group 2 is open and group 5 is tapped, so 5 expands, every other group
                // including 2 collapses, and expandedGroup becomes 5; tapping 5 again collapses it
                // and stores -1.
                if(expandedGroup != groupPosition) {
                    getListView().expandGroup(groupPosition);
                    //收起之前打开的
                    for (int i = 0, count = getListView().getExpandableListAdapter().getGroupCount(); i < count; i++) {
                        if(groupPosition != i) {
                            getListView().collapseGroup(i);
                        }
                    }
                    expandedGroup = groupPosition;
                }else {
                    getListView().collapseGroup(groupPosition);
                    expandedGroup = -1;
                }
                return true;
            }
        });
        // Setting the indicator to null removes the list's default group arrow.
        getListView().setGroupIndicator(null);
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());

        // The whole year arrives in one response, so loading more is switched off and onLoad only
        // ends the load indicator.
        getPullView().setLoadEnabled(false);
    }

    /**
     * Index of the open group, or -1 when no group is open.
     */
    private int expandedGroup = -1;

    @Override
    public void initData() {
        super.initData();

        // Starts on today's year: one string is sent in the request, and the other string plus the
        // Date go to the header.
        Calendar date = Calendar.getInstance();
        requestDate = DateUtils2.getStringForDateYRequest(date.getTime());
        calendarHeader.setDate(DateUtils2.getStringForDateY(date.getTime()), date.getTime());
        selectedDate = date.getTime();
        refreshData();
    }

    /**
     * presenter() must run before sendRequest, because sendRequest sends nothing while mPresenter
     * is null; clear() first removes the previous year's rows.
     */
    private void refreshData() {
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void onCalendarChoose() {
        showCalendar();
    }

    private void showCalendar() {
        // The dialog and its builder are built on the first tap and reused afterwards, so the
        // listener below is attached only once.
        if (yearPicker == null) {
            if (pickerBuilder == null) {
                pickerBuilder = new YearPickerDialog.YearPickerBuilder(getActivity());
            }
            yearPicker = pickerBuilder.setOnDataSelectedListener(new YearPickerDialog.DateSelectionListener() {
                @Override
                public void onDataSelected(Date date) {
                    // A null date is ignored, so the current year and list stay as they are.
                    if (date != null) {
                        requestDate = DateUtils2.getStringForDateYRequest(date);

                        calendarHeader.setDate(DateUtils2.getStringForDateY(date), date);
                        selectedDate = date;

                        refreshData();
                    }
                }

                @Override
                public void onRangeDataSelected(Date date, Date date1) {

                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, YearCalendarPickerView.SelectionMode.SINGLE, null);
        }
        yearPicker.show();
    }

    @Override
    public void onRefresh(OnRefreshListener<ExpandableListView> refreshView) {

        // The pull indicator is ended at once, and the reload's own progress is then shown through
        // loading().
        if (refreshView != null) refreshView.onRefreshComplete();
        refreshData();
    }

    @Override
    public void onLoad(OnLoadListener<ExpandableListView> loadView) {

        if (loadView != null) loadView.onLoadComplete();
    }

    /**
     * Builds the presenter at most once, with the dateType current at that moment, and registers
     * this fragment as its view.
     */
    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new MemberNewActiveDetailController.MemberNewActiveDetailPresenter(dateType);
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            ActiveDetailRequest request = new ActiveDetailRequest();
            // Each request carries the fixed value "new", then dateType, then the year string.
            request.addParams("new", dateType, requestDate);
            presenter.setModel(request);
            presenter.start();
        }
    }

    @Override
    public void success(MemberNewActiveDetailController.MemberNewActiveDetailPresenter v, MemberNewActiveDetailBean result) {
        if (getPullView() != null) getPullView().onRefreshComplete();
        // A result without detail shows the empty state; the list was already cleared by
        // refreshData, so no rows from the previous year remain.
        if (result != null && result.getDetail() != null) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            addAll(result.getDetail());
            // The header is refreshed from the whole result, with the fixed arguments "1" and
            // "new".
            calendarHeader.updateView(result, "1", "new");
        } else {
            if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter v, boolean pullToRefresh) {
        showLoading(pullToRefresh, "");
        return false;
    }

    @Override
    public void error(MemberNewActiveDetailController.MemberNewActiveDetailPresenter v, String errorInfo) {
        if (getPullView() != null) getPullView().onRefreshComplete();
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public void empty(MemberNewActiveDetailController.MemberNewActiveDetailPresenter v, String errorInfo) {
        if (getPullView() != null) getPullView().onRefreshComplete();
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_exlist_base;
    }

    @Override
    public NewActiveYearHolder getViewHolder(View v, int groupPostion) {
        return new NewActiveYearHolder(getActivity(), v);
    }

    @Override
    public int getContentView(int groupPostion) {

        return NewActiveYearHolder.getContentView();
    }

    @Override
    public NewActiveYearChildHolder getViewHolder(int groupPosition, View v, int childPostion) {
        return new NewActiveYearChildHolder(getActivity(), v);
    }

    @Override
    public int getContentView(int groupPosition, int childPosition) {
        return NewActiveYearChildHolder.getContentView();
    }

    @Override
    public void updateViewAndData(int groupPosition, MemberNewActiveDetailBean.Detail t, NewActiveYearHolder holder, boolean isExpanded) {
        if (holder != null) {
            // The group holder also gets requestDate with the row data, its expanded state and its
            // position.
            holder.updateView(t, isExpanded, groupPosition, requestDate);
        }
    }

    @Override
    public void updateViewAndData(int groupPosition, int childPosition, MemberNewActiveDetailBean.DetailList t, NewActiveYearChildHolder holder) {
        if (holder != null) {
            holder.updateView(t, childPosition);
        }
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    public void setDateType(String dateType){
        this.dateType = dateType;
    }
}

/*
 * Shows new-member detail for a single chosen quarter as an expandable list, where each group is a
 * Detail and its children are DetailList rows. Loading follows the same path as the month screen:
 * initData picks the current quarter, reload clears the list, creates the presenter once and sends
 * a request built from dateType and a quarter-formatted string, and the callbacks switch the state
 * view. Group clicks are handled by hand so that at most one group is open at a time, with the
 * open position kept in expandedGroup. The header's calendar tap opens a quarter dialog whose
 * single-date pick rewrites dateRequest and reloads.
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
import cn.fenvonix.dc.ui.member.adapter.NewActiveQuarterChildHolder;
import cn.fenvonix.dc.ui.member.adapter.NewActiveQuarterHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.quarter.QuarterCalendarPickerView;
import cn.fenvonix.timechoice.quarter.QuarterRangeDialog;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.Calendar;
import java.util.Date;

/**
 * | 季度选择
 */

public class MemberNewDetailQuarterFragment extends BaseExListFragment<MemberNewActiveDetailBean.Detail, NewActiveQuarterHolder, MemberNewActiveDetailBean.DetailList,
        NewActiveQuarterChildHolder> implements MemberNewActiveDetailController.MemberNewActiveDetailView, NewActiveDetailHeader.CalendarChooseListener {
    protected StateViewManager mStateViewMgr;

    /**
     * Built on the first calendar tap and kept for every later tap.
     */
    private QuarterRangeDialog pickerDialog;
    private QuarterRangeDialog.QuarterRangeDialogBuilder pickerBuilder;
    /**
     * 当前展开的父条目位置.
     */
    private int expandedGroup = -1;


    /**
     * Created once by presenter(); sendRequest sends nothing while this is null, and onDestroy
     * cancels it if it exists.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    private String dateType;
    /**
     * Quarter string in request format, set in initData and again on each pick; sendRequest reads
     * it on every call.
     */
    private String dateRequest;

    private NewActiveDetailHeader calendarView;
    private Date selectedDate;

    @Override
    public int getContent() {
        return R.layout.dc_fragment_exlist_base;
    }

    @Override
    public void initView() {
        super.initView();
        calendarView = new NewActiveDetailHeader(getActivity());
        calendarView.setOnCalendarChooseListener(this);
        calendarView.attach(getListView());

        //手动维护分组的展开与收起，只保留一个展开
        getListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A tap on a group other than the open one opens it and closes all others.
                if (expandedGroup != groupPosition) {
                    getListView().expandGroup(groupPosition);


                    //分组总数
                    final int groupCount = getListView().getExpandableListAdapter().getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        if (groupPosition == i) {
                            continue;
                        }
                        getListView().collapseGroup(i);
                    }
                    expandedGroup = groupPosition;
                } else {
                    //收起当前展开条目
                    getListView().collapseGroup(groupPosition);
                    //当前展开位置赋值为默认-1
                    expandedGroup = -1;
                }
                // Returning true marks the click as handled, so ExpandableListView does not also
                // run its own toggle on top of the manual expand or collapse.
                return true;
            }
        });

        // The built-in arrow is removed; group holders get isExpanded in updateViewAndData to draw
        // their own state.
        getListView().setGroupIndicator(null);

        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        getPullView().setLoadEnabled(false);
    }


    @Override
    public void initData() {
        super.initData();

        // One Calendar instance feeds the request string, the header label and selectedDate, so
        // all three describe the same quarter.
        Calendar calendar = Calendar.getInstance();
        dateRequest = DateUtils2.getStringForDateYQRequest(calendar.getTime());
        calendarView.setDate(DateUtils2.getStringForDateYQ(calendar.getTime()), calendar.getTime());
        selectedDate = calendar.getTime();

        reload();
    }

    private void reload() {
        clear();  //采用上拉刷新需要清除，不然页面会叠加
        // Must come before sendRequest, which only sends when the presenter already exists.
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ExpandableListView> refreshView) {
        // The indicator is closed first, and reload then clears and fetches the chosen quarter
        // again.
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
        reload();
    }

    @Override
    public void onLoad(OnLoadListener<ExpandableListView> refreshView) {
        // Unlike the month screen, this only closes the load indicator and sends no request.
        if (refreshView != null) {
            refreshView.onLoadComplete();
        }
    }


    @Override
    public int getContentView(int groupType) {
        // Group rows and child rows use separate layouts, chosen by which overload the list calls.
        return NewActiveQuarterHolder.getContentView();
    }

    @Override
    public int getContentView(int groupType, int childType) {
        return NewActiveQuarterChildHolder.getContentView();
    }

    @Override
    public NewActiveQuarterHolder getViewHolder(View convertView, int viewType) {
        return new NewActiveQuarterHolder(getActivity(), convertView);
    }

    @Override
    public NewActiveQuarterChildHolder getViewHolder(int groupType, View convertView, int childType) {
        return new NewActiveQuarterChildHolder(getActivity(), convertView);
    }

    @Override
    public void updateViewAndData(int groupPosition, MemberNewActiveDetailBean.Detail data, NewActiveQuarterHolder v, boolean isExpanded) {
        if (v != null) {
            // The holder gets the expansion flag and position because the group indicator was
            // removed in initView.
            v.updateView(data, isExpanded, groupPosition);
        }
    }

    @Override
    public void updateViewAndData(int groupPosition, int childPosition, MemberNewActiveDetailBean.DetailList data, NewActiveQuarterChildHolder v) {
        if (v != null) {
            // Child rows get only their own position within the group, not the group position.
            v.updateView(data, childPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    /**
     * Builds the presenter once with the current dateType, binds this fragment as its view, and
     * returns the same instance after that.
     */
    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new MemberNewActiveDetailController.MemberNewActiveDetailPresenter(dateType);
            mPresenter.setView(this);
        }
        return mPresenter;
    }


    /**
     * Returns the field without creating it, so the result can be null.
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
            // A fresh request on each call carries the latest dateType and dateRequest.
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
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A non-null detail list counts as data even when it is empty; otherwise the empty state
        // is shown.
        if (result != null && result.getDetail() != null) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            addAll(result.getDetail());
            // Same header update as the month screen, but with "2" in place of "3".
            calendarView.updateView(result, "2", "new");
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
        // Builder and dialog are made once, so later taps reopen the same dialog.
        if (pickerDialog == null) {
            if (pickerBuilder == null) {
                pickerBuilder = new QuarterRangeDialog.QuarterRangeDialogBuilder(getActivity());
            }
            pickerDialog = pickerBuilder.setOnDataSelectedListener(new QuarterRangeDialog.OnRangeSelectedListener() {
                @Override
                public void onDataSelected(Date startDate) {
                    // A null pick leaves the previous quarter and its rows unchanged.
                    if (startDate == null) {
                        return;
                    }

                    // State is updated before reload, so the request that reload sends uses the
                    // newly picked quarter.
                    dateRequest = DateUtils2.getStringForDateYQRequest(startDate);
                    calendarView.setDate(DateUtils2.getStringForDateYQ(startDate), startDate);
                    selectedDate = startDate;
                    reload();
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {

                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, QuarterCalendarPickerView.SelectionMode.SINGLE, null);
        }
        pickerDialog.show();
    }
}

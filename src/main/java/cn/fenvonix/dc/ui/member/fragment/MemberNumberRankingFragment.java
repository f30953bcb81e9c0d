/*
 * Shows a paged member ranking for one quarter under a header that displays the chosen quarter and
 * the result's self entry. It starts on the current quarter, and picking a quarter or pulling to
 * refresh resets to page 0, clears the list and sends a new request, while onLoad asks for the
 * next page and appends it. Every request uses the same rank type, sort field, order and page
 * size. The pagination's has_next value decides whether loading more stays on. A later page that
 * fails or returns nothing steps pageIndex back, so the next load asks for that page again.
 */
package cn.fenvonix.dc.ui.member.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNumberRankingBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.callback.MemberNumberRankingController;
import cn.fenvonix.dc.request.member.RankRequest;
import cn.fenvonix.dc.ui.member.adapter.NumberRankingHeader;
import cn.fenvonix.dc.ui.member.adapter.NumberRankingItemHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.quarter.QuarterCalendarPickerView;
import cn.fenvonix.timechoice.quarter.QuarterRangeDialog;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.Calendar;
import java.util.Date;

public class MemberNumberRankingFragment extends DCBaseListFragment<MemberNumberRankingBean.Rank, NumberRankingItemHolder> implements MemberNumberRankingController.MemberNumberRankingView,
        NumberRankingHeader.CalendarChooseListener {



    private String requestDate;
    private QuarterRangeDialog quarterPicker;
    private NumberRankingHeader calendarHeader;
    private QuarterRangeDialog.QuarterRangeDialogBuilder pickerBuilder;

    /**
     * Zero-based page number, sent as a string; for example, after two loads from a fresh list it
     * is 2 and the request asks for page "2" with size "10".
     */
    private int pageIndex = 0;
    /**
     * Static, so every instance shares the same page size of 10 rows.
     */
    private static int pageSize = 10;

    /**
     * Nothing in this class changes the rank type or the sort settings, so every request ranks by
     * "rate" in descending order.
     */
    private String rankType = "2";//默认排名类型
    private String sortField = "rate";
    private String sortOrder = "desc";

    protected PresenterContract2.Presenter mPresenter = null;

    protected StateViewManager mStateViewMgr;

    @Override
    public void initView() {
        super.initView();
        calendarHeader = new NumberRankingHeader(getActivity());
        calendarHeader.setOnCalendarChooseListener(this);
        calendarHeader.attach(getListView());
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
    }

    @Override
    public void initData() {
        super.initData();

        // Starts on today's quarter, using one string for the request and another for the header.
        Calendar date = Calendar.getInstance();
        requestDate = DateUtils2.getStringForDateYQRequest(date.getTime());
        calendarHeader.setDate(DateUtils2.getStringForDateYQ(date.getTime()));
        refreshData();
    }

    private void refreshData() {
        // The page is reset before clear() and sendRequest, so a new quarter or a refresh always
        // starts again at page 0.
        pageIndex = 0;
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void onCalendarChoose() {
        showCalendar();
    }

    private void showCalendar() {
        if (quarterPicker == null) {
            if (pickerBuilder == null) {
                pickerBuilder = new QuarterRangeDialog.QuarterRangeDialogBuilder(getActivity());
            }
            quarterPicker = pickerBuilder.setOnDataSelectedListener(new QuarterRangeDialog.OnRangeSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (date != null) {
                        requestDate = DateUtils2.getStringForDateYQRequest(date);

                        calendarHeader.setDate(DateUtils2.getStringForDateYQ(date));

                        refreshData();
                    }
                }

                @Override
                public void onRangeDataSelected(Date date, Date date1) {

                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, QuarterCalendarPickerView.SelectionMode.SINGLE, null);
        }
        quarterPicker.show();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {

        if (refreshView != null) refreshView.onRefreshComplete();
        refreshData();
        // Turns loading more back on, since an earlier last page may have switched it off.
        getPullView().setLoadEnabled(true);
    }

    @Override
    public void onLoad(OnLoadListener<ListView> loadView) {

        if (loadView != null) loadView.onLoadComplete();
        // pageIndex is raised before the request; success, error and empty lower it again when the
        // page brings no rows.
        pageIndex++;
        presenter();
        sendRequest();
    }

    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new MemberNumberRankingController.MemberNumberRankingPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            RankRequest request = new RankRequest();
            request.addParams(rankType, requestDate, sortField, sortOrder, pageIndex + "", pageSize + "");
            presenter.setModel(request);
            presenter.start();
        }
    }

    @Override
    public void success(MemberNumberRankingController.MemberNumberRankingPresenter v, MemberNumberRankingBean result) {
        if (getPullView() != null) getPullView().onRefreshComplete();
        if (result != null && result.getRank() != null) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            // A has_next value other than 1 marks the last page, so loading more is switched off
            // and the end state is shown; when pagination is missing, loading stays on.
            if ((result.getPagination() != null) && (result.getPagination().getHas_next() != 1)) {
                getPullView().setLoadEnabled(false);
                getPullView().onEndComplete();
            }else{
                getPullView().setLoadEnabled(true);
            }
            // Rows are appended, which gives page 0 on a cleared list and extends the list for
            // later pages.
            addAll(result.getRank());
            // The header shows the result's self entry.
            calendarHeader.updateView(result.getSelf());
        } else {
            // On a later page the listed rows stay and pageIndex is stepped back to retry it.
            if (pageIndex > 0) {
                pageIndex--;
            } else if (mStateViewMgr != null) {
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
    public void error(MemberNumberRankingController.MemberNumberRankingPresenter v, String errorInfo) {
        if (getPullView() != null) getPullView().onRefreshComplete();
        // Only a failed first page replaces the list with the error view; on a later page the rows
        // stay and pageIndex goes back, for example from 3 to 2, so the next onLoad asks for page
        // 3 again.
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showError();
        }
        if(pageIndex > 0){
            pageIndex--;
        }
    }

    @Override
    public void empty(MemberNumberRankingController.MemberNumberRankingPresenter v, String errorInfo) {
        if (getPullView() != null) getPullView().onRefreshComplete();
        // Same rule as error(): only page 0 shows the empty view, and a later page is stepped back
        // so it can be asked for again.
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showEmpty();
        }
        if(pageIndex > 0){
            pageIndex--;
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_member_number_ranking;
    }

    @Override
    public int getContentView(int position) {
        return NumberRankingItemHolder.getContentView();
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public NumberRankingItemHolder getViewHolder(View v, int position) {
        return new NumberRankingItemHolder(getActivity(), v);
    }

    @Override
    public void updateViewAndData(int groupPosition, MemberNumberRankingBean.Rank t, NumberRankingItemHolder holder) {
        if (holder != null) {
            holder.updateView(t);
        }
    }

    /**
     * Taps on ranking rows do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}

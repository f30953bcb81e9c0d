/*
 * Shows a paged ranking list with a header that displays the chosen dates and the current rank,
 * using a layout picked from the activity's "dataType" extra. initData sets the range from the
 * first of the current month to now and loads page 0; onLoad fetches the next page and success
 * appends it, while refresh and calendar selection clear the list and start again at page 0. The
 * presenter is created lazily by presenter(), and sendRequest reads it through getPresenter, so
 * presenter() must run first or the request is skipped. When a later page fails, comes back empty
 * or has no current rank, pageIndex is stepped back so the next load asks for the same page.
 */
package cn.fenvonix.dc.ui.shoppe.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeRankingBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.shoppe.ShoppeRankingContract;
import cn.fenvonix.dc.request.shoppe.ShoppeRankingRequest;
import cn.fenvonix.dc.ui.shoppe.ShoppeRankingActivity;
import cn.fenvonix.dc.ui.shoppe.holder.RankingHeaderHolder;
import cn.fenvonix.dc.ui.shoppe.holder.RankingItemHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.timechoice.CalendarPickerView;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ShoppeRankingFragment extends DCBaseListFragment<ShoppeRankingBean.ListRank, RankingItemHolder>
        implements ShoppeRankingContract.ShoppeRankingView, RankingHeaderHolder.OnBackListener, RankingHeaderHolder.OnCalendarChooseListener {
    /**
     * Sent as the page size; the "more than 9 rows" check in success relates to this value of 10.
     */
    private static int pageSize = 10;
    private Date   startDate;
    private Date   endDate;

    protected PresenterContract2.Presenter mPresenter = null;
    private   RankingHeaderHolder rankHeadView;
    private   int    pageIndex    = 0;
    private   String dataType     = "";
    private   CalendarDialog.Builder calendarPickerBuilder;
    private CalendarDialog calendarPicker;

    protected StateViewManager mStateViewMgr;

    @Override
    public void initView() {
        super.initView();
        rankHeadView = new RankingHeaderHolder(getActivity(), findViewById(R.id.dc_shoppe_rank_head_ll));
        rankHeadView.setOnCalendarChooseListener(this);
        rankHeadView.setmOnBack(this);
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        getListView().setVerticalScrollBarEnabled(false);
    }

    @Override
    public int getContent() {
        // The activity must supply the dataType extra; a missing one makes equals throw a
        // NullPointerException.
        dataType = getActivity().getIntent().getStringExtra("dataType");
        if (dataType.equals(ShoppeRankingActivity.TYPE_CATEG)) {
            return R.layout.dc_fragment_shoppe_category_ranking;
        } else {
            return R.layout.dc_fragment_shoppe_rainbow_ranking;
        }
    }

    @Override
    public void initData() {
        super.initData();

        //默认是本月第一天
        Calendar calendar = Calendar.getInstance();
        // Only the day is set to 1; the time of day stays the current one.
        calendar.set(Calendar.DAY_OF_MONTH,1);
        startDate = calendar.getTime();
        endDate = Calendar.getInstance().getTime();
        rankHeadView.setTimeTv(startDate, endDate);
        reloadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running so its callbacks do not reach a destroyed fragment.
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public int getContentView(int viewType) {
        return RankingItemHolder.getContentView();
    }

    @Override
    public RankingItemHolder getViewHolder(View view, int viewType) {
        return new RankingItemHolder(getActivity(), view);
    }

    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new ShoppeRankingContract.ShoppeRankingPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        // getPresenter does not create the presenter, so callers call presenter() before this.
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            ShoppeRankingRequest request = new ShoppeRankingRequest();
            // Parameters go in the order start date, end date, page index, page size, data type;
            // the dates are formatted by DateUtils2.
            request.addParams(DateUtils2.getStringForDate(startDate), DateUtils2.getStringForDate(endDate), "" + pageIndex, "" + pageSize, dataType);
            presenter.setModel(request);
            presenter.start();
        }
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCalendarChoose() {
        showCalendarPicker();
    }

    private void showCalendarPicker() {
        // The dialog and its listener are built once on first use and the same dialog is shown
        // again later.
        if (calendarPicker == null) {
            if (calendarPickerBuilder == null) {
                calendarPickerBuilder = new CalendarDialog.Builder(getActivity());
            }
            calendarPicker = calendarPickerBuilder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (date != null) {
                        // A single date is shown with no end date, and both bounds are set to it
                        // so the query covers that one day.
                        rankHeadView.setTimeTv(date, null);
                        startDate = date;
                        endDate = date;
                        onRefresh(getPullView());
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                    if (startDate != null && endDate != null) {
                        rankHeadView.setTimeTv(startDate, endDate);
                        ShoppeRankingFragment.this.startDate = startDate;
                        ShoppeRankingFragment.this.endDate = endDate;
                        onRefresh(getPullView());
                    }
                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, CalendarPickerView.SelectionMode.RANGE, new ArrayList<Date>(), null);
        }
        calendarPicker.show();
    }

    @Override
    public void OnBack() {
        // Cancels the pending request before closing the activity.
        if (mPresenter != null) {
            mPresenter.cancel();
        }
        getActivity().finish();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> listViewOnRefreshListener) {
        if (listViewOnRefreshListener != null) {
            // The pull indicator is closed at once; progress is shown instead through loading when
            // the request starts.
            listViewOnRefreshListener.onRefreshComplete();
        }
        reloadData();
        // Re-enables load-more, which success may have turned off on the last page of the previous
        // range.
        getPullView().setLoadEnabled(true);
    }

    @Override
    public void onLoad(OnLoadListener<ListView> listViewOnLoadListener) {
        if (listViewOnLoadListener != null) {
            listViewOnLoadListener.onLoadComplete();
        }
        // The index is advanced before the request; e.g. after page 0, onLoad asks for page 1, and
        // if that fails, error or empty resets it to 0.
        pageIndex++;
        presenter();
        sendRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    private void reloadData() {
        pageIndex = 0;
        // clear drops all rows so the new range is not mixed with the old one.
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void updateViewAndData(int resId, ShoppeRankingBean.ListRank listRank, RankingItemHolder holder) {
        if (holder != null) {
            holder.updateView(listRank);
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter p, boolean pullToRefresh) {
        showLoading(pullToRefresh, "");
        return false;
    }

    @Override
    public void success(ShoppeRankingContract.ShoppeRankingPresenter presenter, ShoppeRankingBean result) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }

        // A result without cur_rank counts as no data even if it has rows.
        if (result != null && result.getCur_rank() != null) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }

            addAll(result.getList());
            // Load-more is turned off when has_next is not 1, and the end footer is shown only
            // when more than 9 rows are listed; with no pagination object, load-more stays on.
            if (result.getPagination() != null && result.getPagination().getHas_next() != 1) {
                getPullView().setLoadEnabled(false);
                if (getListData().size() > 9) {
                    getPullView().onEndComplete();
                }
            } else {
                getPullView().setLoadEnabled(true);
            }

            // The header shows the current rank for the same data type as the list.
            rankHeadView.updateView(result.getCur_rank(), dataType);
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
    public void error(ShoppeRankingContract.ShoppeRankingPresenter presenter, String errorMsg) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }

        // The error view replaces the list only for the first page; a failed later page keeps the
        // rows already shown.
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showError();
        }
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void empty(ShoppeRankingContract.ShoppeRankingPresenter presenter, String emptyMsg) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }

        // As in error, an empty first page shows the empty view, while an empty later page only
        // rolls pageIndex back.
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showEmpty();
        }
        if (pageIndex > 0) {
            pageIndex--;
        }
    }
}

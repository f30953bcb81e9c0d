/*
 * Shows a store ranking list filtered by a period picked in a month-style calendar header.
 * requestData builds a KpiRankRequest from dataType, startDate and endDate and starts the single
 * presenter. It runs from initData, on pull-refresh and after each calendar choice. The presenter
 * answers through success, empty, error and loading, which complete the refresh and switch the
 * StateViewManager between data, empty and error views. Row 0 uses the TopRankViewHolder layout
 * and every other row uses StoreRankViewHolder. The current period type is also written into the
 * host activity's intent under "data_type".
 */
package cn.fenvonix.dc.ui.kpi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.KpiRankBean;
import cn.fenvonix.dc.bean.kpi.nodes.StoreBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.kpi.KpiRankContract;
import cn.fenvonix.dc.request.h.KpiRankRequest;
import cn.fenvonix.dc.ui.kpi.viewholder.CalendarViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.MonthCalendarViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.StoreRankViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.TopRankViewHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.Calendar;
import java.util.Date;

public class KpiRankFragment extends DCBaseListFragment<StoreBean, StoreRankViewHolder>
        implements KpiRankContract.KpiRankView, CalendarViewHolder.OnCalendarChoose {
    /**
     * View type values returned by getItemViewType: typeOne for row 0 and typeTwo for every other
     * row.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    /**
     * Default "3" is the value onCalendarChoose uses for a month, which matches the month calendar
     * shown in initView.
     */
    private static final int DEFAULT_DATA_TYPE = 3;
    private KpiRankContract.KpiRankPresenter presenter = new KpiRankContract.KpiRankPresenter();
    private CalendarViewHolder calendarViewHolder;
    private String dataType = String.valueOf(DEFAULT_DATA_TYPE);
    /**
     * Start and end stay empty until the user picks a period, so the first request sends empty
     * dates.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Created in initView, and every use checks it for null in case a callback arrives before
     * that.
     */
    protected StateViewManager mStateViewMgr;

    @Override
    public void initData() {
        super.initData();
        // The view is bound before the first request so the presenter has a target for its
        // callbacks.
        presenter.setView(this);
        requestData();
    }

    private void requestData() {
        KpiRankRequest modle = new KpiRankRequest();
        // The trailing 1 is passed through unchanged.
        modle.addParams(dataType, startDate, endDate, 1);
        // A new model is built for each request, so old parameters never carry over.
        presenter.setModel(modle);
        presenter.start();
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_kpi_rank;
    }

    @Override
    public int getContentView(int mItemViewType) {
        if (mItemViewType == typeOne) {
            return TopRankViewHolder.getContentView();
        }
        return StoreRankViewHolder.getContentView();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row gets the top-rank layout.
        if (position == 0) {
            return typeOne;
        }
        return typeTwo;
    }

    @Override
    public StoreRankViewHolder getViewHolder(View mView, int mItemViewType) {
        if (mItemViewType == typeOne) {
            return new TopRankViewHolder(getActivity(), mView);
        }
        return new StoreRankViewHolder(getActivity(), mView);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void updateViewAndData(int position, StoreBean bean, StoreRankViewHolder holder) {
        if (holder != null) {
            // Positions above 0 pass through unchanged, while row 0 becomes -1: position 0 gives
            // -1 and position 3 gives 3.
            holder.updateView(position > 0 ? position : (position - 1), bean);
        }
    }

    @Override
    public void initView() {
        super.initView();
        if (getListView() != null) {
            getListView().setDivider(null);
        }
        // The holder shows the month view first, matching the default dataType of "3".
        calendarViewHolder = new MonthCalendarViewHolder(getActivity(),
                findViewById(R.id.layout_calendar));
        calendarViewHolder.setOnCalendarChooseListener(this);
        calendarViewHolder.showType(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH);
        // Writes the default type into the intent before the user has chosen anything.
        putDataType(dataType);

        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        if (getPullView() != null) {
            // Paging is off, so onLoad is never needed.
            getPullView().setLoadEnabled(false);
        }
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> header) {
        requestData();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> foot) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return false;
    }

    @Override
    public void error(KpiRankContract.KpiRankPresenter presenter, String error) {
        ToastHelper.showToast(getActivity(), error, ToastHelper.WRONG);
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        Logger.debug(getClass().getName(), "" + error);
        // On error the calendar resets to today and to the first day of the previous month. On any
        // 15th of March the month becomes the 1st of February, and in January the lenient Calendar
        // turns month -1 into December of the year before.
        calendarViewHolder.setDate(new Date(System.currentTimeMillis()));
        Calendar cale = Calendar.getInstance();
        cale.set(Calendar.DAY_OF_MONTH, 1);
        cale.set(Calendar.MONTH, cale.get(Calendar.MONTH) - 1);

        calendarViewHolder.setMonth(cale.getTime());
        // Clears the old rows so the error view does not sit over stale data.
        setListData(null);
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public void empty(KpiRankContract.KpiRankPresenter presenter, String error) {
        ToastHelper.showToast(getActivity(), error, ToastHelper.WRONG);
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        Logger.debug(getClass().getName(), "" + error);
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isRefresh) {
        showLoading(isRefresh, "");
        return false;
    }

    @Override
    public void success(KpiRankContract.KpiRankPresenter presenter, KpiRankBean bean) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (calendarViewHolder != null && bean != null) {
            // Timestamps arrive in seconds and are multiplied by 1000 for Date, so 1,700,000,000
            // becomes 1,700,000,000,000 ms.
            calendarViewHolder.setDate(new Date(bean.getTimestamp() * 1000L));
            // A current time of 0 counts as absent, and the month shown is left as it was.
            if (bean != null && bean.getCur_store() != null && bean.getCur_store().getCurTime() != 0L){
               calendarViewHolder.setMonth(new Date(bean.getCur_store().getCurTime() * 1000L));
            }
        }
        // A null bean only completes the refresh and changes neither the list nor the state view.
        if (bean == null) {
            return;
        }
        // The list is replaced even when it is null or empty, before the state view is chosen.
        setListData(bean.getTop_list());
        if (bean.getTop_list() != null && bean.getTop_list().size() > 0) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }

        } else {
            if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }

        }

    }

    @Override
    public void onCalendarChoose(TYPE_CALENDAR_CHOOSE type, String startDate) {
        // Day maps to "4", month to "3", season to "2" and year to "1", and any other type keeps
        // the previous dataType.
        if (type == TYPE_CALENDAR_CHOOSE.ENUM_DAY) {
            dataType = "4";
        } else if (type == TYPE_CALENDAR_CHOOSE.ENUM_MONTH) {
            dataType = "3";
        } else if (type == TYPE_CALENDAR_CHOOSE.ENUM_SEASON) {
            dataType = "2";
        } else if (type == TYPE_CALENDAR_CHOOSE.ENUM_YEAR) {
            dataType = "1";
        }
        putDataType(dataType);
        // Start and end both take the chosen start string, so each request covers the single
        // chosen period.
        this.startDate = startDate;
        this.endDate = startDate;
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // calendarViewHolder is used here without a null check, which relies on initView having
        // run.
        calendarViewHolder.detach(getListView());
        if (presenter != null) {
            presenter.cancel();
        }
    }

    // Shares the selected period type with the host activity through its intent.
    private void putDataType(String data) {
        Intent intent = getActivity().getIntent();
        // If the host has no intent, a new one is attached so that the extra can be stored.
        if (intent == null) {
            intent = new Intent();
            getActivity().setIntent(intent);
        }
        intent.putExtra("data_type", data);
    }

}

/*
 * Shows a real-time sales KPI list whose mode comes from the hosting activity's intent extra
 * "real_sale_data". Modes 1 and 2 use a RealSalePresenter built with 3 or 4 and fed a
 * RealSaleRequest, and mode 3 uses a KpiTask built with 5 and fed a StoreYearMonthRequest for one
 * compared store. initView copies the intent's store code, dates and only-month flag into fields,
 * and sendRequest later packs them into the request before starting the presenter. Results come
 * back through renderKpiAdapter, empty or error, each of which ends the pull refresh and switches
 * the state view.
 */
package cn.fenvonix.dc.ui.kpi.fragment;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.CompStoreBean;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.kpi.RealSaleContract;
import cn.fenvonix.dc.controller.kpi.KpiContract;
import cn.fenvonix.dc.request.h.RealSaleRequest;
import cn.fenvonix.dc.request.h.StoreYearMonthRequest;
import cn.fenvonix.dc.ui.kpi.viewholder.CalendarPicker;
import cn.fenvonix.dc.ui.kpi.viewholder.CalendarViewHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;

public class RealSaleFragment extends KpiBaseFragment implements
        RealSaleContract.RealSaleView, CalendarViewHolder.OnCalendarChoose {

    /**
     * Sent as the first request parameter in every mode, and nothing in this class ever changes
     * it.
     */
    private String saleType = "3";

    private TextTitleBar titleBar;

    private CalendarPicker calendarHolder;

    protected StateViewManager mStateViewMgr;

    private String startDate = "";
    private String endDate = "";
    private String storeCode = "";
    /**
     * Decides whether the calendar picker is attached, and in mode 3 whether the fourth request
     * parameter is "" or "1".
     */
    private boolean onlyMonth = false;

    @Override
    public void empty(RealSaleContract.RealSalePresenter presenter, String message) {
        // The refresh indicator is stopped before the state view changes; the null check covers a
        // result that arrives before initView has built the state manager.
        getPullView().onRefreshComplete();
        ToastHelper.showToast(getActivity(), message, ToastHelper.WRONG);
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void error(RealSaleContract.RealSalePresenter presenter, String message, boolean netError) {
        getPullView().onRefreshComplete();
        // Only network failures raise a toast, while every error switches to the error state.
        if (netError) {
            ToastHelper.showToast(getActivity(), message, ToastHelper.WRONG);
        }
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public void initView() {
        super.initView();
        calendarHolder = new CalendarPicker(getActivity());
        calendarHolder.setOnCalendarChooseListener(this);
        titleBar = new TextTitleBar(getActivity(), findViewById(R.id.dc_title_bar));
        // real_sale_data: 1 = real sale, 2 = real sale data, 3 = a single compared store
        int type = 1;
        // With no intent, type stays 1 and the dates keep their "" defaults; a missing string
        // extra comes back null and replaces the default.
        if (getActivity().getIntent() != null) {
            type = getActivity().getIntent().getIntExtra("real_sale_data", type);
            storeCode = getActivity().getIntent().getStringExtra("store_code");
            startDate = getActivity().getIntent().getStringExtra("start_date");
            endDate = getActivity().getIntent().getStringExtra("end_date");
            onlyMonth = getActivity().getIntent().getBooleanExtra("only_month", false);
        }
        if (type == 1) {
            titleBar.setTitle(getString(R.string.dc_real_sale_title));
        } else if (type == 2) {
            titleBar.setTitle(getString(R.string.dc_real_sale_data));
        } else if (type == 3) {
            // If the store bean is absent, no title is set and storeCode keeps the "store_code"
            // extra's value.
            CompStoreBean bean = (CompStoreBean) getActivity().getIntent().getSerializableExtra("store");
            if (bean != null) {
                storeCode = bean.getStore_code();
                titleBar.setTitle(bean.getStore_name());
            }
        }
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        if (onlyMonth) {
            calendarHolder.attach(getListView());
            // The picker label starts at the start date passed in by the intent.
            calendarHolder.setTimeTv(startDate);
        }
        if (getPullView() != null) {
            // Load-more is switched off, so this list only supports pull-to-refresh.
            getPullView().setLoadEnabled(false);
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean loading) {
        showLoading(loading, "");
        return false;
    }

    @Override
    public void onCalendarChoose(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE type,
                                 String date) {
        // One chosen date becomes both start and end, so the request covers that single period.
        startDate = date;
        endDate = date;
        sendRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (calendarHolder != null) {
            calendarHolder.detach(getListView());
        }
    }

    @Override
    public PresenterContract2.Presenter presenter() {
        // The presenter is created once, on first call; a mode other than 1, 2 or 3 leaves
        // mPresenter null.
        if (mPresenter == null) {
            int type = 1;
            if (getActivity().getIntent() != null) {
                type = getActivity().getIntent().getIntExtra("real_sale_data", type);
            }
            if (type == 1) {
                mPresenter = new RealSaleContract.RealSalePresenter(3);
                mPresenter.setView(this);
            } else if (type == 2) {
                mPresenter = new RealSaleContract.RealSalePresenter(4);
                mPresenter.setView(this);
            } else if (type == 3) {
                mPresenter = new KpiContract.KpiTask(5);
                mPresenter.setView(this);
            }
        }
        return mPresenter;
    }

    @Override
    public void renderKpiAdapter(KpiAdapterBean bean) {
        getPullView().onRefreshComplete();
        if (mStateViewMgr != null) {
            mStateViewMgr.showHasData();
        }
        if (bean != null) {
            // A null bean still shows the has-data state but keeps the previous list.
            setListData(bean.getList());
        }
    }

    @Override
    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            int type = 1;
            if (getActivity().getIntent() != null) {
                type = getActivity().getIntent().getIntExtra("real_sale_data", type);
            }
            if (type == 1 || type == 2) {
                RealSaleRequest request = new RealSaleRequest();
                // Mode 2 sends "" as the fourth parameter and mode 1 sends "1"; the other values
                // are the same for both.
                if (type == 2) {
                    request.addParams(saleType, startDate, endDate, "", storeCode);
                } else {
                    request.addParams(saleType, startDate, endDate, "1", storeCode);
                }
                presenter.setModel(request);
            } else if (type == 3) {
                CompStoreBean bean = (CompStoreBean) getActivity().getIntent().getSerializableExtra("store");
                StoreYearMonthRequest request = new StoreYearMonthRequest();
                if (onlyMonth) {
                    // The store code comes from the intent's store bean when present, otherwise
                    // from the storeCode field.
                    request.addParams(saleType, startDate, endDate, "", bean != null ? bean.getStore_code() : storeCode);
                } else {
                    request.addParams(saleType, startDate, endDate, "1", bean != null ? bean.getStore_code() : storeCode);
                }
                presenter.setModel(request);
            }
            // start runs only after setModel, so the presenter always has the request built just
            // above.
            presenter.start();
        }
    }
}

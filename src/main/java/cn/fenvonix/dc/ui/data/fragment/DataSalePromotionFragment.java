/*
 * Shows a sales summary for one promotion over a date range: target, own and comparison totals,
 * rate, orders, average ticket, passengers, VIP count, top class and counter names, and a line
 * chart. initData reads the promotion id, dates and name from the host activity's intent and calls
 * setDate. setDate creates the presenter and sends a SalePromotionRequest. The presenter answers
 * through success, empty or error, which stop the pull-to-refresh and switch the state view.
 * Pull-to-refresh resends the stored parameters, and taps on the rank rows open rank screens with
 * those same parameters and the data type taken from the fragment arguments.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataSalePromotionBean;
import cn.fenvonix.dc.bridge.app.DCBaseFragment;
import cn.fenvonix.dc.bridge.widget.pullRefresh.tools.DCRefreshUtils;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.SalePromotionPresenter;
import cn.fenvonix.dc.request.data.SalePromotionRequest;
import cn.fenvonix.dc.ui.data.DataClassRankActivity;
import cn.fenvonix.dc.ui.data.DataGroupRankActivity;
import cn.fenvonix.dc.ui.kpi.viewholder.DateRangeViewHolder;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;
import cn.fenvonix.widget.pullRefresh.PullToRefreshScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DataSalePromotionFragment extends DCBaseFragment implements View.OnClickListener,
        SalePromotionPresenter.PromotionView, OnRefreshListener.Listener<ScrollView> {
    /**
     * Passed to every PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns its result at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * setDateType writes under this constant, but getDataType reads the literal "key", so the two
     * must stay equal.
     */
    private static final String BUNDLE_KEY_DATA_TYPE = "key"; // fragment对应类型key

    private RelativeLayout middleClassLayout;
    private RelativeLayout smallClassLayout;
    private RelativeLayout groupLayout;
    private TextView middleClassTv;
    private TextView smallClassTv;
    private TextView groupTv;

    private TextView targetTv;
    private TextView selfTotalTv;
    /**
     * Bound to the average-ticket unit view in initView and used with avgTicketAmtTv in success,
     * while selfTotalUnitTv2 is the unit view for the self total.
     */
    private TextView selfTotalUnitTv;
    private TextView selfTotalUnitTv2;
    private TextView compTotalTv;
    private TextView compTotalUnitTv;
    private TextView rateTotalTv;
    private TextView rateTotalUnitTv;
    private TextView ordersNumTv;
    private TextView ordersNumUnitTv;
    private TextView avgTicketAmtTv;
    private TextView passengersTv;
    private TextView passengersUnitTv;
    private TextView vipNumTv;

    private PullToRefreshScrollView refreshScrollView;
    private LinearLayout summaryLayout;
    private TextView tokenTv;
    private LineChartView lineChartView;

    /**
     * Created in initRefresh around refreshScrollView. success, empty and error use it, so they
     * depend on initView having run first.
     */
    protected StateViewManager mStateViewMgr;

    private DateRangeViewHolder summaryHolder;

    // 活动ID,开始时间,结束时间,数据类型,活动名称
    private String promId, startDate, endDate, dataType, promName;

    /**
     * 初始化刷新
     */
    private void initRefresh() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshScrollView.setLoadEnabled(false);
        refreshScrollView.setRefreshEnable(true);
        refreshScrollView.setOnRefreshListener(this);
        mStateViewMgr = new StateViewManager(getActivity(), refreshScrollView);
    }

    /**
     * Shows the middle and small class rows only when the "dc.data.prom.class" route exists, and
     * the group row only when "dc.data.prom.shoppe" exists. The null checks cover layouts without
     * those rows.
     */
    private void updateRouteVisibility() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DCApplication.getInstance().hasRoutes("dc.data.prom.class")) {
            if (middleClassLayout != null)
                middleClassLayout.setVisibility(View.VISIBLE);
            if (smallClassLayout != null)
                smallClassLayout.setVisibility(View.VISIBLE);
        } else {
            if (middleClassLayout != null)
                middleClassLayout.setVisibility(View.GONE);
            if (smallClassLayout != null)
                smallClassLayout.setVisibility(View.GONE);
        }

        if (DCApplication.getInstance().hasRoutes("dc.data.prom.shoppe")) {
            if (groupLayout != null)
                groupLayout.setVisibility(View.VISIBLE);
        } else {
            if (groupLayout != null)
                groupLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void empty(SalePromotionPresenter.PromotionFetcher fetcher, String errMsg) {

        if (PatchProxy.proxy(new Object[]{fetcher, errMsg}, this, changeQuickRedirect, false, 2351, new Class[]{SalePromotionPresenter.PromotionFetcher.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        stopRefresh();
        mStateViewMgr.showEmpty();
    }

    @Override
    public void error(SalePromotionPresenter.PromotionFetcher fetcher, String errMsg) {

        if (PatchProxy.proxy(new Object[]{fetcher, errMsg}, this, changeQuickRedirect, false, 2350, new Class[]{SalePromotionPresenter.PromotionFetcher.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        stopRefresh();
        mStateViewMgr.showError();

    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_data_sale_promotion;
    }

    public String getDataType() {
        // Re-reads the arguments on each call. Bundle.getString falls back to "paid" when "key" is
        // absent or null. With no arguments at all, it returns whatever dataType already holds,
        // which is null unless setDateType ran.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2354, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;

        Bundle bundle = getArguments();
        if (bundle != null) {
            dataType = bundle.getString("key", "paid");
        }
        return dataType;
    }

    /**
     * Created lazily by presenter(). getPresenter only returns it, so it is null until presenter()
     * has run.
     */
    protected PresenterContract2.Presenter mPresenter = null;

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The local startDate and endDate shadow the fields, and setDate stores them. promId and
        // promName are set first because setDate's request reads them from the fields.
        if (getActivity().getIntent() != null) {
            this.promId = getActivity().getIntent().getStringExtra("intent_prom_id");
            String startDate = getActivity().getIntent().getStringExtra("intent_start_date");
            String endDate = getActivity().getIntent().getStringExtra("intent_end_date");
            promName = getActivity().getIntent().getStringExtra("intent_prom_name");
            setDate(startDate, endDate);
        }
    }

    @Override
    public void initListener() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rows are clickable only when their route exists, so a row without the route is neither
        // shown nor responsive.
        if (DCApplication.getInstance().hasRoutes("dc.data.prom.class")) {
            if (middleClassLayout != null)
                middleClassLayout.setOnClickListener(this);
            if (smallClassLayout != null)
                smallClassLayout.setOnClickListener(this);
        } else {
            middleClassLayout.setVisibility(View.GONE);
            smallClassLayout.setVisibility(View.GONE);
        }
        if (groupLayout != null)
            if (DCApplication.getInstance().hasRoutes("dc.data.prom.shoppe")) {
                groupLayout.setOnClickListener(this);
            } else {
                groupLayout.setVisibility(View.GONE);
            }
    }

    @Override
    public void initView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view lookups come first because initRefresh needs refreshScrollView and
        // updateRouteVisibility needs the three row layouts.
        summaryHolder = new DateRangeViewHolder(getActivity());
        targetTv = (TextView) findViewById(R.id.dc_data_target_tv);
        selfTotalTv = (TextView) findViewById(R.id.dc_data_self_total_tv);
        compTotalTv = (TextView) findViewById(R.id.dc_data_comp_total_tv);
        rateTotalTv = (TextView) findViewById(R.id.dc_data_rate_total_tv);
        ordersNumTv = (TextView) findViewById(R.id.dc_data_orders_num_tv);
        avgTicketAmtTv = (TextView) findViewById(R.id.dc_data_avg_ticket_amt_tv);
        passengersTv = (TextView) findViewById(R.id.dc_data_passengers_tv);
        vipNumTv = (TextView) findViewById(R.id.dc_data_vip_num_tv);

        middleClassLayout = (RelativeLayout) findViewById(R.id.dc_data_middle_class_rl);
        smallClassLayout = (RelativeLayout) findViewById(R.id.dc_data_small_class_rl);
        groupLayout = (RelativeLayout) findViewById(R.id.dc_data_group_rl);
        middleClassTv = (TextView) findViewById(R.id.dc_data_middle_class_tv);
        smallClassTv = (TextView) findViewById(R.id.dc_data_small_class_tv);
        groupTv = (TextView) findViewById(R.id.dc_data_group_tv);

        summaryLayout = (LinearLayout) findViewById(R.id.dc_data_ll);

        tokenTv = (TextView) findViewById(R.id.tv_token);
        lineChartView = (LineChartView) findViewById(R.id.lcv_view);

        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.prs_view);
        DCRefreshUtils.addHeaderLayout(refreshScrollView);
        initRefresh();
        updateRouteVisibility();
        selfTotalUnitTv2 = (TextView) findViewById(R.id.dc_data_self_total_tv_unit);
        compTotalUnitTv = (TextView) findViewById(R.id.dc_data_comp_total_tv_unit);
        rateTotalUnitTv = (TextView) findViewById(R.id.dc_data_rate_total_tv_unit);
        ordersNumUnitTv = (TextView) findViewById(R.id.dc_data_orders_num_tv_unit);
        selfTotalUnitTv = (TextView) findViewById(R.id.dc_data_avg_ticket_amt_tv_unit);
        passengersUnitTv = (TextView) findViewById(R.id.dc_data_passengers_tv_unit);
    }

    /**
     * 网络请求开始
     *
     * @return 是否自定义Loading
     */
    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean start) {
        // The boolean goes to PatchProxy as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(start ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2349, new Class[]{PresenterContract.Presenter.class, boolean.class}, boolean.class);
        if (result.isSupported) return (Boolean) result.result;

        // Uses the base fragment's loading display with an empty message and returns false.
        showLoading(start, "");
        return false;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2346, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each rank screen gets the current dates, promId, promName and a fresh getDataType(). The
        // two class rows differ only in the "small" or "inclass" string.
        switch (v.getId()) {
            case R.id.dc_data_group_rl:
                //跳转页面
                DataGroupRankActivity.start(getActivity(), startDate, endDate, promId, true, promName,getDataType());
                break;
            case R.id.dc_data_small_class_rl:
                //跳转页面
                DataClassRankActivity.start(getActivity(), "small", startDate, endDate, promId, true, promName,getDataType());
                break;
            case R.id.dc_data_middle_class_rl:
                //跳转页面
                DataClassRankActivity.start(getActivity(), "inclass", startDate, endDate, promId, true, promName,getDataType());
                break;

        }
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // mPresenter is null if setDate never ran, so cancel is called only on an existing
        // presenter.
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public void onRefresh(OnRefreshListener<ScrollView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 2356, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resends with the stored fields, so a refresh repeats the last query through the same
        // presenter.
        sendRequest(promId, startDate, endDate, promName);
    }

    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2347, new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) return (PresenterContract2.Presenter) result.result;

        // The presenter is built once, with the data type current at that moment. Each later
        // request still carries a freshly read getDataType().
        if (mPresenter == null) {
            mPresenter = new SalePromotionPresenter.PromotionFetcher(getDataType());
            mPresenter.setView(this);
        }
        return mPresenter;
    }


    public void sendRequest(String promId, String startDate, String endDate, String promName) {

        if (PatchProxy.proxy(new Object[]{promId, startDate, endDate, promName}, this, changeQuickRedirect, false, 2348, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fields are stored before the presenter check, so onRefresh and onClick use these
        // values even when no request is sent.
        this.startDate = startDate;
        this.endDate = endDate;
        this.promId = promId;
        this.promName = promName;

        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            // A new request object is built for every call and handed to the presenter before
            // start().
            SalePromotionRequest  request = new SalePromotionRequest();
            request.addParams(promId, startDate, endDate, getDataType());
            presenter.setModel(request);
            presenter.start();
        }
    }

    public void setDate(String startDate, String endDate) {

        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 2355, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.startDate = startDate;
        this.endDate = endDate;
        // presenter() must run before sendRequest, because sendRequest uses getPresenter(), which
        // never creates one. Example: initData with intent dates calls this, the presenter is
        // created, then the request is sent.
        presenter();
        sendRequest(promId, this.startDate, this.endDate, promName);
    }

    public void setDateType(String type) {

        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2353, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        dataType = type;
        // The arguments are replaced by a Bundle holding only the type. Fragment.setArguments can
        // throw IllegalStateException once the fragment is active, so call this before the
        // fragment is added.
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_DATA_TYPE, type);
        this.setArguments(bundle);
    }

    private void stopRefresh() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guards calls that arrive before initView has bound the scroll view.
        if (refreshScrollView != null) {
            refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void success(SalePromotionPresenter.PromotionFetcher fetcher, DataSalePromotionBean model) {

        if (PatchProxy.proxy(new Object[]{fetcher, model}, this, changeQuickRedirect, false, 2352, new Class[]{SalePromotionPresenter.PromotionFetcher.class, DataSalePromotionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        stopRefresh();
        // A missing model or missing chart data both count as empty, and nothing else is updated.
        if (model == null || model.getData() == null) {
            mStateViewMgr.showEmpty();
            return;
        }
        mStateViewMgr.showHasData();

        // When getIs_hour() is "1" the date summary row is hidden; any other value shows it.
        if (model.getData() != null && model.getData().getIs_hour().equals("1")) {
            summaryLayout.setVisibility(View.GONE);
        } else {
            summaryLayout.setVisibility(View.VISIBLE);
        }

        // The target is turned into a String, parsed to a double, then formatted with a unit and
        // placed into the dc_sale_target pattern.
        targetTv.setText(String.format(getContext().getString(R.string.dc_sale_target), (NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(model.getTarget() + ""),getActivity()))));

        ViewFormatter.setUIFormateForCurrency(selfTotalTv, selfTotalUnitTv2, model.getSelf_total() + "");
        ViewFormatter.setUIFormateForCurrency(compTotalTv, compTotalUnitTv, model.getComp_total() + "");
        ViewFormatter.setUIFormateForPercent(tokenTv, rateTotalTv, rateTotalUnitTv, model.getRate_total() + "");

        // The order, average ticket, passenger and VIP views are left unchanged when getSale_sum()
        // is null.
        if (model.getSale_sum() != null) {
            ViewFormatter.setUIFormateForCurrency(ordersNumTv, ordersNumUnitTv, model.getSale_sum().getOrders_num() + "");
            ViewFormatter.setUIFormateForCurrency(avgTicketAmtTv, selfTotalUnitTv, model.getSale_sum().getAvg_ticket_amt() + "");
            ViewFormatter.setUIFormateForCurrency(passengersTv, passengersUnitTv, model.getSale_sum().getPassengers() + "");

            vipNumTv.setText(NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(model.getSale_sum().getVip_num() + ""), getContext()));
        }
        if (model.getTop1() != null) {
            // Each non-empty name is prefixed with the dc_no_one string, for example
            // getString(dc_no_one) + "Shoes"; an empty name clears the view.
            middleClassTv.setText(!TextUtils.isEmpty(model.getTop1().getInclass()) ? (getString(R.string.dc_no_one) + model.getTop1().getInclass()) : "");
            smallClassTv.setText(!TextUtils.isEmpty(model.getTop1().getSmall()) ? (getString(R.string.dc_no_one) + model.getTop1().getSmall()) : "");
            groupTv.setText(!TextUtils.isEmpty(model.getTop1().getShoppe()) ? (getString(R.string.dc_no_one) + model.getTop1().getShoppe()) : "");
        } else {
            middleClassTv.setText("");
            smallClassTv.setText("");
            groupTv.setText("");
        }
        if (model.getData() != null) {
            lineChartView.setAxisChartData(model.getData().getAxisChartData());
            lineChartView.setLineChartData(model.getData().getLineChartData());
        }

        // The date summary is drawn into the layout_time view from the same data object as the
        // chart.
        summaryHolder.update(model.getData(), findViewById(R.id.layout_time));

    }


}

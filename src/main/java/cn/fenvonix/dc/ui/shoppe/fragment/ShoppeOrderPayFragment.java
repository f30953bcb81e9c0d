/*
 * Shows order and payment statistics for the logged-in user's shoppe as a list, loaded for a date
 * range that the calendar holder or a pull-to-refresh can change. initView works out the default
 * begin and end dates, reads the shoppe code, attaches the calendar holder to the list view and
 * starts the first load. loadOrderStats builds a request and starts a lazily created presenter,
 * which reports back through loading, success or error with this fragment as its view. monthRange,
 * currentDate and shoppeCode are shared by the calendar callback and onRefresh, so a refresh
 * repeats the last chosen range.
 */
package cn.fenvonix.dc.ui.shoppe.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderStatBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.shoppe.ShoppeOrderStatContract;
import cn.fenvonix.dc.request.shoppe.ShoppeOrderStatRequest;
import cn.fenvonix.dc.ui.kpi.viewholder.CalendarChooseHolder;
import cn.fenvonix.dc.ui.shoppe.holder.AbstractShoppeHolder;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeBaseHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

public class ShoppeOrderPayFragment extends ShoppeBaseFragment	implements ShoppeOrderStatContract.ShoppeOrderStatView, CalendarChooseHolder.OnCalendarChoose {
    private CalendarChooseHolder calendarHolder;
    private String              monthRange = "";
    private String              currentDate = "";

    private ShoppeOrderStatContract.ShoppeOrderStatPresenter shoppeOrderStatPresenter;
    private TextTitleBar titleBar;
    private String shoppeCode;

    @Override
    public void initView() {
        super.initView();
        currentDate = DateUtil.toDate(System.currentTimeMillis(),"yyyy-MM-dd",false);
        // monthRange is used as the begin date of every query and currentDate as the end date;
        // both are plain "yyyy-MM-dd"-style strings as produced here.
        monthRange = DateUtil.toMonthRange(currentDate,"yyyy-MM-dd",true);

        // Without an entity or user, shoppeCode stays null and the request is still built and sent
        // with it.
        if (DCApplication.getInstance().getEntity() != null && DCApplication.getInstance().getEntity().getUser() != null){
            shoppeCode = DCApplication.getInstance().getEntity().getUser().getShoppe_code();
        }
        titleBar = new TextTitleBar(getActivity(), findViewById(R.id.dc_title_bar));
        titleBar.setTitle(getString(R.string.dc_shoppe_order_pay_title));

        // 日历控件
        calendarHolder = new CalendarChooseHolder(getActivity(),CalendarChooseHolder.OnCalendarChoose.TYPE_CALENDAR.ENUM_DAY_RANGE);
        calendarHolder.attach(getListView());
        calendarHolder.setTimeYMD(monthRange,currentDate);
        calendarHolder.setOnCalendarChooseListener(this);

        loadOrderStats(monthRange,currentDate,shoppeCode);
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_shoppe_sale_detail;
    }

    @Override
    public ShoppeBaseHolder getViewHolder(View view, int viewType) {
        return AbstractShoppeHolder.getViewHolder((DCBaseActivity)getActivity(),view,viewType);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        showLoading(pullToRefresh,"");
        return false;
    }

    @Override
    public void success(ShoppeOrderStatContract.ShoppeOrderStatPresenter presenter, ShoppeOrderStatBean result) {
        getPullView().onRefreshComplete();
        getPullView().onLoadComplete();
        // Clearing first means a null result leaves the list empty rather than showing stale rows.
        setListData(null);

        if (result != null) {
            mStateViewMgr.showHasData();

            setListData(result.getList());
        }
    }

    @Override
    public void error(ShoppeOrderStatContract.ShoppeOrderStatPresenter presenter, String errorMsg) {
        getPullView().onRefreshComplete();
        getPullView().onLoadComplete();
        setListData(null);

        if (mStateViewMgr != null){
            mStateViewMgr.showError();
        }
    }

    /**
     * 开始或结束日期为空、或两者相同时按单日查询
     */
    private void loadOrderStats(String beginDate,String endDate,String shoppeCode){
        // While a request is running, new loads are dropped; a calendar choice made meanwhile is
        // kept in the fields but only fetched on a later refresh.
        if (getShoppeOrderStatPresenter().isRequest()){
            return;
        }

        // Dates are compared as strings, so equal text means one day; e.g. begin empty and end X
        // gives a single-day request for X, while distinct begin and end use the range
        // constructor.
        boolean idEqual = TextUtils.isEmpty(beginDate)||TextUtils.isEmpty(endDate) || beginDate.compareTo(endDate) == 0;
        getShoppeOrderStatPresenter().setModel(idEqual ? new ShoppeOrderStatRequest(TextUtils.isEmpty(beginDate)?endDate:beginDate,shoppeCode,"1")
                        : new ShoppeOrderStatRequest(beginDate,endDate,shoppeCode,"1"));
        // The presenter is reused across loads, so the view is set again each time before start.
        getShoppeOrderStatPresenter().setView(this);
        getShoppeOrderStatPresenter().start();
    }

    public ShoppeOrderStatContract.ShoppeOrderStatPresenter getShoppeOrderStatPresenter(){
        if (shoppeOrderStatPresenter == null){
            shoppeOrderStatPresenter = new ShoppeOrderStatContract.ShoppeOrderStatPresenter();
        }
        return shoppeOrderStatPresenter;
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> listViewOnRefreshListener) {
        loadOrderStats(monthRange, currentDate,shoppeCode);
    }

    @Override
    public void onCalendarChoose(CalendarChooseHolder holder, CalendarChooseHolder.OnCalendarChoose.TYPE_CALENDAR calendar, String format, String value) {
        Logger.debug("devuser", "********format:" + format + " " + value);

        // The holder's format string becomes the range start and value the end, which onRefresh
        // then queries.
        monthRange = format;
        currentDate = value;
        // The pull view is passed only to satisfy the signature; onRefresh here ignores its
        // argument.
        onRefresh(getPullView());
    }
}

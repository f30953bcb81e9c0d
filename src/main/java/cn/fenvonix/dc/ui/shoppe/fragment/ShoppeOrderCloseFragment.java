/*
 * Shows order statistics for the current user's shoppe over a chosen date span in a
 * pull-to-refresh list. initView sets the first span and the shoppe code, attaches the calendar
 * header and sends the first request. A calendar choice or a pull-down later resends the request
 * through onRefresh, using the stored dates. requestOrderStat hands each request to one lazily
 * built presenter, which reports back to success or error; both stop the pull indicators and then
 * refill or clear the list.
 */
package cn.fenvonix.dc.ui.shoppe.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderStatBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.shoppe.ShoppeOrderStatContract;
import cn.fenvonix.dc.request.shoppe.ShoppeOrderStatRequest;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.kpi.viewholder.CalendarChooseHolder;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeBaseHolder;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeDayHolder;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeSubTitleHolder;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

public class ShoppeOrderCloseFragment extends ShoppeBaseFragment implements ShoppeOrderStatContract.ShoppeOrderStatView, CalendarChooseHolder.OnCalendarChoose {

    /**
     * Built on first use by getShoppeOrderStatPresenter and reused afterwards, so the isRequest
     * check in requestOrderStat always asks the same presenter.
     */
    private ShoppeOrderStatContract.ShoppeOrderStatPresenter presenter;
    private TextTitleBar titleBar;
    private CalendarChooseHolder calendarHolder;
    private String startDate = "";
    private String endDate = "";
    /**
     * Stays null when the application has no entity or user at initView, and is then passed
     * unchanged with each request.
     */
    private String shoppeCode;

    @Override
    public void error(ShoppeOrderStatContract.ShoppeOrderStatPresenter presenter, String info) {
        // Both pull indicators are stopped because either a refresh or a load may have started the
        // request, and the list is emptied so old rows do not sit beside the error view.
        getPullView().onRefreshComplete();
        getPullView().onLoadComplete();
        setListData(null);
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_shoppe_sale_detail;
    }

    public ShoppeOrderStatContract.ShoppeOrderStatPresenter getShoppeOrderStatPresenter() {
        if (presenter == null) {
            presenter = new ShoppeOrderStatContract.ShoppeOrderStatPresenter();
        }
        return presenter;
    }

    @Override
    public ShoppeBaseHolder getViewHolder(View view, int typeId) {
        // view types 11 and 10 use dedicated holders, the rest come from the base holder
        if (typeId == 11) {
            return new ShoppeDayHolder((DCBaseActivity) getActivity(), view, true);
        }else if (typeId == 10) {
            return new ShoppeSubTitleHolder((DCBaseActivity) getActivity(), view, true);
        }
        return ShoppeBaseHolder.getViewHolder((DCBaseActivity) getActivity(), view, typeId);
    }

    @Override
    public void initView() {
        super.initView();
        // The span ends today, and DateUtil derives the start from that end date; both are shown
        // in the calendar header before the first request.
        endDate = DateUtil.toDate(System.currentTimeMillis(), "yyyy-MM-dd", false);
        startDate = DateUtil.toMonthRange(endDate, "yyyy-MM-dd", true);
        if (DCApplication.getInstance().getEntity() != null && DCApplication.getInstance().getEntity().getUser() != null)
            shoppeCode = DCApplication.getInstance().getEntity().getUser().getShoppe_code();
        titleBar = new TextTitleBar(this.getActivity(), findViewById(R.id.dc_title_bar));
        titleBar.setTitle(getString(R.string.dc_shoppe_order_close_title));
        calendarHolder = new CalendarChooseHolder(this.getActivity(), CalendarChooseHolder.OnCalendarChoose.TYPE_CALENDAR.ENUM_DAY_RANGE);
        calendarHolder.attach(getListView());
        calendarHolder.setTimeYMD(startDate, endDate);
        calendarHolder.setOnCalendarChooseListener(this);
        requestOrderStat(startDate, endDate, shoppeCode);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean loading) {
        showLoading(loading, "");
        return false;
    }

    @Override
    public void onCalendarChoose(CalendarChooseHolder holder, CalendarChooseHolder.OnCalendarChoose.TYPE_CALENDAR type, String s, String e) {
        startDate = s;
        endDate = e;
        // The pull view is passed only to fit the listener signature; onRefresh ignores it and
        // reads the dates stored just above.
        onRefresh(getPullView());
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> view) {
        requestOrderStat(startDate, endDate, shoppeCode);
    }

    private void requestOrderStat(String start, String end, String sname) {
        // A new request is dropped while the presenter reports one as running, so repeated
        // calendar choices or pulls do not overlap.
        if (getShoppeOrderStatPresenter().isRequest())
            return;

        // A single-date request is used when either date is empty or both are equal. For example,
        // start and end set to the same day send that one day, and an empty start with a set end
        // sends the end date alone.
        boolean isday = false;
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end) || start.compareTo(end) == 0)
            isday = true;

        getShoppeOrderStatPresenter().setModel(isday ? new ShoppeOrderStatRequest(TextUtils.isEmpty(start) ? end : start, sname, "2")
                : new ShoppeOrderStatRequest(start, end, sname, "2"));
        getShoppeOrderStatPresenter().setView(this);
        getShoppeOrderStatPresenter().start();
    }

    @Override
    public void success(ShoppeOrderStatContract.ShoppeOrderStatPresenter presenter, ShoppeOrderStatBean data) {
        getPullView().onRefreshComplete();
        getPullView().onLoadComplete();
        // The list is cleared before refilling, so a null bean leaves it empty while the state
        // view keeps whatever it showed before.
        setListData(null);
        if (data != null) {
            mStateViewMgr.showHasData();
            setListData(data.getList());
        }
    }
}

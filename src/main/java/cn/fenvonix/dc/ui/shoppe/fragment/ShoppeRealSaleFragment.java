/*
 * Shows store sales for a date range in a pull-to-refresh list. initView sets the range from the
 * current date, titles the bar with the logged-in user's store name, attaches a calendar header to
 * the list and sends the first request. A calendar choice stores new start and end strings and
 * goes down the same path as a pull refresh, which hands a fresh request with those dates to one
 * lazily created presenter. The presenter answers through loading, success and error, which end
 * the pull indicators and replace the list rows. Each method first lets PatchProxy answer in its
 * place and returns early when it does.
 */
package cn.fenvonix.dc.ui.shoppe.fragment;

import android.text.TextUtils;
import android.widget.ListView;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeRealSaleBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.shoppe.ShoppeRealSaleContract;
import cn.fenvonix.dc.request.shoppe.ShoppeRealSaleRequest2;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.kpi.viewholder.CalendarChooseHolder;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 门店实时销售
 */
public class ShoppeRealSaleFragment extends ShoppeBaseFragment implements
        ShoppeRealSaleContract.ShoppeRealSaleView, CalendarChooseHolder.OnCalendarChoose {

    /**
     * Static, so one value serves every instance; each method of this class passes it to
     * PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until getShoppeRealSalePresenter first runs, so read it through that method.
     */
    private ShoppeRealSaleContract.ShoppeRealSalePresenter presenter;

    @Override
    public int getContent() {
        return R.layout.dc_fragment_shoppe_sale_detail;
    }

    private TextTitleBar titleBar;
    private CalendarChooseHolder calendarHolder;

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4963, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        titleBar = new TextTitleBar(getActivity(), findViewById(R.id.dc_title_bar));

        //当前时间
        DateUtil.toDate(System.currentTimeMillis(), "yyyy-MM-dd", false);
        // endDate must be set before the next line, because the start date is computed from it
        // with the same yyyy-MM-dd pattern.
        endDate = DateUtil.toDate(System.currentTimeMillis(), "yyyy-MM-dd", false);
        startDate = DateUtil.toMonthRange(endDate, "yyyy-MM-dd", true);

        // The title stays empty when the app entity, its user or the store name is missing or
        // empty.
        String name = "";
        if (DCApplication.getInstance().getEntity() != null &&
                DCApplication.getInstance().getEntity().getUser() != null &&
                !TextUtils.isEmpty(DCApplication.getInstance().getEntity().getUser().getStore_name())) {

            name = DCApplication.getInstance().getEntity().getUser().getStore_name();
        }
        titleBar.setTitle(name);

        // TYPE_CALENDAR needs no qualifier because this class implements
        // CalendarChooseHolder.OnCalendarChoose, whose nested types are inherited.
        calendarHolder = new CalendarChooseHolder(getActivity(), TYPE_CALENDAR.ENUM_DAY_RANGE);

        calendarHolder.attach(getListView());
        // The holder starts on the same range that is requested at the end of initView.
        calendarHolder.setTimeYMD(startDate, endDate);
        calendarHolder.setOnCalendarChooseListener(this);

        loadSaleData(startDate, endDate);
    }

    private void loadSaleData(String beginDate, String endDate) {
        if (PatchProxy.proxy(new Object[]{beginDate, endDate}, this, changeQuickRedirect, false, 4964, new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A call while the presenter is still requesting is dropped along with its dates.
        // Otherwise a new request object carries the range, and the view is set again before
        // start.
        if (!getShoppeRealSalePresenter().isRequest()) {
            getShoppeRealSalePresenter().setModel(new ShoppeRealSaleRequest2(beginDate, endDate));
            getShoppeRealSalePresenter().setView(this);
            getShoppeRealSalePresenter().start();
        }
    }

    public ShoppeRealSaleContract.ShoppeRealSalePresenter getShoppeRealSalePresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4966, new Class[0],
                ShoppeRealSaleContract.ShoppeRealSalePresenter.class);
        if (result.isSupported) {
            return (ShoppeRealSaleContract.ShoppeRealSalePresenter) result.result;
        }
        // One presenter serves the fragment's lifetime, so isRequest in loadSaleData sees a
        // request that is already running.
        if (presenter == null) {
            presenter = new ShoppeRealSaleContract.ShoppeRealSalePresenter();
        }
        return presenter;
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4965, new Class[]{OnRefreshListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("alexchen", "********format:" + startDate + "  " + endDate);
        loadSaleData(startDate, endDate);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4967, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (calendarHolder != null) {
            // The null check covers a destroy that happens before initView has created the holder.
            calendarHolder.detach(null);
        }
    }

    @Override
    public void error(ShoppeRealSaleContract.ShoppeRealSalePresenter presenter, String msg) {
        if (PatchProxy.proxy(new Object[]{presenter, msg}, this, changeQuickRedirect, false, 4968, new Class[]{ShoppeRealSaleContract.ShoppeRealSalePresenter.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Ends both pull indicators, then empties the list so rows from an earlier range do not
        // stay under the error state.
        getPullView().onRefreshComplete();
        getPullView().onLoadComplete();
        setListData(null);
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public void success(ShoppeRealSaleContract.ShoppeRealSalePresenter presenter, ShoppeRealSaleBean data) {
        if (PatchProxy.proxy(new Object[]{presenter, data}, this, changeQuickRedirect, false, 4969, new Class[]{ShoppeRealSaleContract.ShoppeRealSalePresenter.class, ShoppeRealSaleBean.class},
                Void.TYPE).isSupported) {
            return;
        }
        getPullView().onRefreshComplete();
        getPullView().onLoadComplete();
        // The list is emptied first, so a null result leaves it empty without changing the state
        // view. With data, the rows from getList replace any earlier ones.
        setListData(null);
        if (data != null) {
            mStateViewMgr.showHasData();
            setListData(data.getList());
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 4970, new Class[]{PresenterContract.Presenter.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Passes the pull flag to showLoading with an empty message.
        showLoading(pullToRefresh, "");
        return false;
    }

    /**
     * Dates as yyyy-MM-dd strings. They stay empty until initView fills them, and onRefresh reuses
     * whatever values they hold.
     */
    private String startDate = "";
    private String endDate = "";

    @Override
    public void onCalendarChoose(CalendarChooseHolder holder, CalendarChooseHolder.OnCalendarChoose.TYPE_CALENDAR type, String timeYMD, String timeYM) {
        if (PatchProxy.proxy(new Object[]{holder, type, timeYMD, timeYM}, this, changeQuickRedirect, false, 4971, new Class[]{CalendarChooseHolder.class, CalendarChooseHolder.OnCalendarChoose.TYPE_CALENDAR.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("alexchen", "********format:" + timeYMD + "  " + timeYM);
        // timeYMD becomes the start and timeYM the end. When one arrives empty it copies the
        // other, so a single picked day becomes a one-day range. When both are empty, both stay
        // empty.
        startDate = timeYMD;
        endDate = timeYM;
        if (TextUtils.isEmpty(startDate)) {
            startDate = endDate;
        }
        if (TextUtils.isEmpty(endDate)) {
            endDate = startDate;
        }

        // Going through onRefresh sends the new range by the same path as a pull gesture.
        onRefresh(getPullView());
    }
}

/*
 * Lists store reports page by page for a date range, with two report types whose pages and loaded
 * rows are tracked separately. The header reports date picks and type switches. A new date range
 * drops every type's cache and page, and a type switch shows that type's cached rows again or
 * requests its page. Pull refresh restarts only the current type, and load-more asks for its next
 * page. Each request is built in sendRequest from the current type, its page, the page size and
 * the two dates, and is handed to the one presenter that presenter() creates. The presenter
 * answers through success, empty and error, which update the list, the per-type cache, the header
 * total and the state view.
 */
package cn.fenvonix.dc.ui.shoppe.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeReportListBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.shoppe.ShoppeReportController;
import cn.fenvonix.dc.request.shoppe.ShoppeReportListRequest;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeReportHeader;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeReportItemHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.timechoice.CalendarPickerView;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ShoppeReportFragment extends DCBaseListFragment<ShoppeReportListBean.Report, ShoppeReportItemHolder>
    implements ShoppeReportController.ShoppeReportView, ShoppeReportHeader.OnCalendarChooseListener,
    ShoppeReportHeader.OnReportTypeChooseListener {
    /**
     * Static, so one value serves every instance; each method of this class passes it to
     * PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ShoppeReportHeader mShoppeReportHeader;
    /**
     * Rows asked for per request, shared by every instance because the field is static.
     */
    private static int pageSize = 10;
    /**
     * Both dates are set in initData before the first request. sendRequest formats them with
     * DateUtils2, and a single picked day makes them equal.
     */
    private Date startDate;
    private Date endDate;
    private CalendarDialog mCalendarDialog;
    private CalendarDialog.Builder mCalendarDialogBuilder;
    protected PresenterContract2.Presenter mPresenter = null;
    protected StateViewManager mStateViewMgr;
    /**
     * Selected report type, 1 at start. It also indexes page as reportType - 1, so only 1 and 2
     * fit the two-slot array. Any other value throws ArrayIndexOutOfBoundsException in
     * sendRequest, onLoad, onRefresh or error.
     */
    private int reportType = 1;
    /**
     * Rows already received for each report type in the current date range, kept in arrival order
     * so a type switch can show them again without a request.
     */
    private HashMap<Integer, List<ShoppeReportListBean.Report>> cacheMap
        = new HashMap<>();
    /**
     * Zero-based page number per type: slot 0 for type 1 and slot 1 for type 2. For example, after
     * two load-mores on type 2 its slot holds 2, while type 1 keeps its own value.
     */
    private int[] page = new int[2];

    @Override
    public int getContent() {
        return R.layout.dc_fragment_shoppe_report;
    }

    /**
     * Every row uses the same layout and the same holder class whatever its position.
     */
    @Override
    public int getContentView(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4979,
            new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ShoppeReportItemHolder.getContentView();
    }

    @Override
    public ShoppeReportItemHolder getViewHolder(View view, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false,
            4980, new Class[]{View.class, int.class}, ShoppeReportItemHolder.class);
        if (result.isSupported) {
            return (ShoppeReportItemHolder) result.result;
        }
        return new ShoppeReportItemHolder(getActivity(), view);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4972, new Class[]{},
            Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // The header is built on the fragment's root view, and this fragment receives both its
        // calendar taps and its report-type choices.
        mShoppeReportHeader = new ShoppeReportHeader(getActivity(), getView());
        mShoppeReportHeader.setOnCalendarChooseListener(this);
        mShoppeReportHeader.setOnReportTypeChooseListener(this);
        // success, empty and error use this manager to switch the pull list between the data,
        // empty and error states.
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4973, new Class[]{},
            Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // The range starts on day 1 of the current month at the current time of day and ends now;
        // opened on the 17th, it covers the 1st through the 17th.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startDate = calendar.getTime();
        endDate = Calendar.getInstance().getTime();
        mShoppeReportHeader.setTimeTv(startDate, endDate);
        // presenter() must run before sendRequest. sendRequest reads getPresenter, which returns
        // null until presenter() has created the presenter, and in that case sends nothing.
        presenter();
        sendRequest();
    }

    @Override
    public void onCalendarChoose() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4975, new Class[]{},
            Void.TYPE).isSupported) {
            return;
        }
        // The builder and dialog are made on the first tap and reused afterwards, so later taps
        // show the same dialog.
        if (mCalendarDialog == null) {
            if (mCalendarDialogBuilder == null) {
                mCalendarDialogBuilder = new CalendarDialog.Builder(getActivity());
            }

            // The dialog is created in RANGE mode with an empty list of preselected dates, using
            // the activity's window manager.
            mCalendarDialog = mCalendarDialogBuilder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 4990,
                        new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A single picked day sets start and end to the same date, and the header is
                    // given null as its end.
                    if (date != null) {
                        mShoppeReportHeader.setTimeTv(date, null);

                        startDate = date;
                        endDate = date;
                        reloadData();
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                    if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 4989,
                        new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The parameters shadow the fields, so the fields are reached through
                    // ShoppeReportFragment.this. The range is applied only when both ends are
                    // present.
                    if (startDate != null && endDate != null) {
                        mShoppeReportHeader.setTimeTv(startDate, endDate);
                        ShoppeReportFragment.this.startDate = startDate;
                        ShoppeReportFragment.this.endDate = endDate;
                        reloadData();
                    }

                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null,
                CalendarPickerView.SelectionMode.RANGE, new ArrayList<Date>(), null);

        }

        mCalendarDialog.show();
    }

    @Override
    public void onReportTypeChoose(int reportType) {
        if (PatchProxy.proxy(new Object[]{reportType}, this, changeQuickRedirect, false, 4976, new Class[]{int.class},
            Void.TYPE).isSupported) {
            return;
        }
        // The type is stored first, because sendRequest reads it both for the request's report
        // type and for the page slot.
        this.reportType = reportType;
        clear();
        // A type with a cache entry gets its rows back without a request and keeps its page, so
        // load-more continues after them.
        if (cacheMap.get(reportType) != null) {
            addAll(cacheMap.get(reportType));
        } else {
            presenter();
            sendRequest();
        }
    }

    @Override
    public void onLoad(OnLoadListener<ListView> view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4984, new Class[]{OnLoadListener.class},
            Void.TYPE).isSupported) {
            return;
        }
        // The load indicator is ended at once rather than when the response arrives.
        if (view != null) {
            view.onLoadComplete();
        }
        // The page advances before the request. error() moves it back; an empty result does not.
        page[reportType - 1] += 1;
        presenter();
        sendRequest();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        return false;
    }

    @Override
    public void updateViewAndData(int total, ShoppeReportListBean.Report item, ShoppeReportItemHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(total), item, holder}, this, changeQuickRedirect, false, 4981, new Class[]{Integer.TYPE, ShoppeReportListBean.Report.class, ShoppeReportItemHolder.class},
            Void.TYPE).isSupported) {
            return;
        }
        // Only the item is bound to the holder; total is not used.
        if (holder != null) {
            holder.updateView(item);
        }
    }

    public PresenterContract2.Presenter  presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4977, new Class[0],
            PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }
        // The view is attached once, when the presenter is created.
        if (mPresenter == null) {
            mPresenter = new ShoppeReportController.ShoppeReportPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    /**
     * Returns the presenter without creating it, so the result is null until presenter() has run.
     */
    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    public void sendRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4978, new Class[]{},
            Void.TYPE).isSupported) {
            return;
        }
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter == null) {
            return;
        }
        // A new request is built on each call, so the type, page and dates are read at send time.
        // For example, type 2 on its second page sends page 1 with 10 rows per page.
        ShoppeReportListRequest request = new ShoppeReportListRequest();
        request.setReportType(reportType);
        request.addParams(page[reportType - 1], pageSize, DateUtils2.getStringForDate(startDate), DateUtils2.getStringForDate(endDate));
        presenter.setModel(request);
        presenter.start();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4982, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The refresh indicator is ended at once; success, empty and error end it again.
        if (view != null) {
            view.onRefreshComplete();
        }
        // Only the current type restarts. Its page goes back to 0, the list is emptied and its
        // cached rows are removed while its map entry stays, and other types keep their caches and
        // pages.
        page[reportType - 1] = 0;
        clear();
        if (cacheMap.get(reportType) != null) {
            cacheMap.get(reportType).clear();
        }
        presenter();
        sendRequest();

    }

    /**
     * Runs after either calendar callback has stored new dates.
     */
    private void reloadData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4983, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        cacheMap.clear();
        // all cached report types are dropped, so every type starts again from the first page
        Arrays.fill(page, 0);
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4974, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // A pending request is cancelled only if a presenter was ever created.
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public void empty(ShoppeReportController.ShoppeReportPresenter presenter, String msg) {
        if (PatchProxy.proxy(new Object[]{presenter, msg}, this, changeQuickRedirect, false, 4987, new Class[]{ShoppeReportController.ShoppeReportPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ends the refresh indicator, then shows the empty state even when earlier pages are
        // listed; page and cache are left as they are.
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void error(ShoppeReportController.ShoppeReportPresenter presenter, String msg) {
        if (PatchProxy.proxy(new Object[]{presenter, msg}, this, changeQuickRedirect, false, 4986, new Class[]{ShoppeReportController.ShoppeReportPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // Only a failure on the first page shows the error state. For example, a failed page 0
        // stays 0, while a failed page 3 goes back to 2.
        if (mStateViewMgr != null && page[reportType - 1] == 0) {
            mStateViewMgr.showError();
        }
        // A later page keeps the listed rows and is asked for again by the next load-more.
        if (page[reportType - 1] > 0) {
            page[reportType - 1]--;
        }
    }

    @Override
    public void success(ShoppeReportController.ShoppeReportPresenter presenter, ShoppeReportListBean data) {
        if (PatchProxy.proxy(new Object[]{presenter, data}, this, changeQuickRedirect, false, 4988, new Class[]{ShoppeReportController.ShoppeReportPresenter.class, ShoppeReportListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A null, missing or empty list shows the empty state only when no rows are listed, and
        // leaves the list, the cache and the header total untouched.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            List<ShoppeReportListBean.Report> cached = cacheMap.get(reportType);
            if (mStateViewMgr != null && (cached == null || cached.isEmpty())) {
                mStateViewMgr.showEmpty();
            }
            return;
        } else {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
        }

        // Rows go to the list and to this type's cache in the same order, so switching back to
        // this type later shows what was listed.
        addAll(data.getList());
        if (cacheMap.get(reportType) == null) {
            cacheMap.put(reportType, new ArrayList<ShoppeReportListBean.Report>());
        }
        cacheMap.get(reportType).addAll(data.getList());
        // The header shows the total from the latest non-empty response.
        mShoppeReportHeader.updateView(data.getTotal());
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean loading) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(loading ? (byte) 1 : (byte) 0)}, this,
            changeQuickRedirect, false, 4985, new Class[]{PresenterContract.Presenter.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Passes the flag to showLoading with an empty message.
        showLoading(loading, "");
        return false;
    }
}

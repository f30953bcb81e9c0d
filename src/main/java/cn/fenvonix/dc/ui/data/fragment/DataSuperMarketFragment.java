/*
 * Shows supermarket KPI rows for a date range taken from the activity intent, in day or month
 * mode. initData reads the range and the "data_month" flag before the base setup runs; the flag
 * switches the period code to "3" and the query type to "0". presenter() builds a
 * SuperMarketFetcher, and sendRequest sends a KpiRequest with both dates reformatted to
 * year-month. The fetcher reports back through loading, renderKpiAdapter, empty and error. These
 * close the pull indicator and switch the StateViewManager between the data, empty and error
 * views.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.SuperMarketPresenter;
import cn.fenvonix.dc.request.data.KpiRequest;
import cn.fenvonix.dc.ui.kpi.fragment.KpiBaseFragment;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DataSuperMarketFragment extends KpiBaseFragment implements SuperMarketPresenter.SuperMarketView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String startDate = "";
    private String endDate = "";
    /**
     * Read from the "data_month" extra; it selects the period code, the query type and the
     * fetcher's constructor argument.
     */
    private boolean monthMode = false;
    /**
     * Period code sent with the request: empty in day mode, "3" in month mode.
     */
    private String dateType = "";
    private TextTitleBar titleBarView;
    private String queryType = "1"; //0月 1日
    /**
     * Created in initView over the pull view; each callback null-checks it before use.
     */
    protected StateViewManager mStateViewMgr;


    @Override
    public int getContent() {
        return R.layout.dc_fragment_data_supermarket;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Missing extras leave startDate and endDate null. The empty-string defaults remain only
        // when the intent itself is null.
        if (getActivity().getIntent() != null) {
            monthMode = getActivity().getIntent().getBooleanExtra("data_month", false);
            startDate = getActivity().getIntent().getStringExtra("start_date");
            endDate = getActivity().getIntent().getStringExtra("end_date");
            if (monthMode) {
                dateType = "3";
                queryType = "0";
            }
        }

        titleBarView = new TextTitleBar(getActivity(), findViewById(R.id.dc_title_bar));
        if (titleBarView != null) {
            titleBarView.setTitle(getString(R.string.dc_data_supermarket_title));
        }

        // Called last, so the base setup runs with the intent values and the mode already in
        // place.
        super.initData();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.initView() runs first so that getPullView() can return the pull view the state
        // manager wraps. Load-more is turned off.
        super.initView();
        if(getPullView() != null) {
            getPullView().setLoadEnabled(false);
        }

        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }


    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2388, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Shows the loading indicator, passing along whether the load came from a pull gesture.
        showLoading(pullToRefresh, "");
        return false;
    }

    @Override
    public void renderKpiAdapter(KpiAdapterBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2389, new Class[]{KpiAdapterBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if(getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A non-empty list shows the data view and fills the list, and an empty list shows the
        // empty view. A null bean only stops the pull indicator.
        if (bean != null) {
            if (bean.getList() != null && bean.getList().size() > 0) {
                if (mStateViewMgr != null) {
                    mStateViewMgr.showHasData();
                }
                setListData(bean.getList());
            } else {
                if (mStateViewMgr != null) {
                    mStateViewMgr.showEmpty();
                }
            }
        }
    }

    @Override
    public void empty(SuperMarketPresenter.SuperMarketFetcher presenter, String str) {
        if (PatchProxy.proxy(new Object[]{presenter, str}, this, changeQuickRedirect, false, 2391, new Class[]{SuperMarketPresenter.SuperMarketFetcher.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        Logger.d(getClass().getName(), "empty " + str);
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void error(SuperMarketPresenter.SuperMarketFetcher presenter, String str, boolean isNetworkError) {
        if (PatchProxy.proxy(new Object[]{presenter, str, Byte.valueOf(isNetworkError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2390, new Class[]{SuperMarketPresenter.SuperMarketFetcher.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A network error only shows a toast with the message and keeps the current view; any
        // other error switches to the error view.
        if (isNetworkError) {
            ToastHelper.showToast(getActivity(), str, ToastHelper.WRONG);

        } else {
            if (mStateViewMgr != null) {
                mStateViewMgr.showError();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 2387, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pull indicator stays open until renderKpiAdapter, empty or error closes it.
        sendRequest();
    }

    @Override
    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2382, new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }
        // Builds a new fetcher on each call, with argument 11 in month mode and 10 otherwise, and
        // registers this fragment as its view.
        if (monthMode) {
            mPresenter = new SuperMarketPresenter.SuperMarketFetcher(11);
        } else {
            mPresenter = new SuperMarketPresenter.SuperMarketFetcher(10);
        }
        mPresenter.setView(this);
        return mPresenter;
    }

    @Override
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            // Both dates are passed through DateUtil from yyyy-MM-dd to yyyy-MM form, in month and
            // day mode alike.
            KpiRequest kpiRequest = new KpiRequest(DateUtil.changeDateFormat(startDate, "yyyy-MM-dd", "yyyy-MM"),
                    DateUtil.changeDateFormat(endDate, "yyyy-MM-dd", "yyyy-MM"), dateType, queryType);
            presenter.setModel(kpiRequest);
            presenter.start();
        }
    }

    public void sendRequest(String startDate, String endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 2384, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new range is also written back into the activity intent, so a later initData reads
        // this range instead of the one the screen opened with.
        this.startDate = startDate;
        this.endDate = endDate;
        getActivity().getIntent().putExtra("start_date", startDate);
        getActivity().getIntent().putExtra("end_date", endDate);
        sendRequest();
    }
}

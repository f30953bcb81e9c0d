/*
 * Loads and shows KPI list data for one category chosen from a tab bar, feeding a presenter with a
 * DataCategRequest built from the date range, category code and date type. initData reads the
 * category list, a preselected category and an optional month mode from the host activity's
 * intent, then hands off to the base class. Choosing a tab reloads, while the "total" choice opens
 * CategoryActivity and the result returns through onActivityResult. The presenter reports back
 * through renderKpiAdapter, empty or error, each ending the pull-to-refresh. The category code and
 * dates are mirrored into the activity intent so later reads see the current selection.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.DataCategContract;
import cn.fenvonix.dc.request.data.DataCategRequest;
import cn.fenvonix.dc.ui.header.kpi.CategoryTabTitle;
import cn.fenvonix.dc.ui.kpi.CategoryActivity;
import cn.fenvonix.dc.ui.kpi.fragment.KpiBaseFragment;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.common.log.Logger;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class DataCategFragment extends KpiBaseFragment implements DataCategContract.CategView,
        CategoryTabTitle.OnChooseListener {
    /**
     * Redirect handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request code used both to start CategoryActivity and to recognise its result in
     * onActivityResult.
     */
    private static final int REQUEST_CATEG = 1;
    private CategoryTabTitle titleBar;
    /**
     * Empty until set from the intent in month mode or by sendRequest(String, String); passed
     * as-is into each DataCategRequest.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * Stores the code in the activity intent under "categ_code", the same key initData reads in
     * month mode.
     */
    private void saveCategCode(String categCode) {
        // When PatchProxy reports the call as supported, the redirected code has handled it and
        // this body is skipped; every method below opens with the same check.
        if (PatchProxy.proxy(new Object[]{categCode}, this, changeQuickRedirect, false, 1974,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a null intent is guarded here; getActivity() itself must be non-null.
        if (getActivity().getIntent() != null)
            getActivity().getIntent().putExtra("categ_code", categCode);
    }
    @Override
    public void OnChoose(boolean isTotal, String categCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTotal ? (byte) 1 : (byte) 0), categCode}, this, changeQuickRedirect, false, 1973, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The "total" choice does not load anything; it opens the picker and waits for
        // onActivityResult with REQUEST_CATEG.
        if (isTotal) {
            CategoryActivity.startForResult(getActivity(), REQUEST_CATEG);
            return;
        }
        // Any other tab becomes the current category and is loaded at once; sendRequest also saves
        // it into the intent.
        this.categCode = categCode;
        sendRequest();
    }

    /**
     * Created in initView over the pull view, so it is null before then and each callback checks
     * it.
     */
    protected StateViewManager mStateViewMgr;

    @Override
    public void empty(DataCategContract.CategPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 1978, new Class[]{DataCategContract.CategPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The refresh spinner is ended whether or not data came back.
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        Logger.debug(getClass().getName(), "empty " + message);
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void error(DataCategContract.CategPresenter presenter, String message, boolean needToast) {
        if (PatchProxy.proxy(new Object[]{presenter, message, new Byte(needToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1977, new Class[]{DataCategContract.CategPresenter.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // With needToast the state view is left as it was and only a toast appears; otherwise the
        // error page is shown.
        if (needToast) {
            ToastHelper.showToast(getActivity(), message, ToastHelper.WRONG);
        } else if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public int getContent() {
        // The layout must contain dc_title_bar, which initView wraps.
        return R.layout.dc_fragment_data_categ;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity().getIntent() != null) {
            // The first entry is the default category, e.g. a list [A, B] gives categCode A unless
            // CATE_MODE or month mode overrides it below.
            ArrayList<CategBean> list = getActivity().getIntent().getParcelableArrayListExtra("data_category");
            if (titleBar != null && list != null) {
                titleBar.setData(list);
            }
            if (list != null && list.size() > 0) {
                categCode = list.get(0).getCateg_code();
            }
            // A category passed as CATE_MODE wins over the list default and is marked on the tab
            // bar.
            CategBean categBean = (CategBean) getActivity().getIntent().getSerializableExtra("CATE_MODE");
            if (categBean != null && !TextUtils.isEmpty(categBean.getCateg_code())) {
                titleBar.setSelected(categBean.getCateg_code());
                categCode = categBean.getCateg_code();
            }

            //处理从月度跳转过来
            monthMode = getActivity().getIntent().getBooleanExtra("data_month", false);
            // Month mode overrides everything above: dates and category come from the intent and
            // dateType becomes "0" instead of "1". If "categ_code" is absent categCode becomes
            // null and the check below skips saving it.
            if (monthMode) {
                startDate = getActivity().getIntent().getStringExtra("start_date");
                endDate = getActivity().getIntent().getStringExtra("end_date");

                categCode = getActivity().getIntent().getStringExtra("categ_code");
                dateType = "0";
            }

            if (!TextUtils.isEmpty(categCode)) {
                saveCategCode(categCode);
            }
        }
        // Runs after the fields are set, so the base class sees the final categCode, dates and
        // monthMode.
        super.initData();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // The tab bar wraps the layout's title view and reports choices to OnChoose.
        titleBar = new CategoryTabTitle(getActivity(), findViewById(R.id.dc_title_bar));
        titleBar.setOnChooseListener(this);
        if (getPullView() != null) {
            // Load-more is off; only pull-to-refresh remains, which reloads through onRefresh.
            getPullView().setLoadEnabled(false);
        }
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean loading) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1975, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Shows or hides the indicator with no text and always reports false.
        showLoading(loading, "");
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1971, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Marks the chosen tab here. A tab that gets selected loads its data through OnChoose;
        // otherwise this takes over the categCode and loads that category's data.
        if (requestCode == REQUEST_CATEG && resultCode == getActivity().RESULT_OK) {
            if (data != null) {
                CategBean categBean = (CategBean) data.getSerializableExtra("CATE_MODE");
                if (categBean != null && !TextUtils.isEmpty(categBean.getCateg_code())) {
                    titleBar.setSelected(categBean.getCateg_code());
                    // Picking the category already shown only re-marks the tab; no request is
                    // sent.
                    if (!categBean.getCateg_code().equals(categCode)) {
                        categCode = categBean.getCateg_code();
                        sendRequest();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * Item clicks and long clicks are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    /**
     * Set by initData from "data_month"; presenter() reads it to choose presenter type 9 instead
     * of 8.
     */
    private boolean monthMode = false;
    /**
     * Reruns initData, which reads the activity's current intent rather than the argument.
     */
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1968, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        initData();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 1972, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pull-to-refresh reloads the same category and dates.
        sendRequest();
    }

    /**
     * Defaults: no category and dateType "1"; month mode switches dateType to "0".
     */
    private String categCode = "";
    private String dateType = "1";

    @Override
    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1965, new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }
        // A new presenter is made on each call, type 9 in month mode and 8 otherwise, and this
        // fragment is set as its view so results come back to renderKpiAdapter, empty or error.
        mPresenter = monthMode ? new DataCategContract.CategPresenter(9)
                : new DataCategContract.CategPresenter(8);
        mPresenter.setView(this);
        return mPresenter;
    }

    @Override
    public void renderKpiAdapter(KpiAdapterBean kpiAdapterBean) {
        if (PatchProxy.proxy(new Object[]{kpiAdapterBean}, this, changeQuickRedirect, false, 1976, new Class[]{KpiAdapterBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A null bean leaves the state view untouched; a non-empty list shows data and re-marks
        // the current tab; an empty list shows the empty page.
        if (kpiAdapterBean != null) {
            if (kpiAdapterBean.getList() != null && kpiAdapterBean.getList().size() > 0) {
                if (mStateViewMgr != null) {
                    mStateViewMgr.showHasData();
                }
                setListData(kpiAdapterBean.getList());
                if (!TextUtils.isEmpty(categCode)) titleBar.setSelected(categCode);
            } else {
                if (mStateViewMgr != null) {
                    mStateViewMgr.showEmpty();
                }
            }
        }
    }

    @Override
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Saved first so the intent matches the category being requested.
        saveCategCode(categCode);
        PresenterContract2.Presenter presenter = getPresenter();
        // Nothing is sent when the base class has no presenter.
        if (presenter != null) {
            // Built from the current fields, e.g. in month mode the intent's start and end dates
            // with dateType "0".
            final DataCategRequest request = new DataCategRequest(startDate, endDate, categCode, dateType);
            presenter.setModel(request);
            presenter.start();
        }
    }

    /**
     * Replaces the date range, mirrors it into the intent under the same keys initData reads in
     * month mode, then reloads the current category.
     */
    public void sendRequest(String startDate, String endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 1967, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.startDate = startDate;
        this.endDate = endDate;

        if (getActivity().getIntent() != null) {
            getActivity().getIntent().putExtra("start_date", startDate);
            getActivity().getIntent().putExtra("end_date", endDate);
        }
        sendRequest();
    }
}

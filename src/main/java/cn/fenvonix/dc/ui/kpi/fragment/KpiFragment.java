/*
 * Shows a pull-to-refresh KPI list for the logged-in store and reloads it each time the fragment
 * resumes or the list is pulled. sendRequest gives a fresh KpiRequest to the presenter from
 * getPresenter() and starts it. The presenter answers through renderKpiAdapter, renderNoKpi,
 * error, empty and loading. The first four each complete the pull refresh, then update the date
 * title bar, the list or the state view. The title bar pairs the response timestamp with the store
 * name from the login entity, or an empty name when there is no user.
 */
package cn.fenvonix.dc.ui.kpi.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.mine.LoginBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.kpi.KpiNoKpiContract;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.h.KpiRequest;
import cn.fenvonix.dc.ui.titlebar.TitleBarView;
import cn.fenvonix.dc.ui.header.kpi.DateTitle;
import cn.fenvonix.dc.ui.kpi.RealSaleActivity;
import cn.fenvonix.dc.ui.kpi.SaleRankActivity;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.List;

public class KpiFragment extends KpiBaseFragment implements KpiNoKpiContract.KpiNoKpiView {
    private TitleBarView<DateTitle.DateItem> titleBar;

    @Override
    public void initView() {
        super.initView();
        // titleBar is only created here, and renderNoKpi and renderKpiAdapter call it without a
        // null check, so initView must run before any presenter result arrives.
        titleBar = new DateTitle(getActivity(), findViewById(R.id.dc_title_bar));
        if (getPullView() != null) {
            // Only pull-to-refresh is used, with no paging, and error turns load-more off again.
            getPullView().setLoadEnabled(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        List<KpiAdapterBean.KpiItem> data = getListData();
        // Ignores clicks when there is no data or the position is past the end, for example
        // position 5 on a 5-item list.
        if (data == null || position >= data.size()) {
            return;
        }
        // Type 3 opens SaleRankActivity and type 2 opens RealSaleActivity, while null items and
        // other types do nothing.
        if (data.get(position) != null
                && data.get(position).getType() == 3) {
            SaleRankActivity.start(getActivity());
        } else if (data.get(position) != null
                && data.get(position).getType() == 2) {
            RealSaleActivity.start(getActivity());
        }
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> pullRefresh) {

        setRefresh(true);
        // sendRequest sets the refresh flag again, but only when a presenter exists, so onRefresh
        // sets it first either way.
        sendRequest();

    }

    @Override
    public void sendRequest() {
        PresenterContract2.Presenter prsetener = getPresenter();
        if (prsetener != null) {
            setRefresh(true);
            // Each call builds a new request model rather than reusing the last one.
            prsetener.setModel(new KpiRequest());
            prsetener.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning from either detail screen fetches fresh data.
        sendRequest();
    }

    @Override
    public PresenterContract2.Presenter presenter() {
        // The presenter is created and bound to this view only once, and the argument 1 is passed
        // through unchanged.
        if (mPresenter == null) {
            mPresenter = new KpiNoKpiContract.KpiNoKpiPresenter(1);
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    @Override
    public void renderNoKpi(KpiBean bean) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (bean != null) {
            // The server message is shown as an error toast, but the title bar is still updated so
            // the date and store stay visible, and the list is left untouched.
            ToastHelper.showToast(getActivity(), bean.getMessage(),
                    ToastHelper.WRONG);
            DateTitle.DateItem item = new DateTitle.DateItem();
            item.setTimestamp(bean.getTimestamp());
            LoginBean loginBean = LoginManager.getInstance().getLoginEntity();
            item.setName(loginBean != null && loginBean.getUser() != null ? loginBean
                    .getUser().getStore_name() : "");
            titleBar.setData(item);
        }

    }

    @Override
    public void renderKpiAdapter(KpiAdapterBean bean) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (bean != null) {
            // A non-empty list shows the data state, the title and the rows. An empty or null list
            // only shows the empty state, so the title and rows keep their previous values.
            if (bean.getList() != null && bean.getList().size() > 0) {
                if (mStateViewMgr != null) {
                    mStateViewMgr.showHasData();
                }
                DateTitle.DateItem item = new DateTitle.DateItem();
                item.setTimestamp(bean.getTimestamp());
                LoginBean loginBean = LoginManager.getInstance()
                        .getLoginEntity();
                item.setName(loginBean != null && loginBean.getUser() != null ? loginBean
                        .getUser().getStore_name() : "");
                titleBar.setData(item);
                setListData(bean.getList());
            } else {
                if (mStateViewMgr != null) {
                    mStateViewMgr.showEmpty();
                }
            }
        }

    }

    @Override
    public void error(KpiNoKpiContract.KpiNoKpiPresenter presenter, String error, boolean toast) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().setLoadEnabled(false);
        }
        // With toast set, the current content stays and only a message appears; otherwise the
        // whole area switches to the error state.
        if (toast) {
            ToastHelper.showToast(getActivity(), error, ToastHelper.WRONG);
        } else {
            if (mStateViewMgr != null) {
                mStateViewMgr.showError();
            }
        }
    }

    @Override
    public void empty(KpiNoKpiContract.KpiNoKpiPresenter presenter, String error) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        Logger.debug(getClass().getName(), "empty " + error);
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isRefresh) {
        showLoading(isRefresh, "");
        // Returns false after showing the loader, and the presenter decides what that value means.
        return false;
    }

}

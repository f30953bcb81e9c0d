/*
 * Drives the data home tab, which is a list of KPI items. Each resume or pull-to-refresh builds a
 * new CalendarRequest and starts an IndexPresenter, which is created once. The presenter answers
 * through one of four callbacks: renderKpiAdapter, empty, error or renderNoKpi. Each callback
 * first ends the pull-refresh indicator, then shows the rows, the empty state, the error state or
 * a toast. Tapping a row checks the item's type and may open a detail activity. The presenter
 * field and the state view manager come from the base class, and the callbacks share them.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataIndexBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.IndexContract;
import cn.fenvonix.dc.request.data.CalendarRequest;
import cn.fenvonix.dc.ui.data.DataCouponRainbowHomePhoneActivity;
import cn.fenvonix.dc.ui.data.DataPassengerFlowActivity;
import cn.fenvonix.dc.ui.data.DataSuperMarketActivity;
import cn.fenvonix.dc.ui.kpi.fragment.KpiBaseFragment;
import cn.fenvonix.dc.ui.titlebar.TitleBarView;
import cn.fenvonix.dc.ui.titlebar.variant.NoBackTitleBar;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.List;

public class DataMainFragment extends KpiBaseFragment implements IndexContract.IndexView {
    /**
     * Built in initView around the R.id.dc_title_bar view; it holds only the title string.
     */
    private TitleBarView<String> titleBar;

    @Override
    public void empty(IndexContract.IndexPresenter presenter, String message) {
        // Ending the refresh before changing state means the pull indicator never stays spinning
        // behind the empty page.
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }

        Logger.debug(getClass().getName(), "empty " + message);
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void error(IndexContract.IndexPresenter presenter, String msg, boolean isNeedToast) {
        // presenter.getModel() is read without a null check, so this relies on sendRequest having
        // set a model before start().
        Logger.debug(getClass().getName(), "cancel1:" + presenter.getModel().isCancel());
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        Logger.debug(getClass().getName(), "cancel2:" + presenter.getModel().isCancel());
        // The flag picks one outcome: true shows only a toast and leaves the current state view as
        // it is, while false swaps in the error page with no toast.
        if (isNeedToast) {
            ToastHelper.showToast(getActivity(), msg, ToastHelper.WRONG);
        } else {
            if (mStateViewMgr != null) {
                mStateViewMgr.showError();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = new NoBackTitleBar(getActivity(), findViewById(R.id.dc_title_bar));
        titleBar.setData(getString(R.string.dc_main_data));

        if (getPullView() != null) {
            // Load-more is switched off, so pull-to-refresh is the only gesture that reloads.
            getPullView().setLoadEnabled(false);
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        showLoading(isLoading, "");
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each matching branch returns, so the first type that matches wins. A null item, a
        // position at or past the list size, or an unlisted type does nothing.
        List<KpiAdapterBean.KpiItem> kpiItems = getListData();
        if (kpiItems != null && position < kpiItems.size()) {
            // Items of type 12 and 10 open nothing
            if (kpiItems.get(position) != null && kpiItems.get(position).getType() == 12) {
                return;
            }

            if (kpiItems.get(position) != null && kpiItems.get(position).getType() == 10) {
                return;
            }

            if (kpiItems.get(position) != null && kpiItems.get(position).getType() == 13) {
                // 超市
                DataSuperMarketActivity.start(getActivity(), false);
                return;
            }

            if (kpiItems.get(position) != null && kpiItems.get(position).getType() == 11) {
                // For example, a type-11 item with typeForHlj 2 starts
                // DataCouponRainbowHomePhoneActivity with 2. Any typeForHlj other than 1, 2 or 3
                // opens nothing, but the method still returns.
                int typeForHlj = kpiItems.get(position).getTypeForHlj();
                if (typeForHlj == 1) {
                    DataCouponRainbowHomePhoneActivity.start(getActivity(), 1);
                } else if (typeForHlj == 3) {
                    DataCouponRainbowHomePhoneActivity.start(getActivity(), 3);
                } else if (typeForHlj == 2) {
                    DataCouponRainbowHomePhoneActivity.start(getActivity(), 2);
                }
                return;
            }

            if (kpiItems.get(position) != null && kpiItems.get(position).getType() == 14) {
                //客流量
                DataPassengerFlowActivity.start(getActivity());
                return;
            }

        }
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        sendRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data reloads every time the fragment comes back to the foreground, including on
        // return from the detail activities opened by onItemClick.
        sendRequest();
    }

    @Override
    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            // The presenter is created only on the first call and bound to this view, so later
            // calls reuse the same instance and its callbacks.
            mPresenter = new IndexContract.IndexPresenter(6);
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    @Override
    public void renderKpiAdapter(KpiAdapterBean model) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }

        // A null model changes nothing but the refresh indicator. A non-empty list switches to the
        // data state before its rows are set, and a null or empty list shows the empty page.
        if (model != null) {
            if (model.getList() != null && model.getList().size() > 0) {
                if (mStateViewMgr != null) {
                    mStateViewMgr.showHasData();
                }
                setListData(model.getList());
            } else {
                if (mStateViewMgr != null) {
                    mStateViewMgr.showEmpty();
                }
            }
        }
    }

    @Override
    public void renderNoKpi(DataIndexBean model) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        Logger.debug(getClass().getName(), "cancel1:" + getPresenter().getModel().isCancel());
        if (model != null) {
            // Used when the server answers without KPI content; its message is shown as an error
            // toast.
            ToastHelper.showToast(getActivity(), model.getMessage(), ToastHelper.WRONG);
        }
    }

    @Override
    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            // A new request is built for every send and bound to the host activity. The cast means
            // the host must be a DCBaseActivity, or this throws ClassCastException.
            presenter.setModel(new CalendarRequest((DCBaseActivity) getActivity()));
            presenter.start();
        }
    }
}

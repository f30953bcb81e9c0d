/*
 * Shows the tracking steps for one sub-order in a pull-to-refresh list with a header. The
 * sub-order number arrives as an intent extra through start. Each load creates the lazily built
 * presenter if needed, gives it a new request carrying that number, and starts it. The presenter
 * reports back through error, empty or success, and each of these ends the refresh and switches
 * the state view. A successful response appends its items to the list and also passes the whole
 * bean to the header.
 */
package cn.fenvonix.dc.ui.shoppe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.shoppe.LogisticsInfoBean;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.shoppe.LogisticsContract;
import cn.fenvonix.dc.request.shoppe.LogisticsInfoRequest;
import cn.fenvonix.dc.ui.shoppe.holder.ExpressItemHolder;
import cn.fenvonix.dc.ui.shoppe.holder.LogisticsInfoHeader;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

/**
 * 物流信息页面
 */

public class LogisticsInfoActivity extends DCBaseListActivity<LogisticsInfoBean.Info, ExpressItemHolder>
        implements LogisticsContract.LogisticsView {

    private TextTitleBar titleBar = null;
    /**
     * Header view attached to the list, which shows the bean's summary above the tracking items.
     */
    private LogisticsInfoHeader infoAdapter;
    protected PresenterContract2.Presenter mPresenter = null;
    protected StateViewManager mStateViewMgr;
    /**
     * Sub-order number read from the intent. Every request sends it as its only parameter.
     */
    private String orderSubNo;

    public static void start(Context context, String orderSubNo) {
        Intent intent = new Intent(context, LogisticsInfoActivity.class);
        intent.putExtra("orderSubNo", orderSubNo);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // The title bar is created in initView, so setting the title here relies on initView
        // having already run.
        orderSubNo = getIntent().getStringExtra("orderSubNo");
        // sendRequest does nothing without a presenter, so presenter() must be called first. The
        // same pairing appears in onLoad and onRefresh.
        presenter();
        sendRequest();
        titleBar.setTitle(getString(R.string.dc_logistics_info));
    }

    @Override
    public void initView() {
        super.initView();
        infoAdapter = new LogisticsInfoHeader(this);
        infoAdapter.attach(getListView());
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        // Load-more is turned off, which leaves pull-to-refresh as the usual way to reload.
        getPullView().setLoadEnabled(false);
        mStateViewMgr = new StateViewManager(this, getPullView());
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_order_store_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the header from the list and cancels any request still running, so no callback
        // reaches a destroyed activity.
        infoAdapter.detach(getListView());
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    // 填充Item布局
    @Override
    public void updateViewAndData(int position, LogisticsInfoBean.Info info, ExpressItemHolder holder) {
        if (holder != null) {
            // Passes the item count so the holder knows where this row sits in the list.
            holder.updateView(info, position, getListData().size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    @Override
    public ExpressItemHolder getViewHolder(View convertView, int viewType) {
        return new ExpressItemHolder(this, convertView);
    }

    @Override
    public int getContentView(int viewType) {
        return ExpressItemHolder.getContentView();
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> l, View v, int position, long id) {
        return false;
    }

    @Override
    public void onLoad(OnLoadListener<ListView> pullView) {
        if (pullView != null) {
            pullView.onLoadComplete();
        }
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> pullView) {
        if (pullView != null) {
            pullView.onRefreshComplete();
        }
        // Clears the current items before re-requesting, because success appends with addAll and
        // would otherwise repeat entries.
        clear();
        presenter();
        sendRequest();
    }

    /**
     * presenter
     *
     * @return presenter
     */
    public PresenterContract2.Presenter presenter() {
        if (mPresenter != null) {
            return mPresenter;
        }
        mPresenter = new LogisticsContract.LogisticsPresenter();
        mPresenter.setView(this);
        return mPresenter;
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void error(LogisticsContract.LogisticsPresenter presenter, String message) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
        ToastHelper.showToast(this, message, ToastHelper.WRONG);
    }

    @Override
    public void empty(LogisticsContract.LogisticsPresenter presenter, String msg) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
        ToastHelper.showToast(this, msg, ToastHelper.WRONG);
    }

    @Override
    public void success(LogisticsContract.LogisticsPresenter presenter, LogisticsInfoBean info) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A null bean, a code other than REQ_SUCCESS, or null data all show the empty state and
        // return without changing the list or the header.
        if (info == null || info.getCode() != BaseBean.REQ_SUCCESS || info.getData() == null) {//无快递数据
            if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }
            return;
        } else {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
        }
        addAll(info.getData());
        infoAdapter.updateView(info);
    }

    /**
     * Builds a new request on every call, so each reload sends the current orderSubNo.
     */
    public void sendRequest() {
        PresenterContract2.Presenter p = getPresenter();
        if (p != null) {
            LogisticsInfoRequest logisticsInfoRequest = new LogisticsInfoRequest();
            logisticsInfoRequest.addParams(orderSubNo);
            p.setModel(logisticsInfoRequest);
            p.start();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean start) {
        // Shows the loading indicator while start is true and hides it otherwise, with no message
        // text.
        showLoading(start, "");
        return false;
    }
}

/*
 * Shows a voucher's detail from a bean passed in the Intent and lets the user mark the voucher as
 * checked. initData turns the bean into a single goods row plus a header view, and shows the check
 * button only when is_verify is not 1. Tapping the button creates the presenter and sends a check
 * request built from the bean's convert id and view. A successful response updates the same bean
 * in place and redraws the header instead of reloading anything. Pull refresh and load are
 * disabled, and their callbacks do nothing.
 */
package cn.fenvonix.dc.ui.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.order.OrderCheckBean;
import cn.fenvonix.dc.bean.order.OrderPrintsDetaileBean;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.order.OrderCheckController;
import cn.fenvonix.dc.request.order.OrderCheckRequest;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.order.detail.PrintsGoodsHolder;
import cn.fenvonix.dc.ui.order.detail.PrintsDetailsHeader;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 核销卷详情
 */
public class OrderPrintsDetaileActivity extends DCBaseListActivity<OrderPrintsDetaileBean.Goods, PrintsGoodsHolder> implements OrderCheckController.OrderCheckView {
    private TextTitleBar titleBar = null;
    private PresenterContract2.Presenter presenter = null;
    private PrintsDetailsHeader printsInfoView;
    private StateViewManager stateViewMgr;
    private TextView checkView;
    private TextView hasCheckView;
    /**
     * Shared by initData, sendRequest and success; success changes its data so the header reflects
     * the check without a new request.
     */
    private OrderPrintsDetaileBean printsBean;

    /**
     * The bean is the only data source; a null bean leads to the error state in initData.
     */
    public static void start(Context mContext, OrderPrintsDetaileBean detaileBean) {
        Intent intent = new Intent(mContext, OrderPrintsDetaileActivity.class);
        intent.putExtra("bean", detaileBean);
        mContext.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_order_prints_detail;
    }

    @Override
    public void initView() {
        super.initView();
        printsInfoView = new PrintsDetailsHeader(this);
        printsInfoView.attach(getListView());
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        stateViewMgr = new StateViewManager(this, getPullView());
        checkView = (TextView) findViewById(R.id.dc_check_tv);
        hasCheckView = (TextView) findViewById(R.id.dc_has_check_tv);
        // Both gestures are off, matching the empty onLoad and onRefresh below.
        getPullView().setLoadEnabled(false);
        getPullView().setRefreshEnable(false);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle(getString(R.string.dc_prints_order_detaile));
        printsBean = (OrderPrintsDetaileBean) getIntent().getSerializableExtra("bean");
        if (printsBean != null && printsBean.getData() != null) {
            if (stateViewMgr != null)
                stateViewMgr.showHasData();
            // Builds one Goods from the product image and name, so the list always has exactly one
            // row.
            List<OrderPrintsDetaileBean.Goods> data = new ArrayList<>();
            OrderPrintsDetaileBean.Goods goods = new OrderPrintsDetaileBean.Goods();
            goods.setGift_pic(printsBean.getData().getProduct_image());
            goods.setGift_title(printsBean.getData().getProduct_name());
            data.add(goods);
            addAll(data);
            printsInfoView.updateView(printsBean.getData());
            // An is_verify of 1 hides the button with INVISIBLE, which keeps its layout space; any
            // other value shows it and wires the click.
            if (printsBean.getData().getIs_verify() == 1) {
                checkView.setVisibility(View.INVISIBLE);
            } else {
                checkView.setVisibility(View.VISIBLE);
                checkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // presenter() must run first, because sendRequest uses getPresenter(),
                        // which is null until the presenter is created.
                        presenter();
                        sendRequest();
                    }
                });
            }
        } else {
            if (stateViewMgr != null)
                stateViewMgr.showError();
        }


    }

    @Override
    public PrintsGoodsHolder getViewHolder(View itemView, int position) {
        return new PrintsGoodsHolder(this, itemView);
    }

    @Override
    public int getContentView(int type) {
        return PrintsGoodsHolder.getContentView();
    }
    @Override
    public void updateViewAndData(int position, OrderPrintsDetaileBean.Goods object, PrintsGoodsHolder holder) {
        if (holder != null)
            holder.updateView(object);
    }

    @Override
    public void onLoad(OnLoadListener<ListView> pullRefreshBase) {

    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> pullRefreshBase) {
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    public PresenterContract2.Presenter getPresenter() {
        return presenter;
    }

    public PresenterContract2.Presenter presenter() {
        if (presenter == null) {
            presenter = new OrderCheckController.OrderCheckPresenter();
            presenter.setView(this);
        }
        return presenter;
    }

    public void sendRequest() {
        // Without data there is no convert id to send, so the check is skipped.
        if (printsBean == null || printsBean.getData() == null)
            return;
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            // The request carries the voucher's convert id and the bean's view value.
            OrderCheckRequest checkRequest = new OrderCheckRequest(printsBean.getData().getConvert_id(), printsBean.getView());
            presenter.setModel(checkRequest);
            presenter.start();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        showLoading(pullToRefresh, "");
        return false;
    }

    @Override
    public void success(OrderCheckController.OrderCheckPresenter presenter, OrderCheckBean bean) {
        // A null response is ignored silently; a non-success code toasts the server message and
        // leaves the button visible, so the user can tap it again.
        if (bean != null) {
            if (bean.getCode() == BaseBean.REQ_SUCCESS) {
                if (printsBean != null) {
                    // Only the local copy changes, for example is_verify 0 becomes 1 with the
                    // returned check time, and the button is then hidden.
                    printsBean.getData().setIs_verify(1);
                    printsBean.getData().setCheck_time(bean.getCheck_time());
                    printsInfoView.updateView(printsBean.getData());
                    checkView.setVisibility(View.INVISIBLE);
                }
            } else {
                ToastHelper.showToast(getApplicationContext(), bean.getMessage(), ToastHelper.WRONG);
            }

        }

    }

    @Override
    public void error(OrderCheckController.OrderCheckPresenter presenter, String msg) {
        // Only a toast is shown; the state view and the button stay as they were, so the check can
        // be retried.
        ToastHelper.showToast(getApplicationContext(), msg, ToastHelper.WRONG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the header attached in initView; the presenter is null unless the check button
        // was tapped.
        printsInfoView.detach(getListView());
        if (presenter != null)
            presenter.cancel();
    }
}

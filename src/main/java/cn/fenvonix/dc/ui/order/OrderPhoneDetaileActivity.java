/*
 * Shows one order's goods list together with a header view, a footer view and a bottom action bar.
 * The data comes either from a bean carried in the launching Intent (the scan path) or from a
 * detail request sent through a lazily created presenter. initData relies on initView having
 * already built the attached views and the state manager. The presenter callbacks end the pull
 * state, switch the state view and push the bean into the list and all three attached views. The
 * bottom bar can reload the page or close it with a refresh result, and onDestroy detaches the
 * views and cancels the presenter.
 */
package cn.fenvonix.dc.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.order.OrderPhoneDetaileBean;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.order.PhoneDetailController;
import cn.fenvonix.dc.request.order.OrderPhoneDetailRequest;
import cn.fenvonix.dc.ui.aftersales.dialog.AftersaleHintsDialog;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.order.detail.OrderDetailBottomBar;
import cn.fenvonix.dc.ui.order.detail.OrderPhoneFooter;
import cn.fenvonix.dc.ui.order.detail.GoodsItemView;
import cn.fenvonix.dc.ui.order.detail.PhoneDetailsHeader;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

/**
 * 订单手机详情
 */
public class OrderPhoneDetaileActivity extends DCBaseListActivity<OrderPhoneDetaileBean.Goods, GoodsItemView> implements
        PhoneDetailController.PhoneDetailView {

    /**
     * When the "from" extra equals this value, initData shows the bean from the Intent instead of
     * sending a request; any other value, including the default 0, sends a request.
     */
    public static final int TYPE_FROM_SCAN = 0x1;

    private TextTitleBar titleBar = null;
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Fixed order type sent together with orderId as the two parameters of every detail request.
     */
    private String orderType = "2";
    private String orderId;
    private int from = 0;
    private PhoneDetailsHeader infoView;
    private OrderPhoneFooter headerView;
    /**
     * Created with the activity, so it already exists when initView sets its listener and attaches
     * it.
     */
    private OrderDetailBottomBar actionBar = new OrderDetailBottomBar();
    private ViewGroup manageLayout;
    private ViewGroup bottomLayout;
    protected StateViewManager mStateViewMgr;

    /**
     * Puts the order id, origin and bean into the Intent extras; the bean is read back with
     * getSerializableExtra, and only when from equals TYPE_FROM_SCAN.
     */
    public static void start(Context mContext, String order, int from, OrderPhoneDetaileBean bean) {
        Intent intent = new Intent(mContext, OrderPhoneDetaileActivity.class);
        intent.putExtra("orderId", order);
        intent.putExtra("from", from);
        intent.putExtra("bean", bean);
        mContext.startActivity(intent);
    }

    /**
     * Opens for a result with from fixed to 0, so the screen always requests its data; the caller
     * gets "refresh"=true with RESULT_OK when the bottom bar reports type 1.
     */
    public static void start(Activity mContext, String order, int requestCode) {
        Intent intent = new Intent(mContext, OrderPhoneDetaileActivity.class);
        intent.putExtra("orderId", order);
        intent.putExtra("from", 0);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_order_phone_detail;
    }

    @Override
    public void initView() {
        super.initView();
        infoView = new PhoneDetailsHeader(this);
        infoView.attach(getListView());
        headerView = new OrderPhoneFooter(this);
        headerView.attach(getListView());
        // Type 2 reloads through onRefresh, which clears the list first; type 1 returns a refresh
        // result and finishes; any other type is ignored.
        actionBar.setListener(new OrderDetailBottomBar.OnCheckListener() {
            @Override
            public void OnCheck(int type) {
                if(type==2){
                    // reload the order details
                    onRefresh(getPullView());
                }else if(type==1){
                    // close and ask the caller to refresh
                    Intent intent = new Intent();
                    intent.putExtra("refresh",true);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        // Pull gestures are turned off, so a reload happens only through the bottom bar calling
        // onRefresh.
        getPullView().setLoadEnabled(false);
        getPullView().setRefreshEnable(false);
        mStateViewMgr = new StateViewManager(this, getPullView());
        bottomLayout = (ViewGroup)findViewById(R.id.dc_order_details_bottom_layout);
        manageLayout = (ViewGroup) findViewById(R.id.order_manage);
        // Both layouts must be looked up before the bar attaches to them.
        actionBar.attach(this,bottomLayout,manageLayout);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("orderId");
        from = getIntent().getIntExtra("from", 0);
        if (from == TYPE_FROM_SCAN) {
            OrderPhoneDetaileBean bean = (OrderPhoneDetaileBean) getIntent().getSerializableExtra("bean");
            // A missing bean or missing data shows the error state, and no request is sent as a
            // fallback.
            if (bean != null && bean.getData() != null) {
                addAll(bean.getData().getGoods());
                infoView.updateView(bean.getData());
                headerView.updateView(bean);
                actionBar.updateView(bean);
                if(mStateViewMgr!=null){
                    mStateViewMgr.showHasData();
                }
                // A non-empty top_err_msg is shown in a dialog that its own button dismisses.
                if(!TextUtils.isEmpty(bean.getData().getTop_err_msg())){
                    final AftersaleHintsDialog dialog = new AftersaleHintsDialog(this);
                    dialog.setmImageId(R.mipmap.dc_ptr_prompt);
                    dialog.setmTitleString(R.string.dc_reminder);
                    dialog.setContent(bean.getData().getTop_err_msg());
                    dialog.setmOkBuString(R.string.dc_got_it);
                    dialog.setmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else {
                if(mStateViewMgr!=null){
                    mStateViewMgr.showError();
                }
            }
        } else {
            // presenter() must come first, because sendRequest reads getPresenter(), which stays
            // null until presenter() has created it; without this call nothing would be sent.
            presenter();
            sendRequest();
        }
        titleBar.setTitle(getString(R.string.dc_order_detaile));
    }

    @Override
    public GoodsItemView getViewHolder(View itemView, int position) {
        return new GoodsItemView(this, itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, and getContentView ignores the type it is given.
        return -1;
    }

    @Override
    public int getContentView(int type) {
        return GoodsItemView.getContentView();
    }

    @Override
    public void updateViewAndData(int position, OrderPhoneDetaileBean.Goods object, GoodsItemView holder) {
        if (holder != null)
            holder.updateView(object);
    }

    @Override
    public void onLoad(OnLoadListener<ListView> pullRefreshBase) {
        // Ends the load indicator at once, then requests again without clearing, so success
        // appends the goods to the rows already shown.
        if (pullRefreshBase != null) {
            pullRefreshBase.onLoadComplete();
        }

        presenter();
        sendRequest();

    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> pullRefreshBase) {
        if (pullRefreshBase != null)
            pullRefreshBase.onRefreshComplete();
        // Clearing before the request makes the addAll in success replace the goods instead of
        // appending to them.
        clear();
        presenter();
        sendRequest();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * Creates the presenter once, binds it to this view and reuses it for every later request.
     */
    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new PhoneDetailController.PhoneDetailPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            OrderPhoneDetailRequest detailRequest = new OrderPhoneDetailRequest();
            // String concatenation turns a null orderId into the text "null" rather than passing
            // null.
            detailRequest.addParams(orderId + "", orderType + "");
            presenter.setModel(detailRequest);
            presenter.start();
            actionBar.refund("");
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        // Shows the loading indicator with an empty message.
        showLoading(pullToRefresh, "");
        return false;
    }

    @Override
    public void success(PhoneDetailController.PhoneDetailPresenter presenter, OrderPhoneDetaileBean bean) {
        if (getPullView() != null)
            getPullView().onRefreshComplete();

        // Goods are added only when the bean and its data are non-null and the code equals
        // REQ_SUCCESS; any other response shows the empty state.
        if (bean != null && bean.getData() != null && bean.getCode() == BaseBean.REQ_SUCCESS) {
            if(null != mStateViewMgr)
                mStateViewMgr.showHasData();
            addAll(bean.getData().getGoods());
            infoView.updateView(bean.getData());
            headerView.updateView(bean);
            actionBar.updateView(bean);

        } else {
            if(null != mStateViewMgr)
                mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void error(PhoneDetailController.PhoneDetailPresenter presenter, String msg) {
        if (getPullView() != null)
            getPullView().onRefreshComplete();
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
        ToastHelper.showToast(this, msg, ToastHelper.WRONG);
    }

    @Override
    public void empty(PhoneDetailController.PhoneDetailPresenter presenter, String msg) {
        if (getPullView() != null)
            getPullView().onRefreshComplete();
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
        ToastHelper.showToast(this, msg, ToastHelper.WRONG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the bottom bar so it can handle screens it started itself.
        if(actionBar != null){
            actionBar.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the views attached in initView; the presenter exists only if a request was
        // made, hence the null check.
        infoView.detach(getListView());
        headerView.detach(getListView());
        actionBar.detach();
        if(mPresenter != null)
            mPresenter.cancel();
    }
}

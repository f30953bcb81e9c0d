/*
 * Shows one group-buy order in a list and lets staff either confirm pickup or print a receipt.
 * start launches it with an order number, initView reads that number back, and initData starts the
 * detail request. successDetail fills the list with the same bean once per goods item plus a top
 * row and a bottom row, and it sets the button label from the order status and flags. On a click,
 * status 1015 asks for confirmation and then verifies the order, which reloads details on success.
 * Status 1012 prints over Bluetooth, fetching print data first if none is cached. Each presenter
 * is created on first use, and onDestroy cancels any whose request is still running.
 */
package cn.fenvonix.dc.ui.groupon;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.groupon.GrouponDetailBean;
import cn.fenvonix.dc.bridge.app.DCBaseRecyclerActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.groupon.GrouponPrintCallbacks;
import cn.fenvonix.dc.controller.groupon.GrouponReceiptPrinter;
import cn.fenvonix.dc.request.base.BaseRequest;
import cn.fenvonix.dc.request.groupon.DetailRequest;
import cn.fenvonix.dc.request.groupon.PrintDataRequest;
import cn.fenvonix.dc.request.groupon.VerifyRequest;
import cn.fenvonix.dc.ui.groupon.holder.BottomViewHolder;
import cn.fenvonix.dc.ui.groupon.holder.GoodsViewHolder;
import cn.fenvonix.dc.ui.groupon.holder.GrouponViewHolder;
import cn.fenvonix.dc.ui.groupon.holder.TopViewHolder;
import cn.fenvonix.dc.ui.mine.CommonAlertDialog;
import cn.fenvonix.dc.ui.order.SearchDeviceActivity;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/****************************************************
 * 描述 团购用券信息
 ****************************************************/
public class GrouponDetailActivity extends DCBaseRecyclerActivity<GrouponDetailBean, GrouponViewHolder> implements GrouponPrintCallbacks.DetailView, BtPrintManager.PrintConnectListener {

    /**
     * These view types tie together getItemViewType, getContentView and getViewHolder; all three
     * must agree on them.
     */
    private final int TYPE_TOP = 1;
    private final int TYPE_GOODS = 2;
    private final int TYPE_BOTTOM = 3;

    private TextTitleBar titleBar;
    private Button verifyButton;

    private GrouponPrintCallbacks.DetailPresenter detailController;
    private GrouponPrintCallbacks.VerifyPresenter verifyController;
    private GrouponPrintCallbacks.PrintDataPresenter printController;

    private String orderNo;
    private GrouponDetailBean detailBean;
    private GrouponDetailBean printBean;

    protected StateViewManager mStateViewMgr;
    /**
     * Every entry is the same bean; a row's position, not its entry, decides what it shows.
     */
    private List<GrouponDetailBean> items = new ArrayList<>();

    /**
     * The extra key must match the one initView reads, or the activity finishes on open.
     */
    public static void start(Context context, String order) {
        Intent intent = new Intent(context, GrouponDetailActivity.class);
        intent.putExtra("ORDER_NO", order);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_groupon_detail;
    }

    @Override
    public int getContentView(int viewType) {
        switch (viewType) {
            case TYPE_TOP:
                return R.layout.dc_groupon_detail_top;
            case TYPE_GOODS:
                return R.layout.dc_groupon_detail_goods;
            case TYPE_BOTTOM:
                return R.layout.dc_groupon_detail_bottom;
            default:
                // getItemViewType only returns the three constants, so this branch is not reached
                // from that method.
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 goods, items holds 5 entries: position 0 is the top row, position 4 the bottom
        // row, and positions 1 to 3 are goods rows.
        if (position == 0) {
            return TYPE_TOP;
        } else if (position == items.size() - 1) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_GOODS;
        }
    }

    @Override
    public GrouponViewHolder getViewHolder(View contentView, int viewType) {
        switch (viewType) {
            case TYPE_TOP:
                return new TopViewHolder(contentView);
            case TYPE_GOODS:
                return new GoodsViewHolder(contentView);
            case TYPE_BOTTOM:
                return new BottomViewHolder(contentView);
        }
        return null;
    }

    @Override
    public void updateViewAndData(int position, GrouponDetailBean bean, GrouponViewHolder viewHolder) {
        // Goods rows index the item list at position - 1, so position 1 shows item 0; top and
        // bottom rows receive the whole bean.
        viewHolder.setViewData(viewHolder instanceof GoodsViewHolder ? bean.getData().getItemList().get(position - 1) : bean, position);
    }


    @Override
    public void initData() {
        titleBar.setTitle(getString(R.string.dc_title_pickup_title));
        detailController = new GrouponPrintCallbacks.DetailPresenter();
        detailController.setView(this);
        DetailRequest request = new DetailRequest(orderNo);
        detailController.setModel(request);
        // The result arrives in successDetail, and a failure arrives in fail with a DetailRequest.
        detailController.start();
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        verifyButton = (Button) findViewById(R.id.dc_verify_btn);
        getListView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Loading more is turned off, so only pull-to-refresh, through onRefresh, reloads the
        // details.
        getPullView().setLoadEnabled(false);
        mStateViewMgr = new StateViewManager(this, getPullView());
        orderNo = getIntent().getStringExtra("ORDER_NO");
        // An order number that is missing or empty ends the activity, since every request here
        // needs it.
        if (TextUtils.isEmpty(orderNo)) {
            finish();
        }
    }

    @Override
    public void initListener() {
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing until details have loaded, or after a load has delivered a
                // null bean.
                if (detailBean == null || detailBean.getData() == null) {
                    return;
                }
                // order status that allows verification
                if (detailBean.getData().getOrderStatus() == 1015) {
                    final CommonAlertDialog dialog = new CommonAlertDialog(GrouponDetailActivity.this);
                    dialog.setTitleStr(R.string.dc_tip);  //设置标题内容
                    dialog.setContent(R.string.dc_verify_tips);  //设置提示信息
                    dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });  //设定取消按钮点击处理
                    dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // The presenter and its request are built once, with the order number
                            // and the logged-in user's username, and are restarted on later
                            // confirmations.
                            if (verifyController == null) {
                                verifyController = new GrouponPrintCallbacks.VerifyPresenter();
                                verifyController.setView(GrouponDetailActivity.this);
                                VerifyRequest request = new VerifyRequest(orderNo, DCApplication.getInstance().getEntity().getUser().getUsername());
                                verifyController.setModel(request);
                            }
                            verifyController.start();

                        }
                    });  //点击确定按钮处理
                    dialog.show();
                } else if (detailBean.getData().getOrderStatus() == 1012) {
                    // order status that allows printing the ticket
                    if (printBean != null) {
                        GrouponReceiptPrinter print = new GrouponReceiptPrinter();
                        print.setPrintData(printBean);
                        // With no printer connected, the device search screen opens and nothing is
                        // queued; the user has to press again after connecting.
                        if (BtPrintManager.getQueue().isConnect()) {
                            BtPrintManager.getQueue().add(GrouponDetailActivity.this, print.getData(GrouponDetailActivity.this), GrouponDetailActivity.this);
                        } else {
                            SearchDeviceActivity.start(GrouponDetailActivity.this);
                        }
                    } else {
                        // The fetched data goes to successPrintData, which prints it right away.
                        if (printController == null) {
                            printController = new GrouponPrintCallbacks.PrintDataPresenter();
                            printController.setView(GrouponDetailActivity.this);
                            PrintDataRequest request = new PrintDataRequest(orderNo);
                            printController.setModel(request);
                        }
                        printController.start();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isEmpty) {
        return false;
    }

    @Override
    public void onLoad(OnLoadListener onLoadListener) {

    }

    @Override
    public void onRefresh(OnRefreshListener onRefreshListener) {
        if (detailController != null) {
            detailController.start();
        }
    }

    @Override
    public void fail(BaseRequest request, String msg, int code) {


        if (request instanceof VerifyRequest) {
            // For code 25318 the server message appears in a dialog, and the method returns before
            // the toast; other verify failures, and all other failures, show the toast.
            if (code == 25318) {
                final CommonAlertDialog dialog = new CommonAlertDialog(this);
                dialog.setTitleStr(R.string.dc_tip);  //设置标题内容
                dialog.setContent(msg);  //设置提示信息
                dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });  //设定取消按钮点击处理
                dialog.show();
                return;
            }
        } else if (request instanceof DetailRequest) {
            // A failed detail load hides the button, stops the refresh spinner and switches to the
            // error state.
            verifyButton.setVisibility(View.GONE);
            getPullView().onRefreshComplete();
            mStateViewMgr.showError();
        }
        ToastHelper.showToast(this, msg, ToastHelper.WRONG);
    }

    @Override
    public void successDetail(GrouponDetailBean rb) {
        detailBean = rb;
        // Clearing first keeps a refresh from appending rows to the old ones.
        items.clear();
        getPullView().onRefreshComplete();
        // If rb is null, items is emptied but setListData is not called, so the list, button and
        // state view keep their earlier state while clicks are ignored.
        if (rb != null) {
            mStateViewMgr.showHasData();
            // One row per goods item plus top and bottom; 3 items give 5 rows.
            int size = rb.getData().getItemList().size() + 2;
            for (int i = 0; i < size; i++) {
                items.add(detailBean);
            }
            // Print is checked first, and each label needs both its flag and its status; the click
            // handler checks only the status.
            if (rb.getData().isShowPrint() && rb.getData().getOrderStatus() == 1012 ) {
                verifyButton.setVisibility(View.VISIBLE);
                verifyButton.setText(R.string.dc_order_print_ticket);
            } else if (rb.getData().isShowVerification() && rb.getData().getOrderStatus() == 1015){
                verifyButton.setVisibility(View.VISIBLE);
                verifyButton.setText(R.string.dc_verify_pick_up);
            }else{
                verifyButton.setVisibility(View.GONE);
            }
            setListData(items);
        }
    }

    @Override
    public void onDestroy() {
        // Only presenters with a request in flight are cancelled; idle ones are left alone.
        if (detailController != null && detailController.isRequest()) {
            detailController.cancel();
            detailController = null;
        }
        if (printController != null && printController.isRequest()) {
            printController.cancel();
            printController = null;
        }
        if (verifyController != null && verifyController.isRequest()) {
            verifyController.cancel();
            verifyController = null;
        }
        super.onDestroy();
    }

    @Override
    public void successPrintData(GrouponDetailBean rb) {
        // Keeping the bean lets later clicks print without another request.
        printBean = rb;
        GrouponReceiptPrinter print = new GrouponReceiptPrinter();
        print.setPrintData(rb);
        if (BtPrintManager.getQueue().isConnect()) {
            BtPrintManager.getQueue().add(this, print.getData(this), this);
        } else {
            SearchDeviceActivity.start(this);
        }
    }

    @Override
    public void successVerify(BaseBean rb) {
        ToastHelper.showToast(this, "核销成功", ToastHelper.DETERMINE);
        // Reloading picks up the order's new status, which reruns successDetail and updates the
        // button.
        detailController.start();
    }

    @Override
    public void onPrintConnectMessage(int state, int message) {
        // STATE_LOST disconnects the printer and then shows the failure toast. Any other state
        // shows the toast only when message is MSG_PRINT_FAILED, and is silent otherwise.
        if (state == BtPrintManager.STATE_LOST) {
            BtPrintManager.getQueue().disconnect();
        } else if (message != BtPrintManager.MSG_PRINT_FAILED) {
            return;
        }
        ToastHelper.showToast(this, "打印失败!", ToastHelper.WRONG);
    }
}

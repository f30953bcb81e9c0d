/*
 * Builds and fills the header of the invoice order detail list and sends the invoice request.
 * attach inflates the head layout into a ListView header and binds its views; updateView then
 * shows one of three states from the order data: an input form when an invoice is needed but not
 * printed, the printed heading and content, or neither. The form's content picker and submit
 * button feed selectedTitle and the typed heading into an InvoiceModifyRequest run by a BaseTask,
 * whose callbacks come back to loading and success here.
 */
package cn.fenvonix.dc.ui.invoice.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.invoice.InvoiceOrderDetaileBean;
import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.invoice.BaseContract.BaseTask;
import cn.fenvonix.dc.controller.invoice.BaseContract.BaseView;
import cn.fenvonix.dc.request.g.InvoiceModifyRequest;

/**
 * Header of the order detail list with the invoice state and the order facts. As a BaseView it
 * takes task callbacks, which cast mContext to BaseActivity, so the context must be one.
 */
public class InvoiceHeadHolder implements BaseView {
    private TextView stateTv;//开票状态
    private TextView orderStateTv;//订单状态
    private TextView titleTv;//发票抬头
    private TextView contentTv;//发票内容
    private TextView orderNoTv;//订单号
    private TextView orderTimeTv;//下单时间
    private TextView consigneeTv;//收货人
    private TextView phoneTv;//联系电话
    private TextView addressTv;//收货地址
    private TextView storeTv;//店铺名

    /**
     * Holds the last label picked in the content dialog; it is sent as the invoice content and
     * keeps its value when the dialog is opened again.
     */
    private String selectedTitle;//用户选择时的文本
    private Button submitBt;//申请开票（提交）
    private LinearLayout alreadyLl;//已经开票的布局
    private LinearLayout noInvoiceLl;//未开票的布局
    private EditText titleEt;//输入发票抬头
    private RelativeLayout contentRl;//选择发票内容
    private View itemView;//顶部的View
    protected Context mContext;

    /**
     * With this constructor no views are bound until attach runs, so updateView must not be called
     * before it.
     */
    public InvoiceHeadHolder(Context context) {
        this.mContext = context;
    }

    public InvoiceHeadHolder(Context context, View headView) {
        this.mContext = context;
        this.itemView = headView;
        bindViews(itemView);
    }

    /**
     * 绑定顶部View
     */
    private void bindViews(View view) {
        stateTv = (TextView) view.findViewById(R.id.dc_invoice_state_tv);
        orderStateTv = (TextView) view.findViewById(R.id.dc_order_state_tv);
        titleTv = (TextView) view.findViewById(R.id.dc_invoice_title_tv);
        contentTv = (TextView) view.findViewById(R.id.dc_invoice_content_tv);
        orderNoTv = (TextView) view.findViewById(R.id.dc_order_no_tv);
        orderTimeTv = (TextView) view.findViewById(R.id.dc_order_time_tv);
        consigneeTv = (TextView) view.findViewById(R.id.dc_order_name_tv);
        phoneTv = (TextView) view.findViewById(R.id.dc_order_phone_tv);
        addressTv = (TextView) view.findViewById(R.id.dc_order_address_tv);
        storeTv = (TextView) view.findViewById(R.id.dc_order_store_tv);
        alreadyLl = (LinearLayout) view.findViewById(R.id.dc_invoice_already_ll);
        noInvoiceLl = (LinearLayout) view.findViewById(R.id.dc_invoice_no_ll);
        titleEt = (EditText) view.findViewById(R.id.dc_invoice_title_et);
        contentRl = (RelativeLayout) view.findViewById(R.id.dc_invoice_content_rl);
        submitBt = (Button) view.findViewById(R.id.dc_invoice_bt);
    }

    /**
     * 顶部布局ID
     */
    public static int getContentView() {
        return R.layout.dc_invoice_item_order_details_head;
    }

    /**
     * 添加顶部View
     */
    public void attach(ListView listView) {
        if (listView != null) {
            //屏蔽系统自带的分割线
            listView.setHeaderDividersEnabled(false);
            // Selects the first list item below the headers.
            listView.setSelectionAfterHeaderView();
            // An earlier header is removed before a new one is inflated, so repeated attach calls
            // leave a single header.
            if (itemView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(itemView);
            }
            itemView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            // From API 19 a header may be added after an adapter is set; on older versions
            // addHeaderView has to come before setAdapter, so the branches below take the adapter
            // off, add the header and put the same adapter back.
            if (Build.VERSION.SDK_INT >= 19) {
                listView.addHeaderView(itemView);
                listView.setHeaderDividersEnabled(false);
            } else if (listView instanceof ExpandableListView) {
                ExpandableListView elv = (ExpandableListView) listView;
                ExpandableListAdapter adapter = elv.getExpandableListAdapter();
                // The cast selects ExpandableListView's own setAdapter overload, since the
                // inherited ListAdapter version throws on this class.
                elv.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(itemView);
                listView.setHeaderDividersEnabled(false);
                elv.setAdapter(adapter);
            } else {
                ListAdapter adapter = listView.getAdapter();
                listView.setAdapter(null);
                listView.addHeaderView(itemView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(adapter);
            }
            // Binding runs after the header is in the list so the fields point into the view
            // actually shown.
            bindViews(itemView);
        }

    }

    /**
     * 移除顶部信息View
     */
    public void detach(ListView listView) {
        if (itemView != null && listView != null) {
            int headViewCount = listView.getHeaderViewsCount();
            if (headViewCount > 0) {
                listView.removeHeaderView(itemView);
            }
        }
    }

    /**
     * 设置顶部信息数据
     */
    public void updateView(InvoiceOrderDetaileBean invoiceOrderDetaileBean) {
        // Labels offered by the content picker; the chosen one is copied into selectedTitle.
        final String[] items = new String[]{"商品明细", "办公用品", "日用品", "食品", "服装", "礼品", "文具", "劳保用品", "体育用品", "清洁用品"};
        if (invoiceOrderDetaileBean.getData() != null) {
            InvoiceOrderDetaileBean.OrderDetaileData mData = invoiceOrderDetaileBean.getData();
            // The invoice part is shown only when is_need_invoice is 1 and the status code equals
            // "0420"; every other case goes to the branch that hides it.
            if (mData.getIs_need_invoice() == 1 && mData.getStatus_total().equals("0420")) {
                // Any is_invoice_printed value other than 0 counts as printed and takes the else
                // branch.
                if (mData.getIs_invoice_printed() == 0) {//未开票
                    noInvoiceLl.setVisibility(View.VISIBLE);
                    alreadyLl.setVisibility(View.GONE);
                    stateTv.setText(mContext.getString(R.string.dc_no_invoice));
                    contentRl.setOnClickListener(new View.OnClickListener() {//弹出选择框
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(mContext).setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the index of the tapped row, so tapping the fourth
                                    // row stores items[3], 食品.
                                    selectedTitle = items[which];
                                }
                            }).create().show();
                        }
                    });

                    submitBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends the order's sub-number (the screen's "orderId"), the typed
                            // heading and the picked content; success(...) takes the answer.
                            InvoiceModifyRequest request = new InvoiceModifyRequest();
                            request.addParams(((BaseActivity) mContext).getIntent().getStringExtra("orderId"),
                                    titleEt.getText().toString(), selectedTitle);
                            // The task reports back to this holder as its view and runs the
                            // request as its model, so setView and setModel must come before
                            // start.
                            BaseTask task = new BaseTask();
                            task.setView(InvoiceHeadHolder.this);
                            task.setModel(request);
                            task.start();
                        }
                    });
                } else {//已开发票
                    noInvoiceLl.setVisibility(View.GONE);
                    alreadyLl.setVisibility(View.VISIBLE);
                    stateTv.setText(mContext.getString(R.string.dc_have_invoice));
                    titleTv.setText(mData.getInvoice_head());
                    contentTv.setText(mData.getInvoice_content());
                }
            } else {
                // Hiding stateTv as well leaves only the order facts below visible in the header.
                stateTv.setVisibility(View.GONE);
                //不需开票
                noInvoiceLl.setVisibility(View.GONE);
                alreadyLl.setVisibility(View.GONE);
            }
            // These order facts are filled in every case once data is present.
            orderStateTv.setText(mData.getStatus_name());//订单状态
            orderNoTv.setText(mData.getTrade_no());//订单号
            orderTimeTv.setText(mData.getUpdated_at());//下单时间
            consigneeTv.setText(mData.getConsignee_name());//联系人
            phoneTv.setText(mData.getMobile_phone_number());//联系电话
            addressTv.setText(mData.getAddress_detail());//收货地址
            // The store name comes from the signed-in user held by the application, not from the
            // order bean.
            storeTv.setText(DCApplication.getInstance().getEntity().getUser().getStore_name());
        }
    }

    /**
     * Shows or hides the host activity's loading indicator as the task starts and ends, with an
     * empty message.
     */
    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean start) {
        ((BaseActivity) mContext).showLoading(start, "");
        return false;
    }

    @Override
    public void success(BaseTask task, BaseBean data) {
        // On REQ_SUCCESS the host activity is finished and a success toast shown; any other code
        // keeps the screen open and shows a failure toast.
        if (data.getCode() == BaseBean.REQ_SUCCESS) {
            ((BaseActivity) mContext).finish();
            Toast.makeText(mContext, "开票成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "开票失败！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Empty and error results do nothing, so the screen stays as it is without a message.
     */
    @Override
    public void empty(BaseTask task, String msg) {

    }

    @Override
    public void error(BaseTask task, String msg) {

    }
}

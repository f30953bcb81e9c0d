/*
 * Fills the footer of a store order detail list with rows for payment, discount, invoice, order
 * number, times and logistics. A holder is either built around an existing footer view, or built
 * with only a context and then given a ListView through attach, which inflates a fresh footer,
 * adds it and looks up its views. detach removes that footer again. updateView reads only
 * info.getData() and the sub-order number passed to it. It relies on initViews having run, because
 * every view field stays null until then.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderDetaileBean;
import cn.fenvonix.dc.ui.shoppe.LogisticsInfoActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderDetailFootHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext;
    private View footView;

    private TextView disbursementsTv;
    private TextView creationTimeTv;
    private TextView deliveryModeTv;
    private TextView discountTv;
    private TextView invoiceInfoTv;
    private TextView orderNoTv;
    private TextView transactionNoTv;
    private TextView transactionTimeTv;
    private TextView paymentMethodTv;
    private TextView viewLogisticsTv;
    private RelativeLayout integralDeductionLayout;
    private TextView integralDeductionTv;
    private TextView goodsTotalTv1;
    private TextView goodsTotalTv2;
    private RelativeLayout logisticsLayout;
    private RelativeLayout goodsTotalLayout;
    /**
     * Leaves every view field null, so attach must be called before updateView.
     */
    public OrderDetailFootHolder(Context context) {
        mContext = context;
    }

    /**
     * Uses the caller's view as the footer; a later attach removes that view from the list before
     * adding a freshly inflated one.
     */
    public OrderDetailFootHolder(Context context, View itemView) {
        mContext = context;
        footView = itemView;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 5045, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        disbursementsTv = itemView.findViewById(R.id.dc_order_disbursements_tv);
        discountTv = itemView.findViewById(R.id.dc_order_details_preferential_code_reduction_tv);
        deliveryModeTv = itemView.findViewById(R.id.dc_order_details_delivery_mode_tv);
        invoiceInfoTv = itemView.findViewById(R.id.dc_order_details_invoice_info_tv);
        orderNoTv = itemView.findViewById(R.id.dc_order_details_order_no_tv);
        transactionNoTv = itemView.findViewById(R.id.dc_order_details_transaction_no_tv);
        creationTimeTv = itemView.findViewById(R.id.dc_order_details_creation_time_tv);
        transactionTimeTv = itemView.findViewById(R.id.dc_order_details_transaction_time_tv);
        viewLogisticsTv = itemView.findViewById(R.id.dc_shoppe_order_details_view_logistics_tv);
        paymentMethodTv = itemView.findViewById(R.id.dc_order_details_payment_method_tv);
        integralDeductionLayout = itemView.findViewById(R.id.dc_integral_deduction_rl);
        integralDeductionTv = itemView.findViewById(R.id.dc_integral_deduction_tv);
        goodsTotalTv1 = itemView.findViewById(R.id.dc_order_manage_goods_total_tv1);
        goodsTotalTv2 = itemView.findViewById(R.id.dc_order_manage_goods_total_tv2);
        logisticsLayout=itemView.findViewById(R.id.dc_shoppe_order_details_view_logistics_rl);
        goodsTotalLayout=itemView.findViewById(R.id.dc_order_manage_goods_total_rl);
    }

    public static int getContentView() {
        return R.layout.dc_shoppe_item_order_details_foot;
    }


    public void attach(final ListView list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5042, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null) {
            list.setFooterDividersEnabled(false);
            // Removing the previous footer first keeps repeated attach calls from stacking several
            // footers in the list.
            if (null != footView) {
                list.removeFooterView(footView);
            }
            // With a null root the view comes back unattached and the third argument has no
            // effect. addFooterView places it, and initViews must then run so that the fields
            // point into this new instance instead of the old one.
            footView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            list.addFooterView(footView);
            initViews(footView);
        }
    }

    public void detach(final ListView list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5043, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the footer only when the list reports at least one footer. The holder keeps its
        // footView reference, so a later attach removes it again before re-adding.
        if (null != footView && null != list && list.getFooterViewsCount() > 0) {
            list.removeFooterView(footView);
        }
    }

    public void updateView(ShoppeOrderDetaileBean info, String orderSubNo) {
        if (PatchProxy.proxy(new Object[]{info, orderSubNo}, this, changeQuickRedirect, false, 5044, new Class[]{ShoppeOrderDetaileBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The goods-total strip that this layout shares is hidden in the detail footer on every
        // call.
        goodsTotalLayout.setVisibility(View.GONE);


        // The score amount must be empty or parse as a double, or parseDouble throws
        // NumberFormatException. For example, "0" gives 0.0 and hides the row, while "12.5" shows
        // the row with the text 12.5.
        if(!TextUtils.isEmpty(info.getData().getScore_pay_amount())&&Double.parseDouble(info.getData().getScore_pay_amount())>0){
            integralDeductionLayout.setVisibility(View.VISIBLE);
            integralDeductionTv.setText(info.getData().getScore_pay_amount());


        }else{
            integralDeductionLayout.setVisibility(View.GONE);
        }

        paymentMethodTv.setText(info.getData().getPay_way());
        // Amounts are shown as the currency string followed by the raw server text: a total of
        // "99.00" becomes the symbol plus 99.00, with no number formatting applied.
        disbursementsTv.setText(mContext.getString(R.string.dc_rmb_symbol) + info.getData().getTotal_pay_amount());
        discountTv.setText(mContext.getString(R.string.dc_save) + mContext.getString(R.string.dc_rmb_symbol) + info.getData().getTotal_discount());
        deliveryModeTv.setText(info.getData().getDistribute_type_name());
        // getNeed_invoice must not return null, since equals is called on it. Any value other than
        // "0" or "1" leaves the invoice text as the layout or an earlier call set it.
        if (info.getData().getNeed_invoice().equals("0")) {
            invoiceInfoTv.setText(mContext.getString(R.string.dc_no_invoice));
        } else if (info.getData().getNeed_invoice().equals("1")) {
            invoiceInfoTv.setText(mContext.getString(R.string.dc_have_invoice));
        }
        // Each of the next four rows is shown only when its value is non-empty. It then reads as a
        // label, a full-width colon and the raw value, and an empty or null value hides the row.
        if (!TextUtils.isEmpty(info.getData().getOrder_sub_no())) {
            orderNoTv.setVisibility(View.VISIBLE);
            orderNoTv.setText(mContext.getString(R.string.dc_order_no)+"："+info.getData().getOrder_sub_no());
        } else {
            orderNoTv.setVisibility(View.GONE);
        }

        // The view field named for the transaction number shows the update time, and the
        // creation-time view below shows the payment time.
        if (!TextUtils.isEmpty(info.getData().getUpdated_at())) {
            transactionNoTv.setVisibility(View.VISIBLE);
            transactionNoTv.setText(mContext.getString(R.string.dc_order_time)+"："+info.getData().getUpdated_at());
        } else {
            transactionNoTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.getData().getPay_time())) {
            creationTimeTv.setVisibility(View.VISIBLE);
            creationTimeTv.setText(mContext.getString(R.string.dc_order_payment_time)+"："+info.getData().getPay_time());
        } else {
            creationTimeTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getData().getFinish_time())) {
            transactionTimeTv.setVisibility(View.VISIBLE);
            transactionTimeTv.setText(mContext.getString(R.string.dc_order_closing_time)+"："+info.getData().getFinish_time());
        } else {
            transactionTimeTv.setVisibility(View.GONE);
        }
        // The logistics entry is shown for status 0170, or for 0180 when the logistics route is available
        if(("0170".equals(info.getData().getStatus_total())||("0180".equals(info.getData().getStatus_total())&&(DCApplication.getInstance().hasRoutes("dc.shopped.logistics"))))){
            logisticsLayout.setVisibility(View.VISIBLE);
            // Each visible bind replaces any earlier listener. The listener opens the logistics
            // screen with the orderSubNo argument, not with the sub-order number inside info.
            viewLogisticsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5046, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogisticsInfoActivity.start(mContext,orderSubNo);
                }
            });
        }else{
            // An earlier listener stays on viewLogisticsTv, but it cannot be tapped while the row
            // is gone.
            logisticsLayout.setVisibility(View.GONE);
        }




    }
}

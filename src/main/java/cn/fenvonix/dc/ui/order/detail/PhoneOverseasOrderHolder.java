/*
 * RecyclerView holder for a phone or overseas order row. The constructor caches the row's views.
 * updateView fills in the store name, the status, the labelled check code and check time, the item
 * count with a unit suffix, and three amounts prefixed by the currency token through
 * NumberFormatter. It then sets a row click that opens OrderPhoneDetaileActivity with the order
 * number and the fixed value 65281.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderPhoneAndOverseasListBean;
import cn.fenvonix.dc.ui.order.OrderPhoneDetaileActivity;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

public class PhoneOverseasOrderHolder extends RecyclerView.ViewHolder {
    public static int getContentView() {
        return R.layout.dc_order_item_manage_phone_and_overseas;
    }

    private Activity activity;
    private Context context;
    /**
     * This field and the inherited ViewHolder itemView refer to the same view, because the
     * constructor passes it to super.
     */
    private View itemView;
    private ImageView storeImage;
    private TextView storeName;
    private TextView statusView;

    private TextView verifyCodeView;
    private TextView verifyTimeView;
    private TextView totalNumView;
    private TextView discountView;
    private TextView integralAmountView;
    private TextView totalPayView;

    public PhoneOverseasOrderHolder(Activity activity, Context context, View itemView) {
        super(itemView);
        this.activity = activity;
        this.context = context;
        this.itemView = itemView;
        this.storeImage = (ImageView) itemView.findViewById(R.id.dc_order_manage_store_iv);
        this.storeName = (TextView) itemView.findViewById(R.id.dc_order_manage_store_tv);
        this.statusView = (TextView) itemView.findViewById(R.id.dc_order_manage_state_tv);

        this.verifyCodeView = (TextView) itemView.findViewById(R.id.dc_order_manage_verification_tv);
        this.verifyTimeView = (TextView) itemView.findViewById(R.id.dc_order_manage_verification_time_tv);
        this.totalNumView = (TextView) itemView.findViewById(R.id.dc_total_goods_num_tv);
        this.discountView = (TextView) itemView.findViewById(R.id.dc_total_discount_tv);
        this.integralAmountView = (TextView) itemView.findViewById(R.id.dc_score_pay_amount_tv);
        this.totalPayView = (TextView) itemView.findViewById(R.id.dc_total_pay_amount_tv);

    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(final OrderPhoneAndOverseasListBean.OrderList orderList) {

        // With a null orderList, no text is written. A recycled row keeps the texts from its
        // previous bind.
        if (orderList != null) {
            storeName.setText(orderList.getStore_name());
            statusView.setText(orderList.getStatus_name());
            // The label and the value are joined by a colon. A check code of 1234 shows as the
            // label, then ":1234".
            verifyCodeView.setText(context.getString(R.string.dc_order_chack_code) + ":" + orderList.getCheck_code());
            verifyTimeView.setText(context.getString(R.string.dc_order_chack_time) + ":" + orderList.getCheck_time());
            // The count comes first and the unit string is appended. For example, 3 becomes 3
            // followed by the piece unit.
            totalNumView.setText(orderList.getTotal_sale_num() + context.getString(R.string.dc_piece));
            // The third argument is true for the discount and points amounts and false for the
            // total payment. How the flag changes the output is decided inside NumberFormatter.
            discountView.setText(NumberFormatter.getSubStr(context.getString(R.string.dc_token_yuan), orderList.getTotal_discount(), true));
            integralAmountView.setText(NumberFormatter.getSubStr(context.getString(R.string.dc_token_yuan), orderList.getTotal_pay_integral_amount(), true));
            totalPayView.setText(NumberFormatter.getSubStr(context.getString(R.string.dc_token_yuan), orderList.getTotal_pay_amount(), false));
        }


        // The listener is set even when orderList is null. Tapping a row with a null orderList
        // does nothing.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty order number also makes the tap do nothing, so the detail screen
                // always receives a non-empty order number.
                if (orderList != null && !TextUtils.isEmpty(orderList.getOrder_no())) {
                    OrderPhoneDetaileActivity.start(activity, orderList.getOrder_no(), 65281);
                }
            }
        });

    }


}

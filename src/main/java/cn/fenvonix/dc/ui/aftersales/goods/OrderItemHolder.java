/*
 * Binds one row of the after-sale order list. The constructor looks up a corner image and nine
 * text views inside a view inflated from getContentView(). updateView copies the order's store,
 * service number, status, type, channel, creation time, return method and refund amount into them.
 * It sets the corner image from the speedy flag.
 */
package cn.fenvonix.dc.ui.aftersales.goods;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderListBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

/**
 * 售后单列表holder
 */

public class OrderItemHolder {

    private View itemView;
    private ImageView cornerIv;
    private TextView storeTv;
    private TextView orderNoTv;
    private TextView orderStatusTv;
    private TextView aftersaleTypeTv;
    private TextView applicationTimeTv;
    private TextView refundAmountTv;
    private TextView channelTv;
    private TextView returnModeTv;

    private Context context;

    public OrderItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        cornerIv = (ImageView) itemView.findViewById(R.id.dc_corner_iv);
        storeTv = (TextView) itemView.findViewById(R.id.dc_store_tv);
        orderNoTv = (TextView) itemView.findViewById(R.id.dc_order_no_tv);
        orderStatusTv = (TextView) itemView.findViewById(R.id.dc_order_status_tv);
        aftersaleTypeTv = (TextView) itemView.findViewById(R.id.dc_order_aftersale_type_tv);
        applicationTimeTv = (TextView) itemView.findViewById(R.id.dc_application_time_tv);
        refundAmountTv = (TextView) itemView.findViewById(R.id.dc_refund_amount_tv);
        channelTv = (TextView) itemView.findViewById(R.id.dc_after_sale_channel_tv);
        returnModeTv = (TextView) itemView.findViewById(R.id.dc_return_mode_of_goods_tv);
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public static int getContentView() {
        return R.layout.dc_aftersale_item_order;
    }


    /**
     * A null order leaves the row unchanged, including any values from an earlier bind.
     */
    public void updateView(AftersaleOrderListBean.Order order) {
        if (null != order) {

            // Only a speedy value of 0 gets the dc_ptr_bg_up corner; every other value gets
            // dc_ptr_bg2_up.
            if (order.getSpeedy() == 0) {
                // 普通退单
                cornerIv.setImageResource(R.mipmap.dc_ptr_bg_up);
            } else {
                // 急速退款
                cornerIv.setImageResource(R.mipmap.dc_ptr_bg2_up);
            }
            storeTv.setText(order.getStore_name());
            orderNoTv.setText(String.format(context.getString(R.string.dc_after_sale_single_number), order.getService_no()));
            orderStatusTv.setText(order.getStatus_name());
            aftersaleTypeTv.setText(order.getOrder_type_name());
            channelTv.setText(order.getService_channel_type());
            applicationTimeTv.setText(order.getCreated_at());

            returnModeTv.setText(order.getProduct_return_method_name());
            // The dc_token_yuan text is joined as a string with the refund amount, after the
            // amount is turned into text and passed through NumberFormatter.subZeroAndDot.
            refundAmountTv.setText(context.getText(R.string.dc_token_yuan) + NumberFormatter.subZeroAndDot(order.getRefund_amount() + ""));
        }
    }
}

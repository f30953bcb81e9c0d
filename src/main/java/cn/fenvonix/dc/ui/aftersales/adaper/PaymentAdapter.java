/*
 * Lists the payment methods of an after-sale order receipt in a RecyclerView, one row per payment
 * with its method name and amount. setData copies the payments in and redraws, and
 * onBindViewHolder reads the payment at the bound position.
 */
package cn.fenvonix.dc.ui.aftersales.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderSmallTicketBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式
 */

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {
    private List<AftersaleOrderSmallTicketBean.Payment> payments = new ArrayList<>();
    private Context context;

    public PaymentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        AftersaleOrderSmallTicketBean.Payment payment = payments.get(position);
        holder.payWay.setText(payment.getPay_way());
        // The amount is converted to a string, formatted by NumberFormatter.subZeroAndDot and
        // prefixed with the currency symbol string resource.
        holder.payAmount.setText(context.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(payment.getPay_amount() + ""));
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Every row inflates the same payment layout, and the second argument is not read.
        return new PaymentViewHolder(LayoutInflater.from(context).inflate(R.layout.dc_aftersale_order_item_ticket_payments, parent, false));
    }

    class PaymentViewHolder extends RecyclerView.ViewHolder {
        TextView payWay;
        TextView payAmount;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            payWay = (TextView) itemView.findViewById(R.id.dc_pay_way_tv);
            payAmount = (TextView) itemView.findViewById(R.id.dc_pay_amount_tv);
        }
    }

    /**
     * Clears the adapter's list, copies in the given payments and asks RecyclerView to rebind all
     * rows.
     */
    public void setData(List<AftersaleOrderSmallTicketBean.Payment> payment) {
        if (payments == null) payments = new ArrayList<>();
        payments.clear();
        payments.addAll(payment);
        notifyDataSetChanged();
    }
}

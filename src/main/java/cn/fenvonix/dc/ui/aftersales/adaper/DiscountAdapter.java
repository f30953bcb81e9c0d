/*
 * Lists the discount lines of an after-sale order receipt in a RecyclerView. setData copies a list
 * of discounts in and redraws everything. onCreateViewHolder inflates one row layout, and
 * onBindViewHolder fills its name, amount and two optional reference lines from the discount at
 * that position.
 */
package cn.fenvonix.dc.ui.aftersales.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderTicketDiscountBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠明细
 */

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.DiscountViewHolder> {
    private List<AftersaleOrderTicketDiscountBean.Discount> discounts = new ArrayList<>();
    private Context context;

    public DiscountAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return discounts.size();
    }

    @Override
    public void onBindViewHolder(DiscountViewHolder holder, int position) {
        AftersaleOrderTicketDiscountBean.Discount discount = discounts.get(position);
        holder.name.setText(discount.getDiscount_name());
        // The amount text joins the minus-token string, the currency symbol string and the raw
        // discount amount, in that order. Unlike the other receipt adapters, this amount is not
        // passed through NumberFormatter.
        holder.amount.setText(context.getString(R.string.dc_token_minus) + context.getString(R.string.dc_rmb_symbol) + discount.getDiscount_amount());
        // Each optional line is hidden when its value is null or empty and shown otherwise. Both
        // branches set visibility, so a recycled row never keeps the previous item's state.
        if (!TextUtils.isEmpty(discount.getDiscount_refer())) {
            holder.refer.setVisibility(View.VISIBLE);
            holder.refer.setText(discount.getDiscount_refer());
        } else {
            holder.refer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(discount.getDiscount_refer_info())) {
            holder.referInfo.setVisibility(View.VISIBLE);
            holder.referInfo.setText(discount.getDiscount_refer_info());
        } else {
            holder.referInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // All rows share one layout, and the second argument is not read.
        return new DiscountViewHolder(LayoutInflater.from(context).inflate(R.layout.dc_aftersale_order_item_ticket_dialog, parent, false));
    }

    /**
     * Looks up the row's four text views once, when the row is inflated.
     */
    class DiscountViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView amount;
        TextView refer;
        TextView referInfo;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.dc_discount_name_tv);
            amount = (TextView) itemView.findViewById(R.id.dc_discount_amount__tv);
            refer = (TextView) itemView.findViewById(R.id.dc_discount_refer__tv);
            referInfo = (TextView) itemView.findViewById(R.id.dc_discount_refer_info__tv);
        }
    }

    /**
     * Copies the given elements into the adapter's list, replacing the old ones, then rebinds all
     * rows.
     */
    public void setData(List<AftersaleOrderTicketDiscountBean.Discount> discount) {
        if (discounts == null) {
            discounts = new ArrayList<>();
        }
        discounts.clear();
        discounts.addAll(discount);
        notifyDataSetChanged();
    }
}

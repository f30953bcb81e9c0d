/*
 * Lists the goods of an after-sale order receipt in a RecyclerView. setData copies the goods into
 * the adapter's list and redraws. Each row shows the name, unit price, line total, a quantity or
 * weight, and a block that appears only for goods flagged as not serviceable. Prices are converted
 * to strings, formatted by NumberFormatter and prefixed with the currency symbol resource.
 */
package cn.fenvonix.dc.ui.aftersales.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderSmallTicketBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {
    private List<AftersaleOrderSmallTicketBean.Goods> goods = new ArrayList<>();
    private Context context;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        AftersaleOrderSmallTicketBean.Goods goods1 = goods.get(position);
        holder.goodsName.setText(goods1.getGoods_name());
        holder.goodsPrice.setText(context.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(goods1.getSale_price() + ""));
        holder.total.setText(context.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(goods1.getSmall_total() + ""));
        // The discount view always shows the fixed subtotal label, not a per-item value.
        holder.discount.setText(context.getString(R.string.dc_subtotal));
        // Goods type 0 shows a count, so a quantity of 3 gives "x3". Type 1 shows a weight, so 1.5
        // gives "1.5kg". For any other type the count text is not set in this bind.
        if (goods1.getGoods_type() == 0) {
            holder.count.setText("x" + goods1.getQuantity());
        } else if (goods1.getGoods_type() == 1) {
            holder.count.setText(goods1.getGoods_weight() + "kg");
        }
        // A service_able of 0 shows the no-return block, and any other value hides it.
        if (goods1.getService_able() == 0) {
            holder.noReturnLayout.setVisibility(View.VISIBLE);
        } else {
            holder.noReturnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.dc_aftersale_order_item_ticket_goods, parent, false));
    }

    /**
     * Looks up the row's views once, when the row is inflated.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView goodsName;
        TextView goodsPrice;
        TextView count;
        TextView total;
        TextView discount;
        LinearLayout noReturnLayout;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.dc_goods_name_tv);
            goodsPrice = (TextView) itemView.findViewById(R.id.dc_goods_price_tv);
            count = (TextView) itemView.findViewById(R.id.dc_count_tv);
            total = (TextView) itemView.findViewById(R.id.dc_total_tv);
            discount = (TextView) itemView.findViewById(R.id.dc_discount_tv);
            noReturnLayout = (LinearLayout) itemView.findViewById(R.id.dc_check_no_need_to_return_ll);
        }
    }

    /**
     * Clears the list, copies in the given goods and rebinds every row.
     */
    public void setData(List<AftersaleOrderSmallTicketBean.Goods> goods1) {
        if (goods == null) goods = new ArrayList<>();
        goods.clear();
        goods.addAll(goods1);
        notifyDataSetChanged();
    }
}

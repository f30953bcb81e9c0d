/*
 * Shows the coupons given out with an after-sale order receipt as a RecyclerView list. A caller
 * passes a list to setData, which copies it into the adapter's own list and triggers a full
 * redraw. RecyclerView then calls onCreateViewHolder to inflate the item layout and
 * onBindViewHolder to fill it. Each item layout holds two alternative blocks, one for unused
 * coupons and one for coupons in any other status. Binding shows exactly one block and fills only
 * that block's views.
 */
package cn.fenvonix.dc.ui.aftersales.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderSmallTicketBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
    /**
     * Backing list, owned by the adapter; only setData changes its contents, and getItemCount and
     * onBindViewHolder read it by position.
     */
    private List<AftersaleOrderSmallTicketBean.CouponsGiveout> coupons = new ArrayList<>();
    /**
     * Used to inflate item layouts for the adapter's whole lifetime.
     */
    private Context context;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        AftersaleOrderSmallTicketBean.CouponsGiveout couponsGiveout = coupons.get(position);
        //非未使用状态
        if (couponsGiveout.getCp_status() != 0) {
            // Any nonzero status lands here. The used block replaces the unused one, and both
            // visibilities are set so a recycled holder never shows both blocks.
            holder.useLayout.setVisibility(View.VISIBLE);
            holder.noUseLayout.setVisibility(View.GONE);

            // The type string decides the unit beside the amount. "change" and "discount" hide the
            // currency symbol and show a suffix text from resources, each with its own string.
            // "fullred" and "cash" show the symbol and hide the suffix. The comparison is
            // case-sensitive.
            if (couponsGiveout.getCp_type().equals("change")) {//换购券
                holder.rmbSymbolUsed.setVisibility(View.GONE);
                holder.timesUsed.setVisibility(View.VISIBLE);
                holder.timesUsed.setText(R.string.dc_times);
            } else if (couponsGiveout.getCp_type().equals("discount")) {//折扣券
                holder.rmbSymbolUsed.setVisibility(View.GONE);
                holder.timesUsed.setVisibility(View.VISIBLE);
                holder.timesUsed.setText(R.string.dc_percent_off);
            } else if (couponsGiveout.getCp_type().equals("fullred") || couponsGiveout.getCp_type().equals("cash")) {//满减券
                holder.rmbSymbolUsed.setVisibility(View.VISIBLE);
                holder.timesUsed.setVisibility(View.GONE);
            }
            // The numeric amount is turned into a string by concatenating it with "", and that
            // string is formatted by NumberFormatter.subZeroAndDot.
            holder.couponAmountUsed.setText(NumberFormatter.subZeroAndDot(couponsGiveout.getAmount() + ""));
            // TextUtils.isEmpty is true for null as well as "", so a missing detail hides the line
            // instead of leaving blank space.
            if (!TextUtils.isEmpty(couponsGiveout.getAmount_detail())) {
                holder.amountDetailUsed.setVisibility(View.VISIBLE);
                holder.amountDetailUsed.setText(couponsGiveout.getAmount_detail());
            } else {
                holder.amountDetailUsed.setVisibility(View.GONE);
            }
            holder.cpTitleUsed.setText(couponsGiveout.getCp_title());
            // Builds the validity range. Each end is reparsed from the full "yyyy.MM.dd HH:mm:ss"
            // pattern to the date-only "yyyy.MM.dd" pattern by DateUtil.changeDateFormat, and the
            // two results are joined with "-".
            holder.cpTimeUsed.setText(DateUtil.changeDateFormat(couponsGiveout.getCp_use_start_time(),"yyyy.MM.dd HH:mm:ss","yyyy.MM.dd") + "-" + DateUtil.changeDateFormat(couponsGiveout.getCp_use_end_time(),"yyyy.MM.dd HH:mm:ss","yyyy.MM.dd"));
            // The stamp is made visible first, and each listed status then picks its image. Any
            // other nonzero status, such as 2, falls to the final else and hides the stamp again.
            holder.couponStatusIcon.setVisibility(View.VISIBLE);
            if (couponsGiveout.getCp_status() == 1) {//已使用
                holder.couponStatusIcon.setImageResource(R.mipmap.dc_icon_already_used);
            }else if (couponsGiveout.getCp_status() == 3) {//已取消
                holder.couponStatusIcon.setImageResource(R.mipmap.dc_icon_already_cancel);
            }else if (couponsGiveout.getCp_status() == 4) {//已退款
                holder.couponStatusIcon.setImageResource(R.mipmap.dc_icon_already_refund);
            }else if (couponsGiveout.getCp_status() == 5) {//过期
                holder.couponStatusIcon.setImageResource(R.mipmap.dc_icon_to_date);
            }else {
                holder.couponStatusIcon.setVisibility(View.GONE);
            }
        } else {//未使用
            // Mirrors the used branch on the unused block's views. It applies the same type rules,
            // amount formatting, detail visibility and date range, but has no status stamp.
            holder.useLayout.setVisibility(View.GONE);
            holder.noUseLayout.setVisibility(View.VISIBLE);
            if (couponsGiveout.getCp_type().equals("change")) {//换购券
                holder.rmbSymbolNoUse.setVisibility(View.GONE);
                holder.timesNoUse.setVisibility(View.VISIBLE);
                holder.timesNoUse.setText(R.string.dc_times);
            } else if (couponsGiveout.getCp_type().equals("discount")) {//折扣券
                holder.rmbSymbolNoUse.setVisibility(View.GONE);
                holder.timesNoUse.setVisibility(View.VISIBLE);
                holder.timesNoUse.setText(R.string.dc_percent_off);
            } else if (couponsGiveout.getCp_type().equals("fullred") || couponsGiveout.getCp_type().equals("cash")) {//满减券
                holder.rmbSymbolNoUse.setVisibility(View.VISIBLE);
                holder.timesNoUse.setVisibility(View.GONE);
            }
            holder.couponAmountNoUse.setText(NumberFormatter.subZeroAndDot(couponsGiveout.getAmount() + ""));
            if (!TextUtils.isEmpty(couponsGiveout.getAmount_detail())) {
                holder.amountDetailNoUse.setVisibility(View.VISIBLE);
                holder.amountDetailNoUse.setText(couponsGiveout.getAmount_detail());
            } else {
                holder.amountDetailNoUse.setVisibility(View.GONE);
            }
            holder.cpTitleNoUse.setText(couponsGiveout.getCp_title());
            holder.cpTimeNoUse.setText(DateUtil.changeDateFormat(couponsGiveout.getCp_use_start_time(),"yyyy.MM.dd HH:mm:ss","yyyy.MM.dd") + "-" + DateUtil.changeDateFormat(couponsGiveout.getCp_use_end_time(),"yyyy.MM.dd HH:mm:ss","yyyy.MM.dd"));
        }
    }

    /**
     * Every item uses the same layout. The second argument is the view type that RecyclerView
     * passes, and it is not read here.
     */
    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.dc_aftersale_order_item_ticket_coupon, parent, false));
    }

    /**
     * Looks up the views of both blocks once per inflated item, so binding does not search the
     * view tree again. Ids ending in 1 belong to the used block and the rest to the unused block.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {

        FrameLayout useLayout;
        LinearLayout noUseLayout;
        TextView rmbSymbolNoUse;
        TextView couponAmountNoUse;
        TextView timesNoUse;
        TextView amountDetailNoUse;
        TextView cpTitleNoUse;
        TextView cpTimeNoUse;
        TextView rmbSymbolUsed;
        TextView couponAmountUsed;
        TextView timesUsed;
        TextView amountDetailUsed;
        TextView cpTitleUsed;
        TextView cpTimeUsed;
        ImageView couponStatusIcon;

        public CouponViewHolder(View itemView) {
            super(itemView);
            noUseLayout = (LinearLayout) itemView.findViewById(R.id.dc_no_use_ll);
            useLayout = (FrameLayout) itemView.findViewById(R.id.dc_use_fl);
            rmbSymbolNoUse = (TextView) itemView.findViewById(R.id.dc_rmb_symbol_tv);
            couponAmountNoUse = (TextView) itemView.findViewById(R.id.dc_coupon_amount_tv);
            timesNoUse = (TextView) itemView.findViewById(R.id.dc_times_tv);
            amountDetailNoUse = (TextView) itemView.findViewById(R.id.dc_amount_detail_tv);
            cpTitleNoUse = (TextView) itemView.findViewById(R.id.dc_cp_title_tv);
            cpTimeNoUse = (TextView) itemView.findViewById(R.id.dc_cp_time_tv);
            rmbSymbolUsed = (TextView) itemView.findViewById(R.id.dc_rmb_symbol_tv1);
            couponAmountUsed = (TextView) itemView.findViewById(R.id.dc_coupon_amount_tv1);
            timesUsed = (TextView) itemView.findViewById(R.id.dc_times_tv1);
            amountDetailUsed = (TextView) itemView.findViewById(R.id.dc_amount_detail_tv1);
            cpTitleUsed = (TextView) itemView.findViewById(R.id.dc_cp_title_tv1);
            cpTimeUsed = (TextView) itemView.findViewById(R.id.dc_cp_time_tv1);
            couponStatusIcon = (ImageView) itemView.findViewById(R.id.dc_coupon_status_iv);

        }
    }

    /**
     * Replaces the contents with the given list. The elements are copied into the adapter's own
     * list, so later changes to the caller's list appear only after another setData.
     * notifyDataSetChanged then rebinds every visible item.
     */
    public void setData(List<AftersaleOrderSmallTicketBean.CouponsGiveout> couponsGiveout) {
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        coupons.clear();
        coupons.addAll(couponsGiveout);
        notifyDataSetChanged();
    }
}

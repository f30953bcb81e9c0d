/*
 * Fills the header of an after-sale detail list: status icon and text, the speedy-refund mark,
 * service number, type, time, rows that depend on the order type, and buttons that open other
 * after-sale screens. Built with a view, the holder binds that view at once. Built with only a
 * context, attach(ListView) must run first to inflate the header, add it to the list and bind its
 * views before updateView can use them. detach removes the current header. updateView replaces
 * every click handler it sets, so the header can be rebound with a newer OrderDetail.
 */
package cn.fenvonix.dc.ui.aftersales.goods;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderDetailBean;
import cn.fenvonix.dc.ui.aftersales.AftersaleOrderDetaileActivity;
import cn.fenvonix.dc.ui.aftersales.AftersaleOrderLogActivity;
import cn.fenvonix.dc.ui.aftersales.AftersaleOrderModifyGoodsActivity;
import cn.fenvonix.dc.ui.aftersales.AftersaleOrderSmallTicketActivity;

/**
 * 售后详情head holder
 */

public class OrderDetailHeadHolder {

    private TextView statusTv;
    private TextView orderNoTv;
    private TextView aftersaleTypeTv;
    private TextView applicationTimeTv;
    private TextView returnInfoTv1;
    private TextView returnInfoTv2;

    private ImageView statusIv;

    private RelativeLayout counterRl;
    private TextView counterTv;

    private RelativeLayout machineNoRl;
    private TextView machineNoTv;
    private RelativeLayout cashierRl;
    private TextView cashierTv;
    private ImageView rapidlyIv;

    private RelativeLayout statusRl;

    protected Context mContext;

    /**
     * Either the view given to the constructor or the one most recently inflated by attach. detach
     * and the next attach remove this exact view from the list.
     */
    private View itemView;

    /**
     * Leaves every view field unbound; attach must be called before updateView.
     */
    public OrderDetailHeadHolder(Context mContext) {
        this.mContext = mContext;
    }

    public OrderDetailHeadHolder(Context mContext, View itemView) {
        this.mContext = mContext;
        this.itemView = itemView;
        bindViews(itemView);
    }

    /**
     * Re-run after each inflate, because the fields point into one specific header view and would
     * otherwise still refer to the old one.
     */
    private void bindViews(View itemView) {
        statusIv = (ImageView) itemView.findViewById(R.id.dc_status_iv);
        rapidlyIv = (ImageView) itemView.findViewById(R.id.dc_rapidly_iv);
        statusTv = (TextView) itemView.findViewById(R.id.dc_status_tv);
        orderNoTv = (TextView) itemView.findViewById(R.id.dc_order_no_tv);
        aftersaleTypeTv = (TextView) itemView.findViewById(R.id.dc_aftersale_type_tv);
        counterTv = (TextView) itemView.findViewById(R.id.dc_counter_tv);
        applicationTimeTv = (TextView) itemView.findViewById(R.id.dc_application_time_tv);
        returnInfoTv1 = (TextView) itemView.findViewById(R.id.dc_return_information_tv1);
        returnInfoTv2 = (TextView) itemView.findViewById(R.id.dc_return_information_tv2);

        counterRl = (RelativeLayout) itemView.findViewById(R.id.dc_counter_rl);
        machineNoRl = (RelativeLayout) itemView.findViewById(R.id.dc_machine_no_rl);
        machineNoTv = (TextView) itemView.findViewById(R.id.dc_machine_no_tv);
        cashierRl = (RelativeLayout) itemView.findViewById(R.id.dc_cashier_rl);
        cashierTv = (TextView) itemView.findViewById(R.id.dc_cashier_tv);
        statusRl = (RelativeLayout) itemView.findViewById(R.id.dc_status_rl);
    }

    /**
     * A null list does nothing. Otherwise any earlier header from this holder is removed and a
     * fresh one is inflated and added. The header is then rebound, so a second attach gives a new,
     * empty header that needs another updateView.
     */
    public void attach(ListView lv) {
        if (lv != null) {
            lv.setHeaderDividersEnabled(false);
            lv.setSelectionAfterHeaderView();

            // Removal is attempted only when the list reports at least one header.
            if (null != itemView) {
                if (lv.getHeaderViewsCount() > 0) {
                    lv.removeHeaderView(itemView);
                }
            }

            // Inflated with a null root, so the view has no parent until addHeaderView takes it.
            itemView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);

            // Before KitKat, a ListView only accepts a header before setAdapter. For older
            // versions the current adapter is taken out, the header is added, and the same adapter
            // is set back.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                lv.addHeaderView(itemView);
                lv.setHeaderDividersEnabled(false);
            } else {
                if (lv instanceof ExpandableListView) {
                    ExpandableListView expandableListView = (ExpandableListView) lv;
                    ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
                    // Casting null selects the
                    // ExpandableListView.setAdapter(ExpandableListAdapter) overload. The
                    // expandable adapter saved above is restored right after the header is added.
                    expandableListView.setAdapter((ExpandableListAdapter) null);
                    lv.addHeaderView(itemView);
                    lv.setHeaderDividersEnabled(false);
                    expandableListView.setAdapter(adapter);
                } else {
                    ListAdapter adapter = lv.getAdapter();
                    lv.setAdapter(null);
                    lv.addHeaderView(itemView);
                    lv.setHeaderDividersEnabled(false);
                    lv.setAdapter(adapter);
                }
            }

            // Binds the fields to the newly inflated header rather than the removed one.
            bindViews(itemView);
        }
    }

    public static int getContentView() {
        return R.layout.dc_aftersale_order_item_details_head;
    }

    /**
     * Removes the header while the list has header views. A null list or a holder that never had a
     * view does nothing.
     */
    public void detach(ListView lv) {
        if (null != itemView) {
            if (lv != null && lv.getHeaderViewsCount() > 0) {
                lv.removeHeaderView(itemView);
            }
        }
    }

    /**
     * A null orderDetail changes nothing. Each status code from "0" to "12" is checked separately,
     * and "9" and "10" share the refund-success icon. Any other code leaves the icon from the
     * previous bind.
     */
    public void updateView(final AftersaleOrderDetailBean.OrderDetail orderDetail, final String workerType) {
        if (null != orderDetail) {
            if ("0".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_check_pending);
            }
            if ("1".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_check_no);
            }
            if ("2".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_check_success);
            }
            if ("3".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_to_pay);
            }
            if ("4".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_to_fill);
            }
            if ("5".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_pickup);
            }
            if ("6".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_return_good);
            }
            if ("7".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_take_no);
            }
            if ("8".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_take_success);
            }
            if ("9".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_refunds_success);
            }
            if ("10".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_refunds_success);
            }
            if ("11".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_check_cancel);
            }
            if ("12".equals(orderDetail.getStatus_code())) {
                statusIv.setImageResource(R.mipmap.dc_icon_refunds_fail);
            }

            // 急速退款图标
            if ("0".equals(orderDetail.getSpeedy())) {
                // Only a speedy value of "0" hides the mark. Any other value, including null,
                // shows it.
                rapidlyIv.setVisibility(View.GONE);
            } else {
                rapidlyIv.setVisibility(View.VISIBLE);
            }

            statusTv.setText(orderDetail.getStatus_name());
            orderNoTv.setText(String.format(mContext.getString(R.string.dc_after_sale_single_number), orderDetail.getService_no()));
            aftersaleTypeTv.setText(orderDetail.getService_type());

            // Order type "5" shows only the counter row. Types "1" and "3" show the device-number
            // and seller rows. Every other type hides all three rows.
            if ("5".equals(orderDetail.getOrder_type())) {
                counterRl.setVisibility(View.VISIBLE);
                machineNoRl.setVisibility(View.GONE);
                cashierRl.setVisibility(View.GONE);

                counterTv.setText(orderDetail.getCounter_name());
            } else if ("1".equals(orderDetail.getOrder_type()) || "3".equals(orderDetail.getOrder_type())) {
                counterRl.setVisibility(View.GONE);
                machineNoRl.setVisibility(View.VISIBLE);
                cashierRl.setVisibility(View.VISIBLE);

                machineNoTv.setText(orderDetail.getDevice_no());
                cashierTv.setText(orderDetail.getSeller_name());
            } else {
                counterRl.setVisibility(View.GONE);
                machineNoRl.setVisibility(View.GONE);
                cashierRl.setVisibility(View.GONE);
            }

            applicationTimeTv.setText(orderDetail.getCreated_at());

            // Only a status code of "0" together with is_department "1" gives two buttons. The
            // first is styled with dc_red_stroke_bg and opens the goods-modify screen; the second
            // opens the original-ticket screen.
            if ("0".equals(orderDetail.getStatus_code()) && "1".equals(orderDetail.getIs_department())) {
                returnInfoTv1.setVisibility(View.VISIBLE);
                returnInfoTv2.setVisibility(View.VISIBLE);
                returnInfoTv1.setTextColor(Color.parseColor("#FFFE6262"));
                returnInfoTv2.setTextColor(Color.parseColor("#323232"));
                returnInfoTv1.setText(mContext.getString(R.string.dc_return_information));
                returnInfoTv1.setBackgroundResource(R.drawable.dc_red_stroke_bg);
                returnInfoTv1.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               // The context is cast to AftersaleOrderDetaileActivity, so this
                               // button works only when the holder was created with that activity.
                               AftersaleOrderModifyGoodsActivity.start((AftersaleOrderDetaileActivity) mContext, orderDetail, workerType);
                           }
                       }
                );

                returnInfoTv2.setText(mContext.getString(R.string.dc_check_the_original_ticket));
                returnInfoTv2.setBackgroundResource(R.drawable.dc_999999_stroke_bg);
                returnInfoTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AftersaleOrderSmallTicketActivity.start(mContext, orderDetail.getOrder_no(), orderDetail.getOrder_type());
                    }
                });

            } else {
                // Here the first button is reused for the original ticket and the second is
                // hidden. The text colour, text, background and click handler are all reset, so a
                // rebind after a status change shows the ticket button correctly.
                returnInfoTv1.setVisibility(View.VISIBLE);
                returnInfoTv2.setVisibility(View.GONE);
                returnInfoTv1.setTextColor(Color.parseColor("#323232"));
                returnInfoTv1.setText(mContext.getString(R.string.dc_check_the_original_ticket));
                returnInfoTv1.setBackgroundResource(R.drawable.dc_999999_stroke_bg);
                returnInfoTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AftersaleOrderSmallTicketActivity.start(mContext, orderDetail.getOrder_no(), orderDetail.getOrder_type());
                    }
                });
            }

            // Tapping the status row opens the log screen for this service id and status code.
            statusRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AftersaleOrderLogActivity.start(mContext, orderDetail.getService_id(), orderDetail.getStatus_code());
                }
            });
        }
    }

}

/*
 * Builds the header view shown above a phone-order details list and fills it from a phone order
 * bean. attach inflates a fresh header, adds it to the ListView and rebinds every view field to
 * it, so updateView writes only into views that are in the list. updateView first decides which
 * optional rows are visible from the status code, the payment fields and the discount list, then
 * writes the order number, account, store, item count and money amounts. detach removes the stored
 * header.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderPhoneDetaileBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

public class PhoneDetailsHeader {
    protected Context mContext;
    /**
     * Either the view given to the two-argument constructor or the header added by the last
     * attach; attach replaces it on each call, and detach removes whichever view is stored here.
     */
    private View headerView;

    public static int getContentView() {
        return R.layout.dc_order_item_phone_details_head;
    }

    private TextView checkCodeText; // 核销码
    private TextView accountText; // 会员账号
    private TextView paymentText; // 支付方式
    private TextView paymentTimeText; // 支付时间
    private TextView totalGoodsNumText; // 商品总件数
    private TextView couponText; // 优惠券
    private TextView integralDeductionText; // 积分抵扣
    private TextView disbursementsText; // 实付款
    private RelativeLayout paymentLayout; // 支付方式
    private RelativeLayout paymentTimeLayout; // 支付时间
    private RelativeLayout refundLayout1;  // 退款信息
    private TextView refundNameText1;
    private TextView refundText1;
    private RelativeLayout refundLayout2;  // 退款信息
    private TextView refundNameText2;
    private TextView refundText2;
    private RelativeLayout refundLayout3;  // 退款信息
    private TextView refundNameText3;
    private TextView refundText3;

    private TextView checkTimeText;      // 核销时间
    private RelativeLayout checkTimeLayout;      // 核销时间

    private TextView storeText;          // 商家
    private ImageView storeImage;

    private LinearLayout stateLayout;  // 状态布局
    private TextView stateText;      // 状态

    private RelativeLayout cancellationLayout; // 消码人
    private TextView cancellationText;    // 消码人

    /**
     * Leaves every view field null, so attach must run before updateView, which dereferences those
     * fields without checks.
     */
    public PhoneDetailsHeader(Context context) {
        mContext = context;
    }

    /**
     * Binds the fields to a view the caller has already inflated, for use when the header is not
     * added through attach.
     */
    public PhoneDetailsHeader(Context context, View view) {
        mContext = context;
        headerView = view;
        bindViews(view);
    }

    /**
     * Each child is looked up by id inside the given view only; an id missing from that layout
     * leaves its field null, and the matching call in updateView then fails.
     */
    private void bindViews(View view) {
        checkTimeText = view.findViewById(R.id.dc_order_details_order_chack_time_tv);
        checkCodeText = view.findViewById(R.id.dc_order_details_order_chack_code_tv);
        accountText = view.findViewById(R.id.dc_order_details_order_account_tv);
        paymentText = view.findViewById(R.id.dc_order_details_order_payment_tv);
        paymentTimeText = view.findViewById(R.id.dc_order_details_order_payment_time_tv);
        integralDeductionText = view.findViewById(R.id.dc_order_integral_deduction_tv);
        totalGoodsNumText = view.findViewById(R.id.dc_total_goods_num_tv);
        couponText = view.findViewById(R.id.dc_order_coupon_tv);
        disbursementsText = view.findViewById(R.id.dc_order_disbursements_tv);

        checkTimeLayout = view.findViewById(R.id.dc_order_detaile_order_chack_time_rl);

        storeText = view.findViewById(R.id.dc_order_manage_store_tv);
        storeImage = view.findViewById(R.id.dc_order_manage_store_iv);

        stateLayout = view.findViewById(R.id.dc_order_details_state_ll);
        stateText = view.findViewById(R.id.dc_order_details_state_tv);

        paymentLayout = view.findViewById(R.id.dc_order_details_order_payment_rl);
        paymentTimeLayout = view.findViewById(R.id.dc_order_details_order_payment_time_rl);

        cancellationLayout = view.findViewById(R.id.dc_cancellation_of_the_person_rl);
        cancellationText = view.findViewById(R.id.dc_cancellation_of_the_person_tv);

        refundLayout1 = view.findViewById(R.id.dc_refund_dis_rl1);
        refundNameText1 = view.findViewById(R.id.dc_refund_dis_name_tv1);
        refundText1 = view.findViewById(R.id.dc_refund_dis_tv1);

        refundLayout2 = view.findViewById(R.id.dc_refund_dis_rl2);
        refundNameText2 = view.findViewById(R.id.dc_refund_dis_name_tv2);
        refundText2 = view.findViewById(R.id.dc_refund_dis_tv2);

        refundLayout3 = view.findViewById(R.id.dc_refund_dis_rl3);
        refundNameText3 = view.findViewById(R.id.dc_refund_dis_name_tv3);
        refundText3 = view.findViewById(R.id.dc_refund_dis_tv3);
    }

    public void attach(ListView listView) {
        if (listView != null) {
            // 去除header的分割线
            listView.setHeaderDividersEnabled(false);
            // Moves the selection to the first item after the headers before the old header is
            // swapped out.
            listView.setSelectionAfterHeaderView();
            // Removes the header left by an earlier attach so that repeated calls do not stack
            // copies; the count check skips removal when the list has no headers.
            if (headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
            // The layout is inflated with a null parent, so the attachToRoot flag has no effect
            // and the view is added only through addHeaderView below.
            headerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            // From API 19 a header can be added after an adapter is set; on older releases the
            // adapter is taken off, the header added and the same adapter put back, so that the
            // list wraps it with header support.
            if (Build.VERSION.SDK_INT >= 19) {
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
            } else if (listView instanceof ExpandableListView) {
                // 4.4以下需先移除adapter再添加header
                ExpandableListView exlv = (ExpandableListView) listView;
                ExpandableListAdapter adapter = exlv.getExpandableListAdapter();
                exlv.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                exlv.setAdapter(adapter);
            } else {
                ListAdapter l = listView.getAdapter();
                listView.setAdapter(null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(l);
            }

            // Rebinds the fields to the new header; without this they would still point at the
            // removed view, and updateView would change nothing on screen.
            bindViews(headerView);
        }
    }

    /**
     * The header is removed whenever the list has header views, whether or not it is laid out.
     */
    public void detach(ListView listView) {
        if (headerView != null && listView != null) {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
        }
    }

    /**
     * Nothing happens when data is null; otherwise getOrder_info() is dereferenced on every line,
     * so it must not return null.
     */
    public void updateView(OrderPhoneDetaileBean.PhoneDetaileData data) {
        if (data != null) {
            // For any of these three codes the check-time and check-person rows are hidden, and
            // only the state row shows the status name.
            if (!TextUtils.isEmpty(data.getOrder_info().getStatus_code()) && (data.getOrder_info().getStatus_code().equals("0153") || data.getOrder_info().getStatus_code().equals("0131") || data.getOrder_info().getStatus_code().equals("0110"))) {
                checkTimeLayout.setVisibility(View.GONE);
                cancellationLayout.setVisibility(View.GONE);
                stateLayout.setVisibility(View.VISIBLE);
                stateText.setText(data.getOrder_info().getStatus_name());
            } else if (!TextUtils.isEmpty(data.getOrder_info().getStatus_code()) && data.getOrder_info().getStatus_code().equals("0180")) {
                checkTimeLayout.setVisibility(View.VISIBLE);
                cancellationLayout.setVisibility(View.VISIBLE);
                checkTimeText.setText(data.getOrder_info().getCheck_time());
                cancellationText.setText(data.getOrder_info().getCheck_person() + " " + data.getOrder_info().getJob_number());
                stateLayout.setVisibility(View.VISIBLE);
                stateText.setText(data.getOrder_info().getStatus_name());
            } else {
                checkTimeLayout.setVisibility(View.GONE);
                cancellationLayout.setVisibility(View.GONE);
                stateLayout.setVisibility(View.GONE);
            }
            // Appending an empty string turns the value into text, so a null value appears as the
            // word null.
            checkCodeText.setText(data.getOrder_info().getOrder_no() + "");
            accountText.setText(data.getOrder_info().getPhone() + "");
            // The payment-method and payment-time rows are each shown only when their own string
            // is non-empty, so either can be hidden independently.
            if (!TextUtils.isEmpty(data.getOrder_info().getPay_way())) {
                paymentLayout.setVisibility(View.VISIBLE);
                paymentText.setText(data.getOrder_info().getPay_way() + "");
            } else {
                paymentLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getOrder_info().getPay_time())) {
                paymentTimeLayout.setVisibility(View.VISIBLE);
                paymentTimeText.setText(data.getOrder_info().getPay_time() + "");
            } else {
                paymentTimeLayout.setVisibility(View.GONE);
            }
            storeText.setText(data.getOrder_info().getStore_name() + "");
            // The count is joined directly to the unit string, so a count of 3 shows as "3"
            // followed by that unit.
            totalGoodsNumText.setText(data.getOrder_info().getTotal_sale_num() + mContext.getString(R.string.dc_piece));
            couponText.setText(NumberFormatter.getSubStr(mContext.getString(R.string.dc_token_yuan), data.getOrder_info().getTotal_discount(), true));
            integralDeductionText.setText(NumberFormatter.getSubStr(mContext.getString(R.string.dc_token_yuan), data.getOrder_info().getTotal_pay_integral_amount(), true));
            disbursementsText.setText(NumberFormatter.getSubStr(mContext.getString(R.string.dc_token_yuan), data.getOrder_info().getTotal_pay_amount(), false));

            // All three discount rows are hidden first so that rows left from an earlier
            // updateView call do not linger when the new list is shorter.
            refundLayout1.setVisibility(View.GONE);
            refundLayout2.setVisibility(View.GONE);
            refundLayout3.setVisibility(View.GONE);
            // The first three entries of pay_discounts fill one row each, as a minus sign, the
            // currency symbol and the amount from NumberFormatter.subZeroAndDot. With two entries,
            // rows 1 and 2 appear and row 3 stays hidden; entries past the third are not shown.
            if (data.getOrder_info().getPay_discounts() != null && data.getOrder_info().getPay_discounts().size() > 0) {
                refundLayout1.setVisibility(View.VISIBLE);
                refundNameText1.setText(data.getOrder_info().getPay_discounts().get(0).getName());
                refundText1.setText("-" + mContext.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(data.getOrder_info().getPay_discounts().get(0).getAmount()));
                if (data.getOrder_info().getPay_discounts().size() > 1) {
                    refundLayout2.setVisibility(View.VISIBLE);
                    refundNameText2.setText(data.getOrder_info().getPay_discounts().get(1).getName());
                    refundText2.setText("-" + mContext.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(data.getOrder_info().getPay_discounts().get(1).getAmount()));
                    if (data.getOrder_info().getPay_discounts().size() > 2) {
                        refundLayout3.setVisibility(View.VISIBLE);
                        refundNameText3.setText(data.getOrder_info().getPay_discounts().get(2).getName());
                        refundText3.setText("-" + mContext.getString(R.string.dc_rmb_symbol) + NumberFormatter.subZeroAndDot(data.getOrder_info().getPay_discounts().get(2).getAmount()));
                    }
                }
            }


        }
    }
}

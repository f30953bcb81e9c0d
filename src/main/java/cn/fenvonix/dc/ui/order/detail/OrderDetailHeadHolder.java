/*
 * Manages the header card of an order detail list. It inflates the header layout, adds it to a
 * ListView, binds the check, account, payment, store and amount text views, and fills them from
 * one order's detail data. attach replaces any earlier header from this holder and binds the views
 * again, so it must run before updateView unless the two-argument constructor already bound an
 * existing view. Amount lines are built from the minus and currency token strings followed by the
 * raw values.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderOverseasDetaileBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Used to handle head card things
 */
public class OrderDetailHeadHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;
    // 检核信息
    private RelativeLayout checkTimeLayout;
    private TextView checkTimeText;
    private TextView checkCodeText;
    private TextView accountText;
    private TextView paymentText;
    private TextView paymentTimeText;
    // 门店信息头部
    private ImageView storeImage;
    private TextView storeText;
    // 支付信息
    private TextView deductionText;
    private TextView discountText;
    private TextView couponText;
    private TextView disbursementsText;
    private View headView;

    /**
     * This constructor binds no views, so attach must run before updateView.
     */
    public OrderDetailHeadHolder(Context context) {
        this.mContext = context;
    }

    public OrderDetailHeadHolder(Context context, View view) {
        this.mContext = context;
        this.headView = view;
        this.bindViews(this.headView);
    }

    /**
     * Bind views through ids for values setting
     */
    private void bindViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 4400, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        checkTimeText = (TextView) root.findViewById(R.id.dc_order_details_order_chack_time_tv);
        checkCodeText = (TextView) root.findViewById(R.id.dc_order_details_order_chack_code_tv);
        accountText = (TextView) root.findViewById(R.id.dc_order_details_order_account_tv);
        paymentText = (TextView) root.findViewById(R.id.dc_order_details_order_payment_tv);
        paymentTimeText = (TextView) root.findViewById(R.id.dc_order_details_order_payment_time_tv);
        deductionText = (TextView) root.findViewById(R.id.dc_order_integral_deduction_tv);
        discountText = (TextView) root.findViewById(R.id.dc_order_promotional_discount_tv);
        couponText = (TextView) root.findViewById(R.id.dc_order_coupon_tv);
        disbursementsText = (TextView) root.findViewById(R.id.dc_order_disbursements_tv);
        checkTimeLayout = (RelativeLayout) root.findViewById(R.id.dc_order_detaile_order_chack_time_rl);
        storeText= (TextView) root.findViewById(R.id.dc_order_manage_store_tv);
        storeImage= (ImageView) root.findViewById(R.id.dc_order_manage_store_iv);




    }

    /**
     * Get layout id for head card view
     */
    public static int getContentView() {
        return R.layout.dc_order_item_overseas_details_head;
    }

    /**
     * Attach view to parent
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 4397, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == listView) {
            return;
        }
        listView.setHeaderDividersEnabled(false);
        // Moves the list selection to the first item after the header views.
        listView.setSelectionAfterHeaderView();

        if (this.headView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(this.headView);
        }
        this.headView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
        // From KitKat on, the header is added while the adapter stays set. On older versions the
        // adapter is taken off, the header is added, and the same adapter is set back, so the list
        // is rebuilt with the header in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView.addHeaderView(this.headView);
            listView.setHeaderDividersEnabled(false);
        } else if (listView instanceof ExpandableListView) {
            ExpandableListView expandableListView = (ExpandableListView) listView;
            ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
            expandableListView.setAdapter((ExpandableListAdapter) null);
            listView.addHeaderView(headView);
            listView.setHeaderDividersEnabled(false);
            expandableListView.setAdapter(adapter);
        } else {
            ListAdapter adapter = listView.getAdapter();
            listView.setAdapter((ListAdapter) null);
            listView.addHeaderView(headView);
            listView.setHeaderDividersEnabled(false);
            listView.setAdapter(adapter);
        }
        // Binding after the header is added points every view field at the new header.
        this.bindViews(this.headView);
    }

    /**
     * Detach View from Parent
     */
    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 4398, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the header when this list has headers, whether or not it is on screen now.
        if (this.headView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(this.headView);
        }
    }

    /**
     * Update the info card view
     */
    public void updateView(OrderOverseasDetaileBean.OverseasDetaileData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4399, new Class[]{OrderOverseasDetaileBean.OverseasDetaileData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            // Example: status code 0153 hides the check time row, while a null or empty code falls
            // to the else branch and shows it.
            if (data.getStatus_code() != null && data.getStatus_code().length() > 0 && (data.getStatus_code().equals("0153") || data.getStatus_code().equals("0131"))) {
                checkTimeLayout.setVisibility(View.GONE);
            } else {
                checkTimeLayout.setVisibility(View.VISIBLE);
                checkTimeText.setText(data.getCheck_time());
            }
            // The check code field shows the order number. Appending an empty string turns any
            // value into text, so a null field shows as null.
            checkCodeText.setText(data.getOrder_no() + "");
            accountText.setText(data.getCustomer_id() + "");
            paymentText.setText(data.getPay_way() + "");
            paymentTimeText.setText(data.getPay_time() + "");

            storeText.setText(data.getStore_name()+"");
            // Example: the discount and coupon lines get the minus token, then the currency token,
            // then the amount; the taxes value goes into the deduction field; and the total paid
            // gets only the currency token.
            discountText.setText(this.mContext.getString(R.string.dc_token_minus) + this.mContext.getString(R.string.dc_token_yuan) + data.getTotal_discount());
            couponText.setText(this.mContext.getString(R.string.dc_token_minus) + this.mContext.getString(R.string.dc_token_yuan) + data.getCoupon_amount());
            deductionText.setText(this.mContext.getString(R.string.dc_token_minus) + this.mContext.getString(R.string.dc_token_yuan) + data.getTaxes());
            disbursementsText.setText(this.mContext.getString(R.string.dc_token_yuan) + data.getTotal_pay_amount());
        }
    }

}

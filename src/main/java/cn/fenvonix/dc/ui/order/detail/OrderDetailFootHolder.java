/*
 * Manages the footer card of an order detail list. It inflates the footer layout or takes a given
 * one, binds four info text views and the bottom bar inside it, and fills them from order detail
 * data. Each time views are bound, the owned OrderBottomBarHolder is attached to the footer's
 * bottom layout, and updateView hands the same data on to it. detach removes the footer and
 * detaches the bar.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderOverseasDetaileBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Used to handle info card things
 */
public class OrderDetailFootHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected BaseActivity mContext;
    /**
     * One bar holder lives as long as this object. Every bindViews call attaches it again, which
     * also gives it new presenters.
     */
    private OrderBottomBarHolder bottomBar;
    private TextView orderNoText;
    private TextView transactionNoText;
    private TextView creationTimeText;
    private TextView transactionTimeText;
    private ViewGroup bottomLayout;
    private View footView;

    /**
     * This constructor binds no views, so attach must run before updateView.
     */
    public OrderDetailFootHolder(BaseActivity context) {
        this.bottomBar = new OrderBottomBarHolder();
        this.mContext = context;
    }

    public OrderDetailFootHolder(BaseActivity context, View view) {
        this.bottomBar = new OrderBottomBarHolder();
        this.mContext = context;
        this.footView = view;
        this.bindViews(this.footView);
    }

    /**
     * Bind views through ids for values setting
     */
    private void bindViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 4395, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.orderNoText = (TextView) root.findViewById(R.id.dc_order_details_order_no_tv);
        this.transactionNoText = (TextView) root.findViewById(R.id.dc_order_details_transaction_no_tv);
        this.creationTimeText = (TextView) root.findViewById(R.id.dc_order_details_creation_time_tv);
        this.transactionTimeText = (TextView) root.findViewById(R.id.dc_order_details_transaction_time_tv);
        this.bottomLayout = (ViewGroup) root.findViewById(R.id.dc_order_details_bottom_layout);
        // The bar is attached to the bottom layout found just above, so this call must follow the
        // lookups.
        this.bottomBar.attach(this.mContext, this.bottomLayout);
    }

    /**
     * Get layout id for foot card view
     */
    public static int getContentView() {
        return R.layout.dc_order_item_phone_details_foot;
    }

    /**
     * Attach view to parent
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 4392, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == listView) {
            return;
        }
        listView.setFooterDividersEnabled(false);
        if (this.footView != null) {
            // The earlier footer is removed only when the list reports footers; a new one is then
            // always inflated and added, so attach replaces this holder's footer rather than
            // stacking a second one.
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(this.footView);
            }
        }
        // With a null parent the attach flag has no effect and the inflated view comes back
        // unattached, ready for addFooterView.
        this.footView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
        listView.addFooterView(this.footView);
        this.bindViews(this.footView);
    }

    /**
     * Detach View from Parent
     */
    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 4393, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bottom bar is detached only when the list has footers. This clears its
        // views and hides the loading indicator.
        if (this.footView != null && listView != null && listView.getFooterViewsCount() > 0) {
            this.bottomBar.detach();
            listView.removeFooterView(this.footView);
        }
    }

    /**
     * Update the info card view
     */
    public void updateView(OrderOverseasDetaileBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4394, new Class[]{OrderOverseasDetaileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.getData() != null) {
            // Each line is the label string, a full-width colon and the raw value, so a null value
            // prints as the text null.
            this.orderNoText.setText(mContext.getString(R.string.dc_order_no) + "：" + data.getData().getOrder_no());
            this.transactionNoText.setText(mContext.getString(R.string.dc_trade_no) + "：" + data.getData().getTrade_no());
            this.creationTimeText.setText(mContext.getString(R.string.dc_created_time) + "：" + data.getData().getCreated_at());
            this.transactionTimeText.setText(mContext.getString(R.string.dc_deal_time) + "：" + data.getData().getTrade_time());
        }
        // This runs even when data or its inner data is null, and the bar skips that case itself.
        this.bottomBar.updateView(data);
    }

}

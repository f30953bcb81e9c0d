/*
 * Binds one row of a store order list. The constructor looks up the order number, time, state and
 * store image views, and updateView writes the order's sub number, finish time and status name. A
 * click on the row opens ShoppeOrderDetaileActivity with that sub number, but only while the
 * application grants the dc.shopped.orderdetail route.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderStoreListBean;
import cn.fenvonix.dc.ui.shoppe.ShoppeOrderDetaileActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 门店订单列表项.
 */
public class OrderStoreItemHolder {
    /**
     * change quick redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView orderNoText;//订单号
    private TextView timeText;//时间
    private TextView stateText;//状态
    /**
     * Looked up in the constructor, but updateView does not write it.
     */
    private ImageView storeImage;
    private Context context;
    private View itemView;

    public OrderStoreItemHolder(Context context, View view) {
        this.context = context;
        this.itemView = view;
        storeImage = (ImageView) view
                .findViewById(R.id.dc_order_manage_store_iv);
        orderNoText = (TextView) view
                .findViewById(R.id.dc_order_no_tv);
        timeText = (TextView) view
                .findViewById(R.id.dc_order_time_tv);
        stateText = (TextView) view
                .findViewById(R.id.dc_order_manage_state_tv);


    }

    public static int getContentView() {
        return R.layout.dc_order_item_manage_store;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(final OrderStoreListBean.OrderList orderList) {
        if (PatchProxy.proxy(new Object[]{orderList}, this, changeQuickRedirect, false, 4374, new Class[]{OrderStoreListBean.OrderList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderList != null) {
            // Each line is a label string followed by the raw value, so a null value shows as the
            // text null.
            orderNoText.setText(context.getString(R.string.dc_order_no_head) + orderList.getOrder_sub_no());
            timeText.setText("" + context.getString(R.string.dc_settlement_time)+ "："+ orderList.getFinish_time());
            stateText.setText(orderList.getStatus_name());
            // A new listener replaces the old one on every update, so a click opens the order from
            // the latest call; a null orderList leaves the earlier listener in place.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inside the anonymous listener, changeQuickRedirect resolves to this holder's
                    // static field, the same one the outer method uses.
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4375, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The route is checked when the row is clicked, not when the listener is set.
                    if (DCApplication.getInstance().hasRoutes("dc.shopped.orderdetail")) {
                        ShoppeOrderDetaileActivity.start(context, orderList.getOrder_sub_no());
                    }
                }
            });
        }
    }

}

/*
 * Holds the views of one order row and fills them from an order list entry: the order number with
 * its heading, the status name and the update time. updateView also installs a click handler on
 * the whole row. That handler opens the order detail screen for the order's sub-number, but only
 * when the application reports the route dc.shopped.orderdetail.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderListBean;
import cn.fenvonix.dc.ui.shoppe.ShoppeOrderDetaileActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderItemHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private View itemView;

    private TextView orderNoTv;
    private TextView statusTv;
    private TextView timeTv;

    private Context context;

    /**
     * The three text views are looked up at once, so the view must already be inflated from
     * getContentView.
     */
    public OrderItemHolder(Context context,View view) {
        this.context = context;
        itemView = view;

        orderNoTv = (TextView) itemView.findViewById(R.id.dc_order_no_tv);
        statusTv = (TextView) itemView.findViewById(R.id.dc_order_manage_state_tv);
        timeTv = (TextView) itemView.findViewById(R.id.dc_order_time_tv);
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

    public void updateView(final ShoppeOrderListBean.OrderList order) {
        if (PatchProxy.proxy(new Object[]{order}, this, changeQuickRedirect, false, 5060, new Class[]{ShoppeOrderListBean.OrderList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null order leaves the previous texts and click listener in place on a recycled row.
        if (order != null) {
            orderNoTv.setText(context.getString(R.string.dc_order_no_head) + order.getOrder_sub_no());
            statusTv.setText(order.getStatus_name());
            // The time label and its value are joined by a full-width colon.
            timeTv.setText(context.getString(R.string.dc_order_time) + "：" + order.getUpdated_at());
            // Each bind replaces the previous listener, so a reused row always opens the order it
            // currently shows, which the listener captures through the final parameter.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5061, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //查看订单详情
                    if (DCApplication.getInstance().hasRoutes("dc.shopped.orderdetail")) {
                        ShoppeOrderDetaileActivity.start(OrderItemHolder.this.context,order.getOrder_sub_no());
                    }
                }
            });
        }
    }
}

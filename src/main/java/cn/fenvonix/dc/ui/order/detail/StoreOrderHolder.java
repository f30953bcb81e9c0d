/*
 * Caches the store header views of an order row in the constructor. updateView writes the store
 * name and status from a gift-list order bean. A null bean leaves the previous text in place.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderGiftListBean;

public class StoreOrderHolder {
    public static int getContentView() {
        return R.layout.dc_order_item_manage_store;
    }

    private Context context;
    private View itemView;
    private ImageView storeImage;
    private TextView storeName;
    private TextView statusView;

    public StoreOrderHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
        this.storeImage = (ImageView) itemView.findViewById(R.id.dc_order_manage_store_iv);
        this.storeName = (TextView) itemView.findViewById(R.id.dc_order_manage_store_tv);
        this.statusView = (TextView) itemView.findViewById(R.id.dc_order_manage_state_tv);
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(OrderGiftListBean.OrderList orderList) {

        if (orderList != null) {
            storeName.setText(orderList.getStore_name());
            statusView.setText(orderList.getStatus_name());
        }

    }

}

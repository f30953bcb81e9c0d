/*
 * Binds the title row of one order in the invoice order list: it shows the order number and pay
 * status, and a tap opens the invoice detail screen for that order when the invoice modify route
 * is available.
 */
package cn.fenvonix.dc.ui.invoice.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.invoice.InvoiceOrderListBean;
import cn.fenvonix.dc.ui.invoice.InvoiceOrderDetaileActivity;

/**
 * 订单管理-门店标题
 */
public class ManageStoreHolder {
    private View itemView;
    private Context context;

    private ImageView storeImage;//门店图片
    private TextView storeNameTv;//订单号
    private TextView stateTv;//订单状态

    /**
     * 构造方法
     */
    public ManageStoreHolder(Context context, View item) {
        this.context = context;
        this.itemView = item;
        storeImage = (ImageView) item.findViewById(R.id.dc_order_manage_store_iv);
        storeNameTv = (TextView) item.findViewById(R.id.dc_order_manage_store_tv);
        stateTv = (TextView) item.findViewById(R.id.dc_order_manage_state_tv);
        // The store image is hidden for every row built by this holder.
        storeImage.setVisibility(View.GONE);
    }

    /**
     * 门店布局ID
     */
    public static int getContentView() {
        return R.layout.dc_order_item_manage_store;
    }


    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * 设置View数据
     */
    public void updateView(final InvoiceOrderListBean.OrderList orderList) {
        if (orderList != null) {
            // The order sub-number is appended to the dc_order_no_head string resource.
            storeNameTv.setText(context.getString(R.string.dc_order_no_head) + orderList.getOrderSubNo());
            stateTv.setText(orderList.getStatusPayName());
            //订单点击的条目
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(DCApplication.getInstance().hasRoutes("dc.member.invoice.modify")) {
                        InvoiceOrderDetaileActivity.start(context,orderList.getOrderSubNo(),orderList.getMerchantId());
                    }
                }
            });
        }
    }
}

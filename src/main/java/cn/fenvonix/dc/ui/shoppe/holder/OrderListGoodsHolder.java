/*
 * Binds one goods row of the store order list and, on the row that carries it, the order's total
 * strip. The constructor finds the row's views once. updateLastView fills the name, formatted
 * price, quantity and image, shows or hides the total strip according to shouldShowCount, and
 * makes the whole row open the order detail screen when that route is available.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderListBean;
import cn.fenvonix.dc.ui.shoppe.ShoppeOrderDetaileActivity;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description : goods_list
 */

public class OrderListGoodsHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private ImageView goodsImageIv;
    private TextView goodsNameTv;
    private TextView goodsSpecTv;
    private TextView goodsPriceTv;
    private TextView goodsNoTv;
    private TextView goodsTotalTv1;
    private TextView goodsTotalTv2;
    private TextView goodsTotalTv3;
    private RelativeLayout totalLayout;
    private View itemView;

    public OrderListGoodsHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        goodsImageIv = itemView.findViewById(R.id.dc_order_manage_goods_iv);
        goodsNameTv = itemView.findViewById(R.id.dc_order_manage_goods_tv);
        goodsSpecTv = itemView.findViewById(R.id.dc_order_manage_goods_specifications_tv);
        goodsPriceTv = itemView.findViewById(R.id.dc_order_manage_goods_price_tv);
        goodsNoTv = itemView.findViewById(R.id.dc_order_manage_goods_no_tv);
        goodsTotalTv1 = itemView.findViewById(R.id.dc_order_manage_goods_total_tv1);
        goodsTotalTv2 = itemView.findViewById(R.id.dc_order_manage_goods_total_tv2);
        goodsTotalTv3 = itemView.findViewById(R.id.dc_order_manage_goods_total_tv3);
        totalLayout = itemView.findViewById(R.id.dc_order_manage_goods_total_rl);
    }

    public static int getContentView() {
        return R.layout.dc_order_item_manage_store_goods;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * orderList is final so the click listener can read its sub-order number. It must be non-null
     * whenever the count is shown or the row is tapped.
     */
    public void updateLastView(ShoppeOrderListBean.Goods info, final ShoppeOrderListBean.OrderList orderList, boolean shouldShowCount) {
        if (PatchProxy.proxy(new Object[]{info, orderList, new Byte(shouldShowCount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5052, new Class[]{ShoppeOrderListBean.Goods.class, ShoppeOrderListBean.OrderList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item skips everything, including the click listener, so the row keeps its earlier
        // state.
        if (null != info) {
            goodsNameTv.setText(info.getProduct_name());
            goodsPriceTv.setText(NumberFormatter.getSubStr(context.getString(R.string.dc_rmb_symbol), info.getSale_price(), false));
            goodsNoTv.setText("X" + info.getQuantity());
            Glide.with(context).load(info.getProduct_image()).error(R.mipmap.dc_ptr_picture_g).into(goodsImageIv);
            // 设置总共商品数量
            if (shouldShowCount) {
                totalLayout.setVisibility(View.VISIBLE);
                // Uses an empty prefix here, while the price above gets the currency string as its
                // prefix.
                goodsTotalTv1.setText(NumberFormatter.getSubStr("", orderList.getTotal_pay_amount(), false));
                // The two labels and the currency string are joined and used as the format
                // template, with total_sale_num as the only argument. The count appears only where
                // one of those resources holds a format specifier.
                goodsTotalTv2.setText(String.format(context.getString(R.string.dc_total_goods_no) + " " + context.getString(R.string.dc_total) +
                        context.getString(R.string.dc_rmb_symbol), orderList.getTotal_sale_num()));
            } else {
                totalLayout.setVisibility(View.GONE);
            }
            // Set on every bind, replacing the previous listener, so a reused row opens the order
            // it was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5053, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the route is missing, the tap does nothing.
                    if (DCApplication.getInstance().hasRoutes("dc.shopped.orderdetail")) {
                        ShoppeOrderDetaileActivity.start(context,orderList.getOrder_sub_no());
                    }
                }
            });
        }
    }
}

/*
 * Binds one goods line of a store order. updateLastView shows the name, the price, an "X" plus the
 * quantity, and the product image. Glide loads the image and falls back to a placeholder on error.
 * The totals block appears only on the order's last goods line. Tapping the row opens the shoppe
 * order detail for the sub-order number, provided the application has the "dc.shopped.orderdetail"
 * route.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderStoreListBean;
import cn.fenvonix.dc.ui.shoppe.ShoppeOrderDetaileActivity;

import com.bumptech.glide.Glide;

public class StoreGoodsHolder {

	public static int getContentView() {
		return R.layout.dc_order_item_manage_store_goods;
	}

	private Context context;
	private View itemView;
	private ImageView goodsImage;
	private TextView goodsName;
	private TextView priceView;
	private TextView goodsNoView;

	private TextView totalGoodsNoView;
	private TextView totalPayView;
	private TextView totalExtraView;
	private RelativeLayout totalLayout;

	public StoreGoodsHolder(Context context, View itemView) {
		this.context = context;
		this.itemView = itemView;
		this.goodsImage = (ImageView) itemView.findViewById(R.id.dc_order_manage_goods_iv);
		this.goodsName = (TextView) itemView.findViewById(R.id.dc_order_manage_goods_tv);
		this.priceView = (TextView) itemView.findViewById(R.id.dc_order_manage_goods_price_tv);
		this.goodsNoView = (TextView) itemView.findViewById(R.id.dc_order_manage_goods_no_tv);

		this.totalGoodsNoView = (TextView) itemView.findViewById(R.id.dc_order_manage_goods_total_tv1);
		this.totalPayView = (TextView) itemView.findViewById(R.id.dc_order_manage_goods_total_tv2);
		this.totalExtraView = (TextView) itemView.findViewById(R.id.dc_order_manage_goods_total_tv3);
		this.totalLayout = (RelativeLayout) itemView.findViewById(R.id.dc_order_manage_goods_total_rl);

	}

	public Context getContext() {
		return context;
	}

	public View getItemView() {
		return itemView;
	}

	public void updateLastView(OrderStoreListBean.Goods goods, final OrderStoreListBean.OrderList orderList, boolean isLast) {

		// A null goods leaves the whole row untouched, including the click listener from any
		// earlier bind.
		if (goods != null) {
			goodsName.setText(goods.getProduct_name());
			// Appending an empty string turns the value into text, so setText never reads a
			// numeric price as a resource id.
			priceView.setText(goods.getSale_price() + "");
			// A quantity of 2 shows as "X2".
			goodsNoView.setText("X" + goods.getQuantity());
			Glide.with(context).load(goods.getProduct_image()).error(R.mipmap.dc_ptr_picture_g).into(goodsImage);

			if (isLast) {
				totalLayout.setVisibility(View.VISIBLE);
				// orderList must be non-null whenever isLast is true, because its totals are read
				// here without a check.
				totalGoodsNoView.setText(String.format(context.getString(R.string.dc_total_goods_no), orderList.getTotal_sale_num()));
				totalPayView.setText(orderList.getTotal_pay_amount() + "");
			} else {
				// Both branches set visibility, so a reused row that showed totals before does not
				// keep them.
				totalLayout.setVisibility(View.GONE);
			}

			this.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Without this route the tap is ignored. With it, the detail screen gets the
					// sub-order number, not the main order number.
					if (DCApplication.getInstance().hasRoutes("dc.shopped.orderdetail")) {
                        ShoppeOrderDetaileActivity.start(context, orderList.getOrder_sub_no());
					}
				}
			});
		}
	}
}

/*
 * Caches the image, name and check-time views of a gift-goods row in the constructor. updateView
 * writes the product name from the goods bean and the check time from the order, each only when
 * that argument is non-null. A null argument leaves whatever text the reused row already showed.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderGiftListBean;

public class GiftGoodsHolder {

	public static int getContentView() {
		return R.layout.dc_order_item_manage_gift_goods;
	}

	private Context context;
	private View itemView;
	private ImageView goodsImage;
	private TextView goodsName;
	private TextView checkTimeView;

	public GiftGoodsHolder(Context context, View itemView) {
		this.context = context;
		this.itemView = itemView;
		this.goodsImage = (ImageView) itemView.findViewById(R.id.dc_order_manage_goods_iv);
		this.goodsName = (TextView) itemView.findViewById(R.id.dc_order_manage_goods_tv);
		this.checkTimeView = (TextView) itemView.findViewById(R.id.dc_order_manage_goods_chack_time_tv);

	}

	public Context getContext() {
		return context;
	}

	public View getItemView() {
		return itemView;
	}

	public void updateView(OrderGiftListBean.Googds gifts, OrderGiftListBean.OrderList orderList) {

		if (gifts != null) {
			goodsName.setText(gifts.getProduct_name());
		}

		if (orderList != null) {
			checkTimeView.setText(orderList.getCheck_time());
		}

	}

}

/*
 * Fills one goods row of the order detail screen. The constructor looks up the row's child views
 * once from an already inflated view, and updateView writes a Goods bean into them each time it is
 * called. getContentView names the layout the caller inflates before building this holder, and
 * getContext and getItemView return what was passed in.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderPhoneDetaileBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsItemView {
	/**
	 * Robust hot-fix hook: when PatchProxy reports support for a method, the patched body runs
	 * instead and the method returns at once.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private RelativeLayout itemLayout;
	private TextView nameView;
	private TextView unitPriceView;
	private TextView countView;
	private TextView subtotalView;
	private TextView discountView;
	private TextView barCodeView;
	private Context context;
	private View itemView;

	/**
	 * itemView is expected to be inflated from getContentView's layout; an id missing from it
	 * leaves that field null, and updateView would then fail when it writes to it.
	 */
	public GoodsItemView(Context context, View itemView) {
		this.context = context;
		this.itemView = itemView;

		itemLayout = (RelativeLayout) itemView.findViewById(R.id.dc_order_detaile_item_rl);
		nameView = (TextView) itemView.findViewById(R.id.dc_order_details_name_tv);
		unitPriceView = (TextView) itemView.findViewById(R.id.dc_order_details_unit_price_tv);
		countView = (TextView) itemView.findViewById(R.id.dc_order_details_count_tv);
		subtotalView = (TextView) itemView.findViewById(R.id.dc_order_details_subtotal_tv);
		discountView = (TextView) itemView.findViewById(R.id.dc_order_details_discount_tv);
		barCodeView = (TextView) itemView.findViewById(R.id.dc_order_details_bar_code_tv);
	}

	public static int getContentView() {
		return R.layout.dc_order_item_phone_detaile_goods;
	}

	public Context getContext() {
		return context;
	}

	public View getItemView() {
		return itemView;
	}

	public void updateView(OrderPhoneDetaileBean.Goods goods) {
		if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, 4427, new Class[]{OrderPhoneDetaileBean.Goods.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{goods}, this, changeQuickRedirect, false, 4427, new Class[]{OrderPhoneDetaileBean.Goods.class}, Void.TYPE);
			return;
		}

		// A null goods returns without touching the views, so the row keeps whatever the previous
		// call wrote.
		if (goods == null) {
			return;
		}
		nameView.setText(goods.getGoods_name());
		unitPriceView.setText(NumberFormatter.getSubStr(context.getString(R.string.dc_token_yuan), goods.getSale_price(), false));
		// Goods type "1" shows the weight followed by "kg", so a weight of 0.5 reads "0.5kg". Any
		// other type, including null, shows the dc_token_ride string followed by the quantity.
		if ("1".equals(goods.getGoods_type())) {
			countView.setText(goods.getGoods_weight() + "kg");
		} else {
			countView.setText(context.getString(R.string.dc_token_ride) + goods.getQuantity());
		}
		subtotalView.setText(context.getString(R.string.dc_subtotal) + NumberFormatter.getSubStr(context.getString(R.string.dc_token_yuan), goods.getSmall_total(), false));
		// The discount line is shown only when the discount is positive; otherwise it is set to
		// GONE so it takes no space. The number is turned into a string with + "" before
		// formatting, and the last flag passed is true, unlike the price lines above.
		if (goods.getDiscount() > 0) {
			discountView.setVisibility(View.VISIBLE);
			discountView.setText(context.getString(R.string.dc_promotional_discount) + NumberFormatter.getSubStr(context.getString(R.string.dc_token_yuan), goods.getDiscount() + "", true));
		} else {
			discountView.setVisibility(View.GONE);
		}
		barCodeView.setText(goods.getBarcode());


		// Redbox "1" gives the row a tinted background; any other value sets it back to white, so
		// a view updated again with a different bean does not keep an earlier tint.
		if ("1".equals(goods.getRedbox())) {
			itemLayout.setBackgroundColor(Color.parseColor("#fdf6db"));
		} else {
			itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		}
	}

}

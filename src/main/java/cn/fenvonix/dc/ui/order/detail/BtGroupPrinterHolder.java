/*
 * Puts a printer group's title into the name view of a group row whose layout the static
 * getContent supplies.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.BtGroupBean;

public class BtGroupPrinterHolder {

	private TextView nameView;
	private View itemView;

	public BtGroupPrinterHolder(View itemView) {
		this.itemView = itemView;
	}

	public static int getContent(int groupPosition) {
		return R.layout.dc_item_group_printer;
	}

	/**
	 * The name view is looked up again on every call. A null itemView or group leaves the row
	 * unchanged.
	 */
	public void update(final int groupPosition, BtGroupBean group) {
		if (itemView != null) {
			nameView = (TextView) itemView.findViewById(R.id.tv_name);

			if (nameView != null && group != null) {
				nameView.setText(group.getTitle());

			}
		}
	}

}

/*
 * Binds one child row of an expandable Bluetooth printer list. The constructor looks up the name,
 * status and divider views once, and update() fills them from a BtChildBean. The status reads
 * connected, in the highlight color, only when the shared BtPrintManager queue is connected and
 * its device address matches the bean device's address; otherwise it reads disconnected in gray.
 */
package cn.fenvonix.dc.ui.order.detail;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.ViewInitializer;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.BtChildBean;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;

/**
 * 
 * @ClassName: BtChildPrinterHolder
 * @Description: 蓝牙打印机列表实现
 * 
 */
public class BtChildPrinterHolder implements ViewInitializer {

	/**
	 * Both positions are ignored, so every child row uses the same layout. The instance
	 * getContent() below returns 0 instead.
	 */
	public static int getContent(int groupPosition, int childPosition) {
		return R.layout.dc_item_child_printer;
	}

	TextView nameView;
	TextView statusView;
	View lineView;
	private View itemView;

	public BtChildPrinterHolder(View itemView) {
		this.itemView = itemView;
		initView();
		initListener();
		initData();
	}

	@Override
	public int getContent() {
		return 0;
	}

	public View getView() {
		return itemView;
	}

	@Override
	public void initView() {
		nameView = (TextView) getView().findViewById(R.id.tv_name);
		lineView = getView().findViewById(R.id.view_line);
		statusView = (TextView) getView().findViewById(R.id.tv_status);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
	}

	public void update(int groupPosition, final int childPosition, BtChildBean bean) {
		lineView.setVisibility(View.VISIBLE);

		if (nameView != null) {
			nameView.setText(bean.getTitle());
		}

		// The bean device and the queue address are checked for null before the compare, so a null
		// either way falls to the disconnected branch. A result of 0 requires an exact address
		// match.
		if (bean.getBtDevice() != null && BtPrintManager.getQueue().getDeviceAddress() != null && BtPrintManager.getQueue().isConnect()
				&& BtPrintManager.getQueue().getDeviceAddress().compareTo(bean.getBtDevice().getAddress()) == 0) {
			statusView.setText(R.string.dc_print_connected);
			statusView.setTextColor(nameView.getContext().getResources().getColor(R.color.dc_FFF0B400));
		} else {
			statusView.setText(R.string.dc_print_disconnect);
			statusView.setTextColor(nameView.getContext().getResources().getColor(R.color.dc_middle_gray));
		}

		// The first child (childPosition 0) hides its divider. INVISIBLE keeps the divider's
		// space, so row heights stay equal.
		if (childPosition == 0) {
			getView().findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
		} else {
			getView().findViewById(R.id.view_line).setVisibility(View.VISIBLE);
		}

	}

}

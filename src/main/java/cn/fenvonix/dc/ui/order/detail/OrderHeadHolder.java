/*
 * Manages the header view at the top of an order ListView. It shows an order number and an amount
 * row that can be hidden. attach() inflates a fresh header, adds it to the list and rebinds the
 * view fields to it. detach() removes it again. The one-argument constructor leaves the view
 * fields null, so attach() or the two-argument constructor must run before showType() or
 * updateView().
 */
package cn.fenvonix.dc.ui.order.detail;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;

public class OrderHeadHolder implements View.OnClickListener {

	public static int getContentView() {
		return R.layout.dc_order_item_manage_head;
	}

	protected Context mContext;
	private View headerView;
	private TextView noView;
	private RelativeLayout moneyLayout;
	private TextView moneyView;

	public OrderHeadHolder(Context context) {
		this.mContext = context;
	}

	public OrderHeadHolder(Context context, View itemView) {
		this.mContext = context;
		this.headerView = itemView;
		bindViews(headerView);
		afterBind();
	}

	private void afterBind() {
	}

	private void bindViews(View itemView) {
		noView = (TextView) itemView.findViewById(R.id.dc_order_no_tv);
		moneyLayout = (RelativeLayout) itemView.findViewById(R.id.dc_order_money_rl);
		moneyView = (TextView) itemView.findViewById(R.id.dc_order_money_tv);

	}

	/**
	 * @Title: attach
	 * @Description: 将head附加到ListView
	 */
	public void attach(ListView listView) {

		if (listView != null) {
			listView.setHeaderDividersEnabled(false);
			listView.setSelectionAfterHeaderView();
			if (headerView != null) {
				// Any header held from an earlier attach is removed only when the list reports at
				// least one header. Calling attach twice therefore replaces the header instead of
				// stacking a second one.
				int headerCount = listView.getHeaderViewsCount();
				if (headerCount > 0) {
					listView.removeHeaderView(headerView);
				}
			}

			// A new header is inflated on every attach. With a null parent the attach-to-root flag
			// has no effect, and the inflated view itself is returned.
			headerView = LayoutInflater.from(mContext).inflate(OrderHeadHolder.getContentView(), null, true);
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				listView.addHeaderView(headerView);
				listView.setHeaderDividersEnabled(false);
			} else {
				// 旧版本需先移除适配器才能添加头部
				if (listView instanceof ExpandableListView) {
					ExpandableListView expandableListView = (ExpandableListView) listView;
					ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
					expandableListView.setAdapter((ExpandableListAdapter) null);
					listView.addHeaderView(headerView);
					listView.setHeaderDividersEnabled(false);
					// The saved adapter is set back after the header is added, so the list
					// rebuilds its rows with the header in place.
					expandableListView.setAdapter(adapter);
				} else {

					ListAdapter adapter = listView.getAdapter();
					listView.setAdapter((ListAdapter) null);
					listView.addHeaderView(headerView);
					listView.setHeaderDividersEnabled(false);
					listView.setAdapter(adapter);
				}

			}

			// Binding again is required because the fields still point at the views of the
			// previous header, or are null.
			bindViews(headerView);
			afterBind();
		}
	}

	/**
	 * @Title: detach
	 * @Description: 将head为从ListView上剥离
	 */
	public void detach(ListView listView) {
		if (headerView != null && listView != null) {
			int headerCount = listView.getHeaderViewsCount();
			if (headerCount > 0) {
				listView.removeHeaderView(headerView);
			}
		}
	}

	/**
	 * @Title: showType
	 * @Description:需要显示的类型
	 */
	public void showType(boolean isGoods) {
		// moneyLayout is null until views are bound, so this must follow attach() or the
		// two-argument constructor.
		if (isGoods) {
			moneyLayout.setVisibility(View.VISIBLE);
		} else {
			moneyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * @Title: updateView
	 * @Description: 根据不同类型更新view
	 */
	public void updateView(String noStr, String moneyStr) {
		noView.setText(noStr);
		moneyView.setText(moneyStr);

	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// With only a default branch, every click is ignored.
		default:
			break;
		}
	}
}

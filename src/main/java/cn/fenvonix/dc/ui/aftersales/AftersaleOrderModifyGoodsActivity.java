/*
 * Lets the user choose which goods of an aftersale order take part in a return and submits that
 * choice. start() opens the screen for a result, passing the order detail bean and the order id.
 * initView binds the views, and initData fills the list from the bean's goods and sets the
 * select-all icon. Row changes arrive through dataChange and the select-all icon flips is_select
 * on editable goods; both end in refreshSelection, which rebuilds the total, the count and the
 * selected-goods parameter string. The confirm button sends that string with the order id through
 * a loader, and success() finishes, handing the edited bean back.
 */
package cn.fenvonix.dc.ui.aftersales;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderDetailBean;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.aftersale.BaseOrderPresenterC;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.ModifySGoodsRequest;
import cn.fenvonix.dc.ui.aftersales.goods.GoodsItemHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AftersaleOrderModifyGoodsActivity extends DCBaseListActivity<AftersaleOrderDetailBean.Goods, GoodsItemHolder>
		implements BaseOrderPresenterC.BaseOrderCallbackC, GoodsItemHolder.DataChangeListener {

	/**
	 * Hot-patch hook passed to every PatchProxy.proxy call in this class; when the result reports
	 * isSupported, the method returns at once, or returns the patched result, instead of running
	 * its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private TextTitleBar titleBar = null;

	private ImageView selectAllIcon;

	private TextView confirmButton;

	private TextView totalPriceView;

	/**
	 * Order detail read from the "bean" extra. Select-all writes is_select straight into its goods
	 * list, and confirm puts this same object into the result intent.
	 */
	private AftersaleOrderDetailBean.OrderDetail orderDetail;

	/**
	 * 已选商品
	 */
	private String selectedGoodsParams = "";

	private String orderId;

	/**
	 * Stays null until the first confirm with a selection. Each such click builds a new loader and
	 * overwrites this field, so onDestroy cancels only the latest one.
	 */
	protected PresenterContract2.Presenter mModifyPresenter = null;

	@Override
	public void onNewIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[] { intent }, this, changeQuickRedirect, false, 1571,
				new Class[] { Intent.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onNewIntent(intent);

	}

	@Override
	public int getContent() {
		return R.layout.dc_activity_aftersale_order_modify_goods;
	}

	@Override
	public void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1574, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		super.initData();
		// Reads views assigned in initView, so initView must have run before this. A missing bean
		// or goods list leaves the list empty and skips refreshSelection.
		orderDetail = (AftersaleOrderDetailBean.OrderDetail) getIntent().getSerializableExtra("bean");
		orderId = getIntent().getStringExtra("orderId");
		titleBar.setTitle(getString(R.string.dc_amend_customer_return_goods));
		if (orderDetail != null && orderDetail.getGoods_list() != null) {
			addAll(orderDetail.getGoods_list());
			refreshSelection();
		}
		// The icon state is computed only over editable goods (is_edit_goods == 1): any editable
		// item with is_select 0 clears it. With no bean, no goods or no editable goods, the loop
		// finds nothing and the icon shows selected with tag 1.
		boolean allSeleted = true;
		for (int i = 0; orderDetail != null && orderDetail.getGoods_list() != null
				&& i < orderDetail.getGoods_list().size(); i++) {
			if (orderDetail.getGoods_list().get(i).getIs_edit_goods() == 1
					&& orderDetail.getGoods_list().get(i).getIs_select() == 0) {
				allSeleted = false;
				break;
			}
		}

		if (allSeleted) {
			// The tag (1 for all selected, 0 for not) is what the select-all click handler reads
			// to decide which way to toggle, so it is set together with the image in every branch.
			selectAllIcon.setTag(1);
			selectAllIcon.setImageResource(R.mipmap.dc_bth_seleted_s);
		} else {
			selectAllIcon.setTag(0);
			selectAllIcon.setImageResource(R.mipmap.dc_bth_seleted_n);
		}
	}

	/**
	 * Rebuilds everything derived from the selection by walking orderDetail's goods list. It does
	 * no null check, so that list must be present. Only goods with is_select == 1 count, whether
	 * editable or not.
	 */
	private void refreshSelection() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1575, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		selectedGoodsParams = "";
		double selectedPrice = 0;
		int goodsCount = 0;
		for (int i = 0; i < orderDetail.getGoods_list().size(); i++) {
			if (orderDetail.getGoods_list().get(i).getIs_select() == 1) {
				// The price is summed through NumberFormatter.add from each item's
				// total_refund_price, while the count adds quantity, not cur_squantity.
				selectedPrice = NumberFormatter.add(selectedPrice,
						orderDetail.getGoods_list().get(i).getTotal_refund_price());
				goodsCount = goodsCount + orderDetail.getGoods_list().get(i).getQuantity();
				// Entries take the form order_goods_id_cur_squantity, with a comma written only
				// before entries after the first. Selected goods 11 with cur_squantity 2, then 12
				// with 1, step through "" to "11_2", then "11_2," and finally "11_2,12_1".
				selectedGoodsParams = selectedGoodsParams.equals("") ? "" : selectedGoodsParams + ",";
				selectedGoodsParams = selectedGoodsParams + orderDetail.getGoods_list().get(i).getOrder_goods_id() + "_"
						+ orderDetail.getGoods_list().get(i).getCur_squantity();
			}
		}
		// The summed double is appended as is after the currency-symbol string, with no rounding
		// here.
		totalPriceView.setText(getString(R.string.dc_rmb_symbol) + selectedPrice);
		confirmButton.setText(String.format(getString(R.string.dc_confirm_count), goodsCount));

		// Same editable-only rule as in initData, so the icon follows row-level changes that
		// arrive through dataChange.
		boolean allSeleted = true;
		for (int i = 0; i < orderDetail.getGoods_list().size(); i++) {
			if (orderDetail.getGoods_list().get(i).getIs_select() == 0
					&& orderDetail.getGoods_list().get(i).getIs_edit_goods() == 1) {
				allSeleted = false;
				break;
			}
		}

		if (allSeleted) {
			selectAllIcon.setTag(1);
			selectAllIcon.setImageResource(R.mipmap.dc_bth_seleted_s);
		} else {
			selectAllIcon.setTag(0);
			selectAllIcon.setImageResource(R.mipmap.dc_bth_seleted_n);
		}
	}

	@Override
	public void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1573, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		super.initView();
		selectAllIcon = (ImageView) findViewById(R.id.all_select_iv);
		confirmButton = (TextView) findViewById(R.id.dc_ok_tv);
		totalPriceView = (TextView) findViewById(R.id.dc_total_tv);
		this.titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
		// The list is filled only from the bean, so pull-to-refresh and load-more are both
		// switched off.
		getPullView().setLoadEnabled(false);
		getPullView().setRefreshEnable(false);

	}

	@Override
	public void initListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1578, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1585, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				boolean select = false;
				// Any selected item counts, including non-editable ones that arrived already
				// selected.
				for (int i = 0; i < orderDetail.getGoods_list().size(); i++) {
					if (orderDetail.getGoods_list().get(i).getIs_select() == 1) {
						select = true;
						break;
					}
				}
				if (select) {
					Intent intent = new Intent();
					intent.putExtra("bean", orderDetail);
					// The edited bean is set as the result before the request starts, so it
					// reaches the caller when success() calls finish(). It also stays set if the
					// request fails and the user leaves.
					setResult(Activity.RESULT_CANCELED, intent);
					mModifyPresenter = new BaseOrderPresenterC.BaseOrderLoaderC();
					mModifyPresenter.setView(AftersaleOrderModifyGoodsActivity.this);
					ModifySGoodsRequest request = new ModifySGoodsRequest();
					// Sends the string built by the latest refreshSelection, so the request
					// matches the totals on screen.
					request.addParams(orderId, selectedGoodsParams);
					mModifyPresenter.setModel(request);
					mModifyPresenter.start();

				} else {
					ToastHelper.showToast(getApplicationContext(), getString(R.string.dc_please_choose_return_commodity), ToastHelper.PROMPT);
				}
			}
		});

		selectAllIcon.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1586, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (orderDetail != null && orderDetail.getGoods_list() != null) {
					// Unboxes the tag set in initData or refreshSelection. A tag of 0 selects
					// every editable item, and any other value deselects them; non-editable goods
					// keep their is_select.
					if ((int) selectAllIcon.getTag() == 0) {
						selectAllIcon.setTag(1);
						selectAllIcon.setImageResource(R.mipmap.dc_bth_seleted_s);
						for (int i = 0; i < orderDetail.getGoods_list().size(); i++) {
							// Select-all and deselect-all below change only editable goods.
							if (orderDetail.getGoods_list().get(i).getIs_edit_goods() == 1) {
								orderDetail.getGoods_list().get(i).setIs_select(1);
							}
						}
					} else {
						selectAllIcon.setTag(0);
						selectAllIcon.setImageResource(R.mipmap.dc_bth_seleted_n);
						for (int i = 0; i < orderDetail.getGoods_list().size(); i++) {
							if (orderDetail.getGoods_list().get(i).getIs_edit_goods() == 1) {
								orderDetail.getGoods_list().get(i).setIs_select(0);
							}
						}
					}
					// Reloads the adapter from the mutated goods list so the rows redraw with
					// their new marks, then recomputes totals and the icon.
					clear();
					addAll(orderDetail.getGoods_list());
					refreshSelection();
				}
			}
		});
	}

	@Override
	public GoodsItemHolder getViewHolder(View parentView, int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parentView, new Integer(position)}, this, changeQuickRedirect, false, 1581, new Class[]{View.class, Integer.TYPE}, GoodsItemHolder.class);
		if (result.isSupported) {
			return (GoodsItemHolder) result.result;
		}
		// Each holder reports row changes back through this listener to dataChange.
		GoodsItemHolder holder = new GoodsItemHolder(this, parentView);
		holder.setListener(this);
		return holder;
	}

	@Override
	public int getItemViewType(int pos) {
		// All rows share one view type, so getContentView ignores its argument and returns the
		// goods row layout.
		return -1;
	}

	@Override
	public int getContentView(int type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1579, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return GoodsItemHolder.getContentView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	/**
	 * 下拉刷新函数
	 * @param refreshView
	 */
	@Override
	public void onRefresh(OnRefreshListener<ListView> refreshView) {
	}

	@Override
	public void empty(BaseOrderPresenterC.BaseOrderLoaderC loaderC, String msg) {
		if (PatchProxy.proxy(new Object[]{loaderC, msg}, this, changeQuickRedirect, false, 1583, new Class[]{BaseOrderPresenterC.BaseOrderLoaderC.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Empty and error responses only show a toast, in prompt or error style. The screen stays
		// open, so confirm can be pressed again.
		ToastHelper.showToast(this, msg, ToastHelper.PROMPT);
	}

	@Override
	public void error(BaseOrderPresenterC.BaseOrderLoaderC loaderC, String msg) {
		if (PatchProxy.proxy(new Object[]{loaderC, msg}, this, changeQuickRedirect, false, 1582, new Class[]{BaseOrderPresenterC.BaseOrderLoaderC.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ToastHelper.showToast(this, msg, ToastHelper.WRONG);
	}

	@Override
	public void success(BaseOrderPresenterC.BaseOrderLoaderC loaderC, BaseBean bean) {
		if (PatchProxy.proxy(new Object[]{loaderC, bean}, this, changeQuickRedirect, false, 1584, new Class[]{BaseOrderPresenterC.BaseOrderLoaderC.class, BaseBean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only a response whose code equals REQ_SUCCESS closes the screen. Any other code shows
		// the server message, and a null bean does nothing.
		if (bean != null && bean.getCode() == BaseBean.REQ_SUCCESS) {
			finish();
		} else if (bean != null) {
			ToastHelper.showToast(this, bean.getMessage(), ToastHelper.WRONG);
		}
	}

	@Override
	public boolean loading(PresenterContract.Presenter presenter, boolean start) {
		return false;
	}

	/**
	 * 上拉加载函数
	 * @param refreshView
	 */
	@Override
	public void onLoad(OnLoadListener<ListView> refreshView) {
	}

	public static void start(Activity act, AftersaleOrderDetailBean.OrderDetail bean, String orderId) {
		if (PatchProxy.proxy(new Object[]{act, bean, orderId}, null, changeQuickRedirect, true, 1572, new Class[]{Activity.class, AftersaleOrderDetailBean.OrderDetail.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Opens with request code 0. Once confirm has been pressed with a selection, the caller
		// gets the edited bean back under "bean" with RESULT_CANCELED.
		Intent intent = new Intent(act, AftersaleOrderModifyGoodsActivity.class);
		intent.putExtra("bean", bean);
		intent.putExtra("orderId", orderId);
		act.startActivityForResult(intent, 0);
	}

	@Override
	public void updateViewAndData(int type, AftersaleOrderDetailBean.Goods bean, GoodsItemHolder holder) {
		if (PatchProxy.proxy(new Object[]{new Integer(type), bean, holder}, this, changeQuickRedirect, false, 1580, new Class[]{Integer.TYPE, AftersaleOrderDetailBean.Goods.class, GoodsItemHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		if (holder != null) {
			// Drawing a row is left to its holder, and a null holder is skipped.
			holder.updateView(type, bean);
		}
	}

	@Override
	public void dataChange() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1576, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Runs whenever a holder reports a row change, so the totals, the parameter string and the
		// select-all icon stay in step with the goods.
		refreshSelection();
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1577, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		// Cancels the loader from the latest confirm. A null field means no request was ever
		// started.
		if (mModifyPresenter != null) {
			mModifyPresenter.cancel();
		}
	}
}

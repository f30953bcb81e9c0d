/*
 * Shows the progress log entries of one after-sale service order. start passes a service id and a
 * status code; initData reads both, creates the loader through presenter and sends a request keyed
 * on the service id. The loader answers through loading, error, empty and success, which show the
 * list, close the pull indicator and switch the state view; success appends the entries and stores
 * their count. Each row holder gets the status code, that count and its position. Both pull
 * gestures are turned off in initView, so the request sent from initData is what fills the screen.
 */
package cn.fenvonix.dc.ui.aftersales;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderLogBean;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.aftersale.AftersaleOrderLogPresenter;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderLogRequest;
import cn.fenvonix.dc.ui.aftersales.goods.OrderLogViewHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 售后订单日志
 */
public class AftersaleOrderLogActivity extends DCBaseListActivity<AftersaleOrderLogBean.OrderLog, OrderLogViewHolder> implements AftersaleOrderLogPresenter.AftersaleOrderLogCallback {
	/**
	 * Checked at the top of many methods: when PatchProxy reports a call as supported, the method
	 * returns the redirect's result and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Read from the intent but never sent with the request; it goes only to the row holders.
	 */
	private String statusCode;
	/**
	 * Size of the most recent non-empty batch; it stays 0 until success stores one.
	 */
	private int itemCount;
	/**
	 * The only parameter each request carries.
	 */
	private String serviceId;
	
	private TextTitleBar titleBar = null;
	protected StateViewManager mStateViewMgr;
	/**
	 * Null until presenter() runs; getPresenter never creates it, so sendRequest needs presenter()
	 * first.
	 */
	protected PresenterContract2.Presenter mPresenter = null;
	
	/**
	 * The extra keys "service_id" and "status_code" must match the keys initData reads.
	 */
	public static void start(Context context, String serviceId, String statusCode) {
		if(PatchProxy.proxy(new Object[]{context, serviceId, statusCode}, null, changeQuickRedirect, true, 1556, new Class[]{Context.class, String.class, String.class}, void.class).isSupported){
			return;
		}
		Intent intent = new Intent(context, AftersaleOrderLogActivity.class);
		intent.putExtra("service_id", serviceId);
		intent.putExtra("status_code", statusCode);
		context.startActivity(intent);
	}
	
	@Override
	public int getContent() {
		return R.layout.dc_activity_aftersale_order_log;
	}
	
	@Override
	public void updateViewAndData(int pos, AftersaleOrderLogBean.OrderLog item, OrderLogViewHolder holder) {
		if(PatchProxy.proxy(new Object[]{pos, item, holder}, this, changeQuickRedirect, false, 1563, new Class[]{int.class, AftersaleOrderLogBean.OrderLog.class, OrderLogViewHolder.class}, void.class).isSupported){
			return;
		}
		if(holder != null){
			// Every row gets the same status code and batch size plus its own position, e.g. 4
			// entries give positions 0 to 3, each with count 4.
			holder.updateView(statusCode, itemCount, pos, item);
		}
	}
	
	@Override
	public int getContentView(int itemViewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{itemViewType}, this, changeQuickRedirect, false, 1562, new Class[]{int.class}, int.class);
		if(result.isSupported){
			return (Integer) result.result;
		}
		return OrderLogViewHolder.getContentView();
	}
	
	@Override
	public int getItemViewType(int pos) {
		// One row type; getContentView ignores its argument, so all rows use the
		// OrderLogViewHolder layout.
		return -1;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
		return false;
	}
	
	@Override
	public OrderLogViewHolder getViewHolder(View convertView, int itemViewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, itemViewType}, this, changeQuickRedirect, false, 1564, new Class[]{View.class, int.class}, OrderLogViewHolder.class);
		if(result.isSupported){
			return (OrderLogViewHolder) result.result;
		}
		OrderLogViewHolder viewHolder = new OrderLogViewHolder(this, convertView);
		return viewHolder;
	}
	
	@Override
	public void onRefresh(OnRefreshListener<ListView> refreshView) {
		if(PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 1566, new Class[]{OnRefreshListener.class}, void.class).isSupported){
			return;
		}
		// The pull indicator closes at once; the old rows are then cleared and the list is
		// reloaded. Refresh is turned off in initView, so this runs only if it is enabled again.
		if (refreshView != null) {
			refreshView.onRefreshComplete();
		}
		// 清空数据
		clear();
		// 正在刷新
		presenter();
		sendRequest();
	}
	
	@Override
	public void onLoad(OnLoadListener<ListView> loadView) {
		if(PatchProxy.proxy(new Object[]{loadView}, this, changeQuickRedirect, false, 1565, new Class[]{OnLoadListener.class}, void.class).isSupported){
			return;
		}
		// Appends without clearing, and load-more is turned off in initView.
		if (loadView != null) {
			loadView.onLoadComplete();
		}
		// 正在刷新
		presenter();
		sendRequest();
	}
	
	@Override
	public void initData() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1558, new Class[]{}, void.class).isSupported){
			return;
		}
		super.initData();
		serviceId = getIntent().getStringExtra("service_id");
		statusCode = getIntent().getStringExtra("status_code");
		// presenter() must come before sendRequest, or getPresenter returns null and nothing is
		// sent.
		presenter();
		sendRequest();
		titleBar.setTitle(getString(R.string.dc_progress_details));
	}
	
	@Override
	public void initView() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1557, new Class[]{}, void.class).isSupported){
			return;
		}
		super.initView();
		titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
		getPullView().setLoadEnabled(false);
		mStateViewMgr = new StateViewManager(this, getPullView());
		// The list stays hidden until a callback makes it visible.
		getListView().setVisibility(View.GONE);
		getPullView().setLoadEnabled(false);
		// Unlike the shipment tracking screen, pull-to-refresh is turned off here as well as
		// load-more.
		getPullView().setRefreshEnable(false);
	}
	
	@Override
	public void initListener() {
	}
	
	public PresenterContract2.Presenter presenter() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1560, new Class[]{}, PresenterContract2.Presenter.class);
		if(result.isSupported){
			return (PresenterContract2.Presenter) result.result;
		}
		// One loader per activity, created on first use; setView registers this activity for its
		// callbacks.
		if (mPresenter == null) {
			mPresenter = new AftersaleOrderLogPresenter.AftersaleOrderLogLoader();
			mPresenter.setView(this);
		}
		return mPresenter;
	}
	
	public void sendRequest() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1561, new Class[]{}, void.class).isSupported){
			return;
		}
		PresenterContract2.Presenter presenter = getPresenter();
		if (presenter != null) {
			// Each call builds a fresh request from serviceId and hands it to the same loader
			// before start.
			AftersaleOrderLogRequest request = new AftersaleOrderLogRequest();
			request.addParams(serviceId);
			presenter.setModel(request);
			presenter.start();
		}
	}
	
	public PresenterContract2.Presenter getPresenter() {
		return mPresenter;
	}
	
	@Override
	public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1567, new Class[]{PresenterContract.Presenter.class, boolean.class}, boolean.class);
		if(result.isSupported){
			return (Boolean) result.result;
		}
		showLoading(pullToRefresh, "");
		return false;
	}
	
	@Override
	public void error(AftersaleOrderLogPresenter.AftersaleOrderLogLoader presenter, String result) {
		if(PatchProxy.proxy(new Object[]{presenter, result}, this, changeQuickRedirect, false, 1568, new Class[]{AftersaleOrderLogPresenter.AftersaleOrderLogLoader.class, String.class}, void.class).isSupported){
			return;
		}
		// The list is made visible on every outcome; the state view then decides what shows.
		getListView().setVisibility(View.VISIBLE);
		if(getPullView() != null){
			getPullView().onRefreshComplete();
		}
		if(mStateViewMgr != null){
			mStateViewMgr.showError();
		}
	}
	
	@Override
	public void empty(AftersaleOrderLogPresenter.AftersaleOrderLogLoader presenter, String result) {
		if(PatchProxy.proxy(new Object[]{presenter, result}, this, changeQuickRedirect, false, 1569, new Class[]{AftersaleOrderLogPresenter.AftersaleOrderLogLoader.class, String.class}, void.class).isSupported){
			return;
		}
		getListView().setVisibility(View.VISIBLE);
		if(getPullView() != null){
			getPullView().onRefreshComplete();
		}
		if(mStateViewMgr != null){
			mStateViewMgr.showEmpty();
		}
	}
	
	@Override
	public void success(AftersaleOrderLogPresenter.AftersaleOrderLogLoader presenter, AftersaleOrderLogBean data) {
		if(PatchProxy.proxy(new Object[]{presenter, data}, this, changeQuickRedirect, false, 1570, new Class[]{AftersaleOrderLogPresenter.AftersaleOrderLogLoader.class, AftersaleOrderLogBean.class}, void.class).isSupported){
			return;
		}
		getListView().setVisibility(View.VISIBLE);
		if(getPullView() != null){
			getPullView().onRefreshComplete();
		}
		// Needs a non-empty list; the response code is not checked here, unlike the shipment
		// tracking screen, so an empty list goes to the empty state.
		if (data != null && data.getData() != null && data.getData().size() > 0) {
			if(mStateViewMgr != null){
				mStateViewMgr.showHasData();
			}
			
			addAll(data.getData());
			// Counts only this batch, not rows kept from earlier loads.
			itemCount = data.getData().size();
		} else {
			if(mStateViewMgr != null){
				mStateViewMgr.showEmpty();
			}
			
		}
	}
	
	@Override
	public void onDestroy() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1559, new Class[]{}, void.class).isSupported){
			return;
		}
		super.onDestroy();
		// A loader exists only if presenter() ran, and sendRequest cannot start a request without
		// one.
		if (mPresenter != null) {
			mPresenter.cancel();
		}
	}
}

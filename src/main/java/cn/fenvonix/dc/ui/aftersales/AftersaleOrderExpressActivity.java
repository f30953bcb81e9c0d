/*
 * Shows the tracking entries for one after-sale shipment in a list. start puts the tracking number
 * and carrier into the Intent; initView finds the header views and hides the list; initData fills
 * the header and sends the first request, so it depends on the views found in initView. presenter
 * lazily creates one loader with this activity as its view, and sendRequest gives it a request
 * built from expressNum and starts it. The loader's answers arrive through loading, error, empty
 * and success, which show the list, close the pull indicator and switch the state view; success
 * appends the entries and stores their count, which every row holder receives.
 */
package cn.fenvonix.dc.ui.aftersales;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseListActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderExpressBean;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.aftersale.AftersaleOrderExpressPresenter;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderExpressRequest;
import cn.fenvonix.dc.ui.aftersales.goods.ExpressItemHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AftersaleOrderExpressActivity extends BaseListActivity<AftersaleOrderExpressBean.Express, ExpressItemHolder> implements
		AftersaleOrderExpressPresenter.AftersaleOrderExpressCallback {
	/**
	 * Checked at the top of many methods: when PatchProxy reports a call as supported, the method
	 * returns the redirect's result and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private TextTitleBar titleBar = null;
	private TextView companyTv;
	private TextView expressNoTv;
	/**
	 * Read from the "num" extra in initData; it is the only parameter put on each request.
	 */
	private String expressNum;
	/**
	 * Built over the pull view in initView, then switched between data, empty and error states by
	 * the callbacks.
	 */
	protected StateViewManager mStateViewMgr;
	/**
	 * Stays null until presenter() runs; getPresenter never creates it, so sendRequest sends
	 * nothing before presenter() has been called.
	 */
	protected PresenterContract2.Presenter mPresenter = null;
	/**
	 * Size of the most recent successful batch, replaced rather than summed; it stays 0 until
	 * success stores a batch.
	 */
	private int itemCount;

	/**
	 * The extra keys "num" and "express" must match the keys initData reads.
	 */
	public static void start(Context context, String expressNo, String company) {
		if(PatchProxy.proxy(new Object[]{context, expressNo, company}, null, changeQuickRedirect, true, 1534, new Class[]{Context.class, String.class, String.class}, void.class).isSupported){
			return;
		}
		Intent intent = new Intent(context, AftersaleOrderExpressActivity.class);
		intent.putExtra("num", expressNo);
		intent.putExtra("express", company);
		context.startActivity(intent);
	}

	@Override
	public int getContent() {
		return R.layout.dc_activity_aftersale_order_express;
	}

	@Override
	public void updateViewAndData(int pos, AftersaleOrderExpressBean.Express item,
			ExpressItemHolder holder) {
		if(PatchProxy.proxy(new Object[]{pos, item, holder}, this, changeQuickRedirect, false, 1541, new Class[]{int.class, AftersaleOrderExpressBean.Express.class, ExpressItemHolder.class}, void.class).isSupported){
			return;
		}
		if(holder != null){
			// Each row gets the batch size with its own position, e.g. a batch of 3 entries gives
			// the holders (3, 0), (3, 1) and (3, 2).
			holder.updateView(itemCount, pos, item);
		}
	}
	
	@Override
	public int getContentView(int itemViewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{itemViewType}, this, changeQuickRedirect, false, 1540, new Class[]{int.class}, int.class);
		if(result.isSupported){
			return (Integer) result.result;
		}
		return ExpressItemHolder.getContentView();
	}

	@Override
	public int getItemViewType(int pos) {
		// Every row reports the same type, and getContentView ignores its argument, so all rows
		// use the one ExpressItemHolder layout.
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
	public ExpressItemHolder getViewHolder(View convertView, int itemViewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, itemViewType}, this, changeQuickRedirect, false, 1542, new Class[]{View.class, int.class}, ExpressItemHolder.class);
		if(result.isSupported){
			return (ExpressItemHolder) result.result;
		}
		ExpressItemHolder viewHolder = new ExpressItemHolder(this, convertView);
		return viewHolder;
	}

	@Override
	public void onRefresh(OnRefreshListener<ListView> refreshView) {
		if(PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 1544, new Class[]{OnRefreshListener.class}, void.class).isSupported){
			return;
		}
		// The pull indicator is closed at once instead of waiting for the response; error, empty
		// and success also close it on the pull view.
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
		if(PatchProxy.proxy(new Object[]{loadView}, this, changeQuickRedirect, false, 1543, new Class[]{OnLoadListener.class}, void.class).isSupported){
			return;
		}
		// Unlike onRefresh this does not clear, so a new batch is appended after the old rows;
		// load-more is turned off in initView, so this runs only if it is enabled again.
		if (loadView != null) {
			loadView.onLoadComplete();
		}
		// 正在刷新
		presenter();
		sendRequest();
	}

	@Override
	public void initData() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1536, new Class[]{}, void.class).isSupported){
			return;
		}
		super.initData();
		expressNum = getIntent().getStringExtra("num");
		companyTv.setText(getString(R.string.dc_logistics_company) + getIntent().getStringExtra("express"));
		expressNoTv.setText(getString(R.string.dc_express_no)+ ":" + expressNum);
		// presenter() must come before sendRequest, or getPresenter still returns null and no
		// request is sent.
		presenter();
		sendRequest();
		titleBar.setTitle(getString(R.string.dc_look_logistics));
	}

	@Override
	public void initView() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1535, new Class[]{}, void.class).isSupported){
			return;
		}
		super.initView();
		
		companyTv = (TextView) findViewById(R.id.dc_express_tv);
		expressNoTv = (TextView) findViewById(R.id.dc_express_no_tv);
		titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
		// Load-more is disabled; only pull-to-refresh stays available on this screen.
		getPullView().setLoadEnabled(false);
		mStateViewMgr = new StateViewManager(this, getPullView());
		// The list stays hidden until error, empty or success makes it visible.
		getListView().setVisibility(View.GONE);
	}

	@Override
	public void initListener() {

	}

	public PresenterContract2.Presenter presenter() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1538, new Class[]{}, PresenterContract2.Presenter.class);
		if(result.isSupported){
			return (PresenterContract2.Presenter) result.result;
		}
		// One loader per activity, reused by every refresh; setView registers this activity to
		// receive its callbacks.
		if (mPresenter == null) {
			mPresenter = new AftersaleOrderExpressPresenter.AftersaleOrderExpressLoader();
			mPresenter.setView(this);
		}
		return mPresenter;
	}

	public void sendRequest() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1539, new Class[]{}, void.class).isSupported){
			return;
		}
		// A fresh request carrying expressNum is built on every call and handed to the same loader
		// before start.
		PresenterContract2.Presenter presenter = getPresenter();
		if (presenter != null) {
			AftersaleOrderExpressRequest request = new AftersaleOrderExpressRequest();
			request.addParams(expressNum);
			presenter.setModel(request);
			presenter.start();
		}
	}

	public PresenterContract2.Presenter getPresenter() {
		return mPresenter;
	}

	@Override
	public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1545, new Class[]{PresenterContract.Presenter.class, boolean.class}, boolean.class);
		if(result.isSupported){
			return (Boolean) result.result;
		}
		showLoading(pullToRefresh, "");
		return false;
	}

	@Override
	public void error(AftersaleOrderExpressPresenter.AftersaleOrderExpressLoader presenter, String result) {
		if(PatchProxy.proxy(new Object[]{presenter, result}, this, changeQuickRedirect, false, 1546, new Class[]{AftersaleOrderExpressPresenter.AftersaleOrderExpressLoader.class, String.class}, void.class).isSupported){
			return;
		}
		// The list is made visible on every outcome; which content shows is then left to the state
		// view.
		getListView().setVisibility(View.VISIBLE);
		if(getPullView() != null){
			getPullView().onRefreshComplete();
		}
		if(mStateViewMgr != null){
			mStateViewMgr.showError();
		}
	}

	@Override
	public void empty(AftersaleOrderExpressPresenter.AftersaleOrderExpressLoader presenter, String result) {
		if(PatchProxy.proxy(new Object[]{presenter, result}, this, changeQuickRedirect, false, 1547, new Class[]{AftersaleOrderExpressPresenter.AftersaleOrderExpressLoader.class, String.class}, void.class).isSupported){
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
	public void success(AftersaleOrderExpressPresenter.AftersaleOrderExpressLoader presenter, AftersaleOrderExpressBean data) {
		if(PatchProxy.proxy(new Object[]{presenter, data}, this, changeQuickRedirect, false, 1548, new Class[]{AftersaleOrderExpressPresenter.AftersaleOrderExpressLoader.class, AftersaleOrderExpressBean.class}, void.class).isSupported){
			return;
		}
		getListView().setVisibility(View.VISIBLE);
		if(getPullView() != null){
			getPullView().onRefreshComplete();
		}
		// Needs a non-null list and the success code; a list that comes with any other code is
		// shown as empty, while an empty list with the success code still takes the has-data
		// branch and sets itemCount to 0.
		if (data != null && data.getData() != null && data.getCode() == BaseBean.REQ_SUCCESS) {
			if(mStateViewMgr != null){
				mStateViewMgr.showHasData();
			}
			
			addAll(data.getData());
			// Counts only this batch; after an appended load the adapter can hold more rows than
			// itemCount.
			itemCount = data.getData().size();
		} else {
			if(mStateViewMgr != null){
				mStateViewMgr.showEmpty();
			}
			
		}
	}

	@Override
	public void onDestroy() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1537, new Class[]{}, void.class).isSupported){
			return;
		}
		super.onDestroy();
		// A loader exists only if presenter() ran, and only then can sendRequest have started one.
		if (mPresenter != null) {
			mPresenter.cancel();
		}
	}
}

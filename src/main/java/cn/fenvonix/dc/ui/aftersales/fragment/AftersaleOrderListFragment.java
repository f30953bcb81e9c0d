/*
 * Shows a paged, pull-to-refresh list of after-sale orders in two tabs, which request status codes
 * "wait" and "processed", with up to four top filter buttons and a popup for picking a sub-status.
 * Every load starts from reload() or onLoad(), which set pageIndex and then call presenter() and
 * sendRequest(). The loader answers through success, empty, error and loading. The fields
 * tabIndex, statusCode, topSelected and filterStatus build each request. filterStatus is copied
 * from the first response that has one and kept until changeData() clears it.
 */
package cn.fenvonix.dc.ui.aftersales.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleOrderListBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.aftersale.AftersaleOrderListPresenter.AftersaleOrderListCallback;
import cn.fenvonix.dc.controller.aftersale.AftersaleOrderListPresenter.AftersaleOrderListLoader;
import cn.fenvonix.dc.request.aftersale.AftersaleOrderListRequest;
import cn.fenvonix.dc.ui.aftersales.AftersaleOrderDetaileActivity;
import cn.fenvonix.dc.ui.aftersales.goods.OrderItemHolder;
import cn.fenvonix.dc.ui.aftersales.b.StatusPopupWindow;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.ILayout;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

/**
 * 售后管理
 */
public class AftersaleOrderListFragment extends DCBaseListFragment<AftersaleOrderListBean.Order, OrderItemHolder> implements
		View.OnClickListener, AftersaleOrderListCallback, StatusPopupWindow.StatusSelectListener {

	/**
	 * Tab labels and their indicator views: the indicator of the selected tab is VISIBLE and the
	 * other is INVISIBLE.
	 */
	private TextView tabText0, tabText1;
	private View tabView0, tabView1;

	private LinearLayout topButtonLayout;
	/**
	 * Buttons 1 to 4 stand for entries 0 to 3 of filterStatus.getTop(); success() labels them and
	 * sets unused ones INVISIBLE.
	 */
	private TextView topButtonText1, topButtonText2, topButtonText3, topButtonText4;
	private ImageView screenImage;
	protected StateViewManager mStateViewMgr;
	/**
	 * Sent unchanged in every request; it stays null until setType is called.
	 */
	private String type;
	/**
	 * "wait" for tab 0, "processed" for tab 1, or the code picked in the popup through
	 * onClickDone.
	 */
	private String statusCode = "wait";
	/**
	 * topSelected is an index into filterStatus.getTop() for the highlighted button, or -1 for
	 * none; sendRequest adds that entry's key and value only when it is not -1.
	 */
	private int tabIndex = 0,topSelected=-1;
	protected PresenterContract2.Presenter mPresenter = null;
	private StatusPopupWindow popup;
	private View alphaView;
	/**
	 * pageIndex is zero-based; a successful page 0 replaces the list, and later pages are
	 * appended.
	 */
	private int pageSize = 10, pageIndex = 0;
	/**
	 * Null until a response carries filter data; the screen button does nothing while it is null.
	 */
	private AftersaleOrderListBean.FilterStatus filterStatus = null;

	@Override
	public int getContent() {
		return R.layout.dc_fragment_aftersale_order_list;
	}

	@Override
	public int getContentView(int position) {
		return OrderItemHolder.getContentView();
	}

	public PresenterContract2.Presenter getPresenter(){
		return mPresenter;
	}

	@Override
	public OrderItemHolder getViewHolder(View view, int position) {
		return new OrderItemHolder(getActivity(), view);
	}

	@Override
	public void initData() {
		super.initData();
		// The first request uses the defaults: tab 0, "wait", no top filter.
		reload();
	}

	@Override
	public void initListener() {
		tabText0.setOnClickListener(this);
		tabText1.setOnClickListener(this);
		topButtonText1.setOnClickListener(this);
		topButtonText2.setOnClickListener(this);
		topButtonText3.setOnClickListener(this);
		topButtonText4.setOnClickListener(this);
		screenImage.setOnClickListener(this);
	}

	@Override
	public void initView() {
		super.initView();
		tabText0 = (TextView) findViewById(R.id.dc_tab_tv0);
		tabText1 = (TextView) findViewById(R.id.dc_tab_tv1);
		tabView0 = findViewById(R.id.dc_tab_view0);
		tabView1 = findViewById(R.id.dc_tab_view1);
		topButtonLayout = (LinearLayout) findViewById(R.id.dc_top_button_ll);
		topButtonText1 = (TextView) findViewById(R.id.dc_top_button_tv1);
		topButtonText2 = (TextView) findViewById(R.id.dc_top_button_tv2);
		topButtonText3 = (TextView) findViewById(R.id.dc_top_button_tv3);
		topButtonText4 = (TextView) findViewById(R.id.dc_top_button_tv4);
		screenImage = (ImageView) findViewById(R.id.dc_screen_iv);
		((TextView) findViewById(R.id.tv_empty)).setText(getString(R.string.dc_data_order_empty));
		// Switches the screen between the order list, the empty view and the error view.
		mStateViewMgr = new StateViewManager(getActivity(), findViewById(R.id.order_manage), findViewById(R.id.dc_view_empty),
				findViewById(R.id.dc_view_error));
		alphaView = findViewById(R.id.dc_alpha_v);
		// Drawable alpha runs from 0 to 255, so 80 gives this overlay about 31% opacity; the view
		// is passed to the status popup.
		alphaView.getBackground().setAlpha(80);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dc_tab_tv0:
				// Tapping the tab that is already selected returns without sending a request.
				if(tabIndex==0){
					return;
				}
				tabIndex = 0;
				// Changing tabs puts the tab's default status back and clears the top selection
				// and all button highlights, so the next request has no top filter.
				statusCode="wait";
				topSelected=-1;
				tabView0.setVisibility(View.VISIBLE);
				tabView1.setVisibility(View.INVISIBLE);
				topButtonText1.setTextColor(Color.parseColor("#999999"));
				topButtonText1.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
				topButtonText2.setTextColor(Color.parseColor("#999999"));
				topButtonText2.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
				topButtonText3.setTextColor(Color.parseColor("#999999"));
				topButtonText3.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
				topButtonText4.setTextColor(Color.parseColor("#999999"));
				topButtonText4.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
				// Marks only the first "wait" entry as clicked, so the popup opens on its first
				// item again. statusCode itself stays "wait", not that entry's code.
				if (null!=filterStatus&&null!=filterStatus.getWait()){
					for (int i = 0; i < filterStatus.getWait().size(); i++) {
						if (i==0){
							filterStatus.getWait().get(i).setClick(true);
						}else{
							filterStatus.getWait().get(i).setClick(false);
						}
					}
				}
				// Shows the refreshing header first, because reload() sends the request without
				// touching the pull view.
				getPullView().setState(getPullView().getRefreshingLayout(), ILayout.State.REFRESHING);
				reload();
				break;
			case R.id.dc_tab_tv1:
				if(tabIndex==1){
					return;
				}
				tabIndex = 1;
				statusCode="processed";
				topSelected=-1;
				tabView0.setVisibility(View.INVISIBLE);
				tabView1.setVisibility(View.VISIBLE);
				topButtonText1.setTextColor(Color.parseColor("#999999"));
				topButtonText1.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
				topButtonText2.setTextColor(Color.parseColor("#999999"));
				topButtonText2.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
				topButtonText3.setTextColor(Color.parseColor("#999999"));
				topButtonText3.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
				topButtonText4.setTextColor(Color.parseColor("#999999"));
				topButtonText4.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
				if (null!=filterStatus&&null!=filterStatus.getProcessed()){
					for (int i = 0; i < filterStatus.getProcessed().size(); i++) {
						if (i==0){
							filterStatus.getProcessed().get(i).setClick(true);
						}else{
							filterStatus.getProcessed().get(i).setClick(false);
						}
					}
				}
				getPullView().setState(getPullView().getRefreshingLayout(), ILayout.State.REFRESHING);
				reload();
				break;
			 case R.id.dc_top_button_tv1:
				 // A button works only if the top list has an entry at its index; otherwise the
				 // tap returns without a request. Tapping the selected button clears the
				 // selection. Tapping another moves the highlight. Example: topSelected is 2 and
				 // button 1 is tapped, so topSelected becomes 0, only button 1 turns yellow, and a
				 // refresh runs.
				 if (null!=filterStatus&&null!=filterStatus.getTop()&&filterStatus.getTop().size()>0){
					 if (topSelected==0) {
						 topSelected = -1;
						 topButtonText1.setTextColor(Color.parseColor("#999999"));
						 topButtonText1.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
					 } else {
						 topSelected = 0;
						 topButtonText1.setTextColor(Color.parseColor("#f0b400"));
						 topButtonText1.setBackgroundResource(R.drawable.dc_fcf6de_radius15_bg);
						 topButtonText2.setTextColor(Color.parseColor("#999999"));
						 topButtonText2.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
						 topButtonText3.setTextColor(Color.parseColor("#999999"));
						 topButtonText3.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
						 topButtonText4.setTextColor(Color.parseColor("#999999"));
						 topButtonText4.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
					 }
				 }else{
				 	return;
				 }
				 // Goes through onRefresh, so the list reloads from page 0 and load-more is turned
				 // back on.
				 onRefresh(getPullView());
				 break;
			case R.id.dc_top_button_tv2:
				// Same toggle as button 1, for top entry 1; it needs at least two top entries.
				if (null!=filterStatus&&null!=filterStatus.getTop()&&filterStatus.getTop().size()>1){
					if (topSelected==1) {
						topSelected = -1;
						topButtonText2.setTextColor(Color.parseColor("#999999"));
						topButtonText2.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
					} else {
						topSelected = 1;
						topButtonText1.setTextColor(Color.parseColor("#999999"));
						topButtonText1.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
						topButtonText2.setTextColor(Color.parseColor("#f0b400"));
						topButtonText2.setBackgroundResource(R.drawable.dc_fcf6de_radius15_bg);
						topButtonText3.setTextColor(Color.parseColor("#999999"));
						topButtonText3.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
						topButtonText4.setTextColor(Color.parseColor("#999999"));
						topButtonText4.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
					}
				}else{
					return;
				}
				onRefresh(getPullView());
				break;
			case R.id.dc_top_button_tv3:
				// Same toggle for top entry 2; it needs at least three top entries.
				if (null!=filterStatus&&null!=filterStatus.getTop()&&filterStatus.getTop().size()>2){
					if (topSelected==2) {
						topSelected = -1;
						topButtonText3.setTextColor(Color.parseColor("#999999"));
						topButtonText3.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
					} else {
						topSelected = 2;
						topButtonText1.setTextColor(Color.parseColor("#999999"));
						topButtonText1.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
						topButtonText2.setTextColor(Color.parseColor("#999999"));
						topButtonText2.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
						topButtonText3.setTextColor(Color.parseColor("#f0b400"));
						topButtonText3.setBackgroundResource(R.drawable.dc_fcf6de_radius15_bg);
						topButtonText4.setTextColor(Color.parseColor("#999999"));
						topButtonText4.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
					}
				}else{
					return;
				}
				onRefresh(getPullView());
				break;
			case R.id.dc_top_button_tv4:
				// Same toggle for top entry 3; it needs at least four top entries.
				if (null!=filterStatus&&null!=filterStatus.getTop()&&filterStatus.getTop().size()>3){
					if (topSelected==3) {
						topSelected = -1;
						topButtonText4.setTextColor(Color.parseColor("#999999"));
						topButtonText4.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
					} else {
						topSelected = 3;
						topButtonText1.setTextColor(Color.parseColor("#999999"));
						topButtonText1.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
						topButtonText2.setTextColor(Color.parseColor("#999999"));
						topButtonText2.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
						topButtonText3.setTextColor(Color.parseColor("#999999"));
						topButtonText3.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
						topButtonText4.setTextColor(Color.parseColor("#f0b400"));
						topButtonText4.setBackgroundResource(R.drawable.dc_fcf6de_radius15_bg);
					}
				}else{
					return;
				}
				onRefresh(getPullView());
				break;
			case R.id.dc_screen_iv:
				if (filterStatus!=null){
					// A new popup is built on each tap with the current tabIndex, so it lists the
					// statuses of the open tab.
					popup = new StatusPopupWindow(getActivity(), tabIndex, alphaView, filterStatus);
					popup.setOnPopupClickListener(this);
					popup.showPopupWindow(screenImage);
					// Dims the whole window to 0.8 alpha while the popup is open; the dismiss
					// listener sets it back to 1.0.
					WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
					params.alpha = 0.8f;
					getActivity().getWindow().setAttributes(params);
					popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
							params.alpha = 1.0f;
							getActivity().getWindow().setAttributes(params);
						}
					});
				}
				break;
		}
	}

	@Override
	public void onClickDone(AftersaleOrderListBean.Status status) {
		// Popup callback. It takes the chosen status code and marks as clicked only the entries of
		// the current tab's list whose code matches it. Then it refreshes from page 0. topSelected
		// is left alone, so an active top filter still applies.
		statusCode=status.getStatus_code();
		if (tabIndex==0){
			if (null!=filterStatus&&null!=filterStatus.getWait()){
				for (int i = 0; i < filterStatus.getWait().size(); i++) {
					if (statusCode.equals(filterStatus.getWait().get(i).getStatus_code())){
						filterStatus.getWait().get(i).setClick(true);
					}else{
						filterStatus.getWait().get(i).setClick(false);
					}
				}
			}
		}else{
			if (null!=filterStatus&&null!=filterStatus.getProcessed()){
				for (int i = 0; i < filterStatus.getProcessed().size(); i++) {
					if (statusCode.equals(filterStatus.getProcessed().get(i).getStatus_code())){
						filterStatus.getProcessed().get(i).setClick(true);
					}else{
						filterStatus.getProcessed().get(i).setClick(false);
					}
				}
			}
		}
		onRefresh(getPullView());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the loader so it does not call back into a destroyed fragment.
		if (mPresenter != null)
			mPresenter.cancel();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the data size open nothing.
		if (position < getListData().size()) {
			AftersaleOrderDetaileActivity.start(getActivity(), getListData().get(position).getService_id(),"");
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	public void onLoad(OnLoadListener<ListView> listener) {
		// The load-more indicator is closed at once. pageIndex is raised before the request, and
		// empty, error or an empty success lowers it again.
		if (listener != null)
			listener.onLoadComplete();
		pageIndex++;
		presenter();
		sendRequest();
	}

	@Override
	public void onRefresh(OnRefreshListener<ListView> listener) {
		// Load-more is re-enabled here because success() turns it off after the last page.
		if (listener != null)
			listener.onRefreshComplete();
		reload();
		getPullView().setLoadEnabled(true);
	}

	@Override
	public void updateViewAndData(int position, AftersaleOrderListBean.Order model, OrderItemHolder holder) {
		if (holder != null)
			holder.updateView(model);
	}

	/**
	 * Creates the loader once and binds this fragment as its view. Later calls reuse it, so
	 * sendRequest, which does nothing while mPresenter is null, must run after this.
	 */
	public PresenterContract2.Presenter presenter() {
		if (mPresenter == null) {
			mPresenter = new AftersaleOrderListLoader();
			mPresenter.setView(this);
		}
		return mPresenter;
	}

	@Override
	public void empty(AftersaleOrderListLoader presenter, String msg) {
		// The same callback ends both refresh and load-more, so both indicators are closed.
		if (getPullView() != null) {
			getPullView().onRefreshComplete();
			getPullView().onLoadComplete();
		}
		// Undo the pageIndex++ from onLoad so the next load-more asks for the same page again; the
		// rows already listed stay. Only the first page shows the empty view, and the top filter
		// buttons are hidden while it is shown.
		if (pageIndex > 0)
			pageIndex--;
		else {
			if (mStateViewMgr != null)
				mStateViewMgr.showEmpty();
			// Hides the top buttons on an empty first page; a later success with top entries shows
			// them again.
			topButtonLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void error(AftersaleOrderListLoader presenter, String msg) {
		if (getPullView() != null) {
			getPullView().onRefreshComplete();
			getPullView().onLoadComplete();
		}
		// Same rollback as in empty(): a failed page is requested again rather than skipped, and
		// only the first page shows the error view.
		if (pageIndex > 0)
			pageIndex--;
		else {
			if (mStateViewMgr != null)
				mStateViewMgr.showError();
			topButtonLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean loading(PresenterContract.Presenter presenter, boolean loading) {
		// Forwards the loading state to the base fragment with an empty message.
		showLoading(loading, "");
		return false;
	}

	@Override
	public void success(AftersaleOrderListLoader presenter, AftersaleOrderListBean data) {
		if (getPullView() != null) {
			getPullView().onRefreshComplete();
			getPullView().onLoadComplete();
		}
		// Rows are cleared only when page 0 answers, so after a failed reload the old rows stay in
		// the list.
		if (pageIndex == 0) {
			clear();
		}
		if (data != null && data.getData() != null && data.getData().size() > 0) {
			if (mStateViewMgr != null)
				mStateViewMgr.showHasData();
			addAll(data.getData());
			// has_next other than 1 marks the last page. Example: page 2 returns has_next 0, so
			// load-more is disabled, and the end marker appears only when more than two rows are
			// listed. With no pagination object, load-more stays enabled.
			if (data.getPagination() != null && data.getPagination().getHas_next() != 1) {
				getPullView().setLoadEnabled(false);
				if (getListData().size() > 2)
					getPullView().onEndComplete();
			} else {
				getPullView().setLoadEnabled(true);
			}
		} else {
			// An empty later page rolls pageIndex back as in empty(); an empty first page shows
			// the empty view but, unlike empty(), keeps the top buttons.
			if (pageIndex > 0)
				pageIndex--;
			else if (mStateViewMgr != null)
				mStateViewMgr.showEmpty();
		}
		// Once filter data is known, the visibility of the top row follows its top list. Otherwise
		// the response's filter data is adopted once: the first wait and processed entries are
		// marked, and the buttons are labelled.
		if (filterStatus!=null){
			if (null!=filterStatus.getTop()&&filterStatus.getTop().size()>0){
				topButtonLayout.setVisibility(View.VISIBLE);
			}else{
				topButtonLayout.setVisibility(View.GONE);
			}
		}else{
			if (null!=data&&null!=data.getFilterStatus()){
				filterStatus=data.getFilterStatus();
				topButtonLayout.setVisibility(View.VISIBLE);
				//设置初始默认选中
				if (null!=filterStatus.getWait()&&filterStatus.getWait().size()>0)
				filterStatus.getWait().get(0).setClick(true);
				if (null!=filterStatus.getProcessed()&&filterStatus.getProcessed().size()>0)
				filterStatus.getProcessed().get(0).setClick(true);
				if (null!=data.getFilterStatus().getTop()&&data.getFilterStatus().getTop().size()>0){
					///赋值
					topButtonText1.setText(data.getFilterStatus().getTop().get(0).getName());
					// Buttons 2 to 4 are set INVISIBLE, not GONE, when the list is short, so they
					// keep their space in the row.
					if (data.getFilterStatus().getTop().size()>1){
						topButtonText2.setText(data.getFilterStatus().getTop().get(1).getName());
						topButtonText2.setVisibility(View.VISIBLE);
					}else{
						topButtonText2.setVisibility(View.INVISIBLE);
					}
					if (data.getFilterStatus().getTop().size()>2){
						topButtonText3.setText(data.getFilterStatus().getTop().get(2).getName());
						topButtonText3.setVisibility(View.VISIBLE);
					}else{
						topButtonText3.setVisibility(View.INVISIBLE);
					}
					if (data.getFilterStatus().getTop().size()>3){
						topButtonText4.setText(data.getFilterStatus().getTop().get(3).getName());
						topButtonText4.setVisibility(View.VISIBLE);
					}else{
						topButtonText4.setVisibility(View.INVISIBLE);
					}
				}else{
					topButtonLayout.setVisibility(View.GONE);
				}
			}else{
				topButtonLayout.setVisibility(View.GONE);
			}
		}
	}

	public void sendRequest() {
		PresenterContract2.Presenter loader = getPresenter();
		if (loader != null) {
			AftersaleOrderListRequest request = new AftersaleOrderListRequest();
			// Arguments in order: page, page size, status code, type, an empty string, then the
			// key and value of the selected top entry, or two empty strings when none is selected.
			if (topSelected==-1){
				request.addParams( pageIndex + "", pageSize + "", statusCode + "", type,"","","");
			}else{
				// topSelected is set only when the top list holds that index, and changeData
				// resets it whenever filterStatus is cleared.
				request.addParams(pageIndex + "", pageSize + "", statusCode + "", type,"",filterStatus.getTop().get(topSelected).getKey(),filterStatus.getTop().get(topSelected).getValue());
			}
			loader.setModel(request);
			loader.start();
		}
	}

	/**
	 * Does not reload; the new type goes with the next request.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Resets to page 0 and scrolls back to the top if rows are shown. The rows themselves are
	 * replaced only when success() answers for page 0.
	 */
	private void reload() {
		pageIndex = 0;
		if (getListData().size() > 0) {
			notifyDataSetChanged();
			getListView().setSelection(0);
		}
		presenter();
		sendRequest();
	}

	/**
	 * 重置筛选状态并重新加载
	 */
	public void changeData() {
		// Puts the screen back to tab 0 with default status and no top filter. It also drops
		// filterStatus, so the next success reads the filter data and labels again.
		tabIndex = 0;
		statusCode = "wait";
		topSelected = -1;
		filterStatus=null;
		tabView0.setVisibility(View.VISIBLE);
		tabView1.setVisibility(View.INVISIBLE);
		topButtonText1.setTextColor(Color.parseColor("#999999"));
		topButtonText1.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
		topButtonText2.setTextColor(Color.parseColor("#999999"));
		topButtonText2.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
		topButtonText3.setTextColor(Color.parseColor("#999999"));
		topButtonText3.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
		topButtonText4.setTextColor(Color.parseColor("#999999"));
		topButtonText4.setBackgroundResource(R.drawable.dc_f6f6f6_radius15_bg);
		getPullView().setState(getPullView().getRefreshingLayout(), ILayout.State.REFRESHING);
		reload();
	}
}

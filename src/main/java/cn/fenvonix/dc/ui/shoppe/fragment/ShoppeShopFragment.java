/*
 * Shows one merchant's goods in a two-column pull-to-refresh grid, with a shop header scrolling
 * above the grid and a sort bar pinned at the top once that header scrolls away. Two presenters
 * fetch data for the logged-in user's merchant id: one pages through the goods with the chosen
 * sort type, the other loads the shop info for the header and title. Refresh and sort changes go
 * back to page 0, and load-more moves forward one page. If a page fails or has no data, pageIndex
 * steps back so the same page is asked for again.
 */
package cn.fenvonix.dc.ui.shoppe.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.goods.GoodsListBean;
import cn.fenvonix.dc.bean.shoppe.ShoppeShopBean;
import cn.fenvonix.dc.bridge.app.DCBaseGridFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.goods.GoodsListPresenter;
import cn.fenvonix.dc.controller.shoppe.ShoppeShopController;
import cn.fenvonix.dc.request.goods.GoodsListRequest;
import cn.fenvonix.dc.request.shoppe.ShoppeShopRequest;
import cn.fenvonix.dc.ui.goods.GoodsClassifyActivity;
import cn.fenvonix.dc.ui.goods.SearchGoodsActivity;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsListViewHolder;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsSortViewHolder;
import cn.fenvonix.dc.ui.shoppe.holder.ShopHeadHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;
import cn.fenvonix.widget.pullRefresh.PullToRefreshGridView;

public class ShoppeShopFragment extends DCBaseGridFragment<GoodsListBean.Goods, GoodsListViewHolder>
    implements View.OnClickListener,GoodsListPresenter.GoodsListView,ShoppeShopController.ShoppeShopView, GoodsSortViewHolder.OnSortTypeChooseListener, ShopHeadHolder.SortTypeChooseListener {

    /**
     * Created on the first load and reused, each call giving it a fresh request model; cancelled
     * in onDestroy.
     */
    private GoodsListPresenter.GoodsListFetcher goodsPresenter;
    private ShoppeShopController.ShoppeShopPresenter shopPresenter;

    /**
     * Covers the pull view with error or empty states; the goods callbacks show these only while
     * the list holds nothing.
     */
    protected StateViewManager mStateViewMgr;

    private TextTitleBar titleBar;
    private ImageView backIv;
    private ImageView searchIv;
    /**
     * Holds the pinned sort bar; the scroll listener in initListener shows or hides it.
     */
    private LinearLayout topLayout;
    /**
     * Both sort controls report to OnSortTypeChoose, and the scroll listener copies sortType into
     * whichever one is showing so they agree.
     */
    private GoodsSortViewHolder sortBar;
    private ShopHeadHolder shopHeader;

    /**
     * Overwritten from each goods response that has data.
     */
    private String preferenceCode;//优惠code
    private String merchantType;

    /**
     * Sent as a request parameter; OnSortTypeChoose only ever sets 1, 3 or 4.
     */
    private int sortType = 1;

    /**
     * Zero-based; a successful response while this is 0 clears the list before adding, so page 0
     * replaces the list and later pages are appended.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    public ShoppeShopFragment() {
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_shoppe_shop;
    }

    @Override
    public void initView() {
        // Called ahead of super.initView(); the lines below use getPullView() and getListView().
        setSupportHeadAndFoot(true);
        super.initView();
        titleBar = new TextTitleBar(getActivity(), findViewById(R.id.dc_title_bar));
        backIv = (ImageView) findViewById(R.id.dc_back_iv);
        searchIv = (ImageView) findViewById(R.id.dc_right_iv);
        topLayout = (LinearLayout) findViewById(R.id.dc_top_ll);

        // The left title icon opens goods classification (see onClick), not back navigation.
        backIv.setImageResource(R.mipmap.dc_icon_classification);
        searchIv.setVisibility(View.VISIBLE);
        searchIv.setImageResource(R.mipmap.dc_icon_nav_search);

        ((PullToRefreshGridView) getPullView()).setSpanCount(2);
        mStateViewMgr = new StateViewManager(getActivity(),getPullView());

        sortBar = new GoodsSortViewHolder(getActivity(), findViewById(R.id.dc_goods_sort_item));
        sortBar.setOnSortTypeChooseListener(this);

        // getActivity() must be a BaseActivity or this cast throws; the header is attached to the
        // list so it scrolls with the goods.
        shopHeader = new ShopHeadHolder((BaseActivity) getActivity());
        shopHeader.attach(getListView());
        shopHeader.setOnSortTypeChooseListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        loadGoodsList();
        loadShopInfo();
    }

    @Override
    public GoodsListViewHolder getViewHolder(View view, int viewType) {
        return new GoodsListViewHolder(getActivity(),view);
    }

    @Override
    public int getContentView(int viewType) {
        return GoodsListViewHolder.getContentView();
    }

    @Override
    public void updateViewAndData(int position, GoodsListBean.Goods item, GoodsListViewHolder holder) {
        // A null holder leaves the row unchanged.
        if(holder != null) holder.updateView(item);
    }

    @Override
    public void onLoad(OnLoadListener loadListener) {
        // The listener is completed at once, before the request returns; success or failure later
        // stops the pull indicator again.
        if(loadListener != null){
            loadListener.onLoadComplete();
        }
            // For example, after page 0 is shown this asks for page 1; if that fails, error or
            // empty sets pageIndex back to 0.
            pageIndex +=1;
            loadGoodsList();

    }

    @Override
    public void onRefresh(OnRefreshListener listener) {
        if(listener != null){
            listener.onRefreshComplete();
        }
        // Page 0 makes success clear the old goods; the shop info is fetched again too.
        pageIndex = 0;
        loadGoodsList();
        loadShopInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();

        backIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
        getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            // The pinned bar appears when the offset passes the header height minus 44dp: with a
            // 600px header at density 3 (44dp = 132px), it shows past an offset of 468px.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Show the pinned sort bar once the shop header has scrolled out of view
                if(recyclerView.computeVerticalScrollOffset() > (shopHeader.getmItemView().getHeight() - dp2px(44))){
                    topLayout.setVisibility(View.VISIBLE);
                    sortBar.setSort(sortType);
                }else{
                    topLayout.setVisibility(View.GONE);
                    shopHeader.setSort(sortType);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void loadGoodsList() {
        if(goodsPresenter == null) {
            goodsPresenter = new GoodsListPresenter.GoodsListFetcher();
            goodsPresenter.setView(this);
        }

        GoodsListRequest request = new GoodsListRequest();
        // After the merchant id come three empty parameters, then sort, page and size as strings;
        // sortType 3 and pageIndex 2 send "3", "2", "10".
        request.addParams(DCApplication.getInstance().getEntity().getUser().getMerchant_id(),"","","",sortType+"",pageIndex+"",pageSize+"");
        goodsPresenter.setModel(request);
        goodsPresenter.start();
    }

    private void loadShopInfo(){
        if(shopPresenter == null) {
            shopPresenter = new ShoppeShopController.ShoppeShopPresenter();
            shopPresenter.setView(this);
        }

        ShoppeShopRequest request = new ShoppeShopRequest();
        // Uses the same merchant id as the goods request.
        request.addParams(DCApplication.getInstance().getEntity().getUser().getMerchant_id());
        shopPresenter.setModel(request);
        shopPresenter.start();
    }

    @Override
    public void OnSortTypeChoose(int sort) {
        // A value other than 1, 3 or 4 keeps the previous sortType but still reloads from page 0.
        if(sort == 1){
            sortType = 1;
        }
        if(sort == 3){
            sortType = 3;
        }

        if(sort == 4){
            sortType = 4;
        }
        pageIndex = 0;
        loadGoodsList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dc_back_iv:
                // Opens goods classification for the current merchant.
                GoodsClassifyActivity.start(getActivity(), DCApplication.getInstance().getEntity().getUser().getMerchant_id());
                break;
            case R.id.dc_right_iv:
                SearchGoodsActivity.start(getActivity(), SearchGoodsActivity.TYPE_SEARCH);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops requests still running and the header's scrolling once the fragment is gone.
        if(goodsPresenter != null)goodsPresenter.cancel();
        if(shopPresenter != null) shopPresenter.cancel();
        if(shopHeader != null) shopHeader.stopScroll();
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isloading) {
        // Forwards the presenter's loading state to the base loading display with an empty
        // message.
        showLoading(isloading,"");
        return false;
    }

    @Override
    public void error(GoodsListPresenter.GoodsListFetcher presenter, String e) {
        // Step back to the page that failed so the next load-more asks for it again.
        if(pageIndex > 0) pageIndex -= 1;
        // Stop the pull indicator before showing the error state, which covers only an empty list.
        getPullView().onRefreshComplete();
        if(mStateViewMgr != null && getListData().size() == 0) mStateViewMgr.showError();
        ToastHelper.showToast(getContext(),e,ToastHelper.WRONG);
    }

    @Override
    public void empty(GoodsListPresenter.GoodsListFetcher presenter, String msg) {
        // Same rollback as error; a load-more that finds nothing keeps the goods already listed,
        // and only an empty list gets the empty state.
        if(pageIndex > 0) pageIndex -= 1;
        getPullView().onRefreshComplete();
        if(mStateViewMgr != null && getListData().size() == 0) mStateViewMgr.showEmpty();
        ToastHelper.showToast(getContext(),msg,ToastHelper.WRONG);
    }

    @Override
    public void success(GoodsListPresenter.GoodsListFetcher presenter, GoodsListBean resp) {

        getPullView().onRefreshComplete();
        if(resp == null || resp.getData() == null){
            // A later page without data keeps the listed goods and is asked for again by the next
            // load-more.
            if(pageIndex > 0) pageIndex -= 1;
            if(mStateViewMgr != null && getListData().size() == 0) mStateViewMgr.showEmpty();
            return;
        }
        // Reached only when data exists, so any earlier error or empty state is cleared first.
        if(mStateViewMgr != null)mStateViewMgr.showHasData();

        // Refresh and sort changes both set pageIndex to 0, so their results replace the list.
        if(pageIndex==0)clear();
        // Load-more is turned off only when pagination is present and has_next is not 1; a
        // response with no pagination leaves load-more on.
        if((resp.getPagination()!=null && resp.getPagination().getHas_next()!=1)){
            getPullView().setLoadEnabled(false);
            getPullView().onEndComplete();
        }else {
            getPullView().setLoadEnabled(true);
        }
        preferenceCode = resp.getData().getPreferenceCode();
        merchantType = resp.getData().getMerchant_type();
        addAll(resp.getData().getProduct_list());

        // Page 0 with an empty product list ends here with nothing listed, so the empty state is
        // shown.
        if(getListData().size() == 0){
            if(mStateViewMgr != null)mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void error(ShoppeShopController.ShoppeShopPresenter presenter, String e) {
        ToastHelper.showToast(getContext(),e,ToastHelper.WRONG);
        // A failed shop request hides the header only; the goods grid is left as it is.
        shopHeader.setGone();
    }

    @Override
    public void empty(ShoppeShopController.ShoppeShopPresenter presenter, String msg) {
        ToastHelper.showToast(getContext(),msg,ToastHelper.WRONG);
        shopHeader.setGone();
    }

    @Override
    public void success(ShoppeShopController.ShoppeShopPresenter presenter, ShoppeShopBean resp) {

        // The header is shown, and the title set to the shop name, only for a REQ_SUCCESS code
        // with data.
        if(resp != null && resp.getCode() == BaseBean.REQ_SUCCESS && resp.getData() != null){
            shopHeader.setVisible();
            shopHeader.updateView(resp);
            titleBar.setTitle(resp.getData().getShop_name());
            return;
        }
        // A null response leaves the header as it was; any other failed response hides it.
        if(resp != null){
            shopHeader.setGone();
        }
    }

    public int dp2px(int dp){
        // Scales by the screen density and truncates to int; 44dp at density 2.0 gives 88px, and
        // at 1.5 gives 66px.
        int px=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
        return px;
    }
}

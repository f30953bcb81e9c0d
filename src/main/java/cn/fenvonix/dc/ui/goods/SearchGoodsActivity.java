/*
 * Shows a two-column pull-to-refresh grid of goods for the current merchant, fetched page by page
 * through GoodsListPresenter.GoodsListFetcher. The "type" intent extra picks the mode. All-goods,
 * category and promotion lists fetch at once, while search mode hides the title bar and waits for
 * a keyword from the search bar. Keyword, category, sort type and page index live in fields that
 * loadGoods packs into a fresh GoodsListRequest. Refresh, search and sort changes restart at page
 * zero and load-more advances it, while the success, empty and error callbacks fill the grid,
 * switch the state views or step the page back. Most methods first hand the call to Robust's
 * PatchProxy and skip their own body when the result reports isSupported.
 */
package cn.fenvonix.dc.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsListBean;
import cn.fenvonix.dc.bridge.app.DCBaseGridActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.goods.GoodsListPresenter;
import cn.fenvonix.dc.request.goods.GoodsListRequest;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsListViewHolder;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsSortViewHolder;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeSearchHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;
import cn.fenvonix.widget.pullRefresh.PullToRefreshGridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchGoodsActivity extends DCBaseGridActivity<GoodsListBean.Goods, GoodsListViewHolder> implements View.OnClickListener, GoodsListPresenter.GoodsListView, GoodsSortViewHolder.OnSortTypeChooseListener, ShoppeSearchHolder.OnCancelListener, ShoppeSearchHolder.OnSearchListener {
    /**
     * Static redirect read by the PatchProxy calls below, which pass it together with the
     * arguments and their types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matched against the "type" extra in initData; a non-empty value equal to none of these
     * builds no state view and fetches nothing.
     */
    public static String TYPE_SEARCH = "type_search";
    public static String TYPE_ALL = "type_all";
    public static String TYPE_CLASS = "type_class";
    public static String TYPE_PROM = "type_prom";

    private GoodsListPresenter.GoodsListFetcher presenter;
    private ShoppeSearchHolder searchBar;
    private GoodsSortViewHolder sortView;

    protected StateViewManager mStateViewMgr;
    /**
     * Zero-based page to request. onLoad raises it before fetching, and empty or error lower it
     * only while it is above zero, so it never goes negative.
     */
    private int pageIndex = 0;
    /**
     * Fixed page size of 10 rows sent with every request.
     */
    private int pageSize = 10;
    private String keyword = "";
    private String categoryId = "";
    private String listType = "";
    /**
     * Sort code sent with each request; it starts at 1 and OnSortTypeChoose only ever sets 1, 3 or
     * 4.
     */
    private int sortType = 1;
    private TextTitleBar titleBar;
    private String preferenceCode;
    private String merchantType;
    private LinearLayout topLayout;


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2505, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Ignores the view type, so every grid cell inflates the same goods layout and gets a
     * GoodsListViewHolder from getViewHolder.
     */
    @Override
    public int getContentView(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 2508, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return GoodsListViewHolder.getContentView();
    }

    @Override
    public GoodsListViewHolder getViewHolder(View view, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(type)}, this, changeQuickRedirect, false, 2510, new Class[]{View.class, Integer.TYPE}, GoodsListViewHolder.class);
        if (result.isSupported) {
            return (GoodsListViewHolder) result.result;
        }
        return new GoodsListViewHolder(this, view);
    }

    /**
     * Uses topLayout, titleBar and searchBar, so initView must already have set them or these
     * calls throw NullPointerException.
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        listType = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(listType)) {
            if (listType.equals(TYPE_ALL)) {
                findViewById(R.id.dc_item_search_rl).setVisibility(View.GONE);
                findViewById(R.id.dc_image_nav_line).setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                // List modes use the plain empty view, and the manager is built before loadGoods
                // so that the showHasData call there can take effect.
                mStateViewMgr = new StateViewManager(this, findViewById(R.id.order_manage), findViewById(R.id.dc_view_empty), findViewById(R.id.dc_view_error));
                loadGoods();
                titleBar.setTitle(getString(R.string.dc_all_goods));
            } else if (listType.equals(TYPE_CLASS) || listType.equals(TYPE_PROM)) {
                findViewById(R.id.dc_item_search_rl).setVisibility(View.GONE);
                findViewById(R.id.dc_image_nav_line).setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                // The category id is later sent in the second or third request slot, depending on
                // the type; the category name only becomes the title.
                categoryId = getIntent().getStringExtra("categoryId");
                titleBar.setTitle(getIntent().getStringExtra("categoryName"));
                mStateViewMgr = new StateViewManager(this, findViewById(R.id.order_manage), findViewById(R.id.dc_view_empty), findViewById(R.id.dc_view_error));
                loadGoods();
            } else if (listType.equals(TYPE_SEARCH)) {
                // Search mode swaps the title bar for the search bar and uses the no-search view
                // as its empty state; nothing is fetched until OnSearch supplies a keyword.
                findViewById(R.id.dc_title_bar).setVisibility(View.GONE);
                searchBar.setHint(R.string.dc_shoppe_goods_search_hit);
                mStateViewMgr = new StateViewManager(this, findViewById(R.id.order_manage), findViewById(R.id.dc_view_no_search), findViewById(R.id.dc_view_error));

            }
        } else {
            // A missing or empty type falls back to the same search setup.
            findViewById(R.id.dc_title_bar).setVisibility(View.GONE);
            searchBar.setHint(R.string.dc_shoppe_goods_search_hit);
            mStateViewMgr = new StateViewManager(this, findViewById(R.id.order_manage), findViewById(R.id.dc_view_no_search), findViewById(R.id.dc_view_error));
        }
    }

    @Override
    public void initListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2502, new Class[0], Void.TYPE).isSupported) {
            super.initListener();
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The head-and-foot flag is set before super.initView, and the two-column span, search
        // bar, sort row and title bar are wired after it.
        setSupportHeadAndFoot(true);
        super.initView();
        topLayout = (LinearLayout) findViewById(R.id.dc_top_ll);
        ((PullToRefreshGridView) getPullView()).setSpanCount(2);
        searchBar = new ShoppeSearchHolder(this, findViewById(R.id.dc_item_search_rl));
        searchBar.setOnSearchListener(this);
        searchBar.setOnCancelListener(this);
        sortView = new GoodsSortViewHolder(this, findViewById(R.id.dc_goods_sort_item));
        sortView.setOnSortTypeChooseListener(this);
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean loading) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2513, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (!result.isSupported) {
            // Shows or hides the loading indicator with an empty message, and reports false unless
            // a patch supplies the answer.
            showLoading(loading, "");
            return false;
        }
        return (Boolean) result.result;
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2507, new Class[0], Void.TYPE).isSupported) {
            // The presenter exists only after loadGoods has run once, hence the null check before
            // cancelling it.
            super.onDestroy();
            if (presenter != null) {
                presenter.cancel();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        return false;
    }

    @Override
    public void onLoad(OnLoadListener loadListener) {
        if (!PatchProxy.proxy(new Object[]{loadListener}, this, changeQuickRedirect, false, 2511, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            // The listener is told loading is complete right away. With pageIndex 2, this fetches
            // page 3, and a failure reported to empty or error drops it back to 2.
            if (loadListener != null) {
                loadListener.onLoadComplete();
            }
            pageIndex++;
            loadGoods();
        }
    }

    @Override
    public void onRefresh(OnRefreshListener refreshListener) {
        if (!PatchProxy.proxy(new Object[]{refreshListener}, this, changeQuickRedirect, false, 2512, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            if (refreshListener != null) {
                refreshListener.onRefreshComplete();
            }
            // Existing rows are cleared and paging restarts at zero, so a refresh, new search or
            // new sort never mixes old results with new ones.
            clear();
            pageIndex = 0;
            loadGoods();
        }
    }

    @Override
    public void success(GoodsListPresenter.GoodsListFetcher presenter, GoodsListBean response) {
        if (!PatchProxy.proxy(new Object[]{presenter, response}, this, changeQuickRedirect, false, 2516, new Class[]{GoodsListPresenter.GoodsListFetcher.class, GoodsListBean.class}, Void.TYPE).isSupported) {
            getPullView().onRefreshComplete();
            // With no goods, the empty view appears only when the grid has no rows yet, so an
            // empty later page leaves the loaded rows in place.
            if (response == null || response.getData() == null || response.getData().getProduct_list() == null || response.getData().getProduct_list().size() <= 0) {
                if (getListData().size() == 0 && mStateViewMgr != null) {
                    mStateViewMgr.showEmpty();
                    return;
                }
                return;
            }
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            // A missing pagination block counts as more pages available. With has_next other than
            // 1, load-more is turned off and the end state is shown.
            if (response.getPagination() == null || response.getPagination().getHas_next() == 1) {
                getPullView().setLoadEnabled(true);
            } else {
                getPullView().setLoadEnabled(false);
                getPullView().onEndComplete();
            }
            preferenceCode = response.getData().getPreferenceCode();
            merchantType = response.getData().getMerchant_type();
            // Rows are appended, so pages accumulate; only the clear in onRefresh removes them.
            addAll(response.getData().getProduct_list());
        }
    }

    @Override
    public void empty(GoodsListPresenter.GoodsListFetcher presenter, String info) {
        if (!PatchProxy.proxy(new Object[]{presenter, info}, this, changeQuickRedirect, false, 2515, new Class[]{GoodsListPresenter.GoodsListFetcher.class, String.class}, Void.TYPE).isSupported) {
            getPullView().onRefreshComplete();
            // Only a first-page result swaps the grid for the empty view, while the toast shows
            // the message on any page.
            if (mStateViewMgr != null && pageIndex == 0) {
                mStateViewMgr.showEmpty();
            }
            // A failed later page keeps the listed rows and is asked for again by the next load.
            if (pageIndex > 0) {
                pageIndex--;
            }
            ToastHelper.showToast(this, info, ToastHelper.WRONG);
        }
    }

    @Override
    public void error(GoodsListPresenter.GoodsListFetcher presenter, String info) {
        if (!PatchProxy.proxy(new Object[]{presenter, info}, this, changeQuickRedirect, false, 2514, new Class[]{GoodsListPresenter.GoodsListFetcher.class, String.class}, Void.TYPE).isSupported) {
            getPullView().onRefreshComplete();
            // Same page step-back as empty, but a first-page failure shows the error view instead.
            if (mStateViewMgr != null && pageIndex == 0) {
                mStateViewMgr.showError();
            }
            if (pageIndex > 0) {
                pageIndex--;
            }
            ToastHelper.showToast(this, info, ToastHelper.WRONG);
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_search_goods;
    }

    @Override
    public void updateViewAndData(int position, final GoodsListBean.Goods data, GoodsListViewHolder holder) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), data, holder}, this, changeQuickRedirect, false, 2509, new Class[]{Integer.TYPE, GoodsListBean.Goods.class, GoodsListViewHolder.class}, Void.TYPE).isSupported) {
            // A null holder is skipped, so that cell is left unchanged.
            if (holder != null) {
                holder.updateView(data);
            }
        }
    }

    public static void start(Context context, String type) {
        if (!PatchProxy.proxy(new Object[]{context, type}, null, changeQuickRedirect, true, 2497, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            // Launching without a category sends empty strings as the category id and name, which
            // initData reads back.
            start(context, type, "", "");
        }
    }

    public static void start(Context context, String type, String categoryId, String categoryName) {
        if (!PatchProxy.proxy(new Object[]{context, type, categoryId, categoryName}, null, changeQuickRedirect, true, 2498, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(context, SearchGoodsActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("categoryName", categoryName);
            context.startActivity(intent);
        }
    }

    @Override
    public void OnSearch(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2503, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The keyword is kept for every later request, load-more pages included, and the pull
            // view is passed as the refresh listener so it is marked complete too.
            keyword = key;
            pageIndex = 0;
            onRefresh(getPullView());
        }
    }

    @Override
    public void OnSearchClick() {
    }

    @Override
    public void OnSortTypeChoose(int type) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 2501, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Only 1, 3 and 4 change sortType; any other value keeps the previous sort but still
            // triggers a refresh from page zero.
            if (type == 1) {
                sortType = 1;
            }
            if (type == 3) {
                sortType = 3;
            }
            if (type == 4) {
                sortType = 4;
            }
            onRefresh(getPullView());
        }
    }

    @Override
    public void OnCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling from the search bar closes the screen.
        finish();
    }

    private void loadGoods() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2506, new Class[0], Void.TYPE).isSupported) {
            // The fetcher is created once and reused, with this activity registered as the view
            // that receives loading, success, empty and error.
            if (presenter == null) {
                presenter = new GoodsListPresenter.GoodsListFetcher();
                presenter.setView(this);
            }
            // A new request is built on every call from the current fields, with numbers sent as
            // strings. For example, the second page with default sort sends "1", "1", "10" for
            // sort, page index and size.
            GoodsListRequest request = new GoodsListRequest();
            // promotion lists pass the category id in the third slot instead of the second
            if (TYPE_PROM.equals(listType)) {
                request.addParams(DCApplication.getInstance().getEntity().getUser().getMerchant_id(), "", categoryId, keyword, sortType + "", pageIndex + "", pageSize + "");
            } else {
                request.addParams(DCApplication.getInstance().getEntity().getUser().getMerchant_id(), categoryId, "", keyword, sortType + "", pageIndex + "", pageSize + "");
            }
            presenter.setModel(request);
            presenter.start();
            // Switches to the data view right after starting the request; the callbacks then
            // choose the final state.
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
        }
    }
}

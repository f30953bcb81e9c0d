/*
 * Shows one product's detail as a sectioned RecyclerView. initData reads the goods id from the
 * activity intent, and requestGoodsDetail merges four requests into one GoodsMergeFetcher whose
 * success or error callback clears the list, refills it or leaves it empty, and switches the state
 * view. Each section's getListItemType picks both its view type and which holder update runs, and
 * the sku, freight and delivery sections also receive their popup. The share button and the
 * scrolling text-and-image description stay hidden until a load returns a non-empty list. A
 * RESULT_OK from the image gallery moves the PagerLayout to its next page.
 */
package cn.fenvonix.dc.ui.goods.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.base.adapter.RecyclerAdapter;
import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.bean.goods.GoodsDeliveryBean;
import cn.fenvonix.dc.bean.goods.GoodsDetailBean;
import cn.fenvonix.dc.bean.goods.GoodsFreightBean;
import cn.fenvonix.dc.bean.goods.GoodsLinkBean;
import cn.fenvonix.dc.bean.goods.GoodsMergeBean;
import cn.fenvonix.dc.bean.goods.GoodsSkuBean;
import cn.fenvonix.dc.bean.goods.GoodsWebBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.bridge.app.DCBaseRecyclerFragment;
import cn.fenvonix.dc.bridge.core.concurrency.IMergeData;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.goods.GoodsMergePresenter;
import cn.fenvonix.dc.controller.goods.GoodsTransportPresenter;
import cn.fenvonix.dc.request.goods.GoodsBaseInfoRequest;
import cn.fenvonix.dc.request.goods.GoodsConfigRequest;
import cn.fenvonix.dc.request.goods.GoodsMergeRequest;
import cn.fenvonix.dc.request.goods.GoodsPromotionRequest;
import cn.fenvonix.dc.request.goods.GoodsStockRequest;
import cn.fenvonix.dc.ui.goods.GoodsImageGalleryActivity;
import cn.fenvonix.dc.ui.goods.utils.GoodsDeliveryPopup;
import cn.fenvonix.dc.ui.goods.utils.GoodsFreightPopup;
import cn.fenvonix.dc.ui.goods.utils.GoodsSectionHelper;
import cn.fenvonix.dc.ui.goods.utils.GoodsSkuInfoView;
import cn.fenvonix.dc.ui.goods.viewholder.DeliveryViewHolder;
import cn.fenvonix.dc.ui.goods.viewholder.FreightViewHolder;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsItemViewHolder;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsScrollDescViewHolder;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsShareViewHolder;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsSkuSectionViewHolder;
import cn.fenvonix.dc.ui.header.action.RightButtonTitle;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pagerLayout.PagerLayout;
import cn.fenvonix.widget.pagerLayout.tools.IVerticalScrollAble;
import cn.fenvonix.widget.pagerLayout.tools.ScrollAbleLayout;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailFragment extends DCBaseRecyclerFragment<ISection, GoodsItemViewHolder> implements GoodsMergePresenter.GoodsMergeView, GoodsSectionHelper.GoodsSectionHelperListener {
    /**
     * 标题栏
     */
    private RightButtonTitle titleBar;
    /**
     * 加载数据、失败的事件处理类
     * <BR>
     */
    private StateViewManager stateView;
    /**
     * 商品ID
     */
    private String goodsId;

    /**
     * Handed to every item view holder built in getViewHolder, so all sections share this one
     * helper.
     */
    private GoodsSectionHelper sectionHelper;
    /**
     * 商品sku弹窗View
     * <BR>
     */
    private GoodsSkuInfoView skuPopup;
    /**
     * 运费窗口
     */
    private GoodsFreightPopup freightPopup;
    /**
     * 外送运费窗口
     */
    private GoodsDeliveryPopup deliveryPopup;
    /**
     * 运费窗口数据请求类
     */
    private GoodsTransportPresenter.GoodsTransportFetcher deliveryTransPresenter;
    /**
     * 获取商品详情数据类
     */
    private GoodsMergePresenter.GoodsMergeFetcher goodsDetailPresenter;
    /**
     * 图文详情视图
     */
    private GoodsScrollDescViewHolder descScrollViewHolder;


    /**
     * Created lazily by getShareViewHolder, which initData reaches through setShareAndDescVisible,
     * so the title bar's right-button click normally finds it set.
     */
    private GoodsShareViewHolder shareViewHolder;

    private ScrollAbleLayout scrollAbleLayout;
    private PagerLayout pagerLayout;
    /**
     * Written on each canScrollUp call; true once the last adapter item is on screen.
     */
    private boolean scrolledToBottom;

    @Override
    public int getContent() {
        return R.layout.dc_fragment_goods_detail;
    }

    @Override
    public int getContentView(int viewType) {
        return GoodsItemViewHolder.getContentLayout(viewType);
    }

    @Override
    public GoodsItemViewHolder getViewHolder(View view, int viewType) {
        // The holder subclass is chosen by viewType, which getItemViewType takes from the section
        // itself.
        return GoodsItemViewHolder.getViewHolder((DCBaseActivity) getActivity(), getListView(), sectionHelper, view, viewType);
    }

    @Override
    public void initView() {
        // The base initView has to run first, because getPullView and getListView below depend on
        // what it sets up.
        super.initView();

        titleBar = new RightButtonTitle(getActivity(), findViewById(R.id.dc_title_bar));
        titleBar.setTitle(getString(R.string.dc_goods_title));

        skuPopup = new GoodsSkuInfoView((BaseActivity) getActivity());
        freightPopup = new GoodsFreightPopup((BaseActivity) getActivity());
        deliveryPopup = new GoodsDeliveryPopup((BaseActivity) getActivity());

        stateView = new StateViewManager(getActivity(), getPullView());

        scrollAbleLayout = (ScrollAbleLayout) findViewById(R.id.ptr_sl);
        pagerLayout = (PagerLayout) findViewById(R.id.pl_layout);

        // Load-more is switched off, and onLoad only completes, so the list never pages; refresh
        // is the only way to fetch again.
        getPullView().setLoadEnabled(false);
        // ScrollAbleLayout watches the RecyclerView to decide when a drag scrolls the list and
        // when it moves the outer layout.
        scrollAbleLayout.setScrollView(getListView());

        // Reports the list as able to scroll up until its last item is visible, and never able to
        // scroll down.
        scrollAbleLayout.setOnVertialScrollAble(new IVerticalScrollAble() {
            @Override
            public boolean canScrollUp(View view) {
                RecyclerView mRecyclerView = getListView();
                // Finds the highest visible adapter position for whichever layout manager the list
                // uses; any manager that is neither grid nor staggered is cast to
                // LinearLayoutManager.
                int lastVisibleItemPosition = 0;
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastPositions = new int[gridLayoutManager.getSpanCount()];
                    gridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    lastVisibleItemPosition = maxValue(lastPositions);
                } else {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                // For example, with 10 items and position 9 visible this is true and canScrollUp
                // returns false; with no children attached it stays false, so the list still
                // reports it can scroll.
                scrolledToBottom = layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= layoutManager.getItemCount() - 1;
                return !scrolledToBottom;
            }

            @Override
            public boolean canScrollDown(View view) {
                return false;
            }
        });

        getDescScrollViewHolder();
    }

    /**
     * Largest value in the per-span positions, seeded from index 0, so it needs at least one
     * element; a staggered grid's span count gives that.
     */
    private int maxValue(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void initListener() {
        super.initListener();
        // The share action runs only if the share holder already exists; clicks before that do
        // nothing.
        if (titleBar != null) {
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareViewHolder != null) {
                        shareViewHolder.shareGoods();
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();

        // May be null if the launching intent has no "goods_id" extra; it is passed to every
        // merged request as it is.
        goodsId = getActivity().getIntent().getStringExtra("goods_id");

        // Keeps share and description hidden until success confirms there is content to show.
        setShareAndDescVisible(false);
        requestGoodsDetail(goodsId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes any open popup and cancels both fetchers, so no callback reaches this fragment
        // after it is destroyed.
        if (skuPopup != null) skuPopup.hide();
        if (freightPopup != null) freightPopup.hide();
        if (deliveryPopup != null) deliveryPopup.hide();
        if (goodsDetailPresenter != null) goodsDetailPresenter.cancel();
        if (deliveryTransPresenter != null) deliveryTransPresenter.cancel();
        if (shareViewHolder != null) {
            shareViewHolder.dismissShare();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The base type is kept only when the list is null or the entry is null; otherwise the
        // section's own type wins.
        int itemViewType = super.getItemViewType(position);

        if (getListData() != null && getListData().get(position) != null) {
            itemViewType = getListData().get(position).getListItemType();
        }

        return itemViewType;
    }

    @Override
    public void updateViewAndData(int position, ISection itemData, GoodsItemViewHolder viewHolder) {

        // Every holder gets the current adapter before it is updated.
        if (viewHolder != null) {
            // 设置适配器
            viewHolder.setRecyclerViewAdapter((RecyclerAdapter) getListView().getAdapter());

            // Sku
            if (getListData().get(position).getListItemType() == 6) {
                ((GoodsSkuSectionViewHolder) viewHolder).update((GoodsSkuBean) itemData, skuPopup);
            }
            // Freight
            else if (getListData().get(position).getListItemType() == 9) {
                ((FreightViewHolder) viewHolder).update((GoodsFreightBean) itemData, freightPopup);
            }
            // Delivery
            else if (getListData().get(position).getListItemType() == 8) {
                ((DeliveryViewHolder) viewHolder).update((GoodsDeliveryBean) itemData, deliveryPopup, getGoodsDeliveryTransPresenter());
                // Common
            } else {
                // Any type other than 6, 8 or 9 is bound with the plain single-argument update.
                viewHolder.update(itemData);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onRefresh(OnRefreshListener<RecyclerView> pullView) {
        // Pull-to-refresh reloads the same goods id, and requestGoodsDetail ignores it while a
        // request is still running.
        requestGoodsDetail(goodsId);
    }

    @Override
    public void onLoad(OnLoadListener<RecyclerView> pullView) {
        pullView.onLoadComplete();
    }

    @Override
    public void onRecycler() {

    }

    /**
     * 获取[运费信息]请求类
     *
     * @return [运费信息]请求类
     */
    public GoodsTransportPresenter.GoodsTransportFetcher getGoodsDeliveryTransPresenter() {
        // Created once and then reused, so every delivery section shares the same fetcher, which
        // onDestroy cancels.
        if (deliveryTransPresenter == null)
            deliveryTransPresenter = new GoodsTransportPresenter.GoodsTransportFetcher();

        return deliveryTransPresenter;
    }

    /**
     * 获取商品详情请求类
     *
     * @return 商品详情请求类
     */
    public GoodsMergePresenter.GoodsMergeFetcher getGoodsDetailPresenter() {
        if (goodsDetailPresenter == null)
            goodsDetailPresenter = new GoodsMergePresenter.GoodsMergeFetcher();

        return goodsDetailPresenter;
    }

    public GoodsScrollDescViewHolder getDescScrollViewHolder() {
        // Bound to R.id.sl_layout on first use; initView calls it so the holder exists before any
        // data arrives.
        if (descScrollViewHolder == null)
            descScrollViewHolder = new GoodsScrollDescViewHolder((BaseActivity) getActivity(), findViewById(R.id.sl_layout));

        return descScrollViewHolder;
    }

    public GoodsShareViewHolder getShareViewHolder() {
        if (shareViewHolder == null) {
            shareViewHolder = new GoodsShareViewHolder((BaseActivity) getActivity(), findViewById(R.id.bt_share));
        }

        return shareViewHolder;
    }

    /**
     * 请求商品详情
     *
     * @param goodsId 商品ID
     */
    private void requestGoodsDetail(String goodsId) {
        // Does nothing while a fetch is still running, so repeated refreshes cannot start
        // overlapping requests.
        if (!getGoodsDetailPresenter().isRequest()) {
            GoodsMergeRequest request = new GoodsMergeRequest();

            // Base info, promotion, stock and config requests are chained into one merged request,
            // and its combined result comes back through success or error.
            request.mergeRequest(new GoodsBaseInfoRequest(goodsId))
                    .mergeRequest(new GoodsPromotionRequest(goodsId, "100005"))
                    .mergeRequest(new GoodsStockRequest(goodsId))
                    .mergeRequest(new GoodsConfigRequest());

            // The model and view must be set before start, because start runs the request and
            // calls back into this fragment.
            getGoodsDetailPresenter().setModel(request);
            getGoodsDetailPresenter().setView(this);
            getGoodsDetailPresenter().start();
        }
    }

    /**
     * 显示/隐藏「分享」与「图文介绍」布局
     *
     * @param show 是否显示
     */
    private void setShareAndDescVisible(boolean show) {
        // 分享布局
        getShareViewHolder().show(show);
        // 图文介绍界面
        getDescScrollViewHolder().show(show);
    }

    /**
     * 更新标题栏
     *
     * @param name 标题内容
     */
    private void updateTitle(String name) {
        if (titleBar != null) titleBar.setTitle(name);
    }

    /**
     * 填充图文描述
     *
     * @param data 商品信息
     */
    private void updateDescSections(GoodsBean data) {

        // A null bean leaves the description holder as it was.
        if (data != null) {

            // Three link entries are built in order: description by URL (type 2), the config list
            // (type 3), and after-sale text by URL (type 2).
            GoodsWebBean webBean = new GoodsWebBean();
            List<GoodsLinkBean> dataList = new ArrayList<>();

            // 图文介绍
            GoodsLinkBean desc = new GoodsLinkBean();
            desc.setType(2);
            desc.setUrl(data.getLong_desc());
            dataList.add(desc);

            // 规格参数
            GoodsLinkBean configInfo = new GoodsLinkBean();
            configInfo.setType(3);
            configInfo.setDataList(data.getConfigInfos());
            dataList.add(configInfo);

            // 售后保障
            GoodsLinkBean afterSale = new GoodsLinkBean();
            afterSale.setType(2);
            afterSale.setUrl(data.getAfterSaleDesc());
            dataList.add(afterSale);

            webBean.setDataList(dataList);

            getDescScrollViewHolder().update(webBean);
        }
    }

    @Override
    public void error(GoodsMergePresenter.GoodsMergeFetcher controller, String errMsg) {

        // PullView
        if (getPullView() != null) {
            // Both pull states are completed, so the indicator stops whichever gesture triggered
            // the request.
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }

        // ListData
        if (getListData() != null) {
            // A failed load drops any sections shown before, and the error state replaces them.
            getListData().clear();
        }

        // StateView
        if (stateView != null)
            stateView.showError();

        // Buttons
        setShareAndDescVisible(false);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        // Shows the loading indicator, with the pull flag marking whether a refresh gesture
        // started it, and no message text.
        showLoading(pullToRefresh, "");
        return false;
    }

    @Override
    public void success(GoodsMergePresenter.GoodsMergeFetcher controller, GoodsMergeBean data) {

        // PullView
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }

        // ListData
        if (getListData() != null) {
            getListData().clear();
        }

        // StateView & Data
        if (data != null && data.getMergeData() != null && ((IMergeData) data.getMergeData()).getType() == 1) {
            GoodsDetailBean detailBean = (GoodsDetailBean) data.getMergeData();

            // A list that is null or has zero sections counts as empty, the same as a missing
            // result.
            if (detailBean != null && detailBean.getList() != null && detailBean.getList().size() > 0) {

                // 菜单「分享」布局填充
                getShareViewHolder().update(detailBean.getData());

                // 更新图文描述
                updateDescSections(detailBean.getData());

                // 列表数据
                setListData(detailBean.getList());

                if (stateView != null) stateView.showHasData();

                // Returning here skips the hide at the end, so share and description stay visible
                // only on this path.
                setShareAndDescVisible(true);
                return;

            } else if (stateView != null) {
                stateView.showEmpty();
            }
        } else if (stateView != null) {
            stateView.showEmpty();
        }

        // Buttons
        setShareAndDescVisible(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the gallery's request code with RESULT_OK turns the pager to its next page; any
        // other result leaves the page unchanged.
        if (pagerLayout != null && requestCode == GoodsImageGalleryActivity.ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            pagerLayout.nextPage();
        }
    }
}

/*
 * Shows the detail of one sub-order. The launching intent carries the order number, and initData
 * creates a single presenter and sends a ShoppeOrderDetailRequest for it. The presenter answers
 * through success, empty or error. On success the goods fill the list, while a header holder and a
 * footer holder attached to the same list view show the rest of the bean. Pull-to-refresh clears
 * the list and repeats the request, and loading more is switched off in initView. On destroy the
 * presenter is cancelled and both holders are detached.
 */
package cn.fenvonix.dc.ui.shoppe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderDetaileBean;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.shoppe.ShoppeOrderDetailContract;
import cn.fenvonix.dc.request.shoppe.ShoppeOrderDetailRequest;
import cn.fenvonix.dc.ui.shoppe.holder.GoodsHolder;
import cn.fenvonix.dc.ui.shoppe.holder.OrderDetailFootHolder;
import cn.fenvonix.dc.ui.shoppe.holder.OrderDetailHeadHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

public class ShoppeOrderDetaileActivity extends DCBaseListActivity<ShoppeOrderDetaileBean.Goods, GoodsHolder>
     implements ShoppeOrderDetailContract.ShoppeOrderDetailView{
    /**
     * The header and footer holders attach to the list view in initView and detach in onDestroy;
     * success fills them from the same bean as the goods rows.
     */
    private   OrderDetailHeadHolder summaryView;
    private   OrderDetailFootHolder footerView;
    private TextTitleBar titleBar = null;
    protected StateViewManager mStateViewMgr; // 页面状态管理器
    /**
     * Order number read from the intent in initData; it is the only parameter the request carries.
     */
    private String orderSubNo;
    protected PresenterContract2.Presenter mPresenter = null;

    /**
     * Puts the order number under the key "orderSubNo", the same key initData reads back.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, ShoppeOrderDetaileActivity.class);
        intent.putExtra("orderSubNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    public void empty(ShoppeOrderDetailContract.ShoppeOrderDetailPresenter presenter, String message) {
        // The refresh spinner is stopped before the state view changes, here and in error and
        // success alike.
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void error(ShoppeOrderDetailContract.ShoppeOrderDetailPresenter presenter, String message) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_order_store_detail;
    }

    @Override
    public int getContentView(int position) {
        return GoodsHolder.getContentView();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns -1 and getViewHolder ignores the type, so all rows use the one
        // GoodsHolder layout.
        return -1;
    }

    @Override
    public GoodsHolder getViewHolder(View view, int type) {
        return new GoodsHolder(this, view);
    }

    @Override
    public void initData() {
        super.initData();
        // Uses titleBar, which initView creates, so initView must have run first; the order number
        // must be read before sendRequest builds its request.
        orderSubNo = getIntent().getStringExtra("orderSubNo");
        presenter();
        sendRequest();
        titleBar.setTitle(getString(R.string.dc_order_detaile));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        super.initView();
        summaryView = new OrderDetailHeadHolder(this);
        summaryView.attach(getListView());
        footerView = new OrderDetailFootHolder(this);
        footerView.attach(getListView());
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        // Only pull-to-refresh is offered, since the request carries no page parameter.
        getPullView().setLoadEnabled(false);
        mStateViewMgr = new StateViewManager(this, getPullView());
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean loading) {
        showLoading(loading, "");
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        summaryView.detach(getListView());
        footerView.detach(getListView());
        if (mPresenter != null) {
            mPresenter.cancel();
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
    public void onLoad(OnLoadListener<ListView> loadListener) {
        if (loadListener != null) {
            loadListener.onLoadComplete();
        }
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshListener) {
        if (refreshListener != null) {
            refreshListener.onRefreshComplete();
        }
        // Clearing before the new request keeps the addAll in success from appending the same
        // goods a second time.
        clear();

        presenter();
        sendRequest();
    }

    /**
     * Lazily creates the one presenter and binds this view to it; later calls return the same
     * instance. sendRequest needs this to have run, or getPresenter gives null and nothing is
     * sent.
     */
    public PresenterContract2.Presenter presenter() {
        if(mPresenter == null) {
            mPresenter = new ShoppeOrderDetailContract.ShoppeOrderDetailPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presetner = getPresenter();
        if (presetner != null) {
            // A fresh request object per call, holding only the order number, is handed to the
            // presenter before start.
            ShoppeOrderDetailRequest request = new ShoppeOrderDetailRequest();
            request.addParams(orderSubNo);
            presetner.setModel(request);
            presetner.start();
        }
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }
    @Override
    public void success(ShoppeOrderDetailContract.ShoppeOrderDetailPresenter presenter, ShoppeOrderDetaileBean bean) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A null bean or null data counts as empty; nothing is added and the holders keep whatever
        // they showed before.
        if (bean == null || bean.getData() == null) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }

            return;
        }
        //reflash ui
        if (mStateViewMgr != null) {
            mStateViewMgr.showHasData();
        }
        // Goods are appended to the adapter list; the header and footer are then filled from the
        // whole bean, and the footer also receives the order number.
        addAll(bean.getData().getGoods());
        summaryView.updateView(bean);
        footerView.updateView(bean, orderSubNo);
    }

    @Override
    public void updateViewAndData(int position, ShoppeOrderDetaileBean.Goods bean, GoodsHolder vh) {
        if (vh != null) {
            vh.updateView(bean);
        }
    }
}

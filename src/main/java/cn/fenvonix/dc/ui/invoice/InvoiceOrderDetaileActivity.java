/*
 * Shows one invoice order as a list: a header holder and a footer holder are attached to the list,
 * and the order's goods fill the rows. start() passes orderId and storeId as intent extras,
 * initData() reads them, and sendRequest() sends them through the presenter that presenter()
 * creates. The presenter answers through loading(), error(), empty() or success(), and success()
 * fills the rows and both holders from the same response. initData() and the callbacks use
 * titleBar, the holders and mStateViewMgr, which initView() creates, so initView() has to run
 * first.
 */
package cn.fenvonix.dc.ui.invoice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.invoice.InvoiceOrderDetaileBean;
import cn.fenvonix.dc.bean.invoice.InvoiceOrderDetaileBean.Goods;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.invoice.InvoiceDetailContract;
import cn.fenvonix.dc.request.g.InvoiceOrderDetailRequest;
import cn.fenvonix.dc.ui.invoice.holder.InvoiceFootHolder;
import cn.fenvonix.dc.ui.invoice.holder.InvoiceGoodsHolder;
import cn.fenvonix.dc.ui.invoice.holder.InvoiceHeadHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 模块名：订单详情
 * 类名：InvoiceOrderDetaileActivity
 */
public class InvoiceOrderDetaileActivity extends DCBaseListActivity<Goods, InvoiceGoodsHolder> implements InvoiceDetailContract.InvoiceDetailView {

    /**
     * Robust hook. Each PatchProxy guard below passes the call through it, and when the result
     * reports isSupported, a loaded patch has handled the call and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initView(); initData() sets its title.
     */
    private TextTitleBar titleBar = null;
    /**
     * Attached to the list in initView(), detached in onDestroy(), and filled from the whole
     * response in success().
     */
    private InvoiceHeadHolder orderHeaderView;
    private InvoiceFootHolder orderGoodsView;
    /**
     * Created lazily by presenter() and null before that; onDestroy() cancels it only if it was
     * ever created.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Switches the pull view between data, empty and error states in the callbacks below.
     */
    protected StateViewManager mStateViewMgr;
    /**
     * Read from the extras in initData() and passed with storeId to the request in that order;
     * null if the extra was not set.
     */
    private String orderId;
    private String storeId;

    /**
     * The extra keys here must match the ones initData() reads, or the ids arrive as null.
     */
    public static void start(Context context, String orderId, String storeId) {
        // Static method, so the guard gets no receiver; if a patch handles it, nothing is
        // launched.
        if (PatchProxy.proxy(new Object[]{context, orderId, storeId}, null, changeQuickRedirect, true,
                2846, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, InvoiceOrderDetaileActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("storeId", storeId);
        // The intent carries no new-task flag, so the caller passes an Activity context.
        context.startActivity(intent);
    }

    @Override
    public int getContentView(int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false,
                2852, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Every row uses the goods layout, whatever viewType is.
        return InvoiceGoodsHolder.getContentView();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows report the same view type.
        return -1;
    }

    @Override
    public InvoiceGoodsHolder getViewHolder(View v, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(viewType)}, this, changeQuickRedirect, false,
                2854, new Class[]{View.class, Integer.TYPE}, InvoiceGoodsHolder.class);
        if (result.isSupported) {
            return (InvoiceGoodsHolder) result.result;
        }
        return new InvoiceGoodsHolder(this, v);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_order_store_detail;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base setup runs first, then the ids are read, because sendRequest() builds its
        // request from them.
        super.initData();
        this.orderId = getIntent().getStringExtra("orderId");
        this.storeId = getIntent().getStringExtra("storeId");
        // presenter() has to come before sendRequest(): getPresenter() does not create the
        // presenter, so without it sendRequest() would send nothing.
        presenter();
        sendRequest();
        // Relies on initView() having created titleBar.
        titleBar.setTitle(getString(R.string.dc_order_detaile));
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Header is attached before the footer. Both are attached before any request, so success()
        // can update them.
        this.orderHeaderView = new InvoiceHeadHolder(this);
        this.orderHeaderView.attach(getListView());
        this.orderGoodsView = new InvoiceFootHolder(this);
        this.orderGoodsView.attach(getListView());
        this.titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        // The detail comes back in one response, so load-more is switched off.
        getPullView().setLoadEnabled(false);
        this.mStateViewMgr = new StateViewManager(this, getPullView());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Detaches the holders attached in initView() and cancels the presenter so no callback
        // reaches a destroyed screen.
        this.orderHeaderView.detach(getListView());
        this.orderGoodsView.detach(getListView());
        if (this.mPresenter != null) {
            this.mPresenter.cancel();
        }
    }

    @Override
    public void updateViewAndData(int position, Goods model, InvoiceGoodsHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), model, holder}, this, changeQuickRedirect, false,
                2853, new Class[]{Integer.TYPE, Goods.class, InvoiceGoodsHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each row is bound from its own Goods item.
        if (holder != null) {
            holder.updateView(model);
        }
    }

    @Override
    public void onLoad(OnLoadListener<ListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false,
                2855, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The indicator is closed at once. The request goes out again without clear(), so
        // success() appends the goods after the current rows.
        if (listener != null) {
            listener.onLoadComplete();
        }
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false,
                2856, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rows are cleared before the new request, so success() refills the list instead of
        // appending to old data.
        if (listener != null) {
            listener.onRefreshComplete();
        }
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return false;
    }

    @Override
    public boolean loading(PresenterContract.Presenter mPresenter, boolean isLoading) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mPresenter, new Byte(isLoading ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2857, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Shows or hides the loading view with an empty message, then returns false in every case.
        showLoading(isLoading, "");
        return false;
    }

    @Override
    public void error(InvoiceDetailContract.InvoiceDetailTask task, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{task, errorMsg}, this, changeQuickRedirect, false,
                2858, new Class[]{InvoiceDetailContract.InvoiceDetailTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops the pull indicator and shows the error view; listed rows are not cleared here.
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (this.mStateViewMgr != null) {
            this.mStateViewMgr.showError();
        }
    }

    @Override
    public void empty(InvoiceDetailContract.InvoiceDetailTask task, String message) {
        if (PatchProxy.proxy(new Object[]{task, message}, this, changeQuickRedirect, false,
                2859, new Class[]{InvoiceDetailContract.InvoiceDetailTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same steps as error(), but switches to the empty view.
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (this.mStateViewMgr != null) {
            this.mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void success(InvoiceDetailContract.InvoiceDetailTask task, InvoiceOrderDetaileBean response) {
        if (PatchProxy.proxy(new Object[]{task, response}, this, changeQuickRedirect, false,
                2860, new Class[]{InvoiceDetailContract.InvoiceDetailTask.class, InvoiceOrderDetaileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A null response counts as empty.
        if (response == null) {
            if (this.mStateViewMgr != null) {
                this.mStateViewMgr.showEmpty();
            }
        } else {
            StateViewManager stateViewManager = this.mStateViewMgr;
            if (stateViewManager != null) {
                stateViewManager.showHasData();
            }
            // Appends the goods of response.getData(). The header and footer take the whole
            // response, so all three show the same order.
            addAll(response.getData().getGoods());
            this.orderHeaderView.updateView(response);
            this.orderGoodsView.updateView(response);
        }
    }

    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2850, new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }
        // Made only once and pointed at this screen, so refresh and load reuse it and onDestroy()
        // cancels the same instance.
        if (this.mPresenter == null) {
            this.mPresenter = new InvoiceDetailContract.InvoiceDetailTask();
            this.mPresenter.setView(this);
        }
        return this.mPresenter;
    }

    /**
     * Does not create; returns null until presenter() has run.
     */
    public PresenterContract2.Presenter getPresenter() {
        return this.mPresenter;
    }

    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a fresh request from orderId and storeId, sets it as the model, then
        // starts the presenter.
        PresenterContract2.Presenter mPresenter = getPresenter();
        if (mPresenter != null) {
            InvoiceOrderDetailRequest requestModel = new InvoiceOrderDetailRequest();
            requestModel.addParams(this.orderId, this.storeId);
            mPresenter.setModel(requestModel);
            mPresenter.start();
        }
    }
}

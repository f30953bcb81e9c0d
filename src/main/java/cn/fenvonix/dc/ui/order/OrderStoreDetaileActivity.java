/*
 * Shows one order's goods as a plain list, with an info holder and a summary holder attached to
 * the same ListView and filled from the same response. start passes the order ID and type, and
 * initData reads them and sends a request through the lazily created presenter. success adds the
 * goods to the list and updates both holders. Load-more is turned off in initView, and
 * pull-to-refresh clears the goods and asks again. Empty and error replace the list with the
 * matching state view, with no paging to step back.
 */
package cn.fenvonix.dc.ui.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderStoreDetaileBean;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.order.StoreDetailController;
import cn.fenvonix.dc.request.order.OrderStoreDetailRequest;
import cn.fenvonix.dc.ui.order.detail.OrderStoreDetailInfoHolder;
import cn.fenvonix.dc.ui.order.detail.StoreDetailsFooter;
import cn.fenvonix.dc.ui.order.detail.StoreGoodsHolder2;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 订单详情页
 */
public class OrderStoreDetaileActivity extends DCBaseListActivity<OrderStoreDetaileBean.Goods, StoreGoodsHolder2> implements StoreDetailController.StoreDetailView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by presenter(); sendRequest does nothing while it is null.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Attached to the list in initView and detached in onDestroy. It is updated with the whole
     * response, not just the goods.
     */
    private OrderStoreDetailInfoHolder infoHolder;
    /**
     * Attached and detached together with infoHolder, and updated from the same response in
     * success.
     */
    private StoreDetailsFooter summaryHolder;
    /**
     * Read from the Intent in initData. Together with orderType, it makes up the only parameters
     * of every request.
     */
    private String orderId;
    private String orderType;
    protected StateViewManager mStateViewMgr;
    private TextTitleBar titleBar = null;

    /**
     * 启动入口
     *
     * @param context
     * @param orderId 订单ID
     * @param type    订单类型
     */
    public static void start(Context context, String orderId, String type) {
        if (PatchProxy.proxy(new Object[]{context, orderId, type}, null, changeQuickRedirect, true, 4241, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, OrderStoreDetaileActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", type);
        context.startActivity(intent);
    }

    @Override
    public void empty(StoreDetailController.StoreDetailPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 4254, new Class[]{StoreDetailController.StoreDetailPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void error(StoreDetailController.StoreDetailPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 4253, new Class[]{StoreDetailController.StoreDetailPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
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
    public int getContentView(int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 4247, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return StoreGoodsHolder2.getContentView();
    }

    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    /**
     * Rows react to neither taps nor long presses.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public StoreGoodsHolder2 getViewHolder(View convertView, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(position)}, this, changeQuickRedirect, false, 4249, new Class[]{View.class, Integer.TYPE}, StoreGoodsHolder2.class);
        if (result.isSupported) {
            return (StoreGoodsHolder2) result.result;
        }
        return new StoreGoodsHolder2(this, convertView);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        presenter();
        sendRequest();
        titleBar.setTitle(getString(R.string.dc_order_detaile));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Both holders attach to the ListView supplied by the base class before any data arrives,
        // so success can fill them directly.
        infoHolder = new OrderStoreDetailInfoHolder(this);
        infoHolder.attach(getListView());
        summaryHolder = new StoreDetailsFooter(this);
        summaryHolder.attach(getListView());
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        // Load-more stays off because the whole order comes back in one response.
        getPullView().setLoadEnabled(false);
        mStateViewMgr = new StateViewManager(this, getPullView());
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean show) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4252, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        showLoading(show, "");
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // infoHolder and summaryHolder are used without null checks, so initView must have run.
        // The presenter is cancelled only if it was ever created.
        super.onDestroy();
        infoHolder.detach(getListView());
        summaryHolder.detach(getListView());
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public void onLoad(OnLoadListener<ListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4250, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onLoadComplete();
        }
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4251, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onRefreshComplete();
        }
        clear();
        presenter();
        sendRequest();
    }

    /**
     * Creates the presenter on first use and binds this activity as its view; later calls return
     * the same instance.
     */
    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4245, new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }
        if (mPresenter == null) {
            mPresenter = new StoreDetailController.StoreDetailPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    /**
     * Builds a request from orderId and orderType alone; does nothing until presenter() has been
     * called.
     */
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            final OrderStoreDetailRequest model = new OrderStoreDetailRequest();
            model.addParams(orderId, orderType);
            presenter.setModel(model);
            presenter.start();
        }
    }

    @Override
    public void success(StoreDetailController.StoreDetailPresenter presenter, OrderStoreDetaileBean responses) {
        if (PatchProxy.proxy(new Object[]{presenter, responses}, this, changeQuickRedirect, false, 4255, new Class[]{StoreDetailController.StoreDetailPresenter.class, OrderStoreDetaileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // Data is shown whenever the response and its data are non-null. The goods feed the rows,
        // while both holders take the whole response.
        if (responses != null && responses.getData() != null) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            addAll(responses.getData().getGoods());
            infoHolder.updateView(responses);
            summaryHolder.updateView(responses);
        } else {
            if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }
        }
    }

    @Override
    public void updateViewAndData(int position, OrderStoreDetaileBean.Goods goods, StoreGoodsHolder2 holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), goods, holder}, this, changeQuickRedirect, false, 4248, new Class[]{Integer.TYPE, OrderStoreDetaileBean.Goods.class, StoreGoodsHolder2.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder != null) {
            holder.updateView(goods);
        }
    }
}

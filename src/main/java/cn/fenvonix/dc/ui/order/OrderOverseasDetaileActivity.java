/*
 * Shows one order's details: a header holder and a footer summary attached to a list of goods
 * rows. The data takes one of two paths. A launch marked TYPE_FROM_SCAN renders a bean passed in
 * the intent with no request. Any other launch creates the presenter and sends an
 * OrderOverseasDetailRequest, whose callbacks (loading, error, empty, success) drive the
 * StateViewManager and fill the views. initView must run before initData, because initData uses
 * the holders, title bar and state manager that initView creates.
 */
package cn.fenvonix.dc.ui.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.OrderOverseasDetaileBean;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.order.OverseasDetailController;
import cn.fenvonix.dc.request.order.OrderOverseasDetailRequest;
import cn.fenvonix.dc.ui.order.detail.OrderDetailFootHolder;
import cn.fenvonix.dc.ui.order.detail.OrderDetailHeadHolder;
import cn.fenvonix.dc.ui.order.detail.OrderGoodsItemHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>功能描述</p>
 * <p>订单明细界面</p>
 * <p>使用场景</p>
 * 订单明细界面
 */
public class OrderOverseasDetaileActivity extends DCBaseListActivity<OrderOverseasDetaileBean.Goods, OrderGoodsItemHolder>
        implements OverseasDetailController.OverseasDetailView {
    /**
     * Robust hot-fix redirect. Each `PatchProxy.proxy` check in this class returns early, or
     * returns the patch's result, when the call is reported as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OrderDetailHeadHolder headerView;
    private OrderDetailFootHolder summaryView;
    private String orderId;
    private TextTitleBar titleBar = null;
    protected StateViewManager mStateViewMgr;
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Sent as the second request parameter next to `orderId`. No code here changes it.
     */
    private String orderType = "3";

    /**
     * 启动activity
     */
    public static void start(Context context, String orderId) {
        if (PatchProxy.proxy(new Object[]{context, orderId}, null, changeQuickRedirect, true, 4172, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Passes `from` = 0 and a null bean, so initData takes the request path, not the scan
        // path.
        OrderOverseasDetaileActivity.start(context,orderId,0,null);
    }

    /**
     * Read from the "from" extra. Only TYPE_FROM_SCAN (1) selects rendering from the passed bean.
     */
    private int fromType = 0;

    public static final int TYPE_FROM_SCAN = 1;


    public static void start(Context context, String orderId,int from,OrderOverseasDetaileBean bean) {
        if (PatchProxy.proxy(new Object[]{context, orderId,new Integer(from),bean}, null, changeQuickRedirect, true, 4171, new Class[]{Context.class, String.class,int.class,OrderOverseasDetaileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, OrderOverseasDetaileActivity.class);
        // These extra keys must match the ones initData reads.
        intent.putExtra("orderId", orderId);
        intent.putExtra("from",from);
        // initData reads this back with getSerializableExtra. It is null when launched through the
        // two-argument start.
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_order_phone_detail;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();

        // Null if the extra is absent. sendRequest then sends the text "null", because it
        // concatenates with "".
        orderId = getIntent().getStringExtra("orderId");

        fromType = getIntent().getIntExtra("from",0);
        if(fromType == TYPE_FROM_SCAN){
            OrderOverseasDetaileBean bean = (OrderOverseasDetaileBean) getIntent().getSerializableExtra("bean");
            // A scan launch with no usable bean shows the error state and sends no request.
            if(bean == null || bean.getData() == null){
                if(null !=mStateViewMgr){
                    mStateViewMgr.showError();
                }
            }else{
                // Same rendering as success: goods feed the list, the header gets the inner data,
                // and the footer gets the whole bean.
                addAll(bean.getData().getGoods());
                headerView.updateView(bean.getData());
                summaryView.updateView(bean);

                if(null != mStateViewMgr){
                    mStateViewMgr.showHasData();
                }
            }
        }else{
            // presenter() must come first. sendRequest reads getPresenter(), which stays null
            // until presenter() creates it, and without it no request is sent.
            presenter();
            sendRequest();
        }


        // `titleBar` is created in initView, so this depends on initView having run.
        titleBar.setTitle(getString(R.string.dc_order_detaile));
    }


    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        headerView = new OrderDetailHeadHolder(this);
        // Attached as part of the list view, and detached again in onDestroy with the same list
        // view.
        headerView.attach(getListView());

        summaryView = new OrderDetailFootHolder(this);
        summaryView.attach(getListView());

        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));

        // Load-more is turned off, so the goods list is shown as a single page.
        getPullView().setLoadEnabled(false);

        // Wraps the pull view so the error, empty and has-data states replace or reveal the list.
        mStateViewMgr = new StateViewManager(this, getPullView());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        headerView.detach(getListView());
        summaryView.detach(getListView());
        // Null when the scan path never created a presenter. Otherwise cancel stops work on any
        // pending request after the screen is gone.
        if (null != mPresenter) {
            mPresenter.cancel();
        }
    }

    @Override
    public void updateViewAndData(int position, OrderOverseasDetaileBean.Goods item, OrderGoodsItemHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), item, holder}, this, changeQuickRedirect, false, 4179, new Class[]{Integer.TYPE, OrderOverseasDetaileBean.Goods.class, OrderGoodsItemHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != holder)
            holder.updateView(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same value for every position, so all rows share the single layout from
        // getContentView.
        return -1;
    }

    @Override
    public int getContentView(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4178, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return OrderGoodsItemHolder.getContentView();
    }

    @Override
    public OrderGoodsItemHolder getViewHolder(View view, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 4180, new Class[]{View.class, Integer.TYPE}, OrderGoodsItemHolder.class);
        if (proxyResult.isSupported) {
            return (OrderGoodsItemHolder) proxyResult.result;
        }
        return new OrderGoodsItemHolder(this, view);
    }

    @Override
    public void onLoad(OnLoadListener<ListView> onLoadListener) {
        if (PatchProxy.proxy(new Object[]{onLoadListener}, this, changeQuickRedirect, false, 4181, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ends the load indicator at once, then re-requests without clear(), so the new response's
        // goods are added after the rows already shown.
        if (null != onLoadListener)
            onLoadListener.onLoadComplete();
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> onRefreshListener) {
        if (PatchProxy.proxy(new Object[]{onRefreshListener}, this, changeQuickRedirect, false, 4182, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != onRefreshListener)
            onRefreshListener.onRefreshComplete();
        // Empties the list before re-requesting, so the response replaces the current rows instead
        // of adding to them.
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    //Presenter
    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        // The boolean is passed to the proxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{presenter, new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4183, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Shows or hides the loading indicator with an empty message, and always returns false.
        showLoading(isLoading, "");
        return false;
    }

    @Override
    public void error(OverseasDetailController.OverseasDetailPresenter presenter, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{presenter, errorMsg}, this, changeQuickRedirect, false, 4184, new Class[]{OverseasDetailController.OverseasDetailPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each callback first stops the pull-to-refresh indicator, and then sets the state view.
        if (null != getPullView())
            getPullView().onRefreshComplete();
        if (null != mStateViewMgr) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public void empty(OverseasDetailController.OverseasDetailPresenter presenter, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{presenter, errorMsg}, this, changeQuickRedirect, false, 4185, new Class[]{OverseasDetailController.OverseasDetailPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != getPullView())
            getPullView().onRefreshComplete();
        if (null != mStateViewMgr) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void success(OverseasDetailController.OverseasDetailPresenter presenter, OrderOverseasDetaileBean data) {
        if (PatchProxy.proxy(new Object[]{presenter, data}, this, changeQuickRedirect, false, 4186, new Class[]{OverseasDetailController.OverseasDetailPresenter.class, OrderOverseasDetaileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != getPullView())
            getPullView().onRefreshComplete();
        // Missing data shows the empty state, the same as the empty callback.
        if (data == null || data.getData() == null) {
            if (null != mStateViewMgr) {
                mStateViewMgr.showEmpty();
            }
        } else {
            if (null != mStateViewMgr) {
                mStateViewMgr.showHasData();
            }
            // Matches the scan path in initData: list rows from the goods, the header from the
            // inner data, and the footer from the whole bean.
            addAll(data.getData().getGoods());
            headerView.updateView(data.getData());
            summaryView.updateView(data);

        }

    }

    public PresenterContract2.Presenter getPresenter() {
        // Null until presenter() has run at least once.
        return mPresenter;
    }

    public PresenterContract2.Presenter presenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4176, new Class[0], PresenterContract2.Presenter.class);
        if (proxyResult.isSupported) {
            return (PresenterContract2.Presenter) proxyResult.result;
        }
        // Created lazily once and bound to this activity as its view, so repeated refresh calls
        // reuse the same presenter.
        if (null == mPresenter) {
            mPresenter = new OverseasDetailController.OverseasDetailPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If presenter() has not run, this is null and the method does nothing.
        PresenterContract2.Presenter presenter = getPresenter();
        if (null != presenter) {
            OrderOverseasDetailRequest request = new OrderOverseasDetailRequest();
            // A new request is built on every call, with `orderId` and `orderType` as its
            // parameters. Each is concatenated with "", so a null becomes "null".
            request.addParams(orderId + "", orderType + "");
            presenter.setModel(request);
            // The model must be set before start, so the presenter runs this request and calls
            // back into loading, error, empty or success.
            presenter.start();
        }
    }


}

/*
 * Shows settled store orders for a date range as an expandable list, with each order as a group
 * and its goods as children, loaded page by page from the server. start packs the two dates into
 * the Intent, and initData reads them back and calls reloadData. reloadData resets pageIndex to 0,
 * clears the list and sends the first request through the presenter. The presenter answers through
 * success, empty or error: success appends orders and turns load-more on or off from the
 * pagination flag, while empty, error and a rejected response step pageIndex back. Pull-to-refresh
 * restarts at page 0, and load-more asks for pageIndex + 1.
 */
package cn.fenvonix.dc.ui.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.order.OrderStoreListBean;
import cn.fenvonix.dc.bridge.app.DCBaseExListActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.order.StoreListController;
import cn.fenvonix.dc.request.order.OrderStoreListRequest;
import cn.fenvonix.dc.ui.order.detail.OrderStoreItemHolder;
import cn.fenvonix.dc.ui.order.detail.StoreGoodsHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 订单结算详情
 */
public class OrderSettlementActivity extends DCBaseExListActivity<OrderStoreListBean.OrderList, OrderStoreItemHolder
    /* 订单列表项  */, OrderStoreListBean.Goods, StoreGoodsHolder> implements StoreListController.StoreListView {
    /**
     * Each method first asks PatchProxy whether a hot patch handles the call; when isSupported is
     * true, the patch has already run in its place and the method returns at once, with the
     * patch's result where one is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by presenter() and null until then, so getPresenter() returns null and
     * sendRequest() does nothing before the first presenter() call.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Zero-based page number sent with each request. It is raised before a load-more request and
     * lowered again if that page fails or comes back empty, so the next load-more retries the same
     * page.
     */
    private int pageIndex;
    /**
     * Switches between the order list, the empty view and the error view; built in initView, which
     * is why the callbacks check it for null.
     */
    protected StateViewManager mStateViewMgr;
    /**
     * Date bounds passed through the Intent by start and forwarded unchanged in every request,
     * whatever page is asked for.
     */
    private String startDate;
    private String endDate;
    private TextTitleBar titleBar = null;
    private ImageView backIv;

    /**
     * 启动入口
     *
     * @param context
     */
    public static void start(Context context, String startDate, String endDate) {
        if (PatchProxy.proxy(new Object[]{context, startDate, endDate}, null, changeQuickRedirect, true, 4219,
                new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, OrderSettlementActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        context.startActivity(intent);
    }

    @Override
    public void empty(StoreListController.StoreListPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 4237, new Class[]{StoreListController.StoreListPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showEmpty();
        }
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void error(StoreListController.StoreListPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 4236, new Class[]{StoreListController.StoreListPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null && pageIndex == 0) {
            mStateViewMgr.showError();
        }
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_settlement_order;
    }

    @Override
    public int getContentView(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 4228, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return OrderStoreItemHolder.getContentView();
    }

    @Override
    public int getContentView(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 4227, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return StoreGoodsHolder.getContentView();
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public StoreGoodsHolder getViewHolder(int groupPosition, View convertView, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), convertView, new Integer(childPosition)}, this, changeQuickRedirect, false, 4230, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, StoreGoodsHolder.class);
        if (result.isSupported) {
            return (StoreGoodsHolder) result.result;
        }
        return new StoreGoodsHolder(this, convertView);
    }

    @Override
    public OrderStoreItemHolder getViewHolder(View convertView, int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(groupPosition)}, this, changeQuickRedirect, false, 4229, new Class[]{View.class, Integer.TYPE}, OrderStoreItemHolder.class);
        if (result.isSupported) {
            return (OrderStoreItemHolder) result.result;
        }
        return new OrderStoreItemHolder(this, convertView);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        titleBar.setTitle(getString(R.string.dc_settlement_order));
        reloadData();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        backIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4239, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                OrderSettlementActivity.this.finish();
            }
        });
        // Tapping anywhere on the title bar closes the screen too, the same as the back icon.
        findViewById(R.id.dc_title_bar).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4240, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                OrderSettlementActivity.this.finish();
            }
        });
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Returning true consumes group clicks, so an order cannot be collapsed by the user;
        // groups are expanded in updateViewAndData.
        getListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Hides the default expand/collapse arrow, since the groups cannot be toggled.
        getListView().setGroupIndicator(null);
        TextView tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvEmpty.setText(getString(R.string.dc_data_order_empty));
        // Ties the order list to the empty and error views it switches between.
        mStateViewMgr = new StateViewManager(this, findViewById(R.id.order_manage), findViewById(R.id.dc_view_empty), findViewById(R.id.dc_view_error));
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        backIv = (ImageView) this.findViewById(R.id.dc_back_iv);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean show) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4235, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        showLoading(show, "");
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the presenter's work as the screen goes away; skipped when presenter() was never
        // called.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public void onLoad(OnLoadListener<ExpandableListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4234, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onLoadComplete();
        }
        pageIndex++;
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ExpandableListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4233, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onRefreshComplete();
        }
        reloadData();
        getPullView().setLoadEnabled(true);
    }

    /**
     * Creates the presenter on first use and binds this activity as its view; later calls return
     * the same instance.
     */
    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4224, new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }
        if (mPresenter == null) {
            mPresenter = new StoreListController.StoreListPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    /**
     * Requests the current page with a page size of 20 and the logged-in user's shoppe code; after
     * two load-mores the page parameter is "2". Does nothing if presenter() has not been called
     * yet.
     */
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            final OrderStoreListRequest model = new OrderStoreListRequest();
            model.addParams(
                startDate, endDate, pageIndex + "", 20 + "", DCApplication.getInstance().getEntity().getUser().getShoppe_code()
            );
            presenter.setModel(model);
            presenter.start();
        }
    }

    @Override
    public void success(StoreListController.StoreListPresenter presenter, OrderStoreListBean responses) {
        if (PatchProxy.proxy(new Object[]{presenter, responses}, this, changeQuickRedirect, false, 4238, new Class[]{StoreListController.StoreListPresenter.class, OrderStoreListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // Only code 200 with at least one order counts as data. Anything else is handled like
        // empty.
        if (responses != null && responses.getCode() == BaseBean.REQ_SUCCESS && responses.getData() != null && responses.getData().size() > 0) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            if (responses.getData() != null) {
                addAll(responses.getData());
            }
            // time to end
            if (responses.getPagination() == null || responses.getPagination().getHas_next() == 1) {
                getPullView().setLoadEnabled(true);
            } else {
                getPullView().setLoadEnabled(false);
                // The end-of-list tip appears only after paging, not when the first page already
                // held everything.
                if (pageIndex != 0) {
                    // need show tips
                    getPullView().onEndComplete();
                }
            }
        } else {
            if (mStateViewMgr != null && pageIndex == 0) {
                mStateViewMgr.showEmpty();
            }
            if (pageIndex > 0) {
                pageIndex--;
            }
        }
    }

    @Override
    public void updateViewAndData(int groupPosition, int childPosition, OrderStoreListBean.Goods goods, StoreGoodsHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), goods, holder}, this, changeQuickRedirect, false, 4232, new Class[]{Integer.TYPE, Integer.TYPE, OrderStoreListBean.Goods.class, StoreGoodsHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder != null) {
            holder.updateLastView(goods, getListData().get(groupPosition), getListData().get(groupPosition).getGoods().size() == childPosition + 1);
        }
    }

    @Override
    public void updateViewAndData(int groupPosition, OrderStoreListBean.OrderList data, OrderStoreItemHolder holder, boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition), data, holder, new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4231, new Class[]{Integer.TYPE, OrderStoreListBean.OrderList.class, OrderStoreItemHolder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (holder != null) {
            holder.updateView(data);
            getListView().expandGroup(groupPosition);
        }
    }

    /**
     * Resets paging and empties the adapter before requesting page 0, so a reload replaces the
     * list instead of appending to it.
     */
    private void reloadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pageIndex = 0;
        clear();
        presenter();
        sendRequest();
    }
}

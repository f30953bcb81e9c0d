/*
 * Shows a paged list of quick-return log entries for one card number and an optional order number,
 * rendering each entry with QuickReturnLogViewHolder. start() puts both numbers into the intent;
 * initData reads them back, creates the presenter once through presenter() and then sendRequest()
 * builds a request from cardNo, orderNo, status, pageNo and pageSize. The presenter answers
 * through loading, success, empty or error. Success replaces the rows on page 0, appends them on
 * later pages and turns load-more on or off from the pagination flag. Pull-to-refresh resets
 * pageNo to 0 and load-more increments it, while the failure paths roll that increment back so the
 * next load-more asks for the same page again.
 */
package cn.fenvonix.dc.ui.aftersales;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.aftersale.AftersaleQuickReturnLogBean;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.aftersale.AftersaleQuickReturnLogPresenter;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.request.aftersale.AftersaleQuickReturnLogRequest;
import cn.fenvonix.dc.ui.aftersales.goods.QuickReturnLogViewHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @desc 售后快捷退货日志列表
 */

public class AftersaleQuickReturnLogActivity extends DCBaseListActivity<AftersaleQuickReturnLogBean.QuickReturnLog,QuickReturnLogViewHolder>
        implements AftersaleQuickReturnLogPresenter.AftersaleQuickReturnLogCallback {
    /**
     * Hot-patch hook read by every PatchProxy check in this class; when a patch handles the
     * numbered method, proxy reports isSupported and the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected StateViewManager mStateViewMgr;
    private TextTitleBar titleBar = null;
    protected PresenterContract.Presenter mPresenter = null;
    /**
     * Sent unchanged as the status parameter of every request; nothing in this class reassigns it.
     */
    private String status = "1";
    /**
     * Zero-based page index, sent as a string; success() treats 0 as "replace the list" and
     * anything higher as "append".
     */
    private int pageNo = 0;
    /**
     * Fixed page size sent with every request; it is never changed here.
     */
    private String pageSize = "20";  //默认每页条目数
    private String cardNo;
    private String orderNo;

    /**
     * Opens the log with an empty order number, so the request carries cardNo and "" for the
     * order.
     */
    public static void start(Context mContext,String cardno) {
        if (PatchProxy.proxy(new Object[]{mContext,cardno}, null, changeQuickRedirect, true, 1630, new Class[]{Context.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        start(mContext,cardno,"");
    }

    public static void start(Context mContext,String cardno,String orderno) {
        if (PatchProxy.proxy(new Object[]{mContext,cardno,orderno}, null, changeQuickRedirect, true, 1631, new Class[]{Context.class,String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent mIntent = new Intent(mContext, AftersaleQuickReturnLogActivity.class);
        // The keys "card_no" and "order_no" must match the ones initData reads; renaming either
        // side leaves the field null.
        mIntent.putExtra("card_no", cardno);
        mIntent.putExtra("order_no", orderno);
        mContext.startActivity(mIntent);
    }


    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1632, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initView();
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        // Load-more stays off until a successful response reports a further page.
        getPullView().setLoadEnabled(false);
        // Wraps the pull view so the error, empty and has-data states can be switched later by the
        // callbacks.
        mStateViewMgr = new StateViewManager(this, getPullView());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1633, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initData();
        // The extras are read before sendRequest because the request is built from these two
        // fields.
        cardNo=getIntent().getStringExtra("card_no");
        orderNo=getIntent().getStringExtra("order_no");
        // presenter() must run before sendRequest, which uses getPresenter() and sends nothing
        // while mPresenter is still null.
        presenter();
        sendRequest();

        titleBar.setTitle(getString(R.string.dc_quick_refund_operation_record));
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1634, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // mPresenter stays null if initData never created it, hence the guard before cancelling.
        if (null != mPresenter) {
            mPresenter.cancel();
        }
    }


    @Override
    public int getContent() {
        return R.layout.dc_activity_aftersale_quick_return_log;
    }

    @Override
    public int getContentView(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1637, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Every row uses the holder's single layout, whatever type is passed in.
        return QuickReturnLogViewHolder.getContentView();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for every position; getContentView and getViewHolder ignore the type, so all
        // rows are built the same way.
        return -1;
    }

    @Override
    public void updateViewAndData(int position, AftersaleQuickReturnLogBean.QuickReturnLog bean, QuickReturnLogViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position),bean, holder}, this, changeQuickRedirect, false, 1638, new Class[]{Integer.TYPE,AftersaleQuickReturnLogBean.QuickReturnLog.class, QuickReturnLogViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null != holder) {
            // The holder receives the total row count alongside the position, taken from the list
            // as it stands when the row is bound.
            holder.updateView(bean,position, getListData().size());
        }
    }

    @Override
    public QuickReturnLogViewHolder getViewHolder(View root, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{root, new Integer(type)}, this, changeQuickRedirect, false, 1639, new Class[]{View.class, Integer.TYPE}, QuickReturnLogViewHolder.class);
        if (result.isSupported) {
            return (QuickReturnLogViewHolder) result.result;
        }

        QuickReturnLogViewHolder refundViewHolder = new QuickReturnLogViewHolder(this, root);
        return refundViewHolder;
    }

    @Override
    public void onLoad(OnLoadListener<ListView> loadListener) {
        if (PatchProxy.proxy(new Object[]{loadListener}, this, changeQuickRedirect, false, 1640, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (loadListener != null) {
            // The footer animation is ended at once, before the next page is requested.
            loadListener.onLoadComplete();
        }
        // Example: after page 0 has loaded, pageNo becomes 1 and the request carries "1"; if that
        // page fails or comes back empty, the callbacks decrement it back to 0.
        pageNo++;
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshListener) {
        if (PatchProxy.proxy(new Object[]{refreshListener}, this, changeQuickRedirect, false, 1641, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (refreshListener != null) {
            refreshListener.onRefreshComplete();
        }
        // Restarting at page 0 makes success() clear the current rows before adding the new ones.
        pageNo = 0;
        presenter();
        sendRequest();
    }

    public PresenterContract.Presenter getPresenter() {
        return mPresenter;
    }


    public PresenterContract.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1635, new Class[0], PresenterContract.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract.Presenter) result.result;
        }

        // Created only once and bound to this activity as its view; later calls reuse the same
        // instance, and each new request is handed to it through setModel.
        if (null == mPresenter) {
            mPresenter = new AftersaleQuickReturnLogPresenter.AftersaleQuickReturnLogLoader();
            mPresenter.setView(this);
        }
        return mPresenter;
    }


    /**
     * 发送网络请求
     */
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1636, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // getPresenter() does not create a presenter, so nothing is sent if presenter() has not
        // run yet.
        PresenterContract.Presenter presenter = getPresenter();
        if (null != presenter) {
            AftersaleQuickReturnLogRequest request = new AftersaleQuickReturnLogRequest();
            // The page index is turned into a decimal string, e.g. pageNo 2 is sent as "2".
            request.addParams(cardNo,orderNo,status,pageNo + "",pageSize);
            presenter.setModel(request);
            // The model is set immediately before start(), so each start uses the request built in
            // this call.
            presenter.start();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean loading) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1642, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Shows or hides the base activity's loading indicator with an empty message.
        showLoading(loading, "");

        return false;
    }

    @Override
    public void error(AftersaleQuickReturnLogPresenter.AftersaleQuickReturnLogLoader presenter, String error) {
        if (PatchProxy.proxy(new Object[]{presenter, error}, this, changeQuickRedirect, false, 1643, new Class[]{AftersaleQuickReturnLogPresenter.AftersaleQuickReturnLogLoader.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null != getPullView()) {
            getPullView().onRefreshComplete();
        }
        // The error state only replaces an empty list, so rows already on screen stay visible when
        // a load-more fails.
        if (null != mStateViewMgr && getListData().size() == 0) {
            mStateViewMgr.showError();
        }
        // Example: a failed request for page 3 brings pageNo back to 2, so the next load-more asks
        // for page 3 again; the check keeps the index from going below 0.
        if (pageNo > 0) {
            pageNo--;
        }
        // The presenter's error text is shown as a warning toast.
        ToastHelper.showToast(getApplicationContext(), error, ToastHelper.WRONG);
    }

    @Override
    public void empty(AftersaleQuickReturnLogPresenter.AftersaleQuickReturnLogLoader presenter, String empty) {
        if (PatchProxy.proxy(new Object[]{presenter, empty}, this, changeQuickRedirect, false, 1644, new Class[]{AftersaleQuickReturnLogPresenter.AftersaleQuickReturnLogLoader.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null != getPullView()) {
            getPullView().onRefreshComplete();
        }
        // An empty answer only shows the empty state when no rows are loaded; otherwise the
        // existing rows stay visible.
        if (null != mStateViewMgr && getListData().size() == 0) {
            mStateViewMgr.showEmpty();
        }
        // The index is rolled back the same way as in error(), so an empty later page is requested
        // again on the next load-more.
        if (pageNo > 0) {
            pageNo--;
        }
        ToastHelper.showToast(getApplicationContext(), empty, ToastHelper.WRONG);
    }

    @Override
    public void success(AftersaleQuickReturnLogPresenter.AftersaleQuickReturnLogLoader presenter, AftersaleQuickReturnLogBean bean) {
        if (PatchProxy.proxy(new Object[]{presenter, bean}, this, changeQuickRedirect, false, 1645, new Class[]{AftersaleQuickReturnLogPresenter.AftersaleQuickReturnLogLoader.class, AftersaleQuickReturnLogBean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null != getPullView()) {
            getPullView().onRefreshComplete();
        }
        // The list is cleared before the response is checked, so a failed or empty first page also
        // leaves the list empty.
        if (pageNo == 0) {
            clear();
        }
        // A response is accepted only if it is present, has non-null data and its code equals
        // BaseBean.REQ_SUCCESS; anything else goes to the else branch.
        if (bean != null && bean.getData() != null && bean.getCode() == BaseBean.REQ_SUCCESS) {
            if (null != mStateViewMgr) {
                // The has-data state is set first and may be replaced by the empty state below
                // when the page has no rows and the list is still empty.
                mStateViewMgr.showHasData();
            }
            // 列表数据
            if (bean.getData() != null && bean.getData().size() > 0) {
                addAll(bean.getData());
            } else {
                if (null != mStateViewMgr && getListData().size() == 0) {
                    mStateViewMgr.showEmpty();
                }
            }

            //判断是否显示加载更多按钮
            if (bean.getPagination() == null || bean.getPagination().getHas_next() == 1) {
                getPullView().setLoadEnabled(true);
            } else {
                getPullView().setLoadEnabled(false);
                if (getListData().size() > 4) {
                    getPullView().onEndComplete();
                }
            }
        } else {    //处理接口异常及服务端返回错误情况
            // Reached on a null response, null data or a non-success code; the empty state appears
            // only if no rows remain.
            if (null != mStateViewMgr && getListData().size() == 0) {
                mStateViewMgr.showEmpty();
            }
            // The page index is rolled back as in error() so the same page can be asked for again.
            if (pageNo > 0) {
                pageNo--;
            }
            // A null response shows no toast.
            if (bean != null) {
                ToastHelper.showToast(getApplicationContext(), bean.getMessage(), ToastHelper.WRONG);
            }
        }
    }

    /**
     * Tapping a row does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false reports the long click as not consumed.
        return false;
    }

}

/*
 * Loads permission-code log entries page by page into a pull-to-refresh list and switches the list
 * among loading, data, empty and error states. initView turns load-more off and wraps the pull
 * view in a StateViewManager. initData creates the presenter and asks for page 1. onRefresh resets
 * pageNumber to 1 and onLoad advances it, and both send a request built from that number. The
 * presenter answers through success, empty or error. On page 1 these pick the state view; on a
 * later page they keep the rows already shown and step pageNumber back, so the next load asks for
 * the same page again.
 */
package cn.fenvonix.dc.ui.permissionCode.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mine.PermissionLogBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.mine.PermissionLogContract;
import cn.fenvonix.dc.request.mine.PermissionLogRequest2;
import cn.fenvonix.dc.ui.aftersales.goods.QuickReturnLogViewHolder;
import cn.fenvonix.dc.ui.permissionCode.PermissionCodeActivity;
import cn.fenvonix.dc.ui.permissionCode.holder.PermissionLogViewHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 口令日志
 */

public class PermissionLogFragment extends DCBaseListFragment<PermissionLogBean.PermissionLog, PermissionLogViewHolder> implements PermissionLogContract.PermissionLogView {

    /**
     * Static hook that each method passes to PatchProxy first. When PatchProxy reports that a
     * Robust patch handles the call, the patched code runs and the method returns without running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by presenter() and then reused. It stays null until initData, onLoad or
     * onRefresh runs, and sendRequest does nothing while it is null.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    protected StateViewManager mStateViewMgr;
    /**
     * One-based page number sent with each request. For example, two loads take it from 1 to 3; if
     * page 3 then fails, it drops back to 2, and the next load asks for page 3 again.
     */
    private int pageNumber = 1;

    /**
     * Builds an explicit Intent for PermissionCodeActivity, whose pager hosts this fragment, and
     * starts it with the given context. Callers need a context that can start activities.
     */
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect, true, 4468, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, PermissionCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void empty(PermissionLogContract.PermissionLogPresenter presenter, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{presenter,errorMsg},this, changeQuickRedirect, false, 4481, new Class[]{PermissionLogContract.PermissionLogPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null && pageNumber == 1) {
            mStateViewMgr.showEmpty();
        }
        if (pageNumber > 1) {
            pageNumber--;
        }
        ToastHelper.showToast(getActivity().getApplicationContext(), errorMsg, ToastHelper.WRONG);
    }

    @Override
    public void error(PermissionLogContract.PermissionLogPresenter presenter, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{presenter,errorMsg},this, changeQuickRedirect, false, 4480, new Class[]{PermissionLogContract.PermissionLogPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null && pageNumber == 1) {
            mStateViewMgr.showError();
        }
        if (pageNumber > 1) {
            pageNumber--;
        }
        ToastHelper.showToast(getActivity().getApplication(), errorMsg, ToastHelper.WRONG);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_permission_log;
    }

    @Override
    public int getContentView(int viewType) {
        // The row layout comes from QuickReturnLogViewHolder whatever viewType is passed, while
        // rows are bound by PermissionLogViewHolder.
        if (PatchProxy.isSupport(new Object[]{new Integer(viewType)},this,changeQuickRedirect,false,4474,new Class[]{Integer.TYPE},Integer.TYPE)){
            return ((Integer)PatchProxy.accessDispatch(new Object[]{new Integer(viewType)},this,changeQuickRedirect,false,4474,new Class[]{Integer.TYPE},Integer.TYPE)).intValue();
        }
        return QuickReturnLogViewHolder.getContentView();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for every position, so all rows share one view type.
        return -1;
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public PermissionLogViewHolder getViewHolder(View view, int viewType) {
        if (PatchProxy.isSupport(new Object[]{view,new Integer(viewType)},this,changeQuickRedirect,false,4476,new Class[]{View.class,Integer.TYPE },PermissionLogViewHolder.class)){
            return (PermissionLogViewHolder)PatchProxy.accessDispatch(new Object[]{view,new Integer(viewType)},this,changeQuickRedirect,false,4476,new Class[]{View.class,Integer.TYPE },PermissionLogViewHolder.class);
        }
        // Each holder gets the activity context along with the inflated row view.
        return new PermissionLogViewHolder(getActivity(),view);
    }

    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,4470,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,4470,new Class[0],Void.TYPE);
            return;
        }
        // presenter() must run before sendRequest(), because sendRequest reads mPresenter through
        // getPresenter and sends nothing while it is null.
        super.initData();
        presenter();
        sendRequest();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,4469,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,4469,new Class[0],Void.TYPE);
            return;
        }
        super.initView();
        // Load-more stays off until a successful page reports hasNext == 1. The StateViewManager
        // is built here, before any request returns, and every callback null-checks it.
        getPullView().setLoadEnabled(false);
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean visible) {
        if (PatchProxy.isSupport(new Object[]{presenter,new Byte(visible ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,4479,new Class[]{ PresenterContract.Presenter.class,Boolean.TYPE },boolean.class)){
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{presenter,new Byte(visible ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,4479,new Class[]{ PresenterContract.Presenter.class,Boolean.TYPE },Boolean.TYPE)).booleanValue();
        }
        // Shows the base loading view with empty text, and always returns false.
        showLoading(visible,"");
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,4471,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,4471,new Class[0],Void.TYPE);
            return;
        }
        super.onDestroy();
        // Cancels the presenter only if one was created, that is, only once a request has been
        // made.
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
        if (PatchProxy.isSupport(new Object[]{loadListener},this,changeQuickRedirect,false,4477,new Class[]{ OnLoadListener.class },Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{loadListener},this,changeQuickRedirect,false,4477,new Class[]{ OnLoadListener.class },Void.TYPE);
            return;
        }
        // The listener is told the load is finished straight away. The request for the next page
        // then runs, for example moving from page 1 to page 2.
        if (loadListener != null) {
            loadListener.onLoadComplete();
        }
        pageNumber = pageNumber + 1;
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshListener) {
        if (PatchProxy.isSupport(new Object[]{refreshListener},this,changeQuickRedirect,false,4478,new Class[]{OnRefreshListener.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{refreshListener},this,changeQuickRedirect,false,4478,new Class[]{OnRefreshListener.class},Void.TYPE);
            return;
        }
        if (refreshListener != null) {
            refreshListener.onRefreshComplete();
        }
        // Going back to page 1 makes success() clear the old rows before adding new ones, so a
        // refresh replaces the list rather than appending to it.
        pageNumber = 1;
        presenter();
        sendRequest();
    }

    public PresenterContract2.Presenter presenter() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,4472,new Class[0], PresenterContract2.Presenter.class)){
            return (PresenterContract2.Presenter)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,4472,new Class[0], PresenterContract2.Presenter.class);
        }
        // The fragment is registered as the presenter's view on first creation, so later calls
        // return the same presenter, still wired to this fragment.
        if (mPresenter == null) {
            mPresenter = new PermissionLogContract.PermissionLogPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,4473,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,4473,new Class[0],Void.TYPE);
            return;
        }
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            // A fresh request is built for every call, carrying the page number as a string (page
            // 2 becomes "2"). setModel must come before start so the presenter runs this request.
            PermissionLogRequest2 request = new PermissionLogRequest2();
            request.addParams(pageNumber + "");
            presenter.setModel(request);
            presenter.start();
        }
    }

    @Override
    public void success(PermissionLogContract.PermissionLogPresenter presenter, PermissionLogBean permissionLogBean) {
        if (PatchProxy.isSupport(new Object[]{presenter,permissionLogBean},this,changeQuickRedirect,false,4482,new Class[]{PermissionLogContract.PermissionLogPresenter.class,PermissionLogBean.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{presenter,permissionLogBean},this,changeQuickRedirect,false,4482,new Class[]{PermissionLogContract.PermissionLogPresenter.class,PermissionLogBean.class},Void.TYPE);
            return;
        }

        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // Page 1 clears the old rows first, so a refresh replaces them; later pages append to what
        // is listed.
        if (pageNumber == 1) {
            clear();
        }
        // Rows are used only when the bean, its list and code 200 are all present. Anything else
        // shows the empty state on the first page and, if the bean exists, its message.
        if (permissionLogBean!= null && permissionLogBean.getList() != null && permissionLogBean.getCode() == BaseBean.REQ_SUCCESS) {
            if (mStateViewMgr != null) {
                // showHasData runs first. On page 1 a zero-length list then switches the view to
                // the empty state instead.
                mStateViewMgr.showHasData();
            }
            if (permissionLogBean.getList() == null || permissionLogBean.getList().size() <= 0) {
                if (mStateViewMgr != null && pageNumber == 1) {
                    mStateViewMgr.showEmpty();
                }
            } else {
                addAll(permissionLogBean.getList());
            }
            // hasNext == 1 turns load-more on. Any other value turns it off, and the end marker is
            // shown only when more than 4 rows are listed; with 3 rows, for example, no end marker
            // appears.
            if (permissionLogBean.getHasNext() == 1) {
                getPullView().setLoadEnabled(true);
            } else {
                getPullView().setLoadEnabled(false);
                if (getListData().size() > 4) {
                    getPullView().onEndComplete();
                }
            }
        } else {
            // On a later page the listed rows stay and pageNumber is stepped back to retry it.
            if (pageNumber > 1) {
                pageNumber--;
            } else if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }
            if (permissionLogBean!= null) {
                ToastHelper.showToast(getActivity().getApplicationContext(), permissionLogBean.getMessage(), ToastHelper.WRONG);
            }
        }

    }

    @Override
    public void updateViewAndData(int position, PermissionLogBean.PermissionLog data, PermissionLogViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position),data,holder},this,changeQuickRedirect,false,4475,new Class[]{Integer.TYPE,PermissionLogBean.PermissionLog.class,PermissionLogViewHolder.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Integer(position),data,holder},this,changeQuickRedirect,false,4475,new Class[]{Integer.TYPE,PermissionLogBean.PermissionLog.class,PermissionLogViewHolder.class},Void.TYPE);
            return;
        }
        if (holder != null) {
            // The holder gets the row data, its position and the total row count, so it can tell
            // where the row sits in the list.
            holder.updateView(data, position, getListData().size());
        }
    }
}

/*
 * Shows every category in a grid and hands the tapped one to whoever opened it. initData marks the
 * activity result as cancelled and starts a CateListTask. The task's success, empty and error
 * callbacks fill the grid or switch the state view. Tapping an item opens DataCategActivity when
 * the launching intent carries is_jump set to true. Otherwise it returns RESULT_OK with the
 * CategBean under "CATE_MODE", which CateRankFragment.onActivityResult reads. Either way the
 * activity then finishes.
 */
package cn.fenvonix.dc.ui.kpi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.CateListBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.bridge.app.DCBaseGridFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.kpi.CateListContract;
import cn.fenvonix.dc.request.h.CateListRequest;
import cn.fenvonix.dc.ui.data.DataCategActivity;
import cn.fenvonix.dc.ui.header.kpi.CloseTitle;
import cn.fenvonix.dc.ui.kpi.viewholder.CategoryItemViewHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryFragment extends DCBaseGridFragment<CategBean, CategoryItemViewHolder> implements CateListContract.CateListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced by a new task on every requestData. Only the latest task is cancelled in onDestroy.
     */
    private CateListContract.CateListTask presenter;
    private CloseTitle titleBar;
    protected StateViewManager mStateViewMgr;

    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh task is built and wired to this view and a new CateListRequest on each call,
        // including on pull-to-refresh.
        presenter = new CateListContract.CateListTask();
        presenter.setView(this);
        presenter.setModel(new CateListRequest());
        presenter.start();
    }

    //请求结果为空
    @Override
    public void empty(CateListContract.CateListTask task, String message) {
        if (PatchProxy.proxy(new Object[]{task, message}, this, changeQuickRedirect, false, 2946, new Class[]{CateListContract.CateListTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops the pull-to-refresh spinner before showing the empty state.
        getPullView().onRefreshComplete();
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    //请求结果失败
    @Override
    public void error(CateListContract.CateListTask task, String message) {
        if (PatchProxy.proxy(new Object[]{task, message}, this, changeQuickRedirect, false, 2945, new Class[]{CateListContract.CateListTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getPullView().onRefreshComplete();
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    //获取内容
    @Override
    public int getContent() {
        return R.layout.dc_fragment_category;
    }

    //获取item布局
    @Override
    public int getContentView(int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 2939, new Class[]{Integer.TYPE}, Integer.TYPE);
        // viewType is ignored, so every grid cell uses the CategoryItemViewHolder layout.
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : CategoryItemViewHolder.getContentView();
    }

    //获取viewHolder
    @Override
    public CategoryItemViewHolder getViewHolder(View contentView, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{contentView, new Integer(viewType)}, this, changeQuickRedirect, false, 2941, new Class[]{View.class, Integer.TYPE}, CategoryItemViewHolder.class);
        return patchProxyResult.isSupported ? (CategoryItemViewHolder) patchProxyResult.result : new CategoryItemViewHolder(getActivity(), contentView);
    }

    //初始化数据
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Closing the screen without tapping a category reports RESULT_CANCELED. The caller acts
        // only on RESULT_OK.
        getActivity().setResult(Activity.RESULT_CANCELED);
        requestData();
    }

    //初始化view
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        titleBar = new CloseTitle(getActivity(), findViewById(R.id.dc_title_bar));
        titleBar.setTitle(getString(R.string.dc_category_all));
        // The state view manager wraps the pull view and switches it between the data, empty and
        // error states.
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isShow) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{presenter, new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2944, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Shows or hides the loading overlay and returns false to the presenter.
        showLoading(isShow, "");
        return false;
    }

    //注销
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (PatchProxy.proxy(new Object[]{arg0, arg1, new Integer(arg2), new Long(arg3)}, this, changeQuickRedirect, false, 2937, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // The tapped CategBean is cast to Serializable to fit the extra. If no list data exists,
        // the extra is null.
        intent.putExtra("CATE_MODE", getListData() == null ? null : (Serializable) getListData().get(arg2));
        // is_jump defaults to false, so a plain launch takes the result-returning branch.
        if ((getActivity().getIntent() != null) && getActivity().getIntent().getBooleanExtra("is_jump",false)) {
            ArrayList bean = getActivity().getIntent().getParcelableArrayListExtra("data_category");
            // The "data_category" list from the launching intent is forwarded along with the
            // tapped category.
            DataCategActivity.start(getContext(), bean, getListData() == null ? null : getListData().get(arg2));
        } else {
            // Only this branch sets RESULT_OK. In the jump branch the result stays RESULT_CANCELED
            // from initData.
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        // The activity finishes in both branches, so the picker never stays open after a tap.
        getActivity().finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        return false;
    }

    @Override
    public void onLoad(OnLoadListener onLoadListener) {
        // The grid has no paging, so a load request completes at once.
        if (PatchProxy.proxy(new Object[]{onLoadListener}, this, changeQuickRedirect, false, 2942, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported || onLoadListener == null) {
            return;
        }
        onLoadListener.onLoadComplete();
    }

    @Override
    public void onRefresh(OnRefreshListener onRefreshListener) {
        if (PatchProxy.proxy(new Object[]{onRefreshListener}, this, changeQuickRedirect, false, 2943, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onRefreshListener != null) {
            // Completes the indicator, then runs a full reload through a new task.
            onRefreshListener.onRefreshComplete();
        }
        requestData();
    }

    @Override
    public void success(CateListContract.CateListTask task, CateListBean listBean) {
        if (PatchProxy.proxy(new Object[]{task, listBean}, this, changeQuickRedirect, false, 2947, new Class[]{CateListContract.CateListTask.class, CateListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        getPullView().onRefreshComplete();
        // A null bean or a null category list shows the empty state. Otherwise the whole list
        // replaces the grid data.
        if (listBean != null && listBean.getCateg_list() != null) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            setListData(listBean.getCateg_list());
        } else if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void updateViewAndData(int position, CategBean model, CategoryItemViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), model, holder}, this, changeQuickRedirect, false, 2940, new Class[]{Integer.TYPE, CategBean.class, CategoryItemViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder != null) {
            // Each cell is filled from its CategBean alone. The position is not used.
            holder.updateView(model);
        }
    }

}

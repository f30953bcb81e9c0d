/*
 * Drives the shoppe index screen: a title bar showing the signed-in user's shoppe name, a message
 * header above the list, and list rows loaded through a ShoppeIndexRequest. initView builds the
 * title and header, then starts the first load; pull-to-refresh asks the header for new messages
 * and loads again. The load runs through one lazily created presenter, which reports back through
 * success, error and loading. Those callbacks end the pull animations, clear the list and move the
 * state view to empty, error or data. onDestroy takes the header back off the list view.
 */
package cn.fenvonix.dc.ui.shoppe.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeIndexBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.shoppe.ShoppeIndexContract;
import cn.fenvonix.dc.request.shoppe.ShoppeIndexRequest;
import cn.fenvonix.dc.ui.kpi.viewholder.MessageHeaderHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShoppeIndexFragment extends ShoppeBaseFragment implements ShoppeIndexContract.ShoppeIndexView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextTitleBar titleBar;
    private MessageHeaderHolder messageView;
    private ShoppeIndexContract.ShoppeIndexPresenter presenter;


    /**
     * Creates the header once and attaches it to the list on first use; later calls return the
     * same instance, so it must first run once the list view exists.
     */
    private MessageHeaderHolder getMessageView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4893, new Class[0], MessageHeaderHolder.class);
        if (result.isSupported) {
            return (MessageHeaderHolder) result.result;
        }
        if (messageView == null) {
            messageView = new MessageHeaderHolder(getActivity(), null, true);
            messageView.attach(getListView());
            getListView().setHeaderDividersEnabled(false);
            messageView.setBackGroundColor(R.color.dc_bg);
            messageView.setMsgLayoutBackGroundResource(R.drawable.dc_icon_corner_white);
            messageView.setBottom(0);
            messageView.setDividerVisible(false);
        }
        return messageView;
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_shoppe_index;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        getListView().setSelectionAfterHeaderView();
        titleBar = new TextTitleBar(getActivity(), findViewById(R.id.dc_title_bar));
        // The title is set only when both the entity and its user are present; otherwise the title
        // bar keeps its layout's default.
        if (DCApplication.getInstance().getEntity() != null && DCApplication.getInstance().getEntity().getUser() != null) {
            String shopName = DCApplication.getInstance().getEntity().getUser().getShoppe_name();
            titleBar.setTitle(shopName);
        }
        // The header is attached before loadData, so it is already in place when rows arrive.
        getMessageView();
        loadData();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Detaching needs the list view; when it is gone the header is left alone.
        if (getListView() != null) {
            getMessageView().detach(getListView());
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
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 4895, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A refresh renews both the header's messages and the list rows.
        getMessageView().sendRequest();
        loadData();
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While a request is in flight this does nothing, so repeated refreshes do not stack
        // requests. Otherwise a fresh ShoppeIndexRequest and this view are set before start.
        if (!getShoppeIndexPresenter().isRequest()) {
            getShoppeIndexPresenter().setModel(new ShoppeIndexRequest());
            getShoppeIndexPresenter().setView(this);
            getShoppeIndexPresenter().start();
        }
    }

    public ShoppeIndexContract.ShoppeIndexPresenter getShoppeIndexPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4896, new Class[0], ShoppeIndexContract.ShoppeIndexPresenter.class);
        if (result.isSupported) {
            return (ShoppeIndexContract.ShoppeIndexPresenter) result.result;
        }
        // One presenter is kept for the fragment's life, which lets isRequest in loadData see a
        // request that is still running.
        if (presenter == null) {
            presenter = new ShoppeIndexContract.ShoppeIndexPresenter();
        }
        return presenter;
    }

    @Override
    public void success(ShoppeIndexContract.ShoppeIndexPresenter presenter, ShoppeIndexBean shoppeIndexBean) {
        if (PatchProxy.proxy(new Object[]{presenter, shoppeIndexBean}, this, changeQuickRedirect, false, 4899, new Class[]{ShoppeIndexContract.ShoppeIndexPresenter.class, ShoppeIndexBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both pull states are closed because the same result can end either a refresh or a load.
        getPullView().onRefreshComplete();
        getPullView().onLoadComplete();
        // Rows are cleared first. A null bean or null list then shows the empty state, while a
        // non-null list, even an empty one, shows the data state with those rows.
        setListData(null);
        getMessageView().setDividerVisible(false);
        if (shoppeIndexBean == null || shoppeIndexBean.getList() == null) {
            mStateViewMgr.showEmpty();
        } else {
            mStateViewMgr.showHasData();
            setListData(shoppeIndexBean.getList());
        }
    }

    @Override
    public void error(ShoppeIndexContract.ShoppeIndexPresenter presenter, String error) {
        if (PatchProxy.proxy(new Object[]{presenter, error}, this, changeQuickRedirect, false, 4898, new Class[]{ShoppeIndexContract.ShoppeIndexPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getPullView().onRefreshComplete();
        getPullView().onLoadComplete();
        // Old rows are dropped on failure, so the error state replaces them instead of sitting
        // under stale data.
        setListData(null);
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean show) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4900, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Loading feedback is shown with an empty message.
        showLoading(show, "");
        return false;
    }
}

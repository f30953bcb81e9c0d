/*
 * Searches members by a keyword typed into a number-only search bar and lists the matches. Each
 * search stores the keyword, clears the list, creates the MemberListPresenter on first use and
 * sends a MemberListRequest carrying the keyword. The presenter reports back through success,
 * empty or error, which end the pull-refresh animation and switch StateViewManager between the
 * list, empty and error views. Tapping a row opens member detail by card number when the detail
 * route is available, and the cancel button closes the screen.
 */
package cn.fenvonix.dc.ui.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberListBean;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.callback.MemberListController;
import cn.fenvonix.dc.request.member.MemberListRequest;
import cn.fenvonix.dc.ui.member.adapter.MemberListItemHolder;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeSearchHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

/**
 * 搜索会员
 */
public class MemberSearchActivity extends DCBaseListActivity<MemberListBean.Member, MemberListItemHolder> implements MemberListController.MemberListView, ShoppeSearchHolder.OnCancelListener, ShoppeSearchHolder.OnSearchListener {

    /**
     * Created lazily by presenter() and reused for later searches; it stays null until the first
     * search or refresh, and onDestroy cancels it only if it was made.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    protected StateViewManager mStateViewMgr;
    private ShoppeSearchHolder searchBar;
    /**
     * The last submitted search text, reused when a pull refresh resends the request.
     */
    private String searchKeyword = "";


    public static void start(Context context) {
        Intent intent = new Intent(context, MemberSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView(int type) {
        return MemberListItemHolder.getContentView();
    }

    @Override
    public MemberListItemHolder getViewHolder(View convertView, int type) {
        return new MemberListItemHolder(this, convertView);
    }

    @Override
    public void updateViewAndData(int position, MemberListBean.Member data, MemberListItemHolder holder) {
        if (holder != null) {
            holder.updateView(data, position);
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_member_search;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.dc_search_record_rv).setVisibility(View.GONE);
        searchBar = new ShoppeSearchHolder(this, getWindow().getDecorView().findViewById(android.R.id.content), ShoppeSearchHolder.INPUT_NUMBER);
        searchBar.setOnSearchListener(this);
        searchBar.setOnCancelListener(this);
        searchBar.setHint(R.string.dc_search_member);//搜索会员
        mStateViewMgr = new StateViewManager(this, findViewById(R.id.order_manage), findViewById(R.id.dc_view_empty), findViewById(R.id.dc_view_error));
        // Load-more is disabled, leaving a new search or a pull refresh as the ways to request
        // data.
        getPullView().setLoadEnabled(false);

    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check rejects positions that have no row in the loaded data; the two empty
        // strings fill the detail screen's other two arguments.
        if (DCApplication.getInstance().hasRoutes("dc.data.member.detail")
                && position < getListData().size()) {
            MemberDetailActivity.start(this, getListData().get(position).getCard_no(), "", "");
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }


    @Override
    public void empty(MemberListController.MemberListPresenter presenter, String msg) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void error(MemberListController.MemberListPresenter presenter, String msg) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    @Override
    public void success(MemberListController.MemberListPresenter presenter, MemberListBean data) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // A null body, a null list or a zero-length list all count as no result; because the list
        // was cleared before the request, the screen then shows only the empty view.
        if (data == null || data.getData() == null || data.getData().size() == 0) {
            if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }
        } else {
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            // Rows are appended with addAll, so the earlier clear() is what keeps an old search's
            // rows from mixing with new ones.
            addAll(data.getData());
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isRefresh) {
        showLoading(isRefresh, "");
        return false;
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshListener) {
        if (refreshListener != null) {
            refreshListener.onRefreshComplete();
        }
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> loadListener) {
        if (loadListener != null) {
            loadListener.onLoadComplete();
        }
        // Unlike onRefresh this does not clear the list, so results would be appended to the
        // current rows.
        presenter();
        sendRequest();
    }

    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new MemberListController.MemberListPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    /**
     * Calls getPresenter, which does not create one, so callers run presenter() first; without
     * that the request is silently skipped.
     */
    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            MemberListRequest request = new MemberListRequest();
            request.addParams(searchKeyword);
            presenter.setModel(request);
            presenter.start();
        }
    }

    @Override
    public void OnCancel() {
        finish();
    }

    @Override
    public void OnSearch(String text) {
        searchKeyword = text;
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void OnSearchClick() {

    }
}

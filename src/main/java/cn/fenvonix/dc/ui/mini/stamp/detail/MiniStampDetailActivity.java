/*
 * Shows the detail of one activity id and item type, both passed in as intent extras by start(),
 * as a list with one title row followed by key/value rows. initView builds the title bar, the
 * state view and the presenter, and turns off pull-to-refresh and load-more. initListener then
 * attaches this screen to the presenter, initData sends the request, and onDestroy cancels it. The
 * presenter answers through successDetail or errorDetail. successDetail flattens the bean into
 * detailList, and the adapter hooks map each row's type to TitleViewHolder or ContentViewHolder.
 */
package cn.fenvonix.dc.ui.mini.stamp.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mini.MiniStampDetailBean;
import cn.fenvonix.dc.bean.mini.MiniStampDetailData;
import cn.fenvonix.dc.bridge.app.DCBaseRecyclerActivity;
import cn.fenvonix.dc.controller.base.PresenterContract.Presenter;
import cn.fenvonix.dc.controller.ministamp.MiniStampDetailController.MiniStampDetailPresenter;
import cn.fenvonix.dc.controller.ministamp.MiniStampDetailController.MiniStampDetailView;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MiniStampDetailActivity extends DCBaseRecyclerActivity<MiniStampDetailData, AttachableViewHolder> implements MiniStampDetailView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These values tag each row in successDetail and serve as adapter view types; any type other
     * than TYPE_TITLE is rendered as content.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 2;

    /**
     * Extra keys written by start() and read back by getActivityId and getItemType.
     */
    public static final String ACTIVITY_ID = "activityId";
    public static final String ITEM_TYPE = "itemType";

    private MiniStampDetailPresenter presenter;
    private StateViewManager stateView;

    /**
     * One list instance reused for every successful response; it is cleared before each refill.
     */
    private List<MiniStampDetailData> detailList = new ArrayList<>();

    private void requestDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The id and type are read from the intent on every request. This needs presenter to exist
        // (initView) and to have this view set (initListener).
        presenter.startRequeat(getActivityId(), getItemType());
    }

    private String getActivityId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4048, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when the extra is missing.
        return getIntent().getStringExtra(ACTIVITY_ID);
    }

    private int getItemType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4049, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns 0 when the extra is missing.
        return getIntent().getIntExtra(ITEM_TYPE, 0);
    }

    public static void start(Context context, String activityId, int itemType) {
        // A static method, so it is proxied with a null target and the static flag set to true.
        if (PatchProxy.proxy(new Object[]{context, activityId, new Integer(itemType)}, null, changeQuickRedirect, true, 4035, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, MiniStampDetailActivity.class);
        intent.putExtra(ACTIVITY_ID, activityId);
        intent.putExtra(ITEM_TYPE, itemType);
        context.startActivity(intent);
    }

    @Override
    public boolean loading(Presenter presenter, boolean isLoading) {
        return false;
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_mini_stamp_detail;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        TextTitleBar titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        titleBar.setTitle("奖励/扣减详情");
        // Wraps the pull view and switches between the has-data, empty and error states in the
        // result callbacks.
        stateView = new StateViewManager(this, getPullView());
        // With refresh and load-more off, the data is loaded once, from initData.
        getPullView().setRefreshEnable(false);
        getPullView().setLoadEnabled(false);
        // Created here because initListener, initData and onDestroy all dereference presenter.
        presenter = new MiniStampDetailPresenter();
    }


    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        // Lets the presenter deliver its results to successDetail and errorDetail.
        presenter.setView(this);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Sends the first and, with refresh disabled, only automatic request.
        requestDetail();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Calls cancel on the presenter when the screen is destroyed.
        presenter.cancel();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4040, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Falls back to the base type when there is no list or the row at this position is null.
        int type = super.getItemViewType(position);
        if (getListData() == null || getListData().get(position) == null) {
            return type;
        }
        // Each row reports its own type; successDetail tags the rows with setActionType.
        return getListData().get(position).getListItemType();
    }

    @Override
    public int getContentView(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 4041, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int contentId;
        // TYPE_CONTENT and every unknown type share the content layout.
        switch (type) {
            case TYPE_TITLE:
                contentId = TitleViewHolder.getContentId();
                break;
            case TYPE_CONTENT:
            default:
                contentId = ContentViewHolder.getContentId();
                break;
        }
        return contentId;
    }

    @Override
    public AttachableViewHolder getViewHolder(View converView, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{converView, new Integer(type)}, this, changeQuickRedirect, false, 4044, new Class[]{View.class, Integer.TYPE}, AttachableViewHolder.class);
        if (result.isSupported) {
            return (AttachableViewHolder) result.result;
        }
        // This mapping mirrors getContentView, so each holder is built on the layout it looks up
        // views in.
        switch (type) {
            case TYPE_TITLE:
                return new TitleViewHolder(this, converView);
            case TYPE_CONTENT:
            default:
                return new ContentViewHolder(this, converView);
        }
    }

    @Override
    public void updateViewAndData(int position, MiniStampDetailData bean, AttachableViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), bean, holder}, this, changeQuickRedirect, false, 4043, new Class[]{Integer.TYPE, MiniStampDetailData.class, AttachableViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each holder type reads only the fields it needs from the same MiniStampDetailData.
        holder.update(bean);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onRefresh(OnRefreshListener<RecyclerView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 4042, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ends the refresh indicator at once; the new result arrives later through successDetail
        // or errorDetail.
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
        requestDetail();
    }

    @Override
    public void onLoad(OnLoadListener<RecyclerView> loadView) {

    }

    @Override
    public void successDetail(MiniStampDetailPresenter presenter, MiniStampDetailBean bean) {
        if (PatchProxy.proxy(new Object[]{presenter, bean}, this, changeQuickRedirect, false, 4046, new Class[]{MiniStampDetailPresenter.class, MiniStampDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops any refresh indicator before the list or state view changes.
        getPullView().onRefreshComplete();
        // Both a success code and non-null data are needed; otherwise the empty state is shown and
        // the current list data is left unchanged.
        if (bean.getCode() == BaseBean.REQ_SUCCESS && bean.getData() != null) {
            MiniStampDetailBean.MiniStampDetailEntity data = bean.getData();
            if (stateView != null) {
                stateView.showHasData();
            }
            detailList.clear();
            // The title row always comes first. Example: a status name plus three detail items
            // gives four rows, with the title at position 0.
            MiniStampDetailData title = new MiniStampDetailData();
            title.setActionType(TYPE_TITLE);
            title.setTitle(data.getStatusName());
            detailList.add(title);
            List<MiniStampDetailBean.StampDetailItemEntity> itemList = data.getDetailItemList();
            // A null or empty item list still yields the title row on its own.
            if (itemList != null && itemList.size() > 0) {
                for (MiniStampDetailBean.StampDetailItemEntity item : itemList) {
                    MiniStampDetailData content = new MiniStampDetailData();
                    content.setActionType(TYPE_CONTENT);
                    content.setData(item);
                    detailList.add(content);
                }
            }
            // Hands the rebuilt list to the base recycler activity to display.
            setListData(detailList);
        } else {
            if (stateView != null) {
                stateView.showEmpty();
            }
        }
        getPullView().onRefreshComplete();
    }

    @Override
    public void errorDetail(MiniStampDetailPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 4045, new Class[]{MiniStampDetailPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // On failure the list data is not touched; only the refresh indicator and the error state
        // change.
        getPullView().onRefreshComplete();
        if (stateView != null) {
            stateView.showError();
        }
    }
}

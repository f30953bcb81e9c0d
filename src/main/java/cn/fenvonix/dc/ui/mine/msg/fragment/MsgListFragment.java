/*
 * Shows the user's paged message list and keeps read and delete state in step with the server
 * through two presenters. listController fetches pages, and updateController sends status changes
 * for a single message or for all of them. initData binds both presenters to this fragment and
 * loads page 0. A refresh resets pageIndex to 0, load-more asks for the current pageIndex, and
 * each successful page advances it. The flags markingRead, deletePosition and itemClicked record
 * which update is in flight, so the shared update callbacks know how to react and whether to
 * toast.
 */
package cn.fenvonix.dc.ui.mine.msg.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mine.msg.MsgBean;
import cn.fenvonix.dc.bean.mine.msg.MsgDataBean;
import cn.fenvonix.dc.bean.mine.msg.MsgUpdateBean;
import cn.fenvonix.dc.bridge.app.DCBaseSlideListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.message.MsgController;
import cn.fenvonix.dc.controller.message.MsgUpdateController;
import cn.fenvonix.dc.request.mine.message.MessageRequest;
import cn.fenvonix.dc.request.mine.message.MsgUpdateRequest;
import cn.fenvonix.dc.ui.aftersales.AftersaleOrderDetaileActivity;
import cn.fenvonix.dc.ui.titlebar.action.ReadAllActionView;
import cn.fenvonix.dc.ui.mine.CommonAlertDialog;
import cn.fenvonix.dc.ui.mine.msg.MsgDetailActivity;
import cn.fenvonix.dc.ui.mine.msg.adapter.MsgItemHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.SlideListView;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MsgListFragment extends DCBaseSlideListFragment<MsgDataBean, MsgItemHolder> implements MsgController.MsgView, MsgUpdateController.MsgUpdateView, SlideListView.OnRemoveItemListener, SlideListView.OnStateListener, View.OnClickListener {

    private ReadAllActionView titleBar;

    protected StateViewManager mStateViewMgr;

    private MsgController.MsgPresenter listController = new MsgController.MsgPresenter();
    private MsgUpdateController.MsgUpdatePresenter updateController = new MsgUpdateController.MsgUpdatePresenter();


    /**
     * The next page to request. It starts at 0, each successful list response adds one, and
     * onRefresh resets it.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Index of the row awaiting a delete response, or -1 when no delete is pending. It is cleared
     * on any update response.
     */
    private int deletePosition = -1;
    /**
     * Set while a mark-all-read update is in flight, so a successful response sets dataChanged
     * instead of removing a row.
     */
    private boolean markingRead = false;
    /**
     * Set when a row tap sends its read update. While it is set, the loading indicator and update
     * toasts are suppressed, and every update callback clears it.
     */
    private boolean itemClicked = false;


    /**
     * Passed to each holder as its all-read flag once mark-all-read succeeds. onRefresh clears it
     * so server statuses show again.
     */
    private boolean dataChanged = false;
    private boolean deletedFlag = false;


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getContent() {
        return R.layout.dc_fragment_msg;
    }

    private void bindControllers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both presenters report back to this fragment. This must happen before loadListData, or
        // no callback reaches the fragment.
        listController.setView(this);
        updateController.setView(this);
    }

    private void sendUpdate(String type, int state) {
        if (PatchProxy.proxy(new Object[]{type, state}, this, changeQuickRedirect, false, 3853, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // state follows the status codes the holder uses: 1 means read and 2 means deleted. type
        // carries a message id, or an empty string for the mark-all action.
        MsgUpdateRequest request = new MsgUpdateRequest();
        request.addParams(type, state);
        updateController.setModel(request);
        updateController.start();
    }

    private void loadListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request uses the current pageIndex. initData and onRefresh call this with 0, and
        // onLoad calls it with whatever success last advanced to.
        MessageRequest request = new MessageRequest();
        request.addParams(pageIndex, pageSize);
        listController.setModel(request);
        listController.start();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // End-of-list handling is turned off at start. success may call onEndComplete later, once
        // the last page has arrived.
        if (getPullView() != null) {
            getPullView().setEndEnable(false);
        }
        this.titleBar = new ReadAllActionView(getActivity(), findViewById(R.id.dc_title_bar));
        this.titleBar.setTitle(getString(R.string.dc_message));
        this.titleBar.setOnClickListener(this);
        // The state views (error, empty, has-data) are managed over the pull view that holds the
        // list.
        this.mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        getPullView().setLoadEnabled(true);
        bindControllers();
        loadListData();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getListView().setOnRemoveItemListener(this);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        if (getListView() != null) {
            getListView().setDividerHeight(0);
            getListView().setDivider(null);
            // Swipe-to-delete is turned on only when the application has the "dc.mess.update"
            // route. Otherwise rows cannot slide, and removeItem is not reached by sliding.
            if (DCApplication.getInstance().hasRoutes("dc.mess.update")) {
                getListView().setRemoveResId(R.id.ll_content);
                getListView().setSlideWidth(getResources().getDimension(R.dimen.dc_dimen_3x_180));
                getListView().enableSlide(true);
                getListView().setStateListener(this);
            } else {
                getListView().enableSlide(false);
            }

        }
    }

    @Override
    public int getContentView(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 3857, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return MsgItemHolder.getContentView();
    }

    @Override
    public MsgItemHolder getViewHolder(View v, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, index}, this, changeQuickRedirect, false, 3859, new Class[]{View.class, Integer.TYPE}, MsgItemHolder.class);
        if (result.isSupported) {
            return (MsgItemHolder) result.result;
        }
        return new MsgItemHolder(getActivity(), v);
    }

    @Override
    public void updateViewAndData(int position, MsgDataBean model, MsgItemHolder holder) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), model, holder}, this, changeQuickRedirect, false, 3858, new Class[]{Integer.TYPE, MsgDataBean.class, MsgItemHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flags go to the holder before updateView, because updateView reads the all-read flag
        // while choosing the unread dot.
        if (holder != null && (holder instanceof MsgItemHolder)) {
            ((MsgItemHolder) holder).setAllReaded(this.dataChanged);
            ((MsgItemHolder) holder).setDeleted(this.deletedFlag);
            ((MsgItemHolder) holder).setOnDeleteListener(this);
            ((MsgItemHolder) holder).updateView(position, model);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 3856, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<MsgDataBean> data = getListData();
        // The position is bounds-checked against the current data before use.
        if (data != null && position < data.size()) {
            itemClicked = true;

            // The row is marked read locally and redrawn at once, without waiting for the server.
            // itemClicked keeps the resulting update quiet.
            data.get(position).setStatus(1);

            notifyDataSetChanged();
            sendUpdate(data.get(position).getId(), 1);
            // A config type of "61" opens the after-sale order screen with the config's order id
            // instead of the message detail screen.
            if (data.get(position).getConfig() != null && "61".equals(data.get(position).getConfig().getType())) {
                AftersaleOrderDetaileActivity.start(getActivity(), data.get(position).getConfig().getOrderId(), "");
                return;
            }

            MsgDetailActivity.start(getActivity(), data.get(position).getDetail(), data.get(position).getId());
        }


    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3862, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both presenters share this callback. Updates sent by a row tap show no loading
        // indicator. Returning false leaves the request to go ahead.
        if (!this.itemClicked) {
            showLoading(pullToRefresh, "");
        }
        return false;
    }

    @Override
    public void error(MsgController.MsgPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 3863, new Class[]{MsgController.MsgPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any list failure stops the pull animations and turns off load-more until a later success
        // enables it again.
        ToastHelper.showToast(getActivity(), message, ToastHelper.WRONG);
        getPullView().onLoadComplete();
        getPullView().onRefreshComplete();
        getPullView().setLoadEnabled(false);
        // Only a failed first page shows the error state; a later one keeps the listed messages.
        if (this.pageIndex == 0) {
            this.mStateViewMgr.showError();
        }
    }

    @Override
    public void success(MsgController.MsgPresenter presenter, MsgBean rsp) {
        if (PatchProxy.proxy(new Object[]{presenter, rsp}, this, changeQuickRedirect, false, 3865, new Class[]{MsgController.MsgPresenter.class, MsgBean.class}, Void.TYPE).isSupported) {
            return;
        }
        getPullView().onLoadComplete();
        getPullView().onRefreshComplete();
        // The has-data state is shown before the response is checked. An empty first page switches
        // it to the empty state below.
        this.mStateViewMgr.showHasData();
        getPullView().setLoadEnabled(true);
        if (rsp != null) {
            // Only the first page replaces the list. Later pages are appended.
            if (this.pageIndex == 0) {
                clear();
                if (rsp.getData() == null || rsp.getData().size() == 0) {
                    this.mStateViewMgr.showEmpty();
                    getPullView().setLoadEnabled(false);
                    return;
                }
            }
            // With no pagination, or has_next == 0, this is the last page: its rows are added and
            // control falls through to disable load-more. The end footer is shown only when more
            // than two rows are listed. Example: a first page of 5 rows with has_next 0 sets
            // pageIndex to 1, shows the footer and disables loading.
            if (rsp.getPagination() == null || rsp.getPagination().getHas_next() == 0) {
                this.pageIndex++;
                addAll(rsp.getData());
                if (getListData().size() > 2) {
                    getPullView().onEndComplete();
                }
            } else {
                // More pages remain. pageIndex now points at the next page for onLoad.
                this.pageIndex++;
                addAll(rsp.getData());
                // more pages remain, so loading stays enabled
                return;
            }
        }
        // Reached on the last page or when rsp is null.
        getPullView().setLoadEnabled(false);
    }

    @Override
    public void empty(MsgController.MsgPresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 3864, new Class[]{MsgController.MsgPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Completes the pull animations and turns off load-more, but leaves the state view as it
        // was.
        getPullView().onLoadComplete();
        getPullView().onRefreshComplete();
        getPullView().setLoadEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3870, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delete taps come through each holder's delete listener, which updateViewAndData sets to
        // this fragment. The deletion runs only after the user confirms.
        if (v.getId() == R.id.tv_del) {
            final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
            dialog.setContent(R.string.dc_msg_sure_delete);//内容

            dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3871, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3872, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    // The list view performs the removal. This fragment was registered as its
                    // remove listener in initListener.
                    getListView().itemDelete();

                }
            });
            dialog.show();
        } else {
            // title bar action: mark all messages as read
            markingRead = true;
            // Any click other than a delete click reaches this branch, including clicks on the
            // title bar, whose listener is this fragment.
            sendUpdate("", 1);
        }
    }

    @Override
    public void error(MsgUpdateController.MsgUpdatePresenter presenter, String message) {
        if (PatchProxy.proxy(new Object[]{presenter, message}, this, changeQuickRedirect, false, 3867, new Class[]{MsgUpdateController.MsgUpdatePresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed update from a row tap gives no toast. The other pending-state fields are reset,
        // and a slid row is moved back.
        if (!this.itemClicked) {
            ToastHelper.showToast(getContext(), message, ToastHelper.WRONG);
        }
        this.itemClicked = false;
        this.deletePosition = -1;
        getListView().scrollBack();
    }

    @Override
    public void success(MsgUpdateController.MsgUpdatePresenter presenter, MsgUpdateBean model) {
        if (PatchProxy.proxy(new Object[]{presenter, model}, this, changeQuickRedirect, false, 3869, new Class[]{MsgUpdateController.MsgUpdatePresenter.class, MsgUpdateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The slid row is moved back before the result is handled.
        getListView().scrollBack();
        if (model.getCode() == BaseBean.REQ_SUCCESS) {
            // Mark-all-read succeeded. The flag makes every holder drop its unread dot on the next
            // redraw.
            if (this.markingRead) {
                this.dataChanged = true;
                notifyDataSetChanged();
                this.markingRead = false;
            } else if (this.deletePosition >= 0) {
                getListData().remove(this.deletePosition);
                this.deletePosition = -1;
                notifyDataSetChanged();
                if (getListData() == null || getListData().size() <= 0) {
                    onRefresh(getPullView());
                }
            } else {
                getListView().scrollBack();
            }
        } else {
            // When the server rejects the update, a pending delete is dropped and a slid row is
            // moved back unless a mark-all is pending.
            this.deletePosition = -1;
            if (!this.markingRead) {
                getListView().scrollBack();
            }
        }
        // The server's message is toasted unless the update came from a row tap.
        if (!this.itemClicked) {
            ToastHelper.showToast(getContext(), model.getMessage(), ToastHelper.PROMPT);
        }
        this.itemClicked = false;
        notifyDataSetChanged();
    }

    @Override
    public void empty(MsgUpdateController.MsgUpdatePresenter presenter, String content) {
        if (PatchProxy.proxy(new Object[]{presenter, content}, this, changeQuickRedirect, false, 3868, new Class[]{MsgUpdateController.MsgUpdatePresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like error, this clears the pending row-tap and delete state and moves a slid row back.
        if (!this.itemClicked) {
            ToastHelper.showToast(getContext(), content, ToastHelper.WRONG);
        }
        this.itemClicked = false;
        this.deletePosition = -1;
        getListView().scrollBack();
    }

    @Override
    public void onState(SlideListView.SlideState state) {
    }

    @Override
    public void onRefresh(OnRefreshListener<SlideListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3860, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Back to page 0 with the all-read override cleared, so the reloaded rows show their
        // server status. success clears the list when page 0 arrives.
        this.pageIndex = 0;
        this.dataChanged = false;
        loadListData();
    }

    @Override
    public void onLoad(OnLoadListener<SlideListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3861, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fetches the page that the last successful response pointed to.
        loadListData();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Both presenters are cancelled when the fragment is destroyed.
        if (this.updateController != null) {
            this.updateController.cancel();
        }
        if (this.listController != null) {
            this.listController.cancel();
        }
    }

    @Override
    public void removeItem(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3866, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position is recorded first, so a successful update knows which row to remove.
        // markingRead is cleared so that success takes the delete branch.
        if (getListData() != null && position < getListData().size()) {
            this.deletePosition = position;
            this.markingRead = false;
            sendUpdate(getListData().get(position).getId(), 2);
        }
    }

}

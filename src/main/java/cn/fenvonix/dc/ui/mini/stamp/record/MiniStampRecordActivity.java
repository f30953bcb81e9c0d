/*
 * Shows a paged list of stamp records for the write-off token carried in the launching intent's
 * MiniData, and opens the stamp detail screen when a row is tapped. initView builds the title bar,
 * the state view and the presenter; initListener binds the presenter back to this activity;
 * initData asks for page 1. The presenter answers through successRecord or errorRecord. On page 1
 * these replace the list, on later pages they append to it, and they advance pageIndex only while
 * the server reports another page. pageIndex is the paging state shared by the request, load,
 * refresh and callback methods.
 */
package cn.fenvonix.dc.ui.mini.stamp.record;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mini.MiniData;
import cn.fenvonix.dc.bean.mini.MiniStampRecordBean;
import cn.fenvonix.dc.bridge.app.DCBaseRecyclerActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.ministamp.MiniStampRecordController;
import cn.fenvonix.dc.ui.mini.stamp.detail.MiniStampDetailActivity;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 小程序核销确认 -- 印章记录列表界面
 */
public class MiniStampRecordActivity extends DCBaseRecyclerActivity<MiniStampRecordBean.RecordItemEntity, StampRecordViewHolder> implements MiniStampRecordController.MiniStampRecordView {

    /**
     * Intent extra key that start writes the MiniData under and getMiniData reads it back from;
     * both sides must use this same key.
     */
    public static final String MINI_DATA = "miniData";

    /**
     * Robust hot-patch hook: methods that call PatchProxy.proxy first ask whether a patch replaces
     * them, and if isSupported is true they return the patched result instead of running their own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Next page to request, 1-based. initData and onRefresh reset it to 1, and successRecord
     * increments it only when the response says there is a next page. The callbacks also read it
     * to tell a first-page answer from a load-more answer.
     */
    private int pageIndex = 1;

    /**
     * Switches the list area between data, empty and error states. It is null until initView runs,
     * so the callbacks check it before use.
     */
    private StateViewManager stateView;

    /**
     * Created in initView, bound in initListener, used by requestRecords and cancelled in
     * onDestroy. initView must run before the others, or they throw NullPointerException.
     */
    private MiniStampRecordController.MiniStampRecordPresenter presenter;


    /**
     * Launches this screen with the MiniData whose write-off token scopes the record query.
     * getMiniData reads the data back with getSerializableExtra.
     */
    public static void start(Context context, MiniData data) {
        if (PatchProxy.proxy(new Object[]{context, data},
                null, changeQuickRedirect, true, 4056, new Class[]{Context.class, MiniData.class},
                Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, MiniStampRecordActivity.class);
        intent.putExtra(MINI_DATA, data);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        // Layout inflated for this screen. It must contain the dc_title_bar view that initView
        // looks up.
        return R.layout.dc_activity_mini_stamp_detail;
    }

    @Override
    public void initView() {

        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4057, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.initView();

        /** title */
        TextTitleBar titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        titleBar.setTitle("印章记录");

        /** 状态 */
        stateView = new StateViewManager(this, getPullView());

        // Pull-to-refresh and load-more stay off until successRecord receives a non-empty first
        // page, so the user cannot start paging before any rows exist.
        getPullView().setRefreshEnable(false);
        getPullView().setLoadEnabled(false);


        /** 初始化网络请求 */
        presenter = new MiniStampRecordController.MiniStampRecordPresenter();

    }

    @Override
    public void initListener() {

        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4058, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        /** 初始化网络请求回调 */
        presenter.setView(this);

    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,
                false,
                4059,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Starting at page 1 makes successRecord replace the list rather than append to it.
        pageIndex = 1;
        requestRecords();
    }

    @Override
    public int getContentView(int i) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Integer(i)},
                this,
                changeQuickRedirect,
                false,
                4061,
                new Class[]{int.class},
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // All rows share one layout, so the view type i is ignored.
        return StampRecordViewHolder.getContentId();
    }

    @Override
    public StampRecordViewHolder getViewHolder(View view, int i) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{view, new Integer(i)},
                this,
                changeQuickRedirect,
                false,
                4066,
                new Class[]{View.class, int.class},
                StampRecordViewHolder.class);
        if (result.isSupported) {
            return (StampRecordViewHolder) result.result;
        }

        // Each holder gets this activity as its BaseActivity together with the inflated row view,
        // whatever the view type.
        return new StampRecordViewHolder(this, view);
    }

    @Override
    public void updateViewAndData(int i, MiniStampRecordBean.RecordItemEntity recordItemEntity, StampRecordViewHolder stampRecordViewHolder) {
        if (PatchProxy.proxy(
                new Object[]{new Integer(i), recordItemEntity, stampRecordViewHolder},
                this,
                changeQuickRedirect,
                false,
                4065,
                new Class[]{int.class,
                        MiniStampRecordBean.RecordItemEntity.class,
                        StampRecordViewHolder.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The holder writes the record's item name and record time into its two text views.
        stampRecordViewHolder.update(recordItemEntity);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                4060,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        /** 停止网络请求 */
        presenter.cancel();
    }

    private void requestRecords() {
        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4069, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Queries records for the launching write-off token at the current pageIndex. This method
        // never changes pageIndex; only its callers and successRecord do.
        presenter.startRequeat(getMiniData().getWriteOffToken(), this.pageIndex);
    }

    @Override
    public void onLoad(OnLoadListener<RecyclerView> onLoadListener) {
        if (PatchProxy.proxy(new Object[]{onLoadListener},
                this, changeQuickRedirect, false, 4063, new Class[]{OnLoadListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Closes the load-more indicator before the request starts. Then it requests the pageIndex
        // already advanced by the last successRecord: after page 1 reported a next page, this asks
        // for page 2.
        if (onLoadListener != null) {
            onLoadListener.onLoadComplete();
        }
        requestRecords();
    }

    @Override
    public void onRefresh(OnRefreshListener<RecyclerView> onRefreshListener) {
        if (PatchProxy.proxy(new Object[]{onRefreshListener},
                this, changeQuickRedirect, false, 4064, new Class[]{OnRefreshListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshComplete();
        }
        // A refresh always restarts at page 1 so that the answer replaces the whole list.
        this.pageIndex = 1;
        requestRecords();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (PatchProxy.proxy(
                new Object[]{adapterView, view, new Integer(position), new Long(l)},
                this, changeQuickRedirect, false, 4062,
                new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // position indexes getListData directly. The detail screen is opened with the record's
        // activity id and item type.
        MiniStampRecordBean.RecordItemEntity data = getListData().get(position);
        MiniStampDetailActivity.start(this, data.getActivityId(), data.getItemType());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Long clicks are not consumed.
        return false;
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean b) {
        // Returns false for every presenter and flag; no loading indicator is driven from here.
        return false;
    }

    @Override
    public void successRecord(MiniStampRecordController.MiniStampRecordPresenter miniStampRecordPresenter, MiniStampRecordBean miniStampRecordBean) {
        if (PatchProxy.proxy(
                new Object[]{miniStampRecordPresenter, miniStampRecordBean},
                this, changeQuickRedirect, false, 4068,
                new Class[]{MiniStampRecordController.MiniStampRecordPresenter.class,
                        MiniStampRecordBean.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Stops the indicator that matches the request: page 1 came from initData or onRefresh,
        // and any higher page came from onLoad.
        if (pageIndex == 1) {
            getPullView().onRefreshComplete();
        } else {
            getPullView().onLoadComplete();
        }

        // A response counts as data only when its code is REQ_SUCCESS and its list is non-null and
        // non-empty. Every other answer takes the else branch.
        if (miniStampRecordBean.getCode() == BaseBean.REQ_SUCCESS
                && miniStampRecordBean.getData() != null
                && miniStampRecordBean.getData().getList() != null
                && miniStampRecordBean.getData().getList().size() > 0) {

            // Once real data has arrived, pull-to-refresh is turned on.
            getPullView().setRefreshEnable(true);
            if (stateView != null) {
                stateView.showHasData();
            }
            MiniStampRecordBean.MiniStampRecordEntity entity = miniStampRecordBean.getData();
            // Page 1 replaces the adapter list; later pages append to it.
            if (pageIndex == 1) {
                setListData(entity.getList());
            } else {
                addAll(entity.getList());
            }

            // pageIndex advances only when another page exists. For example, after page 2 arrives
            // with hasNextPage true, the next onLoad asks for page 3. Without a next page,
            // load-more is switched off and pageIndex stays where it is.
            if (entity.isHasNextPage()) {
                getPullView().setLoadEnabled(true);
                pageIndex++;
            } else {
                getPullView().setLoadEnabled(false);
            }

        } else {
            // An empty or unsuccessful first page clears the list, shows the empty state and
            // disables both gestures. On later pages the existing rows are kept and only the
            // server message is toasted.
            if (pageIndex == 1) {
                clear();
                if (stateView != null) {
                    stateView.showEmpty();
                }
                getPullView().setRefreshEnable(false);
                getPullView().setLoadEnabled(false);
            } else {
                ToastHelper.showToast(this, miniStampRecordBean.getMessage(), ToastHelper.WRONG);
            }
        }
    }

    @Override
    public void errorRecord(MiniStampRecordController.MiniStampRecordPresenter miniStampRecordPresenter, String s) {
        if (PatchProxy.proxy(
                new Object[]{miniStampRecordPresenter, s},
                this, changeQuickRedirect, false, 4067,
                new Class[]{MiniStampRecordController.MiniStampRecordPresenter.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }

        // A request error on page 1 clears the list, shows the error state and disables paging. On
        // later pages the list is kept, load-more is ended and the message is toasted. pageIndex
        // is not changed, so the next onLoad requests the same page again.
        if (pageIndex == 1) {
            getPullView().onRefreshComplete();
            clear();
            if (stateView != null) {
                stateView.showError();
            }
            getPullView().setRefreshEnable(false);
            getPullView().setLoadEnabled(false);
        } else {
            getPullView().onLoadComplete();
            ToastHelper.showToast(this, s, ToastHelper.WRONG);
        }
    }

    /** 读取界面传入的小程序数据 */
    private MiniData getMiniData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4070, new Class[0],
                MiniData.class);
        if (result.isSupported) {
            return (MiniData) result.result;
        }
        // Returns the MiniData that start stored under MINI_DATA. It is null when the intent has
        // no such extra.
        return (MiniData) getIntent().getSerializableExtra(MINI_DATA);
    }

}

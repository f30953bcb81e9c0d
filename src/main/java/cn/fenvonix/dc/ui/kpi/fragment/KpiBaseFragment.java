/*
 * Serves as the shared list screen for KPI cards: each item's type number picks both a layout and
 * a view holder, and updateViewAndData hands the item to that holder to draw. On initData the
 * subclass's presenter() runs before its sendRequest(). Pull-to-refresh re-sends the request,
 * while load-more is finished at once with no paging. Message-card holders of type 20 are
 * remembered so setRefresh(true) can call them back, and the presenter is cancelled in onDestroy.
 * Most methods first ask PatchProxy.proxy and, when it reports isSupported, return its result
 * instead of running their body.
 */
package cn.fenvonix.dc.ui.kpi.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.ui.kpi.viewholder.CategRankViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.CompStoreViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.CategMonthViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.DailyCategViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.DefaultViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.HljViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.KpiBaseViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.KpiDataCategViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.KpiEveryDayHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.KpiListViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.KpiMessageViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.KpiMonthFlowHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.KpiRealSaleHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.PromotionViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.RealSaleViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.SaleRankViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.SaleRealViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.StoreKpiViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.SupermarketDailyViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.SupermarketMonthViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.SupermarketViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.VolumeViewHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class KpiBaseFragment extends DCBaseListFragment<KpiAdapterBean.KpiItem, KpiBaseViewHolder> {

    /**
     * Shared by all instances and passed to each PatchProxy.proxy call in this class; subclasses
     * declare their own field of the same name for their own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned by the subclass's presenter(), so it stays null until then; getPresenter() and
     * onDestroy both have to cope with null.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Built in initView over the pull view, so it is null before initView runs.
     */
    protected StateViewManager mStateViewMgr;
    /**
     * The two most recent message holders: each time getViewHolder creates a type-20 holder it
     * shifts the current one into mLastMsgHolder, and setRefresh calls back both.
     */
    protected KpiMessageViewHolder mCurMsgHolder, mLastMsgHolder;
    /**
     * Read through isRefresh; setting it to true also triggers the message holder callbacks.
     */
    private boolean refresh = false;

    @Override
    public int getContent() {
        return R.layout.dc_fragment_kpi;
    }

    @Override
    public int getContentView(int type) {
        // If PatchProxy.proxy reports the call as supported, its boxed result is returned in place
        // of the mapping below; the same guard opens most methods here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 2953,
                new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Maps an item type to a layout resource by asking the matching holder class; for example,
        // type 5 gives CompStoreViewHolder's layout. Each value is tested once, so the order of
        // checks does not change the result, and any type not tested falls through to
        // DefaultViewHolder's layout.
        if (type == 1) {
            return StoreKpiViewHolder.getContentView();
        }
        if (type == 20) {
            return KpiMessageViewHolder.getContentView();
        }
        if (type == 2) {
            return SaleRealViewHolder.getContentView();
        }
        if (type == 3) {
            return SaleRankViewHolder.getContentView();
        }
        if (type == 4) {
            return CategRankViewHolder.getContentView();
        }
        if (type == 5) {
            return CompStoreViewHolder.getContentView();
        }
        if (type == 6) {
            return KpiListViewHolder.getContentView();
        }
        if (type == 7) {
            return KpiMonthFlowHolder.getContentView();
        }
        if (type == 8) {
            return RealSaleViewHolder.getContentView();
        }
        if (type == 19) {
            return KpiRealSaleHolder.getContentView();
        }
        if (type == 10) {
            return KpiDataCategViewHolder.getContentView();
        }
        if (type == 11) {
            return HljViewHolder.getContentView();
        }
        if (type == 12) {
            return PromotionViewHolder.getContentView();
        }
        if (type == 13) {
            return SupermarketViewHolder.getContentView();
        }
        if (type == 14) {
            return VolumeViewHolder.getContentView();
        }
        if (type == 15) {
            return DailyCategViewHolder.getContentView();
        }
        if (type == 16) {
            return CategMonthViewHolder.getContentView();
        }
        if (type == 18) {
            return SupermarketMonthViewHolder.getContentView();
        }
        if (type == 17) {
            return SupermarketDailyViewHolder.getContentView();
        }

        return DefaultViewHolder.getContentView();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2952,
                new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // The type comes from the item at that position, so position must lie within the list; -1
        // is returned only when there is no list at all.
        if (getListData() != null) {
            return getListData().get(position).getType();
        } else {
            return -1;// 错误type
        }
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public KpiBaseViewHolder getViewHolder(View convertView, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(type)}, this, changeQuickRedirect, false, 2955,
                new Class[]{View.class, int.class}, KpiBaseViewHolder.class);
        if (result.isSupported) {
            return (KpiBaseViewHolder) result.result;
        }

        // Creates the holder for an item type; an unknown type gets a DefaultViewHolder, so
        // viewHolder is never null by the time setListView is called.
        KpiBaseViewHolder viewHolder = null;
        if (type == 1) {
            viewHolder = new StoreKpiViewHolder(getActivity(), convertView);
        } else if (type == 20) {
            // Keep the previous message holder before it is replaced, so setRefresh can still
            // reach both.
            mLastMsgHolder = mCurMsgHolder;
            viewHolder = mCurMsgHolder = new KpiMessageViewHolder(getActivity(), convertView);
        } else if (type == 2) {
            viewHolder = new SaleRealViewHolder(getActivity(), convertView);
        } else if (type == 3) {
            viewHolder = new SaleRankViewHolder(getActivity(), convertView);
        } else if (type == 4) {
            viewHolder = new CategRankViewHolder(getActivity(), convertView);
        } else if (type == 5) {
            viewHolder = new CompStoreViewHolder(getActivity(), convertView);
        } else if (type == 6) {
            viewHolder = new KpiListViewHolder(getActivity(), convertView);
        } else if (type == 7) {
            viewHolder = new KpiMonthFlowHolder(getActivity(), convertView);
        } else if (type == 8) {
            viewHolder = new RealSaleViewHolder(getActivity(), convertView);
        } else if (type == 9) {
            viewHolder = new KpiEveryDayHolder(getActivity(), convertView);
        } else if (type == 10) {
            viewHolder = new KpiDataCategViewHolder(getActivity(), convertView);
        } else if (type == 11) {
            viewHolder = new HljViewHolder(getActivity(), convertView);
        } else if (type == 12) {
            viewHolder = new PromotionViewHolder(getActivity(), convertView);
        } else if (type == 13) {
            viewHolder = new SupermarketViewHolder(getActivity(), convertView);
        } else if (type == 14) {
            viewHolder = new VolumeViewHolder(getActivity(), convertView);
        } else if (type == 15) {
            viewHolder = new DailyCategViewHolder(getActivity(), convertView);
        } else if (type == 16) {
            viewHolder = new CategMonthViewHolder(getActivity(), convertView);
        } else if (type == 17) {
            viewHolder = new SupermarketDailyViewHolder(getActivity(), convertView);
        } else if (type == 18) {
            viewHolder = new SupermarketMonthViewHolder(getActivity(), convertView);
        } else if (type == 19) {
            viewHolder = new KpiRealSaleHolder(getActivity(), convertView);
        } else {
            viewHolder = new DefaultViewHolder(getActivity(), convertView);
        }
        // Every holder gets the hosting ListView, whichever branch built it.
        viewHolder.setListView(getListView());
        return viewHolder;
    }

    @Override
    public int getViewTypeCount() {
        // Fixed count of view types; the highest type tested above is 20, so 22 covers types 0
        // through 21.
        return 22;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2951,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initData();
        // 先初始化presenter，再加载数据
        presenter();
        // Subclasses read the presenter through getPresenter, which would still return null here
        // if presenter() had not run first.
        sendRequest();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2949,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initView();
        if (getListView() != null) {
            // Removes the gap between rows; this is skipped when there is no list view.
            getListView().setDividerHeight(0);
        }
        // Depends on the pull view, so it is created only after super.initView.
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
    }

    public boolean isRefresh() {
        return refresh;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2950,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // Stops any work the presenter still has running; there is nothing to cancel if
        // presenter() never ran.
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
    public void onLoad(OnLoadListener<ListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2956,
                new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // No paging: a load-more gesture is marked complete straight away without fetching
        // anything.
        if (listener != null) {
            listener.onLoadComplete();
        }
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2957,
                new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // The pull indicator is completed at once; the actual reload arrives later through
        // sendRequest and the presenter's callbacks.
        if (listener != null) {
            listener.onRefreshComplete();
        }
        sendRequest();
    }

    /**
     * Implementations must also store the presenter in mPresenter, because getPresenter and
     * onDestroy read that field and not this return value.
     */
    public abstract PresenterContract2.Presenter presenter();

    /**
     * Called from initData and onRefresh to fetch the list data.
     */
    public abstract void sendRequest();

    public void setRefresh(boolean refresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2948,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Only a change to true notifies the holders; setting it to false just clears the flag.
        // Either holder may be null, for example before any type-20 item has been shown.
        this.refresh = refresh;
        if (this.refresh) {
            if (mCurMsgHolder != null) {
                mCurMsgHolder.callback(this);
            }
            if (mLastMsgHolder != null) {
                mLastMsgHolder.callback(this);
            }
        }
    }

    @Override
    public void updateViewAndData(int position, KpiAdapterBean.KpiItem data, KpiBaseViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), data, viewHolder}, this, changeQuickRedirect, false, 2954,
                new Class[]{int.class, KpiAdapterBean.KpiItem.class, KpiBaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        // Drawing is left to the holder chosen in getViewHolder; a null holder is skipped.
        if (viewHolder != null) {
            viewHolder.updateView(data);
        }
    }
}

/*
 * Shows a store sales ranking with a period calendar, a top/bottom tab pair and a header for the
 * current store, all attached to one list view. initData binds the presenter and calls loadData,
 * which builds a SaleRankRequest from rankType and the dates; calendar choices and pull-to-refresh
 * call loadData again. success keeps the returned SaleRankBean so a tab change can swap between
 * its top and back lists without a new request. showTopList decides which list each reload shows
 * and how its rows are drawn, and onDestroy detaches the holders and cancels the presenter.
 */
package cn.fenvonix.dc.ui.kpi.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.SaleRankBean;
import cn.fenvonix.dc.bean.kpi.nodes.StoreBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.kpi.SaleRankContract;
import cn.fenvonix.dc.request.h.SaleRankRequest;
import cn.fenvonix.dc.ui.kpi.viewholder.CalendarViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.SaleRankViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.TabViewHolder;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.titlebar.TitleBarView;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SaleRankFragment extends DCBaseListFragment<StoreBean, SaleRankViewHolder>
        implements
        SaleRankContract.SaleRankView,
        CalendarViewHolder.OnCalendarChoose, TabViewHolder.OnTabChangeListener {

    private TitleBarView<String> titleBar;

    private CalendarViewHolder calendarHolder;

    private SaleRankViewHolder rankListHolder;

    private TabViewHolder tabHolder;

    private SaleRankBean rankBean;

    protected StateViewManager mStateViewMgr;

    /**
     * Created with the fragment, but its view is bound only in initData, right before the first
     * loadData.
     */
    private SaleRankContract.SaleRankPresenter presenter = new SaleRankContract.SaleRankPresenter();
    // period codes: "4" day, "3" month, "2" season, "1" year
    private String rankType = "4";
    /**
     * Both stay "" until a calendar choice, so the first request carries empty dates.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Kept across reloads so refreshed data stays on the tab the user picked.
     */
    private boolean showTopList = true;

    private void loadData() {
        SaleRankRequest request = new SaleRankRequest();
        request.addParams(rankType, startDate, endDate, 2);
        presenter.setModel(request);
        presenter.start();
    }

    @Override
    public void empty(SaleRankContract.SaleRankPresenter presenter, String message) {
        getPullView().onRefreshComplete();
        ToastHelper.showToast(getActivity(), message, ToastHelper.WRONG);
        // rankBean is left as it was, so a later tab change can show the previous result again.
        setListData(null);
    }

    @Override
    public void error(SaleRankContract.SaleRankPresenter presenter, String error) {
        getPullView().onRefreshComplete();
        ToastHelper.showToast(getActivity(), error, ToastHelper.WRONG);
        // On failure the calendar falls back to the current time instead of the last server
        // timestamp.
        calendarHolder.setDate(new Date(System.currentTimeMillis()));
        setListData(null);
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_sale_rank;
    }

    @Override
    public int getContentView(int position) {
        return SaleRankViewHolder.getContentView();
    }

    @Override
    public SaleRankViewHolder getViewHolder(View convertView, int position) {
        return new SaleRankViewHolder(getActivity(), convertView);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.setView(this);
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = new TextTitleBar(getActivity(), findViewById(R.id.dc_title_bar));
        titleBar.setData(getString(R.string.dc_sale_rank));
        if (getListView() != null) {
            getListView().setDivider(null);
        }
        calendarHolder = new CalendarViewHolder(getActivity(), 2);
        calendarHolder.setOnCalendarChooseListener(this);
        calendarHolder.attach(getListView());
        // Day view matches the default rankType "4".
        calendarHolder.showType(TYPE_CALENDAR_CHOOSE.ENUM_DAY);

        rankListHolder = new SaleRankViewHolder(getActivity());
        rankListHolder.attach(getListView());

        tabHolder = new TabViewHolder(getActivity());
        tabHolder.attach(getListView());
        tabHolder.setOnTabChangeListener(this);

        List<String> reflectionList = new ArrayList<>();
        // Index 0 is the top list and index 1 the back list, the order onTabChange relies on.
        reflectionList.add(String.format(getString(R.string.dc_sale_toplist), "10"));
        reflectionList.add(String.format(getString(R.string.dc_sale_backlist), "10"));
        tabHolder.updateView(reflectionList);

        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        if (getPullView() != null) {
            getPullView().setLoadEnabled(false);
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean loading) {
        showLoading(loading, "");
        return false;
    }

    @Override
    public void onCalendarChoose(TYPE_CALENDAR_CHOOSE type, String date) {
        // An unmatched type keeps the previous rankType but still takes the new date.
        if (type == TYPE_CALENDAR_CHOOSE.ENUM_DAY) {
            rankType = "4";
        } else if (type == TYPE_CALENDAR_CHOOSE.ENUM_MONTH) {
            rankType = "3";
        } else if (type == TYPE_CALENDAR_CHOOSE.ENUM_SEASON) {
            rankType = "2";
        } else if (type == TYPE_CALENDAR_CHOOSE.ENUM_YEAR) {
            rankType = "1";
        }
        startDate = date;
        endDate = date;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (calendarHolder != null) {
            calendarHolder.detach(getListView());
        }
        if (rankListHolder != null) {
            rankListHolder.detach(getListView());
        }
        if (tabHolder != null) {
            tabHolder.detach(getListView());
        }
        if (presenter != null) {
            presenter.cancel();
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
        // Loading is disabled in initView, so a load request is simply completed.
        if (loadListener != null) {
            loadListener.onLoadComplete();
        }
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshListener) {
        if (refreshListener != null) {
            // The indicator is closed at once; success or error closes it again when the reload
            // finishes.
            refreshListener.onRefreshComplete();
        }
        loadData();
    }

    @Override
    public void onTabChange(int indexCheck) {
        // Before the first successful load a tab change does nothing, and showTopList is left
        // unchanged.
        if (rankBean != null) {
            if (indexCheck == 0) {
                showTopList = true;
                setListData(rankBean.getTop_list());
            } else {
                showTopList = false;
                setListData(rankBean.getBack_list());
            }
        }
    }

    @Override
    public void success(SaleRankContract.SaleRankPresenter presenter, SaleRankBean bean) {
        // A null bean only ends the refresh; list, calendar and header keep their state.
        getPullView().onRefreshComplete();
        if (bean != null) {
            this.rankBean = bean;
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            if (calendarHolder != null) {
                // The timestamp is in seconds and Date needs milliseconds, so 1,700 s becomes
                // 1,700,000 ms.
                calendarHolder.setDate(new Date(bean.getTimestamp() * 1000L));
            }
            setListData(bean.getTop_list());
            if (rankListHolder != null) {
                rankListHolder.updateView(3, bean.getCur_store(), true);
            }
        }
        if (bean != null) {
            this.setListData(showTopList ? bean.getTop_list() : bean.getBack_list());
        }
    }

    @Override
    public void updateViewAndData(int position, StoreBean data, SaleRankViewHolder viewHolder) {
        if (viewHolder != null) {
            // Each row gets showTopList so the holder knows which ranking it is drawing.
            viewHolder.updateView(position, data, true, showTopList);
        }
    }

}

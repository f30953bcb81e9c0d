/*
 * Shows a category sales ranking under a category tab bar, a date picker, a store header and a
 * top/back tab pair. A change of category, a change of date or a pull-to-refresh calls
 * requestData. requestData builds a CateSaleRankRequest from the dateType, startDate, endDate and
 * categCode fields and starts the one presenter. The presenter answers through success, empty,
 * error, loading and showCateList. A successful response is kept in saleRank, so switching tabs
 * only swaps between its top and back lists and sends no new request. The result callbacks use
 * calendarHolder, which initView creates, so initView has to run before any result comes back.
 */
package cn.fenvonix.dc.ui.kpi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.CateSaleRankBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategRankBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.kpi.CateSaleRankContract;
import cn.fenvonix.dc.request.h.CateSaleRankRequest;
import cn.fenvonix.dc.ui.header.kpi.CategoryTabTitle;
import cn.fenvonix.dc.ui.kpi.CategoryActivity;
import cn.fenvonix.dc.ui.kpi.viewholder.CalendarViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.CategRankHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.TabViewHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CateRankFragment extends DCBaseListFragment<CategRankBean, CategRankHolder> implements
        CateSaleRankContract.CateSaleRankView, CategoryTabTitle.OnChooseListener,
        CalendarViewHolder.OnCalendarChoose, TabViewHolder.OnTabChangeListener {
    //选择分类的请求码
    private static final int REQUEST_CODE_CATEGORY = 1;
    /**
     * Passed to every PatchProxy.proxy call below. When a call reports isSupported, the method
     * returns at once, using the proxy's result where it has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and reused for every request. requestData gives it a fresh
     * model and category code before each start.
     */
    private CateSaleRankContract.CateSaleRankTask presenter;
    private CalendarViewHolder calendarHolder;
    private CategoryTabTitle titleBar;
    private CategRankHolder storeHolder;
    private TabViewHolder tabHolder;
    protected StateViewManager mStateViewMgr;

    /**
     * Last successful response, or null before the first one. onTabChange reads it to switch lists
     * without fetching again.
     */
    private CateSaleRankBean saleRank;
    //日期类型：4 日，3 月，2 季，1 年
    private String dateType = "4";
    /**
     * onCalendarChoose always sets startDate and endDate to the same chosen date. Until then both
     * are empty strings, so the first request sends empty dates.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Seeded in initData from the intent extra "categ_code" and later replaced by choices made in
     * the tab bar.
     */
    private String categCode = "";

    /**
     * isTopList is handed to each row holder so rows can render for the current tab. tabIndex 0
     * means the top list and any other value means the back list.
     */
    private boolean isTopList = true;
    private int tabIndex;

    public CateRankFragment() {
        // The presenter is built here so that initData can attach the view to it before the first
        // request.
        presenter = new CateSaleRankContract.CateSaleRankTask();
    }

    /**
     * A new request object is built on every call, so the current field values are all read at the
     * moment of the call.
     */
    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CateSaleRankRequest request = new CateSaleRankRequest();
        // The parameter order is date type, start, end, then category. For example, the first day
        // view sends "4", "", "" and the intent's category code.
        request.addParams(dateType, startDate, endDate,categCode);
        presenter.setCategCode(categCode);
        presenter.setModel(request);
        presenter.start();
    }
    //点击分类工具栏切换分类
    @Override
    public void OnChoose(boolean isMore, String categ) {
        // With isMore set, the full category picker opens and its answer comes back in
        // onActivityResult. Otherwise the tapped code becomes the new filter and the ranking is
        // fetched again.
        if (PatchProxy.proxy(new Object[]{new Byte(isMore ? (byte) 1 : (byte) 0), categ}, this, changeQuickRedirect, false, 2926, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isMore) {
            CategoryActivity.startForResult(getActivity(), REQUEST_CODE_CATEGORY);
        } else {
            categCode = categ;
            presenter.setCategCode(categCode);
            requestData();
        }
    }

    //请求结果为空
    @Override
    public void empty(CateSaleRankContract.CateSaleRankTask task, String message) {
        if (PatchProxy.proxy(new Object[]{task, message}, this, changeQuickRedirect, false, 2929, new Class[]{CateSaleRankContract.CateSaleRankTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops the refresh spinner. With no response there is no server timestamp, so the
        // calendar falls back to the current time.
        getPullView().onRefreshComplete();
        calendarHolder.setDate(new Date(System.currentTimeMillis()));
        if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    //请求结果失败
    @Override
    public void error(CateSaleRankContract.CateSaleRankTask task, String message) {
        if (PatchProxy.proxy(new Object[]{task, message}, this, changeQuickRedirect, false, 2928, new Class[]{CateSaleRankContract.CateSaleRankTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Error handling mirrors empty, except that it shows the error state view instead of the
        // empty one.
        getPullView().onRefreshComplete();
        calendarHolder.setDate(new Date(System.currentTimeMillis()));
        if (mStateViewMgr != null) {
            mStateViewMgr.showError();
        }
    }

    //获取内容
    @Override
    public int getContent() {
        return R.layout.dc_fragment_cate_rank;
    }

    //获取item布局
    @Override
    public int getContentView(int viewType) {
        // viewType is ignored, so every row uses the single CategRankHolder layout.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 2920, new Class[]{Integer.TYPE}, Integer.TYPE);
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : CategRankHolder.getContentView();
    }

    //获取viewHolder
    @Override
    public CategRankHolder getViewHolder(View contentView, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{contentView, new Integer(viewType)}, this, changeQuickRedirect, false, 2922, new Class[]{View.class, Integer.TYPE}, CategRankHolder.class);
        return patchProxyResult.isSupported ? (CategRankHolder) patchProxyResult.result : new CategRankHolder(getContext(), contentView);
    }

    //初始化数据
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // getStringExtra returns null when "categ_code" is absent, and that null then replaces the
        // empty-string default.
        if (getActivity().getIntent() != null) {
            categCode = getActivity().getIntent().getStringExtra("categ_code");
        }
        if (presenter != null) {
            // The view is attached before requestData so the presenter's callbacks have a target.
            presenter.setView(this);
        }
        requestData();
    }

    //初始化view
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        titleBar = new CategoryTabTitle(getActivity(), findViewById(R.id.dc_title_bar));
        titleBar.setOnChooseListener(this);
        calendarHolder = new CalendarViewHolder(getActivity(), 1);
        calendarHolder.setOnCalendarChooseListener(this);
        calendarHolder.attach(getListView());
        // Starts in day mode, matching the default dateType "4".
        calendarHolder.showType(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_DAY);

        storeHolder = new CategRankHolder(getActivity());
        storeHolder.attach(getListView());

        tabHolder = new TabViewHolder(getActivity());
        tabHolder.attach(getListView());
        tabHolder.setOnTabChangeListener(this);
        List<String> tabList = new ArrayList<>();
        // The same count of 10 is formatted into both tab labels.
        int tabNum = 10;
        tabList.add(String.format(getString(R.string.dc_cate_toplist), tabNum + ""));
        tabList.add(String.format(getString(R.string.dc_cate_backlist), tabNum + ""));
        // Tab position 0 is the top list and position 1 is the back list, which is the mapping
        // onTabChange relies on.
        tabHolder.updateView(tabList);
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        if (getPullView() != null) {
            // Load-more is turned off because one response holds the whole ranking. onLoad only
            // completes the indicator.
            getPullView().setLoadEnabled(false);
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isShow) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{presenter, new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2927, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Shows or hides the loading overlay. The false return value is handed back to the
        // presenter.
        showLoading(isShow, "");
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2923, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        //选择分类回调
        if (requestCode == REQUEST_CODE_CATEGORY && resultCode == Activity.RESULT_OK
                && data != null) {
            // "CATE_MODE" is the extra that CategoryFragment.onItemClick fills with the tapped
            // CategBean.
            CategBean categBean = (CategBean) data.getSerializableExtra("CATE_MODE");
            if (categBean != null && !TextUtils.isEmpty(categBean.getCateg_code())) {
                // Only a non-empty code is passed on. It goes to the tab bar's selection here, not
                // straight to requestData.
                titleBar.setSelected(categBean.getCateg_code());
            }

        }
    }
    //日历选择
    @Override
    public void onCalendarChoose(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE value, String date) {
        if (PatchProxy.proxy(new Object[]{value, date}, this, changeQuickRedirect, false, 2932, new Class[]{CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Maps the picker mode to the server code. For example, ENUM_MONTH gives "3" and ENUM_YEAR
        // gives "1". Any other value keeps the previous dateType.
        if (value == CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_DAY) {
            dateType = "4";
        } else if (value == CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH) {
            dateType = "3";
        } else if (value == CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_SEASON) {
            dateType = "2";
        } else if (value == CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_YEAR) {
            dateType = "1";
        }
        // Start and end are the same value, so the range covers exactly the one chosen period.
        startDate = date;
        endDate = date;
        requestData();
    }
    //注销
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Both list headers attached in initView are detached from the list view.
        if (calendarHolder != null) {
            calendarHolder.detach(getListView());
        }
        if (storeHolder != null) {
            storeHolder.detach(getListView());
        }
        if (presenter != null) {
            // Cancels the presenter's work when the fragment is destroyed.
            presenter.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        return false;
    }

    @Override
    public void onLoad(OnLoadListener<ListView> onLoadListener) {
        // Load-more is disabled, so a load request completes immediately without fetching
        // anything.
        if (PatchProxy.proxy(new Object[]{onLoadListener}, this, changeQuickRedirect, false, 2924, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported || onLoadListener == null) {
            return;
        }
        onLoadListener.onLoadComplete();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> onRefreshListener) {
        if (PatchProxy.proxy(new Object[]{onRefreshListener}, this, changeQuickRedirect, false, 2925, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onRefreshListener != null) {
            // The indicator is completed before the new request starts. The success, empty and
            // error callbacks call onRefreshComplete again.
            onRefreshListener.onRefreshComplete();
        }
        requestData();
    }

    @Override
    public void onTabChange(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2933, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // tabIndex is stored even when no data has arrived yet, so the next success opens on this
        // tab.
        tabIndex = position;
        if (saleRank != null) {
            List<CategRankBean> list;
            if (position == 0) {
                isTopList = true;
                list = saleRank.getTop_list();
            } else {
                isTopList = false;
                list = saleRank.getBack_list();
            }
            setListData(list);
        }
    }

    @Override
    public void showCateList(List<CategBean> categBeanList) {
        if (PatchProxy.proxy(new Object[]{categBeanList}, this, changeQuickRedirect, false, 2931, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleBar != null) {
            titleBar.setData(categBeanList);
        }
    }

    @Override
    public void success(CateSaleRankContract.CateSaleRankTask task, CateSaleRankBean saleRankBean) {
        if (PatchProxy.proxy(new Object[]{task, saleRankBean}, this, changeQuickRedirect, false, 2930, new Class[]{CateSaleRankContract.CateSaleRankTask.class, CateSaleRankBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response is stored first, so a later onTabChange sees it even when the top list is
        // null and the empty state is shown.
        getPullView().onRefreshComplete();
        this.saleRank = saleRankBean;
        if (saleRankBean != null && saleRankBean.getTop_list() != null) {
            // The server timestamp is in seconds and Date takes milliseconds. For example, 1700 s
            // becomes 1,700,000 ms.
            calendarHolder.setDate(new Date(saleRankBean.getTimestamp() * 1000L));
            if (mStateViewMgr != null) {
                mStateViewMgr.showHasData();
            }
            if (storeHolder != null) {
                storeHolder.updateView(saleRankBean.getCur_store());
            }
            // Shows the list for the tab currently selected, so a refresh does not jump back to
            // the top list.
            setListData(tabIndex == 0 ? saleRankBean.getTop_list() : saleRankBean.getBack_list());
        } else if (mStateViewMgr != null) {
            mStateViewMgr.showEmpty();
        }
    }

    @Override
    public void updateViewAndData(int position, CategRankBean model, CategRankHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), model, holder}, this, changeQuickRedirect, false, 2921, new Class[]{Integer.TYPE, CategRankBean.class, CategRankHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder != null) {
            // Each row gets isTopList so it renders for whichever tab is showing.
            holder.updateView(position, model, isTopList);
        }
    }

}

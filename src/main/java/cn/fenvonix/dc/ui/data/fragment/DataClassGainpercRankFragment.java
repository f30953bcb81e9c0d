/*
 * Shows a paged, sortable ranking list of category or brand contribution figures for one period,
 * which is either a promotion date range or a calendar month. initView reads the dates, the id and
 * the mode from the host activity's intent, then wires up the sort header and the calendar bar.
 * initData prepares the picker for the mode and loads the first page. Every reload resets
 * pageIndex to 0, clears the list, creates the presenter if needed and sends a
 * DataClassRankRequest built from the current fields, while onLoad moves to the next page instead.
 * The presenter answers through loading, success, error or empty, and those settle the pull view's
 * refresh and load-more state and the empty or error view.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataCalendarBean;
import cn.fenvonix.dc.bean.data.DataClassRankBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.ClassRankContract;
import cn.fenvonix.dc.controller.sale.calendar.CalendarPresenter;
import cn.fenvonix.dc.request.data.DataClassRankRequest;
import cn.fenvonix.dc.ui.data.view.CalendarChooseView;
import cn.fenvonix.dc.ui.data.view.ClassGainPercRankHolder;
import cn.fenvonix.dc.ui.data.view.SortHeaderHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.month.MonthPickerDialog;
import cn.fenvonix.timechoice.month.MonthlyCalendarPickerView;
import cn.fenvonix.timechoice.promotion.PromotionDialog;
import cn.fenvonix.timechoice.promotion.PromotionPickerView;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @description: 数据-品类/品牌贡献排行
 **/
public class DataClassGainpercRankFragment extends DCBaseListFragment<DataClassRankBean.ClassData, ClassGainPercRankHolder>
        implements ClassRankContract.ClassRankView, CalendarChooseView.OnCalenderChooseListener, SortHeaderHolder.SortTypeChooseListener {
    /**
     * Robust redirect hook read by every PatchProxy.proxy guard in this class; when a loaded patch
     * reports isSupported for a method, that method returns the patch's result and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CalendarChooseView calendarChooseView;
    /**
     * Created lazily by presenter(); getPresenter() never creates it, so sendRequest sends nothing
     * until presenter() has run once.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    private PromotionDialog promotionPicker;
    /**
     * Only created in initData when isProm is true; showDatePicker and initDatePicker dereference
     * it, so they belong to promotion mode only.
     */
    private CalendarPresenter promCalendarController;
    private MonthPickerDialog monthPicker;
    private MonthPickerDialog.Builder monthPickerBuilder;
    protected StateViewManager mStateViewMgr;
    /**
     * Sent as the first request parameter; only setClassStr changes it, so it stays empty
     * otherwise.
     */
    private String classStr = "";
    /**
     * Starts as the intent's categOrProm_id and is replaced by the activity id each time a
     * promotion is picked.
     */
    private String categOrPromId = "";
    /**
     * yyyy-MM-dd strings that bound the requested period; the intent sets them, and later the
     * pickers overwrite them before a reload.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Fixed ranking field sent with every request; nothing in this class changes it.
     */
    private String rankField = "gainperc";
    private String sortCategory = "self";    // 当前 | 环比 | 同比
    private String sortOrder = "desc";   // 顺序 | 倒序
    /**
     * Zero-based page sent as a string; reloadData resets it, onLoad increments it, and error or
     * empty roll it back after a failed later page.
     */
    private int pageIndex = 0;
    private String pageSize = "20";
    /**
     * Initial selection handed to both pickers; filled from the intent's start and end dates,
     * holding at most two entries.
     */
    private ArrayList<Date> selectedDates = new ArrayList<>();
    private SortHeaderHolder sortTypeView;
    /**
     * Read from the intent with default false, so a missing extra means month mode.
     */
    private Boolean isProm; // true:促销, false:月历

    @Override
    public int getContent() {
        return R.layout.dc_fragment_data_class_rank;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2006, new Class[0], void.class).isSupported) {
            return;
        }
        super.initView();
        // getStringExtra returns null for a missing key, so startDate and endDate can be null
        // here; TextUtils.isEmpty treats null as empty and skips parsing.
        if (getActivity().getIntent() != null) {
            startDate = getActivity().getIntent().getStringExtra("startDate");
            endDate = getActivity().getIntent().getStringExtra("endDate");
            categOrPromId = getActivity().getIntent().getStringExtra("categOrProm_id");
            isProm = getActivity().getIntent().getBooleanExtra("isProm", false);

            // Dates are appended in order, so selectedDates ends up as [start, end] when both
            // parse, or holds just the one that was present.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                if (!TextUtils.isEmpty(startDate))
                    selectedDates.add(formatter.parse(startDate));
                if (!TextUtils.isEmpty(endDate))
                    selectedDates.add(formatter.parse(endDate));
            } catch (ParseException e) {
                //nothing to do
            }
        }
        // Wraps the pull view so success, error and empty can switch between the data, empty and
        // error states.
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        sortTypeView = new SortHeaderHolder(getActivity());
        // The header sits on the list view and reports taps to OnSortTypeChoose through the
        // listener set on the next line.
        sortTypeView.attach(getListView());
        sortTypeView.setOnSortTypeChooseListener(this);//接受分类变化选择通知

        // Bound to the ll_calendar_choose container; its taps reach OnCalenderChoose, and it first
        // shows the intent's start and end dates.
        calendarChooseView = new CalendarChooseView(getActivity(), findViewById(R.id.ll_calendar_choose));
        calendarChooseView.setOnCalenderChooseListener(this);//接受日期改变变化选择通知
        calendarChooseView.setTimeTv(DateUtil.parse(startDate, "yyyy-MM-dd"), DateUtil.parse(endDate, "yyyy-MM-dd"));
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2007, new Class[0], void.class).isSupported) {
            return;
        }
        super.initData();
        // In promotion mode the calendar presenter is built and the promotion dialog is prepared
        // ahead of time, so a later tap can reuse the cached activity list.
        if (isProm) {
            promCalendarController = new CalendarPresenter(false);
            promCalendarController.setActivity((DCBaseActivity) getActivity());
            initDatePicker();
        } else if (selectedDates.size() > 1) {
            selectedDates.remove(0);//只显示当前选中日期
            calendarChooseView.setTimeTv(DateUtils2.getStringForDateYM(selectedDates.get(0)));
        }
        // Both views get the same mode flag and the intent's active extra so the header and the
        // bar match the current mode.
        sortTypeView.updateView(18, isProm, getActivity().getIntent().getStringExtra("active"));
        calendarChooseView.updateView(isProm, getActivity().getIntent().getStringExtra("active"));
        // Requests page 0 with the fields set up above.
        reloadData();
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2024, new Class[]{PresenterContract.Presenter.class, boolean.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Shows the loading indicator, passing along whether a pull-to-refresh started it;
        // returning false leaves the presenter's flow unchanged.
        showLoading(pullToRefresh, "");
        return false;
    }

    @Override
    public void success(ClassRankContract.ClassRankPresenter presenter, DataClassRankBean data) {
        if (PatchProxy.proxy(new Object[]{presenter, data}, this, changeQuickRedirect, false, 2027,
                new Class[]{ClassRankContract.ClassRankPresenter.class, DataClassRankBean.class}, void.class).isSupported) {
            return;
        }
        // Both the refresh and the load-more spinners are stopped first, whichever of the two
        // started this request.
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        // An empty page 0 shows the empty view and turns off load-more; an empty later page only
        // marks the end of the list.
        if (data.getData() == null || data.getData().size() == 0) {
            if (pageIndex == 0) {
                getPullView().setLoadEnabled(false);
                if (mStateViewMgr != null) {
                    mStateViewMgr.showEmpty();
                }
            } else {
                getPullView().onEndComplete();
                getPullView().setLoadEnabled(false);
            }
        } else {
            // mStateViewMgr is used here without a null check, unlike in the empty branch.
            mStateViewMgr.showHasData();
            // has_next other than 1 means no more pages. Example: on pageIndex 2 with has_next 0,
            // load-more is disabled and the end marker shown. A missing pagination object leaves
            // load-more enabled.
            if (data.getPagination() != null && 1 != data.getPagination().getHas_next()) {
                getPullView().setLoadEnabled(false);//数据已全部加载
                if (pageIndex != 0) {
                    getPullView().onEndComplete();
                }
            } else {
                getPullView().setLoadEnabled(true);
            }
            // Rows are appended, so pages build up in order; reloadData clears the list so page 0
            // starts fresh.
            addAll(data.getData());
        }
    }

    @Override
    public void error(ClassRankContract.ClassRankPresenter presenter, String error) {
        if (PatchProxy.proxy(new Object[]{presenter, error}, this, changeQuickRedirect, false, 2025,
                new Class[]{ClassRankContract.ClassRankPresenter.class, String.class}, void.class).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        // A failed later page rolls pageIndex back so the next pull asks for it again: onLoad
        // raised it from 2 to 3, the failure returns it to 2, and the next onLoad requests 3
        // again. A failed page 0 shows the error view.
        if (pageIndex > 0) {
            pageIndex--;
        } else if (pageIndex == 0) {
            getPullView().setLoadEnabled(false);
            if (mStateViewMgr != null) {
                mStateViewMgr.showError();
            }
        }
    }

    @Override
    public void empty(ClassRankContract.ClassRankPresenter presenter, String error) {
        if (PatchProxy.proxy(new Object[]{presenter, error}, this, changeQuickRedirect, false, 2026,
                new Class[]{ClassRankContract.ClassRankPresenter.class, String.class}, void.class).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        // Same rollback as error, but a page 0 with nothing shows the empty view instead of the
        // error view.
        if (pageIndex > 0) {
            pageIndex--;
        } else if (pageIndex == 0) {
            getPullView().setLoadEnabled(false);
            if (mStateViewMgr != null) {
                mStateViewMgr.showEmpty();
            }
        }
    }

    @Override
    public int getContentView(int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 2018,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Every row uses the same holder layout, whatever the viewType.
        return ClassGainPercRankHolder.getContentView();
    }

    @Override
    public ClassGainPercRankHolder getViewHolder(View view, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(viewType)}, this, changeQuickRedirect, false,
                2019, new Class[]{View.class, int.class}, ClassGainPercRankHolder.class);
        if (result.isSupported) {
            return (ClassGainPercRankHolder) result.result;
        }
        // Each holder gets the activity as context along with the inflated row view.
        return new ClassGainPercRankHolder(getActivity(), view);
    }

    @Override
    public void updateViewAndData(int position, DataClassRankBean.ClassData data, ClassGainPercRankHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), data, holder}, this, changeQuickRedirect, false, 2020,
                new Class[]{int.class, DataClassRankBean.ClassData.class, ClassGainPercRankHolder.class}, void.class).isSupported) {
            return;
        }
        if (holder != null) {
            // isProm is passed so each row renders to match the current mode.
            holder.updateView(data, isProm);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2008, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Only a presenter that presenter() has created is cancelled; a fragment that never loaded
        // skips this.
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    /**
     * Takes effect at the next sendRequest; it does not trigger a reload by itself.
     */
    public void setClassStr(String classStr) {
        this.classStr = classStr;
    }

    /**
     * Returns the current presenter without creating one, so it can be null.
     */
    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2016, new Class[0],
                PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }
        // Builds the presenter once and registers this fragment as its view, which routes its
        // loading, success, error and empty callbacks here.
        if (mPresenter == null) {
            mPresenter = new ClassRankContract.ClassRankPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2017, new Class[0], void.class).isSupported) {
            return;
        }
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            // A fresh request is built on every call from the current fields; pageIndex goes out
            // as a decimal string, for example 0 becomes "0".
            DataClassRankRequest request = new DataClassRankRequest();
            request.addParams(classStr, isProm, categOrPromId, startDate, endDate, rankField, sortCategory, sortOrder, pageIndex + "", pageSize);
            presenter.setModel(request);
            presenter.start();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshListener) {
        if (PatchProxy.proxy(new Object[]{refreshListener}, this, changeQuickRedirect, false, 2021,
                new Class[]{OnRefreshListener.class}, void.class).isSupported) {
            return;
        }
        // The refresh listener is completed at once, and load-more is re-enabled because an
        // earlier last page may have turned it off; the list then reloads from page 0.
        if (refreshListener != null) {
            refreshListener.onRefreshComplete();
        }
        getPullView().setLoadEnabled(true);
        reloadData();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> loadListener) {
        if (PatchProxy.proxy(new Object[]{loadListener}, this, changeQuickRedirect, false, 2023, new Class[]{OnLoadListener.class},
                void.class).isSupported) {
            return;
        }
        if (loadListener != null) {
            loadListener.onLoadComplete();
        }
        // The page is advanced before the request so it asks for the next page; presenter() makes
        // sure a presenter exists for sendRequest.
        pageIndex++;
        presenter();
        sendRequest();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    //日历值变化
    @Override
    public void OnCalenderChoose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2009, new Class[0], void.class).isSupported) {
            return;
        }
        //是否为促销
        if (getActivity().getIntent() != null && getActivity().getIntent().getBooleanExtra("isProm", false)) {
            showDatePicker();
        } else {
            showCalendarPicker();
        }
    }

    public void showDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2011, new Class[0], void.class).isSupported) {
            return;
        }
        // A cached activity list opens the dialog at once; otherwise the list is fetched and the
        // dialog opens when onPromCalendar delivers it.
        List<DataCalendarBean> calendarDataList = promCalendarController.getCalendarDataList();
        if (calendarDataList == null) {
            promCalendarController.setLoading(true);
            promCalendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPromCalendar(List<DataCalendarBean> promActivitys) {
                    if (PatchProxy.proxy(new Object[]{promActivitys}, this, changeQuickRedirect, false, 2029,
                            new Class[]{List.class}, void.class).isSupported) {
                        return;
                    }
                    showPromotionPicker(promActivitys);
                }
            });
        } else {
            showPromotionPicker(calendarDataList);
        }
    }

    /**
     * Uses the same cache-or-fetch path as showDatePicker but only builds the dialog, without
     * showing it.
     */
    public void initDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2012, new Class[0], void.class).isSupported) {
            return;
        }
        List<DataCalendarBean> calendarDataList = promCalendarController.getCalendarDataList();
        if (calendarDataList == null) {
            promCalendarController.setLoading(true);
            promCalendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPromCalendar(List<DataCalendarBean> promActivitys) {
                    if (PatchProxy.proxy(new Object[]{promActivitys}, this, changeQuickRedirect, false, 2030,
                            new Class[]{List.class}, void.class).isSupported) {
                        return;
                    }
                    ensurePromotionPicker(promActivitys);
                }
            });
        } else {
            ensurePromotionPicker(calendarDataList);
        }
    }

    private void showPromotionPicker(List<DataCalendarBean> promActivitys) {
        if (PatchProxy.proxy(new Object[]{promActivitys}, this, changeQuickRedirect, false, 2013, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // The dialog is shown only when ensurePromotionPicker reports it ready.
        if (ensurePromotionPicker(promActivitys)) {
            promotionPicker.show();
        }
    }

    private boolean ensurePromotionPicker(List<DataCalendarBean> promActivitys) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{promActivitys}, this, changeQuickRedirect, false, 2014,
                new Class[]{List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both the activity list and the initial selection must be non-empty, or no dialog is
        // built and false is returned; once built, the dialog is reused and later lists are
        // ignored.
        if (promActivitys != null && promActivitys.size() > 0 && selectedDates != null && selectedDates.size() > 0) {
            if (promotionPicker == null) {
                // The picker's bounds come from the first activity's start and the last activity's
                // end, in the list's own order.
                Date minDate = promActivitys.get(0).getStartDate();
                Date maxDate = promActivitys.get(promActivitys.size() - 1).getEndDate();
                promotionPicker = new PromotionDialog.Builder(getActivity())
                        .setOnDataSelectedListener(new PromotionDialog.OnDataSelectedListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onDataSelected(Date date, String actId, String actName) {
                                if (PatchProxy.proxy(new Object[]{date, actId, actName}, this, changeQuickRedirect, false, 2032,
                                        new Class[]{Date.class, String.class, String.class}, void.class).isSupported) {
                                    return;
                                }
                                // A single picked day sets start and end to the same date, and the
                                // bar shows that one date with the chosen activity name.
                                if (date != null) {
                                    startDate = DateUtils2.getStringForDate(date);
                                    endDate = DateUtils2.getStringForDate(date);
                                    calendarChooseView.setTimeTv(date, null);
                                    calendarChooseView.setActive(actName);
                                    // The picked activity id replaces categOrPromId so the reload
                                    // ranks that promotion.
                                    categOrPromId = actId;
                                    reloadData();
                                }
                            }

                            @Override
                            public void onRangeDataSelected(Date fromDate, Date toDate, String actId, String actName) {
                                if (PatchProxy.proxy(new Object[]{fromDate, toDate, actId, actName}, this, changeQuickRedirect, false, 2031,
                                        new Class[]{Date.class, Date.class, String.class, String.class}, void.class).isSupported) {
                                    return;
                                }
                                // Both ends are required; a half-chosen range leaves the fields
                                // and the list unchanged.
                                if (fromDate != null && toDate != null) {
                                    startDate = DateUtils2.getStringForDate(fromDate);
                                    endDate = DateUtils2.getStringForDate(toDate);
                                    calendarChooseView.setTimeTv(fromDate, toDate);
                                    calendarChooseView.setActive(actName);
                                    categOrPromId = actId;
                                    reloadData();
                                }
                            }
                        }).create(getActivity().getWindowManager(), new CalendarConfig(), minDate, maxDate,
                                PromotionPickerView.SelectionMode.RANGE, selectedDates, promActivitys, null);
            }
            return true;
        }
        return false;
    }

    private void showCalendarPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2010, new Class[0], void.class).isSupported) {
            return;
        }
        //月历始终只有一个选中日期
        if (monthPicker == null) {
            // The builder is kept and reused; the dialog itself is built once, on the first tap.
            if (monthPickerBuilder == null) {
                monthPickerBuilder = new MonthPickerDialog.Builder(getActivity());
            }
            monthPicker = monthPickerBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataSelected(Date fromDate) {
                    if (PatchProxy.proxy(new Object[]{fromDate}, this, changeQuickRedirect, false, 2028,
                            new Class[]{Date.class}, void.class).isSupported) {
                        return;
                    }
                    // Any day of the picked month widens to the whole month: a day in a 30-day
                    // month gives day 1 to day 30, and getActualMaximum also covers February in
                    // leap years.
                    if (fromDate != null) {
                        calendarChooseView.setTimeTv(DateUtils2.getStringForDateYM(fromDate));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(fromDate);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        startDate = DateUtils2.getStringForDate(calendar.getTime());
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        endDate = DateUtils2.getStringForDate(calendar.getTime());
                        reloadData();
                    }
                }

                @Override
                public void onRangeDataSelected(Date fromDate, Date toDate) {
                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null,
                    MonthlyCalendarPickerView.SelectionMode.SINGLE, selectedDates);
        }
        // The same dialog is shown again on each tap, keeping its earlier selection.
        monthPicker.show();
    }

    private void reloadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2022, new Class[0], void.class).isSupported) {
            return;
        }
        // The page is reset and the list cleared before sending, so the response takes the page-0
        // branches in success, error and empty.
        pageIndex = 0;
        clear();
        presenter();
        sendRequest();
    }

    /**
     * 排序变化 1/2:当前 3/4:环比 5/6:同比，奇数倒序，偶数顺序
     *
     * @param rankType
     */
    @Override
    public void OnSortTypeChoose(int rankType) {
        if (PatchProxy.proxy(new Object[]{new Integer(rankType)}, this, changeQuickRedirect, false, 2015,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Each category uses a pair of codes, the odd one for desc and the even one for asc, e.g.
        // 4 gives comp with asc; a value outside 1 to 6 keeps the previous sort but still reloads.
        if (rankType == 1) {           //贡献率
            sortCategory = "self";    // 当前
            sortOrder = "desc";       // 倒序
        }
        if (rankType == 2) {           //贡献率
            sortCategory = "self";    // 当前
            sortOrder = "asc";   // 顺序
        }
        if (rankType == 3) {           //贡献率
            sortCategory = "comp";    // 环比
            sortOrder = "desc";       // 倒序

        }
        if (rankType == 4) {           //贡献率
            sortCategory = "comp";    // 环比
            sortOrder = "asc";   // 顺序

        }
        if (rankType == 5) {           //贡献率
            sortCategory = "rate";    // 同比
            sortOrder = "desc";       // 倒序
        }
        if (rankType == 6) {           //贡献率
            sortCategory = "rate";    //  同比
            sortOrder = "asc";   // 顺序

        }
        // Any sort change restarts from page 0 with a cleared list.
        reloadData();
    }
}

/*
 * Shows a paged, sortable ranking list of group-deal rows for a date range. The range is picked
 * either in a promotion calendar dialog or in a month picker, depending on the isProm flag from
 * the host activity's intent. initView reads the dates and ids from the intent and wires up the
 * sort header and the calendar bar. initData picks the picker mode and loads the first page. Every
 * date or sort change goes through refreshData, which sends a DataGroupRankRequest built from the
 * fields through a GroupRankPresenter; results come back through loading, success, error and
 * empty. Most methods first call PatchProxy.proxy and return its result when it reports
 * isSupported.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataCalendarBean;
import cn.fenvonix.dc.bean.data.DataGroupRankBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.GroupRankContract;
import cn.fenvonix.dc.controller.sale.calendar.CalendarPresenter;
import cn.fenvonix.dc.request.data.DataGroupRankRequest;
import cn.fenvonix.dc.ui.data.view.CalendarChooseView;
import cn.fenvonix.dc.ui.data.view.GroupPaidRankHolder;
import cn.fenvonix.dc.ui.data.view.SortHeaderHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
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
 * [团购效果-已消费]
 *
 */
public class DataGroupPaidRankFragment extends DCBaseListFragment<DataGroupRankBean.GroupData, GroupPaidRankHolder> implements GroupRankContract.GroupRankView, CalendarChooseView.OnCalenderChooseListener, SortHeaderHolder.SortTypeChooseListener {
    /**
     * Static handle passed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by presenter(), not here; getPresenter only reads it, so sendRequest sends
     * nothing unless presenter() has run first, as refreshData and onLoad ensure.
     */
    protected PresenterContract2.Presenter mPresenter = null;

    protected StateViewManager mStateViewMgr;
    /**
     * Sent with every request; nothing in this class assigns it after this initializer.
     */
    private String categCode = "";
    /**
     * startDate and endDate hold yyyy-MM-dd strings. initView overwrites them from the intent, so
     * they can be null if the extras are absent, and the picker callbacks replace them.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Constant data type sent with every request.
     */
    private String dataType = "paid";
    /**
     * sortString and sortType are always assigned together by OnSortTypeChoose; these defaults
     * equal selectType 1.
     */
    private String sortString = "self";
    private String sortType = "desc";

    /**
     * Zero-based page number, sent as a string. refreshData resets it to 0, onLoad raises it, and
     * error or empty lower it again after a failed later page.
     */
    private int pageIndex = 0;
    private String pageSize = "20";

    private CalendarChooseView calendarChooseView;
    private SortHeaderHolder sortHeaderHolder;
    private CalendarPresenter calendarPresenter;
    private MonthPickerDialog monthPicker;
    private MonthPickerDialog.Builder monthBuilder;
    private PromotionDialog promotionDialog;
    /**
     * Comes from the intent extra categOrProm_id and is replaced by whatever the promotion dialog
     * reports.
     */
    private String promId = "";

    /**
     * Boxed flag set only in initView, from the intent extra isProm with a default of true. It
     * chooses the promotion calendar or the month picker and is passed to each request and each
     * row holder.
     */
    private Boolean isProm;
    /**
     * Holds the parsed start and end dates, zero to two entries, used to preselect days in both
     * dialogs; initPromotionDialog refuses to build while it is empty.
     */
    private ArrayList<Date> selectedDates = new ArrayList<Date>();

    /**
     * Writes the dates into the host activity's intent under the same keys initView reads, so it
     * only takes effect when called before initView.
     */
    public void setDateIntent(String startDate, String endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 2157, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            intent.putExtra("startDate", startDate);
            intent.putExtra("endDate", endDate);
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_data_group_rank;
    }

    @Override
    public int getContentView(int position) {
        // The row layout comes from GroupPaidRankHolder and is the same for every position.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2161, new Class[]{int.class}, Integer.TYPE);
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : GroupPaidRankHolder.getContentView();
    }

    /**
     * Taps on rows do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();

        // Copies the launch parameters into fields before any view is wired, since the calendar
        // bar and first request depend on them.
        if (getActivity().getIntent() != null) {
            startDate = getActivity().getIntent().getStringExtra("startDate");
            endDate = getActivity().getIntent().getStringExtra("endDate");
            promId = getActivity().getIntent().getStringExtra("categOrProm_id");
            isProm = getActivity().getIntent().getBooleanExtra("isProm", true);
            // A ParseException on startDate also skips endDate, since both parses share one try
            // block, leaving selectedDates empty.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                if (!TextUtils.isEmpty(startDate)) {
                    selectedDates.add(format.parse(startDate));
                }
                if (!TextUtils.isEmpty(endDate)) {
                    selectedDates.add(format.parse(endDate));
                }
            } catch (ParseException e) {

            }
        }
        // Switches the pull view between the data, empty and error states used by success, error
        // and empty.
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        sortHeaderHolder = new SortHeaderHolder(getActivity());
        sortHeaderHolder.setOnSortTypeChooseListener(this);
        // The sort header is attached to the list view and reports choices back through
        // OnSortTypeChoose.
        sortHeaderHolder.attach(getListView());
        calendarChooseView = new CalendarChooseView(getActivity(), findViewById(R.id.ll_calendar_choose));
        calendarChooseView.setOnCalenderChooseListener(this);
        // Shows the intent's range in the calendar bar before any data has loaded.
        calendarChooseView.setTimeTv(DateUtil.parse(startDate, "yyyy-MM-dd"), DateUtil.parse(endDate, "yyyy-MM-dd"));
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // In promotion mode a CalendarPresenter is created and the promotion dialog is built ahead
        // of time. Otherwise month mode keeps at most one preselected date.
        if (isProm) {
            calendarPresenter = new CalendarPresenter(false);
            calendarPresenter.setActivity((DCBaseActivity) getActivity());
            initDatePicker();
        } else {
            //双日期逻辑
            if (selectedDates.size() > 1) {
                // With [start, end] in the list, removing index 0 leaves the end date as the only
                // preselection for the single-mode month picker, and the bar shows its year and
                // month.
                selectedDates.remove(0);//如果普通日历 删掉之前选的
                calendarChooseView.setTimeTv(DateUtils2.getStringForDateYM(selectedDates.get(0)));
            }
        }
        // Both views receive the mode and the intent's active extra before the first load starts.
        sortHeaderHolder.updateView(16, isProm, getActivity().getIntent().getStringExtra("active"));
        calendarChooseView.updateView(isProm, getActivity().getIntent().getStringExtra("active"));
        refreshData();
    }

    /**
     * Uses the presenter's cached calendar list if present. Otherwise it flags loading and fetches
     * the list asynchronously, building the dialog once onPromCalendar delivers it. It never shows
     * the dialog.
     */
    public void initDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<DataCalendarBean> calendarList = calendarPresenter.getCalendarDataList();
        if (calendarList == null) {
            calendarPresenter.setLoading(true);
            calendarPresenter.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> calendarList) {
                    if (PatchProxy.proxy(new Object[]{calendarList}, this, changeQuickRedirect, false, 2173, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    initPromotionDialog(calendarList);
                }
            });
        } else {
            initPromotionDialog(calendarList);
        }
    }

    /**
     * Same lookup path as initDatePicker, but the dialog is shown once it is ready.
     */
    public void showDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<DataCalendarBean> calendarList = calendarPresenter.getCalendarDataList();
        if (calendarList == null) {
            calendarPresenter.setLoading(true);
            calendarPresenter.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> calendarList) {
                    if (PatchProxy.proxy(new Object[]{calendarList}, this, changeQuickRedirect, false, 2172, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showPromotionDialog(calendarList);
                }
            });
        } else {
            showPromotionDialog(calendarList);
        }
    }

    private void showPromotionDialog(List<DataCalendarBean> calendarList) {
        if (PatchProxy.proxy(new Object[]{calendarList}, this, changeQuickRedirect, false, 2155, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the dialog only when it could be built; with an empty calendar list or no selected
        // dates, the tap does nothing.
        if (initPromotionDialog(calendarList))
            promotionDialog.show();
    }

    /**
     * Returns true when the dialog exists after the call. It is built once and then reused, so a
     * later call with a different calendar list does not rebuild it.
     */
    private boolean initPromotionDialog(List<DataCalendarBean> calendarList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendarList}, this, changeQuickRedirect, false, 2156, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (calendarList == null || calendarList.size() <= 0 || selectedDates == null || selectedDates.size() <= 0) {
            return false;
        }
        if (promotionDialog == null) {
            // The picker's bounds are the first entry's start and the last entry's end, so the
            // list is taken to be in chronological order.
            Date minDate = calendarList.get(0).getStartDate();
            Date maxDate = calendarList.get(calendarList.size() - 1).getEndDate();
            // The dialog is created in RANGE mode with selectedDates preselected; selections come
            // back through either of the two callbacks below.
            promotionDialog = new PromotionDialog.Builder(getActivity()).setOnDataSelectedListener(new PromotionDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(Date date, String promId, String active) {
                    if (PatchProxy.proxy(new Object[]{date, promId, active}, this, changeQuickRedirect, false, 2175, new Class[]{Date.class, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A single-day pick sets start and end to that same day, updates the bar and
                    // its active label, stores the chosen promotion id and reloads from page 0.
                    if (date != null) {
                        String dateStr = DateUtils2.getStringForDate(date);
                        startDate = dateStr;
                        endDate = dateStr;
                        calendarChooseView.setTimeTv(date, null);
                        calendarChooseView.setActive(active);
                        // The qualified this is needed because the parameter promId shadows the
                        // field.
                        DataGroupPaidRankFragment.this.promId = promId;
                        refreshData();
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate, String promId, String active) {
                    if (PatchProxy.proxy(new Object[]{startDate, endDate, promId, active}, this, changeQuickRedirect, false, 2174, new Class[]{Date.class, Date.class, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Both ends must be non-null; the parameters shadow the date fields, hence the
                    // qualified assignments below.
                    if (startDate != null && endDate != null) {
                        DataGroupPaidRankFragment.this.startDate = DateUtils2.getStringForDate(startDate);
                        DataGroupPaidRankFragment.this.endDate = DateUtils2.getStringForDate(endDate);
                        calendarChooseView.setTimeTv(startDate, endDate);
                        calendarChooseView.setActive(active);
                        DataGroupPaidRankFragment.this.promId = promId;
                        refreshData();
                    }
                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), minDate, maxDate, PromotionPickerView.SelectionMode.RANGE, selectedDates, calendarList, null);
        }
        // True for both a freshly built dialog and one that already existed.
        return true;
    }


    /**
     * The builder and the dialog are created once and reused on later taps, so selectedDates is
     * read only on the first build.
     */
    private void showMonthDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (monthPicker == null) {
            if (monthBuilder == null) {
                monthBuilder = new MonthPickerDialog.Builder(getActivity());
            }
            monthPicker = monthBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 2171, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (date != null) {
                        calendarChooseView.setTimeTv(DateUtils2.getStringForDateYM(date));
                        // Expands the picked month to a full range. Any day in a 30-day month
                        // yields day 1 to day 30; getActualMaximum gives 29 for a leap-year
                        // February and 28 otherwise.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        startDate = DateUtils2.getStringForDate(calendar.getTime());
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        endDate = DateUtils2.getStringForDate(calendar.getTime());
                        refreshData();
                    }
                }

                // Ignored, because the month picker is created in SINGLE mode.
                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {

                }
            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, MonthlyCalendarPickerView.SelectionMode.SINGLE, selectedDates);
        }
        monthPicker.show();
    }

    @Override
    public void OnCalenderChoose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Boolean.TRUE.equals avoids unboxing, so a null isProm opens the month picker instead of
        // throwing.
        if (Boolean.TRUE.equals(isProm)) {
            showDatePicker();
        } else {
            showMonthDialog();
        }
    }

    @Override
    public void OnSortTypeChoose(int selectType) {
        if (PatchProxy.proxy(new Object[]{selectType}, this, changeQuickRedirect, false, 2158, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Mapping: 1 and 2 are self descending and ascending, 3 and 4 are comp, 5 and 6 are rate.
        // Any other value keeps the previous sort but still reloads.
        if (selectType == 1) {
            sortString = "self";
            sortType = "desc";
        }
        if (selectType == 2) {
            sortString = "self";
            sortType = "asc";
        }
        if (selectType == 3) {
            sortString = "comp";
            sortType = "desc";
        }
        if (selectType == 4) {
            sortString = "comp";
            sortType = "asc";
        }
        if (selectType == 5) {
            sortString = "rate";
            sortType = "desc";
        }
        if (selectType == 6) {
            sortString = "rate";
            sortType = "asc";
        }
        refreshData();
    }

    @Override
    public GroupPaidRankHolder getViewHolder(View parent, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 2162, new Class[]{View.class, Integer.TYPE}, GroupPaidRankHolder.class);
        // A new holder is created for each call; reuse is left to the base list fragment.
        return proxyResult.isSupported ? (GroupPaidRankHolder) proxyResult.result : new GroupPaidRankHolder(getActivity(), parent);
    }

    @Override
    public void updateViewAndData(int position, DataGroupRankBean.GroupData model, GroupPaidRankHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), model, holder}, this, changeQuickRedirect, false, 2163, new Class[]{int.class, DataGroupRankBean.GroupData.class, GroupPaidRankHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null holder is skipped; otherwise the row is drawn with the current mode.
        if (holder != null) {
            holder.updateView(model, isProm);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 2164, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading may have been disabled by an earlier last page, so it is re-enabled. The pull
        // indicator is completed right away instead of waiting for the response.
        getPullView().setLoadEnabled(true);
        if (null != refreshView) refreshView.onRefreshComplete();
        refreshData();
    }

    private void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: reset the page, clear the rows, make sure the presenter exists, then
        // send, because sendRequest reads it through getPresenter, which never creates it.
        pageIndex = 0;
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> arg0) {
        if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 2166, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page is advanced before sending; if that page fails or comes back empty, error or
        // empty step pageIndex back.
        if (null != arg0) arg0.onLoadComplete();
        pageIndex++;
        presenter();
        sendRequest();
    }

    /**
     * Can return null until presenter() has run.
     */
    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    public PresenterContract2.Presenter presenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2159, new Class[0], PresenterContract2.Presenter.class);
        if (proxyResult.isSupported) {
            return (PresenterContract2.Presenter) proxyResult.result;
        }
        // Created once and given this fragment as its view, so its callbacks arrive at loading,
        // success, error and empty.
        if (mPresenter == null) {
            mPresenter = new GroupRankContract.GroupRankPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            // Each call builds a new request from the current fields; page 2 is sent as the string
            // "2". The presenter is given the request before start.
            DataGroupRankRequest request = new DataGroupRankRequest();
            request.addParams(categCode, promId, isProm, startDate, endDate, dataType, sortString, sortType, pageIndex + "", pageSize);
            presenter.setModel(request);
            presenter.start();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{presenter, new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2167, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Shows or hides the loading indicator and always returns false.
        showLoading(isLoading, "");
        return false;
    }

    @Override
    public void success(GroupRankContract.GroupRankPresenter presenter, DataGroupRankBean data) {
        if (PatchProxy.proxy(new Object[]{presenter, data}, this, changeQuickRedirect, false, 2170, new Class[]{GroupRankContract.GroupRankPresenter.class, DataGroupRankBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops both the refresh and the load-more indicators whatever the result.
        if ((null != getPullView())) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }

        // A null response or a null list changes nothing beyond stopping the indicators.
        if (data != null && data.getData() != null) {
            if (data.getData() != null && data.getData().size() != 0) {
                mStateViewMgr.showHasData();
                // A has_next other than 1 ends paging, and the end marker appears only after the
                // first page. For example, page 0 with has_next 0 just disables loading, while
                // page 3 with has_next 0 also calls onEndComplete. A null pagination keeps loading
                // enabled.
                if (data.getPagination() != null && data.getPagination().getHas_next() != 1) {
                    getPullView().setLoadEnabled(false);
                    if (pageIndex != 0) {
                        getPullView().onEndComplete();
                    }
                } else {
                    getPullView().setLoadEnabled(true);
                }
                // Rows are appended; refreshData cleared the list beforehand, so page 0 replaces
                // the old rows.
                addAll(data.getData());
            } else {
                // An empty list on page 0 shows the empty state; on a later page it only marks the
                // end.
                if (pageIndex == 0) {
                    getPullView().setLoadEnabled(false);
                    mStateViewMgr.showEmpty();
                } else {
                    getPullView().onEndComplete();
                    getPullView().setLoadEnabled(false);
                }
            }
        }
    }

    @Override
    public void error(GroupRankContract.GroupRankPresenter presenter, String error) {
        if (PatchProxy.proxy(new Object[]{presenter, error}, this, changeQuickRedirect, false, 2168, new Class[]{GroupRankContract.GroupRankPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((null != getPullView())) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        // A failed first page shows the error state and disables loading. On a later page the
        // counter steps back, so onLoad moving from 2 to 3 then failing returns to 2, and the next
        // pull asks for page 3 again.
        if (pageIndex == 0) {
            getPullView().setLoadEnabled(false);
            mStateViewMgr.showError();
        } else {
            if (pageIndex > 0)
                pageIndex--;
        }
    }

    @Override
    public void empty(GroupRankContract.GroupRankPresenter presenter, String empty) {
        if (PatchProxy.proxy(new Object[]{presenter, empty}, this, changeQuickRedirect, false, 2169, new Class[]{GroupRankContract.GroupRankPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((null != getPullView())) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        // Same rollback rule as error: the empty state on page 0, otherwise step the page back.
        if (pageIndex == 0) {
            getPullView().setLoadEnabled(false);
            mStateViewMgr.showEmpty();
        } else {
            if (pageIndex > 0)
                pageIndex--;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Asks the presenter to cancel its work after the base teardown; nothing happens if no
        // request was ever sent.
        if (mPresenter != null)
            mPresenter.cancel();
    }
}

/*
 * Shows a paged ranking list of group rows sorted by the gainperc field, filtered by a date range
 * and a category or promotion id taken from the hosting activity's intent. initView reads the
 * intent extras and builds the sort header and calendar chooser, then initData picks promotion
 * mode or month mode and triggers the first load. Every change of sort type, date or promotion
 * goes through reload, which resets paging, clears the list and sends a new DataGroupRankRequest
 * through a lazily created presenter. The presenter answers through success, empty and error,
 * which update pull-to-load state, the empty or error views and the page counter.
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
import cn.fenvonix.dc.ui.data.view.GroupGainPercentRankHolder;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * desc 集团利润率排名
 */

public class DataGroupGainpercRankFragment extends DCBaseListFragment<DataGroupRankBean.GroupData, GroupGainPercentRankHolder>
        implements GroupRankContract.GroupRankView, CalendarChooseView.OnCalenderChooseListener,SortHeaderHolder.SortTypeChooseListener{

    /**
     * Promotion picker dialog, built once by preparePromPicker and reused for every later show.
     */
    private PromotionDialog promPicker;
    private MonthPickerDialog monthPicker;
    protected StateViewManager mStateViewMgr;
    protected PresenterContract2.Presenter mPresenter = null;
    private SortHeaderHolder sortView;
    private CalendarChooseView calendarView;
    private CalendarPresenter calendarController;
    /**
     * Boxed and left null until initView reads the isProm extra; it selects the promotion picker
     * and promotion request mode, or the month picker.
     */
    private Boolean promMode;
    private MonthPickerDialog.Builder monthPickerBuilder;
    private String channel = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Sent as the sort field of every request; nothing here reassigns it, so the ranking is always
     * by gainperc.
     */
    private String sortField = "gainperc";
    /**
     * sortScope and sortOrder are rewritten by OnSortTypeChoose; these defaults equal sort type 1.
     */
    private String sortScope = "self";
    private String sortOrder = "desc";
    /**
     * Zero-based page number sent as a string: onLoad increments it, reload resets it, and empty
     * or error step it back after a failed later page.
     */
    private int pageIndex = 0;
    private String pageSize = "20";
    private String categoryOrPromId = "";
    /**
     * Start then end date parsed from the intent, used to preselect dates in the pickers;
     * preparePromPicker builds nothing while it is empty.
     */
    private ArrayList<Date> selectedDates = new ArrayList<>();

    @Override
    public int getContent() {
        return R.layout.dc_fragment_data_group_rank;
    }

    @Override
    public void initData() {
        super.initData();

        // Relies on initView having already set promMode, sortView and calendarView.
        if (promMode) {
            // In promotion mode the calendar data is fetched up front so the dialog is built
            // before the user opens it; it is not shown here.
            calendarController = new CalendarPresenter(false);
            calendarController.setActivity((DCBaseActivity) getActivity());
            initDatePicker();
        } else {
            // Month mode keeps only the last date, so a start and end pair leaves the end date's
            // month as the single selection and as the label.
            if (selectedDates.size() > 1) {
                selectedDates.remove(0);
                calendarView.setTimeTv(DateUtils2.getStringForDateYM(selectedDates.get(0)));
            }
        }

        // Header and chooser receive the same mode and active extra before the first request, so
        // their labels match what gets loaded.
        sortView.updateView(18, promMode, getActivity().getIntent().getStringExtra("active"));
        calendarView.updateView(promMode, getActivity().getIntent().getStringExtra("active"));
        reload();
    }

    @Override
    public void initView() {
        super.initView();
        if (getActivity().getIntent() != null) {
            startDate = getActivity().getIntent().getStringExtra("startDate");
            endDate = getActivity().getIntent().getStringExtra("endDate");
            categoryOrPromId = getActivity().getIntent().getStringExtra("categOrProm_id");
            // A missing isProm extra defaults to promotion mode.
            promMode = getActivity().getIntent().getBooleanExtra("isProm", true);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            try {
                // Empty extras add nothing, so selectedDates can hold zero, one or two dates.
                if (!TextUtils.isEmpty(startDate)) {
                    selectedDates.add(sdf.parse(startDate));
                }
                if (!TextUtils.isEmpty(endDate)) {
                    selectedDates.add(sdf.parse(endDate));
                }
            } catch (ParseException e) {
                // an unparsable date leaves the remaining selection empty
            }
        }
        // Switches the pull view between empty, error and has-data states.
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        sortView = new SortHeaderHolder(getActivity());
        sortView.setOnSortTypeChooseListener(this);
        sortView.attach(getListView());

        calendarView = new CalendarChooseView(getActivity(), findViewById(R.id.ll_calendar_choose));
        calendarView.setOnCalenderChooseListener(this);
        calendarView.setTimeTv(DateUtil.parse(startDate, "yyyy-MM-dd"),
                DateUtil.parse(endDate, "yyyy-MM-dd"));
    }

    /**
     * Builder and dialog are created on first use only; later calls just show the existing dialog.
     */
    private void showMonthPicker() {
        if (monthPicker == null) {
            if (monthPickerBuilder == null) {
                monthPickerBuilder = new MonthPickerDialog.Builder(getActivity());
            }
            monthPicker = monthPickerBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (date != null) {
                        calendarView.setTimeTv(DateUtils2.getStringForDateYM(date));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Expands the picked month to a full range, e.g. any day picked in April
                        // gives day 1 as start and day 30 as end.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);// 初始化为当月第一天
                        startDate = DateUtils2.getStringForDate(calendar.getTime());
                        // getActualMaximum follows the month's real length, so a leap-year
                        // February ends on day 29.
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));// 初始化为当月最后一天
                        endDate = DateUtils2.getStringForDate(calendar.getTime());
                        reload();
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {

                }

            }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, MonthlyCalendarPickerView.SelectionMode.SINGLE, selectedDates);
        }
        monthPicker.show();
    }

    /**
     * Same lookup as showDatePicker but only prepares the dialog; if no calendar data is cached
     * yet, loading is flagged and preparation waits for the asynchronous callback.
     */
    public void initDatePicker() {
        List<DataCalendarBean> calendarData = calendarController.getCalendarDataList();
        if (calendarData == null) {
            calendarController.setLoading(true);
            calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> calendarBeanList) {
                    preparePromPicker(calendarBeanList);
                }
            });
            return;
        } else {
            preparePromPicker(calendarData);
        }
    }
    @Override
    public void OnCalenderChoose() {
        // The picker is chosen from promMode. showDatePicker uses calendarController, which
        // initData creates only when promMode is true.
        if (Boolean.TRUE.equals(promMode)) {
            showDatePicker();
        } else {
            showMonthPicker();
        }
    }


    @Override
    public void OnSortTypeChoose(final int type) {

        // Odd types sort descending and even types ascending; 1 and 2 use scope self, 3 and 4
        // comp, 5 and 6 rate. Any other value keeps the previous scope and order but still
        // reloads.
        if (type == 1) {
            sortScope = "self";
            sortOrder = "desc";
        }
        if (type == 2) {
            sortScope = "self";
            sortOrder = "asc";
        }
        if (type == 3) {
            sortScope = "comp";
            sortOrder = "desc";
        }
        if (type == 4) {
            sortScope = "comp";
            sortOrder = "asc";
        }
        if (type == 5) {
            sortScope = "rate";
            sortOrder = "desc";
        }
        if (type == 6) {
            sortScope = "rate";
            sortOrder = "asc";
        }
        reload();
    }

    @Override
    public int getContentView(int viewType) {
        return GroupGainPercentRankHolder.getContentView();
    }

    @Override
    public GroupGainPercentRankHolder getViewHolder(View view, int viewType) {
        return new GroupGainPercentRankHolder(getActivity(), view);
    }

    @Override
    public void updateViewAndData(int position, DataGroupRankBean.GroupData data, GroupGainPercentRankHolder holder) {
        if (holder != null) {
            // Rows render in the same mode as the request that produced them.
            holder.updateView(data, promMode);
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
    public void onLoad(final OnLoadListener<ListView> loadListener) {
        // The listener is completed at once; the pull view is completed again when success, empty
        // or error arrives.
        if (loadListener != null) {
            loadListener.onLoadComplete();
        }
        // presenter() is called first because sendRequest does nothing while mPresenter is null.
        pageIndex++;
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(final OnRefreshListener<ListView> refreshListener) {
        // Re-enables loading that an earlier end-of-list or empty result turned off.
        getPullView().setLoadEnabled(true);
        if (refreshListener != null) {
            refreshListener.onRefreshComplete();
        }
        reload();
    }

    @Override
    public void empty(final GroupRankContract.GroupRankPresenter presenter, final String message) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        // On the first page the list is empty, so loading stops and the empty view shows; on later
        // pages the counter steps back so the next pull asks for the same page again.
        if (pageIndex == 0) {
            getPullView().setLoadEnabled(false);
            mStateViewMgr.showEmpty();
        } else if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void error(final GroupRankContract.GroupRankPresenter presenter, final String message) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        // Same page handling as empty, but the first page shows the error view.
        if (pageIndex == 0) {
            getPullView().setLoadEnabled(false);
            mStateViewMgr.showError();
        } else if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public boolean loading(final PresenterContract.Presenter presenter, final boolean show) {
        // Shows or hides the progress indicator with an empty message.
        showLoading(show, "");
        return false;
    }

    /**
     * Lazily creates the presenter and binds it to this view; must run before sendRequest.
     */
    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new GroupRankContract.GroupRankPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    @Override
    public void success(final GroupRankContract.GroupRankPresenter presenter, final DataGroupRankBean response) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        // A null response or null data list only finishes the pull indicators, leaving the list
        // and state view unchanged.
        if (response == null || response.getData() == null) {
            return;
        } else if (response.getData() != null) {
            if (response.getData().size() != 0) {
                mStateViewMgr.showHasData();
                // Missing pagination counts as more pages; has_next equal to 1 keeps loading on,
                // any other value stops it, and the end marker appears only after the first page.
                if (response.getPagination() == null || response.getPagination().getHas_next() == 1) {
                    getPullView().setLoadEnabled(true);
                } else {
                    getPullView().setLoadEnabled(false);
                    if (pageIndex != 0) {
                        getPullView().onEndComplete();
                    }
                }
                // addAll appends, which is why reload clears the list before page 0 is requested.
                addAll(response.getData());
                return;
            }
        }
        // Reached only with an empty data list: empty view on page 0, end of list otherwise.
        if (pageIndex == 0) {
            getPullView().setLoadEnabled(false);
            mStateViewMgr.showEmpty();
        } else {
            getPullView().onEndComplete();
            getPullView().setLoadEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Cancels the presenter's pending work so no callback arrives after destruction.
            mPresenter.cancel();
        }
    }

    /**
     * Returns null until presenter() has run.
     */
    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            DataGroupRankRequest model = new DataGroupRankRequest();
            // Each request carries the full current filter, sort and page state, with pageIndex
            // converted to a string.
            model.addParams(channel, categoryOrPromId, promMode, startDate, endDate, sortField, sortScope, sortOrder, pageIndex + "", pageSize);
            presenter.setModel(model);
            presenter.start();
        }
    }

    private void reload() {
        // Resetting to page 0 makes success, empty and error use their first-page branches for
        // this response.
        pageIndex = 0;
        clear();
        presenter();
        sendRequest();
    }

    private boolean preparePromPicker(List<DataCalendarBean> data) {
        // Returns true whenever data and preselected dates are non-empty, even if the dialog
        // already exists, so data from the first successful call fixes the dialog's range.
        if (data != null && data.size() > 0 && selectedDates != null && selectedDates.size() > 0) {
            if (promPicker == null) {
                // The selectable range runs from the first entry's start date to the last entry's
                // end date.
                Date startDate = data.get(0).getStartDate();
                Date endDate = data.get(data.size() - 1).getEndDate();
                promPicker = new PromotionDialog.Builder(getActivity()).setOnDataSelectedListener(new PromotionDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(Date date, String promId, String promStatus) {
                        if (date != null) {
                            // A single picked day becomes both the start and the end of the range.
                            DataGroupGainpercRankFragment.this.startDate = DateUtils2.getStringForDate(date);
                            DataGroupGainpercRankFragment.this.endDate = DateUtils2.getStringForDate(date);
                            calendarView.setTimeTv(date, null);
                            calendarView.setActive(promStatus);
                            // The picked promotion id replaces the category or promotion filter
                            // for all later requests.
                            categoryOrPromId = promId;
                            reload();
                        }
                    }

                    @Override
                    public void onRangeDataSelected(Date startDate, Date endDate, String promId, String promStatus) {
                        if (startDate != null && endDate != null) {
                            DataGroupGainpercRankFragment.this.startDate = DateUtils2.getStringForDate(startDate);
                            DataGroupGainpercRankFragment.this.endDate = DateUtils2.getStringForDate(endDate);
                            calendarView.setTimeTv(startDate, endDate);
                            calendarView.setActive(promStatus);
                            categoryOrPromId = promId;
                            reload();
                        }
                    }
                }).create(getActivity().getWindowManager(), new CalendarConfig(), startDate, endDate, PromotionPickerView.SelectionMode.RANGE, selectedDates, data, null);
            }
            return true;
        }
        return false;
    }

    private void showPromPicker(List<DataCalendarBean> data) {
        // Shows nothing when preparation failed, e.g. with empty calendar data or no preselected
        // dates.
        if (preparePromPicker(data)) {
            promPicker.show();
        }
    }

    public void showDatePicker() {
        List<DataCalendarBean> calendarData = calendarController.getCalendarDataList();
        // Without cached calendar data the dialog is shown from the callback once the data
        // arrives.
        if (calendarData == null) {
            calendarController.setLoading(true);
            calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> calendarBeanList) {
                    showPromPicker(calendarBeanList);
                }
            });
            return;
        } else {
            showPromPicker(calendarData);
        }
    }

    /**
     * Writes the same extras initView reads, so a later initView starts from these dates; nothing
     * happens without an intent.
     */
    public void setDateIntent(String start, String end) {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            intent.putExtra("startDate", start);
            intent.putExtra("endDate", end);
        }
    }
}

/*
 * Shows a paged, sortable ranking of class gain data for a date range that can be changed from the
 * screen. initView reads the start date, end date, promotion id and promotion flag from the
 * launching intent and builds the sort header and calendar views; initData then prepares the
 * picker for the current mode and loads the first page. The sort header and calendar chooser call
 * back into this fragment, which updates its filter fields and reloads. Every request is built
 * from the current fields, and the presenter's success, empty and error callbacks update paging
 * and the pull view's load-more state.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataCalendarBean;
import cn.fenvonix.dc.bean.data.DataClassRankBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.sale.calendar.CalendarPresenter;
import cn.fenvonix.dc.controller.coupon.ClassRankContract.ClassRankPresenter;
import cn.fenvonix.dc.controller.coupon.ClassRankContract.ClassRankView;
import cn.fenvonix.dc.request.data.DataClassRankRequest;
import cn.fenvonix.dc.ui.data.view.CalendarChooseView;
import cn.fenvonix.dc.ui.data.view.ClassGainRankHolder;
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

public class DataClassGainRankFragment extends DCBaseListFragment<DataClassRankBean.ClassData, ClassGainRankHolder> implements
        ClassRankView, CalendarChooseView.OnCalenderChooseListener, SortHeaderHolder.SortTypeChooseListener {
    protected StateViewManager mStateViewMgr;
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Sent as the first request parameter; setClassStr only affects requests sent after it is
     * called.
     */
    private String classStr = "";
    private String promId = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Never reassigned in this class, so every request sorts on this field; only scope and order
     * vary.
     */
    private String sortField = "gain";
    private String sortScope = "self";//（自己，对比，环比，）
    private String sortOrder = "desc";//正序倒序
    /**
     * Raised before each load-more request and lowered again when that page comes back empty or
     * fails, so the next load asks for the same page.
     */
    private int pageIndex = 0;//显示页数，首页从0开始，第几页加1
    private String pageSize = "20";//一页多少条信息
    /**
     * Set from the "isProm" intent extra, defaulting to true. It selects the promotion range
     * picker or the month picker, is passed to the request, and changes how each row is drawn.
     */
    private Boolean isPromotion;
    private SortHeaderHolder sortView;
    private CalendarChooseView calendarChooseView;
    private CalendarPresenter calendarController;
    private MonthPickerDialog monthPicker;
    private MonthPickerDialog.Builder monthPickerBuilder;
    /**
     * Filled from the intent's start and end dates and handed to either picker as its initial
     * selection; in month mode initData trims it to one date.
     */
    private ArrayList<Date> selectedDates = new ArrayList<>(); //上方当前选择的时间

    private PromotionDialog promotionPicker;

    /**
     * The dialog is built once, on first use, and reused after that, so its listener and initial
     * selection are fixed by that first build.
     */
    private void showMonthPicker() {
        if (monthPicker == null) {
            if (monthPickerBuilder == null) {
                monthPickerBuilder = new MonthPickerDialog.Builder(getActivity());
            }
            monthPicker = monthPickerBuilder
                    .setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                        @Override
                        public void onDataSelected(Date date) {
                            if (date != null) {
                                calendarChooseView.setTimeTv(DateUtils2.getStringForDateYM(date));
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                // Expands the picked month to full days: any day of a 30-day month
                                // gives startDate as day 1 and endDate as day 30, because
                                // getActualMaximum returns that month's real length.
                                calendar.set(Calendar.DAY_OF_MONTH, 1);
                                startDate = DateUtils2.getStringForDate(calendar.getTime());
                                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                                endDate = DateUtils2.getStringForDate(calendar.getTime());

                                reloadData();
                            }
                        }

                        @Override
                        public void onRangeDataSelected(Date startDate, Date endDate) {
                        }

                    })
                    .create(getActivity().getWindowManager(),
                            new CalendarConfig(), null, null,
                            MonthlyCalendarPickerView.SelectionMode.SINGLE,
                            selectedDates);
        }

        monthPicker.show();
    }

    /**
     * Nothing is shown when initPromotionPicker returns false because it has no calendar data or
     * no selected dates.
     */
    private void showPromotionPicker(List<DataCalendarBean> dataList) {
        if (initPromotionPicker(dataList)) {
            promotionPicker.show();
        }
    }

    /**
     * Resets to the first page and empties the list before requesting. presenter() must run first
     * because sendRequest reads getPresenter and does nothing while it is null.
     */
    private void reloadData() {
        pageIndex = 0;
        clear();
        presenter();
        sendRequest();
    }

    /**
     * Returns false without building anything if the calendar data or the selected dates are
     * missing or empty. The allowed range runs from the first entry's start to the last entry's
     * end, so the list order sets the bounds. Once built, the dialog keeps its first data even if
     * later calls pass a different list.
     */
    private boolean initPromotionPicker(List<DataCalendarBean> dataList) {
        if (dataList != null && dataList.size() > 0 && selectedDates != null && selectedDates.size() > 0) {
            if (promotionPicker == null) {
                Date minDate = dataList.get(0).getStartDate();
                Date maxDate = dataList.get(dataList.size() - 1).getEndDate();
                promotionPicker = new PromotionDialog.Builder(getActivity()).
                        setOnDataSelectedListener(new PromotionDialog.OnDataSelectedListener() {
                            @Override
                            public void onDataSelected(Date date, String promId, String active) {
                                // A single picked day becomes both start and end of the range.
                                if (date != null) {
                                    startDate = DateUtils2.getStringForDate(date);
                                    endDate = DateUtils2.getStringForDate(date);
                                    calendarChooseView.setTimeTv(date, null);
                                    calendarChooseView.setActive(active);
                                    DataClassGainRankFragment.this.promId = promId;
                                    reloadData();
                                }
                            }

                            @Override
                            public void onRangeDataSelected(Date startDate, Date endDate, String promId, String active) {
                                if (startDate != null && endDate != null) {
                                    DataClassGainRankFragment.this.startDate = DateUtils2.getStringForDate(startDate);
                                    DataClassGainRankFragment.this.endDate = DateUtils2.getStringForDate(endDate);
                                    calendarChooseView.setTimeTv(startDate, endDate);
                                    calendarChooseView.setActive(active);
                                    DataClassGainRankFragment.this.promId = promId;
                                    reloadData();
                                }
                            }
                        }).create(getActivity().getWindowManager(), new CalendarConfig(), minDate,
                        maxDate, PromotionPickerView.SelectionMode.RANGE,
                        selectedDates, dataList, null);
            }
            return true;
        }
        return false;
    }

    @Override
    public void OnCalenderChoose() {

        // The picker follows isPromotion, the mode the list was loaded in.
        if (Boolean.TRUE.equals(isPromotion)) {
            //活动
            showDatePicker();
        } else {
            //课程
            showMonthPicker();
        }
    }

    /**
     * Any sortType outside 1 to 6 leaves scope and order as they were but still reloads the list.
     */
    @Override
    public void OnSortTypeChoose(int sortType) {
        //1： self desc  2：self asc  3:comp desc  4: comp asc 5: rate desc  6: rate asc
        if (sortType == 1) {
            sortScope = "self";
            sortOrder = "desc";
        }
        if (sortType == 2) {
            sortScope = "self";
            sortOrder = "asc";
        }
        if (sortType == 3) {
            sortScope = "comp";
            sortOrder = "desc";
        }
        if (sortType == 4) {
            sortScope = "comp";
            sortOrder = "asc";
        }
        if (sortType == 5) {
            sortScope = "rate";
            sortOrder = "desc";
        }
        if (sortType == 6) {
            sortScope = "rate";
            sortOrder = "asc";
        }
        reloadData();
    }

    /**
     * On the first page this turns off load-more and shows the error state; on a later page it
     * only steps pageIndex back by one.
     */
    @Override
    public void empty(ClassRankPresenter presenter, String message) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        if (pageIndex == 0) {
            getPullView().setLoadEnabled(false);
            if (mStateViewMgr != null) mStateViewMgr.showError();
        } else if (pageIndex > 0) {
            pageIndex--;
        }
    }

    /**
     * Handled the same way as empty: first-page failures show the error state, and later-page
     * failures roll back the page number.
     */
    @Override
    public void error(ClassRankPresenter presenter, String message) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        if (pageIndex == 0) {
            getPullView().setLoadEnabled(false);
            if (mStateViewMgr != null) mStateViewMgr.showError();
        } else if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_data_class_rank;
    }

    @Override
    public int getContentView(int i) {
        return ClassGainRankHolder.getContentView();
    }

    /**
     * Returns null until presenter() has been called at least once.
     */
    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public ClassGainRankHolder getViewHolder(View content, int viewType) {
        return new ClassGainRankHolder(getActivity(), content);
    }

    /**
     * Uses sortView and calendarChooseView, so initView must already have run.
     */
    @Override
    public void initData() {
        super.initData();
        if (isPromotion) {
            // The calendar presenter exists only in promotion mode, which is the only mode in
            // which showDatePicker is reached.
            calendarController = new CalendarPresenter(false);
            calendarController.setActivity((DCBaseActivity) getActivity());
            initDatePicker();
        } else {
            // Month mode shows a single month. When the intent gave both dates, the start date is
            // dropped and the label shows the end date's year and month.
            if (selectedDates.size() > 1) {
                selectedDates.remove(0);
                calendarChooseView.setTimeTv(DateUtils2.getStringForDateYM(selectedDates.get(0)));
            }
        }

        sortView.updateView(17, isPromotion, getActivity().getIntent().getStringExtra("active"));
        calendarChooseView.updateView(isPromotion, getActivity().getIntent().getStringExtra("active"));
        reloadData();
    }

    /**
     * Builds the promotion dialog ahead of time without showing it. If calendar data is not cached
     * yet, it is fetched and the dialog is built in the callback.
     */
    public void initDatePicker() {
        List<DataCalendarBean> dataList = calendarController.getCalendarDataList();
        if (dataList == null) {
            calendarController.setLoading(true);
            calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> beanList) {
                    initPromotionPicker(beanList);
                }
            });
        } else {
            initPromotionPicker(dataList);
        }
    }

    @Override
    public void initView() {
        super.initView();
        if (getActivity().getIntent() != null) {
            startDate = getActivity().getIntent().getStringExtra("startDate");
            endDate = getActivity().getIntent().getStringExtra("endDate");
            promId = getActivity().getIntent().getStringExtra("categOrProm_id");
            isPromotion = getActivity().getIntent().getBooleanExtra("isProm", true);
            // A parse failure is ignored, and because both parses share one try block, a bad start
            // date also skips the end date. selectedDates can therefore hold zero, one or two
            // dates.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                if (!TextUtils.isEmpty(startDate))
                    selectedDates.add(format.parse(startDate));
                if (!TextUtils.isEmpty(endDate))
                    selectedDates.add(format.parse(endDate));
            } catch (ParseException e) {
            }
        }
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        sortView = new SortHeaderHolder(getActivity());
        sortView.setOnSortTypeChooseListener(this);
        sortView.attach(getListView());
        calendarChooseView = new CalendarChooseView(getActivity(), findViewById(R.id.ll_calendar_choose));
        calendarChooseView.setOnCalenderChooseListener(this);
        // Shows the raw intent range in the chooser before initData adjusts it for month mode.
        calendarChooseView.setTimeTv(DateUtil.parse(startDate, "yyyy-MM-dd"), DateUtil.parse(endDate, "yyyy-MM-dd"));
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isShow) {
        showLoading(isShow, "");
        // Returns false after showing or hiding the loading indicator.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running so its callbacks do not reach this fragment after it
        // is destroyed.
        if (mPresenter != null) mPresenter.cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Stops the load indicator at once, then asks for the next page without clearing the list, so
     * success appends the new rows.
     */
    @Override
    public void onLoad(OnLoadListener<ListView> onLoadListener) {
        if (onLoadListener != null)
            onLoadListener.onLoadComplete();
        pageIndex++;
        presenter();
        sendRequest();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> onRefreshListener) {
        if (onRefreshListener != null)
            onRefreshListener.onRefreshComplete();
        // Turns load-more back on, because an earlier empty or last page may have turned it off.
        getPullView().setLoadEnabled(true);
        reloadData();
    }

    /**
     * Creates the presenter only once and attaches this fragment as its view, so all of the rank
     * callbacks come back here.
     */
    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new ClassRankPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    /**
     * A new request model is built each time from the current filter, sort and page fields, with
     * the page number sent as text.
     */
    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            DataClassRankRequest model = new DataClassRankRequest();
            model.addParams(classStr, isPromotion, promId, startDate, endDate, sortField, sortScope, sortOrder, "" + pageIndex, pageSize);
            presenter.setModel(model);
            presenter.start();
        }
    }

    public void setClassStr(String classStr) {
        this.classStr = classStr;
    }

    /**
     * Same flow as initDatePicker, except the dialog is also shown once the data is available.
     */
    public void showDatePicker() {
        List<DataCalendarBean> dataList = calendarController.getCalendarDataList();
        if (dataList == null) {
            calendarController.setLoading(true);
            calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> beanList) {
                    showPromotionPicker(beanList);
                }
            });
        } else {
            showPromotionPicker(dataList);
        }
    }

    /**
     * Non-empty data is appended. Load-more stays on only when pagination is missing or has_next
     * equals 1, and the end marker appears only after the first page. With no rows, the first page
     * shows the empty state, while a later page marks the end of the list.
     */
    @Override
    public void success(ClassRankPresenter presenter, DataClassRankBean classRankBean) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        if (classRankBean != null && classRankBean.getData() != null && classRankBean.getData().size() != 0) {
            mStateViewMgr.showHasData();
            if (classRankBean.getPagination() != null && classRankBean.getPagination().getHas_next() != 1) {
                getPullView().setLoadEnabled(false);
                if (pageIndex != 0) getPullView().onEndComplete();
            } else {
                getPullView().setLoadEnabled(true);
            }
            addAll(classRankBean.getData());
        } else {
            if (pageIndex == 0) {
                getPullView().setLoadEnabled(false);
                if (mStateViewMgr != null) mStateViewMgr.showEmpty();
            } else {
                getPullView().onEndComplete();
                getPullView().setLoadEnabled(false);
            }
        }
    }

    @Override
    public void updateViewAndData(int position, DataClassRankBean.ClassData ClassData, ClassGainRankHolder classGainRankHolder) {
        // Passes the promotion flag so the holder can draw the row for the current mode.
        if (classGainRankHolder != null) classGainRankHolder.updateView(ClassData,isPromotion);
    }
}

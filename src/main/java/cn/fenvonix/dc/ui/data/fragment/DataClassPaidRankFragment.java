/*
 * A paged ranking list of class data, filtered by a date range, a category or promotion id and a
 * sort choice. initView reads the dates, the id and the isProm flag from the activity's intent and
 * builds the sort header and the date bar. initData, which uses those views and isProm and so
 * needs initView to run first, then runs the first load. Every filter change goes through
 * reloadData: a sort choice, a month or promotion pick, or pull-to-refresh. reloadData resets
 * pageIndex to 0, clears the list and sends a request built from the current field values. onLoad
 * advances pageIndex, and success, error and empty set the list state or stop paging.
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
import cn.fenvonix.dc.controller.coupon.ClassRankContract;
import cn.fenvonix.dc.controller.sale.calendar.CalendarPresenter;
import cn.fenvonix.dc.request.data.DataClassRankRequest;
import cn.fenvonix.dc.ui.data.view.CalendarChooseView;
import cn.fenvonix.dc.ui.data.view.ClassPaidRankHolder;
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

public class DataClassPaidRankFragment extends
        DCBaseListFragment<DataClassRankBean.ClassData, ClassPaidRankHolder> implements
        ClassRankContract.ClassRankView, CalendarChooseView.OnCalenderChooseListener,
        SortHeaderHolder.SortTypeChooseListener {

    private SortHeaderHolder sortView;

    private CalendarChooseView calendarView;
    private MonthPickerDialog monthPicker;
    //选择月份的picker
    private MonthPickerDialog.Builder monthPickerBuilder;

    protected StateViewManager mStateViewMgr;

    protected PresenterContract2.Presenter mPresenter = null;

    private CalendarPresenter calendarController;
    /**
     * Set only in initView, so it stays null when the activity has no intent. initData and
     * updateViewAndData unbox it and need it set. OnCalenderChoose compares with Boolean.TRUE,
     * which tolerates null.
     */
    private Boolean isProm;

    //促销日期选择器
    private PromotionDialog promotionPicker;

    //请求参数
    private String classStr = "";
    private String startDate = "";//开始时间
    private String endDate = "";//结束时间
    /**
     * These fields are read as a whole by sendRequest for every request. sortScope is one of
     * "self", "comp" or "rate", as set by OnSortTypeChoose.
     */
    private String rankType = "paid";
    private String sortScope = "self";//rate/self/comp
    private String sortOrder = "desc";//排序类型是正序还是反序
    /**
     * Zero-based. success, error and empty use 0 to decide between a whole-list state and only
     * stopping paging.
     */
    private int pageIndex = 0;//页码
    private String pageSize = "20";//每页条数
    private String categOrPromId = "";// 分类或活动id

    /**
     * Filled from the intent's start and end dates. In month mode it is trimmed to the end date
     * only. Both pickers take it as their initial selection, and ensurePromotionPicker requires it
     * to be non-empty.
     */
    private ArrayList<Date> selectedDates = new ArrayList<>();//选中的日期

    @Override
    public void updateViewAndData(int position, DataClassRankBean.ClassData item, ClassPaidRankHolder vh) {
        // Each row gets the mode flag along with its data.
        if (vh != null)
            vh.updateView(item, isProm);
    }

    @Override
    public void initData() {
        super.initData();
        sortView.updateView(0x10, isProm, getActivity().getIntent().getStringExtra("active"));
        calendarView.updateView(isProm, getActivity().getIntent().getStringExtra("active"));
        //日期控件
        if (isProm) {
            calendarView.setTimeTv(DateUtil.parse(startDate, "yyyy-MM-dd"), DateUtil.parse(endDate, "yyyy-MM-dd"));
            calendarController = new CalendarPresenter(false);
            calendarController.setActivity((DCBaseActivity) getActivity());
            initDatePicker();
        } else {
            //只保留结束日期
            if (selectedDates.size()>1) {
                selectedDates.remove(0);
                calendarView.setTimeTv(DateUtils2.getStringForDateYM(selectedDates.get(0)));
            }
        }

        reloadData();
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        // Re-enables paging that success turns off after the last page.
        getPullView().setLoadEnabled(true);
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
        reloadData();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> loadView) {
        if (loadView != null) {
            loadView.onLoadComplete();
        }
        // Requests the next page without clearing, so success appends the rows. presenter() makes
        // sure the presenter exists before sendRequest reads it.
        pageIndex++;
        presenter();
        sendRequest();
    }


    @Override
    public int getContentView(int viewType) {
        return ClassPaidRankHolder.getContentView();
    }

    @Override
    public ClassPaidRankHolder getViewHolder(View convertView, int viewType) {
        return new ClassPaidRankHolder(getActivity(), convertView);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean show) {
        showLoading(show, "");
        return false;
    }

    @Override
    public void success(ClassRankContract.ClassRankPresenter presenter, DataClassRankBean item) {
        // Both indicators are finished before anything else, even for a null response, which then
        // returns with the list state unchanged.
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        if (item == null || item.getData() == null) {
            return;
        } else {
            if (item.getData() == null || item.getData().size() == 0) {
                // An empty first page shows the empty view. An empty later page marks the end of
                // the list and stops further loads.
                if (pageIndex == 0) {
                    mStateViewMgr.showEmpty();
                } else {
                    getPullView().onEndComplete();
                    getPullView().setLoadEnabled(false);
                }
            } else {
                mStateViewMgr.showHasData();
                // has_next other than 1 means this is the last page: further loads are disabled,
                // and the end marker is shown only past the first page. A missing pagination
                // object leaves loading enabled.
                if (item.getPagination() != null && item.getPagination().getHas_next() != 1) {
                    getPullView().setLoadEnabled(false);
                    if (pageIndex != 0)
                        getPullView().onEndComplete();
                } else {
                    getPullView().setLoadEnabled(true);
                }
                addAll(item.getData());
            }

        }
    }

    @Override
    public void error(ClassRankContract.ClassRankPresenter presenter, String errorMsg) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        // A failed first page shows the error view. A failed later page steps pageIndex back so
        // the next pull-up asks for the same page again. For example, page 2 fails, pageIndex
        // returns to 1, and onLoad sends 2 again.
        if (pageIndex == 0)
            mStateViewMgr.showError();
        else if (pageIndex > 0)
            pageIndex--;
    }

    @Override
    public void empty(ClassRankContract.ClassRankPresenter presenter, String emptyMsg) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        // Same pattern as error: the empty view on the first page, and a step back on later pages.
        if (pageIndex == 0)
            mStateViewMgr.showEmpty();
        else if (pageIndex > 0)
            pageIndex--;
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_data_class_rank;
    }

    @Override
    public void initView() {
        super.initView();
        if (getActivity().getIntent() != null) {
            this.startDate = getActivity().getIntent().getStringExtra("startDate");
            this.endDate = getActivity().getIntent().getStringExtra("endDate");
            categOrPromId = getActivity().getIntent().getStringExtra("categOrProm_id");
            //是否是促销
            isProm = getActivity().getIntent().getBooleanExtra("isProm", true);
            // Dates arrive as yyyy-MM-dd. A parse failure stops at that point, so selectedDates
            // keeps only what was parsed before it: nothing if the start fails, or only the start
            // if the end fails.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                if (!TextUtils.isEmpty(startDate))
                    selectedDates.add(format.parse(startDate));
                if (!TextUtils.isEmpty(endDate))
                    selectedDates.add(format.parse(endDate));
            } catch (ParseException e) {

            }
        }
        // Switches the pull view between its empty, error and data states.
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());

        sortView = new SortHeaderHolder(getActivity());
        sortView.setOnSortTypeChooseListener(this);
        sortView.attach(getListView());

        //日期控件
        calendarView = new CalendarChooseView(getActivity(), findViewById(R.id.ll_calendar_choose));
        calendarView.setOnCalenderChooseListener(this);
        // The bar first shows the intent's range; initData may overwrite it in month mode.
        calendarView.setTimeTv(DateUtil.parse(startDate, "yyyy-MM-dd"), DateUtil.parse(endDate, "yyyy-MM-dd"));
    }

    /**
     * The dialog is built once, with selectedDates as its initial selection, and is reused on
     * later calls.
     */
    private void showMonthPicker() {
        if (monthPicker == null) {
            if (monthPickerBuilder == null) {
                monthPickerBuilder = new MonthPickerDialog.Builder(getActivity());
            }
            monthPicker = monthPickerBuilder
                    .setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                        @Override
                        public void onDataSelected(Date selectedDate) {
                            if (selectedDate != null) {
                                calendarView.setTimeTv(DateUtils2.getStringForDateYM(selectedDate));
                                // Turns the chosen month into a full-month range. The calendar is
                                // set to day 1 for startDate, then to the month's actual last day
                                // for endDate: 28 or 29 for February, 31 for March.
                                Calendar c = Calendar.getInstance();
                                c.setTime(selectedDate);
                                c.set(Calendar.DAY_OF_MONTH, 1);
                                startDate = DateUtils2.getStringForDate(c.getTime());
                                c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                                endDate = DateUtils2.getStringForDate(c.getTime());
                                reloadData();
                            }
                        }

                        @Override
                        public void onRangeDataSelected(Date startDate, Date endDate) {

                        }

                    })
                    .create(getActivity().getWindowManager(), new CalendarConfig(), null, null, MonthlyCalendarPickerView.SelectionMode.SINGLE, selectedDates);
        }
        monthPicker.show();
    }

    @Override
    public void OnCalenderChoose() {
        // The picker follows the isProm field, the mode the list was loaded in.
        if (Boolean.TRUE.equals(isProm)) {
            showDatePicker();
        } else {
            showMonthPicker();
        }
    }

    @Override
    public void OnSortTypeChoose(int type) {
        //倒序
        if (type == 1) {
            sortScope = "self";
            sortOrder = "desc";
        }
        //正序
        if (type == 2) {
            sortScope = "self";
            sortOrder = "asc";
        }
        //倒序
        if (type == 3) {
            sortScope = "comp";
            sortOrder = "desc";
        }
        //正序
        if (type == 4) {
            sortScope = "comp";
            sortOrder = "asc";
        }
        //倒序
        if (type == 5) {
            sortScope = "rate";
            sortOrder = "desc";
        }
        //正序
        if (type == 6) {
            sortScope = "rate";
            sortOrder = "asc";
        }
        reloadData();
    }

    /**
     * Only stores the value for later requests and does not trigger a reload.
     */
    public void setClassStr(String classStr) {
        this.classStr = classStr;
    }

    /**
     * Creates the presenter lazily and binds this fragment as its view. sendRequest reads
     * mPresenter directly and does nothing while it is null, so callers run presenter() first.
     */
    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new ClassRankContract.ClassRankPresenter();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            DataClassRankRequest request = new DataClassRankRequest();
            // pageIndex is sent as a decimal string, so the first page is "0".
            request.addParams(classStr, isProm, categOrPromId, startDate, endDate, rankType, sortScope, sortOrder, pageIndex + "", pageSize);
            presenter.setModel(request);
            presenter.start();
        }
    }


    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Cancels the presenter's work when the fragment is destroyed.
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

    /**
     * 初始化促销日期选择器
     */
    public void initDatePicker() {
        List<DataCalendarBean> calendarBeen = calendarController.getCalendarDataList();
        if (calendarBeen == null) {
            calendarController.setLoading(true);
            calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> been) {
                    ensurePromotionPicker(been);
                }

            });
        } else {
            ensurePromotionPicker(calendarBeen);
        }
    }

    /**
     * Follows the same cache-or-fetch path as initDatePicker but shows the picker. Data is fetched
     * again only if no cached list exists yet.
     */
    public void showDatePicker() {
        List<DataCalendarBean> calendarBeen = calendarController.getCalendarDataList();
        if (calendarBeen == null) {
            calendarController.setLoading(true);
            calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> been) {
                    showPromotionPicker(been);
                }

            });
        } else {
            showPromotionPicker(calendarBeen);
        }
    }

    private void showPromotionPicker(List<DataCalendarBean> been) {
        // The picker is shown only when ensurePromotionPicker found calendar data and a selected
        // date.
        if (ensurePromotionPicker(been)) {
            promotionPicker.show();
        }
    }

    private void reloadData() {
        // The page resets before clearing and requesting, because success appends to the list and
        // uses pageIndex 0 to mean "first page".
        pageIndex = 0;
        clear();
        presenter();
        sendRequest();
    }

    private boolean ensurePromotionPicker(List<DataCalendarBean> beens) {
        // Returns true whenever both lists are non-empty, including when the picker already
        // exists. The picker is created once, and its allowed range runs from the first entry's
        // start date to the last entry's end date.
        if (beens != null && beens.size() > 0 && selectedDates != null && selectedDates.size() > 0) {
            if (promotionPicker == null) {
                Date minDate = beens.get(0).getStartDate();
                Date maxDate = beens.get(beens.size() - 1).getEndDate();
                PromotionDialog.Builder builder = new PromotionDialog.Builder(getActivity());
                if (promotionPicker == null) {
                    promotionPicker = builder
                            .setOnDataSelectedListener(new PromotionDialog.OnDataSelectedListener() {
                                @Override
                                public void onDataSelected(Date selectedStart, String dateType, String activeText) {
                                    if (selectedStart != null) {
                                        // A single-day pick sets both ends to that day and uses
                                        // the returned dateType as the new category or promotion
                                        // id.
                                        startDate = DateUtils2.getStringForDate(selectedStart);
                                        endDate = DateUtils2.getStringForDate(selectedStart);
                                        calendarView.setTimeTv(selectedStart, null);
                                        calendarView.setActive(activeText);
                                        categOrPromId = dateType;
                                        reloadData();
                                    }
                                }

                                @Override
                                public void onRangeDataSelected(Date startDate, Date endDate, String dateType, String activeText) {
                                    if (startDate != null && endDate != null) {
                                        // The qualified this is needed because the callback
                                        // parameters shadow the date fields.
                                        DataClassPaidRankFragment.this.startDate = DateUtils2.getStringForDate(startDate);
                                        DataClassPaidRankFragment.this.endDate = DateUtils2.getStringForDate(endDate);
                                        calendarView.setTimeTv(startDate, endDate);
                                        calendarView.setActive(activeText);
                                        categOrPromId = dateType;
                                        reloadData();
                                    }
                                }

                            })
                            .create(getActivity().getWindowManager(), new CalendarConfig(), minDate, maxDate,
                                    PromotionPickerView.SelectionMode.RANGE, selectedDates,
                                    beens, null);
                }
            }
            return true;
        }
        return false;
    }
}

/*
 * Shows a paged, sortable ranking list of group data for a date range, in either promotion mode or
 * month mode, as chosen by the launching intent. initView reads the intent extras and builds the
 * sort header and the calendar chooser, and initData then sets up the picker for the chosen mode
 * and starts the first load. Every load goes through presenter() and then sendRequest, which packs
 * the shared query fields (ids, dates, scope, order, page) into a new request. The view callbacks
 * success, error and empty then append rows and set the state view and the load-more flag. Sort
 * choices and date picks change those fields and restart from page zero.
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
import cn.fenvonix.dc.ui.data.view.GroupGainRankHolder;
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

public class DataGroupGainRankFragment extends DCBaseListFragment<DataGroupRankBean.GroupData,GroupGainRankHolder>
        implements GroupRankContract.GroupRankView ,  CalendarChooseView.OnCalenderChooseListener, SortHeaderHolder.SortTypeChooseListener
{

    // 顶部选择器

    private SortHeaderHolder sortTypeView ;

    /**
     * Bar that shows the chosen period; tapping it calls OnCalenderChoose, which opens the picker
     * for the current mode.
     */
    private CalendarChooseView calendarChooseView ;

    /**
     * Month-mode picker, built once on first use and reused after that, so later taps keep the
     * same listener and initial selection.
     */
    private MonthPickerDialog monthPicker;
    private MonthPickerDialog.Builder monthPickerBuilder;

    /**
     * Switches the pull view between the empty, error and has-data states.
     */
    protected StateViewManager mStateViewMgr  ;

    // 数据request请求
    protected PresenterContract2.Presenter mPresenter = null ;

    /**
     * Boxed and null until initView reads the intent; initData unboxes it directly, so initView
     * must have set it first.
     */
    private Boolean isPromotion ;
    /**
     * 当前拉取品类的categoId
     */
    private String categoryId = "" ;
    /**
     * 当前拉取品类的startDate
     */
    private String startDate = "" ;

    /**
     * 当前拉取品类的endDate
     */
    private String endDate = "" ;

    /**
     * 当前拉取品类的rankType
     */
    private String rankType = "gain" ;

    /**
     * 当前拉取品类的scope
     */
    private String scope = "self" ;

    /**
     * 当前拉取品类的order
     */
    private String order = "desc" ;

    /**
     * 当前拉取品类的pageIndex
     */
    private int pageIndex = 0 ;

    /**
     * 当前拉取品类的pageSize
     */
    private String pageSize = "20" ;

    /**
     * Starts as the intent's "categOrProm_id" extra and is replaced by the string the promotion
     * picker returns; it is sent on every request.
     */
    private String categOrPromId = "" ;


    /**
     * Created only in promotion mode, so showDatePicker and initDatePicker depend on isPromotion
     * being true.
     */
    private CalendarPresenter promController;
    private PromotionDialog promotionPicker;
    /**
     * Dates parsed from the intent, passed to either picker as its initial selection; in month
     * mode initData trims this to one date.
     */
    private ArrayList<Date> selectedDates = new ArrayList<Date>();

    @Override
    public int getContentView(int type) {
        return GroupGainRankHolder.getContentView();
    }

    @Override
    public void updateViewAndData(int viewType, DataGroupRankBean.GroupData data,
                                  GroupGainRankHolder viewHolder) {
        if(viewHolder != null){
            // Passes the mode so the row can render promotion or month data.
            viewHolder.updateView(data,isPromotion);
        }
    }

    @Override
    public GroupGainRankHolder getViewHolder(View convertView, int viewType) {
        return new GroupGainRankHolder(getActivity(), convertView) ;
    }

    @Override
    public void onItemClick(AdapterView<?> adParent, View arg1, int arg2, long arg3) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adParent, View arg1,int arg2, long arg3) {
        return false;
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_data_group_rank ;
    }

    @Override
    public void initView() {
        super.initView();
        if(getActivity().getIntent() != null){
            //1.获取经营报告开始时间,结束时间
            startDate = getActivity().getIntent().getStringExtra("startDate");
            endDate = getActivity().getIntent().getStringExtra("endDate");
            categOrPromId = getActivity().getIntent().getStringExtra("categOrProm_id");
            // Defaults to promotion mode when the extra is absent.
            isPromotion = getActivity().getIntent().getBooleanExtra("isProm", true);
            // Start is parsed before end in one try block. If the start string fails to parse,
            // neither date is added; if only the end fails, the list holds just the start.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                if(!TextUtils.isEmpty(startDate)){
                    selectedDates.add(format.parse(startDate));
                }
                if(!TextUtils.isEmpty(endDate)){
                    selectedDates.add(format.parse(endDate));
                }
            } catch (ParseException e) {
            }
        }
        mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        sortTypeView = new SortHeaderHolder(getActivity());
        sortTypeView.setOnSortTypeChooseListener(this);
        // Attaches the sort header to the list, so its choices arrive through OnSortTypeChoose.
        sortTypeView.attach(getListView());

        calendarChooseView = new CalendarChooseView(getActivity(), findViewById(R.id.ll_calendar_choose));
        calendarChooseView.setOnCalenderChooseListener(this);
        // Labels the chooser with both intent dates before the mode-specific handling in initData
        // runs.
        calendarChooseView.setTimeTv(DateUtil.parse(startDate,"yyyy-MM-dd"),
                DateUtil.parse(endDate,"yyyy-MM-dd"));
    }

    @Override
    public void initData() {
        super.initData();
        if(isPromotion){
            promController = new CalendarPresenter(false);
            promController.setActivity((DCBaseActivity) getActivity());
            initDatePicker();
        }else {
            // Month mode keeps only the later date. With both intent dates parsed, the size is 2,
            // so index 0 (the start) is removed and the label shows the year-month of the end
            // date, which suits the single-selection month picker.
            if (selectedDates.size() > 1) {
                selectedDates.remove(0);
                calendarChooseView.setTimeTv(DateUtils2.getStringForDateYM(selectedDates.get(0)));
            }
        }
        sortTypeView.updateView(17,isPromotion,getActivity().getIntent().getStringExtra("active"));
        calendarChooseView.updateView(isPromotion,getActivity().getIntent().getStringExtra("active"));
        // First load, run after the mode setup so the request carries the intent's dates and id.
        reloadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.cancel();
        }
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshListener) {
        // Re-enables load-more, which a previous last page or error may have turned off;
        // reloadData then restarts at page zero.
        getPullView().setLoadEnabled(true);
        if (refreshListener != null) {
            refreshListener.onRefreshComplete();
        }
        reloadData();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> loadListener) {
        if (loadListener != null) {
            loadListener.onLoadComplete();
        }
        // The page number is advanced before the request. error and empty step it back, so a
        // failed page 3 returns pageIndex to 2 and the next load asks for page 3 again.
        pageIndex++;
        // presenter() must run first, because sendRequest reads getPresenter, which never creates
        // one.
        presenter();
        sendRequest();
    }

    @Override
    public void success(GroupRankContract.GroupRankPresenter presenter, DataGroupRankBean b) {
        // 获取刷新动画和加载动画
        if(getPullView() != null){
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        // A null bean or null list returns without touching the state view or the load-more flag.
        if(b == null || b.getData() == null) return;
        //判断是否有数据
        if(b.getData() == null || b.getData().size() == 0){
            //暂无数据，设置静止加载
            if(pageIndex == 0){
                //第一页就无数据显示空页面并设置不可上滑加载
                getPullView().setLoadEnabled(false);
                // An empty first page shows the empty state with load-more off.
                mStateViewMgr.showEmpty();
            }else {
                // An empty later page keeps the rows already shown and marks the end of the list.
                getPullView().onEndComplete();
                getPullView().setLoadEnabled(false);
            }
            return;
        }
        mStateViewMgr.showHasData();
        //根据分页信息设置是否可继续加载
        if(b.getPagination() != null && b.getPagination().getHas_next() != 1){
            getPullView().setLoadEnabled(false);
            if(pageIndex != 0){
                getPullView().onEndComplete();
            }
        }else{
            getPullView().setLoadEnabled(true);
        }
        // Appends to the adapter; reloadData clears it before page zero, so a reload does not
        // duplicate rows.
        addAll(b.getData());
    }

    @Override
    public void error(GroupRankContract.GroupRankPresenter presenter, String msg) {
        // 获取刷新动画和加载动画
        if(getPullView() != null){
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        // A first-page failure replaces the list with the error state; later-page failures only
        // roll the page number back.
        if(pageIndex == 0){
            //第一页出错显示错误页面并设置不可上滑加载
            getPullView().setLoadEnabled(false);
            mStateViewMgr.showError();
        }else if (pageIndex > 0){
            pageIndex--;
        }
    }

    @Override
    public void empty(GroupRankContract.GroupRankPresenter presenter, String msg) {
        // 获取刷新动画和加载动画
        if(getPullView() != null){
            getPullView().onRefreshComplete();
            getPullView().onLoadComplete();
        }
        if(pageIndex == 0){
            //第一页就无数据显示空页面并设置不可上滑加载
            getPullView().setLoadEnabled(false);
            mStateViewMgr.showEmpty();
        }else if (pageIndex > 0){
            pageIndex--;
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter,
                           boolean isLoading) {
        showLoading(isLoading, "");
        return false;
    }

    @Override
    public void OnCalenderChoose() {
        // Chooses the picker from the isPromotion field, the mode the list was loaded in.
        if(Boolean.TRUE.equals(isPromotion)){
            showDatePicker();
        }else{
            showMonthPicker();
        }
    }

    /**
     * Builds the dialog only once; selectedDates is read at build time, so later changes to it do
     * not reach an existing dialog.
     */
    private void showMonthPicker(){
        if(monthPicker == null){
            if(monthPickerBuilder == null){
                monthPickerBuilder = new MonthPickerDialog.Builder(getActivity());
            }
            monthPicker = monthPickerBuilder.setOnDataSelectedListener(
                    new MonthPickerDialog.OnDataSelectedListener() {
                        @Override
                        public void onDataSelected(Date calendar) {
                            if(calendar != null){
                                calendarChooseView.setTimeTv(DateUtils2.getStringForDateYM(calendar));
                                // Expands the picked month to its full span. For a date in
                                // February of a non-leap year, day 1 becomes startDate and
                                // getActualMaximum gives day 28 for endDate.
                                Calendar ca = Calendar.getInstance();
                                ca.setTime(calendar);
                                ca.set(Calendar.DATE, 1);
                                startDate = DateUtils2.getStringForDate(ca.getTime());
                                ca.set(Calendar.DATE, ca.getActualMaximum(Calendar.DATE));
                                endDate = DateUtils2.getStringForDate(ca.getTime());
                                reloadData();
                            }
                        }
                        // Range picks are ignored because the dialog is created in SINGLE mode.
                        @Override
                        public void onRangeDataSelected(Date startDate, Date endDate) {

                        }
                    }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null,MonthlyCalendarPickerView.SelectionMode.SINGLE, selectedDates);

        }
        monthPicker.show();
    }

    @Override
    public void OnSortTypeChoose(int choose) {
        // Maps 1 and 2 to "self", 3 and 4 to "comp", and 5 and 6 to "rate"; odd values sort
        // descending and even values ascending. Any other value keeps the previous scope and order
        // but still reloads.
        if(choose == 1){
            scope = "self" ;
            order = "desc" ;
        }
        if(choose == 2){
            scope = "self" ;
            order = "asc" ;
        }
        if(choose == 3){
            scope = "comp" ;
            order = "desc" ;
        }
        if(choose == 4){
            scope = "comp" ;
            order = "asc" ;
        }
        if(choose == 5){
            scope = "rate" ;
            order = "desc" ;
        }
        if(choose == 6){
            scope = "rate" ;
            order = "asc" ;
        }

        reloadData() ;

    }

    /**
     * 重新加载
     */
    private void reloadData() {
        // Resetting to page zero makes success, error and empty treat the reply as a first page,
        // which controls whether the empty and error states appear.
        pageIndex = 0 ;
        // 清空集合中的数据
        clear() ;
        presenter() ;
        sendRequest() ;
    }



    /**
     * Creates the presenter lazily once and registers this fragment as its view; every later load
     * reuses it.
     */
    public PresenterContract2.Presenter presenter() {

        if (mPresenter == null) {
            mPresenter = new GroupRankContract.GroupRankPresenter() ;
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    /**
     * Returns null until presenter() has run.
     */
    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * Builds a fresh request from the current fields on each call; if there is no presenter yet,
     * nothing is sent. categoryId and rankType are never reassigned in this class, so they keep
     * their initial values.
     */
    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            DataGroupRankRequest groupRankRequest = new DataGroupRankRequest();
            groupRankRequest.addParams(categoryId, categOrPromId, isPromotion, startDate,
                    endDate, rankType, scope, order, pageIndex+"", pageSize);
            presenter.setModel(groupRankRequest);
            presenter.start();
        }
    }


    /**
     * Uses the cached calendar list when present, or else fetches it and builds the picker in the
     * callback; nothing is shown here.
     */
    public void initDatePicker() {
        List<DataCalendarBean> data = promController.getCalendarDataList();
        if(data == null){
            promController.setLoading(true);
            promController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> data) {
                    ensurePromotionPicker(data);
                }
            });
        }else{
            ensurePromotionPicker(data);
        }
    }

    /**
     * Returns false, and builds nothing, when there is no calendar data or no selected date, so
     * showPromotionPicker then shows nothing. The dialog is built once from the first entry's
     * start date and the last entry's end date, with RANGE mode, selectedDates and the full list.
     */
    private boolean ensurePromotionPicker(List<DataCalendarBean> data){
        if (data == null || data.size() == 0
                || selectedDates == null || selectedDates.size() == 0) {
            return false;
        }
        if (promotionPicker == null) {
            Date startDate = data.get(0).getStartDate();
            Date endDate = data.get(data.size() - 1).getEndDate();
            promotionPicker = new PromotionDialog.Builder(getActivity())
                    .setOnDataSelectedListener(
                            new PromotionDialog.OnDataSelectedListener() {

                                @Override
                                public void onDataSelected(Date date,String startDate, String active) {
                                    if(date != null){
                                        // Inside the listener, startDate names the String
                                        // parameter, so the fields are reached through the
                                        // qualified this. A single pick sets start and end to the
                                        // same day.
                                        DataGroupGainRankFragment.this.startDate = DateUtils2.getStringForDate(date);
                                        DataGroupGainRankFragment.this.endDate = DateUtils2.getStringForDate(date);
                                        calendarChooseView.setTimeTv(date, null);
                                        calendarChooseView.setActive(active);
                                        // Stores the picker's string argument, not the date, as
                                        // the id sent with the request.
                                        categOrPromId = startDate;
                                        reloadData();
                                    }
                                }

                                @Override
                                public void onRangeDataSelected(Date startDate,
                                                                Date endDate,String startDateResult, String active) {
                                    if (startDate != null && endDate != null) {
                                        DataGroupGainRankFragment.this.startDate = DateUtils2.getStringForDate(startDate);
                                        DataGroupGainRankFragment.this.endDate = DateUtils2.getStringForDate(endDate);
                                        calendarChooseView.setTimeTv(startDate, endDate);
                                        calendarChooseView.setActive(active);
                                        // A range pick stores its start and end days and the
                                        // picker's id string before reloading.
                                        categOrPromId = startDateResult;
                                        reloadData();
                                    }
                                }
                            }).create(
                            getActivity().getWindowManager(), new CalendarConfig(),
                            startDate, endDate, PromotionPickerView.SelectionMode.RANGE,
                            selectedDates, data, null);
        }
        return true;
    }

    /**
     * Writes the strings into the activity intent under the keys initView reads, so a later
     * initView picks them up; the current fields and list are not changed.
     */
    public void setDateIntent(String startDa , String endDa){
        Intent i = getActivity().getIntent();
        if(i != null){
            i.putExtra("startDate", startDa);
            i.putExtra("endDate", endDa);
        }
    }

    /**
     * Needs promController, so it is only valid in promotion mode, and OnCalenderChoose only calls
     * it in that mode.
     */
    public void showDatePicker() {
        List<DataCalendarBean> data = promController.getCalendarDataList();
        if(data == null){
            promController.setLoading(true);
            promController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> data) {
                    showPromotionPicker(data);
                }
            });
        }else{
            showPromotionPicker(data);
        }
    }

    private void showPromotionPicker(List<DataCalendarBean> data){
        // Shows the dialog only when ensurePromotionPicker could build it.
        if(ensurePromotionPicker(data)){
            promotionPicker.show();
        }
    }

}

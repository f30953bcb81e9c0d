/*
 * Searches group data by keyword within a date window that comes from the launching intent and can
 * be changed with a month picker or a promotion picker. start packs the window, id, isProm and
 * active into the intent; initView reads them back, seeds selectedDates and wires the search bar
 * and calendar bar; initData decides which picker to prepare. Each search, refresh or picker
 * choice updates keyword, startDate, endDate or categoryOrPromId and then calls reloadData, which
 * clears the list, creates the GroupSearchPresenter on first use and sends a
 * DataGroupSearchRequest built from those fields. The presenter answers through loading, empty,
 * error and success, which switch the StateViewManager between the list and the empty view. Most
 * methods first ask PatchProxy whether a patch handles the call and return early when isSupported
 * is true.
 */
package cn.fenvonix.dc.ui.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataCalendarBean;
import cn.fenvonix.dc.bean.data.DataGroupSearchBean;
import cn.fenvonix.dc.bean.data.DataGroupSearchBean.GroupData;
import cn.fenvonix.dc.bridge.app.DCBaseListActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.GroupSearchContract.GroupSearchPresenter;
import cn.fenvonix.dc.controller.coupon.GroupSearchContract.GroupSearchView;
import cn.fenvonix.dc.controller.sale.calendar.CalendarPresenter;
import cn.fenvonix.dc.request.data.DataGroupSearchRequest;
import cn.fenvonix.dc.ui.data.view.CalendarChooseView;
import cn.fenvonix.dc.ui.data.view.GroupSearchItemHolder;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeSearchHolder;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeSearchHolder.OnCancelListener;
import cn.fenvonix.dc.ui.shoppe.holder.ShoppeSearchHolder.OnSearchListener;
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
 * 介绍:搜索页面,按月份或促销档期筛选
 */
public class DataGroupSearchActivity extends
        DCBaseListActivity<GroupData, GroupSearchItemHolder> implements OnSearchListener, OnCancelListener, GroupSearchView ,CalendarChooseView.OnCalenderChooseListener {
	/**
	 * Passed into every PatchProxy.proxy call below so that a loaded Robust patch can take over
	 * the method.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily by presenter(), so it stays null until the first reloadData; getPresenter and
     * sendRequest see null before that.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Last text submitted in the search bar; it starts empty and is sent with every request.
     */
    private String keyword = "";
    /**
     * Query window sent with each request; set from the intent in initView and overwritten by
     * every month or promotion selection.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * These five filters are never reassigned in this class, so every request carries their
     * initial values.
     */
    private String shopId = "";
    private String brandId = "";
    private String sortType = "";
    private String sortOrder = "";
    private String groupType = "";
    protected StateViewManager mStateViewMgr;

    private ShoppeSearchHolder searchView;
    /**
     * Bar that shows the chosen day, range or month; it stays hidden until the first search, and
     * tapping it reaches OnCalenderChoose.
     */
    private CalendarChooseView calendarView ;
    /**
     * Created only when isProm is true; it fetches and caches the calendar list that the promotion
     * picker is built from.
     */
    private CalendarPresenter calendarController;
    /**
     * Both dialogs are built on first use and then reused, so later opens keep the bounds and list
     * they were created with.
     */
    private MonthPickerDialog monthPicker;
    private PromotionDialog promotionPicker;
    private MonthPickerDialog.Builder monthPickerBuilder;
    /**
     * Initial selection handed to both pickers: the parsed start and end from the intent, cut down
     * to the end date alone in month mode.
     */
    private ArrayList<Date> selectedDates = new ArrayList<>();
    /**
     * Id sent with each request; it starts from the intent and is replaced by the category id that
     * a promotion pick reports.
     */
    private String categoryOrPromId ;
    /**
     * Chooses promotion mode (CalendarPresenter and range picker) or month mode, and is passed to
     * every row holder.
     */
    private Boolean isProm = true;
    private String active ;
    
    /**
     * isProm is boxed as a Byte only for the PatchProxy argument array; the intent stores it as a
     * boolean extra under the key that initView reads.
     */
    public static void start(Context context, String startDate, String endDate, String categOrProm_id, boolean isProm,String active) {
    	if (PatchProxy.proxy(new Object[]{context,startDate,endDate,categOrProm_id,new Byte(isProm ? (byte) 1 : (byte) 0),active}, null, changeQuickRedirect, true, 1902, new Class[]{Context.class,String.class,String.class,String.class,Boolean.TYPE,String.class}, Void.TYPE).isSupported) {
    		return;
    	}
        Intent intent = new Intent(context, DataGroupSearchActivity.class);
        intent.putExtra("startDate",startDate);
        intent.putExtra("endDate",endDate);
        intent.putExtra("categOrProm_id",categOrProm_id);
        intent.putExtra("isProm",isProm);
        intent.putExtra("active",active);
        context.startActivity(intent);
    }
    
    @Override
	public void initView() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1903, new Class[0], Void.TYPE).isSupported) {
    		return;
    	}
		super.initView();

		// Reads back the extras written by start; isProm defaults to true when the extra is
		// absent.
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		isProm = getIntent().getBooleanExtra("isProm", true);
		categoryOrPromId = getIntent().getStringExtra("categOrProm_id");
		active = getIntent().getStringExtra("active");
		// Intent dates are parsed as yyyy-MM-dd. A ParseException stops any further dates being
		// added and is ignored, so selectedDates ends with zero, one or two entries in
		// start-then-end order.
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
		try{
			if(!TextUtils.isEmpty(startDate)){
				selectedDates.add(simpleFormat.parse(startDate));
			}
			if(!TextUtils.isEmpty(endDate)){
				selectedDates.add(simpleFormat.parse(endDate));
			}
		}catch (ParseException e){
		}

		mStateViewMgr = new StateViewManager(this,
				findViewById(R.id.order_manage),
				findViewById(R.id.dc_view_empty),
				findViewById(R.id.dc_view_error));
		searchView = new ShoppeSearchHolder(this, findViewById(R.id.dc_item_search_rl));
		searchView.setOnSearchListener(this);
		searchView.setOnCancelListener(this);
		searchView.setHint(R.string.dc_data_search_group_hint);
		 // The calendar bar starts hidden, and OnSearch reveals it.
		 calendarView = new CalendarChooseView(this,findViewById(R.id.ll_calendar_choose));
		calendarView.setOnCalenderChooseListener(this);
		calendarView.setVisibility(false);
		// Equal start and end mean a single day, so the bar gets a null end; otherwise it shows
		// the whole range.
		if(startDate.equals(endDate)){

			calendarView.setTimeTv(DateUtil.parse(startDate, "yyyy-MM-dd"),null);
		}else {
			calendarView.setTimeTv(DateUtil.parse(startDate, "yyyy-MM-dd"),DateUtil.parse(endDate, "yyyy-MM-dd"));

		}

	}

    @Override
    public void OnSearch(String key) {
    	if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1911, new Class[]{String.class}, Void.TYPE).isSupported) {
    		return;
    	}
        keyword = key;
        reloadData();
        calendarView.setVisibility(true);
    }

    @Override
    public void OnSearchClick() {

    }

    @Override
    public void OnCancel() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1918, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        finish();
    }

	@Override
	public void onRefresh(OnRefreshListener<ListView> refresh) {
		if (PatchProxy.proxy(new Object[]{refresh}, this, changeQuickRedirect, false, 1919, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
			return;
		}
		if (refresh != null) {
			refresh.onRefreshComplete();
		}
		reloadData();
	}

	@Override
	public void onLoad(OnLoadListener<ListView> pullView) {
		if (PatchProxy.proxy(new Object[]{pullView}, this, changeQuickRedirect, false, 1921, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
			return;
		}
		if (pullView != null) {
			pullView.onLoadComplete();
		}
	}

    @Override
    public void initData() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1904, new Class[0], Void.TYPE).isSupported) {
    		return;
    	}
        super.initData();
        // Only pull-to-refresh is offered, because a search yields at most one row (see success).
        getPullView().setLoadEnabled(false);
        getPullView().setRefreshEnable(true);
        // Promotion mode sets up the CalendarPresenter and builds the promotion picker ahead of
        // time, fetching the calendar list first if none is cached.
        if(isProm){
            calendarController = new CalendarPresenter(false);
            calendarController.setActivity(this);
            initDatePicker();
        } else if (selectedDates.size() >1){
            selectedDates.remove(0);
            calendarView.setTime(DateUtils2.getStringForDateYM(selectedDates.get(0)));
        }
        // Reads the active extra straight from the intent rather than from the field; both come
        // from the same intent.
        calendarView.updateView(isProm,getIntent().getStringExtra("active"));
    }

    @Override
    public void onDestroy() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1905, new Class[0], Void.TYPE).isSupported) {
    		return;
    	}
        super.onDestroy();

        // Cancels whatever the presenter is running, but only if a search created one.
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    /**
     * Creates the presenter lazily and binds this activity as its view. reloadData calls this
     * before sendRequest, because sendRequest uses getPresenter, which never creates one.
     */
    public PresenterContract2.Presenter presenter() {
    	PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1906, new Class[0], PresenterContract2.Presenter.class);
    	if (result.isSupported) {
    		return (PresenterContract2.Presenter) result.result;
    	}
        if (mPresenter == null) {
            mPresenter = new GroupSearchPresenter();
            mPresenter.setView(this);
		}
		return mPresenter;
	}

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

	@Override
	public int getContent() {
		return R.layout.dc_activity_data_group_search;
	}

	@Override
	public int getContentView(int type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1908, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		return GroupSearchItemHolder.getContentView();
	}

	@Override
	public GroupSearchItemHolder getViewHolder(View convertView, int type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView,new Integer(type)}, this, changeQuickRedirect, false, 1909, new Class[]{View.class,Integer.TYPE}, GroupSearchItemHolder.class);
		if (result.isSupported) {
			return (GroupSearchItemHolder) result.result;
		}
		return new GroupSearchItemHolder(this, convertView);
	}

	@Override
	public void updateViewAndData(int position, GroupData itemData, GroupSearchItemHolder holder) {
		if (PatchProxy.proxy(new Object[]{new Integer(position),itemData,holder}, this, changeQuickRedirect, false, 1910, new Class[]{Integer.TYPE,GroupData.class,GroupSearchItemHolder.class}, Void.TYPE).isSupported) {
			return;
		}
		// isProm is passed so that the holder renders the row for the current mode.
		if (holder != null) {
			holder.updateView(itemData,isProm);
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
	public boolean loading(PresenterContract.Presenter p, boolean loading) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{p,new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1922, new Class[]{PresenterContract.Presenter.class,Boolean.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		showLoading(loading, "");
		return false;
	}

	@Override
	public void empty(GroupSearchPresenter p, String message) {
		if (PatchProxy.proxy(new Object[]{p,message}, this, changeQuickRedirect, false, 1924, new Class[]{GroupSearchPresenter.class,String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The message is not displayed; only the empty view is shown.
		if (mStateViewMgr != null) {
			mStateViewMgr.showEmpty();
		}
	}

	@Override
	public void error(GroupSearchPresenter p, String message) {
		if (PatchProxy.proxy(new Object[]{p,message}, this, changeQuickRedirect, false, 1923, new Class[]{GroupSearchPresenter.class,String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Stops both pull indicators so neither keeps spinning after a failure, then shows the
		// empty view; the message is not displayed.
		if (getPullView() != null) {
			getPullView().onRefreshComplete();
			getPullView().onLoadComplete();
		}
		if (mStateViewMgr != null) {
			mStateViewMgr.showEmpty();
		}
	}

	@Override
	public void success(GroupSearchPresenter p,DataGroupSearchBean bean) {
		if (PatchProxy.proxy(new Object[]{p,bean}, this, changeQuickRedirect, false, 1925, new Class[]{GroupSearchPresenter.class,DataGroupSearchBean.class}, Void.TYPE).isSupported) {
			return;
		}
		// The response carries one GroupData rather than a list, so it is wrapped in a one-element
		// list for addAll. A missing bean, missing data or empty shopped_id counts as no result.
		// reloadData cleared the list beforehand, so each search shows at most this one row.
		if(bean !=null && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getShopped_id())){
			List<GroupData> datas = new ArrayList<>();
			datas.add(bean.getData());
			addAll(datas);
			if (mStateViewMgr != null) {
				mStateViewMgr.showHasData();
			}
		}else {
			if (mStateViewMgr != null) {
				mStateViewMgr.showEmpty();
			}
		}
	}

	/**
	 * Builds a fresh request from the current field values every time and hands it to the
	 * presenter; it does nothing while no presenter exists.
	 */
	public void sendRequest() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1907, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        PresenterContract2.Presenter p = getPresenter();
        if (p != null) {
			DataGroupSearchRequest request = new DataGroupSearchRequest();
			request.addParams(keyword,this.categoryOrPromId,this.isProm,startDate,endDate,shopId,brandId,sortType,sortOrder,groupType);
            p.setModel(request);
			p.start();
		}

	}

	private void reloadData(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1920, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Old rows are cleared first, so an empty or failed search does not leave the previous
		// result on screen.
		clear();
		presenter();
		sendRequest();
	}

	private void showMonthPicker(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1913, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The month dialog is built once in SINGLE mode with selectedDates as its initial
		// selection; the builder is kept and reused.
		if(monthPicker == null){
			if(monthPickerBuilder == null){
				monthPickerBuilder =  new MonthPickerDialog.Builder(this);
			}
			monthPicker = monthPickerBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
				@Override
				public void onDataSelected(final Date date) {
					if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 1926, new Class[]{Date.class}, Void.TYPE).isSupported) {
						return;
					}
					if (date == null) {
						return;
					}
					calendarView.setTime(DateUtils2.getStringForDateYM(date));
					// A picked month becomes a whole-month window from day 1 to getActualMaximum,
					// for example to day 28 in a 28-day month or day 31 in a 31-day month.
					Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					cal.set(Calendar.DAY_OF_MONTH, 1);
					startDate = DateUtils2.getStringForDate(cal.getTime());
					cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
					endDate = DateUtils2.getStringForDate(cal.getTime());
					reloadData();
				}

				@Override
				public void onRangeDataSelected(Date date, Date date1) {

				}
			}).create(getWindowManager(), new CalendarConfig(), null, null, MonthlyCalendarPickerView.SelectionMode.SINGLE, selectedDates);
		}
		monthPicker.show();
	}

    /**
     * Relies on calendarController, which initData creates only when isProm is true. When no
     * calendar list is cached, it fetches one asynchronously and the callback shows the picker
     * once the list arrives.
     */
    public void showDatePicker(){
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1914, new Class[0], Void.TYPE).isSupported) {
    		return;
    	}
        List<DataCalendarBean> datas = calendarController.getCalendarDataList();
        if(datas == null){
            calendarController.setLoading(true);
            calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                @Override
                public void onPromCalendar(List<DataCalendarBean> list) {
                	if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1927, new Class[]{List.class}, Void.TYPE).isSupported) {
                		return;
                	}
                    showPromotionPicker(list);
                }
            });
        }else{
            showPromotionPicker(datas);
        }
    }

    private void showPromotionPicker(List<DataCalendarBean> dates){
    	if (PatchProxy.proxy(new Object[]{dates}, this, changeQuickRedirect, false, 1916, new Class[]{List.class}, Void.TYPE).isSupported) {
    		return;
    	}
        // The dialog is shown only when initPromotionPicker reports that it exists.
        if(initPromotionPicker(dates)){
            promotionPicker.show();
        }
    }

	/**
	 * Returns false and builds nothing when the calendar list or selectedDates is null or empty.
	 * Otherwise it builds the dialog only on the first call; later calls return true and ignore
	 * the list they are given.
	 */
	private boolean initPromotionPicker(List<DataCalendarBean> dates){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{dates}, this, changeQuickRedirect, false, 1917, new Class[]{List.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		if(dates!=null && dates.size() > 0 && selectedDates != null && selectedDates.size() > 0){

			if(promotionPicker==null){
				// The bounds are the first entry's start and the last entry's end, so the order of
				// the list sets the selectable span.
				Date minDate = dates.get(0).getStartDate();
				Date maxDate = dates.get(dates.size() - 1).getEndDate();

				promotionPicker = new PromotionDialog.Builder(this).setOnDataSelectedListener(new PromotionDialog.OnDataSelectedListener() {
					@Override
					public void onDataSelected(Date date, String categoryId, String active) {
						if (PatchProxy.proxy(new Object[]{date, categoryId, active}, this, changeQuickRedirect, false, 1930, new Class[]{Date.class, String.class, String.class}, Void.TYPE).isSupported) {
							return;
						}
						// A single-day pick sets start and end to the same day, and the bar shows
						// that day with no end.
						if (date == null) return;
						startDate = DateUtils2.getStringForDate(date);
						endDate = DateUtils2.getStringForDate(date);
						categoryOrPromId = categoryId;

						calendarView.setTimeTv(date, null);
						calendarView.setActive(active);
						reloadData();
					}

					@Override
					public void onRangeDataSelected(Date startDate, Date endDate,String categoryId, String active) {
						if (PatchProxy.proxy(new Object[]{startDate,endDate,categoryId,active}, this, changeQuickRedirect, false, 1929, new Class[]{Date.class, Date.class, String.class,String.class}, Void.TYPE).isSupported) {
							return;
						}
						if (startDate == null || endDate == null) return;
						// These parameters shadow the activity's startDate and endDate fields, so
						// the qualified this is needed to assign the query window.
						DataGroupSearchActivity.this.startDate = DateUtils2.getStringForDate(startDate);
						DataGroupSearchActivity.this.endDate = DateUtils2.getStringForDate(endDate);
						DataGroupSearchActivity.this.categoryOrPromId = categoryId;

						calendarView.setTimeTv(startDate, endDate);
						calendarView.setActive(active);
						reloadData();
					}
				}).create(getWindowManager(), new CalendarConfig(), minDate, maxDate, PromotionPickerView.SelectionMode.RANGE, selectedDates, dates, null);
			}
			return true;
		}
		return false;
	}


	/**
	 * Prepares the promotion picker without showing it, using the same cached-or-fetch pattern as
	 * showDatePicker; here the callback only builds the dialog.
	 */
	public void initDatePicker(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1915, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		List<DataCalendarBean> datas = calendarController.getCalendarDataList();
		if(datas == null) {
			calendarController.setLoading(true);
			calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
				@Override
				public void onPromCalendar(List<DataCalendarBean> list) {
					if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1928, new Class[]{List.class}, Void.TYPE).isSupported) {
						return;
					}
					initPromotionPicker(list);
				}
			});
			return;
		}
		initPromotionPicker(datas);
	}



	@Override
	public void OnCalenderChoose() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1912, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Chooses by the isProm extra read with a default of false, while the field defaults to
		// true; start always sets the extra, so the two agree for launches through start.
		if (getIntent() != null && getIntent().getBooleanExtra("isProm", false)) {
			showDatePicker();
		} else {
			showMonthPicker();
		}

	}
}

/*
 * Shows a sales ranking list for one day, month, quarter or year, with a header that holds the
 * chosen period and the current store. The period kind comes from the fragment arguments ("4" day,
 * "3" month, "2" quarter, "1" year, matching the formatters and pickers used for each). The
 * starting period comes from the activity intent. initData turns these into a request string and
 * header text. refreshData then clears the list, makes sure the SaleRankPresenter fetcher exists
 * and starts a SaleRankRequest. Results come back through success, which appends rows and updates
 * the header. Tapping the header opens the picker for the current kind, and each pick rewrites
 * startDate and reloads.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataSaleRankBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.SaleRankPresenter;
import cn.fenvonix.dc.request.data.SaleRankRequest;
import cn.fenvonix.dc.ui.data.view.SaleRankHeaderHolder;
import cn.fenvonix.dc.ui.data.view.SaleRankItemHolder;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.timechoice.CalendarPickerView;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.month.MonthPickerDialog;
import cn.fenvonix.timechoice.month.MonthlyCalendarPickerView;
import cn.fenvonix.timechoice.quarter.QuarterCalendarPickerView;
import cn.fenvonix.timechoice.quarter.QuarterRangeDialog;
import cn.fenvonix.timechoice.year.YearCalendarPickerView;
import cn.fenvonix.timechoice.year.YearPickerDialog;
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

public class DataSaleRankFragment extends DCBaseListFragment<DataSaleRankBean.SaleData,SaleRankItemHolder> implements SaleRankPresenter.RankView,
        SaleRankHeaderHolder.SaleRankCalendarListener {
    /**
     * Robust hook field: each guarded method first asks PatchProxy whether a runtime patch handles
     * the call. If it does, the method returns at once, with the patch's result where the method
     * has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key under which setDateType stores the period code in the arguments bundle and getDateType
     * reads it back.
     */
    private static final String DATE_TYPE_KEY = "key";
    /**
     * Request-format string of the selected period; sendRequest sends it as both the start and the
     * end of the ranking request.
     */
    private String startDate;
    private String endDate;
    /**
     * Period code: "4" day, "3" month, "2" quarter, "1" year. getDateType refreshes it from the
     * arguments, and onCalendarChoose reads it directly.
     */
    private String dateType;
    /**
     * Value of the intent extra "datatype", passed unchanged as the last request parameter.
     */
    private String dataType;
    /**
     * Header attached to the list. It shows the period text, reports taps through onCalendarChoose
     * and shows the current store after a successful load.
     */
    private SaleRankHeaderHolder timeHeaderView;
    /**
     * Created lazily by presenter() and kept for the fragment's life; cancelled in onDestroy.
     */
    protected PresenterContract2.Presenter mPresenter = null;

    /**
     * Each picker dialog and its builder are created on first use and then reused, so later taps
     * show the same dialog instance.
     */
    private QuarterRangeDialog quarterPicker;
    private QuarterRangeDialog.QuarterRangeDialogBuilder quarterPickerBuilder;
    private MonthPickerDialog.Builder monthPickerBuilder;
    private MonthPickerDialog monthPicker;
    private YearPickerDialog yearPicker;
    private YearPickerDialog.YearPickerBuilder yearPickerBuilder;
    private CalendarDialog.Builder dayPickerBuilder;
    private CalendarDialog dayPicker;


    @Override
    public int getContent() {
        return R.layout.dc_fragment_data_sale_rank;
    }

    @Override
    public void initView() {
        // The header must exist before initData runs, because initData writes the period text into
        // it. Load-more is switched off here, and onLoad only closes its indicator.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        timeHeaderView = new SaleRankHeaderHolder(getActivity());
        timeHeaderView.setOnCalendarChooseListener(this);
        timeHeaderView.attach(getListView());
        getPullView().setLoadEnabled(false);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // The intent supplies three strings: the data type, a date in yyyy-MM-dd form, and the
        // period code that date was chosen for.
        dataType = getActivity().getIntent().getStringExtra("datatype");
        Calendar calendar = Calendar.getInstance();
        String dateTime = getActivity().getIntent().getStringExtra("date");
        String intentDateType = getActivity().getIntent().getStringExtra("datetype");
        Date dateDefualt;
        // A missing, empty or unparseable date falls back to the current time, so dateDefualt
        // always holds a Date before the branches below.
        if (!TextUtils.isEmpty(dateTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                dateDefualt = sdf.parse(dateTime);
            } catch (ParseException e) {
                dateDefualt = calendar.getTime();
            }
        } else {
            dateDefualt = calendar.getTime();
        }

        // getDateType may overwrite the field from the arguments, defaulting to "4" when the
        // bundle lacks the key.
        dateType = getDateType();

        // The intent date is used only when the intent's period code equals this fragment's. For
        // example, dateType "3" with intent datetype "4" misses all four branches, and the else
        // block shows the current month instead.
        if (dateType.equals("4") && intentDateType.equals("4")) {
            startDate = DateUtils2.getStringForDate(dateDefualt);
            timeHeaderView.setTimeTv(DateUtils2.getStringForDateYMD(dateDefualt), null);
        } else if (dateType.equals("3") && intentDateType.equals("3")) {
            startDate = DateUtils2.getStringForDateYMRequest(dateDefualt);
            timeHeaderView.setTimeTv(DateUtils2.getStringForDateYM(dateDefualt), null);
        } else if (dateType.equals("2") && intentDateType.equals("2")) {
            startDate = DateUtils2.getStringForDateYQRequest(dateDefualt);
            timeHeaderView.setTimeTv(DateUtils2.getStringForDateYQ(dateDefualt), null);
        } else if (dateType.equals("1") && intentDateType.equals("1")) {
            startDate = DateUtils2.getStringForDateYRequest(dateDefualt);
            timeHeaderView.setTimeTv(DateUtils2.getStringForDateY(dateDefualt), null);
        } else {
            // the passed date belongs to another date type: use today instead
            if (dateType.equals("4")) {
                startDate = DateUtils2.getStringForDate(calendar.getTime());
                timeHeaderView.setTimeTv(DateUtils2.getStringForDateYMD(calendar.getTime()), null);
            } else if (dateType.equals("3")) {
                startDate = DateUtils2.getStringForDateYMRequest(calendar.getTime());
                timeHeaderView.setTimeTv(DateUtils2.getStringForDateYM(calendar.getTime()), null);
            } else if (dateType.equals("2")) {
                startDate = DateUtils2.getStringForDateYQRequest(calendar.getTime());
                timeHeaderView.setTimeTv(DateUtils2.getStringForDateYQ(calendar.getTime()), null);
            } else if (dateType.equals("1")) {
                startDate = DateUtils2.getStringForDateYRequest(calendar.getTime());
                timeHeaderView.setTimeTv(DateUtils2.getStringForDateY(calendar.getTime()), null);
            }
        }
        // 刷新数据
        refreshData();
    }

    @Override
    public int getContentView(int position) {
        // Every row uses the same item layout, whatever its position.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2364, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return SaleRankItemHolder.getContentView();
    }

    @Override
    public SaleRankItemHolder getViewHolder(View v, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(position)}, this, changeQuickRedirect, false, 2365, new Class[]{View.class, int.class}, SaleRankItemHolder.class);
        if (result.isSupported) {
            return (SaleRankItemHolder) result.result;
        }
        // A new holder for each inflated row view; updateViewAndData later binds a row's data to
        // it.
        return new SaleRankItemHolder(getActivity(), v);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Stops the fetcher that presenter() created. The null check covers a fragment destroyed
        // before any refresh ran.
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean pullToRefresh) {
        return false;
    }

    @Override
    public void success(SaleRankPresenter.RankFetcher presenter, DataSaleRankBean bean) {
        if (PatchProxy.proxy(new Object[]{presenter, bean}, this, changeQuickRedirect, false, 2370, new Class[]{SaleRankPresenter.RankFetcher.class, DataSaleRankBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean or data list adds nothing and leaves the header's store unchanged, so the
        // list stays as refreshData cleared it.
        if (bean == null || bean.getData() == null) {
            return;
        }
        // Rows are appended here. Only the clear() in refreshData removes earlier rows, which is
        // why each reload starts from an empty list.
        addAll(bean.getData());

        // The header shows the current store returned with this ranking.
        timeHeaderView.updateView(bean.getCur_store());
    }

    @Override
    public void empty(SaleRankPresenter.RankFetcher presenter, String error) {

    }

    @Override
    public void error(SaleRankPresenter.RankFetcher presenter, String error) {

    }

    @Override
    public void updateViewAndData(int position, DataSaleRankBean.SaleData data, SaleRankItemHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), data, holder}, this, changeQuickRedirect, false, 2366, new Class[]{int.class, DataSaleRankBean.SaleData.class, SaleRankItemHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes both the row data and its list position to the holder.
        if (holder != null) {
            holder.updateView(data,position);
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
    public void onRefresh(OnRefreshListener<ListView> base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 2367, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pull indicator is closed at once, before the reload starts, so it does not wait for
        // the response.
        if (base != null) {
            base.onRefreshComplete();
        }
        refreshData();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 2369, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Load-more was disabled in initView; this only closes its indicator if it was triggered.
        if (base != null) {
            base.onLoadComplete();
        }
    }

    /**
     * The order matters: the list is cleared, then presenter() ensures the fetcher exists, then
     * the request is sent. sendRequest reads getPresenter(), which stays null until presenter()
     * has run.
     */
    private void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clear();
        presenter();
        sendRequest();
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2362, new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }
        // The fetcher is created once with this fragment as its view; later calls return the same
        // instance.
        if (mPresenter == null) {
            mPresenter = new SaleRankPresenter.RankFetcher();
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before presenter() has run the presenter is null and nothing is sent.
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            SaleRankRequest saleRankRequest = new SaleRankRequest();
            // The single selected period string is passed as both the start and the end. The
            // period code is read fresh through getDateType.
            saleRankRequest.addParams(startDate, startDate, getDateType(), dataType);
            presenter.setModel(saleRankRequest);
            presenter.start();
        }
    }

    /**
     * Stores the code in the field and in a new arguments bundle, which replaces any existing
     * arguments. getDateType then returns this code, including after the fragment is recreated
     * from its arguments.
     */
    public void setDateType(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2371, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dateType = type;
        Bundle args = new Bundle();
        args.putString(DATE_TYPE_KEY, type);
        this.setArguments(args);
    }

    public String getDateType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2372, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // When arguments are present, the field is overwritten on every call, defaulting to "4" if
        // the key is absent. Without arguments, the field is returned as it stands and may be
        // null.
        Bundle args = getArguments();
        if (args != null) {
            dateType = args.getString(DATE_TYPE_KEY, "4");
        }
        return dateType;

    }

    @Override
    public void onCalendarChoose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the picker that matches the current code; a code outside "1" to "4" opens nothing.
        // The field has already been synced from the arguments by initData.
        if ("4".equals(dateType)) {
            showDayDialog();

        } else if ("3".equals(dateType)) {
            showMonthPicker();

        } else if ("2".equals(dateType)) {
            showQuarterPicker();

        } else if ("1".equals(dateType)) {
            showYearPicker();

        }
    }

    public void showDayDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built once in single-selection mode with an empty preselected list, then reused on later
        // taps.
        if (dayPicker == null) {
            if (dayPickerBuilder == null) {
                dayPickerBuilder = new CalendarDialog.Builder(getActivity());
            }
            dayPicker = dayPickerBuilder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 2377, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null pick is ignored. Otherwise the header gets the display form,
                    // startDate gets the request form, and the list reloads.
                    if (null == date) {
                        return;
                    }
                    timeHeaderView.setTimeTv(DateUtils2.getStringForDateYMD(date), null);
                    startDate = DateUtils2.getStringForDate(date);
                    endDate = DateUtils2.getStringForDate(date);
                    refreshData();
                }


                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {

                }
            }).create(
                    getActivity().getWindowManager(),
                    new CalendarConfig(),
                    null,
                    null,
                    CalendarPickerView.SelectionMode.SINGLE,
                    new ArrayList<Date>(),
                    null);
        }
        dayPicker.show();
    }

    private void showMonthPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (monthPicker == null) {
            if (monthPickerBuilder == null) {
                monthPickerBuilder = new MonthPickerDialog.Builder(getActivity());
            }
            monthPicker = monthPickerBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 2378, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null == date) {
                        return;
                    }
                    // Same flow as the day picker, using the month request and display formatters.
                    startDate = DateUtils2.getStringForDateYMRequest(date);
                    endDate = DateUtils2.getStringForDateYMRequest(date);
                    timeHeaderView.setTimeTv(DateUtils2.getStringForDateYM(date), null);
                    refreshData();
                }


                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {

                }
            }).create(
                    getActivity().getWindowManager(),
                    new CalendarConfig(),
                    null,
                    null,
                    MonthlyCalendarPickerView.SelectionMode.SINGLE,
                    null);
        }
        monthPicker.show();
    }

    private void showQuarterPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (quarterPicker == null) {
            if (quarterPickerBuilder == null) {
                quarterPickerBuilder = new QuarterRangeDialog.QuarterRangeDialogBuilder(getActivity());
            }
            quarterPicker = quarterPickerBuilder.setOnDataSelectedListener(new QuarterRangeDialog.OnRangeSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 2379, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null == date) {
                        return;
                    }
                    // Same flow as the day picker, using the quarter request and display
                    // formatters.
                    startDate = DateUtils2.getStringForDateYQRequest(date);
                    endDate = DateUtils2.getStringForDateYQRequest(date);
                    timeHeaderView.setTimeTv(DateUtils2.getStringForDateYQ(date), null);
                    refreshData();
                }


                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {

                }
            }).create(
                    getActivity().getWindowManager(),
                    new CalendarConfig(),
                    null,
                    null,
                    QuarterCalendarPickerView.SelectionMode.SINGLE,
                    null);
        }
        quarterPicker.show();
    }

    private void showYearPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (yearPicker == null) {
            if (yearPickerBuilder == null) {
                yearPickerBuilder = new YearPickerDialog.YearPickerBuilder(getActivity());
            }
            yearPicker = yearPickerBuilder.setOnDataSelectedListener(new YearPickerDialog.DateSelectionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 2380, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null == date) {
                        return;
                    }
                    // Same flow as the day picker, using the year request and display formatters.
                    startDate = DateUtils2.getStringForDateYRequest(date);
                    endDate = DateUtils2.getStringForDateYRequest(date);
                    timeHeaderView.setTimeTv(DateUtils2.getStringForDateY(date), null);
                    refreshData();
                }


                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {

                }
            }).create(
                    getActivity().getWindowManager(),
                    new CalendarConfig(),
                    null,
                    null,
                    YearCalendarPickerView.SelectionMode.SINGLE,
                    null);
        }
        yearPicker.show();
    }
}

/*
 * Shows promotion sales data in two swipeable pages, one for paid data and one for gained data,
 * each backed by its own DataSalePromotionFragment. The date range and promotion name come in
 * through the launch intent from start and are shown above the pager. A calendar picker, built
 * from the promotion calendar list that CalendarPresenter supplies, lets the user pick a single
 * day or a range. Either choice updates the header texts and sends a new request to both
 * fragments. The tab clicks and the ViewPager page-change listener both keep currentTab and the
 * two tab indicators in step.
 */
package cn.fenvonix.dc.ui.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataCalendarBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.controller.sale.calendar.CalendarPresenter;
import cn.fenvonix.dc.ui.data.fragment.DataSalePromotionFragment;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.promotion.PromotionDialog;
import cn.fenvonix.timechoice.promotion.PromotionPickerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 营销
 */
public class DataSalePromotionActivity extends DCBaseActivity implements View.OnClickListener {
    /**
     * Extra keys for the range bounds; initData parses them with the pattern yyyy-MM-dd, so
     * callers should pass dates in that form.
     */
    public static final String INTENT_START_DATE = "intent_start_date";
    public static final String INTENT_END_DATE = "intent_end_date";

    /**
     * Extra keys for the promotion; initData reads back only the name, which it shows in
     * activeText.
     */
    public static final String INTENT_PROM_ID = "intent_prom_id";
    public static final String INTENT_PROM_NAME = "intent_prom_name";

    /**
     * Passed to setDateType so the two fragment instances differ: page 0 gets TAG_PAID and page 1
     * gets TAG_GAIN.
     */
    public static final String TAG_PAID = "paid";
    public static final String TAG_GAIN = "gain";

    /**
     * Hot-patch hook from the Robust library; each method first asks PatchProxy.proxy whether a
     * patch handles it, and returns early when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Index of the page shown; both onClick and the page-change listener write it, and onClick
     * uses it to skip clicks on the tab already shown.
     */
    private int currentTab = 0;

    private TextTitleBar titleBar = null;
    private ViewPager viewPager;
    private KpiPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private TextView tabText0, tabText1;
    private View tabView0, tabView1;
    private TextView dateText, activeText;
    /**
     * Holds up to two dates parsed from the intent, start first, used as the picker's initial
     * selection; while it is empty createDatePicker refuses to build the picker.
     */
    private ArrayList<Date> selectedDates = new ArrayList<>();
    private ImageView timeIcon;

    private DataSalePromotionFragment paidFragment;
    private DataSalePromotionFragment gainFragment;

    private CalendarPresenter calendarController;

    /**
     * Built at most once by createDatePicker and then reused, so later calls only show it again.
     */
    private PromotionDialog datePicker;
    private PromotionDialog.Builder pickerBuilder;

    public static void start(Context context, String start, String end, String promId, String promName) {
        if (PatchProxy.proxy(new Object[]{context, start, end, promId, promName}, null, changeQuickRedirect,
                true, 1937, new Class[]{Context.class, String.class, String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // All four values travel as string extras; a null start or end simply leaves the date text
        // unchanged in showDateRangeText.
        Intent intent = new Intent(context, DataSalePromotionActivity.class);
        intent.putExtra(INTENT_START_DATE, start);
        intent.putExtra(INTENT_END_DATE, end);
        intent.putExtra(INTENT_PROM_ID, promId);
        intent.putExtra(INTENT_PROM_NAME, promName);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_data_sale_promotion;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1938,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter must be attached before initFragments, which calls notifyDataSetChanged on
        // it; viewPager comes from initView, so that must have run first.
        pagerAdapter = new KpiPagerAdapter(this.getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(pagerAdapter);
        calendarController = new CalendarPresenter(false);
        calendarController.setActivity(this);
        // Creates both fragments and puts them into the shared fragments list that the adapter was
        // given.
        initFragments();

        titleBar.setTitle(getString(R.string.dc_data_sale_promotion));

        if (getIntent() != null) {
            String startDate = getIntent().getStringExtra(INTENT_START_DATE);
            String endDate = getIntent().getStringExtra(INTENT_END_DATE);
            // The header shows the raw intent dates reformatted, even before they are parsed
            // below.
            showDateRangeText(startDate, endDate);
            activeText.setText(getIntent().getStringExtra(INTENT_PROM_NAME));

            // If a date fails to parse, the catch ends the block: selectedDates keeps whatever was
            // added before the failure and initDatePicker is skipped, so the picker is built later
            // by showDatePicker, or never if no date was added.
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
            try {
                if (!TextUtils.isEmpty(startDate))
                    selectedDates.add(formater.parse(startDate));
                if (!TextUtils.isEmpty(endDate))
                    selectedDates.add(formater.parse(endDate));
                initDatePicker();
            } catch (ParseException e) {
            }
        }
    }

    /**
     * 初始化日期选择器
     */
    public void initDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1947,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null list means the calendar data has not been loaded yet, so it is requested with a
        // callback; unlike showDatePicker, this path only builds the picker and does not show it.
        final List<DataCalendarBean> dataList = calendarController.getCalendarDataList();
        if (null == dataList) {
            // Set before the async request; what the presenter does with the loading flag is not
            // shown here.
            calendarController.setLoading(true);
            calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPromCalendar(List<DataCalendarBean> datas) {
                    if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 1951,
                            new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    createDatePicker(datas);
                }
            });
        } else {
            createDatePicker(dataList);
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1941,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabText0.setOnClickListener(this);
        tabText1.setOnClickListener(this);
        timeIcon.setOnClickListener(this);
        // Keeps the indicators right when the user swipes instead of tapping a tab; only the two
        // indicator views are switched.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                tabView0.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                tabView1.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1939,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabText0 = (TextView) findViewById(R.id.dc_tab_tv0);
        tabText1 = (TextView) findViewById(R.id.dc_tab_tv1);
        tabView0 = findViewById(R.id.dc_tab_view0);
        tabView1 = findViewById(R.id.dc_tab_view1);
        activeText = (TextView) findViewById(R.id.tv_active);
        dateText = (TextView) findViewById(R.id.tv_date);
        timeIcon = (ImageView) findViewById(R.id.iv_time);

        updateTimeIconVisibility();
    }

    private void updateTimeIconVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1940,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The calendar icon is visible only when the app has the "dc.data.prom.calendar" route;
        // INVISIBLE keeps its space in the layout. The null checks cover a call before initView
        // has found the view.
        if (DCApplication.getInstance().hasRoutes("dc.data.prom.calendar")) {
            if (timeIcon != null) {
                timeIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (timeIcon != null) {
                timeIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1942,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tab0 case is handled by the outer else, so the id checks run in the order tab1, time
        // icon, tab0; tapping the tab already shown does nothing.
        int i = v.getId();
        if (i != R.id.dc_tab_tv0) {
            if (i == R.id.dc_tab_tv1) {
                // 切换到领取
                if (currentTab != 1) {
                    currentTab = 1;
                    tabView0.setVisibility(View.INVISIBLE);
                    tabView1.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(1);
                }
            } else if (i == R.id.iv_time) {
                // Opens the picker, loading the calendar list first if needed.
                showDatePicker();
            }
        } else if (currentTab != 0) {
            // 切换到支付
            currentTab = 0;
            tabView0.setVisibility(View.VISIBLE);
            tabView1.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Refreshes the header and pushes the same range to both fragments through setDate, unlike the
     * picker callbacks, which call sendRequest with the promotion as well.
     */
    private void applyDateRange(String startDate, String endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 1943,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showDateRangeText(startDate, endDate);
        paidFragment.setDate(startDate, endDate);
        gainFragment.setDate(startDate, endDate);
    }

    private void initFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1945,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fragment order fixes the page order: paid at index 0, gain at index 1, matching the tab
        // ids handled in onClick.
        paidFragment = new DataSalePromotionFragment();
        paidFragment.setDateType(TAG_PAID);
        fragments.add(paidFragment);
        gainFragment = new DataSalePromotionFragment();
        gainFragment.setDateType(TAG_GAIN);
        fragments.add(gainFragment);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    private void showDateRangeText(String start, String end) {
        if (PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 1944,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty start leaves the text as it was. A start equal to end (ignoring case) shows one
        // formatted day; otherwise it shows start, then a dash and end when end is not empty. Each
        // date is reformatted from yyyy-MM-dd to the year-month-day form with Chinese unit
        // characters.
        if (!TextUtils.isEmpty(start)) {
            if (end != null && start.compareToIgnoreCase(end) == 0) {
                dateText.setText(DateUtil.changeDateFormat(start, "yyyy-MM-dd", "yyyy年MM月dd日"));
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(DateUtil.changeDateFormat(start, "yyyy-MM-dd", "yyyy年MM月dd日"));
                if (!TextUtils.isEmpty(end)) {
                    sb.append("-");
                    sb.append(DateUtil.changeDateFormat(end, "yyyy-MM-dd", "yyyy年MM月dd日"));
                }
                dateText.setText(sb);
            }
        }
    }

    public void showDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1946,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same load-or-use-cache flow as initDatePicker, but each path ends in
        // showPromotionPicker, which also displays the dialog.
        final List<DataCalendarBean> dataList = calendarController.getCalendarDataList();
        if (null == dataList) {
            calendarController.setLoading(true);
            calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPromCalendar(List<DataCalendarBean> datas) {
                    if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 1950,
                            new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showPromotionPicker(datas);
                }
            });
        } else {
            showPromotionPicker(dataList);
        }
    }

    private void showPromotionPicker(List<DataCalendarBean> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 1948,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows nothing when createDatePicker returns false, meaning there is no calendar data or
        // no initial selection.
        if (createDatePicker(datas))
            datePicker.show();
    }

    private boolean createDatePicker(List<DataCalendarBean> dataList) {
        // When a patch handles this method, its boxed Boolean result is returned in place of the
        // body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 1949,
                new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both the calendar list and selectedDates must be non-null and non-empty; otherwise false
        // is returned and no picker exists yet, so a later call can still build it.
        if (null == dataList || 0 >= dataList.size() || null == selectedDates || 0 >= selectedDates.size()) {
            return false;
        }
        if (null == datePicker) {
            if (null == pickerBuilder)
                pickerBuilder = new PromotionDialog.Builder(this);
            // The selectable span runs from the first entry's start date to the last entry's end
            // date, so the list order decides the picker's bounds.
            Date start = dataList.get(0).getStartDate();
            Date end = dataList.get(dataList.size() - 1).getEndDate();
            if (datePicker == null)
                datePicker = pickerBuilder.setOnDataSelectedListener(new PromotionDialog.OnDataSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDataSelected(Date date, String promId, String promName) {
                        if (PatchProxy.proxy(new Object[]{date, promId, promName}, this, changeQuickRedirect,
                                false, 1953, new Class[]{Date.class, String.class, String.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // For a single day, start and end are the same string, so
                        // showDateRangeText shows one day, and both fragments request that one-day
                        // range.
                        if (null != date) {
                            String start = DateUtils2.getStringForDate(date);
                            String end = DateUtils2.getStringForDate(date);
                            showDateRangeText(start, end);
                            activeText.setText(promName);
                            paidFragment.sendRequest(promId, start, end, promName);
                            gainFragment.sendRequest(promId, start, end, promName);
                        }
                    }

                    @Override
                    public void onRangeDataSelected(Date start, Date end, String promId, String promName) {
                        if (PatchProxy.proxy(new Object[]{start, end, promId, promName}, this,
                                changeQuickRedirect, false, 1952, new Class[]{Date.class, Date.class,
                                        String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Both ends must be present; a half-chosen range is ignored, so neither
                        // the header nor the fragments change.
                        if (null != start && null != end) {
                            String startF = DateUtils2.getStringForDate(start);
                            String endF = DateUtils2.getStringForDate(end);
                            showDateRangeText(startF, endF);
                            activeText.setText(promName);
                            paidFragment.sendRequest(promId, startF, endF, promName);
                            gainFragment.sendRequest(promId, startF, endF, promName);
                        }
                    }
                }).create(this.getWindowManager(), new CalendarConfig(), start, end,
                        PromotionPickerView.SelectionMode.RANGE, selectedDates, dataList, null);
        }
        // Also true when the picker was already built on an earlier call, so showPromotionPicker
        // shows the existing dialog.
        return true;
    }
}

/*
 * Drives the period selector shown as a header above a ListView: four tabs (day, month, quarter,
 * year) with underlines, a date label and an icon that opens a picker for the active period. Views
 * are bound either at construction from a given view or by attach, which inflates the header
 * layout into the list; the label and underline methods need one of these first. Each period keeps
 * its own date, so switching tabs redraws the label from that period's date. Tab clicks and picker
 * selections both report through OnCalendarChoose with the period type and a request-formatted
 * date string.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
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

import java.util.ArrayList;
import java.util.Date;

public class CalendarViewHolder implements View.OnClickListener {
    private View headerView;
    private ViewGroup dayContainer;
    private View dayLine;
    private ViewGroup monthContainer;
    private View monthLine;
    private ViewGroup seasonContainer;
    private View seasonLine;
    private ViewGroup yearContainer;
    private View yearLine;
    private ImageView timeIcon;
    protected TextView tv_date;
    /**
     * One remembered date per period; showDate reads the one matching mType, so a month picked
     * earlier is still shown after visiting the year tab and coming back.
     */
    protected Date dayDate;
    protected Date monthDate;
    private QuarterRangeDialog.QuarterRangeDialogBuilder seasonPickerBuilder;
    protected Date seasonDate;
    private QuarterRangeDialog seasonPicker;
    protected Date yearDate;
    private YearPickerDialog.YearPickerBuilder yearPickerBuilder;
    private YearPickerDialog yearPicker;

    protected MonthPickerDialog monthDialog;
    protected MonthPickerDialog.Builder monthlyBuilder;
    protected OnCalendarChoose mCalendarChooseListener;
    /**
     * Active period, starting at month; it picks which picker the icon opens and is the type
     * passed to the listener from every picker callback.
     */
    protected OnCalendarChoose.TYPE_CALENDAR_CHOOSE mType = OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH;

    private CalendarDialog dayPicker;
    private CalendarDialog.Builder dayPickerBuilder;


    /**
     * Source kinds read by bindViews: only FROM_CATE_RANK and FROM_SALE_RANK show the day tab.
     * Only the (Context, int) constructor sets a value, so a holder built from a view always hides
     * the day tab.
     */
    public static final int FROM_CATE_DEFAULT = 0;
    public static final int FROM_CATE_RANK = 1;
    public static final int FROM_SALE_RANK = 2;
    private int sourceType = FROM_CATE_DEFAULT;

    public static int getContentView() {
        return R.layout.dc_kpi_item_calendar;
    }

    protected Context mContext;

    /**
     * Binds no views; attach must run before showType, showDate or setDate, which write to the
     * bound label and underlines.
     */
    public CalendarViewHolder(Context context) {
        this.mContext = context;
    }

    public CalendarViewHolder(Context context, int sourceType) {
        this.mContext = context;
        this.sourceType = sourceType;
    }

    /**
     * Uses an existing header view, binding its views and clicks at once, so no attach call is
     * needed.
     */
    public CalendarViewHolder(Context context, View view) {
        this.mContext = context;
        this.headerView = view;
        bindViews(view);
        bindClicks();
    }

    /**
     * Each click target is optional, so a layout lacking one of them still binds the rest; all of
     * them route to onClick.
     */
    private void bindClicks() {
        if (dayContainer != null) {
            dayContainer.setOnClickListener(this);
        }
        if (monthContainer != null) {
            monthContainer.setOnClickListener(this);
        }
        if (seasonContainer != null) {
            seasonContainer.setOnClickListener(this);
        }
        if (yearContainer != null) {
            yearContainer.setOnClickListener(this);
        }
        if (timeIcon != null) {
            timeIcon.setOnClickListener(this);
        }
    }

    private void bindViews(View view) {

        dayContainer = (ViewGroup) view.findViewById(R.id.rl_day);
        dayLine = view.findViewById(R.id.v_day_line);
        monthContainer = (ViewGroup) view.findViewById(R.id.rl_month);
        monthLine = view.findViewById(R.id.v_month_line);
        seasonContainer = (ViewGroup) view.findViewById(R.id.rl_season);
        seasonLine = view.findViewById(R.id.v_season_line);
        yearContainer = (ViewGroup) view.findViewById(R.id.rl_year);
        yearLine = view.findViewById(R.id.v_year_line);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        timeIcon = (ImageView) view.findViewById(R.id.iv_time);
        // 仅品类排行、销售排行显示日账期
        if (sourceType == FROM_CATE_RANK || sourceType == FROM_SALE_RANK) {
            dayContainer.setVisibility(View.VISIBLE);
        } else {
            dayContainer.setVisibility(View.GONE);
        }
    }

    // 只是更改ui视图模块
    public void updateView(KpiAdapterBean.KpiItem item) {

    }

    /**
     * Inflates a fresh header and puts it at the top of the list, replacing the one this holder
     * added before. The new label stays empty until showType, showDate or setDate runs, even if
     * dates are already stored.
     */
    public void attach(ListView listview) {
        if (listview != null) {
            listview.setHeaderDividersEnabled(false);
            listview.setSelectionAfterHeaderView();
            // Drops the previously attached header so repeated attach calls do not stack headers;
            // the count check only confirms the list has some header.
            if (headerView != null && listview.getHeaderViewsCount() > 0) {
                listview.removeHeaderView(headerView);
            }
            // Inflated with no parent, so the header takes its layout parameters from the ListView
            // when added.
            headerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            // From KitKat on, ListView accepts a header after its adapter is set and wraps the
            // adapter itself.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                listview.addHeaderView(headerView);
                listview.setHeaderDividersEnabled(false);
            } else {
                // 旧版本需先移除 adapter 才能添加头部
                if (listview instanceof ExpandableListView) {
                    // ExpandableListView rejects the plain setAdapter(ListAdapter), so its group
                    // adapter is saved and restored through the expandable setters; the null is
                    // cast to select that overload.
                    ExpandableListView exlistview = (ExpandableListView) listview;
                    ExpandableListAdapter mAdapter = exlistview.getExpandableListAdapter();
                    exlistview.setAdapter((ExpandableListAdapter) null);
                    listview.addHeaderView(headerView);
                    listview.setHeaderDividersEnabled(false);
                    exlistview.setAdapter(mAdapter);
                } else {
                    // The adapter is removed and set again after adding the header so the list
                    // rebuilds its wrapper with the header included; a null adapter is simply
                    // restored as null.
                    ListAdapter mAdapter = listview.getAdapter();
                    listview.setAdapter(null);
                    listview.addHeaderView(headerView);
                    listview.setHeaderDividersEnabled(false);
                    listview.setAdapter(mAdapter);
                }
            }
            // Rebinds to the new header's views; cached picker dialogs read tv_date only when they
            // fire, so their selections land on this header.
            bindViews(headerView);
            bindClicks();
        }
    }

    /**
     * Removes the header added by attach, whether or not it is currently on screen.
     */
    public void detach(ListView listview) {
        // headerView is kept after removal, so the bound views and cached dialogs stay usable and
        // a later attach starts by removing it again.
        if (headerView != null && listview != null && listview.getHeaderViewsCount() > 0) {
            listview.removeHeaderView(headerView);
        }
    }

    @Override
    public void onClick(View v) {
        // Tab clicks switch the active period and report it immediately with that period's stored
        // date; the icon only opens the picker for the active period and reports nothing until a
        // date is chosen.
        switch (v.getId()) {
            case R.id.rl_day:
                showType(OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_DAY);
                if (mCalendarChooseListener != null) {
                    // The day tab reports an empty string instead of a date, so listeners get no
                    // day value until the day picker returns one.
                    mCalendarChooseListener.onCalendarChoose(OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_DAY, "");
                }
                break;
            case R.id.rl_month:
                showType(OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH);
                if (mCalendarChooseListener != null) {
                    // Example: with monthDate set to a day in some month, this reports ENUM_MONTH
                    // with the year-month request string of that date, not the display string
                    // shown in the label.
                    mCalendarChooseListener.onCalendarChoose(OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH, DateUtils2.getStringForDateYMRequest(monthDate));
                }
                break;
            case R.id.rl_season:
                showType(OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_SEASON);
                if (mCalendarChooseListener != null) {
                    mCalendarChooseListener.onCalendarChoose(OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_SEASON, DateUtils2.getStringForDateYQRequest(seasonDate));
                }
                break;
            case R.id.rl_year:
                showType(OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_YEAR);
                if (mCalendarChooseListener != null) {
                    mCalendarChooseListener.onCalendarChoose(OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_YEAR, DateUtils2.getStringForDateYRequest(yearDate));
                }
                break;
            case R.id.iv_time:
                if (mType == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_DAY){
                    //日账期
                    showDayPicker();
                }else if (mType == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH) {
                    //月账期
                    showMonthPicker();
                }else if (mType == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_SEASON){
                    showSeasonPicker();
                }else if (mType == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_YEAR){
                    showYearPicker();
                }
            default:
                break;
        }
    }

    /**
     * 日账期-初始化、并且展示
     */
    private void showDayPicker() {
        // Each picker dialog and its builder are created on first use and reused afterwards, so
        // the listener and create arguments below take effect only once.
        if (dayPicker == null){
             if (dayPickerBuilder == null){
                 dayPickerBuilder = new CalendarDialog.Builder(mContext);
             }
            // create takes the window manager of the Activity, so this holder must be built with
            // an Activity context.
            dayPicker =  dayPickerBuilder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    // Stores the pick before the label update so showDate can redraw it after tab
                    // switches; a null pick still clears dayDate but leaves the label unchanged.
                    dayDate = date;
                    if (date != null) {
                        tv_date.setText(DateUtils2.getStringForDateYMD(date));
                    }
                    // Dismisses before notifying, so listener work runs with the dialog closed;
                    // the reported string uses getStringForDate rather than the YMD display
                    // format.
                    dayPicker.dismiss();
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(mType, DateUtils2.getStringForDate(date));
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                    // Range picks only close the dialog, since every picker here is created in
                    // SINGLE selection mode.
                    dayPicker.dismiss();
                }
            }).create(((Activity)mContext).getWindowManager(),new CalendarConfig(), null, null, CalendarPickerView.SelectionMode.SINGLE, new ArrayList<Date>(),null);
        }
        dayPicker.show();
    }
    /**
     * 季度账期
     */
    private void showSeasonPicker() {
        // Same lazy build as the day picker; picks are shown in the year-quarter format and
        // reported in the year-quarter request format.
        if (seasonPicker == null) {
            if (seasonPickerBuilder == null){
                seasonPickerBuilder = new QuarterRangeDialog.QuarterRangeDialogBuilder(mContext);
            }

            seasonPicker = seasonPickerBuilder
                    .setOnDataSelectedListener(new QuarterRangeDialog.OnRangeSelectedListener() {
                        @Override
                        public void onDataSelected(Date date) {
                            seasonDate = date;
                            if (date != null) {
                                tv_date.setText(DateUtils2.getStringForDateYQ(date));
                            }
                            seasonPicker.dismiss();
                            if (mCalendarChooseListener != null) {
                                mCalendarChooseListener.onCalendarChoose(mType, DateUtils2.getStringForDateYQRequest(date));
                            }
                        }

                        @Override
                        public void onRangeDataSelected(Date startDate, Date endDate) {
                            seasonPicker.dismiss();
                        }
                    }).create(((Activity)mContext).getWindowManager(),new CalendarConfig(), null, null, QuarterCalendarPickerView.SelectionMode.SINGLE, null);
        }
        seasonPicker.show();
    }

    /**
     * 年账期-初始化、并且展示
     */
    private void showYearPicker() {
        // Same lazy build again, with the year display format and the year request format.
        if (yearPicker == null) {
            if (yearPickerBuilder == null) {
                yearPickerBuilder = new YearPickerDialog.YearPickerBuilder(mContext);
            }

            yearPicker = yearPickerBuilder.setOnDataSelectedListener(new YearPickerDialog.DateSelectionListener() {
                @Override
                public void onDataSelected(Date date) {
                    yearDate = date;
                    if (date != null) {
                        tv_date.setText(DateUtils2.getStringForDateY(date));
                    }
                    yearPicker.dismiss();
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(mType, DateUtils2.getStringForDateYRequest(date));
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                    yearPicker.dismiss();
                }
            }).create(((Activity)mContext).getWindowManager(),new CalendarConfig(), null, null, YearCalendarPickerView.SelectionMode.SINGLE, null);
        }
        yearPicker.show();
    }

    /**
     * Seeds only the period dates still unset, so dates already chosen in a picker survive, then
     * redraws the label for the active period. Example: with mType month and nothing chosen,
     * setDate(d) sets all four dates to d and shows d as year-month; if the user then picks month
     * m, a later setDate(x) keeps m.
     */
    public void setDate(Date date) {
        if (dayDate == null) {
            dayDate = date;
        }
        if (monthDate == null) {
            monthDate = date;
        }
        if (seasonDate == null) {
            seasonDate = date;
        }
        if (yearDate == null) {
            yearDate = date;
        }
        showDate(mType);
    }

    /**
     * Overwrites the month date unconditionally, unlike setDate; the label changes only when month
     * is the active period.
     */
    public void setMonth(Date date) {
        monthDate = date;
        showDate(mType);
    }

    public void setOnCalendarChooseListener(OnCalendarChoose listener) {
        mCalendarChooseListener = listener;
    }

    /**
     * Formats the stored date for the given period into the label; a null date leaves the label as
     * it was. The type need not match mType, so another period's date can be shown without
     * switching tabs.
     */
    public void showDate(OnCalendarChoose.TYPE_CALENDAR_CHOOSE type) {
        if (type == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_DAY) {
            if (dayDate == null) {
                return;
            }
            tv_date.setText(DateUtils2.getStringForDateYMD(dayDate));
            return;
        }
        if (type == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH) {
            if (monthDate == null) {
                return;
            }
            tv_date.setText(DateUtils2.getStringForDateYM(monthDate));
            return;
        }

        if (type == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_SEASON) {
            if (seasonDate == null) {
                return;
            }
            tv_date.setText(DateUtils2.getStringForDateYQ(seasonDate));
            return;
        }
        if (type == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_YEAR) {
            if (yearDate == null) {
                return;
            }
            tv_date.setText(DateUtils2.getStringForDateY(yearDate));
        }
    }


    /**
     * 月度账期
     */
    public void showMonthPicker(){
        // Public unlike the other pickers; it shares their lazy build and, like them, reports with
        // mType, so calling it while another tab is active reports that tab's type with a
        // year-month string.
        if (monthDialog == null) {
            if (monthlyBuilder == null){
                monthlyBuilder = new MonthPickerDialog.Builder(mContext);
            }
            monthDialog = monthlyBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(Date startDate) {
                    monthDate = startDate;
                    if (startDate != null) {
                        tv_date.setText(DateUtils2.getStringForDateYM(startDate));
                    }
                    monthDialog.dismiss();
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(mType, DateUtils2.getStringForDateYMRequest(startDate));
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                    monthDialog.dismiss();
                }
            }).create(((Activity)mContext).getWindowManager(),new CalendarConfig(), null, null, MonthlyCalendarPickerView.SelectionMode.SINGLE, null);
        }
        monthDialog.show();
    }

    /**
     * 切换账期类型，刷新日期与下划线
     */
    public void showType(OnCalendarChoose.TYPE_CALENDAR_CHOOSE type) {
        // mType is set first because showDate and the picker callbacks read it; each period shows
        // exactly one underline and hides the other three.
        mType = type;
        showDate(mType);
        if (type == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_DAY) {
            dayLine.setVisibility(View.VISIBLE);
            monthLine.setVisibility(View.INVISIBLE);
            seasonLine.setVisibility(View.INVISIBLE);
            yearLine.setVisibility(View.INVISIBLE);
        } else if (type == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH) {
            dayLine.setVisibility(View.INVISIBLE);
            monthLine.setVisibility(View.VISIBLE);
            seasonLine.setVisibility(View.INVISIBLE);
            yearLine.setVisibility(View.INVISIBLE);
        } else if (type == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_SEASON) {
            dayLine.setVisibility(View.INVISIBLE);
            monthLine.setVisibility(View.INVISIBLE);
            seasonLine.setVisibility(View.VISIBLE);
            yearLine.setVisibility(View.INVISIBLE);
        } else if (type == OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_YEAR) {
            dayLine.setVisibility(View.INVISIBLE);
            monthLine.setVisibility(View.INVISIBLE);
            seasonLine.setVisibility(View.INVISIBLE);
            yearLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 回调监听
     */
    public interface OnCalendarChoose {
        /**
         * 账期选择回调
         */
        void onCalendarChoose(TYPE_CALENDAR_CHOOSE type, String calendarChoose);

        /**
         * The four periods, matched one to one with the tabs, pickers and date fields above.
         */
        enum TYPE_CALENDAR_CHOOSE {
            ENUM_DAY,
            ENUM_MONTH,
            ENUM_SEASON,
            ENUM_YEAR

        }

    }
}

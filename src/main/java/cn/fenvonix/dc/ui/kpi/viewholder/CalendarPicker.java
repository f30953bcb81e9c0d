/*
 * Shows a date row with a calendar icon that opens either a month picker or a date-range picker,
 * and passes the choice to an OnCalendarChoose listener. It can work on views handed to it through
 * the constructor or updateCalendar, or it can inflate its own row as a ListView header through
 * attach; initView wires the text and icon found in that row. Whether a row view is held decides
 * which dialog the icon opens: with a row it opens the month picker, and without one it opens the
 * range picker. Both dialogs are built through builders kept in fields, and building either one
 * needs the context to be an Activity so it can reach the window manager.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.timechoice.CalendarPickerView;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.month.MonthPickerDialog;
import cn.fenvonix.timechoice.month.MonthlyCalendarPickerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarPicker implements View.OnClickListener {

    /**
     * Robust patch hook shared by every method below: each method first asks PatchProxy whether a
     * patch handles the call, and returns at once when it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext;

    protected View mItemView;
    protected TextView mTxtView;
    protected View mCalendar;
    /**
     * The last range picked in the date dialog. showDatePicker resets it to the first of the
     * current month through now, and the dialog callbacks overwrite it with the user's choice.
     */
    protected Date endDate;
    protected Date startDate;
    protected CalendarDialog dataPickerDialogNew;
    protected CalendarViewHolder.OnCalendarChoose mCalendarChooseListener;
    protected MonthPickerDialog.Builder monthlyBuilder;
    protected MonthPickerDialog monthDialog;
    protected CalendarDialog.Builder builder;
    /**
     * Set by attach. The month picker writes the chosen month into mTxtView only while this is
     * true.
     */
    protected boolean isAttach = false;
    protected List<Date> dates = new ArrayList<>();
    protected CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE mType = CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH;

    private KpiAdapterBean.KpiItem kpiAdapterBean;
    /**
     * Leaves mItemView null, so unless attach runs later, a click on an icon set through
     * updateCalendar opens the date-range picker.
     */
    public CalendarPicker(Context context) {
        this.mContext = context;
    }

    /**
     * Binds to an existing row. Because mItemView is now held, icon clicks open the month picker.
     */
    public CalendarPicker(Context context, View item) {
        this.mItemView = item;
        this.mContext = context;
        initView(mItemView);
    }

    public static int getContentView() {
        return R.layout.dc_item_calendar_choose;
    }

    /**
     * Replaces any header this picker added earlier with a freshly inflated row, then rebinds
     * mTxtView and mCalendar to that new row, so calling it twice leaves one header rather than
     * two. A null list is ignored and leaves isAttach unchanged.
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3056, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView == null) {
            return;
        }
        isAttach = true;
        listView.setSelectionAfterHeaderView();
        if (mItemView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(mItemView);
        }
        mItemView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
        // Before KitKat a ListView accepts addHeaderView only while no adapter is set. So the
        // current adapter is taken off, the header is added, and the same adapter is put back;
        // ExpandableListView needs its own adapter type for this swap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView.addHeaderView(mItemView);
        } else {
            if (listView instanceof ExpandableListView) {
                ExpandableListView expandableListView = (ExpandableListView) listView;
                ExpandableListAdapter old = expandableListView.getExpandableListAdapter();
                expandableListView.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(mItemView);
                expandableListView.setAdapter(old);
            } else {
                ListAdapter old = listView.getAdapter();
                listView.setAdapter(null);
                listView.addHeaderView(mItemView);
                listView.setAdapter(old);
            }
        }
        // Without this the text and icon fields would still point at the old row, which is no
        // longer in the list.
        initView(mItemView);
    }

    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3058, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the header added by attach, whether or not it is currently on screen.
        if (mItemView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(mItemView);
        }
    }

    public CalendarViewHolder.OnCalendarChoose getOnCalendarChooseListener() {
        return mCalendarChooseListener;
    }

    /**
     * Looks up the date text and calendar icon inside the given row. A row without the icon gets
     * no click handling, and a row without the text view leaves mTxtView null for the setTimeTv
     * methods.
     */
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3057, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mTxtView = (TextView) view.findViewById(R.id.tv_date);
        mCalendar = view.findViewById(R.id.iv_time);
        if (mCalendar != null)
            mCalendar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3061, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == mCalendar) {
            if (mItemView != null) {
                showMonthPicker();
            } else {
                showDatePicker();
            }
        }
    }

    public void setBackground(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 3060, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs a row from the two-argument constructor or from attach; with the one-argument
        // constructor alone, mItemView is null here.
        mItemView.setBackgroundColor(color);
    }

    public void setKpiAdapterBean(KpiAdapterBean.KpiItem kpiAdapterBean) {
        this.kpiAdapterBean = kpiAdapterBean;
    }

    public void setOnCalendarChooseListener(CalendarViewHolder.OnCalendarChoose listener) {
        this.mCalendarChooseListener = listener;
    }

    public void setTimeTv(String item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3065, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTxtView.setText(item);
    }

    /**
     * Shows a single month. A null date clears the text instead of formatting one.
     */
    public void setTimeTv(Date item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3064, new Class[]{Date.class}, Void.TYPE).isSupported) {
            return;
        }
        String date = "";
        if (item != null)
            date = DateUtils2.getStringForDateYM(item);

        mTxtView.setText(date);
    }

    /**
     * Shows one day when both ends format to the same text, and "start-end" when they differ, so a
     * range within one day displays only the start. A null end leaves only the start.
     */
    public void setTimeTv(Date startDate, Date endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3066, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
            return;
        }
        String date = "";
        if (startDate != null) {
            date = DateUtils2.getStringForDateYMD(startDate);
        }
        if (endDate != null) {
            String end = DateUtils2.getStringForDateYMD(endDate);
            if (!end.equals(date)) {
                date += "-" + DateUtils2.getStringForDateYMD(endDate);
            }
        }
        mTxtView.setText(date);
    }

    public void showDatePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Start defaults to the first day of the current month and end to now, reset on every
        // call. These values are not handed to the dialog; they hold only until a selection
        // callback replaces them.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startDate = calendar.getTime();
        endDate = Calendar.getInstance().getTime();

        if (dataPickerDialogNew == null) {
            if (builder == null) {
                builder = new CalendarDialog.Builder(mContext);
            }
            // The dialog is created once, in RANGE mode with no preselected dates, and reused on
            // later calls. A single pick reports the same day as both start and end, so the
            // listener receives the same "start&end" shape either way, and both callbacks tag the
            // result ENUM_MONTH.
            dataPickerDialogNew = builder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3070, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (date != null) {
                        startDate = date;
                        endDate = date;
                        if (mCalendarChooseListener != null)
                            mCalendarChooseListener.onCalendarChoose(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH, DateUtils2.getStringForDate(date) + "&" + DateUtils2.getStringForDate(date));
                    }
                }

                @Override
                public void onRangeDataSelected(Date date1, Date date2) {
                    if (PatchProxy.proxy(new Object[]{date1, date2}, this, changeQuickRedirect, false, 3069, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // A range with either end null is dropped without touching the stored dates or
                    // calling the listener.
                    if (date1 != null && date2 != null) {
                        startDate = date1;
                        endDate = date2;
                        if (mCalendarChooseListener != null)
                            mCalendarChooseListener.onCalendarChoose(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH, DateUtils2.getStringForDate(date1) + "&" + DateUtils2.getStringForDate(date2));
                    }
                }
            }).create(((Activity) mContext).getWindowManager(), new CalendarConfig(), null, null, CalendarPickerView.SelectionMode.RANGE, new ArrayList<Date>(), null);
        }
        dataPickerDialogNew.show();
    }

    public void showMonthPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reuse the existing dialog unless the bound item is not at position 9
        if (monthDialog != null && (kpiAdapterBean == null || kpiAdapterBean.getPosition() == 9)) {
            monthDialog.show();
            return;
        }
        // Preselects the month of the "start_date" intent extra, parsed as yyyy-MM-dd and pinned
        // to the 15th of that month. A failed cast, a missing extra or an unparsable value all
        // leave the list empty, and an empty list is passed on as null.
        ArrayList<Date> dates = new ArrayList<>();
        try {
            String startDate = ((DCBaseActivity) mContext).getIntent() != null ? ((DCBaseActivity) mContext).getIntent().getStringExtra("start_date") : "";
            if (!TextUtils.isEmpty(startDate)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date stdate = sdf.parse(startDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(stdate);
                calendar.set(Calendar.DAY_OF_MONTH, 15);
                dates.add(calendar.getTime());
            }
        } catch (Exception e) {
        }
        if (dates.size() == 0)
            dates = null;
        // The builder is kept across calls while the dialog is rebuilt, so each new dialog gets
        // the preselection computed above and a fresh listener.
        if (monthlyBuilder == null) {
            monthlyBuilder = new MonthPickerDialog.Builder(mContext);
        }
        monthDialog = monthlyBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(Date date) {
                if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3068, new Class[]{Date.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed before the result is handled. The listener is called
                // even for a null date, with whatever getStringForDateYMRequest returns for it.
                monthDialog.dismiss();
                DateUtils2.getStringForDateYMRequest(date);
                if (date != null) {
                    if (isAttach) {
                        mTxtView.setText(DateUtils2.getStringForDateYM(date));
                    }
                }
                if (mCalendarChooseListener != null) {
                    mCalendarChooseListener.onCalendarChoose(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH,
                            DateUtils2.getStringForDateYMRequest(date));
                }
            }

            @Override
            public void onRangeDataSelected(Date startDate, Date endDate) {
                if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3067, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A range pick only closes the dialog; nothing is stored or reported.
                monthDialog.dismiss();
            }
        }).create(((Activity) mContext).getWindowManager(), new CalendarConfig(), null, null, MonthlyCalendarPickerView.SelectionMode.SINGLE, dates);
        monthDialog.show();

    }

    /**
     * Points the picker at views it did not inflate. mItemView is left untouched, so the click
     * routing stays as it was.
     */
    public void updateCalendar(TextView textView, View calendarView) {
        if (PatchProxy.proxy(new Object[]{textView, calendarView}, this, changeQuickRedirect, false, 3059, new Class[]{TextView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        mCalendar = calendarView;
        mTxtView = textView;
        if (mCalendar != null) {
            mCalendar.setOnClickListener(this);
        }
    }
}

/*
 * Quarter picker built on PeriodPickerView. buildMonths yields one block per calendar year between
 * the limits, and getBlockView fills each block's QuarterMonthView with four quarter cells.
 * periodStart snaps any date to the first day of its quarter. A tap on a cell comes back through
 * the view's click listener into the inherited handleClick, which drives single or range
 * selection.
 */
package cn.fenvonix.timechoice.quarter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.timechoice.CalendarDay;
import cn.fenvonix.timechoice.DefaultDayViewAdapter;
import cn.fenvonix.timechoice.MonthDescriptor;
import cn.fenvonix.timechoice.PeriodPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Quarter picker: one {@link QuarterMonthView} per year with its four quarters; picks a quarter or
 * a range of quarters.
 */
public class QuarterCalendarPickerView extends PeriodPickerView {
    public interface OnRangeDataSelectedListener extends RangeListener {
    }

    public QuarterCalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeDataSelectedListener(OnRangeDataSelectedListener listener) {
        this.rangeListener = listener;
    }

    @Override
    protected Date periodStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Integer division snaps the month to its quarter's first month: May is month 4, 4 / 3 * 3
        // = 3, so the result is the first of April.
        return dayStart(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) / 3 * 3, 1);
    }

    @Override
    protected List<MonthDescriptor> buildMonths(Date min, Date max) {
        List<MonthDescriptor> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(min);
        Calendar last = Calendar.getInstance();
        last.setTime(max);
        // Both years count inclusively, so limits in 2022 and 2024 give three blocks; each block's
        // title is the year followed by 年.
        for (int year = calendar.get(Calendar.YEAR); year <= last.get(Calendar.YEAR); year++) {
            list.add(new MonthDescriptor(Calendar.JANUARY, year, dayStart(year, 0, 1), year + "年"));
        }
        return list;
    }

    @Override
    protected View getBlockView(MonthDescriptor month, View convertView, ViewGroup parent) {
        // A recycled QuarterMonthView is reused as is, so the config colours and backgrounds
        // passed here reach only newly created views.
        QuarterMonthView view = convertView instanceof QuarterMonthView ? (QuarterMonthView) convertView
                : QuarterMonthView.create(parent, LayoutInflater.from(getContext()),
                new SimpleDateFormat("E", Locale.getDefault()), new QuarterMonthView.OnDayClickListener() {
                    @Override
                    public void handleClick(CalendarDay cell) {
                        // The call is qualified with the outer class because an unqualified call
                        // would resolve to this anonymous listener's own handleClick and recurse.
                        QuarterCalendarPickerView.this.handleClick(cell);
                    }
                }, Calendar.getInstance(), config.dividerColor, config.dayBackgroundResId, config.dayTextColorResId,
                config.titleTextColor, false, config.headerTextColor, Locale.getDefault(), new DefaultDayViewAdapter());
        List<CalendarDay> quarters = new ArrayList<>();
        for (int q = 0; q < 4; q++) {
            // Quarter q starts in month q * 3, which gives January, April, July and October.
            Date quarter = dayStart(month.getYear(), q * 3, 1);
            // A quarter outside the limits counts as "not current": QuarterMonthView greys and
            // disables it.
            quarters.add(describe(quarter, q, isSelectable(quarter)));
        }
        // All four quarters go in as a single row.
        view.init(month, Collections.singletonList(quarters), false, null, null);
        return view;
    }
}

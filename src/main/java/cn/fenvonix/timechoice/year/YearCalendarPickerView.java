/*
 * Year picker built on PeriodPickerView. buildMonths yields a single block anchored at the lower
 * limit, and getBlockView fills one PeriodBlockView with one cell per year up to the upper limit's
 * year. Cell text and clicks come through the CellBinder, and clicks go on to the inherited
 * handleClick.
 */
package cn.fenvonix.timechoice.year;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.timechoice.CalendarDay;
import cn.fenvonix.timechoice.MonthDescriptor;
import cn.fenvonix.timechoice.PeriodBlockView;
import cn.fenvonix.timechoice.PeriodPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Year picker: the years between the limits, four to a row; picks a year or a range of years.
 */
public class YearCalendarPickerView extends PeriodPickerView {
    public interface OnRangeDataSelectedListener extends RangeListener {
    }

    public YearCalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeDataSelectedListener(OnRangeDataSelectedListener listener) {
        this.rangeListener = listener;
    }

    @Override
    protected Date periodStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Any date snaps to January 1 of its year through dayStart.
        return dayStart(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
    }

    @Override
    protected List<MonthDescriptor> buildMonths(Date min, Date max) {
        List<MonthDescriptor> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(min);
        // There is one descriptor with an empty title, so the whole range of years lives in one
        // block rather than one block per year.
        list.add(new MonthDescriptor(Calendar.JANUARY, calendar.get(Calendar.YEAR), min, ""));
        return list;
    }

    @Override
    protected View getBlockView(MonthDescriptor month, View convertView, ViewGroup parent) {
        // A recycled PeriodBlockView is reused; the 4 passed on creation gives four cells to a
        // row.
        PeriodBlockView view = convertView instanceof PeriodBlockView ? (PeriodBlockView) convertView
                : new PeriodBlockView(getContext(), 4, null);
        Calendar last = Calendar.getInstance();
        last.setTime(maxDate);
        List<CalendarDay> cells = new ArrayList<>();
        // Both years count inclusively, so limits in 2019 and 2024 give six cells, a row of four
        // and then a row of two. Every year is passed as selectable, with no isSelectable check.
        for (int year = month.getYear(); year <= last.get(Calendar.YEAR); year++) {
            cells.add(describe(dayStart(year, Calendar.JANUARY, 1), year, true));
        }
        view.bind(month, cells, config, new PeriodBlockView.CellBinder() {
            @Override
            public String cellText(CalendarDay day) {
                return day.getValue() + "年";
            }

            @Override
            public void onCellClick(CalendarDay day) {
                handleClick(day);
            }
        });
        return view;
    }
}

/*
 * Month picker built on PeriodPickerView. Periods are calendar months, each identified by midnight
 * of its first day. The list shows one block per year, drawn as a PeriodBlockView of twelve cells
 * in rows of four with no header. Taps go straight to the base class's handleClick, so the shared
 * picking and range rules apply unchanged.
 */
package cn.fenvonix.timechoice.month;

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
 * Month picker: one block per year with its twelve months; picks a month or a range of months.
 */
public class MonthlyCalendarPickerView extends PeriodPickerView {
    /**
     * Marker subtype of RangeListener with no methods of its own.
     */
    public interface RangeDataSelectedListener extends RangeListener {
    }

    public MonthlyCalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeDataSelectedListener(RangeDataSelectedListener listener) {
        this.rangeListener = listener;
    }

    @Override
    protected Date periodStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return dayStart(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
    }

    @Override
    protected List<MonthDescriptor> buildMonths(Date min, Date max) {
        List<MonthDescriptor> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(min);
        Calendar last = Calendar.getInstance();
        last.setTime(max);
        // Covers the years from min's year to max's, inclusive; each block is dated January 1 of
        // its year.
        for (int year = calendar.get(Calendar.YEAR); year <= last.get(Calendar.YEAR); year++) {
            list.add(new MonthDescriptor(Calendar.JANUARY, year, dayStart(year, 0, 1), year + "年"));
        }
        return list;
    }

    @Override
    protected View getBlockView(MonthDescriptor month, View convertView, ViewGroup parent) {
        // Any recycled PeriodBlockView is reused, since bind rewrites all of its state.
        PeriodBlockView view = convertView instanceof PeriodBlockView ? (PeriodBlockView) convertView
                : new PeriodBlockView(getContext(), 4, null);
        List<CalendarDay> cells = new ArrayList<>();
        for (int m = 0; m < 12; m++) {
            // The value carries the zero-based month index, which cellText turns into 1 to 12. All
            // twelve cells count as in-month, so the limits alone decide selectability.
            cells.add(describe(dayStart(month.getYear(), m, 1), m, true));
        }
        view.bind(month, cells, config, new PeriodBlockView.CellBinder() {
            @Override
            public String cellText(CalendarDay day) {
                return (day.getValue() + 1) + "月";
            }

            @Override
            public void onCellClick(CalendarDay day) {
                handleClick(day);
            }
        });
        return view;
    }
}

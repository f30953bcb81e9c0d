/*
 * Supplies the day-level pieces to PeriodPickerView: a period is one day, a block is one month,
 * and highlighting comes from promotions. buildMonths lists every month between the limits, and
 * getBlockView lays each month out as cells in a seven-column block. Cell taps go to the inherited
 * handleClick. init must run first; it sets the limits and returns an initializer that also takes
 * the range limit and the promotions.
 */
package cn.fenvonix.timechoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Day calendar: one block per month (Sunday first), picking a day or a range of days.
 */
public class CalendarPickerView extends PeriodPickerView {
    /**
     * Column headers, Sunday first, matching the leading blank cells that getBlockView adds.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnRangeDataSelectedListener extends RangeListener {
    }

    /**
     * Filled by withPromotions; isHighlighted scans the whole list for every day it is asked
     * about.
     */
    private final List<PromotionData> promotions = new ArrayList<>();

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeDataSelectedListener(OnRangeDataSelectedListener listener) {
        // Stored in the inherited rangeListener field; the listener receives both picks and
        // cancels.
        this.rangeListener = listener;
    }

    @Override
    public FluentInitializer init(Date minDate, Date maxDate) {
        initLimits(minDate, maxDate);
        return new FluentInitializer();
    }

    public class FluentInitializer extends PeriodPickerView.FluentInitializer {
        /** Longest range in days; 0 for no limit. */
        public FluentInitializer withMaxRange(int days) {
            maxRangeDays = days;
            return this;
        }

        /** Days that a promotion covers are shown highlighted. */
        public FluentInitializer withPromotions(List<? extends PromotionData> list) {
            // Replaces any earlier list, and null leaves no promotions. The elements are copied
            // into this list, so later changes to the caller's list are not seen.
            promotions.clear();
            if (list != null) {
                promotions.addAll(list);
            }
            return this;
        }
    }

    @Override
    protected Date periodStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only year, month and day reach dayStart, so the time of day is dropped.
        return dayStart(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected List<MonthDescriptor> buildMonths(Date min, Date max) {
        List<MonthDescriptor> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(min);
        // Starting from the first of min's month keeps the whole month even when min falls
        // mid-month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The loop ends once the first of a month is after max. For example, min in March and max
        // on 10 May give March, April and May, because the first of May is not after max.
        while (!calendar.getTime().after(max)) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            // Calendar months are zero-based, so the title adds 1.
            list.add(new MonthDescriptor(month, year, calendar.getTime(), year + "年" + (month + 1) + "月"));
            calendar.add(Calendar.MONTH, 1);
        }
        return list;
    }

    @Override
    protected boolean isHighlighted(Date day) {
        for (PromotionData promotion : promotions) {
            Date start = promotion.getStartDate();
            // A promotion with no end date covers only its start day.
            Date end = promotion.getEndDate() == null ? start : promotion.getEndDate();
            // Both bounds are cut to the day and compared inclusively, so the whole end day
            // counts. A promotion with no start is skipped.
            if (start != null && !day.before(periodStart(start)) && !day.after(periodStart(end))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected View getBlockView(MonthDescriptor month, View convertView, ViewGroup parent) {
        // Reuses a recycled block view when possible; otherwise it builds a new one with 7 columns
        // and the WEEK_DAYS headers.
        PeriodBlockView view = convertView instanceof PeriodBlockView ? (PeriodBlockView) convertView
                : new PeriodBlockView(getContext(), 7, WEEK_DAYS);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(month.getDate());
        List<CalendarDay> cells = new ArrayList<>();
        // Adds one null per weekday before the first of the month. Calendar.SUNDAY is 1, so a
        // month starting on a Wednesday (4) gets three blanks.
        for (int i = Calendar.SUNDAY; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
            cells.add(null);
        }
        // The real length of this month, for example 29 for February in a leap year.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            // Each cell is the start of day d, and d becomes the value that cellText shows.
            cells.add(describe(dayStart(month.getYear(), month.getMonth(), d), d, true));
        }
        view.bind(month, cells, config, new PeriodBlockView.CellBinder() {
            @Override
            public String cellText(CalendarDay day) {
                return String.valueOf(day.getValue());
            }

            @Override
            public void onCellClick(CalendarDay day) {
                // Taps are handed unchanged to the base class's handleClick.
                handleClick(day);
            }
        });
        return view;
    }
}

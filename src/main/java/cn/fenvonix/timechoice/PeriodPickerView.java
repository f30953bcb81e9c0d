/*
 * Base ListView of the period pickers. It owns the block list, the picked periods and the limits,
 * and leaves to subclasses how a date maps to its period, which blocks exist and how a block is
 * drawn. The call order is init (limits, blocks, picks cleared), then FluentInitializer's inMode
 * and withSelectedDates. After that, taps arrive through handleClick, which updates selectedDates,
 * refreshes the adapter so every visible block is rebound through getBlockView and describe, and
 * reports to the listener. Stored dates are period starts made by periodStart, so equality
 * compares whole periods.
 */
package cn.fenvonix.timechoice;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shared part of the pickers: a list of blocks (a month of days, a year of months or quarters, the
 * years), the limits, and the picking rules.
 * <ul>
 * <li>A period before the first or after the last allowed one can't be picked.</li>
 * <li>Single mode: a tap picks that period; tapping the picked one again clears it.</li>
 * <li>Range mode: the first tap picks the start; a tap on the same or a later period ends the
 * range (refused, with a tip, when the range would be longer than the maximum number of days);
 * a tap before the start, or after a full range, starts again from that period.</li>
 * </ul>
 * Every pick reports the first day (at midnight) of each picked period, the end being null while
 * only a start is picked.
 */
public abstract class PeriodPickerView extends ListView {
    /**
     * Blocks in list order. The adapter reads this list directly, so any change must be followed
     * by notifyDataSetChanged.
     */
    protected final List<MonthDescriptor> months = new ArrayList<>();
    /** Picked periods: none, a start, or a start and an end (in order). */
    protected final List<Date> selectedDates = new ArrayList<>();
    /**
     * Period starts of the limits, both inclusive; null until initLimits runs.
     */
    protected Date minDate;
    protected Date maxDate;
    protected boolean rangeMode;
    /**
     * Longest allowed range in days; zero or less switches the length check off.
     */
    protected int maxRangeDays;
    /**
     * Replaced only when setCustomDayView gets a non-null argument.
     */
    protected CalendarConfig config = new CalendarConfig();
    /**
     * Each adapter row is one block, built or rebound by the subclass's getBlockView using the
     * recycled view.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getBlockView(months.get(position), convertView, parent);
        }
    };

    public PeriodPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // List dividers are removed, so blocks sit directly against each other.
        setDivider(null);
        setDividerHeight(0);
        setCacheColorHint(Color.TRANSPARENT);
        setBackgroundColor(Color.WHITE);
        setAdapter(adapter);
    }

    public enum SelectionMode {
        SINGLE, RANGE
    }

    /** Sets the limits; inMode goes before withSelectedDates, as the mode bounds how many stay picked. */
    public FluentInitializer init(Date minDate, Date maxDate) {
        initLimits(minDate, maxDate);
        return new FluentInitializer();
    }

    /**
     * Returned by init so that mode and preselection chain after the limits; each call changes the
     * picker immediately.
     */
    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            rangeMode = mode == SelectionMode.RANGE;
            return this;
        }

        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            preselect(dates);
            return this;
        }
    }

    /** The first day, at midnight, of the period holding the date. */
    protected abstract Date periodStart(Date date);

    /** The blocks of the list, from the block of min to the block of max. */
    protected abstract List<MonthDescriptor> buildMonths(Date min, Date max);

    protected abstract View getBlockView(MonthDescriptor month, View convertView, ViewGroup parent);

    /** What the day, month, quarter and year pickers report to. */
    public interface RangeListener {
        /** The first days of the picked periods; end is null while only one period is picked. */
        void onDataSelected(Date start, Date end);

        void onDataCancel();
    }

    protected RangeListener rangeListener;

    /** Reports a pick; end is null while only one period is picked. */
    protected void onSelectionChanged(Date start, Date end) {
        if (rangeListener != null) {
            rangeListener.onDataSelected(start, end);
        }
    }

    protected void onSelectionCleared() {
        if (rangeListener != null) {
            rangeListener.onDataCancel();
        }
    }

    public void setCustomDayView(CalendarConfig calendarConfig) {
        if (calendarConfig != null) {
            config = calendarConfig;
        }
    }

    public List<MonthDescriptor> getMonths() {
        return months;
    }

    /** The picked periods, as reported to the listener. */
    public List<Date> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }

    /**
     * Both limits are normalised to period starts before the blocks are built, so a mid-month max
     * still admits that whole month. Any earlier pick is dropped because it may lie outside the
     * new limits.
     */
    protected void initLimits(Date min, Date max) {
        minDate = periodStart(min);
        maxDate = periodStart(max);
        months.clear();
        months.addAll(buildMonths(minDate, maxDate));
        selectedDates.clear();
        adapter.notifyDataSetChanged();
    }

    /** Preselects the first date (and, in range mode, the second one) as given by the caller. */
    protected void preselect(Collection<Date> dates) {
        selectedDates.clear();
        if (dates != null) {
            for (Date date : dates) {
                // Null entries are skipped, and so is every date after the first one (single mode)
                // or the first two (range mode); the earliest-listed dates are kept, not the
                // earliest in time.
                if (date == null || selectedDates.size() == (rangeMode ? 2 : 1)) {
                    continue;
                }
                selectedDates.add(periodStart(date));
            }
        }
        // Sorting makes the first entry the start whatever order the caller used; a March then
        // January pair becomes January to March.
        Collections.sort(selectedDates);
        refresh();
        scrollToSelection();
    }

    protected void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Scrolls to the last block whose start is not after the first pick, which is the block
     * holding it. With no pick it scrolls to the last block. Example: year blocks 2020 to 2024
     * with a pick in 2022 give index 2.
     */
    protected void scrollToSelection() {
        if (months.isEmpty()) {
            return;
        }
        int index = months.size() - 1;
        if (!selectedDates.isEmpty()) {
            Date first = selectedDates.get(0);
            for (int i = 0; i < months.size(); i++) {
                Date blockStart = months.get(i).getDate();
                if (!blockStart.after(first)) {
                    index = i;
                }
            }
        }
        setSelection(index);
    }

    public boolean isSelectable(Date period) {
        // Inclusive at both ends; compared on period starts.
        return period != null && !period.before(minDate) && !period.after(maxDate);
    }

    /** Cell state of a period; a cell that is not in its block's own month is shown greyed. */
    protected CalendarDay describe(Date period, int value, boolean currentMonth) {
        boolean selected = false;
        CalendarDay.RangeState state = CalendarDay.RangeState.NONE;
        // With two picks, every period from start to end counts as picked. The ends get FIRST and
        // LAST and the periods between get MIDDLE, while a one-period range keeps NONE.
        if (selectedDates.size() == 1) {
            selected = selectedDates.get(0).equals(period);
        } else if (selectedDates.size() == 2) {
            Date start = selectedDates.get(0);
            Date end = selectedDates.get(1);
            selected = !period.before(start) && !period.after(end);
            if (selected && !start.equals(end)) {
                state = period.equals(start) ? CalendarDay.RangeState.FIRST
                        : period.equals(end) ? CalendarDay.RangeState.LAST : CalendarDay.RangeState.MIDDLE;
            }
        }
        // Today is the period holding the current time, so the month picker marks the whole
        // current month.
        boolean today = periodStart(new Date()).equals(period);
        // A cell outside its block's own month is never selectable, whatever the limits.
        return new CalendarDay(period, value, currentMonth, currentMonth && isSelectable(period), selected,
                today, isHighlighted(period), state);
    }

    /**
     * Hook for subclasses; the promotion picker marks the days that fall in a promotion.
     */
    protected boolean isHighlighted(Date period) {
        return false;
    }

    /** A tap on a cell; see the class comment for the rules. */
    public void handleClick(CalendarDay day) {
        if (day == null || !day.isSelectable()) {
            return;
        }
        // Normalised again so the tapped date compares equal to the stored period starts.
        Date period = periodStart(day.getDate());
        if (!rangeMode) {
            if (selectedDates.size() == 1 && selectedDates.get(0).equals(period)) {
                selectedDates.clear();
                refresh();
                onSelectionCleared();
                return;
            }
            selectedDates.clear();
            selectedDates.add(period);
            refresh();
            onSelectionChanged(period, null);
            return;
        }
        if (selectedDates.size() == 1 && !period.before(selectedDates.get(0))) {
            Date start = selectedDates.get(0);
            // Counts inclusively: a start of January 1 and a tap on January 10 give 9 + 1 = 10
            // days, refused when the maximum is 7. In the month picker, January 1 to March 1 of a
            // non-leap year gives 59 + 1 = 60 days.
            if (maxRangeDays > 0 && daysBetween(start, period) + 1 > maxRangeDays) {
                Toast.makeText(getContext(), getContext().getString(ResourceIds.Strings.max_range_tip, maxRangeDays),
                        Toast.LENGTH_SHORT).show();
                // The start stays picked, so the user can tap a nearer end.
                return;
            }
            selectedDates.add(period);
            refresh();
            onSelectionChanged(start, period);
            return;
        }
        // Reached with no pick, with a full range, or with a tap before the start.
        selectedDates.clear();
        selectedDates.add(period);
        refresh();
        onSelectionChanged(period, null);
    }

    /** Whole calendar days from a to b, whatever the time zone's daylight saving does. */
    protected static long daysBetween(Date a, Date b) {
        return localDay(b) - localDay(a);
    }

    /**
     * Shifts the instant by the zone and daylight offsets in force at that instant, then truncates
     * to whole days, giving a local day number. Two local midnights on either side of a
     * spring-forward change are 23 hours apart but still differ by exactly one here.
     */
    private static long localDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        long local = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return TimeUnit.MILLISECONDS.toDays(local);
    }

    /** Midnight of the given day; month is zero-based. */
    protected static Date dayStart(int year, int month, int day) {
        // clear() zeroes the time fields, so the result is exactly midnight in the default time
        // zone.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }
}

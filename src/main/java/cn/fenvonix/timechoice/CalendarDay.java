/*
 * An immutable snapshot: every field is final and set only in the constructor. The day picker
 * builds one for each cell of a month block, and RangeState marks where a cell sits in a selected
 * range.
 */
package cn.fenvonix.timechoice;

import java.util.Date;

/**
 * State of one cell: the period it stands for (a day, month, quarter or year, given by its first
 * day) and how it shows.
 */
public class CalendarDay {
    /**
     * NONE is used for a lone pick or an unselected cell, FIRST and LAST for the two ends of a
     * range, and MIDDLE for the days between. CalendarCellView gives every selected state except
     * MIDDLE the end look.
     */
    public enum RangeState {
        NONE, FIRST, MIDDLE, LAST
    }

    private final Date date;
    private final int value;
    /**
     * When a cell carries false here, CalendarCellView shows its text in the disabled colour.
     */
    private final boolean currentMonth;
    private final boolean selectable;
    private final boolean selected;
    private final boolean today;
    private final boolean highlighted;
    /**
     * May be null, since the constructor does not check it; CalendarCellView.setRangeState maps
     * null to NONE.
     */
    private final RangeState rangeState;

    public CalendarDay(Date date, int value, boolean currentMonth, boolean selectable, boolean selected,
                       boolean today, boolean highlighted, RangeState rangeState) {
        this.date = date;
        this.value = value;
        this.currentMonth = currentMonth;
        this.selectable = selectable;
        this.selected = selected;
        this.today = today;
        this.highlighted = highlighted;
        this.rangeState = rangeState;
    }

    public Date getDate() {
        return date;
    }

    /** Day of month, zero-based month or quarter, or the year, by picker. */
    public int getValue() {
        return value;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    @Override
    public String toString() {
        // Only the date, value and selected flag go into the text.
        return "CalendarDay{" + date + ", value=" + value + ", selected=" + selected + '}';
    }
}

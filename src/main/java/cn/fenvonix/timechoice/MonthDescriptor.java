/*
 * Immutable value that the pickers keep in their block list and that the block views read back
 * when binding.
 */
package cn.fenvonix.timechoice;

import java.util.Date;

/**
 * One block of a picker list: a month of days, or a year of months or quarters.
 * The month is zero-based, as in {@link java.util.Calendar}.
 */
public class MonthDescriptor {
    private final int month;
    private final int year;
    /**
     * First day, at midnight, of the block; the pickers compare it when scrolling to a pick and
     * when deciding whether to reuse a view.
     */
    private final Date date;
    /**
     * Shown as the block title; an empty or null label hides the title in PeriodBlockView.
     */
    private final String label;

    public MonthDescriptor(int month, int year, Date date, String label) {
        this.month = month;
        this.year = year;
        this.date = date;
        this.label = label;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public Date getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return "MonthDescriptor{label=" + label + ", month=" + month + ", year=" + year + '}';
    }
}

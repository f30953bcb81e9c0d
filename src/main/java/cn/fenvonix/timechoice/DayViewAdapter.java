/*
 * Single-method callback: an implementation adds its own views into the given CalendarCellView.
 */
package cn.fenvonix.timechoice;

/**
 * Fills an empty calendar cell with its content views.
 */
public interface DayViewAdapter {
    void makeCellView(CalendarCellView parent);
}

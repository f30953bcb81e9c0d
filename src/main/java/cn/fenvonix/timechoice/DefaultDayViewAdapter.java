/*
 * Builds the plain content of a calendar cell: one full-size, centred TextView added to the cell
 * and registered as the cell's day-of-month text.
 */
package cn.fenvonix.timechoice;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The cell content used when the caller gives no adapter: one centred text.
 */
public class DefaultDayViewAdapter implements DayViewAdapter {
    @Override
    public void makeCellView(CalendarCellView parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        // The text view takes its pressed, selected and enabled state from the cell, so
        // state-dependent text colours follow the cell.
        textView.setDuplicateParentStateEnabled(true);
        parent.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Registers the view so later code can reach it through getDayOfMonthTextView to set the
        // day text.
        parent.setDayOfMonthTextView(textView);
    }
}

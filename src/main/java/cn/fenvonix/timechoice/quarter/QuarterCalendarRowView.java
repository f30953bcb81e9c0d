/*
 * Horizontal row that makes itself the click listener of every child it gains. A tap is forwarded
 * to the OnDayClickListener with the CalendarDay stored in the tapped view's tag.
 */
package cn.fenvonix.timechoice.quarter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.fenvonix.timechoice.CalendarDay;

/**
 * The row of four quarter cells of a {@link QuarterCalendarGridView}; a tap on a cell goes to the
 * listener with the cell's {@link CalendarDay} (its tag).
 */
public class QuarterCalendarRowView extends LinearLayout implements View.OnClickListener {
    private QuarterMonthView.OnDayClickListener listener;

    public QuarterCalendarRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every addView overload and layout inflation ends in this method, so each cell gets the
        // listener however it is added.
        child.setOnClickListener(this);
        super.addView(child, index, params);
    }

    public void setListener(QuarterMonthView.OnDayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps on views without a CalendarDay tag, or taps made before a listener is set, are
        // ignored.
        if (listener != null && view.getTag() instanceof CalendarDay) {
            listener.handleClick((CalendarDay) view.getTag());
        }
    }
}

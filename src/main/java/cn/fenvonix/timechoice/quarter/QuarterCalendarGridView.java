/*
 * Vertical layout holding one year's quarter table: child 0 is a header row, and every later child
 * is a row whose cells are CalendarCellViews or plain TextViews. The setters walk these rows and
 * push a style into each cell, reaching its text through textOf, while drawChild paints a divider
 * under every row, header included. The walkers cast each child they visit to ViewGroup, so every
 * row must be a ViewGroup. A style is applied only to rows that already exist; nothing here
 * reapplies it to rows added later.
 */
package cn.fenvonix.timechoice.quarter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.timechoice.CalendarCellView;
import cn.fenvonix.timechoice.DayViewAdapter;
import cn.fenvonix.timechoice.ResourceIds;

/**
 * The quarters of one year: child 0 is the header row, the next children are rows of
 * {@link CalendarCellView}s; a divider line is drawn under each row.
 */
public class QuarterCalendarGridView extends LinearLayout {
    /**
     * Its colour comes from the resource at construction and can be replaced by setDividerColor;
     * the stroke width is left at the Paint default.
     */
    private final Paint dividerPaint = new Paint();
    private int numRows;

    public QuarterCalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dividerPaint.setColor(getResources().getColor(ResourceIds.color.calendar_divider));
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child is drawn first so the divider lands on top of it. The line sits on the child's
        // last pixel row and spans only the child's width, so a row 48 px tall with top 0 gets its
        // line at y = 47.
        boolean more = super.drawChild(canvas, child, drawingTime);
        int y = child.getBottom() - 1;
        canvas.drawLine(child.getLeft(), y, child.getRight(), y, dividerPaint);
        return more;
    }

    /**
     * Returns a cell's day text, the view itself for a TextView, and null for anything else, so
     * callers skip children without text.
     */
    private TextView textOf(View child) {
        return child instanceof CalendarCellView ? ((CalendarCellView) child).getDayOfMonthTextView()
                : child instanceof TextView ? (TextView) child : null;
    }

    public void setDayViewAdapter(DayViewAdapter adapter) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup row = (ViewGroup) getChildAt(i);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (row.getChildAt(c) instanceof CalendarCellView) {
                    CalendarCellView cell = (CalendarCellView) row.getChildAt(c);
                    // Clearing first stops repeated calls from stacking a second set of content
                    // views into the same cell.
                    cell.removeAllViews();
                    adapter.makeCellView(cell);
                }
            }
        }
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setDayBackground(int resId) {
        // The loop starts at 1, so the header row keeps its own background.
        for (int i = 1; i < getChildCount(); i++) {
            ViewGroup row = (ViewGroup) getChildAt(i);
            for (int c = 0; c < row.getChildCount(); c++) {
                row.getChildAt(c).setBackgroundResource(resId);
            }
        }
    }

    /** Colour-state-list resource of the cell texts; 0 keeps the cells' colours. */
    public void setDayTextColor(int resId) {
        if (resId == 0) {
            return;
        }
        ColorStateList colors = getResources().getColorStateList(resId);
        for (int i = 1; i < getChildCount(); i++) {
            ViewGroup row = (ViewGroup) getChildAt(i);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView text = textOf(row.getChildAt(c));
                if (text != null) {
                    text.setTextColor(colors);
                }
            }
        }
    }

    public void setDisplayHeader(boolean displayHeader) {
        getChildAt(0).setVisibility(displayHeader ? VISIBLE : GONE);
    }

    public void setHeaderTextColor(int color) {
        ViewGroup header = (ViewGroup) getChildAt(0);
        for (int c = 0; c < header.getChildCount(); c++) {
            TextView text = textOf(header.getChildAt(c));
            if (text != null) {
                text.setTextColor(color);
            }
        }
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup row = (ViewGroup) getChildAt(i);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView text = textOf(row.getChildAt(c));
                if (text != null) {
                    text.setTypeface(typeface);
                }
            }
        }
    }

    public void setNumRows(int numRows) {
        // Only a changed count triggers requestLayout, so repeated calls with the same count cost
        // nothing.
        if (this.numRows != numRows) {
            this.numRows = numRows;
            requestLayout();
        }
    }
}

/*
 * Wraps one centred TextView that fills the frame, and keeps the cell's display flags. Every
 * setter stores its flag and calls refreshLook, which derives the background and text colour from
 * all flags together, so the order of setter calls does not matter. The selected flag comes from
 * View.setSelected, and rangeState separates the ends of a selection from its middle. The
 * promotion is only stored and returned.
 */
package cn.fenvonix.timechoice;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One cell of a picker: a day, month, quarter or year, shown as a text whose colours tell its
 * state apart (selected ends, inside a range, highlighted, today, out of limits).
 */
public class CalendarCellView extends FrameLayout {
    static final int COLOR_SELECTED = Color.parseColor("#FF5A5F");
    static final int COLOR_IN_RANGE = Color.parseColor("#FFE1E2");
    static final int COLOR_HIGHLIGHT = Color.parseColor("#FFF3E0");
    static final int COLOR_TEXT = Color.parseColor("#323232");
    static final int COLOR_TEXT_DISABLED = Color.parseColor("#CCCCCC");

    private TextView dayOfMonthTextView;
    private boolean selectable = true;
    private boolean currentMonth = true;
    private boolean today;
    private boolean highlighted;
    private CalendarDay.RangeState rangeState = CalendarDay.RangeState.NONE;
    /**
     * Stored only; refreshLook never reads it.
     */
    private PromotionData promotion;

    public CalendarCellView(Context context) {
        this(context, null);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(COLOR_TEXT);
        // The text view takes its pressed and selected state from this frame, so a state-based
        // colour list on it follows the cell.
        textView.setDuplicateParentStateEnabled(true);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dayOfMonthTextView = textView;
    }

    public TextView getDayOfMonthTextView() {
        return dayOfMonthTextView;
    }

    /**
     * Only swaps the reference that refreshLook colours; the new view is not added to this frame.
     */
    public void setDayOfMonthTextView(TextView textView) {
        dayOfMonthTextView = textView;
        refreshLook();
    }

    public PromotionData getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionData promotion) {
        this.promotion = promotion;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refreshLook();
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        refreshLook();
    }

    public void setToday(boolean today) {
        this.today = today;
        refreshLook();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        refreshLook();
    }

    public CalendarDay.RangeState getRangeState() {
        return rangeState;
    }

    public void setRangeState(CalendarDay.RangeState rangeState) {
        // A null state is stored as NONE, so refreshLook never compares against null.
        this.rangeState = rangeState == null ? CalendarDay.RangeState.NONE : rangeState;
        refreshLook();
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that isSelected inside refreshLook already returns the new value.
        super.setSelected(selected);
        refreshLook();
    }

    /**
     * While there is no text view, nothing changes, including the background.
     */
    private void refreshLook() {
        if (dayOfMonthTextView == null) {
            return;
        }
        // An end is any selected cell that is not MIDDLE, so a single pick (NONE) and a range's
        // FIRST or LAST cell get COLOR_SELECTED with white text, while selected MIDDLE cells get
        // COLOR_IN_RANGE.
        boolean end = isSelected() && rangeState != CalendarDay.RangeState.MIDDLE;
        if (end) {
            setBackgroundColor(COLOR_SELECTED);
        } else if (isSelected()) {
            setBackgroundColor(COLOR_IN_RANGE);
        } else if (highlighted && selectable) {
            setBackgroundColor(COLOR_HIGHLIGHT);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        if (end) {
            dayOfMonthTextView.setTextColor(Color.WHITE);
        } else if (!selectable || !currentMonth) {
            dayOfMonthTextView.setTextColor(COLOR_TEXT_DISABLED);
        } else if (today) {
            dayOfMonthTextView.setTextColor(COLOR_SELECTED);
        } else {
            dayOfMonthTextView.setTextColor(COLOR_TEXT);
        }
    }
}

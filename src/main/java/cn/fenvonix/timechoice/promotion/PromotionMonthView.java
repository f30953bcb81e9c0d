/*
 * Draws one month of the promotion picker as a title above a PromotionCalendarGridView. The
 * constructor builds the whole grid once: child 0 is the week-day header row, and children 1 to 6
 * are week rows of seven CalendarCellViews, all sharing one click listener. init then binds a
 * month by showing as many week rows as it needs, copying each day's flags and promotion onto its
 * cell, and giving each row the promotions it draws.
 */
package cn.fenvonix.timechoice.promotion;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.timechoice.CalendarCellView;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.CalendarDay;
import cn.fenvonix.timechoice.MonthDescriptor;
import cn.fenvonix.timechoice.PromotionData;
import cn.fenvonix.timechoice.WeekPromotion;

import java.util.List;

/**
 * One month of the promotion calendar: a title and a {@link PromotionCalendarGridView} with the
 * week-day header and six week rows; each week row draws the promotions that run in it.
 */
public class PromotionMonthView extends LinearLayout {
    /**
     * Sunday first, matching the lead that PromotionPickerView computes.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six rows cover the longest layout: a 31-day month starting on a Saturday needs 6 + 31 = 37
     * places, which is six weeks.
     */
    static final int WEEKS = 6;

    public interface OnCellClickListener {
        /** A tapped day and the promotion it belongs to (null for none); day is null for the header. */
        void handleClick(CalendarDay day, PromotionData promotion);
    }

    private final TextView titleView;
    private final PromotionCalendarGridView gridView;
    private MonthDescriptor month;

    public PromotionMonthView(Context context, OnCellClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 12 dp in pixels, used on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView = new PromotionCalendarGridView(context, null);
        PromotionCalendarRowView header = new PromotionCalendarRowView(context, null);
        // Header cells hold only the week-day text and never get a CalendarDay tag.
        for (String name : WEEK_DAYS) {
            CalendarCellView cell = new CalendarCellView(context);
            cell.getDayOfMonthTextView().setText(name);
            cell.getDayOfMonthTextView().setGravity(Gravity.CENTER);
            header.addView(cell);
        }
        header.setListener(listener);
        gridView.addView(header);
        // Rows are built once for the maximum; init hides the unused ones instead of adding or
        // removing views.
        for (int w = 0; w < WEEKS; w++) {
            PromotionCalendarRowView row = new PromotionCalendarRowView(context, null);
            for (int d = 0; d < 7; d++) {
                row.addView(new CalendarCellView(context));
            }
            row.setListener(listener);
            gridView.addView(row);
        }
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public MonthDescriptor getMonth() {
        return month;
    }

    /**
     * Binds the month: weeks holds up to six weeks of seven days (null where the day is in another
     * month), promotions the promotion of each of those days, weekPromotions what each of the six
     * week rows draws.
     */
    public void init(MonthDescriptor month, List<List<CalendarDay>> weeks, List<List<PromotionData>> promotions,
                     List<List<WeekPromotion>> weekPromotions, CalendarConfig config) {
        this.month = month;
        titleView.setText(month.getLabel());
        titleView.setTextColor(config.titleTextColor);
        gridView.setDividerColor(config.dividerColor);
        gridView.setDisplayHeader(config.displayHeader);
        gridView.setHeaderTextColor(config.headerTextColor);
        // The row count ranges from four to six: a 28-day February starting on a Sunday fills
        // exactly four weeks.
        gridView.setNumRows(weeks.size());
        gridView.setWeekPromotion(weekPromotions);
        for (int w = 0; w < WEEKS; w++) {
            // Offset by one to skip the header row at child 0.
            PromotionCalendarRowView row = (PromotionCalendarRowView) gridView.getChildAt(w + 1);
            if (w >= weeks.size()) {
                row.setVisibility(GONE);
                continue;
            }
            row.setVisibility(VISIBLE);
            row.setWeekPromotions(weekPromotions.get(w));
            for (int d = 0; d < 7; d++) {
                CalendarCellView cell = (CalendarCellView) row.getChildAt(d);
                CalendarDay day = weeks.get(w).get(d);
                // The tag is set even when it is null, so a recycled cell never keeps a day from
                // another month.
                cell.setTag(day);
                if (day == null) {
                    // INVISIBLE keeps the column's place, and the promotion is cleared so the cell
                    // holds none from an earlier bind.
                    cell.setVisibility(INVISIBLE);
                    cell.setPromotion(null);
                    continue;
                }
                cell.setVisibility(VISIBLE);
                cell.getDayOfMonthTextView().setText(String.valueOf(day.getValue()));
                // promotions is indexed like weeks, so the same w and d give this day's promotion
                // (null for none).
                cell.setPromotion(promotions.get(w).get(d));
                cell.setEnabled(day.isSelectable());
                cell.setSelectable(day.isSelectable());
                cell.setSelected(day.isSelected());
                cell.setCurrentMonth(day.isCurrentMonth());
                cell.setToday(day.isToday());
                cell.setRangeState(day.getRangeState());
                cell.setHighlighted(day.isHighlighted());
            }
        }
        // A zero id leaves the grid's day text colour untouched.
        if (config.dayTextColorResId != 0) {
            gridView.setDayTextColor(config.dayTextColorResId);
        }
        // Requests a redraw of the grid once all rows and grid settings have changed.
        gridView.invalidate();
    }
}

/*
 * Renders one block of a picker list as a vertical LinearLayout: title text, an optional row of
 * header labels, then grid rows of CalendarCellView. The constructor builds the title and header
 * once. Each call to bind, including on a recycled view, grows the row pool to fit the cell list,
 * hides surplus rows, and copies each CalendarDay's flags onto its cell. The CellBinder supplies
 * cell labels and receives taps, so the owning picker decides both the text and the picking rules.
 */
package cn.fenvonix.timechoice;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of a picker list: a title, an optional header row, and rows of cells, {@code columns}
 * to a row. A null entry among the cells leaves an empty place (days before the 1st of a month).
 */
public class PeriodBlockView extends LinearLayout {
    /**
     * Picker-side callbacks: cellText gives the label of a cell, and onCellClick receives the
     * tapped day.
     */
    public interface CellBinder {
        String cellText(CalendarDay day);

        void onCellClick(CalendarDay day);
    }

    private final int columns;
    private final TextView titleView;
    private final LinearLayout headerRow;
    /**
     * Row pool. Rows are only ever added, never removed, so a reused block keeps the rows of its
     * largest bind and hides the extra ones.
     */
    private final List<LinearLayout> rows = new ArrayList<>();
    private final int cellHeight;
    private MonthDescriptor month;

    public PeriodBlockView(Context context, int columns, String[] headerLabels) {
        super(context);
        setOrientation(VERTICAL);
        this.columns = columns;
        // 44 dp converted to pixels once, for every cell row.
        cellHeight = dp(44);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(dp(16), dp(10), dp(16), dp(10));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Passing null skips the header row entirely; the month picker does this.
        if (headerLabels != null) {
            headerRow = new LinearLayout(context);
            for (String label : headerLabels) {
                TextView header = new TextView(context);
                header.setText(label);
                header.setGravity(Gravity.CENTER);
                header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // Zero width with weight 1 splits the row into equal columns.
                headerRow.addView(header, new LayoutParams(0, dp(28), 1));
            }
            addView(headerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            headerRow = null;
        }
    }

    public MonthDescriptor getMonth() {
        return month;
    }

    /**
     * Expects cells laid out row by row. It may be called again on a recycled view with a
     * different cell count, since it reuses and hides rows rather than rebuilding them.
     */
    public void bind(MonthDescriptor month, List<CalendarDay> cells, CalendarConfig config, final CellBinder binder) {
        this.month = month;
        String label = month.getLabel();
        titleView.setText(label);
        // Hiding the title also removes its padding from the block.
        titleView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        titleView.setTextColor(config.titleTextColor);
        if (headerRow != null) {
            headerRow.setVisibility(config.displayHeader ? VISIBLE : GONE);
            for (int i = 0; i < headerRow.getChildCount(); i++) {
                ((TextView) headerRow.getChildAt(i)).setTextColor(config.headerTextColor);
            }
        }
        // Ceiling division: 12 cells in 4 columns give 3 rows; 13 cells in 7 columns give (13 + 6)
        // / 7 = 2 rows.
        int rowCount = (cells.size() + columns - 1) / columns;
        while (rows.size() < rowCount) {
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < columns; c++) {
                CalendarCellView cell = new CalendarCellView(getContext());
                row.addView(cell, new LayoutParams(0, cellHeight, 1));
            }
            rows.add(row);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        for (int r = 0; r < rows.size(); r++) {
            LinearLayout row = rows.get(r);
            // Pooled rows beyond this bind's count stay attached but GONE, so they take no space.
            row.setVisibility(r < rowCount ? VISIBLE : GONE);
            for (int c = 0; c < columns; c++) {
                CalendarCellView cell = (CalendarCellView) row.getChildAt(c);
                int index = r * columns + c;
                // Places past the end of the list count as empty, as null entries do.
                final CalendarDay day = index < cells.size() ? cells.get(index) : null;
                if (day == null) {
                    // INVISIBLE rather than GONE, so the empty place still takes its column width
                    // and later cells stay aligned. The listener and tag are cleared so a recycled
                    // cell no longer reports its old day.
                    cell.setVisibility(INVISIBLE);
                    cell.setOnClickListener(null);
                    cell.setTag(null);
                    continue;
                }
                cell.setVisibility(VISIBLE);
                cell.getDayOfMonthTextView().setText(binder.cellText(day));
                // A disabled view fires no click, so the binder only hears of selectable days.
                cell.setEnabled(day.isSelectable());
                cell.setSelectable(day.isSelectable());
                cell.setSelected(day.isSelected());
                cell.setCurrentMonth(day.isCurrentMonth());
                cell.setToday(day.isToday());
                cell.setRangeState(day.getRangeState());
                cell.setHighlighted(day.isHighlighted());
                if (config.dayBackgroundResId != 0 && !day.isSelected()) {
                    cell.setBackgroundResource(config.dayBackgroundResId);
                }
                cell.setTag(day);
                // The day is captured as final, so each cell reports its own day even after the
                // loop moves on.
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binder.onCellClick(day);
                    }
                });
            }
        }
        setBackgroundColor(Color.WHITE);
    }

    /**
     * The int cast truncates; for example, 44 dp at density 1.5 gives 66 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

/*
 * Builds and fills one quarter-picker page. The static create factory inflates the quarter layout,
 * and onFinishInflate looks up the title and grid views. The setters then forward colors,
 * background, header and adapter settings to the grid. init later binds a MonthDescriptor's label
 * and a list of CalendarDay rows to the cell views, labelling each cell with a quarter number and
 * copying its selection, range and highlight state. Day clicks reach the rows through the stored
 * OnDayClickListener, and optional CellDecorators run last on each cell. Most methods first offer
 * the call to PatchProxy and return its result instead when it reports support.
 */
package cn.fenvonix.timechoice.quarter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.timechoice.CalendarCellView;
import cn.fenvonix.timechoice.CellDecorator;
import cn.fenvonix.timechoice.DayViewAdapter;
import cn.fenvonix.timechoice.Logger;
import cn.fenvonix.timechoice.CalendarDay;
import cn.fenvonix.timechoice.MonthDescriptor;
import cn.fenvonix.timechoice.ResourceIds.Id;
import cn.fenvonix.timechoice.ResourceIds.Layout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 季度月份视图
 */
public class QuarterMonthView extends LinearLayout {
    /**
     * Hook passed to PatchProxy.proxy at the start of most methods; when the returned result is
     * marked isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onFinishInflate; the setters and init dereference it, so they must not run
     * before inflation has finished.
     */
    QuarterCalendarGridView gridView;
    TextView titleView;
    /**
     * Handed to the bound row view in init so that taps on day cells reach the owner.
     */
    private OnDayClickListener listener;
    private boolean rtl;
    private Locale locale;
    /**
     * Kept by reference exactly as given and may be null, which init treats as having no
     * decorators.
     */
    private List<CellDecorator> decorators;

    public QuarterMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Judges direction from the first character of the locale's name as written in that locale, so
     * a name that starts with a right-to-left or Arabic-script letter gives true.
     */
    private static boolean isRtl(Locale locale) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{locale}, null, changeQuickRedirect, true, 6076, new Class[]{Locale.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        final int directionality = Character.getDirectionality(locale.getDisplayName(locale).charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Inflates the quarter layout without attaching it to parent, then applies each setting
     * through setters that forward to gridView. This works only because inflation has already run
     * onFinishInflate, which fills gridView and titleView.
     */
    public static QuarterMonthView create(ViewGroup parent, LayoutInflater inflater,
            DateFormat weekdayNameFormat, OnDayClickListener listener, Calendar today, int dividerColor,
            int dayBackgroundResId, int dayTextColor, int titleTextColor, boolean displayHeader, int headerTextColor,
            List<CellDecorator> decorators,
            Locale locale, DayViewAdapter adapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, inflater, weekdayNameFormat, listener, today, new Integer(dividerColor), new Integer(dayBackgroundResId), new Integer(dayTextColor), new Integer(titleTextColor), new Byte(displayHeader ? (byte) 1 : (byte) 0), new Integer(headerTextColor), decorators, locale, adapter}, null, changeQuickRedirect, true, 6075, new Class[]{ViewGroup.class, LayoutInflater.class, DateFormat.class, OnDayClickListener.class, Calendar.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, List.class, Locale.class, DayViewAdapter.class}, QuarterMonthView.class);
        if (proxyResult.isSupported) {
            return (QuarterMonthView) proxyResult.result;
        }
        final QuarterMonthView view = (QuarterMonthView) inflater.inflate(Layout.quarter, parent, false);
        view.setDayViewAdapter(adapter);
        view.setDividerColor(dividerColor);
        view.setDayTextColor(dayTextColor);
        view.setTitleTextColor(titleTextColor);
        view.setDisplayHeader(displayHeader);
        view.setHeaderTextColor(headerTextColor);
        // Zero means no background resource, so the grid keeps its existing background.
        if (dayBackgroundResId != 0) {
            view.setDayBackground(dayBackgroundResId);
        }

        view.rtl = isRtl(locale);
        view.locale = locale;
        view.listener = listener;
        view.decorators = decorators;

        return view;
    }

    /**
     * Same as the full factory, with decorators passed as null.
     */
    public static QuarterMonthView create(ViewGroup parent, LayoutInflater inflater,
            DateFormat weekdayNameFormat, OnDayClickListener listener, Calendar today, int dividerColor,
            int dayBackgroundResId, int dayTextColor, int titleTextColor, boolean displayHeader, int headerTextColor,
            Locale locale, DayViewAdapter adapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, inflater, weekdayNameFormat, listener, today, new Integer(dividerColor), new Integer(dayBackgroundResId), new Integer(dayTextColor), new Integer(titleTextColor), new Byte(displayHeader ? (byte) 1 : (byte) 0), new Integer(headerTextColor), locale, adapter}, null, changeQuickRedirect, true, 6074, new Class[]{ViewGroup.class, LayoutInflater.class, DateFormat.class, OnDayClickListener.class, Calendar.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Locale.class, DayViewAdapter.class}, QuarterMonthView.class);
        if (proxyResult.isSupported) {
            return (QuarterMonthView) proxyResult.result;
        }
        return create(parent, inflater, weekdayNameFormat, listener, today, dividerColor,
                dayBackgroundResId, dayTextColor, titleTextColor, displayHeader, headerTextColor, null, locale, adapter);
    }

    public List<CellDecorator> getDecorators() {
        return decorators;
    }

    /**
     * Fills the page for one period. The title gets the month's label, and the grid is told how
     * many rows cells holds. Each CalendarDay in the bound row then sets the text, colors, flags
     * and tag of the CalendarCellView at the same column index, so a row may hold no more days
     * than the row view has children.
     */
    public void init(MonthDescriptor month, List<List<CalendarDay>> cells, boolean displayOnly,
            Typeface titleTypeface, Typeface dateTypeface) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{month, cells, new Byte(displayOnly ? (byte) 1 : (byte) 0), titleTypeface, dateTypeface}, this, changeQuickRedirect, false, 6078, new Class[]{MonthDescriptor.class, List.class, Boolean.TYPE, Typeface.class, Typeface.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }
        Logger.d("Initializing MonthView (%d) for %s", System.identityHashCode(this), month);
        long start = System.currentTimeMillis();
        titleView.setText(month.getLabel());

        final int cellClickedColor = Color.parseColor("#323232");
        final int cellInvalidColor = Color.parseColor("#999999");

        final int numRows = cells.size();
        gridView.setNumRows(numRows);
        // Formats quarter numbers with the digits of the view's locale.
        NumberFormat numberFormat = NumberFormat.getInstance(locale);
        // Makes a single pass that binds grid child 1 (the first child is not touched here) to
        // cells.get(0); if cells is empty, that row is hidden instead.
        for (int i = 0; i < 1; i++) {
            QuarterCalendarRowView weekRow = (QuarterCalendarRowView) gridView.getChildAt(i + 1);
            weekRow.setListener(listener);
            if (i < numRows) {
                weekRow.setVisibility(VISIBLE);
                List<CalendarDay> week = cells.get(i);
                for (int c = 0; c < week.size(); c++) {
                    final CalendarDay day = week.get(c);
                    CalendarCellView cellView = (CalendarCellView) weekRow.getChildAt(c);
                    // getValue is zero-based: a value of 2 formats as "3" and gives the label
                    // "3季度".
                    String date = numberFormat.format(day.getValue() + 1) + "季度";
                    // Skips setText when the label already matches, so an unchanged cell is not
                    // updated again.
                    if (!cellView.getDayOfMonthTextView().getText().equals(date)) {
                        cellView.getDayOfMonthTextView().setText(date);
                    }
                    TextView textView = cellView.getDayOfMonthTextView();
                    // Days in the current period get the first color and all other days the
                    // second; the same flag also decides setEnabled below.
                    if (day.isCurrentMonth()) {
                        textView.setTextColor(cellClickedColor);
                    } else {
                        textView.setTextColor(cellInvalidColor);
                    }
                    cellView.setEnabled(day.isCurrentMonth());
                    // With displayOnly true, cells still show their state but do not take clicks.
                    cellView.setClickable(!displayOnly);

                    cellView.setSelectable(day.isSelectable());
                    cellView.setSelected(day.isSelected());
                    cellView.setCurrentMonth(day.isCurrentMonth());
                    cellView.setToday(day.isToday());
                    cellView.setRangeState(day.getRangeState());
                    cellView.setHighlighted(day.isHighlighted());
                    // The tag keeps the bound CalendarDay with the cell view so it can be looked
                    // up later.
                    cellView.setTag(day);

                    // Decorators run after all state is set, so they can override any of it.
                    if (decorators != null) {
                        for (CellDecorator decorator : decorators) {
                            decorator.decorate(cellView, day.getDate());
                        }
                    }
                }
            } else {
                weekRow.setVisibility(GONE);
            }
        }

        // A null typeface leaves the current one in place.
        if (titleTypeface != null) {
            titleView.setTypeface(titleTypeface);
        }
        if (dateTypeface != null) {
            gridView.setTypeface(dateTypeface);
        }

        Logger.d("MonthView.init took %d ms", System.currentTimeMillis() - start);
    }

    @Override
    public void onFinishInflate() {
        // Looks up the two child views once the layout is inflated; create's setters and init both
        // rely on these fields being non-null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        titleView = (TextView) findViewById(Id.title);
        gridView = (QuarterCalendarGridView) findViewById(Id.calendar_grid);
    }

    /**
     * Sets the day background of the gridView.
     */
    public void setDayBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 6080, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        gridView.setDayBackground(resId);
    }

    /**
     * Sets the day text color in the gridView.
     */
    public void setDayTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 6081, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        gridView.setDayTextColor(color);
    }

    /**
     * Sets the {@link DayViewAdapter} for the gridView.
     */
    public void setDayViewAdapter(DayViewAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 6082, new Class[]{DayViewAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        gridView.setDayViewAdapter(adapter);
    }

    /**
     * Replaces the list used by later init calls; cells that are already bound are not decorated
     * again.
     */
    public void setDecorators(List<CellDecorator> decorators) {
        this.decorators = decorators;
    }

    /**
     * Sets whether or not the gridView displays its header.
     */
    public void setDisplayHeader(boolean displayHeader) {
        if (PatchProxy.proxy(new Object[]{new Byte(displayHeader ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6084, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        gridView.setDisplayHeader(displayHeader);
    }

    /**
     * Sets the divider color of the gridView.
     */
    public void setDividerColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 6079, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        gridView.setDividerColor(color);
    }

    public void setHeaderTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 6085, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        gridView.setHeaderTextColor(color);
    }

    /**
     * Sets the text color for the month title.
     */
    public void setTitleTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 6083, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        titleView.setTextColor(color);
    }

    /**
     * Receives the CalendarDay of a tapped cell; init hands this listener to the bound row.
     */
    public interface OnDayClickListener {
        void handleClick(CalendarDay cell);
    }
}

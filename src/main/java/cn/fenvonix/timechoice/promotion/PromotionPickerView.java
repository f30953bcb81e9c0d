/*
 * Day-level promotion calendar on top of PeriodPickerView: periods are single days, blocks are the
 * months from min to max, and each block is a PromotionMonthView. init sets the limits, keeps only
 * promotions with a start date, sets the mode and the default promotion, then preselects the given
 * dates. For each month, getBlockView lays out Sunday-first weeks, finds each day's promotion, and
 * works out which columns each promotion covers in each week. Taps come through the cell listener
 * into handlePromotionClick instead of the base handleClick, and picks go to this class's own
 * listener with the promotion's id and name.
 */
package cn.fenvonix.timechoice.promotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.timechoice.CalendarDay;
import cn.fenvonix.timechoice.MonthDescriptor;
import cn.fenvonix.timechoice.PeriodPickerView;
import cn.fenvonix.timechoice.PromotionData;
import cn.fenvonix.timechoice.WeekPromotion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Promotion calendar: one {@link PromotionMonthView} per month, each week showing the promotions
 * that run in it. In range mode a tap on a day picks the whole promotion that day belongs to
 * (tapping the picked promotion again clears it); in single mode it picks the day itself. Days
 * outside the limits or in no promotion can't be picked.
 */
public class PromotionPickerView extends PeriodPickerView {
    /**
     * The base class's rangeListener goes unused here, because both report hooks are overridden to
     * call this listener.
     */
    public interface OnRangeDataSelectedListener {
        void onDataSelected(Date startDate, Date endDate, String pickedId, String pickedName);

        void onDataCancel();
    }

    private OnRangeDataSelectedListener listener;
    /**
     * Promotions with a start date, in the caller's order; that order settles ties in promotionOf
     * and sets the alternating colours.
     */
    private final List<PromotionData> promotions = new ArrayList<>();
    /**
     * Compared by identity in handlePromotionClick; it may start as the caller's default.
     */
    private PromotionData selectedPromotion;
    /**
     * One listener instance is shared by every month view and row.
     */
    private final PromotionMonthView.OnCellClickListener cellClickListener = new PromotionMonthView.OnCellClickListener() {
        @Override
        public void handleClick(CalendarDay day, PromotionData promotion) {
            handlePromotionClick(day, promotion);
        }
    };

    public PromotionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeDataSelectedListener(OnRangeDataSelectedListener listener) {
        this.listener = listener;
    }

    public void init(Date minDate, Date maxDate, List<? extends PromotionData> promotionDataArrayList,
                     SelectionMode mode, ArrayList<Date> selectedDateRange, PromotionData defaultPromotionData) {
        // initLimits clears the picks, so preselect below starts from an empty list.
        initLimits(minDate, maxDate);
        promotions.clear();
        if (promotionDataArrayList != null) {
            for (PromotionData data : promotionDataArrayList) {
                if (data.getStartDate() != null) {
                    promotions.add(data);
                }
            }
        }
        // The mode is set before preselect so that range mode keeps two dates.
        rangeMode = mode == SelectionMode.RANGE;
        selectedPromotion = defaultPromotionData;
        preselect(selectedDateRange);
    }

    public PromotionData getSelectedPromotion() {
        return selectedPromotion;
    }

    void handlePromotionClick(CalendarDay day, PromotionData promotion) {
        // promotion is the one the cell was bound to; a day in no promotion is ignored even within
        // the limits.
        if (day == null || !day.isSelectable() || promotion == null) {
            return;
        }
        if (!rangeMode) {
            selectedDates.clear();
            // Single mode picks the day itself and remembers the promotion only for the report; a
            // second tap on the same day keeps it picked.
            selectedDates.add(day.getDate());
            selectedPromotion = promotion;
            refresh();
            onSelectionChanged(day.getDate(), null);
            return;
        }
        // Identity check: a tap on any day of the picked promotion clears the pick. With a default
        // promotion but no preselected dates, the first tap on it picks instead of clearing.
        if (promotion == selectedPromotion && !selectedDates.isEmpty()) {
            selectedDates.clear();
            selectedPromotion = null;
            refresh();
            onSelectionCleared();
            return;
        }
        // The promotion's bounds are normalised to midnight. A null end gives a one-day pick,
        // reported with a null end.
        Date start = periodStart(promotion.getStartDate());
        Date end = promotion.getEndDate() == null ? null : periodStart(promotion.getEndDate());
        selectedDates.clear();
        selectedDates.add(start);
        if (end != null) {
            selectedDates.add(end);
        }
        selectedPromotion = promotion;
        refresh();
        onSelectionChanged(start, end);
    }

    /** The promotion a day belongs to: of those running that day, the one that started last. */
    private PromotionData promotionOf(Date day) {
        // Example: A runs from the 1st to the 10th and B from the 5th to the 8th; the 6th belongs
        // to B and the 2nd to A. With equal starts, the later promotion in the list wins, because
        // the not-before test accepts ties.
        PromotionData found = null;
        for (PromotionData promotion : promotions) {
            if (covers(promotion, day) && (found == null || !periodStart(promotion.getStartDate())
                    .before(periodStart(found.getStartDate())))) {
                found = promotion;
            }
        }
        return found;
    }

    private boolean covers(PromotionData promotion, Date day) {
        Date start = periodStart(promotion.getStartDate());
        // A null end makes the promotion one day long.
        Date end = promotion.getEndDate() == null ? start : periodStart(promotion.getEndDate());
        return !day.before(start) && !day.after(end);
    }

    @Override
    protected boolean isHighlighted(Date day) {
        // Days in any promotion are highlighted, whether or not they lie within the limits.
        return promotionOf(day) != null;
    }

    @Override
    protected Date periodStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return dayStart(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected List<MonthDescriptor> buildMonths(Date min, Date max) {
        List<MonthDescriptor> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(min);
        // Starts from the 1st of min's month and steps one month at a time while the 1st is not
        // after max, so max's own month is included.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        while (!calendar.getTime().after(max)) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            list.add(new MonthDescriptor(month, year, calendar.getTime(), year + "年" + (month + 1) + "月"));
            calendar.add(Calendar.MONTH, 1);
        }
        return list;
    }

    @Override
    protected View getBlockView(MonthDescriptor month, View convertView, ViewGroup parent) {
        // A month view keeps its measured rows (its grid measures once per width), so it is only
        // reused for the same month.
        PromotionMonthView view = convertView instanceof PromotionMonthView
                && ((PromotionMonthView) convertView).getMonth() != null
                && ((PromotionMonthView) convertView).getMonth().getDate().equals(month.getDate())
                ? (PromotionMonthView) convertView : new PromotionMonthView(getContext(), cellClickListener);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(month.getDate());
        // Counts the empty places before the 1st, Sunday first: a month starting on a Wednesday
        // (DAY_OF_WEEK 4) has a lead of 4 - 1 = 3.
        int lead = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<List<CalendarDay>> weeks = new ArrayList<>();
        List<List<PromotionData>> cellPromotions = new ArrayList<>();
        // Fills places in order, starting a new week every seven; with a lead of 3 and 31 days, 34
        // places make five weeks, the last holding six.
        for (int i = 0; i < lead + days; i++) {
            if (i % 7 == 0) {
                weeks.add(new ArrayList<CalendarDay>());
                cellPromotions.add(new ArrayList<PromotionData>());
            }
            List<CalendarDay> week = weeks.get(weeks.size() - 1);
            List<PromotionData> weekCells = cellPromotions.get(cellPromotions.size() - 1);
            if (i < lead) {
                week.add(null);
                weekCells.add(null);
            } else {
                // The day number is i - lead + 1, so place 3 in that example is the 1st.
                Date day = dayStart(month.getYear(), month.getMonth(), i - lead + 1);
                week.add(describe(day, i - lead + 1, true));
                weekCells.add(promotionOf(day));
            }
        }
        // Pads the last week with nulls to a full seven places, because init reads all seven
        // places of each shown row.
        for (List<CalendarDay> week : weeks) {
            while (week.size() < 7) {
                week.add(null);
            }
        }
        for (List<PromotionData> week : cellPromotions) {
            while (week.size() < 7) {
                week.add(null);
            }
        }
        List<List<WeekPromotion>> weekPromotions = new ArrayList<>();
        // Always six lists, empty for rows the month doesn't use, because the month view indexes
        // them by row.
        for (int w = 0; w < PromotionMonthView.WEEKS; w++) {
            List<WeekPromotion> list = new ArrayList<>();
            if (w < weeks.size()) {
                for (int p = 0; p < promotions.size(); p++) {
                    PromotionData promotion = promotions.get(p);
                    int first = -1;
                    int last = -1;
                    // first and last are the leftmost and rightmost columns of this week that the
                    // promotion covers, so a promotion spanning several weeks gets one entry per
                    // week, cut at the week's edges.
                    for (int d = 0; d < 7; d++) {
                        CalendarDay day = weeks.get(w).get(d);
                        if (day != null && covers(promotion, day.getDate())) {
                            if (first < 0) {
                                first = d;
                            }
                            last = d;
                        }
                    }
                    if (first >= 0) {
                        WeekPromotion weekPromotion = new WeekPromotion();
                        weekPromotion.setStartPosition(first);
                        weekPromotion.setEndPosition(last);
                        // Neighbouring promotions alternate between the two colours.
                        weekPromotion.setPromotionType(p % 2);
                        // A null name becomes an empty string.
                        weekPromotion.setPromotionStr(promotion.getPromotionName() == null ? "" : promotion.getPromotionName());
                        weekPromotion.setPromotionId(promotion.getPromotionId());
                        list.add(weekPromotion);
                    }
                }
            }
            weekPromotions.add(list);
        }
        view.init(month, weeks, cellPromotions, weekPromotions, config);
        return view;
    }

    @Override
    protected void onSelectionChanged(Date start, Date end) {
        if (listener != null) {
            listener.onDataSelected(start, end, selectedPromotion == null ? null : selectedPromotion.getPromotionId(),
                    selectedPromotion == null ? null : selectedPromotion.getPromotionName());
        }
    }

    @Override
    protected void onSelectionCleared() {
        if (listener != null) {
            listener.onDataCancel();
        }
    }
}

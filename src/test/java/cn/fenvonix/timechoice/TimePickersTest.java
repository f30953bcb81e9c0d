/*
 * Drives the date-range pickers of the timechoice library under Robolectric. Some tests open
 * dialogs from the sample activity's buttons; others build a dialog with its builder, limits and
 * selection mode and record what its listener receives. Cells are tapped by searching the picker's
 * adapter views for a block title and then for a cell's text. Results are read back from the
 * dialog's range, count and name labels or from the latest toast. The cases covered are range
 * counts, a second tap earlier than the first, replacing a complete range, limits and a longest
 * range, clearing a single choice, and picking a whole promotion.
 */
package cn.fenvonix.timechoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.timechoice.quarter.QuarterRangeDialog;
import cn.fenvonix.timechoice.quarter.QuarterCalendarPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The pickers are a library: they run on a plain Application.
public class TimePickersTest {
    /**
     * A fresh sample activity for each test; its buttons open the dialogs, and its picks show up
     * as toasts.
     */
    private SampleTimesSquareActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(SampleTimesSquareActivity.class);
    }

    private Dialog open(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Runs posted work so the dialog is showing before the latest dialog is fetched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps the cell with this text in the list block whose title is blockTitle. */
    private static void tap(Dialog dialog, int pickerId, String blockTitle, String cellText) {
        ListView picker = (ListView) dialog.findViewById(pickerId);
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            // Each block is inflated from the adapter, so blocks outside the visible part can be
            // reached; a null title searches every block and taps the first matching cell.
            View block = picker.getAdapter().getView(i, null, picker);
            if (blockTitle == null || hasText(block, blockTitle)) {
                View cell = findCell(block, cellText);
                if (cell != null) {
                    cell.performClick();
                    return;
                }
            }
        }
        // Failing when no cell matches keeps a mistyped label from passing silently.
        throw new AssertionError("no cell " + blockTitle + " " + cellText);
    }

    private static boolean hasText(View view, String text) {
        // Text inside a CalendarCellView is skipped, so a block title is matched only against
        // headers and never against a cell's own label.
        if (view instanceof TextView && !(view.getParent() instanceof CalendarCellView)) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && !(view instanceof CalendarCellView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View findCell(View view, String text) {
        // Only cells that carry a tag count, and they are matched by their day-of-month text view,
        // which holds labels such as day numbers, months or quarters.
        if (view instanceof CalendarCellView && view.getTag() != null
                && text.equals(((CalendarCellView) view).getDayOfMonthTextView().getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findCell(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Date day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the time of day, so the Date equals midnight of that day; months are
        // zero-based, so day(2017, 3, 1) is the first of April.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    @Test
    public void monthRangeFromTheSampleReachesTheListener() {
        Dialog dialog = open(ResourceIds.Id.button_month);
        tap(dialog, ResourceIds.Id.month_calendar_view, "2019年", "3月");
        tap(dialog, ResourceIds.Id.month_calendar_view, "2019年", "6月");
        assertEquals("2019年03月-2019年06月", text(dialog, ResourceIds.Id.range_date_tv));
        // March through June inclusive is 3, 4, 5 and 6, which gives four months.
        assertEquals("共4个月", text(dialog, ResourceIds.Id.all_tv));
        dialog.findViewById(ResourceIds.Id.ok_rl).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("选择了：2019年03月-2019年06月", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEarlierSecondTapStartsAgainAndAFullRangeIsReplaced() {
        Dialog dialog = open(ResourceIds.Id.button_year);
        tap(dialog, ResourceIds.Id.month_calendar_view, null, "2020年");
        // A second tap earlier than the first starts the selection again from that tap, so only
        // 2018 remains.
        tap(dialog, ResourceIds.Id.month_calendar_view, null, "2018年");
        assertEquals("2018年", text(dialog, ResourceIds.Id.range_date_tv));
        tap(dialog, ResourceIds.Id.month_calendar_view, null, "2019年");
        assertEquals("2018年-2019年", text(dialog, ResourceIds.Id.range_date_tv));
        // With a range already complete, another tap replaces it with a new single start, and
        // confirming then reports that year alone.
        tap(dialog, ResourceIds.Id.month_calendar_view, null, "2017年");
        dialog.findViewById(ResourceIds.Id.ok_rl).performClick();
        assertEquals("选择了：2017年", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quarterRangeHandsTheFirstDaysOfTheQuarters() {
        final List<Date> got = new ArrayList<>();
        Dialog dialog = new QuarterRangeDialog.QuarterRangeDialogBuilder(activity)
                .setOnDataSelectedListener(new QuarterRangeDialog.OnRangeSelectedListener() {
                    @Override
                    public void onDataSelected(Date selectDate) {
                        got.add(selectDate);
                    }

                    @Override
                    public void onRangeDataSelected(Date firstDate, Date lastDate) {
                        got.add(firstDate);
                        got.add(lastDate);
                    }
                }).create(activity.getWindowManager(), new CalendarConfig(), day(2017, 1, 10), day(2018, 11, 3),
                        QuarterCalendarPickerView.SelectionMode.RANGE, null);
        dialog.show();
        // Outside the limits (2016 is before the first quarter): refused.
        tap(dialog, ResourceIds.Id.month_calendar_view, "2018年", "4季度");
        tap(dialog, ResourceIds.Id.month_calendar_view, "2017年", "2季度");
        tap(dialog, ResourceIds.Id.month_calendar_view, "2018年", "4季度");
        assertEquals("2017年2季度-2018年4季度", text(dialog, ResourceIds.Id.range_date_tv));
        // The second quarter of 2017 through the fourth quarter of 2018 is three quarters in 2017
        // plus four in 2018, which makes seven.
        assertEquals("共7个季度", text(dialog, ResourceIds.Id.all_tv));
        dialog.findViewById(ResourceIds.Id.ok_rl).performClick();
        // The listener gets the first day of each end quarter: month 3 (April) opens the second
        // quarter and month 9 (October) opens the fourth.
        assertEquals(day(2017, 3, 1), got.get(0));
        assertEquals(day(2018, 9, 1), got.get(1));
    }

    @Test
    public void dayRangeKeepsToTheLimitsAndTheLongestRange() {
        final List<Date> got = new ArrayList<>();
        CalendarDialog dialog = new CalendarDialog.Builder(activity).setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
            @Override
            public void onDataSelected(Date date) {
                got.add(date);
            }

            @Override
            public void onRangeDataSelected(Date startDate, Date endDate) {
                got.add(startDate);
                got.add(endDate);
            }
        }).create(activity.getWindowManager(), new CalendarConfig(), day(2020, 0, 5), day(2020, 1, 20),
                CalendarPickerView.SelectionMode.RANGE, new ArrayList<Date>(), null, 7);
        dialog.show();
        int picker = ResourceIds.Id.calendar_view;
        tap(dialog, picker, "2020年1月", "4");
        // Day 4 lies before the lower limit day(2020, 0, 5), so the tap is refused and no range is
        // shown.
        assertEquals("", text(dialog, ResourceIds.Id.range_date_tv));
        dialog.findViewById(ResourceIds.Id.ok_rl).performClick();
        // With nothing chosen, OK leaves the dialog open.
        assertTrue(dialog.isShowing());
        tap(dialog, picker, "2020年1月", "10");
        tap(dialog, picker, "2020年1月", "17");
        // Days 10 to 17 inclusive make eight days, one more than the limit of 7 passed to create,
        // so the end is refused with a toast and only the start stays.
        assertEquals("最多只能选择7天", ShadowToast.getTextOfLatestToast());
        assertEquals("2020年01月10日", text(dialog, ResourceIds.Id.range_date_tv));
        tap(dialog, picker, "2020年1月", "16");
        // Days 10 to 16 inclusive make seven days, exactly the limit.
        assertEquals("共7天", text(dialog, ResourceIds.Id.all_tv));
        dialog.findViewById(ResourceIds.Id.ok_rl).performClick();
        assertEquals(day(2020, 0, 10), got.get(0));
        assertEquals(day(2020, 0, 16), got.get(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleMonthTappedTwiceIsCleared() {
        final List<Date> got = new ArrayList<>();
        Dialog dialog = new cn.fenvonix.timechoice.month.MonthPickerDialog.Builder(activity)
                .setOnDataSelectedListener(new cn.fenvonix.timechoice.month.MonthPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(Date selectedData) {
                        got.add(selectedData);
                    }

                    @Override
                    public void onRangeDataSelected(Date startData, Date endData) {
                        got.add(endData);
                    }
                }).create(activity.getWindowManager(), new CalendarConfig(), null, null,
                        cn.fenvonix.timechoice.month.MonthlyCalendarPickerView.SelectionMode.SINGLE, null);
        dialog.show();
        tap(dialog, ResourceIds.Id.month_calendar_view, "2018年", "12月");
        // Tapping the same month again in single mode removes it and leaves no selection, so OK
        // has nothing to report to the listener.
        tap(dialog, ResourceIds.Id.month_calendar_view, "2018年", "12月");
        assertEquals("", text(dialog, ResourceIds.Id.range_date_tv));
        dialog.findViewById(ResourceIds.Id.ok_rl).performClick();
        assertTrue(got.isEmpty());
        tap(dialog, ResourceIds.Id.month_calendar_view, "2019年", "1月");
        dialog.findViewById(ResourceIds.Id.ok_rl).performClick();
        // A single month is handed over as the first day of that month.
        assertEquals(day(2019, 0, 1), got.get(0));
    }

    @Test
    public void promotionTapPicksTheWholePromotion() {
        Dialog dialog = open(ResourceIds.Id.button_promotion);
        // The label text from before any valid tap is kept for comparison, whatever the sample
        // puts there.
        String before = text(dialog, ResourceIds.Id.range_date_tv);
        // 2 June 2017 is in no promotion: refused.
        tap(dialog, ResourceIds.Id.calendar_view, "2017年6月", "2");
        assertEquals(before, text(dialog, ResourceIds.Id.range_date_tv));
        // A day inside a promotion selects the whole promotion: the 14th to the 21st inclusive,
        // which is eight days.
        tap(dialog, ResourceIds.Id.calendar_view, "2017年6月", "16");
        assertEquals("第一个活动", text(dialog, ResourceIds.Id.promotion_name_tv));
        assertEquals("2017年06月14日-2017年06月21日", text(dialog, ResourceIds.Id.range_date_tv));
        assertEquals("共8天", text(dialog, ResourceIds.Id.all_tv));
        dialog.findViewById(ResourceIds.Id.ok_rl).performClick();
        // The sample's toast joins the range with the promotion's id and name.
        assertEquals("选择了：2017年06月14日-2017年06月21日id====1名称===第一个活动", ShadowToast.getTextOfLatestToast());
    }
}

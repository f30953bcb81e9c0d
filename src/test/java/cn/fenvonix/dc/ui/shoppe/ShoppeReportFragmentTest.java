/*
 * Opens the counter report fragment inside a bare AppCompatActivity, waits for today's row, and
 * checks that row's paid, receivable and order-count cells. It reads the row for the closed-orders
 * view first, then again after a tab click for the paid-orders view. A second test loads page
 * after page until the loads run past the month's start, and checks that today's row is still
 * shown. Both tests share openReport, which signs in, attaches the fragment and waits; todayRow
 * reads cells by position from the flattened screen text.
 */
package cn.fenvonix.dc.ui.shoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ScreenText;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeReportFragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ShoppeReportFragment has no host in the app, so a plain activity hosts it here; it
 * shows the counter's daily report of closed orders, then of paid orders.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppeReportFragmentTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void reportOfClosedThenPaidOrders() throws Exception {
        // Days are matched as "MM/dd" text, the form the report prints, so the expected row
        // follows the device clock.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd"));
        ShoppeReportFragment report = openReport(today);
        // closed today: SO1005, paid 600 of 650
        assertEquals(List.of("600.0", "650.0", "1"), todayRow(report, today));

        // After the tab click the test waits for today's day text again before reading the row, so
        // the assertion runs against the list loaded for the new tab.
        report.getView().findViewById(R.id.dc_shoppe_order_report_tab_tv2).performClick();
        StubBackend.await(() -> ScreenText.of(report.getView()).contains(today));
        // paid today: SO1001 and SO1005
        assertEquals(List.of("1200.0", "1270.0", "2"), todayRow(report, today));
    }

    /** Loading more past the month's first day (a page with no rows) keeps the days already shown. */
    @Test
    public void loadingPastTheLastDayKeepsTheReport() throws Exception {
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd"));
        ShoppeReportFragment report = openReport(today);
        // ten days a page: the last load asks for the page after the month's first day
        View content = report.getView().findViewById(R.id.fl_content);
        // (day + 9) / 10 is the number of ten-day pages up to today, rounded up; on the 23rd it
        // gives 32 / 10 = 3 loads, and the last of them asks past the month's first day.
        for (int page = 1; page <= (LocalDate.now().getDayOfMonth() + 9) / 10; page++) {
            report.onLoad(null);
            // Waits until fl_content reports enabled before firing the next load, so the loads do
            // not overlap.
            StubBackend.await(content::isEnabled);
        }
        assertTrue(ScreenText.of(report.getView()).contains(today));
    }

    /** The counter report as lisi opens it, once today's row is shown. */
    private static ShoppeReportFragment openReport(String today) throws Exception {
        StubBackend.login("lisi");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShoppeReportFragment report = new ShoppeReportFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null when the await
        // below starts polling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, report).commitNow();
        StubBackend.await(() -> ScreenText.of(report.getView()).contains(today));
        return report;
    }

    private static List<String> todayRow(ShoppeReportFragment report, String today) {
        List<String> shown = ScreenText.of(report.getView());
        // i + 1 holds the weekday, so the three cells after it are paid, receivable and count;
        // openReport has already waited for today, so i is found.
        int i = shown.indexOf(today);
        return shown.subList(i + 2, i + 5);
    }
}

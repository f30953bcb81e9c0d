/*
 * A Robolectric test of the settlement list for a single day. It signs in as a counter user and
 * passes the same ISO date as both startDate and endDate. It then waits for the grouped list and
 * checks, in screen order, the texts of order SO1004, and that SO1005 is absent. Finally it clicks
 * the group and checks that the detail Intent carries the order number. The day is counted back
 * from today so it matches the data's relative dates.
 */
package cn.fenvonix.dc.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;

import cn.fenvonix.dc.ScreenText;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.shoppe.ShoppeOrderDetaileActivity;

import java.time.LocalDate;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settlement list of one day shows the counter's closed orders of that day; an order opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderSettlementTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void showsTheClosedOrdersOfTheDay() throws Exception {
        // There is no @Before here, so the login inside the test picks the user whose counter's
        // orders are listed.
        StubBackend.login("lisi");
        // data/shoppe.json: SO1004 of counter C0101 closed two days ago, 3 x 120.00
        LocalDate day = LocalDate.now().minusDays(2);
        // LocalDate.toString gives the yyyy-MM-dd form, and using it for both ends limits the
        // range to that one day.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSettlementActivity.class)
                .putExtra("startDate", day.toString()).putExtra("endDate", day.toString());
        OrderSettlementActivity activity = Robolectric.buildActivity(OrderSettlementActivity.class, intent).setup().get();
        // The groups load asynchronously; only after some appear is the count asserted to be
        // exactly 1.
        StubBackend.await(() -> activity.getListView().getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = activity.getListView().getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        List<String> shown = ScreenText.of(activity.getWindow().getDecorView());
        int order = shown.indexOf("订单号：SO1004");
        // The five texts after the order number are its settle time, goods name, price and
        // quantity; if the number were missing, indexOf gives -1 and subList throws.
        assertEquals(List.of("订单号：SO1004", "结算时间：" + day + " 20:30:00", "卸妆水", "120.00", "X3"), shown.subList(order, order + 5));
        assertFalse(shown.contains("订单号：SO1005"));

        // The group view is built directly and clicked, opening ShoppeOrderDetaileActivity with
        // the order number under orderSubNo.
        adapter.getGroupView(0, true, null, activity.getListView()).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppeOrderDetaileActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SO1004", detail.getStringExtra("orderSubNo"));
    }
}

/*
 * Runs one rental through hand-out and return on RentingOrderDetailActivity against the stub's
 * rentals data. pickStation opens the station picker from the address card, lays out its list by
 * hand, selects a row and confirms. After each pick the test clicks the shared confirm button,
 * waits for its label to change, and checks the stub record for status, stock, return location and
 * refund. The order record is fetched once after hand-out and read again after the return.
 */
package cn.fenvonix.dc.ui.renting;

import static cn.fenvonix.dc.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Data;

/**
 * A rental against data/scan.json: ZL202612150001, a pram to hand out at
 * station L1 (3 in stock) and take back at L3 (1 in stock).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RentingOrderDetailActivityTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** Opens the station picker from the address card and confirms the station of row index. */
    private static void pickStation(RentingOrderDetailActivity activity, int index) {
        // The 100 ms idle lets delayed posts from loading run before the address card is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        activity.findViewById(R.id.root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RentingAddressSelectDialogFragment picker = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RentingAddressSelectDialogFragment) {
                picker = (RentingAddressSelectDialogFragment) f;
            }
        }
        // The dialog's RecyclerView is measured at 720 by 1000 and laid out by hand; without this
        // getChildAt(index) finds no child rows.
        RecyclerView rows = picker.getView().findViewById(R.id.rv_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1000);
        // Clicking rsv_item only selects the row, and tv_confirm then applies the station to the
        // order screen.
        rows.getChildAt(index).findViewById(R.id.rsv_item).performClick();
        picker.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void handsOutAndTakesBackTheGoodsAtThePickedStations() throws Exception {
        StubBackend.login("zhangsan");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RentingOrderDetailActivity.class)
                .putExtra("ORDER_NO", "ZL202612150001").putExtra("ORDER_CAN_VERIFY", true);
        RentingOrderDetailActivity activity = Robolectric.buildActivity(RentingOrderDetailActivity.class, intent).setup().get();
        TextView button = activity.findViewById(R.id.bt_confirm);
        // This label appears once the order has loaded and is ready for hand-out.
        await(() -> "确认领取".contentEquals(button.getText()));
        // the rent is charged by the hour past the free hour
        assertEquals("1时 5.00元/时", ((TextView) activity.findViewById(R.id.tv_free_time)).getText() + " "
                + ((TextView) activity.findViewById(R.id.tv_time_out_rent)).getText());

        // Row 0 is the hand-out station, whose stock then drops from 3 to 2 while the order status
        // becomes 5.
        pickStation(activity, 0);
        button.performClick();
        await(() -> "确认归还".contentEquals(button.getText()));
        JSONObject order = Data.find("scan", "rentals", "orderNum", "ZL202612150001");
        assertEquals(5, order.getIntValue("orderStatus"));
        assertEquals(2, order.getJSONArray("rentStockResponse").getJSONObject(0).getIntValue("saleStock"));

        // Row 1 is the return station; its name is what the record keeps as backLocation.
        pickStation(activity, 1);
        button.performClick();
        await(() -> "已归还".contentEquals(button.getText()));
        // Once returned the button is disabled, so no further step can be sent for this order.
        assertFalse(button.isEnabled());
        assertEquals(6, order.getIntValue("orderStatus"));
        assertEquals("三层母婴区", order.getJSONObject("rentGoodsResponse").getString("backLocation"));
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so
        // 200.00 would not equal 200.
        assertEquals(0, new java.math.BigDecimal("200").compareTo(order.getJSONObject("rentRefundResponse").getBigDecimal("refundAmount")));
    }
}

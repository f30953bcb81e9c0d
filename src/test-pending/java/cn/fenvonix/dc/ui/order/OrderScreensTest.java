package cn.fenvonix.dc.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.invoice.InvoiceOrderDetaileActivity;
import cn.fenvonix.dc.ui.invoice.InvoiceOrderSearchActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Orders and invoices (jobs 8.1-8.3, 9.1-9.2) against the stub server. The stub's order data
 * holds self-cashier order P2001 (order_type 2, status 0130 "待核销") and invoice order I3001 of
 * store ST01.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 8.1: order management shows the phone-order tab with its date range and the orders of that range. */
    @Test
    public void orderManagementListsTheOrdersOfTheRange() {
        OrderManageActivity manage = Robolectric.setupActivity(OrderManageActivity.class);
        assertEquals("我的订单", text(manage, R.id.dc_title_tv));
        await(() -> text(manage, R.id.tv_date).length() > 0);
        await(() -> text(manage, R.id.dc_order_money_tv).length() > 0);
    }

    /** Job 8.2: a self-cashier order waiting for verification is verified from its bottom bar. */
    @Test
    public void phoneOrderIsVerified() {
        Activity host = Robolectric.setupActivity(OrderManageActivity.class);
        OrderPhoneDetaileActivity.start(host, "P2001", 65281);
        OrderPhoneDetaileActivity detail = Robolectric.buildActivity(OrderPhoneDetaileActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        await(() -> detail.findViewById(R.id.dc_order_details_bottom_layout).getVisibility() == View.VISIBLE);
        TextView verify = detail.findViewById(R.id.dc_order_details_bottom_tv1);
        assertEquals("核销", verify.getText().toString());
        verify.performClick();
        await(() -> "已核销".contentEquals(((TextView) detail.findViewById(R.id.dc_order_details_bottom_tv1)).getText()));
    }

    /** Jobs 9.1 and 9.2: the invoice search finds an order and its detail opens with the order's facts. */
    @Test
    public void invoiceOrderSearchAndDetail() {
        InvoiceOrderSearchActivity search = Robolectric.setupActivity(InvoiceOrderSearchActivity.class);
        ((TextView) search.findViewById(R.id.dc_search_et)).setText("I3001");
        ((TextView) search.findViewById(R.id.dc_search_et)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.getListData() != null && search.getListData().size() > 0);

        InvoiceOrderDetaileActivity.start(search, "I3001", "ST01");
        Intent intent = shadowOf(search).getNextStartedActivity();
        InvoiceOrderDetaileActivity detail = Robolectric.buildActivity(InvoiceOrderDetaileActivity.class, intent).setup().get();
        await(() -> text(detail, R.id.dc_order_no_tv).contains("I3001"));
    }
}

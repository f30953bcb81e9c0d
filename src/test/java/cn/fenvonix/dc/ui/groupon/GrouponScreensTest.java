/*
 * Drives the group-buy voucher screens against the stub backend, signed in as a store user before
 * each test. One test loads a voucher's detail, verifies it through the confirm dialog and checks
 * both the button's new label and the stored order status. It then taps print and, with no printer
 * connected, expects the printer list to open. The other test searches vouchers by phone and opens
 * the first result's detail, carrying its order number.
 */
package cn.fenvonix.dc.ui.groupon;

import static cn.fenvonix.dc.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.order.BtPrinterListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Data;

/**
 * Group-buy vouchers against the stub's data/scan.json: voucher TG202612150001
 * (code 880000000001, to pick up) and TG202612150002 (picked up), both of phone 13700000001.
 */
@RunWith(RobolectricTestRunner.class)
public class GrouponScreensTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each screen is built with a signed-in session already in place.
     */
    @Before
    public void login() throws Exception {
        StubBackend.login("zhangsan");
    }

    @Test
    public void verifiesAVoucherThenSendsItsReceiptToThePrinterList() {
        Intent intent = new Intent(app, GrouponDetailActivity.class).putExtra("ORDER_NO", "TG202612150001");
        GrouponDetailActivity activity = Robolectric.buildActivity(GrouponDetailActivity.class, intent).setup().get();
        Button button = activity.findViewById(R.id.dc_verify_btn);
        // The button is only made visible once the voucher detail has loaded, so its label is
        // meaningless before this wait.
        await(() -> button.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.dc_verify_pick_up), button.getText().toString());

        button.performClick();
        // Verifying asks for confirmation first; the status change happens only after the dialog's
        // OK is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        String print = activity.getString(R.string.dc_order_print_ticket);
        // getText returns a CharSequence, so contentEquals compares it without depending on its
        // concrete type.
        await(() -> print.contentEquals(button.getText()));
        // Reads the stub's own data to prove the verify call changed the stored order, not just
        // the label on screen.
        assertEquals(1012, Data.find("scan", "vouchers", "orderNo", "TG202612150001").getIntValue("orderStatus"));

        // no printer connected: the print data goes to the printer list
        button.performClick();
        // peek leaves the started intent in place so the following getNextStartedActivity can
        // still consume and check it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(BtPrinterListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchByPhoneListsTheStoresVouchersAndOpensOne() {
        SearchGrouponActivity activity = Robolectric.buildActivity(SearchGrouponActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.dc_search_et)).setText("13700000001");
        activity.findViewById(R.id.dc_search_btn).performClick();
        ListView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Both vouchers of the phone are listed whatever their state, the one still to pick up as
        // well as the one already picked up.
        assertEquals(2, list.getAdapter().getCount());

        // Position 0 is the to-pick-up voucher, which the next assertion expects as ORDER_NO.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrouponDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TG202612150001", next.getStringExtra("ORDER_NO"));
    }
}

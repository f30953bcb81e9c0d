/*
 * Drives the printer search screen from start to connection: a printer is bonded through
 * BtPrinterListActivityTest.bondPrinter, the screen is started and the dialog shown during setup
 * is confirmed, then the first list row is checked for the bonded name and clicked, and the
 * follow-up AlertDialog is accepted. The test passes once the static BtPrintManager queue reports
 * a connection and PrinterSettings holds the bonded address as default. The After method clears
 * the queue's listener and disconnects it, because the queue is shared and would otherwise carry
 * this connection into later tests.
 */
package cn.fenvonix.dc.ui.order;

import static cn.fenvonix.dc.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;
import cn.fenvonix.westore.thbtlib.print.PrinterSettings;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The device search screen started directly: lists the bonded printer, binds it as default and connects it. */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceActivityTest {

    /**
     * The same address is given to bondPrinter and expected back from PrinterSettings, so both
     * ends of the test agree.
     */
    private static final String PRINTER = "00:11:22:33:44:66";

    @After
    public void disconnect() {
        BtPrintManager.getQueue().setListener(null);
        BtPrintManager.getQueue().disconnect();
    }

    @Test
    public void bindsAndConnectsTheListedPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BtPrinterListActivityTest.bondPrinter(PRINTER, "TP-80");

        SearchDeviceActivity activity = Robolectric.buildActivity(SearchDeviceActivity.class).setup().get();
        // The latest dialog from setup is confirmed through its dc_dialog_btn_ok button; only
        // after that does the test wait for the adapter to have at least one row.
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        await(() -> activity.getListView().getAdapter() != null && activity.getListView().getAdapter().getCount() > 0);
        ListAdapter rows = activity.getListView().getAdapter();
        // The row is built straight from the adapter with no view to recycle, so its children can
        // be read and clicked without a layout pass.
        View row = rows.getView(0, null, activity.getListView());
        assertEquals("TP-80", ((TextView) row.findViewById(R.id.tv_devicename)).getText().toString());

        row.findViewById(R.id.ll_connect).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> BtPrintManager.getQueue().isConnect());
        assertEquals(PRINTER, PrinterSettings.getDefaultBluethoothDeviceAddress(app));

    }
}

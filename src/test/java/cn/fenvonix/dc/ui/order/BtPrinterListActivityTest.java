/*
 * A Robolectric test covers the Bluetooth printer list from permissions to a stored default
 * printer. bondPrinter grants the permissions and makes one bonded device through Robolectric
 * shadows. The test then opens the activity, confirms two explanation dialogs in turn, and clicks
 * and confirms the listed printer. BtPrintManager then connects to that printer and
 * PrinterSettings keeps its address as the default. BtPrintManager's queue is static and shared,
 * so disconnect() clears its listener and drops the connection after each test.
 */
package cn.fenvonix.dc.ui.order;

import static cn.fenvonix.dc.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import cn.fenvonix.dc.R;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;
import cn.fenvonix.westore.thbtlib.print.PrinterSettings;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The printer list: permissions, a bonded printer listed, connected and kept as default. */
@RunWith(RobolectricTestRunner.class)
public class BtPrinterListActivityTest {

    /**
     * The fixed address is expected back from both the print queue and the saved default setting.
     */
    private static final String PRINTER = "00:11:22:33:44:55";

    @After
    public void disconnect() {
        // The listener is cleared first, so disconnecting sends nothing to a listener left over
        // from this test.
        BtPrintManager.getQueue().setListener(null);
        BtPrintManager.getQueue().disconnect();
    }

    /** With Bluetooth on and its permissions granted, the printer of address and name is the one bonded device. */
    static void bondPrinter(String address, String name) {
        // bondPrinter is static and package-visible so other tests can reuse it; it grants the
        // location permission together with the older and newer Bluetooth permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(address);
        shadowOf(printer).setName(name);
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        // setBondedDevices replaces the whole set, so this printer is the only bonded device the
        // screen can list.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
    }

    @Test
    public void listsTheBondedPrinterAndConnectsItAsDefault() {
        Application app = RuntimeEnvironment.getApplication();
        bondPrinter(PRINTER, "TP-58");

        BtPrinterListActivity activity = Robolectric.buildActivity(BtPrinterListActivity.class).setup().get();
        // the location, then the Bluetooth explanation
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        // The second dialog appears only after the main looper runs the work posted by the first
        // click, so getLatestDialog would still return the first one without this idle.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        // Group 0 of the list fills asynchronously with bonded devices; the printer's name becomes
        // the row title.
        await(() -> !activity.getListData(0).isEmpty());
        assertEquals("TP-58", activity.getListData(0).get(0).getTitle());

        // Group 0, child 0 is the only printer; the click opens a confirm dialog, and its positive
        // button starts the connection.
        activity.onChildClick(null, null, 0, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Connecting is asynchronous, so the address and the saved default are checked only once
        // the queue reports connected.
        await(() -> BtPrintManager.getQueue().isConnect());
        assertEquals(PRINTER, BtPrintManager.getQueue().getDeviceAddress());
        assertEquals(PRINTER, PrinterSettings.getDefaultBluethoothDeviceAddress(app));
    }
}

/*
 * Checks that BtPrintService is declared, so that an intent resolves to it. It also checks that
 * handling a print_order intent carrying JSON under print_data runs without throwing.
 */
package cn.fenvonix.westore.thbtlib.service;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The print intent service: declared, started by the system, and taking a print order. */
@RunWith(RobolectricTestRunner.class)
public class BtPrintServiceTest {

    @Test
    public void isDeclaredAndHandlesAPrintOrder() {
        Intent intent = new Intent("print_order").setClass(RuntimeEnvironment.getApplication(), BtPrintService.class)
                .putExtra("print_data", "{\"orderNo\":\"P2001\"}");
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0));
        // Creating the service does not handle the intent, so onHandleIntent is called directly;
        // the test passes when it returns normally.
        BtPrintService service = Robolectric.buildIntentService(BtPrintService.class, intent).create().get();
        service.onHandleIntent(intent);
    }
}

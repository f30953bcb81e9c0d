/*
 * An IntentService worker that, for an intent whose action is "print_order", reads the
 * "print_data" string extra and passes it to printData; other actions are ignored.
 */
package cn.fenvonix.westore.thbtlib.service;

import android.app.IntentService;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BtPrintService extends IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BtPrintService() {
        super("BtPrintService");
    }

    public BtPrintService(String name) {
        super(name);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Returns early when the Robust patch proxy reports the call as handled. It also returns
        // for a null intent or one without an action, so the equals call below never sees null.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6263, new Class[]{Intent.class},
                Void.TYPE).isSupported || intent == null || intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals("print_order")) {
            String printData = intent.getStringExtra("print_data");
            printData(printData);
        }
    }

    private void printData(String printData) {
    }
}

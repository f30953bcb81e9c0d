/*
 * Exercises SettingActivity for two account types. Store staff get push, privacy, about, printer,
 * cache and logout; counter staff see password change but no printer. next() reads each
 * navigation, ok() answers each confirmation dialog, and backend effects are read from the stub
 * data. The logout test reuses the login token afterwards to show the server dropped the session.
 */
package cn.fenvonix.dc.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.base.WebViewActivity;
import cn.fenvonix.dc.ui.order.BtPrinterListActivity;
import stubserver.Data;

/** The settings screen's rows for store staff (type 1) and counter staff (type 2). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Consumes the next started activity, so calls must match clicks one for one.
     */
    private static String next(SettingActivity s) {
        return shadowOf(s).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Idles so the dialog just requested is showing, clicks its OK button, and requires the dialog
     * to have closed itself.
     */
    private static void ok() {
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dc_dialog_btn_ok).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void storeStaffPushPrivacyAboutPrinterCacheAndLogout() throws Exception {
        // The token is kept so the backend can be queried with it after logout.
        String token = StubBackend.login("zhangsan");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox push = (CheckBox) s.findViewById(R.id.dc_setting_push_cb);
        assertFalse(push.isChecked());
        s.findViewById(R.id.dc_setting_push_setting_rl).performClick();
        StubBackend.await(push::isChecked);
        // 10001 is the user id this account's push setting is stored under.
        assertEquals(1, Data.get("message").getJSONObject("push").getIntValue("10001"));
        s.findViewById(R.id.dc_setting_push_setting_rl).performClick();
        StubBackend.await(() -> !push.isChecked());
        assertEquals(0, Data.get("message").getJSONObject("push").getIntValue("10001"));

        s.findViewById(R.id.dc_setting_privacy_rl).performClick();
        assertEquals(PrivacyActivity.class.getName(), next(s));
        s.findViewById(R.id.dc_setting_about_rl).performClick();
        Intent about = shadowOf(s).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("https://portal.example/about.html", about.getStringExtra("url"));
        assertEquals("关于我们", about.getStringExtra("title"));

        // Store staff have no password row; the counter-staff test checks the reverse.
        assertEquals(View.GONE, s.findViewById(R.id.dc_modify_password_rl).getVisibility());
        s.findViewById(R.id.dc_connection_printer_rl).performClick();
        assertEquals(BtPrinterListActivity.class.getName(), next(s));

        s.findViewById(R.id.dc_setting_clear_cache_rl).performClick();
        ok();

        s.findViewById(R.id.dc_sign_out_bt).performClick();
        ok();
        // The activity finishes only after logout completes, so the wait polls isFinishing.
        StubBackend.await(s::isFinishing);
        // the backend ended the session
        assertEquals(10003, StubBackend.post("https://rm.retail.example/my", "login_token", token).getIntValue("code"));
        // The login screen is read after the finish, so the test shows logout both closes settings
        // and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(s));
    }

    @Test
    public void counterStaffChangesPasswordAndHasNoPrinter() throws Exception {
        StubBackend.login("lisi");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Counter staff get no printer row, the reverse of the store-staff case.
        assertEquals(View.GONE, s.findViewById(R.id.dc_connection_printer_rl).getVisibility());
        s.findViewById(R.id.dc_modify_password_rl).performClick();
        assertEquals(ModifyPasswordAcitvity.class.getName(), next(s));
    }
}

/*
 * Runs the app from the launcher with a release of update_type 1 in the login data and checks the
 * update prompt across the hand-off to the main screen. Preferences are seeded first so the
 * launcher goes straight on to MainActivity. The launcher only records that intent, so the test
 * builds MainActivity from it by hand. The prompt must appear there with the release message,
 * close on its cancel button, and stay closed after the home fragment refreshes and gets the same
 * release again.
 */
package cn.fenvonix.dc;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.fenvonix.common.cache.prefs.EncryptedSpStorage;
import cn.fenvonix.common.util.AppUtils;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeIndexFragment;
import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** From the program's start: the update prompt waits for the main screen; "later" keeps it away. */
@RunWith(RobolectricTestRunner.class)
public class VersionFragmentTest {

    /**
     * JUnit makes a new test-class instance, and so a new rule, for every test method.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void promptOpensOverMainNotLauncherAndLaterKeepsItAway() throws Exception {
        DCApplication app = DCApplication.getInstance();
        // a started app: consent given, guide seen, storage prompt shown once before
        EncryptedSpStorage prefs = new EncryptedSpStorage(app);
        prefs.setValue("hasAgr", true);
        prefs.setValue("hasShowNeed", true);
        // The guide marker is the app's version name, not a boolean, and lives in its own
        // preferences file "hasGuide" rather than in EncryptedSpStorage.
        app.getSharedPreferences("hasGuide", 0).edit().putString("hasGuide", AppUtils.getAppVersionName(app)).commit();
        // The release object is changed in place before logging in; the dialog check below
        // compares against this same object's message.
        JSONObject release = Data.get("login").getJSONObject("release");
        release.put("update_type", 1);
        StubBackend.login("lisi");

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // A one-slot array, because the lambda can only capture effectively final locals; the wait
        // stores the intent as a side effect.
        final Intent[] next = new Intent[1];
        StubBackend.await(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Nothing may be showing yet while only the launcher has run.
        assertNull(ShadowDialog.getLatestDialog());

        // the home's first answers carry the release too
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Waits for a dialog that is both created and showing, since getLatestDialog can return
        // one that was already dismissed.
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(release.getString("message"),
                ((TextView) prompt.findViewById(R.id.dc_dialog_common_content)).getText().toString());
        TextView later = prompt.findViewById(R.id.dc_dialog_btn_cancel);
        assertEquals("以后再说", later.getText().toString());
        later.performClick();
        assertFalse(prompt.isShowing());

        // a later answer with the same release (the home pulled to refresh) leaves it closed
        ShoppeIndexFragment home = null;
        // Takes the last ShoppeIndexFragment among the attached fragments; if there is none, home
        // stays null and the refresh below throws.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppeIndexFragment) {
                home = (ShoppeIndexFragment) f;
            }
        }
        // Copied to a final local so the wait's lambda can capture it.
        final ShoppeIndexFragment refreshed = home;
        refreshed.onRefresh(null);
        // The presenter's isRequest turning false means the refresh answer has been handled, so
        // the prompt check that follows comes after the repeated release.
        StubBackend.await(() -> !refreshed.getShoppeIndexPresenter().isRequest());
        assertFalse(prompt.isShowing());
    }
}

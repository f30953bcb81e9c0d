/*
 * Follows the app's first start under Robolectric with the stub backend: the launch screen's
 * consent dialog, then the guide, then the login screen. It also covers two side paths: refusing
 * consent twice, and closing the launch screen while it waits offline. Stored flags in
 * EncryptedSpStorage and the hasGuide preference decide which screens a start skips. Each test
 * either creates those flags through the flow or sets them directly.
 */
package cn.fenvonix.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.fenvonix.common.cache.prefs.EncryptedSpStorage;
import cn.fenvonix.common.util.AppUtils;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.third.tracking.ActivityTracker;
import cn.fenvonix.dc.ui.mine.LoginActivity;
import cn.fenvonix.dc.ui.mine.TermAndAgreementDialog;

/** Consent (types 1 and 2), guide, then login. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** First launch: nobody signed in (the session singleton outlives a test's application). */
    @Before
    public void signedOut() {
        // The rule's before runs ahead of this method, so every test starts from a running stub
        // and a signed-out session, whatever ran earlier in the JVM.
        LoginManager.getInstance().logout();
    }

    private static DialogFragment consent(LauncherActivity launcher) {
        // Runs pending main-looper work first, so a dialog committed by onCreate or by a click is
        // already in the fragment manager.
        ShadowLooper.idleMainLooper();
        // the second dialog is the same instance shown again, and the manager drops its tag on
        // the way: found by type
        for (Fragment f : launcher.getSupportFragmentManager().getFragments()) {
            // The isShowing check skips a dialog instance after it has been dismissed; null means
            // no consent dialog is on screen.
            if (f instanceof TermAndAgreementDialog && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /**
     * Assumes the dialog's view has been created and that the id names a TextView.
     */
    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void consentThenGuideThenLogin() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        DialogFragment dialog = consent(launcher);
        assertEquals("温馨提示", text(dialog, R.id.tv_dialog_title));
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        // Advances the main looper by one second so that work posted with a delay after the
        // confirmation runs before the checks.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // Agreeing stores consent under hasAgr and replaces the application's activity callback
        // with ActivityTracker.
        assertTrue(new EncryptedSpStorage(DCApplication.getInstance()).getValue("hasAgr", false));
        assertTrue(DCApplication.getInstance().getActivityLifeCycleCallback() instanceof ActivityTracker);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.guide_ib_start).performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen stays open, because no one is signed in.
        assertFalse(Robolectric.buildActivity(LoginActivity.class, login).setup().get().isFinishing());

        // the guide was seen for this version, so the next start skips it and goes to login
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Consent is already stored and the guide has been seen, so this start shows no dialog and
        // goes straight to login.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline the grant is retried every 2 s; once the user closes the launch screen nothing opens. */
    @Test
    public void closingTheLaunchScreenStopsTheGrantRetries() throws Exception {
        DCApplication app = DCApplication.getInstance();
        // Preset so this start skips consent and the guide: hasAgr is stored as the first test
        // stores it, and hasGuide holds the current version name.
        new EncryptedSpStorage(app).setValue("hasAgr", true);
        app.getSharedPreferences("hasGuide", 0).edit().putString("hasGuide", AppUtils.getAppVersionName(app)).commit();
        // Signed in, so the launcher's path reaches the grant step.
        StubBackend.login("zhangsan");
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before going offline, so the same network info can be restored after the screen is
        // closed.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        // The screen is closed while still offline, so the retry that would open the next screen
        // is still pending.
        launcher.pause().stop().destroy();

        shadowOf(network).setActiveNetworkInfo(online);
        // Two seconds of looper time bring the next retry due. The loop after it keeps running the
        // looper for two real seconds, so answers from worker threads are delivered too.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Nothing was started from the destroyed launcher.
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The first refusal shows the same dialog instance again, with a second title.
        consent(launcher).getView().findViewById(R.id.tv_cancel).performClick();
        DialogFragment second = consent(launcher);
        assertNotNull(second);
        assertEquals("亲，要不再想想？", text(second, R.id.tv_dialog_title));
        second.getView().findViewById(R.id.tv_cancel).performClick();
        // The second refusal finishes the launch screen.
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
    }
}

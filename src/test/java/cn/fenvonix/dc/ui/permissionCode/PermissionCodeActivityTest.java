/*
 * Robolectric tests of PermissionCodeActivity against the StubBackend rule. Before each test the
 * user zhangsan is logged in and the activity is built. The code tests wait for the QR image to
 * get a drawable and read the code the stub holds for "10001". They then either post a use of that
 * code or let 100 s of main-looper time pass, and wait until the stub holds a different, non-null
 * code. The other tests switch the pager to the log tab and read the log fragment's rows, or check
 * which screen PermissionLogFragment.start opens.
 */
package cn.fenvonix.dc.ui.permissionCode;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.permissionCode.fragment.PermissionLogFragment;
import stubserver.area.PermissionArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The authorisation code, its status and its log. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCodeActivityTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private PermissionCodeActivity screen;

    @Before
    public void open() throws Exception {
        // The login comes before the activity is built, so its create, start and resume already
        // run as this user.
        StubBackend.login("zhangsan");
        screen = Robolectric.buildActivity(PermissionCodeActivity.class).setup().get();
    }

    @Test
    public void codeIsShownAndReplacedOnceADeviceUsedIt() throws Exception {
        ImageView qr = screen.findViewById(R.id.qr_code_iv);
        // The code is read from the stub only once the first code is drawn, so the test starts
        // from the code that is on screen.
        StubBackend.await(() -> qr.getDrawable() != null);
        String shown = PermissionArea.currentCode("10001");
        assertNotNull(shown);

        StubBackend.post("https://rm.retail.example/authcode/use", "qrcode", shown,
                "orderNo", "SC202401010009", "deviceName", "自助收银机05");
        // the status poll runs every 2 s and brings the next code
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The null check stops a missing code from passing, because shown.equals(null) is false
        // and would satisfy the second half on its own.
        StubBackend.await(() -> PermissionArea.currentCode("10001") != null
                && !shown.equals(PermissionArea.currentCode("10001")));
        assertNotEquals(shown, PermissionArea.currentCode("10001"));
    }

    @Test
    public void unusedCodeIsRenewedAfter100Seconds() {
        ImageView qr = screen.findViewById(R.id.qr_code_iv);
        StubBackend.await(() -> qr.getDrawable() != null);
        String shown = PermissionArea.currentCode("10001");
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        StubBackend.await(() -> PermissionArea.currentCode("10001") != null
                && !shown.equals(PermissionArea.currentCode("10001")));
    }

    @Test
    public void logTabListsTheUsesNewestFirst() {
        TextView logTab = screen.findViewById(R.id.dc_switch_tv2);
        assertEquals("口令日志", logTab.getText().toString());
        logTab.performClick();
        ViewPager pager = screen.findViewById(R.id.vp_content);
        assertEquals(1, pager.getCurrentItem());
        PermissionLogFragment log = null;
        // The last PermissionLogFragment found is kept; if there is none, the variable stays null
        // and the wait below throws a NullPointerException.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PermissionLogFragment) {
                log = (PermissionLogFragment) f;
            }
        }
        // This final copy exists because the lambda cannot capture log, which the loop reassigns.
        final PermissionLogFragment fragment = log;
        StubBackend.await(() -> fragment.getListData().size() == 3);
        // The stub holds three uses, and index 0 must be the order of the newest one.
        assertEquals("SC202312020003", fragment.getListData().get(0).getOrderNo());
    }

    @Test
    public void logStartOpensThePermissionScreen() {
        PermissionLogFragment.start(screen);
        // Robolectric records started intents instead of launching them; this call takes the next
        // recorded one.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PermissionCodeActivity.class.getName(), started.getComponent().getClassName());
    }
}

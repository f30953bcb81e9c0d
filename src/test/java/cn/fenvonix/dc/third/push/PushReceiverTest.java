/*
 * Simulates tapping a push notification and follows what happens next. openNotification seeds a
 * started, signed-in app and builds the push service's opened-notification broadcast, with a JSON
 * extra whose raineye field holds the payload as a string. It hands the broadcast to PushReceiver,
 * then builds by hand the launcher, main screen and detail screen from each recorded intent in
 * turn. The tests check the detail screen and its extras for a message payload and for an
 * after-sale payload.
 */
package cn.fenvonix.dc.third.push;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.fenvonix.common.cache.prefs.EncryptedSpStorage;
import cn.fenvonix.common.util.AppUtils;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.LauncherActivity;
import cn.fenvonix.dc.MainActivity;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.aftersales.AftersaleOrderDetaileActivity;
import cn.fenvonix.dc.ui.mine.msg.MsgDetailActivity;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An opened push notification starts the app and opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The push service's broadcast for a tapped notification with payload raineye, on an app
     * that has been started before (consent, guide and storage prompt done), user signed in.
     * Returns the screen that the main screen opened for it.
     */
    private static Intent openNotification(String raineye) throws Exception {
        DCApplication app = DCApplication.getInstance();
        EncryptedSpStorage prefs = new EncryptedSpStorage(app);
        prefs.setValue("hasAgr", true);
        prefs.setValue("hasShowNeed", true);
        // The guide marker is stored as the current version name in its own preferences file.
        app.getSharedPreferences("hasGuide", 0).edit().putString("hasGuide", AppUtils.getAppVersionName(app)).commit();
        StubBackend.login("zhangsan");

        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The payload goes in as a JSON string value, so its quotes are escaped; for example
        // {"id":"m1001"} becomes "{\"id\":\"m1001\"}" inside the outer object.
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"raineye\":\"" + raineye.replace("\"", "\\\"") + "\"}");
        // The receiver is called directly with the application context, as the system would
        // deliver the broadcast.
        new PushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);

        // The launcher is started from the application context, so its intent is read from the
        // application's shadow.
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        LauncherActivity started = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        final Intent[] main = new Intent[1];
        // The launcher hands over to the main screen asynchronously, so the test waits for the
        // intent to be recorded.
        StubBackend.await(() -> (main[0] = shadowOf(started).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main[0]).setup().get();
        // The main screen may start other screens first; intents are skipped until one whose class
        // name ends with either spelling, DetaileActivity or DetailActivity. null comes back if
        // none was started.
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().endsWith("DetaileActivity")
                && !next.getComponent().getClassName().endsWith("DetailActivity")) {
            next = shadowOf(home).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void messagePushOpensTheMessage() throws Exception {
        // "d" carries the page URL, which must arrive as the url extra.
        Intent detail = openNotification("{\"type\":\"2\",\"d\":\"https://uat-static-h5.example/msg/m1001.html\",\"id\":\"m1001\"}");
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1001", detail.getStringExtra("msg_id"));
        assertEquals("https://uat-static-h5.example/msg/m1001.html", detail.getStringExtra("url"));
    }

    @Test
    public void afterSalePushOpensTheTicket() throws Exception {
        // the numeric form of the after-sale type
        Intent ticket = openNotification("{\"type\":97,\"orderId\":\"S1001\"}");
        assertEquals(AftersaleOrderDetaileActivity.class.getName(), ticket.getComponent().getClassName());
        // The payload's orderId must arrive as the service_id extra.
        assertEquals("S1001", ticket.getStringExtra("service_id"));
    }
}

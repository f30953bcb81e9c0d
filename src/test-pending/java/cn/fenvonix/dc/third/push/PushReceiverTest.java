package cn.fenvonix.dc.third.push;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.fenvonix.dc.LauncherActivity;
import cn.fenvonix.dc.MainActivity;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.mine.msg.MsgDetailActivity;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22.1-22.2: an opened push notification reaches the launcher and opens its message. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void openedMessageNotificationOpensTheMessage() throws Exception {
        StubBackend.login("zhangsan");
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"raineye\":\"{\\\"type\\\":\\\"2\\\",\\\"d\\\":\\\"https://uat-static-h5.example/msg/m1001.html\\\",\\\"id\\\":\\\"m1001\\\"}\"}");
        new PushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);

        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(LauncherActivity.class, launcher).setup();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent detail = shadowOf(main).getNextStartedActivity();
        while (detail != null && !MsgDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("m1001", detail.getStringExtra("msg_id"));
        assertEquals("https://uat-static-h5.example/msg/m1001.html", detail.getStringExtra("url"));
    }
}

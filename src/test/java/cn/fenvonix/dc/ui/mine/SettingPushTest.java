/*
 * Logs in, opens SettingActivity and toggles push twice through the settings row. After each tap
 * it awaits the checkbox, because the box changes only once the server replies, then checks the
 * push value stored for user 10001 in the message data.
 */
package cn.fenvonix.dc.ui.mine;

import android.widget.CheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Push on/off: the settings row sends the user's push setting, the box shows what the server took. */
@RunWith(RobolectricTestRunner.class)
public class SettingPushTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Reads a user's stored push flag. getInteger gives null when the id has no entry, so a
     * missing write fails the equality check rather than throwing.
     */
    private static Integer pushOf(String userId) {
        return Data.get("message").getJSONObject("push").getInteger(userId);
    }

    @Test
    public void pushRowTurnsPushOnAndOff() throws Exception {
        StubBackend.login("zhangsan");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox box = settings.findViewById(R.id.dc_setting_push_cb);
        // The box starts unchecked, so the first tap must store 1 and the second must store 0.
        assertFalse(box.isChecked());

        settings.findViewById(R.id.dc_setting_push_setting_rl).performClick();
        StubBackend.await(() -> box.isChecked());
        assertEquals(Integer.valueOf(1), pushOf("10001"));

        settings.findViewById(R.id.dc_setting_push_setting_rl).performClick();
        StubBackend.await(() -> !box.isChecked());
        assertEquals(Integer.valueOf(0), pushOf("10001"));
    }
}

package cn.fenvonix.dc.ui.kpi.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.fenvonix.dc.MainActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.mine.msg.MsgDetailActivity;
import cn.fenvonix.dc.ui.mine.msg.MsgListActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 3.2: the messages strip of the homes shows the user's latest messages and opens them. */
@RunWith(RobolectricTestRunner.class)
public class MessageStripTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** Waits for the strip of the first tab, then taps its first message and "more". */
    private static void stripOpensDetailAndList(Activity main, String firstId, String firstName, int count) {
        final AdapterViewFlipper flipper = main.findViewById(R.id.avf_ad);
        StubBackend.await(() -> flipper.getAdapter() != null && flipper.getAdapter().getCount() == count);
        assertEquals(View.VISIBLE, main.findViewById(R.id.vg_msg_layout).getVisibility());
        TextView first = flipper.getAdapter().getView(0, null, flipper).findViewById(R.id.tv_text);
        assertEquals(firstName, first.getText().toString());

        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(firstId, detail.getStringExtra("msg_id"));
        assertEquals("https://uat-static-h5.example/msg/" + firstId + ".html", detail.getStringExtra("url"));

        main.findViewById(R.id.tv_more).performClick();
        assertEquals(MsgListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shoppeHomeStrip() throws Exception {
        // lisi (counter staff) gets the messages for all and his own, m1004 the newest
        StubBackend.login("lisi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        stripOpensDetailAndList(main, "m1004", "专柜通知", 3);
    }
}

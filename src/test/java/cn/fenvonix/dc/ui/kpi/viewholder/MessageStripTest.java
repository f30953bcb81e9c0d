/*
 * Checks the latest-messages strip on the two home screens that a counter user and a store user
 * get after signing in. Each test builds MainActivity, finds the strip view and passes it to one
 * helper. The helper waits for the strip's adapter to hold the expected count, checks one
 * message's text, taps it and verifies the message detail intent. On the KPI home the strip is a
 * row of the fragment's list, found by its type 20.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.fenvonix.dc.MainActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.ui.kpi.fragment.KpiFragment;
import cn.fenvonix.dc.ui.mine.msg.MsgDetailActivity;
import cn.fenvonix.dc.ui.mine.msg.MsgListActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The messages strip of the homes shows the user's latest messages and opens them. */
@RunWith(RobolectricTestRunner.class)
public class MessageStripTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /** Waits for the strip's count messages, then taps the one at index, which opens its detail. */
    private static void stripOpensDetail(Activity screen, View strip, int count, int index, String id, String name) {
        // The adapter is read directly, so the check does not depend on which message the flipper
        // is showing when the test runs.
        final AdapterViewFlipper flipper = strip.findViewById(R.id.avf_ad);
        StubBackend.await(() -> flipper.getAdapter() != null && flipper.getAdapter().getCount() == count);
        assertEquals(View.VISIBLE, strip.findViewById(R.id.vg_msg_layout).getVisibility());
        // The item is rendered through the adapter at the given index, so index 0 is the newest
        // message and index 1 the next.
        TextView item = flipper.getAdapter().getView(index, null, flipper).findViewById(R.id.tv_text);
        assertEquals(name, item.getText().toString());

        item.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("msg_id"));
        // The url extra is the static message page address with the message id as the file name,
        // so it changes with the id.
        assertEquals("https://uat-static-h5.example/msg/" + id + ".html", detail.getStringExtra("url"));
    }

    private static KpiFragment kpiOf(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first through nested fragment managers, returning the first KPI fragment
            // found, or null when there is none.
            KpiFragment found = f instanceof KpiFragment ? (KpiFragment) f : kpiOf(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void shoppeHomeStrip() throws Exception {
        // lisi (counter staff) gets the messages for all and his own, m1004 the newest
        StubBackend.login("lisi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The root view is passed on, so the helper's lookups reach the flipper wherever it sits
        // in the home layout.
        View strip = main.findViewById(R.id.vg_msg_layout).getRootView();
        stripOpensDetail(main, strip, 3, 0, "m1004", "专柜通知");

        // The strip's "more" link opens the full message list.
        main.findViewById(R.id.tv_more).performClick();
        assertEquals(MsgListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void kpiHomeStrip() throws Exception {
        // zhangsan (store staff): the after-sale reminder m1003 first, then m1002 and m1001
        StubBackend.login("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final KpiFragment home = kpiOf(main.getSupportFragmentManager());
        StubBackend.await(() -> home.getListData() != null && !home.getListData().isEmpty());
        int row = 0;
        // Walks to the first row of type 20; this assumes the messages row is listed, which the
        // granted route ensures.
        while (home.getListData().get(row).getType() != 20) {
            row++;
        }
        ListView list = home.getListView();
        // The adapter position adds the header count to the data index, so the strip row is
        // rendered even though it is not laid out.
        View strip = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        // Index 1 is the second message, the one after the after-sale reminder.
        stripOpensDetail(main, strip, 3, 1, "m1002", "销售喜报");
    }
}

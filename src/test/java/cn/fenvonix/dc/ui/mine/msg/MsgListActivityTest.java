/*
 * Covers the message list screen against three seeded messages. @Before logs in, opens
 * MsgListActivity and waits until MsgListFragment holds all three, so every test starts from that
 * loaded list. Tests call the fragment's own callbacks (onRefresh, onLoad, removeItem,
 * onItemClick) directly instead of making gestures. They check effects through state(), which
 * reads the per-message state stored for user 10001.
 */
package cn.fenvonix.dc.ui.mine.msg;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.mine.msg.fragment.MsgListFragment;
import cn.fenvonix.dc.ui.aftersales.AftersaleOrderDetaileActivity;
import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message list (paging, read all, slide delete, tap) and the detail that marks read. */
@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Both fields are reset by open() before each test.
     */
    private MsgListActivity screen;
    private MsgListFragment list;

    @Before
    public void open() throws Exception {
        StubBackend.login("zhangsan");
        screen = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        list = (MsgListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.dc_msg_list_fragment);
        StubBackend.await(() -> list.getListData().size() == 3);
    }

    /**
     * Returns 0 when user 10001 has no states object or the id has no entry. The tests below read
     * 1 as marked read and 2 as deleted.
     */
    static int state(String id) {
        JSONObject states = Data.get("message").getJSONObject("states").getJSONObject("10001");
        return states == null ? 0 : states.getIntValue(id);
    }

    @Test
    public void listShowsTheUsersMessagesAndReadAllMarksThem() {
        // The list is newest first, so m1003 is at the top.
        assertEquals("m1003", list.getListData().get(0).getId());
        // the second message's picture is one the stub serves
        ListView rows = list.getListView();
        // The position skips any header views, so +1 is the second message's row. getView with no
        // convert view binds a fresh row, which starts its image load.
        ImageView picture = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows).findViewById(R.id.iv_image);
        // The picture counts as loaded once Glide has set its bitmap drawable on the view.
        StubBackend.await(() -> picture.getDrawable() instanceof GlideBitmapDrawable);
        // The title bar's right text is the read-all action; the wait then requires all three
        // messages to be marked read.
        screen.findViewById(R.id.dc_right_tv).performClick();
        StubBackend.await(() -> state("m1001") == 1 && state("m1002") == 1 && state("m1003") == 1);
    }

    @Test
    public void listPagesTwentyAtATime() {
        JSONArray messages = Data.get("message").getJSONArray("messages");
        // Adds 21 clones of the first message, n1 to n21, each with its own day, for 24 messages
        // in all.
        for (int day = 1; day <= 21; day++) {
            JSONObject m = (JSONObject) messages.getJSONObject(0).clone();
            m.put("id", "n" + day);
            m.put("datetime", String.format("2023-11-%02d 09:00:00", day));
            messages.add(m);
        }
        // Refresh loads the first page of 20. Load then fetches the remaining 4, giving 24.
        list.onRefresh(null);
        StubBackend.await(() -> list.getListData().size() == 20);
        list.onLoad(null);
        StubBackend.await(() -> list.getListData().size() == 24);
        // n1 has the earliest added day, so under newest-first order it ends up last, at index 23.
        assertEquals("n1", list.getListData().get(23).getId());
    }

    @Test
    public void slideDeleteRemovesTheMessage() {
        // what the slide list calls once the user confirmed the delete of the second row
        list.removeItem(null, 1);
        // The removal must store state 2 for m1002 and shrink the list to two rows, which leaves
        // m1001 second.
        StubBackend.await(() -> state("m1002") == 2 && list.getListData().size() == 2);
        assertEquals("m1001", list.getListData().get(1).getId());
    }

    @Test
    public void refusedDeleteLeavesTheRowsAndALaterTapRemovesNone() throws Exception {
        // the second message was deleted on another phone meanwhile, so its delete here is refused
        JSONObject states = Data.get("message").getJSONObject("states");
        // The states object for 10001 may be absent, so it is created before m1002 is marked
        // deleted.
        if (states.getJSONObject("10001") == null) {
            states.put("10001", new JSONObject());
        }
        states.getJSONObject("10001").put("m1002", 2);
        // Clearing the toasts makes the wait below catch only the refusal message.
        ShadowToast.reset();
        list.removeItem(null, 1);
        StubBackend.await(() -> ShadowToast.getLatestToast() != null);

        // tapping the last row marks it read; its reply must not drop the row of the refused delete
        Field clicked = MsgListFragment.class.getDeclaredField("itemClicked");
        clicked.setAccessible(true);
        // Position 2 is the last of the three rows, the one after the refused message.
        list.onItemClick(null, null, 2, 2);
        StubBackend.await(() -> {
            try {
                return !clicked.getBoolean(list);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Three rows with m1002 still second show that neither the refused delete nor the read
        // reply removed it.
        assertEquals(3, list.getListData().size());
        assertEquals("m1002", list.getListData().get(1).getId());
    }

    @Test
    public void tapOpensTheDetailOrTheAfterSaleTicket() {
        // The top message opens the after-sale ticket rather than the detail.
        list.onItemClick(null, null, 0, 0);
        Intent ticket = shadowOf(screen).getNextStartedActivity();
        assertEquals(AftersaleOrderDetaileActivity.class.getName(), ticket.getComponent().getClassName());

        list.onItemClick(null, null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent is built into an activity by hand, so its mark-read request runs and
        // m1002 reaches state 1.
        Robolectric.buildActivity(MsgDetailActivity.class, detail).setup();
        StubBackend.await(() -> state("m1002") == 1);
    }
}

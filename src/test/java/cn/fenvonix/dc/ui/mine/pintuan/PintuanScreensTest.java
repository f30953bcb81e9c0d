/*
 * These Robolectric tests drive the pintuan list, search and detail screens against a stub
 * backend, then check both the screens and the stub's stored data. Each test logs in first. After
 * each test the shared Bluetooth print queue is disconnected. The screens load asynchronously, so
 * every step waits with await for its own condition before it reads fragments, rows or views. Some
 * tests change a stored row through Data before a tap, which makes the stub server give a
 * different answer.
 */
package cn.fenvonix.dc.ui.mine.pintuan;

import static cn.fenvonix.dc.StubBackend.await;
import static cn.fenvonix.dc.ui.presale.MaotaiScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.mine.pintuan.db.HistoryEditText;
import cn.fenvonix.dc.ui.mine.pintuan.list.ListBean;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Data;

/**
 * Pintuan pickups against data/scan.json: PT202612120001 (to pick up, phone
 * 13500000001) and PT202612110002 (picked up, may be marked returned), both of store S001.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PintuanScreensTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() throws Exception {
        StubBackend.login("zhangsan");
    }

    @After
    public void disconnect() {
        // The pickup test connects a printer. Disconnecting after every test means no later test
        // inherits that connection.
        BtPrintManager.getQueue().disconnect();
    }

    /**
     * Keeps only the ListFragment entries and preserves the fragment manager's order. Index 0 and
     * index 1 are then read as the first and second tabs. Any other fragment, such as the confirm
     * dialog, is dropped.
     */
    private static List<ListFragment> lists(List<Fragment> fragments) {
        List<ListFragment> out = new ArrayList<ListFragment>();
        for (Fragment f : fragments) {
            if (f instanceof ListFragment) {
                out.add((ListFragment) f);
            }
        }
        return out;
    }

    /**
     * Casts row i of the fragment's list data to ListBean.Data. It throws if the list has fewer
     * rows, which is why each caller awaits loaded data first.
     */
    private static String orderNo(ListFragment fragment, int i) {
        return ((ListBean.Data) fragment.getListData().get(i)).getOrderNo();
    }

    @Test
    public void listsBothTabsOpensARowAndMarksAPickedUpOrderReturned() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        // The wait covers three things: both tabs existing, the second tab having data, and row 1
        // of the first tab being laid out. Row 1 must have a view because the test taps it next.
        await(() -> lists(activity.getSupportFragmentManager().getFragments()).size() == 2
                && !lists(activity.getSupportFragmentManager().getFragments()).get(1).getListData().isEmpty()
                && lists(activity.getSupportFragmentManager().getFragments()).get(0).getListView().getLayoutManager().findViewByPosition(1) != null);
        List<ListFragment> tabs = lists(activity.getSupportFragmentManager().getFragments());
        assertEquals("PT202612120001", orderNo(tabs.get(0), 0));
        assertEquals("PT202612110002", orderNo(tabs.get(1), 0));

        // the end mark "没有更多数据了" is no order
        tap(tabs.get(0).getListView(), 1);
        // Tapping the end-mark row must start no activity. Only row 0 opens the detail.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(tabs.get(0).getListView(), 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PT202612120001", detail.getStringExtra("KEY_ORDER_NUMBER"));

        // Row 0 of the second tab is PT202612110002, which is picked up, so its mark-returned
        // button is shown.
        View returned = tabs.get(1).getView().findViewById(R.id.bt_mark_returned);
        assertEquals(View.VISIBLE, returned.getVisibility());
        returned.performClick();
        // Idling the main looper lets the click show the confirm dialog, which is then found by
        // its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DCAlertDialog");
        confirm.getDialog().findViewById(R.id.tv_ok).performClick();
        // The first wait checks that the stub stored status 4. The second waits separately for the
        // screen to hide the button, since the two may land at different times.
        await(() -> Data.find("scan", "pintuan", "orderNo", "PT202612110002").getIntValue("status") == 4);
        await(() -> returned.getVisibility() == View.GONE);
    }

    /** A return the server refuses (the order is no longer the store's) keeps the order returnable. */
    @Test
    public void aRefusedReturnLeavesTheOrderReturnable() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        await(() -> lists(activity.getSupportFragmentManager().getFragments()).size() == 2
                && lists(activity.getSupportFragmentManager().getFragments()).get(1).getListView().getLayoutManager().findViewByPosition(0) != null);
        ListFragment tab = lists(activity.getSupportFragmentManager().getFragments()).get(1);
        // Moving the order to store S002 after the list has loaded makes the server refuse the
        // later return. The row on screen still holds the old data.
        Data.find("scan", "pintuan", "orderNo", "PT202612110002").put("store_id", "S002");

        View returned = tab.getView().findViewById(R.id.bt_mark_returned);
        returned.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DCAlertDialog");
        confirm.getDialog().findViewById(R.id.tv_ok).performClick();
        View content = tab.getView().findViewById(R.id.fl_content);
        // The content view becoming enabled again marks the request as finished. Only after that
        // are the button and returnProduct checked as unchanged.
        await(content::isEnabled);
        assertEquals(View.VISIBLE, returned.getVisibility());
        assertEquals(1, ((ListBean.Data) tab.getListData().get(0)).getReturnProduct());
    }

    @Test
    public void searchFindsAnOrderByPhone() {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        HistoryEditText edit = activity.findViewById(R.id.dc_search_et);
        edit.setText("13500000001");
        // Sending IME_ACTION_SEARCH runs the search the same way the keyboard's search key would.
        // The phone number matches PT202612120001.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> lists(activity.getSupportFragmentManager().getFragments()).size() == 1
                && !lists(activity.getSupportFragmentManager().getFragments()).get(0).getListData().isEmpty());
        assertEquals("PT202612120001", orderNo(lists(activity.getSupportFragmentManager().getFragments()).get(0), 0));
    }

    @Test
    public void confirmsThePickupAndPrintsTheReceipt() throws Exception {
        // The printer is connected before the detail opens, so the second click has a printer to
        // reach.
        StubBackend.connectPrinter();
        Intent intent = new Intent(app, DetailsActivity.class).putExtra("KEY_ORDER_NUMBER", "PT202612120001");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        TextView button = activity.findViewById(R.id.bt_confirm);
        // The button reads 确认核验 only once the order has loaded. After confirming it reads 打印小票,
        // and the stub stores status 2.
        await(() -> "确认核验".contentEquals(button.getText()) && button.getVisibility() == View.VISIBLE);

        button.performClick();
        await(() -> "打印小票".contentEquals(button.getText()));
        assertEquals(2, Data.find("scan", "pintuan", "orderNo", "PT202612120001").getIntValue("status"));

        button.performClick();
        // Waits until a printed receipt contains the product name.
        StubBackend.awaitPrinted("阳光玫瑰葡萄");
    }
}

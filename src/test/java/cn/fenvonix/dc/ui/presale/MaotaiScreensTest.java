/*
 * Exercises the presale order screens against the stub backend: the order list and what a row tap
 * starts, a search by phone, the verification flow from the scanned bottle to the printed receipt,
 * and the production date picker of the logistics dialog. Every test logs in first, and the After
 * method disconnects the shared print queue that connectPrinter may have opened. Fragments are
 * found by type through the fragment helper, list rows are hit with synthetic touches through tap,
 * and results are read back from the stub's records through Data.find as well as from views. The
 * tall screen qualifier gives the list enough height to lay out both the order row and the
 * trailing row.
 */
package cn.fenvonix.dc.ui.presale;

import static cn.fenvonix.dc.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.bean.presale.MaotaiDetailItem;
import cn.fenvonix.dc.ui.mine.pintuan.db.HistoryEditText;
import cn.fenvonix.dc.ui.scan.ScanActivity;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Data;

/**
 * Presale (Moutai) orders against data/scan.json: MT202612100001 (to pick up,
 * one bottle, verify code MT880001) and MT202612080002 (done), both of store S001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MaotaiScreensTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The application context builds the detail intents and, through its shadow, grants
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() throws Exception {
        StubBackend.login("zhangsan");
    }

    @After
    public void disconnect() {
        BtPrintManager.getQueue().disconnect();
    }

    /**
     * Returns the first attached fragment that is an instance of type, or null while none is
     * attached, so callers inside a wait must allow for null.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * A finger's tap on the list's row at position, as the pull list's touch listener sees it.
     */
    public static void tap(RecyclerView list, int position) {
        // findViewByPosition gives null for a row that is not laid out, which makes the next line
        // throw; callers wait for the row first.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch point is the row's centre in list coordinates, e.g. a row 360 wide and 100
        // high with top 0 and left 0 gives x 180 and y 50.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart are sent through the list itself rather
        // than clicking the row, so the list's touch listener decides what the tap means.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static List<MaotaiDetailItem> orders(MaotaiOrderListFragment fragment) {
        return fragment.getListData();
    }

    @Test
    public void listShowsTheOrdersToPickUpAndARowTapOpensItsDetail() {
        MaotaiOrderListActivity activity = Robolectric.buildActivity(MaotaiOrderListActivity.class).setup().get();
        MaotaiOrderListFragment first = fragment(activity.getSupportFragmentManager(), MaotaiOrderListFragment.class);
        RecyclerView list = first.getListView();
        // Position 1 is the trailing row, so waiting for it means the order row at 0 is laid out
        // too.
        await(() -> list.getLayoutManager().findViewByPosition(1) != null);
        assertEquals(1, orders(first).size());
        assertEquals("MT202612100001", orders(first).get(0).getOrderNo());

        // the end mark "没有更多数据了" is no order
        tap(list, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(list, 0);
        // The detail intent carries the order number under ORDER_NO, the key the detail tests
        // below also pass in.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaotaiOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MT202612100001", detail.getStringExtra("ORDER_NO"));
    }

    @Test
    public void searchFindsAnOrderByPhone() {
        MaotaiSearchActivity activity = Robolectric.buildActivity(MaotaiSearchActivity.class).setup().get();
        HistoryEditText edit = activity.findViewById(R.id.dc_search_et);
        // Setting the text and firing IME_ACTION_SEARCH on the field runs the same handler as the
        // keyboard's search key.
        edit.setText("13600000002");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> {
            MaotaiOrderListFragment f = fragment(activity.getSupportFragmentManager(), MaotaiOrderListFragment.class);
            // The result fragment and its list may not exist yet, so both are checked for null
            // before the list is checked for rows.
            return f != null && f.getListData() != null && !f.getListData().isEmpty();
        });
        MaotaiOrderListFragment result = fragment(activity.getSupportFragmentManager(), MaotaiOrderListFragment.class);
        // The phone finds the finished order, showing that search results are not limited to
        // orders still to pick up.
        assertEquals("MT202612080002", orders(result).get(0).getOrderNo());
    }

    @Test
    public void scansTheBottlePrintsTheSignOffCopyVerifiesAndPrintsTheReceipt() throws Exception {
        // Camera and storage are granted up front so the scan step does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // connectPrinter gives the later print steps a connected queue, which the After method
        // disconnects.
        StubBackend.connectPrinter();

        Intent intent = new Intent(app, MaotaiOrderDetailActivity.class)
                .putExtra("ORDER_NO", "MT202612100001").putExtra("ORDER_CAN_VERIFY", true);
        MaotaiOrderDetailActivity activity = Robolectric.buildActivity(MaotaiOrderDetailActivity.class, intent).setup().get();
        // The confirm info dialog is looked up by its class name as tag and appears only after the
        // order has loaded.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(ConfirmInfoDialog.class.getName()) != null);
        DialogFragment info = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConfirmInfoDialog.class.getName());
        assertEquals("王先生", ((TextView) info.getView().findViewById(R.id.tv_person_name)).getText().toString());
        info.getView().findViewById(R.id.tv_action).performClick();

        // the bottle's logistics code comes back from the scanner
        await(() -> {
            // Each pass idles the main looper by 50 ms so delayed posts that add rl_code can run
            // between checks.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return activity.findViewById(R.id.rl_code) != null;
        });
        activity.findViewById(R.id.rl_code).performClick();
        // The shadow records the startActivityForResult intent; handing it back through
        // receiveResult with RESULT_OK delivers the code to the screen as the scanner would.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(ScanActivity.SCAN_RESULT, "LG0000000001"));
        // The logistics dialog takes over the info dialog's tag, so the wait checks the fragment's
        // type to know that the first dialog has been replaced.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(ConfirmInfoDialog.class.getName()) instanceof ConfirmLogisticsDialog);
        DialogFragment logistics = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConfirmInfoDialog.class.getName());
        // The batch field is filled from the scanned code's data, while the logistics and bottle
        // numbers are typed below.
        assertEquals("2026-031", ((EditText) logistics.getView().findViewById(R.id.et_batch)).getText().toString());
        ((EditText) logistics.getView().findViewById(R.id.et_logistics)).setText("1234567890");
        ((EditText) logistics.getView().findViewById(R.id.et_bottle_num)).setText("MT00001");
        logistics.getView().findViewById(R.id.tv_action).performClick();

        // the sign-off copy goes to the printer first, then the order can be verified
        TextView button = activity.findViewById(R.id.bt_confirm);
        // One button serves both steps, and the wait on its label is the only thing separating the
        // print click from the verify click.
        button.performClick();
        await(() -> "确认核验".contentEquals(button.getText()));
        button.performClick();
        // The verify click asks for confirmation in a dialog, and its OK button sends the
        // verification.
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        // Status is read from the stub's presale record, found by its orderNo.
        await(() -> "1012".equals(Data.find("scan", "presale", "orderNo", "MT202612100001").getString("orderStatus")));
        // The typed logistics number is stored as bottleItemIdentity of the first product of the
        // first item, which shows where the dialog's value ends up.
        assertEquals("1234567890", Data.find("scan", "presale", "orderNo", "MT202612100001")
                .getJSONArray("orderButlerItemResList").getJSONObject(0).getJSONArray("prodInfoResList")
                .getJSONObject(0).getString("bottleItemIdentity"));
        // once verified, the customer receipt is fetched and printed to its footer line
        StubBackend.awaitPrinted("感谢您的惠顾，凭此联提货");
    }

    /** The production date picked for a scanned bottle keeps its day when the year and month are turned. */
    @Test
    public void pickedProductionDateKeepsItsDay() {
        // Repeats the detail flow up to the logistics dialog without connecting a printer, since
        // no print step is reached.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, MaotaiOrderDetailActivity.class)
                .putExtra("ORDER_NO", "MT202612100001").putExtra("ORDER_CAN_VERIFY", true);
        MaotaiOrderDetailActivity activity = Robolectric.buildActivity(MaotaiOrderDetailActivity.class, intent).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(ConfirmInfoDialog.class.getName()) != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConfirmInfoDialog.class.getName()))
                .getView().findViewById(R.id.tv_action).performClick();
        await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return activity.findViewById(R.id.rl_code) != null;
        });
        activity.findViewById(R.id.rl_code).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(ScanActivity.SCAN_RESULT, "LG0000000001"));
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(ConfirmInfoDialog.class.getName()) instanceof ConfirmLogisticsDialog);
        TextView date = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConfirmInfoDialog.class.getName()))
                .getView().findViewById(R.id.tv_date);
        // Before any pick the field shows the date that came with the scanned bottle.
        assertEquals("2026-03-01", date.getText().toString());

        // the picker opens on the bottle's date; turn the year to 2020, then the month to July
        date.performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ScrollDateView year = picker.findViewById(R.id.dateYear);
        // setSelected followed by performSelect acts like a scroll landing on the value; the 300
        // ms idle lets the picker finish updating before the next wheel is turned.
        year.setSelected("2020");
        year.performSelect();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        ScrollDateView month = picker.findViewById(R.id.dateMonth);
        month.setSelected("07");
        month.performSelect();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        picker.findViewById(R.id.tv_date_enter).performClick();
        // Only the year and month change: 2026-03-01 with year 2020 and month 07 gives 2020-07-01,
        // so the day 01 survives both turns.
        assertEquals("2020-07-01", date.getText().toString());
    }
}

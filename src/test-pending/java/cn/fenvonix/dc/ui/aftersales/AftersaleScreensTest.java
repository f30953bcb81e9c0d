package cn.fenvonix.dc.ui.aftersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The after-sale jobs (7.1-7.9) driven from their screens against the stub server. The stub's
 * after-sale data holds ticket S1001 (department store, status 0 "待审核", buttons bnt_check_ok and
 * bnt_check_refuse, order O9001 of type 3, tracking number SF100200, member card C8001) and
 * ticket S1002 (status 9 "已完成", no buttons).
 */
@RunWith(RobolectricTestRunner.class)
public class AftersaleScreensTest {

    /** Lets the stub answer: idles the main looper until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AftersaleOrderDetaileActivity openDetail(String serviceId) {
        Intent intent = new Intent(DCApplication.getInstance(), AftersaleOrderDetaileActivity.class);
        intent.putExtra("service_id", serviceId);
        intent.putExtra("service_no", "");
        AftersaleOrderDetaileActivity detail = Robolectric.buildActivity(AftersaleOrderDetaileActivity.class, intent).setup().get();
        await(() -> detail.getListView().getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Job 7.1: the two tabs follow the routes; the list loads the tickets and a row opens the detail. */
    @Test
    public void listShowsTabsByRouteAndOpensADetail() {
        DCApplication.getInstance().setRoutes(new String[]{"dc.onlineticket.dp.servicelist"});
        AftersaleOrderListActivity single = Robolectric.setupActivity(AftersaleOrderListActivity.class);
        assertEquals(1, ((ViewPager) single.findViewById(R.id.vp_content)).getAdapter().getCount());
        assertEquals("百货", text(single, R.id.dc_title_tv));

        DCApplication.getInstance().setRoutes(new String[]{"dc.onlineticket.dp.servicelist", "dc.onlineticket.sp.servicelist"});
        AftersaleOrderListActivity both = Robolectric.setupActivity(AftersaleOrderListActivity.class);
        assertEquals(2, ((ViewPager) both.findViewById(R.id.vp_content)).getAdapter().getCount());

        ListView rows = findList(single.findViewById(R.id.order_manage));
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent next = shadowOf(single).getNextStartedActivity();
        assertEquals(AftersaleOrderDetaileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1001", next.getStringExtra("service_id"));
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Job 7.2: the search icon opens the search; a keyword search finds the ticket and goes into the history. */
    @Test
    public void searchFindsATicketAndKeepsTheKeyword() {
        DCApplication.getInstance().setRoutes(new String[]{"dc.onlineticket.dp.servicelist"});
        AftersaleOrderListActivity host = Robolectric.setupActivity(AftersaleOrderListActivity.class);
        host.findViewById(R.id.dc_right_iv).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AftersaleOrderSearchActivity.class.getName(), intent.getComponent().getClassName());

        AftersaleOrderSearchActivity search = Robolectric.buildActivity(AftersaleOrderSearchActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.dc_search_et);
        input.setText("S1001");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.getListData().size() == 1);
        assertEquals("S1001", search.getListData().get(0).getService_id());
        assertTrue(search.getSharedPreferences("aftersaleOrderRecord", 0).getAll().toString().contains("S1001"));
    }

    /** Job 7.3: the detail shows the server's buttons; approving asks first, then the ticket changes state. */
    @Test
    public void approvingATicketChangesItsState() {
        AftersaleOrderDetaileActivity detail = openDetail("S1001");
        TextView pass = detail.findViewById(R.id.dc_review_and_pass_through_tv);
        assertEquals(View.VISIBLE, pass.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dc_audit_does_not_pass_through_tv).getVisibility());

        // Without a remark the check is refused on the spot.
        pass.performClick();
        assertEquals("请填写审核备注", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.dc_customer_service_remark_et)).setText("商品完好");
        pass.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.dc_dialog_btn_ok).performClick();
        await(() -> detail.findViewById(R.id.dc_review_and_pass_through_tv).getVisibility() == View.GONE
                && detail.getListView().getVisibility() == View.VISIBLE);
        assertTrue(text(detail, R.id.dc_status_tv).length() > 0);
    }

    /** Job 7.3: an action the ticket's state refuses comes back with the server's message and changes nothing. */
    @Test
    public void anActionTheStateRefusesShowsTheServerMessage() {
        AftersaleOrderDetaileActivity detail = openDetail("S1002");
        assertEquals(View.GONE, detail.findViewById(R.id.dc_pass_through_ll).getVisibility());
        String before = text(detail, R.id.dc_status_tv);
        // A finished ticket has no cancel button; the call still reaches the server, which refuses it.
        detail.cancelReturnList();
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        await(() -> detail.getListView().getVisibility() == View.VISIBLE);
        assertEquals(before, text(detail, R.id.dc_status_tv));
    }

    /** Jobs 7.5 and 7.6: the sales ticket and the progress log open from the detail's links. */
    @Test
    public void ticketAndLogOpenFromTheDetail() {
        AftersaleOrderDetaileActivity detail = openDetail("S1001");
        detail.findViewById(R.id.dc_return_information_tv2).performClick();
        Intent ticket = shadowOf(detail).getNextStartedActivity();
        assertEquals(AftersaleOrderSmallTicketActivity.class.getName(), ticket.getComponent().getClassName());
        AftersaleOrderSmallTicketActivity small = Robolectric.buildActivity(AftersaleOrderSmallTicketActivity.class, ticket).setup().get();
        await(() -> text(small, R.id.dc_saleno_tv).contains("O9001"));
        assertEquals("百货小票详情", text(small, R.id.dc_title_tv));

        AftersaleOrderLogActivity.start(detail, "S1001", "0");
        AftersaleOrderLogActivity log = Robolectric.buildActivity(AftersaleOrderLogActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> log.getListData().size() > 0);
        assertEquals("进度详情", text(log, R.id.dc_title_tv));
    }

    /** Jobs 7.7, 7.8 and 7.9: express tracking, the quick-refund log and the image viewer. */
    @Test
    public void expressQuickRefundLogAndImages() {
        Activity host = Robolectric.setupActivity(AftersaleOrderListActivity.class);
        AftersaleOrderExpressActivity.start(host, "SF100200", "顺丰速运");
        AftersaleOrderExpressActivity express = Robolectric.buildActivity(AftersaleOrderExpressActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("物流公司：顺丰速运", text(express, R.id.dc_express_tv));
        await(() -> express.getListData().size() > 0);

        AftersaleQuickReturnLogActivity.start(host, "C8001");
        AftersaleQuickReturnLogActivity quick = Robolectric.buildActivity(AftersaleQuickReturnLogActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> quick.getListData().size() > 0);
        assertEquals("快速退款操作记录", text(quick, R.id.dc_title_tv));

        ArrayList<String> images = new ArrayList<>();
        images.add("https://assets.retail.example/p/1.png");
        images.add("https://assets.retail.example/p/2.png");
        ImageListActivity.start(host, images, 1);
        ImageListActivity viewer = Robolectric.buildActivity(ImageListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = viewer.findViewById(R.id.vp_content);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}

/*
 * Drives the after-sale screens against the stub server's aftersale data, each test signed in
 * first. It covers the list (tabs by route, search, status and quick filters), the detail screen's
 * actions (approve, a refused cancel, cancel from the "more" popup, switching quick refund off),
 * the screens the detail links to, goods editing, and the discount, refund and hint dialogs. Small
 * helpers wait, read texts and toasts, open a detail, and lay out popup or dialog lists so their
 * rows exist. ticket looks up live stub data, so a test can change a ticket before opening it and
 * read back what the server stored after an action.
 */
package cn.fenvonix.dc.ui.aftersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ScreenText;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.aftersales.dialog.AftersaleHintsDialog;
import cn.fenvonix.dc.ui.aftersales.dialog.CloseRefundDialog;
import cn.fenvonix.dc.ui.aftersales.dialog.DiscountDialog;
import cn.fenvonix.dc.ui.aftersales.dialog.RefundDetailDialog;
import cn.fenvonix.dc.ui.aftersales.fragment.AftersaleOrderListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import stubserver.Data;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The after-sale jobs driven from their screens against the stub server
 * (stubs/server/data/aftersale.json). Ticket S1001: department store, status 0 "待审核" (buttons
 * bnt_check_ok, bnt_check_refuse), order O9001 of type 3, tracking SF100200, member card C8001 with
 * quick refund on. S1002: status 9 "已完成", no buttons. S1003: supermarket, status 6 "待收货" with
 * four buttons (receive ok/refuse, cancel, refund freight), so cancel moves into the "more" popup.
 */
@RunWith(RobolectricTestRunner.class)
public class AftersaleScreensTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void signIn() throws Exception {
        StubBackend.login("zhangsan");
    }

    /**
     * Shorthand for the shared wait.
     */
    private static void await(BooleanSupplier done) {
        StubBackend.await(done);
    }

    /**
     * Looks up the entry of the aftersale data's tickets whose service_id equals id; tests both
     * edit it before opening a screen and read it after an action.
     */
    private static JSONObject ticket(String id) {
        return Data.find("aftersale", "tickets", "service_id", id);
    }

    /** ToastHelper shows its text in a custom view. */
    private static String toastText() {
        // null when no toast has been shown; the text is read from the custom view's message field
        // from the widget module's R.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(cn.fenvonix.widget.R.id.message)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The detail's list becoming visible is taken as the sign that its answer has been applied.
     */
    private static AftersaleOrderDetaileActivity openDetail(String serviceId) {
        Intent intent = new Intent(DCApplication.getInstance(), AftersaleOrderDetaileActivity.class);
        intent.putExtra("service_id", serviceId);
        intent.putExtra("service_no", "");
        AftersaleOrderDetaileActivity detail = Robolectric.buildActivity(AftersaleOrderDetaileActivity.class, intent).setup().get();
        await(() -> detail.getListView().getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The two tabs follow the routes; the list loads the tickets and a row opens the detail. */
    @Test
    public void listShowsTabsByRouteAndOpensADetail() {
        // One route gives one tab, titled for the department store; the next activity gets both
        // routes and must show two tabs.
        DCApplication.getInstance().setRoutes(new String[]{"dc.onlineticket.dp.servicelist"});
        AftersaleOrderListActivity single = Robolectric.setupActivity(AftersaleOrderListActivity.class);
        assertEquals(1, ((ViewPager) single.findViewById(R.id.vp_content)).getAdapter().getCount());
        assertEquals("百货", text(single, R.id.dc_title_tv));

        DCApplication.getInstance().setRoutes(new String[]{"dc.onlineticket.dp.servicelist", "dc.onlineticket.sp.servicelist"});
        AftersaleOrderListActivity both = Robolectric.setupActivity(AftersaleOrderListActivity.class);
        assertEquals(2, ((ViewPager) both.findViewById(R.id.vp_content)).getAdapter().getCount());

        // The first ListView found under the tab's container is the ticket list.
        ListView rows = findList(single.findViewById(R.id.order_manage));
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Builds the first row's view and clicks position 0; that row is S1001, whose id must
        // reach the detail intent.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent next = shadowOf(single).getNextStartedActivity();
        assertEquals(AftersaleOrderDetaileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1001", next.getStringExtra("service_id"));
    }

    /**
     * Depth-first in child order; returns the first ListView found, or null when the tree has
     * none.
     */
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

    /** The search icon opens the search; a keyword search finds the ticket and goes into the history. */
    @Test
    public void searchFindsATicketAndKeepsTheKeyword() {
        DCApplication.getInstance().setRoutes(new String[]{"dc.onlineticket.dp.servicelist"});
        AftersaleOrderListActivity host = Robolectric.setupActivity(AftersaleOrderListActivity.class);
        // The title bar's right icon opens the search screen.
        host.findViewById(R.id.dc_right_iv).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AftersaleOrderSearchActivity.class.getName(), intent.getComponent().getClassName());

        AftersaleOrderSearchActivity search = Robolectric.buildActivity(AftersaleOrderSearchActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.dc_search_et);
        input.performClick();
        // Robolectric reports the focused view only when told
        shadowOf(search).setCurrentFocus(input);
        input.setText("S1001");
        // Enter is sent as a key-down on the input, which triggers the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Exactly one match is expected for the full ticket id.
        await(() -> search.getListData().size() == 1);
        assertEquals("S1001", search.getListData().get(0).getService_id());
        // The history is checked through the whole preference map's string form, so any key
        // holding the keyword passes.
        assertTrue(search.getSharedPreferences("aftersaleOrderRecord", 0).getAll().toString().contains("S1001"));
    }

    /** The detail shows the server's buttons; approving asks first, then the ticket changes state. */
    @Test
    public void approvingATicketChangesItsState() {
        AftersaleOrderDetaileActivity detail = openDetail("S1001");
        // the returned cream is counted, not weighed
        assertTrue(ScreenText.of(detail.getListView()).contains("x1"));
        TextView pass = detail.findViewById(R.id.dc_review_and_pass_through_tv);
        assertEquals(View.VISIBLE, pass.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dc_audit_does_not_pass_through_tv).getVisibility());

        // Without a remark the check is refused on the spot.
        pass.performClick();
        assertEquals("请填写审核备注", toastText());

        ((EditText) detail.findViewById(R.id.dc_customer_service_remark_et)).setText("商品完好");
        pass.performClick();
        // With a remark present, the click opens a confirmation dialog instead; its OK sends the
        // approval.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.dc_dialog_btn_ok).performClick();
        // After the status text changes, the approval buttons must give way to the receive button,
        // and the server must hold status 6 and the remark typed above.
        await(() -> "待收货".equals(text(detail, R.id.dc_status_tv)));
        assertEquals(View.GONE, detail.findViewById(R.id.dc_review_and_pass_through_tv).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dc_confirmation_of_receipt_tv).getVisibility());
        assertEquals("6", ticket("S1001").getString("status_code"));
        assertEquals("商品完好", ticket("S1001").getString("verified_remarks"));
    }

    /** An action the ticket's state refuses comes back with the server's message and changes nothing. */
    @Test
    public void anActionTheStateRefusesShowsTheServerMessage() {
        AftersaleOrderDetaileActivity detail = openDetail("S1002");
        assertEquals(View.GONE, detail.findViewById(R.id.dc_pass_through_ll).getVisibility());
        String before = text(detail, R.id.dc_status_tv);
        // A finished ticket has no cancel button; the call still reaches the server, which refuses it.
        detail.cancelReturnList();
        // cancelReturnList asks for confirmation first; OK sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        await(() -> "售后单当前状态为已完成，不能取消回寄".equals(toastText()));
        // The list becomes visible again before the unchanged status is compared.
        await(() -> detail.getListView().getVisibility() == View.VISIBLE);
        assertEquals(before, text(detail, R.id.dc_status_tv));
        assertEquals("9", ticket("S1002").getString("status_code"));
    }

    /** The sales ticket and the progress log open from the detail's links. */
    @Test
    public void ticketAndLogOpenFromTheDetail() {
        AftersaleOrderDetaileActivity detail = openDetail("S1001");
        // This link opens the sales ticket screen, which must load order O9001.
        detail.findViewById(R.id.dc_return_information_tv2).performClick();
        Intent ticket = shadowOf(detail).getNextStartedActivity();
        assertEquals(AftersaleOrderSmallTicketActivity.class.getName(), ticket.getComponent().getClassName());
        AftersaleOrderSmallTicketActivity small = Robolectric.buildActivity(AftersaleOrderSmallTicketActivity.class, ticket).setup().get();
        await(() -> text(small, R.id.dc_saleno_tv).contains("O9001"));
        assertEquals("百货小票详情", text(small, R.id.dc_title_tv));

        // Opens the log screen through its start helper with the ticket id and the given second
        // argument.
        AftersaleOrderLogActivity.start(detail, "S1001", "0");
        AftersaleOrderLogActivity log = Robolectric.buildActivity(AftersaleOrderLogActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // One log row per entry in the stub ticket's logs.
        await(() -> log.getListData().size() == ticket("S1001").getJSONArray("logs").size());
        assertEquals("进度详情", text(log, R.id.dc_title_tv));
    }

    /** Express tracking, the quick-refund log and the problem pictures' viewer. */
    @Test
    public void expressQuickRefundLogAndImages() {
        Activity host = Robolectric.setupActivity(AftersaleOrderListActivity.class);
        // The company name must show with the screen's label in front of it; three tracking
        // entries are expected.
        AftersaleOrderExpressActivity.start(host, "SF100200", "顺丰速运");
        AftersaleOrderExpressActivity express = Robolectric.buildActivity(AftersaleOrderExpressActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("物流公司：顺丰速运", text(express, R.id.dc_express_tv));
        await(() -> express.getListData().size() == 3);

        // The quick-refund log for member card C8001 has one entry.
        AftersaleQuickReturnLogActivity.start(host, "C8001");
        AftersaleQuickReturnLogActivity quick = Robolectric.buildActivity(AftersaleQuickReturnLogActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> quick.getListData().size() == 1);
        assertEquals("快速退款操作记录", text(quick, R.id.dc_title_tv));

        // the ticket's second problem picture opens the viewer there, which shows the picture the stub serves
        AftersaleOrderDetaileActivity detail = openDetail("S1001");
        RecyclerView problems = detail.findViewById(R.id.dc_problem_description_rv);
        // A holder is created and bound at position 1 by hand, so the second picture can be
        // clicked without the RecyclerView laying out its rows.
        RecyclerView.ViewHolder second = problems.getAdapter().createViewHolder(problems, 0);
        problems.getAdapter().bindViewHolder(second, 1);
        second.itemView.findViewById(R.id.dc_problem_iv).performClick();
        ImageListActivity viewer = Robolectric.buildActivity(ImageListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewPager pager = viewer.findViewById(R.id.vp_content);
        // Two pictures, with the viewer opened on index 1, the one clicked; the wait ends once
        // both pages hold a loaded Glide bitmap.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        await(() -> pager.getChildCount() == 2 && IntStream.range(0, 2).allMatch(i ->
                ((ImageView) pager.getChildAt(i).findViewById(R.id.dc_image_iv)).getDrawable() instanceof GlideBitmapDrawable));
    }

    /** Modify goods opens from the detail; selecting all and confirming changes the ticket's goods. */
    @Test
    public void modifyingReturnedGoodsSelectsThemOnTheTicket() {
        AftersaleOrderDetaileActivity detail = openDetail("S1001");
        detail.findViewById(R.id.dc_return_information_tv1).performClick();
        // Modify goods is started for a result, so it is read from the for-result record.
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(AftersaleOrderModifyGoodsActivity.class.getName(), intent.getComponent().getClassName());
        AftersaleOrderModifyGoodsActivity modify = Robolectric.buildActivity(AftersaleOrderModifyGoodsActivity.class, intent).setup().get();
        assertEquals(2, modify.getListData().size());
        modify.findViewById(R.id.all_select_iv).performClick();
        // Spaces are stripped so only the count in the button label is compared.
        assertEquals("确认(3)", ((TextView) modify.findViewById(R.id.dc_ok_tv)).getText().toString().replace(" ", ""));
        // 199 - 19 selected before, and the row picked now: 2 x 150 - 30
        assertEquals("¥450.0", ((TextView) modify.findViewById(R.id.dc_total_tv)).getText().toString());
        modify.findViewById(R.id.dc_ok_tv).performClick();
        // The screen finishing is the sign that the server accepted the new selection.
        await(modify::isFinishing);
        // The second goods row must now be selected on the ticket.
        assertEquals(1, ticket("S1001").getJSONArray("goods_list").getJSONObject(1).getIntValue("is_select"));
    }

    /** Selecting all again after deselecting all keeps the goods that can't be edited on the ticket. */
    @Test
    public void selectingAllAgainKeepsGoodsThatCannotBeEdited() {
        // Marks the first goods row as not editable before the detail loads it.
        ticket("S1001").getJSONArray("goods_list").getJSONObject(0).put("is_edit_goods", 0);
        AftersaleOrderDetaileActivity detail = openDetail("S1001");
        detail.findViewById(R.id.dc_return_information_tv1).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        AftersaleOrderModifyGoodsActivity modify = Robolectric.buildActivity(AftersaleOrderModifyGoodsActivity.class, intent).setup().get();
        View all = modify.findViewById(R.id.all_select_iv);
        // Select all, deselect all, select all: the non-editable row must stay selected
        // throughout, so the count comes back to 3 and the server still marks it selected.
        all.performClick();
        all.performClick();
        all.performClick();
        assertEquals("确认(3)", ((TextView) modify.findViewById(R.id.dc_ok_tv)).getText().toString().replace(" ", ""));
        modify.findViewById(R.id.dc_ok_tv).performClick();
        await(modify::isFinishing);
        assertEquals(1, ticket("S1001").getJSONArray("goods_list").getJSONObject(0).getIntValue("is_select"));
    }

    /** With four buttons, cancel moves into the "more" popup, whose item cancels after the confirmation. */
    @Test
    public void morePopupCancelsTheReturn() {
        AftersaleOrderDetaileActivity detail = openDetail("S1003");
        // With four buttons the cancel button is hidden from the bar.
        assertEquals(View.GONE, detail.findViewById(R.id.dc_cancel_return_list_tv).getVisibility());
        detail.findViewById(R.id.dc_more_tv).performClick();
        // The popup is read from the application's shadow; its item uses the same id dc_more_tv as
        // the detail's button, so the lookup is scoped to the popup's content view.
        PopupWindow more = shadowOf(DCApplication.getInstance()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.dc_more_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        await(() -> "已取消".equals(text(detail, R.id.dc_status_tv)));
        assertEquals(View.GONE, detail.findViewById(R.id.dc_pass_through_ll).getVisibility());
        // The server must store status 11 for the cancelled ticket.
        assertEquals("11", ticket("S1003").getString("status_code"));
    }

    /** Switching quick refund off asks through the close-refund dialog, then the member's switch is off. */
    @Test
    public void quickRefundIsSwitchedOffThroughTheDialog() {
        AftersaleOrderDetaileActivity detail = openDetail("S1001");
        View toggle = detail.findViewById(R.id.dc_quick_refund_cb);
        // The switch's state is read from its tag; TRUE means quick refund is on.
        assertEquals(Boolean.TRUE, toggle.getTag());
        // The dialog needs the hint texts of /common/showdesc, which arrive after the detail.
        await(() -> {
            // The toggle is clicked again on each check until the close-refund dialog is up, since
            // an earlier click opens none.
            if (!(ShadowDialog.getLatestDialog() instanceof CloseRefundDialog)) {
                toggle.performClick();
            }
            return ShadowDialog.getLatestDialog() instanceof CloseRefundDialog;
        });
        Dialog close = ShadowDialog.getLatestDialog();
        assertEquals(Data.get("aftersale").getJSONObject("show_desc").getString("closeSpeedy"),
                ((TextView) close.findViewById(R.id.dc_dialog_common_content)).getText().toString());
        // Confirming must turn the tag off and set the member's speedy flag to "0" on the server.
        close.findViewById(R.id.dc_ok_tv).performClick();
        await(() -> Boolean.FALSE.equals(detail.findViewById(R.id.dc_quick_refund_cb).getTag()));
        assertEquals("0", Data.find("aftersale", "members", "card_no", "C8001").getString("speedy"));
    }

    /** The rows a popup's or dialog's RecyclerView shows, once laid out at a phone's size. */
    private static List<View> rows(View root, int listId) {
        android.support.v7.widget.RecyclerView list = root.findViewById(listId);
        // Measures at 720 wide exactly and at most 1280 high, then lays out; RecyclerView only
        // creates its row views during layout, so without this the list has no children. Only rows
        // that fit that height are returned.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * The same reader for views that are not activities, such as list rows.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The status popup of the list offers the tab's statuses; picking one reloads the list with it. */
    @Test
    public void statusPopupFiltersTheList() {
        DCApplication.getInstance().setRoutes(new String[]{"dc.onlineticket.dp.servicelist"});
        AftersaleOrderListActivity host = Robolectric.setupActivity(AftersaleOrderListActivity.class);
        // With a single route the only fragment is the one tab's page.
        AftersaleOrderListFragment page = (AftersaleOrderListFragment) host.getSupportFragmentManager().getFragments().get(0);
        // The tab starts with its one ticket.
        await(() -> page.getListData().size() == 1);
        page.getView().findViewById(R.id.dc_screen_iv).performClick();
        PopupWindow popup = shadowOf(DCApplication.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        List<View> statuses = rows(popup.getContentView(), R.id.dc_screen_rv);
        // The first entry is the "all" status.
        assertEquals("全部", text(statuses.get(0), R.id.dc_status_tv));
        View received = null;
        // Keeps the row whose status text matches; if none matches, received stays null and the
        // click throws.
        for (View row : statuses) {
            if ("待收货".equals(text(row, R.id.dc_status_tv))) {
                received = row;
            }
        }
        // Picking a status must close the popup and reload the list with that status.
        received.findViewById(R.id.dc_item_rl).performClick();
        assertFalse(popup.isShowing());
        // No department-store ticket waits for its goods.
        await(() -> page.getListData().isEmpty());
    }

    /** The list's quick filters show the server's entries; one reloads the list with its key. */
    @Test
    public void quickFiltersFilterTheList() {
        DCApplication.getInstance().setRoutes(new String[]{"dc.onlineticket.dp.servicelist"});
        AftersaleOrderListActivity host = Robolectric.setupActivity(AftersaleOrderListActivity.class);
        AftersaleOrderListFragment page = (AftersaleOrderListFragment) host.getSupportFragmentManager().getFragments().get(0);
        await(() -> page.getListData().size() == 1);
        TextView speedy = page.getView().findViewById(R.id.dc_top_button_tv1);
        // Both quick-filter buttons must be shown, with the server's labels.
        assertTrue(speedy.isShown() && page.getView().findViewById(R.id.dc_top_button_tv4).isShown());
        assertEquals("极速退款 无需退货", speedy.getText() + " " + text(page.getView(), R.id.dc_top_button_tv4));
        // S1001, the tab's one ticket, has no quick refund.
        speedy.performClick();
        await(() -> page.getListData().isEmpty());
    }

    /** The sales ticket's discount icon opens the discount dialog with the ticket's discounts. */
    @Test
    public void discountDialogListsTheTicketsDiscounts() {
        Activity host = Robolectric.setupActivity(AftersaleOrderListActivity.class);
        // Opens the sales ticket screen for order O9001 with type "3", the type given for that
        // order in the ticket data.
        AftersaleOrderSmallTicketActivity.start(host, "O9001", "3");
        AftersaleOrderSmallTicketActivity ticket = Robolectric.buildActivity(AftersaleOrderSmallTicketActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View icon = ticket.findViewById(R.id.dc_discount_detail_iv);
        // The icon opens the dialog once the discounts of /onlineticket/ticketdiscounts are in.
        await(() -> {
            // Clicks only once the icon is visible and no discount dialog is open yet, so repeated
            // checks do not stack dialogs.
            if (icon.getVisibility() == View.VISIBLE && !(ShadowDialog.getLatestDialog() instanceof DiscountDialog)) {
                icon.performClick();
            }
            return ShadowDialog.getLatestDialog() instanceof DiscountDialog;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        com.alibaba.fastjson.JSONArray discounts = Data.find("aftersale", "sales_tickets", "order_no", "O9001").getJSONArray("discounts");
        // One laid-out row per discount in the stub data, with the first row naming the first
        // discount.
        List<View> lines = rows(dialog.getWindow().getDecorView(), R.id.dc_discount_rv);
        assertEquals(discounts.size(), lines.size());
        assertEquals(discounts.getJSONObject(0).getString("discount_name"), text(lines.get(0), R.id.dc_discount_name_tv));
        // The close button must dismiss the dialog.
        dialog.findViewById(R.id.dc_close_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The refund amount's icon on the detail opens the refund detail by payment. */
    @Test
    public void refundDetailDialogListsThePayments() {
        AftersaleOrderDetaileActivity detail = openDetail("S1001");
        // The refund amount's icon opens RefundDetailDialog with one row per payment; here there
        // is one.
        detail.findViewById(R.id.dc_refund_amount_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RefundDetailDialog);
        assertEquals("退款金额明细", text(dialog.getWindow().getDecorView(), R.id.dc_discount_tv));
        List<View> lines = rows(dialog.getWindow().getDecorView(), R.id.dc_discount_rv);
        assertEquals(1, lines.size());
        assertEquals("微信支付", text(lines.get(0), R.id.dc_discount_name_tv));
        // The amount is checked only for the currency sign, not its value.
        assertTrue(text(lines.get(0), R.id.dc_discount_amount__tv).startsWith("¥"));
    }

    /** A ticket to check with selected goods that needn't be sent back opens with the hint dialog. */
    @Test
    public void hintDialogTellsOfGoodsNotSentBack() {
        // Selecting the second goods row before the detail loads is what triggers the hint dialog
        // on opening.
        ticket("S1001").getJSONArray("goods_list").getJSONObject(1).put("is_select", 1);
        openDetail("S1001");
        await(() -> ShadowDialog.getLatestDialog() instanceof AftersaleHintsDialog);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(Data.get("aftersale").getJSONObject("show_desc").getString("notReturnsGoods"),
                ((TextView) hint.findViewById(R.id.dc_dialog_common_content)).getText().toString());
        // The dialog's own button must dismiss it.
        hint.findViewById(R.id.dc_button_tv).performClick();
        assertFalse(hint.isShowing());
    }
}

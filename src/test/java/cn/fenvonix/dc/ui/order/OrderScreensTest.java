package cn.fenvonix.dc.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ScreenText;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.bean.order.OrderPrintsDetaileBean;
import cn.fenvonix.dc.ui.order.dialog.CheckErrorDialog;
import cn.fenvonix.dc.ui.order.fragment.OrderGiftFragment;
import cn.fenvonix.dc.ui.order.fragment.OrderOverseasFragment;
import cn.fenvonix.dc.ui.order.popup.OrderTypePopup;
import cn.fenvonix.dc.ui.invoice.InvoiceOrderDetaileActivity;
import cn.fenvonix.dc.ui.invoice.InvoiceOrderSearchActivity;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

/**
 * Orders and invoices against the stub server
 * (stubs/server/data/order.json, dates counted back from today). Today's phone orders of store
 * S001: P2001 (status 0130 "待核销") and P2002 (0142, pay-cancel asked); P2003 (0180) is
 * yesterday's; G4001 (order id 1004) is an overseas order, H5001 (1005) a store order; stamp
 * coupon CV7001 is not verified yet; invoice order I3001 belongs to merchant ST01.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void signIn() throws Exception {
        StubBackend.login("zhangsan");
    }

    private static void await(BooleanSupplier done) {
        StubBackend.await(done);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The label in front of this value, and the value. */
    private static String labelled(Activity a, int id) {
        TextView value = a.findViewById(id);
        return ((TextView) ((android.view.ViewGroup) value.getParent()).getChildAt(0)).getText() + " " + value.getText();
    }

    private static JSONObject order(String no) {
        return Data.find("order", "orders", "order_no", no);
    }

    private static OrderPhoneDetaileActivity openPhoneOrder(String no) {
        Activity host = Robolectric.setupActivity(OrderManageActivity.class);
        OrderPhoneDetaileActivity.start(host, no, 65281);
        OrderPhoneDetaileActivity detail = Robolectric.buildActivity(OrderPhoneDetaileActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        await(() -> detail.getListData().size() == order(no).getJSONArray("goods").size());
        return detail;
    }

    /** Order management shows today's phone orders and their count. */
    @Test
    public void orderManagementListsTheOrdersOfTheRange() {
        OrderManageActivity manage = Robolectric.setupActivity(OrderManageActivity.class);
        assertEquals("订单管理", text(manage, R.id.dc_title_tv));
        await(() -> text(manage, R.id.tv_date).length() > 0);
        await(() -> "2".equals(text(manage, R.id.dc_order_no_tv)));
    }

    /** An order waiting for verification is verified from its bottom bar, which then prints its receipt. */
    @Test
    public void phoneOrderIsVerifiedThenPrintsOnceAPrinterIsConnected() throws Exception {
        OrderPhoneDetaileActivity detail = openPhoneOrder("P2001");
        assertEquals("会员账号 13900001111", labelled(detail, R.id.dc_order_details_order_account_tv));
        // the bananas are weighed, the bread is counted
        assertTrue(ScreenText.of(detail.getListView()).containsAll(List.of("2.00kg", "x1")));
        TextView verify = detail.findViewById(R.id.dc_order_details_bottom_tv1);
        assertEquals("核销", verify.getText().toString());
        verify.performClick();
        TextView print = detail.findViewById(R.id.dc_order_details_bottom_tv2);
        await(() -> print.getVisibility() == View.VISIBLE);
        assertEquals("打印小票", print.getText().toString());
        assertEquals("0180", order("P2001").getString("status_code"));
        await(() -> detail.findViewById(R.id.dc_cancellation_of_the_person_rl).getVisibility() == View.VISIBLE);
        assertTrue(labelled(detail, R.id.dc_cancellation_of_the_person_tv).startsWith("核销人 "));

        // No printer is connected, so the print button opens the printer list.
        print.performClick();
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(BtPrinterListActivity.class.getName(), next.getComponent().getClassName());

        // Back with a printer connected, the receipt reaches it.
        List<Integer> messages = new ArrayList<>();
        BtPrintManager.getQueue().setListener((state, message) -> messages.add(message));
        StubBackend.connectPrinter();
        shadowOf(detail).receiveResult(next, Activity.RESULT_OK, null);
        print.performClick();
        StubBackend.awaitPrinted("进口香蕉", () -> messages.contains(BtPrintManager.MSG_PRINTED));
        BtPrintManager.getQueue().setListener(null);
        BtPrintManager.getQueue().disconnect();
        assertEquals(1, order("P2001").getIntValue("print_num"));
    }

    /** A pay-cancel request is denied; the order waits for verification again and the list is asked to refresh. */
    @Test
    public void payCancelIsDenied() {
        OrderPhoneDetaileActivity detail = openPhoneOrder("P2002");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dc_order_details_bottom_layout_cancel).getVisibility());
        detail.findViewById(R.id.dc_order_details_bottom_tv_uncancel).performClick();
        await(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("0130", order("P2002").getString("status_code"));
    }

    /** The stamp coupon found by a scan is verified from its detail. */
    @Test
    public void stampCouponIsVerified() {
        JSONObject scanned = new JSONObject();
        scanned.put("view", "stamp");
        scanned.put("data", Data.find("order", "stamps", "convert_id", "CV7001"));
        OrderPrintsDetaileBean bean = JSON.parseObject(scanned.toJSONString(), OrderPrintsDetaileBean.class);
        Activity host = Robolectric.setupActivity(OrderManageActivity.class);
        OrderPrintsDetaileActivity.start(host, bean);
        OrderPrintsDetaileActivity detail = Robolectric.buildActivity(OrderPrintsDetaileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // the price difference the customer pays on top of the stamps
        List<String> shown = ScreenText.of(detail.getWindow().getDecorView());
        assertEquals("¥19.9", shown.get(shown.indexOf("补差价") + 1));
        assertEquals("打印 待打印：0", labelled(detail, R.id.dc_order_prints_no_tv));
        View check = detail.findViewById(R.id.dc_check_tv);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        await(() -> check.getVisibility() == View.INVISIBLE);
        assertEquals(1, Data.find("order", "stamps", "convert_id", "CV7001").getIntValue("is_verify"));
    }

    /** The overseas and store order details open when started and load their goods; the overseas one offers the check. */
    @Test
    public void overseasAndStoreDetailsOpen() {
        Activity host = Robolectric.setupActivity(OrderManageActivity.class);
        OrderOverseasDetaileActivity.start(host, "1004");
        OrderOverseasDetaileActivity overseas = Robolectric.buildActivity(OrderOverseasDetaileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> overseas.getListData().size() == 1);
        assertEquals("用户ID C8001", labelled(overseas, R.id.dc_order_details_order_account_tv));
        assertEquals("税费 -¥9.1", labelled(overseas, R.id.dc_order_integral_deduction_tv));
        // the check button sits in the list's footer
        android.widget.ListView list = overseas.getListView();
        View foot = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        TextView check = foot.findViewById(R.id.dc_order_details_bottom_tv1);
        assertEquals(View.VISIBLE, foot.findViewById(R.id.dc_order_details_bottom_layout).getVisibility());
        assertEquals("核销", check.getVisibility() == View.VISIBLE ? check.getText().toString() : "");

        OrderStoreDetaileActivity.start(host, "1005", "4");
        OrderStoreDetaileActivity store = Robolectric.buildActivity(OrderStoreDetaileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> store.getListData().size() == 1);
    }

    /** An overseas order that is already verified offers its receipt print in the footer bar. */
    @Test
    public void verifiedOverseasOrderOffersThePrint() {
        order("G4001").put("status_code", "0180");
        Activity host = Robolectric.setupActivity(OrderManageActivity.class);
        OrderOverseasDetaileActivity.start(host, "1004");
        OrderOverseasDetaileActivity overseas = Robolectric.buildActivity(OrderOverseasDetaileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> overseas.getListData().size() == 1);
        android.widget.ListView list = overseas.getListView();
        View foot = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        TextView print = foot.findViewById(R.id.dc_order_details_bottom_tv2);
        assertEquals(View.VISIBLE, print.getVisibility());
        assertEquals("打印小票", print.getText().toString());
    }

    /** The invoice search finds an order; its row opens the detail, with the order's facts, only with the route. */
    @Test
    public void invoiceOrderSearchAndDetail() {
        InvoiceOrderSearchActivity search = Robolectric.setupActivity(InvoiceOrderSearchActivity.class);
        TextView keyword = search.findViewById(R.id.dc_search_et);
        keyword.performClick();
        // Robolectric reports the focused view only when told
        shadowOf(search).setCurrentFocus(keyword);
        keyword.setText("I3001");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> search.getListData() != null && search.getListData().size() == 1);
        assertEquals("ST01", search.getListData().get(0).getMerchantId());

        // A row opens the detail only with the invoice-modify route.
        android.widget.ExpandableListView list = search.getListView();
        View row = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        DCApplication.getInstance().setRoutes(new String[]{"dc.member.invoice.list"});
        row.performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        DCApplication.getInstance().setRoutes(new String[]{"dc.member.invoice.list", "dc.member.invoice.modify"});
        row.performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(InvoiceOrderDetaileActivity.class.getName(), intent.getComponent().getClassName());
        InvoiceOrderDetaileActivity detail = Robolectric.buildActivity(InvoiceOrderDetaileActivity.class, intent).setup().get();
        String tradeNo = Data.find("order", "invoices", "orderSubNo", "I3001").getString("trade_no");
        await(() -> text(detail, R.id.dc_order_no_tv).contains(tradeNo));
        assertEquals("未开票", text(detail, R.id.dc_invoice_state_tv));
        assertTrue(text(detail, R.id.dc_order_no_tv).length() > 0);
        assertEquals("门店 朝阳门店", labelled(detail, R.id.dc_order_store_tv));

        // The invoice asked for is issued with the typed heading and the picked content.
        ((TextView) detail.findViewById(R.id.dc_invoice_title_et)).setText("北京示例商贸有限公司");
        detail.findViewById(R.id.dc_invoice_content_rl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        detail.findViewById(R.id.dc_invoice_bt).performClick();
        await(detail::isFinishing);
        JSONObject invoice = Data.find("order", "invoices", "orderSubNo", "I3001");
        assertEquals("1 北京示例商贸有限公司 食品", invoice.getString("invoicePrinted") + " "
                + invoice.getString("invoice_head") + " " + invoice.getString("invoice_content"));
    }

    /** An order verified elsewhere meanwhile is refused by the server; the bar still offers the verify. */
    @Test
    public void verifyingAnOrderAlreadyVerifiedIsRefused() {
        OrderPhoneDetaileActivity detail = openPhoneOrder("P2001");
        order("P2001").put("status_code", "0180");
        TextView verify = detail.findViewById(R.id.dc_order_details_bottom_tv1);
        verify.performClick();
        String refused = "订单当前状态为" + Data.get("order").getJSONObject("statuses").getString("0180") + "，不能核销";
        await(() -> refused.equals(toastText()));
        assertEquals(View.VISIBLE, verify.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.dc_order_details_bottom_tv2).getVisibility());
    }

    /** ToastHelper shows its text in a custom view. */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(cn.fenvonix.widget.R.id.message)).getText().toString();
    }

    private static <F extends android.support.v4.app.Fragment> F host(F fragment) {
        OrderManageActivity manage = Robolectric.setupActivity(OrderManageActivity.class);
        manage.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The overseas tab, hosted by order management, lists this month's overseas orders and their count. */
    @Test
    public void overseasTabListsTheOverseasOrders() {
        OrderOverseasFragment tab = host(new OrderOverseasFragment());
        await(() -> tab.getListData().size() == 1);
        assertEquals("G4001", tab.getListData().get(0).getOrder_no());
        assertEquals("1", ((TextView) tab.getView().findViewById(R.id.dc_order_no_tv)).getText().toString());
    }

    /** The gift tab lists the store orders with their goods, and the goods count of the range. */
    @Test
    public void giftTabListsTheStoreOrdersAndTheirGoods() {
        OrderGiftFragment tab = host(new OrderGiftFragment());
        await(() -> tab.getListData().size() == 1);
        assertEquals("H5001", tab.getListData().get(0).getOrder_no());
        assertEquals(1, tab.getListData(0).size());
        assertEquals("2", ((TextView) tab.getView().findViewById(R.id.dc_order_no_tv)).getText().toString());
    }

    /** The order-type popup opens under the title, ignores the selected type and reports another one on closing. */
    @Test
    public void orderTypePopupReportsThePickedType() {
        OrderManageActivity manage = Robolectric.setupActivity(OrderManageActivity.class);
        View anchor = new View(manage);
        int[] picked = {0};
        OrderTypePopup popup = new OrderTypePopup(manage, OrderTypePopup.POS_PHONE, anchor);
        popup.setOnClickListener(pos -> picked[0] = pos);
        popup.showPopupWindow(manage.findViewById(R.id.dc_title_bar));
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, anchor.getVisibility());

        popup.getContentView().findViewById(R.id.dc_order_phone_tv).performClick();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.dc_order_overseas_tv).performClick();
        assertFalse(popup.isShowing());
        assertEquals(OrderTypePopup.POS_OVERSEAS, picked[0]);
        assertEquals(View.GONE, anchor.getVisibility());
    }

    /** The check-error dialog opens over order management with its message. */
    @Test
    public void checkErrorDialogOpens() {
        OrderManageActivity manage = Robolectric.setupActivity(OrderManageActivity.class);
        CheckErrorDialog dialog = new CheckErrorDialog();
        dialog.show(manage.getSupportFragmentManager(), "check_error");
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("核销失败", ((TextView) ((android.view.ViewGroup) dialog.getView()).getChildAt(0)).getText().toString());
    }
}

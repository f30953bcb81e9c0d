/*
 * Drives the shoppe activities under Robolectric against the stub backend, signing in before each
 * test, and checks what each screen shows and which screen it starts next. Every check reads the
 * screen as a flat list of texts from ScreenText, so an assertion finds a label and then reads its
 * neighbours by offset. The static helpers do four jobs: open an activity and wait for a text,
 * find the first ListView in a view tree, pick the adapter row that holds a given id, and slice a
 * day row. Clicks that start screens are checked through the shadow's next started intent rather
 * than by running the started screen.
 */
package cn.fenvonix.dc.ui.shoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ScreenText;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.order.OrderSettlementActivity;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeIndexFragment;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeRankingFragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shoppe screens as the counter user lisi (counter C0101 of
 * stubs/server/data/shoppe.json) sees them from the stub's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppeScreensTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The day label in the "MM/dd" form the day rows print, computed once for all tests.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd"));

    @Before
    public void login() throws Exception {
        // Every test runs as the counter user, so the stub answers for that counter's store and
        // category.
        StubBackend.login("lisi");
    }

    static List<String> shown(Activity activity) {
        return ScreenText.of(activity.getWindow().getDecorView());
    }

    /** Opens a screen and waits until it shows text. */
    static <T extends Activity> T open(Class<T> screen, Intent intent, String text) {
        // setup takes the activity through create, start and resume, so its first requests are
        // already sent when the await begins.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StubBackend.await(() -> shown(activity).contains(text));
        return activity;
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The row of a list (made by its adapter) holding a view with id, or null. */
    static View row(ListView list, int id) {
        // Each row is inflated straight from the adapter rather than taken from the list on
        // screen, so rows off screen are found too; the first row that contains the id wins.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row.findViewById(id) != null) {
                return row;
            }
        }
        return null;
    }

    /** What a day row ("MM/dd", weekday, ...) shows after the weekday: paid, receivable and order count. */
    static List<String> dayRow(List<String> shown, String day) {
        // lastIndexOf takes the final occurrence of the day text, so the row is found even when
        // the same text appears earlier on screen; i + 1 holds the weekday.
        int i = shown.lastIndexOf(day);
        return shown.subList(i + 2, i + 5);
    }

    /** The home shows the counter's name, today's ranks and order cards; each card opens its screen. */
    @Test
    public void homeShowsTodayAndOpensTheCards() {
        // Waiting for the closed-orders card label means the home's data has arrived before
        // anything is read.
        ShoppeIndexActivity index = open(ShoppeIndexActivity.class, null, "成交订单");
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.frag_shoppe_index) instanceof ShoppeIndexFragment);
        List<String> shown = shown(index);
        assertEquals("化妆品专柜", ((TextView) index.findViewById(R.id.dc_title_tv)).getText().toString());
        // ranks in store S001 by sales: 护肤品 15000, 化妆品 12000 (2nd of all and of 化妆品)
        assertEquals("NO.2", shown.get(shown.indexOf("全店排名") + 1));
        assertEquals("NO.2", shown.get(shown.indexOf("品类排名") + 1));
        // paid today: SO1001 (600 of 620) and SO1005 (600 of 650); closed today: SO1005
        int pay = shown.indexOf("1,200");
        // The paid card reads 1,200 = 600 + 600 and 1,270 = 620 + 650 for two orders, then the
        // closed card reads 600 of 650 for one order; taking ten texts from the first "1,200" pins
        // the order of both cards.
        assertEquals(List.of("1,200", "¥", "1,270", "2", "成交订单", "¥", "600", "¥", "650", "1"), shown.subList(pay, pay + 10));

        ListView list = findList(index);
        // The click goes to the inner ll_category_rank view rather than to its row, and the
        // started screen must carry dataType categ.
        row(list, R.id.ll_category_rank).findViewById(R.id.ll_category_rank).performClick();
        assertEquals("categ", shadowOf(index).getNextStartedActivity().getStringExtra("dataType"));
        // Here the whole row that holds tv_od_price is clicked, and the next started screen must
        // be the sales detail.
        row(list, R.id.tv_od_price).performClick();
        assertEquals(ShoppeRealSaleActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    static ListView findList(Activity activity) {
        return findList(activity.getWindow().getDecorView());
    }

    /**
     * Searches depth-first with children in order, so the first ListView met in the tree is
     * returned; returns null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The sales detail shows the month so far by day, today's orders as the stub counts them. */
    @Test
    public void realSaleShowsTheMonthByDay() throws Exception {
        ShoppeRealSaleActivity sale = open(ShoppeRealSaleActivity.class, null, TODAY);
        // The same one-day range is asked of the stub directly, so the expected order count comes
        // from its answer rather than from a fixed number.
        com.alibaba.fastjson.JSONObject answer = StubBackend.post("https://reports.example/shopped/sale_detail",
                "login_token", DCApplication.getInstance().getEntity().getUser().getToken(),
                "startDate", LocalDate.now().toString(), "endDate", LocalDate.now().toString());
        List<String> shown = shown(sale);
        assertEquals("朝阳门店", shown.get(0));
        int today = shown.lastIndexOf(TODAY);
        // The count only has to appear among the six texts from today's row onward, which leaves
        // the row's cell order free.
        assertTrue(shown.subList(today, today + 6).contains(answer.getJSONObject("total").getString("od_count")));
    }

    /** Closed orders by day; today's row opens the settlement list of today. */
    @Test
    public void closedOrdersByDayOpenTheSettlement() {
        ShoppeOrderCloseActivity close = open(ShoppeOrderCloseActivity.class, null, TODAY);
        List<String> shown = shown(close);
        assertEquals("成交订单统计", shown.get(0));
        assertTrue(shown.contains("专柜编码：C0101"));
        assertEquals(List.of("¥600", "¥650", "1"), dayRow(shown, TODAY));

        ListView list = findList(close);
        // The loop stops at the first row that shows today; if no row does, nothing is clicked and
        // getNextStartedActivity below returns null.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (ScreenText.of(row).contains(TODAY)) {
                row.findViewById(R.id.ll_layout).performClick();
                break;
            }
        }
        Intent next = shadowOf(close).getNextStartedActivity();
        assertEquals(OrderSettlementActivity.class.getName(), next.getComponent().getClassName());
        // The settlement list gets today's ISO date, yyyy-MM-dd from LocalDate.toString, as its
        // start.
        assertEquals(LocalDate.now().toString(), next.getStringExtra("startDate"));
    }

    /** Closed orders by day on a phone whose week starts on Monday: today's row still names today's weekday. */
    @Test
    public void closedOrdersByDayNameTheWeekdayOnAMondayFirstPhone() {
        Locale phone = Locale.getDefault();
        // Locale.UK starts its week on Monday; the default is saved first so the finally block can
        // restore it for later tests.
        Locale.setDefault(Locale.UK);
        try {
            ShoppeOrderCloseActivity close = open(ShoppeOrderCloseActivity.class, null, TODAY);
            List<String> shown = shown(close);
            String[] weekdays = close.getResources().getStringArray(R.array.dc_week_list);
            // getValue runs from 1 for Monday to 7 for Sunday, so subtracting one indexes a
            // Monday-first dc_week_list; on a Wednesday it picks weekdays[2].
            assertEquals(weekdays[LocalDate.now().getDayOfWeek().getValue() - 1], shown.get(shown.lastIndexOf(TODAY) + 1));
        } finally {
            Locale.setDefault(phone);
        }
    }

    /** Paid orders by day: today SO1001 and SO1005. */
    @Test
    public void paidOrdersByDay() {
        ShoppeOrderPayActivity pay = open(ShoppeOrderPayActivity.class, null, TODAY);
        List<String> shown = shown(pay);
        assertEquals("付款订单统计", shown.get(0));
        // The two paid orders add up to ¥1,200 = 600 + 600 paid of ¥1,270 = 620 + 650.
        assertEquals(List.of("¥1,200", "¥1,270", "2"), dayRow(shown, TODAY));
    }

    /** The ranking opens only with the dc.shopped.rank route and lists the category's counters by sales. */
    @Test
    public void rankingNeedsItsRouteAndListsTheCategory() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // With only the index route granted, start must not launch anything, so no intent is
        // recorded.
        DCApplication.getInstance().setRoutes(new String[]{"dc.shopped.index"});
        ShoppeRankingActivity.start(host, ShoppeRankingActivity.TYPE_CATEG);
        assertNull(shadowOf(host).getNextStartedActivity());

        DCApplication.getInstance().setRoutes(new String[]{"dc.shopped.rank"});
        ShoppeRankingActivity.start(host, ShoppeRankingActivity.TYPE_CATEG);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The intent captured from start is replayed to build the ranking screen, so its extras
        // carry TYPE_CATEG.
        ShoppeRankingActivity ranking = open(ShoppeRankingActivity.class, intent, "香水专柜");
        ViewPager pager = ranking.findViewById(R.id.vp_content);
        assertTrue(((cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter) pager.getAdapter()).getItem(0) instanceof ShoppeRankingFragment);
        List<String> shown = shown(ranking);
        int first = shown.indexOf("护肤品专柜");
        // The category's counters come out in descending order of sales, and a counter of another
        // category is absent.
        assertEquals(List.of("护肤品专柜", "化妆品专柜", "香水专柜"), shown.subList(first, first + 3));
        assertFalse(shown.contains("男装专柜"));
        // tv_rank and tv_shop_name show this counter's own place, second in its category.
        assertEquals("2", ((TextView) ranking.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("化妆品专柜", ((TextView) ranking.findViewById(R.id.tv_shop_name)).getText().toString());
    }

    /** The order centre lists the month's orders newest first, filters by status, and searches by goods. */
    @Test
    public void orderCentreFiltersAndSearches() {
        ShoppeActivity centre = open(ShoppeActivity.class, null, "订单号：SO1001");
        List<String> shown = shown(centre);
        assertEquals("订单管理", shown.get(0));
        // Order numbers are compared by their position on screen: newer orders come first.
        assertTrue(shown.indexOf("订单号：SO1005") < shown.indexOf("订单号：SO1002"));
        assertTrue(shown.indexOf("订单号：SO1002") < shown.indexOf("订单号：SO1001"));

        centre.findViewById(R.id.dc_shoppe_order_tab_tv5).performClick();
        // The await holds both conditions, so it cannot pass on the list from before the tab
        // click.
        StubBackend.await(() -> !shown(centre).contains("订单号：SO1001") && shown(centre).contains("订单号：SO1005"));
        assertFalse(shown(centre).contains("订单号：SO1002"));

        centre.findViewById(R.id.dc_right_iv).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        // The search icon's intent is built into a real activity so the search can be driven.
        ShoppeOrderSearchActivity search = Robolectric.buildActivity(ShoppeOrderSearchActivity.class, next).setup().get();
        EditText key = search.findViewById(R.id.dc_search_et);
        key.performClick();
        shadowOf(search).setCurrentFocus(key); // Robolectric answers getCurrentFocus from its shadow
        key.setText("口红");
        // Only the key-down of Enter is sent, and that alone has to start the search.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StubBackend.await(() -> shown(search).contains("订单号：SO1002"));
        assertFalse(shown(search).contains("订单号：SO1001"));
        search.findViewById(R.id.dc_search_cancel_tv).performClick();
        // Cancel has to finish the search screen.
        assertTrue(search.isFinishing());
    }

    /** A shipped order's detail shows buyer, goods and paid sum, and its link opens the tracking lines. */
    @Test
    public void shippedOrderDetailOpensLogistics() {
        Intent detailIntent = intent(ShoppeOrderDetaileActivity.class).putExtra("orderSubNo", "SO1003");
        ShoppeOrderDetaileActivity detail = open(ShoppeOrderDetaileActivity.class, detailIntent, "订单编号：SO1003");
        List<String> shown = shown(detail);
        assertTrue(shown.containsAll(List.of("已发货", "陈大伟", "北京市 海淀区 中关村大街1号", "面霜", "¥440.00")));
        ListView list = findList(detail);
        // the goods picture is one the stub serves
        ImageView picture = row(list, R.id.dc_order_manage_goods_iv).findViewById(R.id.dc_order_manage_goods_iv);
        // The await ends only once Glide has put a bitmap drawable in the view, that is, once the
        // picture load has completed.
        StubBackend.await(() -> picture.getDrawable() instanceof GlideBitmapDrawable);
        row(list, R.id.dc_shoppe_order_details_view_logistics_tv).findViewById(R.id.dc_shoppe_order_details_view_logistics_tv).performClick();
        Intent logisticsIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("SO1003", logisticsIntent.getStringExtra("orderSubNo"));

        LogisticsInfoActivity logistics = open(LogisticsInfoActivity.class, logisticsIntent, "运单编号：SF1234567890");
        shown = shown(logistics);
        assertTrue(shown.contains("物流公司：顺丰速运"));
        // Tracking lines are listed newest first: 派送中 above 运输中, which is above 已揽件.
        assertTrue(shown.indexOf("派送中") < shown.indexOf("运输中"));
        assertTrue(shown.indexOf("运输中") < shown.indexOf("已揽件"));
    }

    /** The rule of the logistics link: an order waiting to ship has none. */
    @Test
    public void unshippedOrderHasNoLogisticsLink() {
        Intent detailIntent = intent(ShoppeOrderDetaileActivity.class).putExtra("orderSubNo", "SO1001");
        ShoppeOrderDetaileActivity detail = open(ShoppeOrderDetaileActivity.class, detailIntent, "订单编号：SO1001");
        View link = row(findList(detail), R.id.dc_shoppe_order_details_view_logistics_rl)
                .findViewById(R.id.dc_shoppe_order_details_view_logistics_rl);
        // GONE rather than INVISIBLE: the link takes no space for an order still waiting to ship.
        assertEquals(View.GONE, link.getVisibility());
    }

    /** The tracking's error path: an order that was never shipped has no tracking; the screen shows its empty state. */
    @Test
    public void unshippedOrderHasNoTracking() {
        Intent intent = intent(LogisticsInfoActivity.class).putExtra("orderSubNo", "SO1001");
        LogisticsInfoActivity logistics = Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();
        // The tracking screen is built directly, without going through the detail screen, and must
        // fall back to its empty-state text.
        StubBackend.await(() -> shown(logistics).contains("暂无数据"));
        // toString joins all the texts, so the label is caught even inside a longer string.
        assertFalse(shown(logistics).toString().contains("物流公司"));
    }
}

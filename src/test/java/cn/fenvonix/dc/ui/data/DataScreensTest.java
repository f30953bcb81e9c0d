package cn.fenvonix.dc.ui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseListFragment;
import cn.fenvonix.dc.MainActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ScreenText;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.ui.data.fragment.DataCouponDataFragment;
import cn.fenvonix.dc.ui.data.fragment.DataMainFragment;
import cn.fenvonix.dc.ui.data.fragment.DataPassengerFlowDayFragment;
import cn.fenvonix.dc.ui.data.fragment.DataPassengerFlowQuarterFragment;
import cn.fenvonix.dc.ui.data.fragment.DataPassengerFlowYearFragment;
import cn.fenvonix.dc.ui.data.fragment.DataRainbowHomeAndPhoneQuarterFragment;
import cn.fenvonix.dc.ui.data.fragment.DataRainbowHomeAndPhoneYearFragment;
import cn.fenvonix.dc.ui.data.fragment.DataRainbowHomeDateFragment;
import cn.fenvonix.dc.ui.data.fragment.DataSalePromotionFragment;
import cn.fenvonix.dc.ui.data.view.DayHeaderHolder;
import cn.fenvonix.dc.ui.kpi.fragment.KpiBaseFragment;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Data;
import stubserver.Reply;
import stubserver.StubServer;
import stubserver.area.DataArea;

/**
 * The data tab and its pages as the store user zhangsan (store S001 of
 * stubs/server/data/data.json) sees them from the stub's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DataScreensTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private Activity host;

    @Before
    public void login() throws Exception {
        StubBackend.login("zhangsan");
        host = Robolectric.setupActivity(Activity.class);
    }

    static List<String> shown(Activity activity) {
        return ScreenText.of(activity.getWindow().getDecorView());
    }

    /** Opens the screen the host was last asked to start and waits until it shows text. */
    private Activity openNext(String text) throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        StubBackend.await(() -> shown(activity).contains(text));
        return activity;
    }

    /** The texts after the first "from" and before the next "to". */
    static List<String> between(List<String> shown, String from, String to) {
        int start = shown.indexOf(from) + 1;
        return shown.subList(start, shown.subList(start, shown.size()).indexOf(to) + start);
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The data tab shows its rows (categories, the channel card) and a row opens its page. */
    @Test
    public void dataTabShowsRowsAndOpensPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (main.getString(R.string.dc_main_data).contentEquals(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tabName)).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        StubBackend.await(() -> find(main.getSupportFragmentManager(), DataMainFragment.class) != null
                && ScreenText.of(find(main.getSupportFragmentManager(), DataMainFragment.class).getView()).contains("自助收银"));
        DataMainFragment data = (DataMainFragment) find(main.getSupportFragmentManager(), DataMainFragment.class);
        List<String> shown = ScreenText.of(data.getView());
        assertTrue(shown.containsAll(List.of("生鲜", "食品", "日用", "券", "彩虹到家", "自助收银", "核销率", "核销金额")));

        ListView list = data.getListView();
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(null, i, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) {
                opened.add(next.getComponent().getShortClassName());
            }
        }
        assertTrue(opened.toString(), opened.containsAll(List.of(".ui.data.DataSuperMarketActivity",
                ".ui.data.DataCouponRainbowHomePhoneActivity", ".ui.data.DataPassengerFlowActivity")));
    }

    /** The coupon page ranks the stores and counts their coupons; the title's drop-down switches to the web-store page. */
    @Test
    public void couponPageAndTypeDropDown() throws Exception {
        // a small ticket: the store's coupons of today are over 1,000
        Data.find("data", "stores", "id", "S001").put("ticket", 15);
        DataCouponRainbowHomePhoneActivity.start(host, 1);
        Activity coupon = openNext("西城门店");
        List<String> shown = shown(coupon);
        assertEquals("优惠券数据", shown.get(0));
        assertTrue(shown.containsAll(List.of("朝阳门店", "海淀门店", "东城门店", "西城门店")));
        int count = StubBackend.post("https://api.retail.example/data/coupon", "login_token",
                LoginManager.getInstance().getLoginToken()).getJSONObject("cur_store").getIntValue("coupon_use_num");
        assertTrue(shown.toString(), count >= 1000 && shown.contains(String.format("%,d", count)));
        // coupons paid 12% of the store's sales: use_perc 0.12
        ListView list = ((DataCouponDataFragment) find(((FragmentActivity) coupon).getSupportFragmentManager(), DataCouponDataFragment.class)).getListView();
        TextView perc = null;
        for (int i = 0; perc == null; i++) {
            perc = list.getAdapter().getView(i, null, list).findViewById(R.id.dc_user_coupon_percent_tv);
        }
        assertEquals("12", perc.getText().toString());

        coupon.findViewById(R.id.title_order_manage_tv).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.dc_order_phone_tv).performClick();
        assertEquals("线上到家数据", shown(coupon).get(0));
    }

    /** The web-store and self-checkout pages show the store's rank of today among the four stores. */
    @Test
    public void channelPagesShowTheStoresRank() throws Exception {
        // web store today: 海淀 360000 x 10% ahead of 朝阳 300000 x 8%
        DataCouponRainbowHomePhoneActivity.start(host, 2);
        List<String> shown = shown(openNext("朝阳门店"));
        assertEquals("线上到家数据", shown.get(0));
        assertEquals("2", shown.get(shown.indexOf("朝阳门店") - 1));

        // self-checkout: 东城 220000 x 20% (growing 9% a year) ahead of 朝阳 300000 x 15%
        DataCouponRainbowHomePhoneActivity.start(host, 3);
        shown = shown(openNext("朝阳门店"));
        assertEquals("自助收银数据", shown.get(0));
        assertEquals("2", shown.get(shown.indexOf("朝阳门店") - 1));
    }

    /** The web-store day header writes the date it is given into its date line. */
    @Test
    public void channelDayHeaderShowsTheDateItIsGiven() {
        View header = LayoutInflater.from(host).inflate(DayHeaderHolder.getContentView(), null);
        new DayHeaderHolder(host, header).setDate("2024年03月03日");
        assertEquals("2024年03月03日", ((TextView) header.findViewById(R.id.tv_date)).getText().toString());
    }

    /** The texts of a page's list after its title that match a row's date label. */
    private static List<String> rowDates(BaseListFragment<?, ?> page, String title, String label) {
        StubBackend.await(() -> page.getListData() != null && !page.getListData().isEmpty());
        List<String> shown = ScreenText.of(page.getListView());
        List<String> dates = new ArrayList<>();
        for (String s : shown.subList(shown.indexOf(title) + 1, shown.size())) {
            if (s.matches(label)) {
                dates.add(s);
            }
        }
        return dates;
    }

    /** The web-store and passenger-flow pages by quarter and year: one row a month of the quarter, one a quarter of the year, so far. */
    @Test
    public void channelAndFlowPagesByQuarterAndYear() throws Exception {
        LocalDate today = LocalDate.now();
        List<String> months = new ArrayList<>(), quarters = new ArrayList<>(), flowQuarters = new ArrayList<>();
        for (LocalDate m = today.minusMonths((today.getMonthValue() - 1) % 3); !m.isAfter(today); m = m.plusMonths(1)) {
            months.add(m.format(DateTimeFormatter.ofPattern("yyyy年MM月")));
        }
        for (int q = 1; q <= (today.getMonthValue() + 2) / 3; q++) {
            quarters.add(today.getYear() + "年" + q + "季度");
            flowQuarters.add(today.getYear() + "年0" + q + "季度");
        }
        DataCouponRainbowHomePhoneActivity.start(host, 2);
        FragmentActivity web = (FragmentActivity) openNext("朝阳门店");
        Fragment dates = find(web.getSupportFragmentManager(), DataRainbowHomeDateFragment.class);
        dates.getView().findViewById(R.id.dc_tab_tv2).performClick();
        assertEquals(months, rowDates((BaseListFragment<?, ?>) find(dates.getChildFragmentManager(),
                DataRainbowHomeAndPhoneQuarterFragment.class), "每月销售", "\\d{4}年\\d{2}月"));
        dates.getView().findViewById(R.id.dc_tab_tv3).performClick();
        assertEquals(quarters, rowDates((BaseListFragment<?, ?>) find(dates.getChildFragmentManager(),
                DataRainbowHomeAndPhoneYearFragment.class), "每季度销售", "\\d{4}年\\d季度"));

        DataPassengerFlowActivity.start(host);
        FragmentActivity flow = (FragmentActivity) openNext(today.format(DateTimeFormatter.ofPattern("MM/dd")));
        flow.findViewById(R.id.dc_tab_tv2).performClick();
        assertEquals(months, rowDates((BaseListFragment<?, ?>) find(flow.getSupportFragmentManager(),
                DataPassengerFlowQuarterFragment.class), "每月客流", "\\d{4}年\\d{2}月"));
        flow.findViewById(R.id.dc_tab_tv3).performClick();
        assertEquals(flowQuarters, rowDates((BaseListFragment<?, ?>) find(flow.getSupportFragmentManager(),
                DataPassengerFlowYearFragment.class), "每季度客流", "\\d{4}年\\d{2}季度"));
    }

    /** The web-store ranking of today lists the stores by their web-store sales. */
    @Test
    public void channelRankingListsStoresBySales() throws Exception {
        DataSaleRankActivity.start(host, "4", "rainbowcn", new Date());
        List<String> shown = shown(openNext("东城门店"));
        assertEquals("线上到家销售排名", shown.get(0));
        List<String> names = new ArrayList<>();
        for (String s : shown.subList(shown.indexOf("朝阳门店") + 2, shown.size())) {
            if (s.endsWith("门店") && names.size() < 4) {
                names.add(s);
            }
        }
        assertEquals(List.of("海淀门店", "朝阳门店", "西城门店", "东城门店"), names);
    }

    /** The supermarket analysis of the month has one row per day up to today. */
    @Test
    public void supermarketMonthHasEveryDay() throws Exception {
        // the data home opens the day mode: today's hours, then this month's days
        DataSuperMarketActivity.start(host, false);
        String day = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        List<String> hours = shown(openNext(day));
        assertTrue(hours.contains(LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))));
        assertTrue(hours.contains(LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd"))));
        // today's amount in the header (after the comparable one) is in 万, as its day row shows it
        int amount = hours.indexOf(day) + 3;
        assertTrue(hours.toString(), hours.contains("¥" + hours.get(amount) + hours.get(amount + 1)));


        DataSuperMarketActivity.start(host, true);
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd"));
        List<String> shown = shown(openNext(today));
        assertEquals("超市经营分析", shown.get(0));
        for (int d = 1; d <= LocalDate.now().getDayOfMonth(); d++) {
            assertTrue(shown.contains(LocalDate.now().withDayOfMonth(d).format(DateTimeFormatter.ofPattern("MM/dd"))));
        }
    }

    /** The supermarket month card's gross-profit tab turns the day rows to gross profit as well. */
    @Test
    public void supermarketMonthGrossProfitTabTurnsTheDayRows() throws Exception {
        DataSuperMarketActivity.start(host, true);
        Activity activity = openNext(LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd")));
        KpiBaseFragment fragment = (KpiBaseFragment) find(((FragmentActivity) activity).getSupportFragmentManager(), KpiBaseFragment.class);
        List<KpiAdapterBean.KpiItem> items = fragment.getListData();
        int card = 0, day = 0;
        while (items.get(card).getType() != 18) card++;
        while (items.get(day).getType() != 19) day++;
        ListView list = fragment.getListView();
        list.getAdapter().getView(card + list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_month_gamt).performClick();
        HourBean bean = (HourBean) items.get(day).getData().get(0);
        List<String> row = ScreenText.of(list.getAdapter().getView(day + list.getHeaderViewsCount(), null, list));
        assertTrue(row.toString(), row.contains("¥" + NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(bean.getGamt()), activity))
                && !row.contains("¥" + NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(bean.getPamt()), activity)));
    }

    /** The passenger flow of the month lists every day so far. */
    @Test
    public void passengerFlowOfTheMonth() throws Exception {
        DataPassengerFlowActivity.start(host);
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd"));
        List<String> shown = shown(openNext(today));
        assertEquals("客流分析", shown.get(0));
        assertTrue(shown.contains("每日客流"));
        assertTrue(shown.contains(LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.ofPattern("MM/dd"))));
    }

    /** Where the week starts on Monday, each day of the month still shows its own weekday. */
    @Test
    public void passengerFlowNamesTheWeekdayWhereTheWeekStartsOnMonday() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.UK);
        try {
            DataPassengerFlowActivity.start(host);
            LocalDate day = LocalDate.now().withDayOfMonth(1);
            String date = day.format(DateTimeFormatter.ofPattern("MM/dd"));
            List<String> shown = shown(openNext(date));
            String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
            assertEquals(names[day.getDayOfWeek().getValue() - 1], shown.get(shown.lastIndexOf(date) + 1));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** The points of a chart's first line, once the chart has its data. */
    private static int points(LineChartView chart) {
        StubBackend.await(() -> chart.getLineChartData() != null);
        return chart.getLineChartData().getValue().get(0).getValue().size();
    }

    /** A day whose answer leaves its rows out still draws the day's hours. */
    @Test
    public void passengerFlowOfADayWithoutRowsDrawsItsHours() throws Exception {
        StubServer server = StubBackend.server();
        server.route("/data/volume", call -> {
            // only the day's answer leaves its rows out; the other periods' pages get none
            JSONObject answer = Reply.ok().fluentPut("cur_store", new JSONObject());
            return "4".equals(call.param("date_type")) ? answer : answer.fluentPut("data", new JSONArray());
        });
        try {
            DataPassengerFlowActivity.start(host);
            FragmentActivity flow = (FragmentActivity) openNext("客流分析");
            Fragment day = find(flow.getSupportFragmentManager(), DataPassengerFlowDayFragment.class);
            assertEquals(25, points(day.getView().findViewById(R.id.lcv_view)));
        } finally {
            new DataArea().register(server);
        }
    }

    private static final String P1_START = LocalDate.now().minusDays(20).toString();
    private static final String P1_END = LocalDate.now().minusDays(6).toString();

    /** The promotion analysis shows its name and the leading class and counter of the promotion. */
    @Test
    public void promotionAnalysis() throws Exception {
        DataSalePromotionActivity.start(host, P1_START, P1_END, "P1", "周年庆");
        List<String> shown = shown(openNext("NO.1休闲零食"));
        assertEquals(List.of("营销分析", "周年庆"), shown.subList(0, 2));
        // 食品 has 40% of sales, its 休闲零食 45% of that; 洁家日用 60% of 日用 (25%)
        assertEquals("NO.1食品", shown.get(shown.indexOf("中类排名") + 1));
        assertEquals("NO.1休闲零食", shown.get(shown.indexOf("小类排名") + 1));
    }

    /** A promotion day whose answer leaves its rows out still draws the day's hours, paid and gain alike. */
    @Test
    public void promotionDayWithoutRowsDrawsItsHours() throws Exception {
        StubServer server = StubBackend.server();
        server.route("/data/prom", call -> Reply.data(new JSONObject().fluentPut("is_hour", "1")));
        try {
            DataSalePromotionActivity.start(host, P1_END, P1_END, "P1", "周年庆");
            FragmentActivity promotion = (FragmentActivity) openNext("周年庆");
            for (Fragment page : promotion.getSupportFragmentManager().getFragments()) {
                if (page instanceof DataSalePromotionFragment) {
                    assertEquals(25, points(page.getView().findViewById(R.id.lcv_view)));
                }
            }
        } finally {
            new DataArea().register(server);
        }
    }

    /** The counter ranking orders counters by paid sales; the search finds one by name. */
    @Test
    public void counterRankingAndSearch() throws Exception {
        DataGroupRankActivity.start(host, P1_START, P1_END, "P1", true);
        Activity ranking = openNext("好肉铺");
        StubBackend.await(() -> java.util.Collections.frequency(shown(ranking), "好肉铺") == 2);
        List<String> shown = shown(ranking);
        // paid: 零食优选 40% x 45% = 18%, 鲜果坊 35% x 50% = 17.5%, ..., 好肉铺 35% x 20% = 7%
        List<String> paid = between(shown, "同比", "上拉加载更多");
        assertEquals("零食优选", paid.get(0));
        // each amount followed by its 万 unit, the change by %
        int g = paid.indexOf("G004");
        assertTrue(paid.toString(), String.join(" ", paid.subList(g, g + 10)).matches("G004 [\\d.]+ 万 对比期 [\\d.]+ 万 \\+ \\d+ % 鲜果坊"));

        DataGroupSearchActivity.start(host, P1_START, P1_END, "P1", true, "周年庆");
        Activity search = openNext("取消");
        EditText key = search.findViewById(R.id.dc_search_et);
        key.performClick();
        shadowOf(search).setCurrentFocus(key); // Robolectric answers getCurrentFocus from its shadow
        key.setText("鲜果");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StubBackend.await(() -> shown(search).contains("鲜果坊"));
        assertFalse(shown(search).contains("零食优选"));
        assertTrue(String.join(" ", shown(search)).matches(".* G001 ¥ [\\d.]+ 万 对比期实收 [\\d.]+ 万 \\+ \\d+ % [\\d.]+ 万 对比期 [\\d.]+ 万 \\+ \\d+ % .*"));
    }
}

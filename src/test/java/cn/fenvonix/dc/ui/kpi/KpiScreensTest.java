/*
 * Covers the KPI tab and the screens it opens, the data tab's category card with its detail, and
 * the period header's pickers, in Robolectric against the stub. Tests that need other data edit
 * the stub's JSON through Data before StubBackend.login, so the changed store or grant is in place
 * before any screen asks for it. Each screen is built with setup() and its list fragment is
 * located by id or by search. StubBackend.await then holds until the list data is non-null and
 * non-empty, or contains a wanted row type. Rows are rebuilt from the list adapters and read as
 * bracketed visible texts; clicks are checked through the next started activity or the result that
 * was set.
 */
package cn.fenvonix.dc.ui.kpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import cn.fenvonix.dc.MainActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bean.kpi.nodes.StoreBean;
import cn.fenvonix.dc.ui.data.DataCategActivity;
import cn.fenvonix.dc.ui.data.DataClassRankActivity;
import cn.fenvonix.dc.ui.data.DataGroupRankActivity;
import cn.fenvonix.dc.ui.data.fragment.DataCategFragment;
import cn.fenvonix.dc.ui.data.fragment.DataMainFragment;
import cn.fenvonix.dc.ui.kpi.fragment.CateRankFragment;
import cn.fenvonix.dc.ui.kpi.fragment.CategoryFragment;
import cn.fenvonix.dc.ui.kpi.fragment.KpiDetailFragment;
import cn.fenvonix.dc.ui.kpi.fragment.KpiFragment;
import cn.fenvonix.dc.ui.kpi.fragment.KpiRankFragment;
import cn.fenvonix.dc.ui.kpi.fragment.RealSaleFragment;
import cn.fenvonix.dc.ui.kpi.fragment.SaleRankFragment;
import cn.fenvonix.dc.ui.kpi.viewholder.CalendarViewHolder;
import cn.fenvonix.dc.ui.mine.msg.MsgListActivity;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.timechoice.CalendarCellView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.Data;

/**
 * The KPI tab and its screens against the stub's KPI area (stubs/server/data/kpi.json),
 * signed in as the store user zhangsan of store S001 (朝阳门店), whose grant holds every KPI route.
 * Today S001 sold 40,000, S003 52,000, S002 32,000 and S004 20,000; last month S003 beat its
 * targets best, then S001, S002, S004.
 */
@RunWith(RobolectricTestRunner.class)
public class KpiScreensTest {

    /**
     * JUnit runs this rule around each test.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Collects the visible texts under a view, each TextView as "[text]" in depth-first order; a
     * card showing "2" above "40,000" gives "[2][40,000]".
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // INVISIBLE and GONE views are dropped together with everything under them, so hidden
        // labels never match.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append('[').append(((TextView) view).getText()).append(']');
        }
        // Lists and grids inside a row are not entered; rows() and cells() read their rows through
        // their adapters instead.
        if (view instanceof ViewGroup && !(view instanceof AbsListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** The texts of each row the list's adapter makes (list headers included). */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Each position is built with a null convertView, so every row is freshly bound even if
        // the ListView never laid it out.
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** The names of these stores in the order the rows after the list's headers show them. */
    private static List<String> stores(ListView list, List<StoreBean> data) {
        List<String> names = new ArrayList<>();
        List<String> rows = rows(list);
        // Starting at the header count skips the header rows. Each later row adds every store
        // whose bracketed name it shows, so the result follows the row order rather than the data
        // order, and a row without a store name adds nothing.
        for (int i = list.getHeaderViewsCount(); i < rows.size(); i++) {
            for (StoreBean s : data) {
                if (rows.get(i).contains("[" + s.getStore_name() + "]")) {
                    names.add(s.getStore_name());
                }
            }
        }
        return names;
    }

    /**
     * Searches depth-first over the added fragments and each fragment's child manager, so a nested
     * fragment is found too; returns the first instance of the type, or null.
     */
    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the main screen with a default Intent and waits until the KPI tab's list holds rows.
     */
    private static KpiFragment home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final KpiFragment kpi = find(main.getSupportFragmentManager(), KpiFragment.class);
        StubBackend.await(() -> kpi.getListData() != null && !kpi.getListData().isEmpty());
        return kpi;
    }

    /**
     * Row types in list order, such as [1, 20, 2, …] for the home list.
     */
    private static List<Integer> types(List<KpiAdapterBean.KpiItem> items) {
        List<Integer> types = new ArrayList<>();
        for (KpiAdapterBean.KpiItem item : items) {
            types.add(item.getType());
        }
        return types;
    }

    /**
     * Finds the first item of that type and offsets it by the header count to get its adapter
     * position, then builds that row fresh. It accepts any fragment on this base class, as
     * KpiFragment, KpiDetailFragment, DataMainFragment and DataCategFragment are used here.
     */
    private static View row(cn.fenvonix.dc.ui.kpi.fragment.KpiBaseFragment kpi, int type) {
        ListView list = kpi.getListView();
        int position = types(kpi.getListData()).indexOf(type);
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** The texts of each cell of the row's grid. */
    private static List<String> cells(View row, int grid) {
        GridView view = (GridView) row.findViewById(grid);
        List<String> cells = new ArrayList<>();
        // Each cell is built fresh from the grid's adapter.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            cells.add(texts(view.getAdapter().getView(i, null, view)));
        }
        return cells;
    }

    /** Category C01's month detail as zhangsan opens it, once a row of the given type is listed. */
    private static DataCategActivity categoryMonthDetail(java.time.YearMonth month, int type) throws Exception {
        StubBackend.login("zhangsan");
        // An empty category list, month mode on and C01 as the category; the dates bound the
        // month, so 2024-02 gives 2024-02-01 to 2024-02-29.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataCategActivity.class)
                .putParcelableArrayListExtra("data_category", new ArrayList<CategBean>())
                .putExtra("data_month", true).putExtra("categ_code", "C01")
                .putExtra("start_date", month.atDay(1).toString()).putExtra("end_date", month.atEndOfMonth().toString());
        DataCategActivity activity = Robolectric.buildActivity(DataCategActivity.class, intent).setup().get();
        DataCategFragment fragment = (DataCategFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_data_categ);
        // Waiting for the wanted type rather than any row keeps the caller from reading before
        // that row exists.
        StubBackend.await(() -> fragment.getListData() != null && types(fragment.getListData()).contains(type));
        return activity;
    }

    /** The KPI lists' period header on today in the given mode; each choice lands in chosen. */
    private static CalendarViewHolder periodHeader(View header, CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE type, final List<String> chosen) {
        CalendarViewHolder holder = new CalendarViewHolder(header.getContext(), header);
        // Every choice is recorded as "<mode> <value>", for example "ENUM_MONTH 2019-03".
        holder.setOnCalendarChooseListener(new CalendarViewHolder.OnCalendarChoose() {
            @Override
            public void onCalendarChoose(TYPE_CALENDAR_CHOOSE type, String calendarChoose) {
                chosen.add(type + " " + calendarChoose);
            }
        });
        holder.setDate(new Date());
        holder.showType(type);
        return holder;
    }

    /**
     * Returns the first calendar cell in depth-first order that has a tag and shows exactly this
     * text, or null; untagged cells are skipped even when their text matches.
     */
    private static View cell(View view, String text) {
        if (view instanceof CalendarCellView && view.getTag() != null
                && text.equals(((CalendarCellView) view).getDayOfMonthTextView().getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The KPI tab lists the store's rows from /kpi; rows 3, 2, 1 and 4 open their screens. */
    @Test
    public void kpiHomeShowsTheStoreRows() throws Exception {
        // S001's sales target is raised to 1,750,000 before sign-in; against last month's
        // 1,710,000 that is about 97.7%, which the score row shows as 97%.
        Data.find("kpi", "stores", "store_code", "S001").getJSONObject("target").put("pamt", "1750000");
        StubBackend.login("zhangsan");
        KpiFragment kpi = home();
        // The messages row, type 20, comes second, after score row 1.
        assertEquals(Arrays.asList(1, 20, 2, 3, 4, 5, 6, 7, 8), types(kpi.getListData()));
        assertTrue(texts(kpi.getView().findViewById(R.id.dc_title_bar)).contains("[朝阳门店]"));
        // last month's score and completion of the sales target: 1,710,000 of 1,750,000
        assertTrue(texts(row(kpi, 1)), texts(row(kpi, 1)).contains("[上月完成率97%]"));
        // today's sales and the store's place among the four stores
        assertTrue(texts(row(kpi, 3)), texts(row(kpi, 3)).contains("[2][17.65%↑][40,000]"));
        // S001's place of 2 in the check above follows from only S003's 52,000 beating its 40,000.
        // The first comparable-store cell shows 32,000 as 3.2 with the unit 万 (32,000 / 10,000),
        // and the second cell ends with 西单门店.
        List<String> comp = cells(row(kpi, 5), R.id.gv_store);
        assertTrue(comp.toString(), comp.get(0).startsWith("[3.2][万]") && comp.get(1).endsWith("[西单门店]"));

        // Positions go straight to the item-click listener, so they count the list's header rows.
        kpi.getListView().performItemClick(null, 3, 0);
        assertEquals(SaleRankActivity.class.getName(),
                shadowOf(kpi.getActivity()).getNextStartedActivity().getComponent().getClassName());
        kpi.getListView().performItemClick(null, 2, 0);
        assertEquals(RealSaleActivity.class.getName(),
                shadowOf(kpi.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // The button is clicked on a freshly built row, so its listener must be set when the row
        // is bound.
        row(kpi, 1).findViewById(R.id.bt_more).performClick();
        assertEquals(KpiDetailActivity.class.getName(),
                shadowOf(kpi.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // Row type 4's pager is looked up in the fragment's live view, which holds only attached
        // rows, so the list first jumps to that row and the looper runs the layout.
        kpi.getListView().setSelection(types(kpi.getListData()).indexOf(4) + kpi.getListView().getHeaderViewsCount());
        ShadowLooper.idleMainLooper();
        ((ViewGroup) kpi.getView().findViewById(R.id.vp_cate)).getChildAt(0).performClick();
        // The first category page opens the category ranking.
        assertEquals(CateRankActivity.class.getName(),
                shadowOf(kpi.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A row whose route the grant lacks is left out. */
    @Test
    public void kpiHomeLeavesOutRowsWithoutTheirRoute() throws Exception {
        // Four routes are removed from the store role before sign-in; rows 1, 3 and 5 drop out
        // while 20 and the rest stay.
        Data.get("login").getJSONObject("roles").getJSONArray("store")
                .removeAll(Arrays.asList("dc.store_sale_rank", "dc.compstore_sale", "dc.kpi_detail", "dc.kpi_rank"));
        StubBackend.login("zhangsan");
        assertEquals(Arrays.asList(20, 2, 4, 6, 7, 8), types(home().getListData()));
    }

    /** Without the messages route the messages row is left out too. */
    @Test
    public void kpiHomeLeavesOutTheMessagesRowWithoutItsRoute() throws Exception {
        // Only the messages route is removed, so only row 20 drops out.
        Data.get("login").getJSONObject("roles").getJSONArray("store").remove("dc.mess");
        StubBackend.login("zhangsan");
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), types(home().getListData()));
    }

    /** The messages row's "more" opens the message list. */
    @Test
    public void messagesRowOpensTheMessageList() throws Exception {
        StubBackend.login("zhangsan");
        KpiFragment kpi = home();
        // The messages row's "more" link.
        row(kpi, 20).findViewById(R.id.tv_more).performClick();
        assertEquals(MsgListActivity.class.getName(),
                shadowOf(kpi.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The KPI tab's title names the weekday of the reply's day, a Sunday too. */
    @Test
    public void kpiHomeTitleNamesSunday() throws Exception {
        StubBackend.login("zhangsan");
        KpiFragment kpi = home();
        KpiAdapterBean sunday = new KpiAdapterBean();
        // Noon of 2024-03-03, a Sunday, in the device's zone, as epoch seconds; noon keeps the
        // instant well away from the day's edges.
        sunday.setTimestamp(java.time.LocalDate.of(2024, 3, 3).atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
        // The rows are copied, so only the timestamp differs from the loaded reply.
        sunday.setList(new ArrayList<>(kpi.getListData()));
        kpi.renderKpiAdapter(sunday);
        View title = kpi.getView().findViewById(R.id.dc_title_bar);
        // The day is zero-padded (3 becomes 03), and the weekday comes from the same timestamp.
        assertEquals("2024年03月03日", ((TextView) title.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("星期日", ((TextView) title.findViewById(R.id.tv_day)).getText().toString());
    }

    /** KPI detail shows last month's score and list; the rank page orders stores by score. */
    @Test
    public void kpiDetailAndRank() throws Exception {
        StubBackend.login("zhangsan");
        // Opened without extras.
        KpiDetailActivity activity = Robolectric.buildActivity(KpiDetailActivity.class).setup().get();
        final KpiDetailFragment detail = find(activity.getSupportFragmentManager(), KpiDetailFragment.class);
        StubBackend.await(() -> detail.getListData() != null && !detail.getListData().isEmpty());
        // Only score row 1 and the KPI grid row 6.
        assertEquals(Arrays.asList(1, 6), types(detail.getListData()));
        assertTrue(texts(row(detail, 1)), texts(row(detail, 1)).contains("95%"));
        String kpis = cells(row(detail, 6), R.id.gv_kpi).toString();
        // the target comes in a_val, the actual in b_val
        assertTrue(kpis, kpis.contains("[销售额][目标：180][实际：171]"));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_content);
        // The right button moves the pager to the rank page; the left button later returns it to
        // page 0.
        activity.findViewById(R.id.bt_kpi_detail_right).performClick();
        assertEquals(1, pager.getCurrentItem());
        final KpiRankFragment rank = find(activity.getSupportFragmentManager(), KpiRankFragment.class);
        StubBackend.await(() -> rank.getListData() != null && !rank.getListData().isEmpty());
        // first the user's own store (rank and score), then every store by score
        List<String> rows = rows(rank.getListView());
        // Row 0 is the user's own store: second, with 93.10 points.
        assertTrue(rows.get(0), rows.get(0).endsWith("[2][93.10分]"));
        // Data item 0 is that own-store entry, so subList(1, 5) keeps the four ranked stores, best
        // score first.
        assertEquals(Arrays.asList("西单门店", "朝阳门店", "海淀门店", "通州门店"),
                stores(rank.getListView(), rank.getListData().subList(1, 5)));
        activity.findViewById(R.id.bt_kpi_detail_left).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    /** A store without a target gets code 10006, shown as the detail's empty message. */
    @Test
    public void kpiDetailWithoutTargetShowsTheMessage() throws Exception {
        // Without S001's target, the reply carries code 10006 and its message.
        Data.find("kpi", "stores", "store_code", "S001").remove("target");
        StubBackend.login("zhangsan");
        KpiDetailActivity activity = Robolectric.buildActivity(KpiDetailActivity.class).setup().get();
        final KpiDetailFragment detail = find(activity.getSupportFragmentManager(), KpiDetailFragment.class);
        // Waits on the message text, because the list has no rows to wait for.
        StubBackend.await(() -> texts(detail.getView()).contains("本期未设置KPI目标"));
        // The message is a single TextView with a line break.
        assertTrue(texts(detail.getView()).contains("[本期未设置KPI目标\n请联系管理员设置目标]"));
    }

    /** Real-time sales: today, the month with its target, then one row per day. */
    @Test
    public void realSaleShowsTodayAndTheMonth() throws Exception {
        StubBackend.login("zhangsan");
        // Today's mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealSaleActivity.class)
                .putExtra(RealSaleActivity.INTENT_REAL_SALE, RealSaleActivity.TYPE_TODAY);
        RealSaleActivity activity = Robolectric.buildActivity(RealSaleActivity.class, intent).setup().get();
        final RealSaleFragment fragment = (RealSaleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_real_sale);
        StubBackend.await(() -> fragment.getListData() != null && !fragment.getListData().isEmpty());
        List<Integer> types = types(fragment.getListData());
        // Today's row 7 and the month row 8 come first.
        assertEquals(Arrays.asList(7, 8), types.subList(0, 2));
        // One row per day follows through today, so on the 15th the list holds 2 + 15 = 17 items;
        // the count depends on the device date.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        assertEquals(2 + today, types.size());
        List<String> rows = rows(fragment.getListView());
        assertTrue(rows.get(0), rows.get(0).contains("[实时销售][目标：5.81万]"));
        assertTrue(rows.get(1), rows.get(1).contains("[月度销售][目标：180万]"));
        // The last row shows ¥4万, that is 40,000 in units of 10,000.
        assertTrue(rows.get(rows.size() - 1), rows.get(rows.size() - 1).contains("[¥4万]"));
    }

    /** A comparable store's cell on the KPI tab opens that store's month (type 3). */
    @Test
    public void comparableStoreShowsItsOwnMonth() throws Exception {
        StubBackend.login("zhangsan");
        KpiFragment kpi = home();
        ((GridView) row(kpi, 5).findViewById(R.id.gv_store)).performItemClick(null, 1, 0);
        // Position 1 of the comparable-store grid; the started Intent uses TYPE_COMP and is
        // replayed to build that store's month, whose target is 210万.
        Intent intent = shadowOf(kpi.getActivity()).getNextStartedActivity();
        assertEquals(RealSaleActivity.TYPE_COMP, intent.getIntExtra(RealSaleActivity.INTENT_REAL_SALE, 0));
        RealSaleActivity activity = Robolectric.buildActivity(RealSaleActivity.class, intent).setup().get();
        final RealSaleFragment fragment = (RealSaleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_real_sale);
        StubBackend.await(() -> fragment.getListData() != null && !fragment.getListData().isEmpty());
        String rows = rows(fragment.getListView()).toString();
        assertTrue(rows, rows.contains("[目标：210万]"));
    }

    /** Store sales ranking, top list then back list. */
    @Test
    public void saleRankListsTopThenBack() throws Exception {
        StubBackend.login("zhangsan");
        SaleRankActivity activity = Robolectric.buildActivity(SaleRankActivity.class).setup().get();
        final SaleRankFragment fragment = (SaleRankFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_sale_rank);
        StubBackend.await(() -> fragment.getListData() != null && !fragment.getListData().isEmpty());
        ListView list = fragment.getListView();
        // Top list, highest sales first: 52,000, 40,000, 32,000, 20,000.
        assertEquals(Arrays.asList("西单门店", "朝阳门店", "海淀门店", "通州门店"), stores(list, fragment.getListData()));
        // the header holds the user's own store: second, 40,000
        assertTrue(rows(list).toString(), rows(list).toString().contains("[2][17.65%↑][40,000][朝阳门店]"));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_tab);
        // The back tab lists the same stores lowest first; the list is read straight after
        // select(), with no wait.
        tabs.getTabAt(1).select();
        assertEquals(Arrays.asList("通州门店", "海淀门店", "朝阳门店", "西单门店"), stores(list, fragment.getListData()));
    }

    /** Category sales ranking of the category the home row passed. */
    @Test
    public void categoryRankListsStoresOfTheCategory() throws Exception {
        StubBackend.login("zhangsan");
        // Category C02.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CateRankActivity.class)
                .putExtra(CateRankActivity.CATEG_CODE, "C02");
        CateRankActivity activity = Robolectric.buildActivity(CateRankActivity.class, intent).setup().get();
        final CateRankFragment fragment = (CateRankFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_cate_rank);
        StubBackend.await(() -> fragment.getListData() != null && !fragment.getListData().isEmpty());
        List<String> rows = rows(fragment.getListView());
        int first = fragment.getListView().getHeaderViewsCount();
        // After the headers, 西单门店 runs first and 通州门店 fourth, with 朝阳门店 second.
        assertTrue(rows.get(first), rows.get(first).startsWith("[西单门店]"));
        assertTrue(rows.get(first + 3), rows.get(first + 3).startsWith("[通州门店]"));
        assertTrue(rows.get(first + 1), rows.get(first + 1).contains("[朝阳门店][307.69][39][1.2]"));
    }

    /** The category picker shows /store_categ and hands the picked one back. */
    @Test
    public void categoryPickerReturnsThePick() throws Exception {
        StubBackend.login("zhangsan");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // The title names all categories.
        assertTrue(((TextView) activity.findViewById(R.id.dc_title_tv)).getText().toString().contains("全部品类"));
        final CategoryFragment fragment = (CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_category);
        StubBackend.await(() -> fragment.getListData() != null && !fragment.getListData().isEmpty());
        RecyclerView grid = fragment.getListView();
        // Laid out so the RecyclerView binds its first cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        assertEquals("[生鲜][食品][日用]", texts(grid.getChildAt(0)) + texts(grid.getChildAt(1)) + texts(grid.getChildAt(2)));
        // Picking position 1, 食品, sets RESULT_OK with its CategBean (code C02) as CATE_MODE and
        // finishes the activity.
        fragment.onItemClick(null, grid.getChildAt(1), 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("C02", ((CategBean) shadowOf(activity).getResultIntent().getSerializableExtra("CATE_MODE")).getCateg_code());
        assertTrue(activity.isFinishing());
    }

    /** The data tab's category card: "more" opens the picker, the chart the category detail. */
    @Test
    public void dataCategoryCardOpensPickerAndDetail() throws Exception {
        StubBackend.login("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final DataMainFragment data = find(main.getSupportFragmentManager(), DataMainFragment.class);
        // Waits for the category card, type 10.
        StubBackend.await(() -> data.getListData() != null && types(data.getListData()).contains(10));
        View card = row(data, 10);
        // The card's categories come from the first DataBean of that row.
        List<CategBean> categs = ((DataBean) data.getListData().get(types(data.getListData()).indexOf(10)).getData().get(0)).getCateg_codes();
        assertTrue(texts(card), texts(card).startsWith("[" + categs.get(0).getCateg_name() + "]"));

        // "More" opens the picker as a jump and passes every category of the card.
        card.findViewById(R.id.iv_more).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra(CategoryActivity.INTENT_IS_JUMP, false));
        assertEquals(categs.size(), picker.getParcelableArrayListExtra(CategoryActivity.DATA_CATEGORY).size());

        // The chart opens the detail of the first category.
        card.findViewById(R.id.lcv_view).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DataCategActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(categs.get(0).getCateg_code(), ((CategBean) detail.getSerializableExtra("CATE_MODE")).getCateg_code());

        // the detail's day mode: today by hour (15), the month so far (16), then one row a day
        DataCategActivity activity = Robolectric.buildActivity(DataCategActivity.class, detail).setup().get();
        final DataCategFragment fragment = (DataCategFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_data_categ);
        StubBackend.await(() -> fragment.getListData() != null && !fragment.getListData().isEmpty());
        assertEquals(Arrays.asList(15, 16), types(fragment.getListData()).subList(0, 2));
        // 2 + the day of the month, so 17 rows on the 15th.
        assertEquals(2 + java.time.LocalDate.now().getDayOfMonth(), fragment.getListData().size());
    }

    /** The category month card leads to the small-class and counter rankings of its month. */
    @Test
    public void categoryMonthCardOpensTheRankings() throws Exception {
        java.time.YearMonth month = java.time.YearMonth.now();
        // The current month's detail, once the month card (type 16) is listed.
        DataCategActivity activity = categoryMonthDetail(month, 16);
        DataCategFragment fragment = (DataCategFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_data_categ);
        View card = row(fragment, 16);

        // The small-class ranking gets category C01 and the month's first day, for example "C01
        // 2024-05-01".
        card.findViewById(R.id.tv_scateg).performClick();
        Intent classRank = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataClassRankActivity.class.getName(), classRank.getComponent().getClassName());
        assertEquals("C01 " + month.atDay(1), classRank.getStringExtra("categOrProm_id") + " " + classRank.getStringExtra("startDate"));

        // The counter ranking of C01.
        card.findViewById(R.id.tv_brand).performClick();
        Intent groupRank = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataGroupRankActivity.class.getName(), groupRank.getComponent().getClassName());
        assertEquals("C01", groupRank.getStringExtra("categOrProm_id"));
    }

    /** The category month card's gross-profit tab turns the day rows to gross profit as well. */
    @Test
    public void categoryMonthCardGrossProfitTabTurnsTheDayRows() throws Exception {
        // Waits for the day rows (type 19), not only the month card.
        DataCategActivity activity = categoryMonthDetail(java.time.YearMonth.now(), 19);
        DataCategFragment fragment = (DataCategFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_data_categ);

        // The gross-profit tab is tapped on a fresh month card; the day row built afterwards must
        // already reflect it.
        row(fragment, 16).findViewById(R.id.tv_month_gamt).performClick();
        HourBean day = (HourBean) fragment.getListData().get(types(fragment.getListData()).indexOf(19)).getData().get(0);
        // The expected texts use the screen's own formatter on the first day row's gamt and pamt.
        String gamt = "[¥" + NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(day.getGamt()), activity) + "]";
        String pamt = "[¥" + NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(day.getPamt()), activity) + "]";
        String shown = texts(row(fragment, 19));
        // Gross profit shows, and the sales amount no longer does.
        assertTrue(shown, shown.contains(gamt) && !shown.contains(pamt));
    }

    /** The period header opens the month picker and hands the picked month to the list. */
    @Test
    public void periodHeaderHandsThePickedMonthToTheList() {
        // The header layout is inflated in a plain activity, outside any list.
        View header = LayoutInflater.from(Robolectric.setupActivity(Activity.class)).inflate(R.layout.dc_kpi_item_calendar, null);
        List<String> chosen = new ArrayList<>();
        CalendarViewHolder holder = periodHeader(header, CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH, chosen);
        // Opens the month picker; idling lets the dialog show.
        holder.showMonthPicker();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView picker = (ListView) dialog.findViewById(R.id.month_calendar_view);
        // Each block starts with a year label; in the 2019年 block the 3月 cell is tapped.
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            View block = picker.getAdapter().getView(i, null, picker);
            if (((TextView) ((ViewGroup) block).getChildAt(0)).getText().toString().equals("2019年")) {
                cell(block, "3月").performClick();
            }
        }
        // OK hands "2019-03" to the listener and shows 2019年03月 in the header.
        dialog.findViewById(R.id.ok_rl).performClick();
        assertEquals("[ENUM_MONTH 2019-03]", chosen.toString());
        assertEquals("2019年03月", ((TextView) header.findViewById(R.id.tv_date)).getText().toString());
    }

    /** The period header's day picker hands the day picked last to the list. */
    @Test
    public void periodHeaderHandsThePickedDayToTheList() {
        View header = LayoutInflater.from(Robolectric.setupActivity(Activity.class)).inflate(R.layout.dc_kpi_item_calendar, null);
        List<String> chosen = new ArrayList<>();
        periodHeader(header, CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_DAY, chosen);
        // The clock icon opens the day picker in day mode.
        header.findViewById(R.id.iv_time).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView picker = (ListView) dialog.findViewById(R.id.calendar_view);
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            View block = picker.getAdapter().getView(i, null, picker);
            // Each month block starts with a label such as 2019年3月.
            if (((TextView) ((ViewGroup) block).getChildAt(0)).getText().toString().equals("2019年3月")) {
                // the user taps the 5th, then changes to the 8th
                cell(block, "5").performClick();
                cell(block, "8").performClick();
            }
        }
        // OK sends only the last tapped day, 2019-03-08.
        dialog.findViewById(R.id.ok_rl).performClick();
        assertEquals("[ENUM_DAY 2019-03-08]", chosen.toString());
    }
}

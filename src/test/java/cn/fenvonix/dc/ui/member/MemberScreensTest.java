/*
 * Drives the member tab, and the member screens it leads to, under Robolectric against the stub
 * backend, and checks the figures they show against the stub's per-mall monthly numbers. Each test
 * signs in first, then builds either a host or the screen itself, and waits with StubBackend.await
 * for the loads before it asserts. Started screens are taken off the shadow's queue through next,
 * so each click that starts a screen is followed by exactly one next call, in order. Nested
 * fragments, including pages inside view pagers, are reached through the recursive fragments
 * helper, and text reads a TextView's content by id.
 */
package cn.fenvonix.dc.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.bean.member.MemberListBean;
import cn.fenvonix.dc.bean.member.MemberNewActiveBean;
import cn.fenvonix.dc.bean.member.MemberNewActiveDetailBean;
import cn.fenvonix.dc.bean.member.MemberNumberRankingBean;
import cn.fenvonix.dc.ui.aftersales.AftersaleQuickReturnLogActivity;
import cn.fenvonix.dc.ui.main.fragment.MemberFragment;
import cn.fenvonix.dc.ui.member.fragment.MemberActiveDetailYearFragment;
import cn.fenvonix.dc.ui.member.fragment.MemberMainFragment;
import cn.fenvonix.dc.ui.member.fragment.MemberNewActiveTimeFragment;
import cn.fenvonix.dc.ui.member.fragment.MemberNewDetailMonthFragment;
import cn.fenvonix.dc.ui.member.fragment.MemberNewDetailQuarterFragment;
import cn.fenvonix.dc.ui.member.fragment.MemberNewDetailYearFragment;
import cn.fenvonix.dc.ui.member.fragment.MemberNumberRankingFragment;

import java.time.Year;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Data;

/**
 * The member tab and its screens against the stub's member area
 * (stubs/server/data/member.json), signed in as zhangsan of 朝阳门店 (S001). Per month the malls
 * have new members 海淀 196, 朝阳 141, 东城 114, 西城 84 and active members 朝阳 1178, 东城 1036,
 * 海淀 897, 西城 619, the same every month.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    /**
     * Applied around every test; the StubBackend calls and the Data lookups below read and change
     * the stub's data.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Takes the next activity start recorded for the activity and fails if there is none.
     * Robolectric removes each start from the queue, so successive calls return successive starts.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Assumes the id names a TextView under root: a missing view throws NullPointerException, and
     * a view of another type throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every fragment of type under the manager, nested ones included. */
    private static <T> List<T> fragments(FragmentManager manager, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                found.add(type.cast(f));
            }
            // Only added fragments are searched for children. The search goes depth-first, parent
            // before children, which is how pages inside view pagers and tab containers are found.
            if (f.isAdded()) {
                found.addAll(fragments(f.getChildFragmentManager(), type));
            }
        }
        return found;
    }

    /** The tab's overview shows its mall's card, this month and category spending, and leads on. */
    @Test
    public void overviewShowsTheMallAndLeadsToItsScreens() throws Exception {
        StubBackend.login("zhangsan");
        // The tab is added to a plain FragmentActivity; the looper idle below runs the posted work
        // that attaches the tab's child fragments, so the overview can be found.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        MemberFragment tab = new MemberFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        // get(0) takes the first overview in depth-first order, and the test expects exactly one.
        Fragment overview = fragments(host.getSupportFragmentManager(), MemberMainFragment.class).get(0);
        View root = overview.getView();
        // The shop name arrives with the overview data, so non-empty text there marks the load as
        // done.
        StubBackend.await(() -> text(root, R.id.tv_shop_name).length() > 0);
        assertEquals("会员", text(root, R.id.dc_title_tv));
        assertEquals("朝阳门店", text(root, R.id.tv_shop_name));
        // Rank 2 follows from the monthly new members: 海淀 with 196 is ahead of 朝阳 with 141.
        assertEquals("2", text(root, R.id.tv_rank));
        assertEquals("12.56万", text(root, R.id.dc_member_all_tv));
        assertEquals("4.82万", text(root, R.id.dc_member_hlj_tv));
        // ScreenText.of reads the texts under the rate's parent view; the label, the figure and
        // the percent sign are expected as three separate texts.
        assertEquals(List.of("会员转化率", "40", "%"), cn.fenvonix.dc.ScreenText.of((View) root.findViewById(R.id.dc_conversion_rate).getParent()));
        // 141 is 朝阳's new members for one month in the stub data.
        assertEquals("141", text(root, R.id.dc_new_member_of_the_month_tv));
        assertEquals("1.06万", text(root, R.id.dc_category_consumption_tv));
        assertEquals("2025年12月-2026年11月", text(root, R.id.dc_category_consumption_time_tv));

        // Each click must start exactly one screen. next consumes that start, so the following
        // check sees only the start caused by the following click.
        root.findViewById(R.id.dc_search_rl1).performClick();
        assertEquals(MemberSearchActivity.class.getName(), next(host).getComponent().getClassName());
        root.findViewById(R.id.dc_member_new_rl).performClick();
        assertEquals(MemberNewDetailActivity.class.getName(), next(host).getComponent().getClassName());
        root.findViewById(R.id.dc_member_active_rl).performClick();
        assertEquals(MemberActiveDetailActivity.class.getName(), next(host).getComponent().getClassName());
        root.findViewById(R.id.dc_member_main_head_ll).performClick();
        assertEquals(MembersNumberRankingActivity.class.getName(), next(host).getComponent().getClassName());
    }

    /** The overview shows only what the grant allows: lisi (counter staff) has the overview and categories only. */
    @Test
    public void overviewWithoutTheRankingRoutesHidesSearchChartsAndRanking() throws Exception {
        StubBackend.login("lisi");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        MemberFragment tab = new MemberFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        View root = fragments(host.getSupportFragmentManager(), MemberMainFragment.class).get(0).getView();
        StubBackend.await(() -> text(root, R.id.tv_shop_name).length() > 0);
        // Without the ranking routes, the search, new-member and active-chart blocks are hidden
        // while the category block stays.
        assertEquals(View.GONE, root.findViewById(R.id.dc_search_rl1).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dc_member_new_rl).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.lcv_view_active).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.dc_categ_ll).getVisibility());
        // The head still takes the click but starts nothing for this account.
        root.findViewById(R.id.dc_member_main_head_ll).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** The ranking opens on the asked kind and period and ranks the malls for it. */
    @Test
    public void rankingOpensOnTheAskedKindAndPeriod() throws Exception {
        StubBackend.login("zhangsan");
        Activity host = Robolectric.setupActivity(Activity.class);
        // GregorianCalendar counts months from zero, so month 4 falls in the second quarter, the
        // page the test waits for below; the period argument "2" is expected to open page index 1.
        MemberNewActiveActivity.start(host, MemberNewActiveActivity.TYPE_ACTIVE, "2",
                new GregorianCalendar(2026, 4, 10).getTime());
        MemberNewActiveActivity ranking = Robolectric.buildActivity(MemberNewActiveActivity.class, next(host)).setup().get();
        assertEquals(1, ((ViewPager) ranking.findViewById(R.id.vp_content)).getCurrentItem());

        // All pages of the pager are collected once; the wait then looks among them for the page
        // that shows the second quarter with its four malls loaded.
        List<MemberNewActiveTimeFragment> pages = fragments(ranking.getSupportFragmentManager(), MemberNewActiveTimeFragment.class);
        // A one-element array lets the lambda pass the found page out, because locals a lambda
        // captures must be effectively final.
        MemberNewActiveTimeFragment[] quarter = new MemberNewActiveTimeFragment[1];
        StubBackend.await(() -> {
            for (MemberNewActiveTimeFragment page : pages) {
                if (page.getView() != null && "2026年2季度".equals(text(page.getView(), R.id.tv_date))
                        && page.getListData().size() == 4) {
                    quarter[0] = page;
                }
            }
            return quarter[0] != null;
        });
        View head = quarter[0].getView();
        // 朝阳 leads in active members with 1178 a month, so it ranks 1 and shows 1178 × 3 = 3,534
        // for the quarter.
        assertEquals("1", text(head, R.id.tv_rank));
        assertEquals("朝阳门店", text(head, R.id.tv_shop_name));
        assertEquals("3,534", text(head, R.id.tv_shop_member_no_tv));
        List<MemberNewActiveBean.Rank> rows = quarter[0].getListData();
        // Rows run in active order: 朝阳 1178, 东城 1036, 海淀 897, 西城 619. Index 1 therefore holds 1036
        // × 3 = 3108, and index 3 is the last mall.
        assertEquals("东城门店", rows.get(1).getMall_name());
        assertEquals(1036 * 3, rows.get(1).getNum());
        assertEquals("西城门店", rows.get(3).getMall_name());
    }

    /** New members by day of this month, by month of this quarter, by quarter of this year. */
    @Test
    public void newMemberDetailByMonthQuarterAndYear() throws Exception {
        StubBackend.login("zhangsan");
        MemberNewDetailActivity detail = Robolectric.buildActivity(MemberNewDetailActivity.class).setup().get();
        assertEquals("门店新增会员", text(detail.getWindow().getDecorView(), R.id.dc_title_tv));
        ViewPager pages = detail.findViewById(R.id.vp_content);
        // Three pages: day of the month, month of the quarter, quarter of the year.
        assertEquals(3, pages.getAdapter().getCount());

        MemberNewDetailMonthFragment month = fragments(detail.getSupportFragmentManager(), MemberNewDetailMonthFragment.class).get(0);
        StubBackend.await(() -> !month.getListData().isEmpty());
        // There is one row per day of the current month, so the expected size follows the clock
        // and ranges from 28 to 31.
        assertEquals(YearMonth.now().lengthOfMonth(), month.getListData().size());
        assertEquals(5, month.getListData().get(0).getNum());
        // The month's total is 朝阳's 141, and rank 2 puts it behind 海淀's 196.
        assertEquals("141", text(month.getView(), R.id.dc_new_member_of_the_month_tv));
        assertEquals("2", text(month.getView(), R.id.tv_rank));
        assertEquals("日新增会员", text(month.getView(), R.id.dc_list_title_tv));

        // Clicking the second tab switches the pager, and the quarter page loads its three months.
        detail.findViewById(R.id.dc_tab_tv2).performClick();
        MemberNewDetailQuarterFragment quarter = fragments(detail.getSupportFragmentManager(), MemberNewDetailQuarterFragment.class).get(0);
        StubBackend.await(() -> quarter.getListData().size() == 3);
        // Each month totals 141, so the quarter sums to 141 × 3 = 423.
        assertEquals("141", quarter.getListData().get(2).getTotal());
        assertEquals("423", text(quarter.getView(), R.id.dc_new_member_of_the_month_tv));

        // The third tab moves the pager to index 2, the year page.
        detail.findViewById(R.id.dc_tab_tv3).performClick();
        assertEquals(2, pages.getCurrentItem());
        MemberNewDetailYearFragment year = fragments(detail.getSupportFragmentManager(), MemberNewDetailYearFragment.class).get(0);
        // The year has four quarters, each listing its three months, and the year total is 141 ×
        // 12 = 1,692.
        StubBackend.await(() -> year.getListData().size() == 4);
        MemberNewActiveDetailBean.Detail q4 = year.getListData().get(3);
        assertEquals("4", q4.getDate_key());
        assertEquals(3, q4.getList().size());
        assertEquals("1,692", text(year.getView(), R.id.dc_new_member_of_the_month_tv));
        assertEquals("季度新增会员", text(year.getView(), R.id.dc_list_title_tv));
    }

    /** Active members of this year by quarter and month, with the mall's rank in each. */
    @Test
    public void activeMemberDetailRanksTheMallByQuarter() throws Exception {
        StubBackend.login("zhangsan");
        Activity host = Robolectric.setupActivity(Activity.class);
        MemberActiveDetailActivity.start(host);
        MemberActiveDetailActivity detail = Robolectric.buildActivity(MemberActiveDetailActivity.class, next(host)).setup().get();
        assertEquals("门店活跃会员", text(detail.getWindow().getDecorView(), R.id.dc_title_tv));
        // The year fragment sits in the layout's fragment container, so it is found by id rather
        // than through the helper.
        MemberActiveDetailYearFragment year = (MemberActiveDetailYearFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.dc_member_active_detail_fragment);
        StubBackend.await(() -> year.getListData().size() == 4);
        // 朝阳 ranks 1 in every quarter with 1178 active members a month; the year shows 1178 × 12 =
        // 14,136 as 1.41万.
        assertEquals("1", year.getListData().get(0).getRank());
        assertEquals("1178", year.getListData().get(0).getList().get(0).getNum());
        assertEquals("1.41万", text(year.getView(), R.id.dc_new_member_of_the_month_tv));
        assertEquals("季度活跃会员", text(year.getView(), R.id.dc_list_title_tv));
        assertEquals("活跃会员", text(year.getView(), R.id.dc_new_or_active_tv));
        // the third quarter's rank opens the ranking of that quarter
        ExpandableListView list = year.getListView();
        // The group view for group 2, the third quarter, is built straight from the adapter and
        // its rank view is clicked. The started ranking is expected to get the first day of that
        // quarter's last month as its date.
        list.getExpandableListAdapter().getGroupView(2, false, null, list).findViewById(R.id.dc_member_rank_tv).performClick();
        assertEquals(Year.now() + "-09-01", next(detail).getStringExtra("date"));
    }

    /** The malls ranked by their share of this quarter's new members, the user's own on top. */
    @Test
    public void memberCountRankingShowsTheSharesOfTheQuarter() throws Exception {
        StubBackend.login("zhangsan");
        MembersNumberRankingActivity ranking = Robolectric.buildActivity(MembersNumberRankingActivity.class).setup().get();
        assertEquals("会员数排名", text(ranking.getWindow().getDecorView(), R.id.dc_title_tv));
        MemberNumberRankingFragment page = fragments(ranking.getSupportFragmentManager(), MemberNumberRankingFragment.class).get(0);
        // Four malls share each period's new members, 196 + 141 + 114 + 84 = 535 a month, and a
        // quarter scales all of them alike.
        StubBackend.await(() -> page.getListData().size() == 4);
        List<MemberNumberRankingBean.Rank> rows = page.getListData();
        // 海淀 leads with 196 / 535 = 0.3664, and 朝阳 comes second with 141 / 535 = 26.36%.
        assertEquals("海淀门店", rows.get(0).getMall_name());
        assertEquals("0.3664", rows.get(0).getRate());
        assertEquals("2", text(page.getView(), R.id.tv_rank));
        assertEquals("朝阳门店", text(page.getView(), R.id.tv_shop_name));
        assertEquals("26.36%", text(page.getView(), R.id.tv_shop_member_no_tv));
    }

    /** A search by card number lists the member; the detail opens only with its route. */
    @Test
    public void searchFindsAMemberAndOpensItsDetailWithTheRoute() throws Exception {
        StubBackend.login("zhangsan");
        MemberSearchActivity search = Robolectric.buildActivity(MemberSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.dc_search_et);
        assertEquals("搜索会员", keyword.getHint().toString());
        keyword.setText("8800001");
        keyword.performClick();
        // Robolectric keeps an activity's focused view apart from the view tree's
        shadowOf(search).setCurrentFocus(keyword);
        // Enter on the focused search field starts the search for the typed card number.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StubBackend.await(() -> search.getListData().size() == 1);
        MemberListBean.Member member = search.getListData().get(0);
        assertEquals("王芳", member.getMemb_name());
        assertEquals("朝阳门店", member.getStore_name());

        // onItemClick is called directly for row 0, in place of a touch on the list.
        search.onItemClick(search.getListView(), null, 0, 0);
        Intent intent = next(search);
        assertEquals(MemberDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8800001", intent.getStringExtra("cardNo"));

        // lisi (counter staff) has no dc.data.member.detail
        StubBackend.login("lisi");
        // The same row that opened the detail above now starts nothing.
        search.onItemClick(search.getListView(), null, 0, 0);
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /**
     * A member's profile and spending; the quick-return switch (kept by the after-sale
     * area for card C8001) flips it, and the log link opens the member's log.
     */
    @Test
    public void memberDetailSwitchesQuickReturnAndOpensItsLog() throws Exception {
        StubBackend.login("zhangsan");
        Activity host = Robolectric.setupActivity(Activity.class);
        // Only the card number is given; the other two arguments are empty.
        MemberDetailActivity.start(host, "C8001", "", "");
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, next(host)).setup().get();
        View root = detail.getWindow().getDecorView();
        StubBackend.await(() -> text(root, R.id.dc_memder_name_tv).length() > 0);
        assertEquals("会员详情", text(root, R.id.dc_title_tv));
        assertEquals("陈静(女)", text(root, R.id.dc_memder_name_tv));
        assertEquals("NO.C8001", text(root, R.id.dc_memder_code_tv));
        assertEquals("银卡", text(root, R.id.card_level_tv));
        assertEquals("共3笔订单", text(root, R.id.dc_category_order_tv));
        assertEquals("2025年12月24日-2026年09月09日", text(root, R.id.dc_category_consumption_time_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.dc_quick_return_ll).getVisibility());
        View quickReturn = root.findViewById(R.id.dc_quick_refund_cb);
        // The switch's tag carries its state and reads true while the member has quick return.
        assertEquals(true, quickReturn.getTag());

        // The click sends the change to the stub. The tag turns FALSE once the change is accepted,
        // and the after-sale record's speedy field then reads 0.
        quickReturn.performClick();
        StubBackend.await(() -> Boolean.FALSE.equals(quickReturn.getTag()));
        assertEquals("0", Data.find("aftersale", "members", "card_no", "C8001").getString("speedy"));

        // The log link passes the member's card number on to the after-sale log screen.
        root.findViewById(R.id.dc_look_log_rl).performClick();
        Intent log = next(detail);
        assertEquals(AftersaleQuickReturnLogActivity.class.getName(), log.getComponent().getClassName());
        assertEquals("C8001", log.getStringExtra("card_no"));
    }

    /** A member without quick return gets no switch. */
    @Test
    public void quickReturnBlockOnlyForMembersWithTheSwitch() throws Exception {
        StubBackend.login("zhangsan");
        Activity host = Robolectric.setupActivity(Activity.class);
        MemberDetailActivity.start(host, "8800001", "", "");
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, next(host)).setup().get();
        View root = detail.getWindow().getDecorView();
        StubBackend.await(() -> text(root, R.id.dc_memder_name_tv).length() > 0);
        assertEquals("王芳(女)", text(root, R.id.dc_memder_name_tv));
        assertEquals("共5笔订单", text(root, R.id.dc_category_order_tv));
        // This member has no quick-return record, so the whole block is gone.
        assertEquals(View.GONE, root.findViewById(R.id.dc_quick_return_ll).getVisibility());
    }
}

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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberListBean;
import cn.fenvonix.dc.ui.main.fragment.MemberFragment;
import cn.fenvonix.dc.ui.member.fragment.MemberActiveDetailYearFragment;
import cn.fenvonix.dc.ui.member.fragment.MemberMainFragment;
import cn.fenvonix.dc.ui.member.fragment.MemberNumberRankingFragment;

import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The member tab and its screens (jobs 6.1-6.7), opened the way the tab and the screens open
 * them, with the grant's member routes given.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    private static final String[] MEMBER_ROUTES = {"dc.member.data", "dc.member.data.categ", "dc.member.data.mall_detail",
            "dc.member.data.mall_rank", "dc.member.data.scale_rank", "dc.data.member.search", "dc.data.member.detail",
            "dc.member.setquickreturn"};

    @After
    public void clearRoutes() {
        DCApplication.getInstance().setRoutes(null);
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Job 6.1: the member tab hosts the overview; its entries lead to search, details and the ranking. */
    @Test
    public void overviewLeadsToItsScreens() {
        DCApplication.getInstance().setRoutes(MEMBER_ROUTES);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        MemberFragment tab = new MemberFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        Fragment overview = tab.getChildFragmentManager().findFragmentById(R.id.dc_member_main_fragment);
        assertTrue(overview instanceof MemberMainFragment);
        View root = overview.getView();
        assertEquals("会员", ((TextView) root.findViewById(R.id.dc_title_tv)).getText().toString());

        root.findViewById(R.id.dc_search_rl1).performClick();
        assertEquals(MemberSearchActivity.class.getName(), next(host).getComponent().getClassName());
        root.findViewById(R.id.dc_member_new_rl).performClick();
        assertEquals(MemberNewDetailActivity.class.getName(), next(host).getComponent().getClassName());
        root.findViewById(R.id.dc_member_active_rl).performClick();
        assertEquals(MemberActiveDetailActivity.class.getName(), next(host).getComponent().getClassName());
        root.findViewById(R.id.dc_member_main_head_ll).performClick();
        assertEquals(MembersNumberRankingActivity.class.getName(), next(host).getComponent().getClassName());
    }

    /** Job 6.2: new / active ranking opens on the asked kind and period. */
    @Test
    public void newActiveRankingOpensOnTheAskedKindAndPeriod() {
        Activity host = Robolectric.setupActivity(Activity.class);
        MemberNewActiveActivity.start(host, MemberNewActiveActivity.TYPE_ACTIVE, "2", new Date());
        Intent intent = next(host);
        assertEquals(MemberNewActiveActivity.TYPE_ACTIVE, intent.getIntExtra("type", 0));

        MemberNewActiveActivity ranking = Robolectric.buildActivity(MemberNewActiveActivity.class, intent).setup().get();
        ViewPager kinds = ranking.findViewById(R.id.vp_content);
        assertEquals(2, kinds.getAdapter().getCount());
        assertEquals(1, kinds.getCurrentItem());
    }

    /** Job 6.3: new-member detail by month, quarter and year; the tabs turn the pages. */
    @Test
    public void newMemberDetailTabsTurnThePages() {
        MemberNewDetailActivity detail = Robolectric.buildActivity(MemberNewDetailActivity.class).setup().get();
        assertEquals("门店新增会员", ((TextView) detail.findViewById(R.id.dc_title_tv)).getText().toString());
        ViewPager pages = detail.findViewById(R.id.vp_content);
        assertEquals(3, pages.getAdapter().getCount());
        detail.findViewById(R.id.dc_tab_tv3).performClick();
        assertEquals(2, pages.getCurrentItem());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dc_tab_view3).getVisibility());
        detail.findViewById(R.id.dc_tab_tv1).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    /** Job 6.4: active-member detail hosts its year page. */
    @Test
    public void activeMemberDetailHostsItsYearPage() {
        Activity host = Robolectric.setupActivity(Activity.class);
        MemberActiveDetailActivity.start(host);
        MemberActiveDetailActivity detail = Robolectric.buildActivity(MemberActiveDetailActivity.class, next(host)).setup().get();
        assertEquals("门店活跃会员", ((TextView) detail.findViewById(R.id.dc_title_tv)).getText().toString());
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.dc_member_active_detail_fragment)
                instanceof MemberActiveDetailYearFragment);
    }

    /** Job 6.5: member-count ranking shows its one ranking page. */
    @Test
    public void memberCountRankingShowsItsPage() {
        MembersNumberRankingActivity ranking = Robolectric.buildActivity(MembersNumberRankingActivity.class).setup().get();
        assertEquals("会员数排名", ((TextView) ranking.findViewById(R.id.dc_title_tv)).getText().toString());
        ViewPager pages = ranking.findViewById(R.id.vp_content);
        assertEquals(1, pages.getAdapter().getCount());
        assertTrue(ranking.getSupportFragmentManager().getFragments().get(0) instanceof MemberNumberRankingFragment);
    }

    /** Job 6.6: member search; a found member opens its detail only with the detail route. */
    @Test
    public void searchOpensAMembersDetail() {
        MemberSearchActivity search = Robolectric.buildActivity(MemberSearchActivity.class).setup().get();
        assertEquals("搜索会员", ((EditText) search.findViewById(R.id.dc_search_et)).getHint().toString());
        MemberListBean.Member member = new MemberListBean.Member();
        member.setCard_no("8800001");
        member.setMemb_name("王芳");
        member.setStore_name("一号店");
        search.addAll(Arrays.asList(member));
        ShadowLooper.idleMainLooper();
        ListView list = search.getListView();
        int row = list.getHeaderViewsCount();

        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertNull(shadowOf(search).getNextStartedActivity());

        DCApplication.getInstance().setRoutes(MEMBER_ROUTES);
        search.onItemClick(list, null, 0, 0);
        Intent intent = next(search);
        assertEquals(MemberDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8800001", intent.getStringExtra("cardNo"));
    }

    /** Job 6.7: member detail opens for a card; the quick-return block waits for the answer. */
    @Test
    public void memberDetailOpensForACard() {
        Activity host = Robolectric.setupActivity(Activity.class);
        MemberDetailActivity.start(host, "8800001", "", "");
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, next(host)).setup().get();
        assertEquals("会员详情", ((TextView) detail.findViewById(R.id.dc_title_tv)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.dc_quick_return_ll).getVisibility());
    }
}

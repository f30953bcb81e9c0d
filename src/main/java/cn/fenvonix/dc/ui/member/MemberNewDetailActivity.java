/*
 * Shows new-member detail on three pager pages, month, quarter and year in that order, each a
 * separate fragment given its MemberType period code. Three tab labels above the pager each pair
 * with an underline view at the same index. Tab clicks and page swipes both write currentTab and
 * set the underlines so only the selected index shows one, keeping labels and pages aligned. The
 * pager gets its adapter in initData before initPages adds the fragments, and initView must have
 * found every view first.
 */
package cn.fenvonix.dc.ui.member;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.member.fragment.MemberNewDetailMonthFragment;
import cn.fenvonix.dc.ui.member.fragment.MemberNewDetailQuarterFragment;
import cn.fenvonix.dc.ui.member.fragment.MemberNewDetailYearFragment;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增会员,年度，月度。。。。详情
 */
public class MemberNewDetailActivity extends DCBaseActivity implements View.OnClickListener {

    private TextTitleBar titleBar = null;
    private ViewPager viewPager;
    private KpiPagerAdapter pagerAdapter;
    private TextView tabTv1;
    private TextView tabTv2;
    private TextView tabTv3;
    private View tabView1;
    private View tabView2;
    private View tabView3;
    /**
     * Index of the shown page, 0 to 2; it starts at 0 to match the setCurrentItem(0) in initPages.
     */
    private int currentTab = 0;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Passes no extras, so the pages depend only on the period code each is given in initPages.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MemberNewDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_member_new_active_detail;
    }

    @Override
    public void initData() {
        // The adapter shares the fragments list, which is still empty here and is filled by
        // initPages.
        pagerAdapter = new KpiPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(pagerAdapter);
        initPages();
        titleBar.setTitle(getString(R.string.dc_mall_new_member));

    }

    @Override
    public void initListener() {
        tabTv1.setOnClickListener(this);
        tabTv2.setOnClickListener(this);
        tabTv3.setOnClickListener(this);
        // Syncs the underlines after a swipe; it is also reached when a tab click moves the pager,
        // so the visibility may be set twice with the same result.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                tabView1.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                tabView2.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
                tabView3.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void initView() {
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabTv1 = (TextView) findViewById(R.id.dc_tab_tv1);
        tabTv2 = (TextView) findViewById(R.id.dc_tab_tv2);
        tabTv3 = (TextView) findViewById(R.id.dc_tab_tv3);
        tabView1 = findViewById(R.id.dc_tab_view1);
        tabView2 = findViewById(R.id.dc_tab_view2);
        tabView3 = findViewById(R.id.dc_tab_view3);
    }


    /**
     * The add order fixes the page indexes: month is 0, quarter 1 and year 2, matching tab labels
     * 1 to 3 in onClick.
     */
    private void initPages() {
        MemberNewDetailMonthFragment dueFragment = new MemberNewDetailMonthFragment();
        // Month gets TYPE_MOOTH, which is "3"; quarter and year below get "2" and "1".
        dueFragment.setDateType(MemberType.TYPE_MOOTH);
        fragments.add(dueFragment);

        MemberNewDetailQuarterFragment finishedFragment = new MemberNewDetailQuarterFragment();
        finishedFragment.setDateType(MemberType.TYPE_QUARTER);
        fragments.add(finishedFragment);

        MemberNewDetailYearFragment centerPortfolioFragment = new MemberNewDetailYearFragment();
        centerPortfolioFragment.setDateType(MemberType.TYPE_YEAR);
        fragments.add(centerPortfolioFragment);

        //刷新页面
        pagerAdapter.notifyDataSetChanged();

        // Starting at index 0 agrees with the initial currentTab value.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // currentTab changes here and on page swipes. Each tab shows its own underline, hides the other two and
        // moves the pager to the same index.
        switch (v.getId()) {
            case R.id.dc_tab_tv1:
                // The guard skips a tap on the tab already selected, so the pager is not asked to
                // move to its current page.
                if (currentTab != 0) {
                    currentTab = 0;
                    tabView1.setVisibility(View.VISIBLE);
                    tabView2.setVisibility(View.INVISIBLE);
                    tabView3.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.dc_tab_tv2:
                if (currentTab != 1) {
                    currentTab = 1;
                    tabView1.setVisibility(View.INVISIBLE);
                    tabView2.setVisibility(View.VISIBLE);
                    tabView3.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.dc_tab_tv3:
                if (currentTab != 2) {
                    currentTab = 2;
                    tabView1.setVisibility(View.INVISIBLE);
                    tabView2.setVisibility(View.INVISIBLE);
                    tabView3.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(2);
                }
                break;
            default:
                break;
        }
    }
}

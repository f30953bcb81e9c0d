/*
 * Hosts two MemberNewActiveFragment pages in a ViewPager, new members first and active members
 * second, under a two-tab SwitchTitle. The type extra given to start picks the opening page, and
 * currentType stays equal to the page index plus one. Title taps reach the pager through
 * onTitleClick, and swipes reach the title through the page listener, so either input moves both.
 */
package cn.fenvonix.dc.ui.member;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.titlebar.title.SwitchTitle;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.member.fragment.MemberNewActiveFragment;
import cn.fenvonix.timechoice.date.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新增会员，活跃会员
 */
public class MemberNewActiveActivity extends DCBaseActivity implements SwitchTitle.TabSwitchListener {

    public final static int TYPE_NEW = 1;
    public final static int TYPE_ACTIVE = 2;
    private SwitchTitle titleBar = null;
    private ViewPager viewPager;
    private KpiPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Compared with the tapped tab in onTitleClick, so a tap on the tab already shown does
     * nothing.
     */
    private int currentType = 1; // 默认1,为新增，2为活跃

    /**
     * Of the three extras, only type is read back in this class.
     */
    public static void start(Context context, int type, String timetype, Date date) {
        Intent intent = new Intent(context, MemberNewActiveActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("timeType", timetype);
        intent.putExtra("date", DateUtils2.getStringForDate(date));
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_member_new_active;
    }

    @Override
    public void initData() {
        // The adapter wraps the fragments list that initPages fills next, which is why initPages
        // calls notifyDataSetChanged.
        pagerAdapter = new KpiPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(pagerAdapter);
        initPages();
        titleBar.setData(getString(R.string.dc_new_member), getString(R.string.dc_active_member));
    }

    @Override
    public void initListener() {
        if (titleBar != null) {
            titleBar.setOnClickListener(this);
        }
        // A swipe moves the type and the title's selected tab along with the page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentType = position + 1;
                titleBar.setType(currentType);
            }
        });
    }

    @Override
    public void initView() {
        titleBar = new SwitchTitle(this, findViewById(R.id.dc_title_bar));
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }


    private void initPages() {
        MemberNewActiveFragment fragment = new MemberNewActiveFragment();
        fragment.setNewOrActive(TYPE_NEW);
        fragments.add(fragment);

        MemberNewActiveFragment fragment2 = new MemberNewActiveFragment();
        fragment2.setNewOrActive(TYPE_ACTIVE);
        fragments.add(fragment2);

        //刷新页面
        pagerAdapter.notifyDataSetChanged();
        // A missing extra reads as 0, so any value other than TYPE_ACTIVE opens the new-member
        // page; type 2 selects page 1 and the second title tab.
        if (getIntent().getIntExtra("type", 0) == TYPE_ACTIVE) {//活跃会员
            viewPager.setCurrentItem(1);
            currentType = TYPE_ACTIVE;
            titleBar.setType(TYPE_ACTIVE);
        } else {//新增会员
            viewPager.setCurrentItem(0);
            currentType = TYPE_NEW;
            titleBar.setType(TYPE_NEW);
        }
    }

    @Override
    public void onTitleClick(int position) {
        // The position is treated as a type value, 1 or 2, not as a page index.
        if (currentType == position) {
            return;
        }
        if (position == TYPE_NEW) {//新增会员
            // Moving the pager fires onPageSelected, which also updates the title's selected tab.
            viewPager.setCurrentItem(0);
            currentType = TYPE_NEW;
        } else if (position == TYPE_ACTIVE) {//活跃会员
            viewPager.setCurrentItem(1);
            currentType = TYPE_ACTIVE;
        }
    }
}

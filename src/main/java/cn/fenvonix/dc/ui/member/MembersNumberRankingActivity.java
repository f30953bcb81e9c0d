/*
 * Shows the member-count ranking as one MemberNumberRankingFragment inside a ViewPager under a
 * text title bar. initView finds the title bar and pager, initData attaches an adapter over the
 * fragments list and then fills it through initPages, and no listeners are registered.
 */
package cn.fenvonix.dc.ui.member;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.member.fragment.MemberNumberRankingFragment;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员人数排行
 */
public class MembersNumberRankingActivity extends DCBaseActivity {

    private TextTitleBar titleBar = null;
    private ViewPager viewPager;
    private KpiPagerAdapter pagerAdapter;

    /**
     * Shared with the adapter; initPages adds the single fragment after the adapter is set, then
     * notifies it.
     */
    private List<Fragment> fragments = new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, MembersNumberRankingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_member_number_ranking;
    }

    @Override
    public void initData() {
        pagerAdapter = new KpiPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(pagerAdapter);
        titleBar.setTitle(getString(R.string.dc_member_number_ranking));
        initPages();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }


    private void initPages() {
        MemberNumberRankingFragment dueFragment = new MemberNumberRankingFragment();
        fragments.add(dueFragment);
        //刷新页面
        pagerAdapter.notifyDataSetChanged();
        // With one page, index 0 is the only valid position.
        viewPager.setCurrentItem(0);
    }

}

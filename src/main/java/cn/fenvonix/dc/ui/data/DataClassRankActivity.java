/*
 * Builds three ranking fragments into a ViewPager and keeps the pager and the tab title bar in
 * step. Title bar tab numbers run from 1 to 3, pager pages from 0 to 2, and currentTab holds the
 * 1-based number of the page shown. initData and initListener both use the views that initView
 * finds.
 */
package cn.fenvonix.dc.ui.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.data.fragment.DataClassGainRankFragment;
import cn.fenvonix.dc.ui.data.fragment.DataClassGainpercRankFragment;
import cn.fenvonix.dc.ui.data.fragment.DataClassPaidRankFragment;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.titlebar.variant.TabTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 品类（中类/小类）排行：paid, gross profit and profit-rate rankings of the classes of one
 * promotion or category, one tab each. The fragments read the filters from this intent.
 */
public class DataClassRankActivity extends DCBaseActivity implements TabTitleBar.OnTabClickListener {

    public static final String DATA_CLASS_SMALL = "small";

    private TabTitleBar tabTitleBar = null;
    private List<Fragment> fragments = new ArrayList<>();
    private KpiPagerAdapter pagerAdapter;
    /**
     * This is 1-based: 1 is paid, 2 gross profit and 3 profit rate, matching the order the
     * fragments are added.
     */
    private int currentTab = 1;
    private ViewPager viewPager;

    public static void start(Context context, String classType, String startDate, String endDate, String categOrPromId, boolean isProm) {
        // Empty active and paidOrGain values open the paid tab.
        start(context, classType, startDate, endDate, categOrPromId, isProm, "", "");
    }

    public static void start(Context context, String classType, String startDate, String endDate, String categOrPromId, boolean isProm, String active, String paidOrGain) {
        // Without an id or both dates nothing starts, and no error is shown.
        if (TextUtils.isEmpty(categOrPromId) || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return;
        }
        Intent intent = new Intent(context, DataClassRankActivity.class);
        intent.putExtra("class", classType);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("categOrProm_id", categOrPromId);
        intent.putExtra("isProm", isProm);
        intent.putExtra("active", active);
        intent.putExtra("paidOrGain", paidOrGain);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_data_class_rank;
    }

    @Override
    public void initView() {
        tabTitleBar = new TabTitleBar(this, findViewById(R.id.dc_title_bar));
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initData() {
        // The adapter is set on the pager while the list is still empty; notifyDataSetChanged
        // after the three adds lets the pager pick them up.
        pagerAdapter = new KpiPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(pagerAdapter);
        String classType = getIntent().getStringExtra("class");
        DataClassPaidRankFragment paidRankFragment = new DataClassPaidRankFragment();
        paidRankFragment.setClassStr(classType);
        fragments.add(paidRankFragment);
        DataClassGainRankFragment gainRankFragment = new DataClassGainRankFragment();
        gainRankFragment.setClassStr(classType);
        fragments.add(gainRankFragment);
        DataClassGainpercRankFragment gainpercRankFragment = new DataClassGainpercRankFragment();
        gainpercRankFragment.setClassStr(classType);
        fragments.add(gainpercRankFragment);
        pagerAdapter.notifyDataSetChanged();
        // "gain" opens the gross-profit page: pager index 1, currentTab 2 and title bar position
        // 1. Anything else, including null, stays on the paid page.
        if ("gain".equals(getIntent().getStringExtra("paidOrGain"))) {
            viewPager.setCurrentItem(1);
            currentTab = 2;
            tabTitleBar.setPos(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void initListener() {
        // Both listeners are attached only when initView has made the title bar.
        if (tabTitleBar != null) {
            tabTitleBar.setOnClickListener(this);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Swipes keep the title bar in step; for example, page 2 gives currentTab 3
                    // and highlights position 2.
                    currentTab = position + 1;
                    tabTitleBar.setPos(position);
                }
            });
        }
    }

    @Override
    public void onTitleClick(int pos) {
        // A tap on the tab already shown, or a number outside 1 to 3, is ignored. Tab 3 moves the
        // pager to page 2, and the onPageSelected listener then updates the title bar.
        if (currentTab != pos && pos >= 1 && pos <= 3) {
            viewPager.setCurrentItem(pos - 1);
            currentTab = pos;
        }
    }
}

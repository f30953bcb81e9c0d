/*
 * Hosts four DataCouponDataFragment pages in a ViewPager, each given a different date type code,
 * under four text tabs with matching indicator views. initData builds the adapter over the shared
 * fragments list and then fills it. Tab taps and swipes both update currentTab and the indicators,
 * so the two stay in sync.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseFragment;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataCouponDataDateFragment extends DCBaseFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView tabTv0, tabTv1, tabTv2, tabTv3;
    private View tabView0, tabView1, tabView2, tabView3;

    private KpiPagerAdapter pagerAdapter;
    private int currentTab = 0;
    /**
     * Shared with the adapter. loadTabFragments changes it in place and then notifies the adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getContent() {
        return R.layout.dc_fragment_date_dmqy_choose;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabTv0 = (TextView) findViewById(R.id.dc_tab_tv0);
        tabTv1 = (TextView) findViewById(R.id.dc_tab_tv1);
        tabTv2 = (TextView) findViewById(R.id.dc_tab_tv2);
        tabTv3 = (TextView) findViewById(R.id.dc_tab_tv3);
        tabView0 = findViewById(R.id.dc_tab_view0);
        tabView1 = findViewById(R.id.dc_tab_view1);
        tabView2 = findViewById(R.id.dc_tab_view2);
        tabView3 = findViewById(R.id.dc_tab_view3);
    }

    @Override
    public void initData() {
        // The list is still empty when the adapter is created; loadTabFragments fills it and calls
        // notifyDataSetChanged.
        pagerAdapter = new KpiPagerAdapter(getChildFragmentManager(), fragments, getActivity());
        viewPager.setAdapter(pagerAdapter);
        loadTabFragments();
    }

    @Override
    public void initListener() {
        tabTv0.setOnClickListener(this);
        tabTv1.setOnClickListener(this);
        tabTv2.setOnClickListener(this);
        tabTv3.setOnClickListener(this);
        // Swipes also update currentTab, so a later tap on the tab of the page already shown is
        // ignored.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                tabView0.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                tabView1.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
                tabView2.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
                tabView3.setVisibility(position == 3 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    private void loadTabFragments() {
        // Clearing first keeps the count at four if this runs again.
        fragments.clear();
        DataCouponDataFragment fragment = new DataCouponDataFragment();
        // Page positions map to date types in reverse: position 0 gets "4", 1 gets "3", 2 gets "2"
        // and 3 gets "1". So the first tab shows the "4" page.
        fragment.setDateType("4");
        fragments.add(fragment);

        DataCouponDataFragment fragment2 = new DataCouponDataFragment();
        fragment2.setDateType("3");
        fragments.add(fragment2);

        DataCouponDataFragment fragment3 = new DataCouponDataFragment();
        fragment3.setDateType("2");
        fragments.add(fragment3);

        DataCouponDataFragment fragment1 = new DataCouponDataFragment();
        fragment1.setDateType("1");
        fragments.add(fragment1);

        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Tapping the current tab does nothing. currentTab and the indicator views change on tab
        // clicks and on page changes of the pager.
        switch (v.getId()) {
            case R.id.dc_tab_tv0:
                if (currentTab != 0) {
                    currentTab = 0;
                    tabView0.setVisibility(View.VISIBLE);
                    tabView1.setVisibility(View.INVISIBLE);
                    tabView2.setVisibility(View.INVISIBLE);
                    tabView3.setVisibility(View.INVISIBLE);
                    // Changing the item also fires onPageSelected, which sets the same indicator
                    // visibility again.
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.dc_tab_tv1:
                if (currentTab != 1) {
                    currentTab = 1;
                    tabView0.setVisibility(View.INVISIBLE);
                    tabView1.setVisibility(View.VISIBLE);
                    tabView2.setVisibility(View.INVISIBLE);
                    tabView3.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.dc_tab_tv2:
                if (currentTab != 2) {
                    currentTab = 2;
                    tabView0.setVisibility(View.INVISIBLE);
                    tabView1.setVisibility(View.INVISIBLE);
                    tabView2.setVisibility(View.VISIBLE);
                    tabView3.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(2);
                }
                break;
            case R.id.dc_tab_tv3:
                if (currentTab != 3) {
                    currentTab = 3;
                    tabView0.setVisibility(View.INVISIBLE);
                    tabView1.setVisibility(View.INVISIBLE);
                    tabView2.setVisibility(View.INVISIBLE);
                    tabView3.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(3);
                }
                break;
        }
    }
}

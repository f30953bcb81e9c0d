/*
 * Shows one set of day, month, quarter and year pages in a ViewPager, with four text tabs above it
 * and an indicator view under each tab. initView binds the views, initData builds the adapter and
 * fills the pages, and initListener wires tab clicks and swipes. A tab click moves the pager, and
 * a swipe updates the indicators through onPageSelected, so currentTab and the indicators stay in
 * step either way. The order of the page list must match tab order 0 to 3.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseFragment;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DataRainbowHomeDateFragment extends DCBaseFragment implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    private TextView tabTv0, tabTv1, tabTv2, tabTv3;
    private View tabView0, tabView1, tabView2, tabView3;
    private KpiPagerAdapter pagerAdapter;
    /**
     * Index of the selected page, 0 to 3. It starts at 0 to match the page selected in
     * initFragments, and both onClick and the page listener write it.
     */
    private int currentTab = 0;
    /**
     * Pages in display order. The list is handed to the adapter in initData and only filled
     * afterwards by initFragments.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Adds the pages in the order day, month, quarter, year, so list index n matches tab n. It
     * needs pagerAdapter and viewPager to be set already, which initData ensures by calling this
     * last.
     */
    private void initFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataRainbowHomeAndPhoneDayFragment dayFragment = new DataRainbowHomeAndPhoneDayFragment();
        dayFragment.setType(1);
        fragments.add(dayFragment);

        DataRainbowHomeAndPhoneMonthFragment monthFragment = new DataRainbowHomeAndPhoneMonthFragment();
        monthFragment.setType(1);
        fragments.add(monthFragment);

        DataRainbowHomeAndPhoneQuarterFragment quarterFragment = new DataRainbowHomeAndPhoneQuarterFragment();
        quarterFragment.setType(1);
        fragments.add(quarterFragment);

        DataRainbowHomeAndPhoneYearFragment yearFragment = new DataRainbowHomeAndPhoneYearFragment();
        yearFragment.setType(1);
        fragments.add(yearFragment);
        // The pages are added after the adapter was built, so the pager is told its data changed
        // before a page is selected.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_date_dmqy_choose;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // viewPager must already be bound by initView, or setAdapter throws NullPointerException.
        // The child fragment manager is used because the pages live inside this fragment.
        pagerAdapter = new KpiPagerAdapter(getChildFragmentManager(), fragments, getActivity());
        viewPager.setAdapter(pagerAdapter);
        initFragments();
    }

    @Override
    public void initListener() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabTv0.setOnClickListener(this);
        tabTv1.setOnClickListener(this);
        tabTv2.setOnClickListener(this);
        tabTv3.setOnClickListener(this);
        // Swipes arrive here, and so do onClick's setCurrentItem calls when the page actually
        // changes; either way the indicator state is the same.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // INVISIBLE keeps each indicator's layout space, so the tab row does not shift;
                // only the indicator at position is shown.
                tabView0.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                tabView1.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
                tabView2.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
                tabView3.setVisibility(position == 3 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void initView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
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
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2338, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // index stays 0 for the first case, which is the page that case selects.
        int index = 0;

        switch (v.getId()) {
            case R.id.dc_tab_tv0:
                // Tapping the tab that is already selected is ignored, so no redundant page change
                // is requested.
                if (currentTab != 0) {
                    currentTab = 0;
                    tabView0.setVisibility(View.VISIBLE);
                    tabView1.setVisibility(View.INVISIBLE);
                    tabView2.setVisibility(View.INVISIBLE);
                    tabView3.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(index);
                }
                break;
            case R.id.dc_tab_tv1:
                index = 1;
                // Example: with currentTab 2, tapping dc_tab_tv1 sets currentTab to 1, shows only
                // tabView1 and moves the pager to page 1, after which onPageSelected applies the
                // same state again.
                if (currentTab != index) {
                    currentTab = index;
                    tabView0.setVisibility(View.INVISIBLE);
                    tabView1.setVisibility(View.VISIBLE);
                    tabView2.setVisibility(View.INVISIBLE);
                    tabView3.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(index);
                }
                break;
            case R.id.dc_tab_tv2:
                index = 2;
                if (currentTab != index) {
                    currentTab = index;
                    tabView0.setVisibility(View.INVISIBLE);
                    tabView1.setVisibility(View.INVISIBLE);
                    tabView2.setVisibility(View.VISIBLE);
                    tabView3.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(index);
                }
                break;
            case R.id.dc_tab_tv3:
                index = 3;
                if (currentTab != index) {
                    currentTab = index;
                    tabView0.setVisibility(View.INVISIBLE);
                    tabView1.setVisibility(View.INVISIBLE);
                    tabView2.setVisibility(View.INVISIBLE);
                    tabView3.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(index);
                }
                break;
        }
    }
}

/*
 * Shows three group ranking pages (paid, gain and gain-percentage fragments) in a ViewPager, with
 * a tab bar and a search button that both sit on the same title bar view. start packs the date
 * range, category or promotion id and flags into the intent; initData reads paidOrGain to pick the
 * first page, and onClick forwards the other extras to DataGroupSearchActivity. Tab clicks and
 * swipes both write currentTab, which is 1-based, while the pager and TabTitleBar.setPos use
 * 0-based indexes. initView must run first, since the other init methods use the views it creates.
 */
package cn.fenvonix.dc.ui.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.data.fragment.DataGroupGainRankFragment;
import cn.fenvonix.dc.ui.data.fragment.DataGroupGainpercRankFragment;
import cn.fenvonix.dc.ui.data.fragment.DataGroupPaidRankFragment;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.titlebar.variant.SearchTitleBar;
import cn.fenvonix.dc.ui.titlebar.variant.TabTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * kpi排行榜总Activity
 */
public class DataGroupRankActivity extends DCBaseActivity implements  SearchTitleBar.OnSearchClickListener,TabTitleBar.OnTabClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SearchTitleBar searchTitleBar = null;
    private TabTitleBar tabTitleBar = null;
    private List<Fragment> fragments = new ArrayList<>();
    private KpiPagerAdapter pagerAdapter;
    /**
     * 1-based tab shown now; starts at 1 to match page 0, which setupFragments opens unless "gain"
     * is asked for.
     */
    private int currentTab = 1;
    private ViewPager viewPager;
    /**
     * Taken from the intent in initData; a missing extra makes it null, and "gain".equals(null) is
     * false, so page 0 opens.
     */
    private String paidOrGain = "";

    private void setupFragments() {
        // When a Robust patch redirect supports this method, the patched code runs and the body is
        // skipped; the same guard opens every method here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Page order is paid, gain, gain percentage, so tabs 1, 2, 3 map to indexes 0, 1, 2.
        DataGroupPaidRankFragment dataPaidRankFragment = new DataGroupPaidRankFragment();
        fragments.add(dataPaidRankFragment);
        DataGroupGainRankFragment dataGainRankFragment = new DataGroupGainRankFragment();
        fragments.add(dataGainRankFragment);
        DataGroupGainpercRankFragment dataGainpercRankFragment = new DataGroupGainpercRankFragment();
        fragments.add(dataGainpercRankFragment);
        pagerAdapter.notifyDataSetChanged();
        if ("gain".equals(paidOrGain)) {    //直接显示毛利
            viewPager.setCurrentItem(1);
            currentTab = 2;
            // setPos is 0-based, so index 1 marks the second tab, matching currentTab 2.
            tabTitleBar.setPos(1);
        }else{
            viewPager.setCurrentItem(0);
        }
    }

    public static void start(Context context, String startDate,String enddate,String categOrpromID,boolean isProm){
        if (PatchProxy.proxy(new Object[]{context, startDate, enddate, categOrpromID, new Byte(isProm ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1895, new Class[]{Context.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with empty active and paidOrGain, so the ranking opens on the paid page.
        start(context,startDate,enddate,categOrpromID,isProm,"","");

    }

    public static void start(Context context, String startDate,String enddate,String categOrpromID,boolean isProm,String active,String paidOrGain){
        if (PatchProxy.proxy(new Object[]{context,startDate,enddate,categOrpromID,new Byte(isProm?(byte)1:(byte)0),active,paidOrGain},null,changeQuickRedirect,true,1894,new Class[]{Context.class,String.class,String.class,String.class, Boolean.TYPE,String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        // Returns silently, starting nothing, if the id or either date is null or empty; active
        // and paidOrGain may be empty.
        if (TextUtils.isEmpty(categOrpromID) || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(enddate)){
            return;
        }
        Intent intent = new Intent(context, DataGroupRankActivity.class);
        intent.putExtra("startDate",startDate);
        intent.putExtra("endDate",enddate);
        intent.putExtra("categOrProm_id",categOrpromID);
        intent.putExtra("isProm",isProm);
        intent.putExtra("active",active);
        intent.putExtra("paidOrGain",paidOrGain);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_data_group_rank;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter shares the fragments list, still empty here; setupFragments fills it and
        // calls notifyDataSetChanged.
        pagerAdapter = new KpiPagerAdapter(getSupportFragmentManager(),fragments,this);
        viewPager.setAdapter(pagerAdapter);
        paidOrGain = getIntent().getStringExtra("paidOrGain");
        setupFragments();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page listener is added only with a tab bar, since all it does is keep the tab bar
        // and currentTab in step with swipes.
        if (tabTitleBar != null) {
            tabTitleBar.setOnClickListener(this);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Converts the 0-based page to the 1-based tab, e.g. page 2 gives tab 3.
                    currentTab = position + 1;
                    tabTitleBar.setPos(position);
                }
            });
        }
        if (searchTitleBar != null) {
            searchTitleBar.setOnClickListener(this);
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabTitleBar = new TabTitleBar(this, findViewById(R.id.dc_title_bar));
        // Both bars wrap the same dc_title_bar view, one for tabs and one for the search click.
        searchTitleBar = new SearchTitleBar(this, findViewById(R.id.dc_title_bar));
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empty defaults are passed on if the activity has no intent.
        String startDate = "";
        String endDate = "";
        String categoryPromID = "";
        String active = "";
        Boolean isprom = false;
        Intent intent = getIntent();
        if (intent != null){
            startDate = intent.getStringExtra("startDate");
            endDate = intent.getStringExtra("endDate");
            categoryPromID = intent.getStringExtra("categOrProm_id");
            isprom = intent.getBooleanExtra("isProm",false);
            active = intent.getStringExtra("active");
        }
        // Forwards the filters this screen was started with, so the search uses the same range and
        // id.
        DataGroupSearchActivity.start(this,startDate,endDate,categoryPromID,isprom,active);
    }

    @Override
    public void onTitleClick(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 1899, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clicking the current tab does nothing; the tab bar highlight follows through the page
        // listener, as setCurrentItem fires onPageSelected on a page change.
        if (currentTab != pos) {
            if (pos == 1) {
                viewPager.setCurrentItem(0);
                currentTab = 1;
            } else if (pos == 2) {
                viewPager.setCurrentItem(1);
                currentTab = 2;
            } else if (pos == 3) {
                viewPager.setCurrentItem(2);
                currentTab = 3;
            }
        }
    }
}

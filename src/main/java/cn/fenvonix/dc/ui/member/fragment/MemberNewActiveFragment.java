/*
 * Hosts a three-page ViewPager of MemberNewActiveTimeFragment pages, one for each dateType "3",
 * "2" and "1" in that order, with three tab labels and three indicator views kept in step with the
 * pager. initView looks up the views. initData builds the adapter, then setupTabs fills the pages
 * and picks the starting page from the activity intent. initListener wires tab clicks and swipes,
 * and selectedTab (0 to 2) is updated by both. setNewOrActive has to be called before initData,
 * since setupTabs gives each page the newOrActive value it holds at that moment.
 */
package cn.fenvonix.dc.ui.member.fragment;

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

public class MemberNewActiveFragment extends DCBaseFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index of the page on show, 0 to 2; onClick returns early when the tapped tab already equals
     * it, and the page-change listener keeps it in step with swipes.
     */
    private int selectedTab = 0;
    private ViewPager tabs;
    private TextView tabTv1, tabTv2, tabTv3;
    private View tabView1, tabView2, tabView3;

    /**
     * The list the adapter is built over in initData; setupTabs appends the three pages to it
     * afterwards.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private KpiPagerAdapter pagerAdapter;
    private int newOrActive;

    private void setupTabs() {
        // Each method here first asks PatchProxy; when it reports the call as supported, the body
        // below is skipped.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3451, new Class[0], Void.TYPE).isSupported) {
        } else {
            MemberNewActiveTimeFragment fragment1 = new MemberNewActiveTimeFragment();
            fragment1.setDateType("3");
            fragment1.setNewOrActive(this.newOrActive);
            this.fragments.add(fragment1);
            MemberNewActiveTimeFragment fragment2 = new MemberNewActiveTimeFragment();
            fragment2.setDateType("2");
            fragment2.setNewOrActive(this.newOrActive);
            this.fragments.add(fragment2);
            MemberNewActiveTimeFragment fragment3 = new MemberNewActiveTimeFragment();
            fragment3.setDateType("1");
            fragment3.setNewOrActive(this.newOrActive);
            this.fragments.add(fragment3);
            // notifyDataSetChanged runs only after all three pages are in the list the adapter was
            // given in initData.
            this.pagerAdapter.notifyDataSetChanged();
            // The intent's "type" and "timeType" pick the start page only when "type" equals this
            // fragment's newOrActive. A missing timeType, a timeType of "3" or a different type
            // keeps page 0. For example, a type equal to newOrActive with timeType "2" sets
            // selectedTab to 1 and opens the second page.
            String timeType = this.getActivity().getIntent().getStringExtra("timeType");
            int targetType = this.getActivity().getIntent().getIntExtra("type", 0);
            if(targetType != this.newOrActive || timeType == null || timeType.equals("3")) {
                this.tabs.setCurrentItem(0);
                return;
            }

            if(timeType.equals("2")) {
                this.selectedTab = 1;
                // Only the selected tab's indicator shows. Any other timeType leaves the tabs and
                // the pager as they are.
                this.tabView1.setVisibility(View.INVISIBLE);
                this.tabView2.setVisibility(View.VISIBLE);
                this.tabView3.setVisibility(View.INVISIBLE);
                this.tabs.setCurrentItem(1);
            } else if(timeType.equals("1")) {
                this.selectedTab = 2;
                this.tabView1.setVisibility(View.INVISIBLE);
                this.tabView2.setVisibility(View.INVISIBLE);
                this.tabView3.setVisibility(View.VISIBLE);
                this.tabs.setCurrentItem(2);
            }

        }
    }


    public int getContent() {
        return R.layout.dc_fragment_member_new_active;
    }

    public void initData() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3447, new Class[0], Void.TYPE).isSupported) {
        } else {
            // tabs must already be set by initView. The adapter is created over the still-empty
            // fragments list before setupTabs adds the pages.
            this.pagerAdapter = new KpiPagerAdapter(this.getChildFragmentManager(), this.fragments, this.getActivity());
            this.tabs.setAdapter(this.pagerAdapter);
            this.setupTabs();
        }
    }

    public void initListener() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3449, new Class[0], Void.TYPE).isSupported) {
        } else {
            this.tabTv1.setOnClickListener(this);
            this.tabTv2.setOnClickListener(this);
            this.tabTv3.setOnClickListener(this);
            // A swipe moves selectedTab and the indicator along with the page.
            this.tabs.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectedTab = position;
                    tabView1.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                    tabView2.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
                    tabView3.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    public void initView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3448, new Class[0], Void.TYPE).isSupported) {
        } else {
            this.tabs = (ViewPager) this.findViewById(R.id.vp_content);
            this.tabTv1 = (TextView) this.findViewById(R.id.dc_tab_tv1);
            this.tabTv2 = (TextView) this.findViewById(R.id.dc_tab_tv2);
            this.tabTv3 = (TextView) this.findViewById(R.id.dc_tab_tv3);
            this.tabView1 = this.findViewById(R.id.dc_tab_view1);
            this.tabView2 = this.findViewById(R.id.dc_tab_view2);
            this.tabView3 = this.findViewById(R.id.dc_tab_view3);
        }
    }

    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3450, new Class[] {View.class}, Void.TYPE).isSupported) {
        } else {
            // Each tab label jumps the pager to its own page and shows only its indicator.
            // setCurrentItem also fires the page-change listener from initListener, which then
            // sets the same state again.
            switch(v.getId()) {
            case R.id.dc_tab_tv1:
                if(this.selectedTab == 0) {
                    return;
                } else {
                    this.selectedTab = 0;
                    this.tabView1.setVisibility(View.VISIBLE);
                    this.tabView2.setVisibility(View.INVISIBLE);
                    this.tabView3.setVisibility(View.INVISIBLE);
                    this.tabs.setCurrentItem(0);
                    break;
                }
            case R.id.dc_tab_tv2:
                if(this.selectedTab == 1) {
                    return;
                } else {
                    this.selectedTab = 1;
                    this.tabView1.setVisibility(View.INVISIBLE);
                    this.tabView2.setVisibility(View.VISIBLE);
                    this.tabView3.setVisibility(View.INVISIBLE);
                    this.tabs.setCurrentItem(1);
                    break;
                }
            case R.id.dc_tab_tv3:
                if(this.selectedTab == 2) {
                    return;
                } else {
                    this.selectedTab = 2;
                    this.tabView1.setVisibility(View.INVISIBLE);
                    this.tabView2.setVisibility(View.INVISIBLE);
                    this.tabView3.setVisibility(View.VISIBLE);
                    this.tabs.setCurrentItem(2);
                    break;
                }
            // Clicks from any other view are ignored.
            default:
                return;
            }

        }
    }

    /**
     * Set this before initData: setupTabs copies it into each page and compares it with the
     * intent's "type".
     */
    public void setNewOrActive(int newOrActive) {
        this.newOrActive = newOrActive;
    }
}

/*
 * Shows passenger-flow data on four pages (day, month, quarter and year) in a ViewPager, under a
 * row of four clickable tab labels, each with an underline view. initView looks up the views,
 * initListener wires tab clicks and page changes, and initData attaches a KpiPagerAdapter to the
 * fragments list and then fills it. currentTab and the underline visibility are kept in step from
 * both sides: a tab click updates them and moves the pager, and a page change updates them too.
 */
package cn.fenvonix.dc.ui.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.data.fragment.DataPassengerFlowDayFragment;
import cn.fenvonix.dc.ui.data.fragment.DataPassengerFlowMonthFragment;
import cn.fenvonix.dc.ui.data.fragment.DataPassengerFlowQuarterFragment;
import cn.fenvonix.dc.ui.data.fragment.DataPassengerFlowYearFragment;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍:客流量分析页面,按日、月、季、年分页展示
 */
public class DataPassengerFlowActivity extends DCBaseActivity implements View.OnClickListener{
	public static ChangeQuickRedirect changeQuickRedirect;

    private TextTitleBar titleBar = null;
    private ViewPager viewPager;
    private TextView tabText0;
    private TextView tabText1;
    private TextView tabText2;
    private TextView tabText3;
    private View tabLine0;
    private View tabLine1;
    private View tabLine2;
    private View tabLine3;
    /**
     * Index of the page whose underline is visible, from 0 to 3, matching the order of the
     * fragments.
     */
    private int currentTab = 0;

    /**
     * Pages in tab order; the adapter receives this list while it is still empty, and addFragments
     * fills it afterwards.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private KpiPagerAdapter pagerAdapter;

    public static void start(Context context) {
    	if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1931, new Class[]{Context.class}, Void.TYPE).isSupported) {
    		return;
    	}
        Intent intent = new Intent(context, DataPassengerFlowActivity.class);
        context.startActivity(intent);
    }

	@Override
	public void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1932, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		pagerAdapter = new KpiPagerAdapter(getSupportFragmentManager(), fragments, this);
		viewPager.setAdapter(pagerAdapter);
		addFragments();
		titleBar.setTitle(getString(R.string.dc_data_passenger_flow));
	}

	@Override
	public void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1933, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        viewPager = (ViewPager) findViewById(R.id.vp_content);

        tabText0 = (TextView) findViewById(R.id.dc_tab_tv0);
        tabText1 = (TextView) findViewById(R.id.dc_tab_tv1);
        tabText2 = (TextView) findViewById(R.id.dc_tab_tv2);
        tabText3 = (TextView) findViewById(R.id.dc_tab_tv3);

        tabLine0 = findViewById(R.id.dc_tab_view0);
        tabLine1 = findViewById(R.id.dc_tab_view1);
        tabLine2 = findViewById(R.id.dc_tab_view2);
        tabLine3 = findViewById(R.id.dc_tab_view3);

	}

	@Override
	public void initListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1934, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        tabText0.setOnClickListener(this);
        tabText1.setOnClickListener(this);
        tabText2.setOnClickListener(this);
        tabText3.setOnClickListener(this);
        // Fires for swipes as well as for setCurrentItem calls, keeping the underline and
        // currentTab matched to the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                tabLine0.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                tabLine1.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
                tabLine2.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
                tabLine3.setVisibility(position == 3 ? View.VISIBLE : View.INVISIBLE);
            }
        });
	}

	@Override
	public int getContent() {
		return R.layout.dc_activity_data_passenger_flow;
	}

    /**
     * The add order fixes each page's index: 0 day, 1 month, 2 quarter, 3 year, matching tab
     * labels 0 to 3 and the cases in onClick.
     */
    private void addFragments(){
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1936, new Class[0], Void.TYPE).isSupported) {
    		return;
    	}

        Fragment dayFragment = new DataPassengerFlowDayFragment();
        fragments.add(dayFragment);

        DataPassengerFlowMonthFragment monthFragment = new DataPassengerFlowMonthFragment();
        fragments.add(monthFragment);

        DataPassengerFlowQuarterFragment quarterFragment = new DataPassengerFlowQuarterFragment();
        fragments.add(quarterFragment);

        DataPassengerFlowYearFragment yearFragment = new DataPassengerFlowYearFragment();
        fragments.add(yearFragment);

        // Needed because the adapter was created while the list was empty.
        pagerAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);


	}
    @Override
    public void onClick(View v) {
    	if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1935, new Class[]{View.class}, Void.TYPE).isSupported) {
    		return;
    	}
        switch (v.getId()){
            case R.id.dc_tab_tv0:
                if(currentTab != 0){
                    currentTab = 0;
                    tabLine0.setVisibility(View.VISIBLE);
                    tabLine1.setVisibility(View.INVISIBLE);
                    tabLine2.setVisibility(View.INVISIBLE);
                    tabLine3.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(0);
                }


                break;
            case R.id.dc_tab_tv1:
                if(currentTab != 1) {
                    currentTab = 1;
                    tabLine0.setVisibility(View.INVISIBLE);
                    tabLine1.setVisibility(View.VISIBLE);
                    tabLine2.setVisibility(View.INVISIBLE);
                    tabLine3.setVisibility(View.INVISIBLE);

                    viewPager.setCurrentItem(1);
                }

                break;
            case R.id.dc_tab_tv2:
                if(currentTab != 2) {
                    currentTab = 2;

                    tabLine0.setVisibility(View.INVISIBLE);
                    tabLine1.setVisibility(View.INVISIBLE);
                    tabLine2.setVisibility(View.VISIBLE);
                    tabLine3.setVisibility(View.INVISIBLE);

                    viewPager.setCurrentItem(2);
                }

                break;
            case R.id.dc_tab_tv3:
                if(currentTab != 3) {
                    currentTab = 3;

                    tabLine0.setVisibility(View.INVISIBLE);
                    tabLine1.setVisibility(View.INVISIBLE);
                    tabLine2.setVisibility(View.INVISIBLE);
                    tabLine3.setVisibility(View.VISIBLE);


                    viewPager.setCurrentItem(3);
                }
                break;
        }

    }

}

/*
 * Hosts four child fragments in a ViewPager behind four text tabs, each with its own indicator
 * view. initData builds the adapter, adds the day, month, quarter and year fragments in that
 * order, each with setType(2), and opens page 0. A tab click and a swipe both update currentTab
 * and show only the indicator whose index matches the page. initView must run before initData and
 * initListener, which use the views it looks up.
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

public class DataPhoneDateFragment extends DCBaseFragment implements View.OnClickListener {
	
	/**
	 * Starts at 0 to match setCurrentItem(0) in initFragments. It changes through tab clicks in
	 * onClick and through page changes of the pager.
	 */
	private int currentTab = 0;

	private ViewPager viewPager;

	// tab view 日 月 季 年
	private TextView tabText0;
	private TextView tabText1;
	private TextView tabText2;
	private TextView tabText3;
	private View tabIndicator0;
	private View tabIndicator1;
	private View tabIndicator2;
	private View tabIndicator3;

	/**
	 * Built in initData over the fragments list.
	 */
	private KpiPagerAdapter pagerAdapter;
	/**
	 * Filled by initFragments after the adapter is set; list index equals pager position.
	 */
	private List<Fragment> fragments = new ArrayList<>();


	@Override
	public int getContent() {
		return R.layout.dc_fragment_date_dmqy_choose;
	}

	@Override
	public void initData() {
		pagerAdapter = new KpiPagerAdapter(getChildFragmentManager(), fragments, getActivity());
		viewPager.setAdapter(pagerAdapter);
		// Pages are added after setAdapter, which is why initFragments ends with
		// notifyDataSetChanged.
		initFragments();
	}

	private void initFragments() {
		// The order of adds fixes pager positions 0 to 3, which onClick and onPageSelected match
		// to tabs 0 to 3.
		Fragment fragment = new DataRainbowHomeAndPhoneDayFragment();
		((DataRainbowHomeAndPhoneDayFragment) fragment).setType(2);
		fragments.add(fragment);
		Fragment fragment2 = new DataRainbowHomeAndPhoneMonthFragment();
		((DataRainbowHomeAndPhoneMonthFragment) fragment2).setType(2);
		fragments.add(fragment2);
		Fragment fragment3 = new DataRainbowHomeAndPhoneQuarterFragment();
		((DataRainbowHomeAndPhoneQuarterFragment) fragment3).setType(2);
		fragments.add(fragment3);
		Fragment fragment4 = new DataRainbowHomeAndPhoneYearFragment();
		((DataRainbowHomeAndPhoneYearFragment) fragment4).setType(2);
		fragments.add(fragment4);
		// Tells the adapter that the four pages now exist before the pager is moved to page 0.
		pagerAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.vp_content);
		tabText0 = (TextView) findViewById(R.id.dc_tab_tv0);
		tabText1 = (TextView) findViewById(R.id.dc_tab_tv1);
		tabText2 = (TextView) findViewById(R.id.dc_tab_tv2);
		tabText3 = (TextView) findViewById(R.id.dc_tab_tv3);
		tabIndicator0 = findViewById(R.id.dc_tab_view0);
		tabIndicator1 = findViewById(R.id.dc_tab_view1);
		tabIndicator2 = findViewById(R.id.dc_tab_view2);
		tabIndicator3 = findViewById(R.id.dc_tab_view3);
	}

	@Override
	public void initListener() {
		tabText0.setOnClickListener(this);
		tabText1.setOnClickListener(this);
		tabText2.setOnClickListener(this);
		tabText3.setOnClickListener(this);
		// Keeps the tabs in step with swipes. It also runs after onClick calls setCurrentItem, so
		// it sets the same values again.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentTab = position;
				tabIndicator0.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
				tabIndicator1.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
				tabIndicator2.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
				tabIndicator3.setVisibility(position == 3 ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Target page, used only when a tab other than the current one was clicked.
		int i = 0;
		switch (v.getId()) {
		case R.id.dc_tab_tv0:         //日
			// Clicking the tab already shown returns early, so the pager is not moved.
			if (currentTab != 0) {
				currentTab = 0;
				tabIndicator0.setVisibility(View.VISIBLE);
				tabIndicator1.setVisibility(View.INVISIBLE);
				tabIndicator2.setVisibility(View.INVISIBLE);
				tabIndicator3.setVisibility(View.INVISIBLE);
				i = 0;
			} else {
				return;
			}
			break;
		case R.id.dc_tab_tv1:         //月
			if (currentTab != 1) {
				currentTab = 1;
				tabIndicator0.setVisibility(View.INVISIBLE);
				tabIndicator1.setVisibility(View.VISIBLE);
				tabIndicator2.setVisibility(View.INVISIBLE);
				tabIndicator3.setVisibility(View.INVISIBLE);
				i = 1;
			} else {
				return;
			}
			break;
		case R.id.dc_tab_tv2:         //季度
			if (currentTab != 2) {
				currentTab = 2;
				tabIndicator0.setVisibility(View.INVISIBLE);
				tabIndicator1.setVisibility(View.INVISIBLE);
				tabIndicator2.setVisibility(View.VISIBLE);
				tabIndicator3.setVisibility(View.INVISIBLE);
				i = 2;
			} else {
				return;
			}
			break;
		case R.id.dc_tab_tv3:         //年
			if (currentTab != 3) {
				currentTab = 3;
				tabIndicator0.setVisibility(View.INVISIBLE);
				tabIndicator1.setVisibility(View.INVISIBLE);
				tabIndicator2.setVisibility(View.INVISIBLE);
				tabIndicator3.setVisibility(View.VISIBLE);
				i = 3;
			} else {
				return;
			}
			break;
		// Views other than the four tabs are ignored.
		default:
			return;
		}
		// Reached only after one of the tab cases changed currentTab and the indicators;
		// onPageSelected then follows.
		viewPager.setCurrentItem(i);
	}
}

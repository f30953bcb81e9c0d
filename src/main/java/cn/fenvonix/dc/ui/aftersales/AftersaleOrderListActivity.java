/*
 * Hosts the after-sale order lists in a ViewPager, with one page for each store type the app has a
 * route for: department store, supermarket or both. initView finds the pager and shows the search
 * icon, initListener opens the search screen on tap, and initData attaches an adapter over the
 * fragments list before setupTabs fills it. With both routes a two-tab switch title is kept in
 * step with the pager through currentTab, where tabs 1 and 2 match pages 0 and 1; with one route a
 * plain title names the single page.
 */
package cn.fenvonix.dc.ui.aftersales;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.aftersales.fragment.AftersaleOrderListFragment;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.titlebar.title.SwitchTitle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后订单
 */
public class AftersaleOrderListActivity extends DCBaseActivity implements SwitchTitle.TabSwitchListener {

	/**
	 * Handed to each list fragment through setType to pick the store type it shows.
	 */
	public static final String TYPE_DEPARTMENT_STORE = "department";
	public static final String TYPE_SUPERMARKET = "supermarket";
	public static ChangeQuickRedirect changeQuickRedirect;

	private SwitchTitle tabTitleBar = null;
	private TextTitleBar titleBar = null;
	/**
	 * The same list the adapter holds; setupTabs fills it after the adapter is created, which is
	 * why it ends with notifyDataSetChanged.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private KpiPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Counts from 1: 1 is the department page at index 0 and 2 the supermarket page at index 1; it
	 * starts at 1 to match the first page.
	 */
	private int currentTab = 1;
	private ImageView searchIv;
	private ImageView scanIv;

	public static void start(Context context) {
		if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1549, new Class[]{Context.class}, void.class).isSupported){
			return;
		}
		Intent intent = new Intent(context, AftersaleOrderListActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public int getContent() {
		return R.layout.dc_activity_after_sale_order_list;
	}

	@Override
	public void initView() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1551, new Class[]{}, void.class).isSupported){
			return;
		}
		viewPager = (ViewPager) findViewById(R.id.vp_content);
		searchIv = (ImageView) findViewById(R.id.dc_right_iv);
		scanIv = (ImageView) findViewById(R.id.dc_scan_iv);
		searchIv.setVisibility(View.VISIBLE);
	}

	@Override
	public void initListener() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1552, new Class[]{}, void.class).isSupported){
			return;
		}
		if(searchIv != null){
			searchIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1555, new Class[]{View.class}, void.class).isSupported){
						return;
					}
					AftersaleOrderSearchActivity.start(AftersaleOrderListActivity.this);		
				}
			});
		}
		
	}

	@Override
	public void initData() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1550, new Class[]{}, void.class).isSupported){
			return;
		}
		// The adapter gets the fragments list while it is still empty; setupTabs adds the pages
		// afterwards.
		pagerAdapter = new KpiPagerAdapter(getSupportFragmentManager(), fragments, this);
		viewPager.setAdapter(pagerAdapter);
		setupTabs();
	}

	private void setupTabs() {
		if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1554, new Class[]{}, void.class).isSupported){
			return;
		}
		// Both routes are needed for the two-tab layout; adding department first and supermarket
		// second fixes the indexes 0 and 1 that onTitleClick reads.
		if(DCApplication.getInstance().hasRoutes("dc.onlineticket.dp.servicelist") && DCApplication.getInstance().hasRoutes("dc.onlineticket.sp.servicelist")){
			AftersaleOrderListFragment departmentFragment = new AftersaleOrderListFragment();
			departmentFragment.setType(TYPE_DEPARTMENT_STORE);
			fragments.add(departmentFragment);
			AftersaleOrderListFragment supermarketFragment = new AftersaleOrderListFragment();
			supermarketFragment.setType(TYPE_SUPERMARKET);
			fragments.add(supermarketFragment);
			
			
			tabTitleBar = new SwitchTitle(this, findViewById(R.id.dc_title_bar));
			tabTitleBar.setData(getString(R.string.dc_department_store), getString(R.string.dc_supermarket));
			tabTitleBar.setOnClickListener(this);
			// Swiping keeps the title in step, e.g. reaching page 1 sets currentTab and the title
			// type to 2.
			viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					currentTab = position + 1;
					tabTitleBar.setType(position + 1);
				}
			});
		}else{
			// With a single route, its fragment sits at index 0 under a plain title; with neither
			// route no fragment and no title bar are created.
			if(DCApplication.getInstance().hasRoutes("dc.onlineticket.dp.servicelist")){
				AftersaleOrderListFragment departmentFragment = new AftersaleOrderListFragment();
				departmentFragment.setType(TYPE_DEPARTMENT_STORE);
				fragments.add(departmentFragment);
				titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
				titleBar.setTitle(getString(R.string.dc_department_store));
			}else if(DCApplication.getInstance().hasRoutes("dc.onlineticket.sp.servicelist")){
				AftersaleOrderListFragment supermarketFragment = new AftersaleOrderListFragment();
				supermarketFragment.setType(TYPE_SUPERMARKET);
				fragments.add(supermarketFragment);
				titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
				titleBar.setTitle(getString(R.string.dc_supermarket));
			}
		}
		// Tells the adapter about the fragments just added.
		pagerAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onTitleClick(int position) {
		if(PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1553, new Class[]{int.class}, void.class).isSupported){
			return;
		}
		if (currentTab != position) {
			if(position==1){
				viewPager.setCurrentItem(0);
				currentTab = 1;
				AftersaleOrderListFragment departmentFragment = (AftersaleOrderListFragment) fragments.get(0);
				departmentFragment.changeData();
				return;
			}else if(position==2){
				viewPager.setCurrentItem(1);
				currentTab = 2;
				AftersaleOrderListFragment supermarketFragment = (AftersaleOrderListFragment) fragments.get(1);
				supermarketFragment.changeData();
				return;
			}
		} 
	}


}

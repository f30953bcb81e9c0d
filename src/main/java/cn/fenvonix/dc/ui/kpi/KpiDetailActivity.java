/*
 * KPI detail screen with a swipeable pager whose pages depend on the user's routes. initView binds
 * the title bar and pager, initData attaches an adapter over a shared fragment list and then fills
 * that list, and title clicks switch pages. The adapter and this activity hold the same list
 * object, so pages added after setAdapter appear once notifyDataSetChanged runs.
 */
package cn.fenvonix.dc.ui.kpi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.header.kpi.KpiDetailTitle;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.kpi.fragment.KpiDetailFragment;
import cn.fenvonix.dc.ui.kpi.fragment.KpiRankFragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class KpiDetailActivity extends DCBaseActivity implements KpiDetailTitle.KpiDetailListener{
	public static final String INTENT_DATA_TYPE = "data_type";
	
	public static void start(Context context) {
		if (PatchProxy.proxy(new Object[]{context},
				null, changeQuickRedirect, true, 2902,
				new Class[]{Context.class},
				Void.TYPE).isSupported) {
			return;
		}
		context.startActivity(new Intent(context, KpiDetailActivity.class));
	}
	

	@Override
	public int getContent() {
		return R.layout.dc_activity_kpi_detail;
	}

	@Override
	public void initView() {
		if (PatchProxy.proxy(new Object[]{},
				this, changeQuickRedirect, false, 2904,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		titleBar = new KpiDetailTitle(this, this.findViewById(R.id.dc_title_bar));
		
		viewPager = (ViewPager) this.findViewById(R.id.vp_content);
	}

	@Override
	public void initListener() {
		if (PatchProxy.proxy(new Object[]{},
				this, changeQuickRedirect, false, 2905,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		if (titleBar != null) {
			// The activity itself receives title clicks through KpiDetailListener.onClick(int).
			titleBar.setOnClickListener(this);
		}
	}

	@Override
	public void initData() {
		if (PatchProxy.proxy(new Object[]{},
				this, changeQuickRedirect, false, 2903,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		
		// Relies on initView having run first, since viewPager is assigned there; the list is
		// still empty at this point.
		pagerAdapter = new KpiPagerAdapter(this.getSupportFragmentManager(), fragments, this);
		viewPager.setAdapter(pagerAdapter);
		
		setupFragments();
	}
	
	// Adds a page for each route the user has access to
	private void setupFragments() {
		if (PatchProxy.proxy(new Object[]{},
				this, changeQuickRedirect, false, 2907,
				new Class[]{},
				Void.TYPE).isSupported) {
			return;
		}
		// The detail page is added before the rank page, so with both routes they sit at 0 and 1;
		// with only one route, that page sits at index 0.
		if (DCApplication.getInstance().hasRoutes("dc.kpi_detail")) {
			KpiDetailFragment frag = new KpiDetailFragment();
			fragments.add(frag);
		}
		if (DCApplication.getInstance().hasRoutes("dc.kpi_rank")) {
			KpiRankFragment frag = new KpiRankFragment();
			fragments.add(frag);
		}
		
		pagerAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
	}
	
	@Override
	public void onClick(int id) {
		if (PatchProxy.proxy(new Object[]{id},
				this, changeQuickRedirect, false, 2906,
				new Class[]{int.class},
				Void.TYPE).isSupported) {
			return;
		}
		// Id 1 shows the first page and id 3 the second; any other id leaves the pager where it
		// is.
		if (id == 1) {
			viewPager.setCurrentItem(0);
		} else if (id == 3) {
			viewPager.setCurrentItem(1);
		}
	}


	public static ChangeQuickRedirect changeQuickRedirect;
	
	private KpiDetailTitle titleBar = null;
	private ViewPager viewPager;
	private KpiPagerAdapter pagerAdapter;
	/**
	 * Shared with pagerAdapter, which reads entries from it and overwrites them.
	 */
	private List<Fragment> fragments = new ArrayList<>();
}

/*
 * Pager adapter that serves fragments straight from a list the caller owns, and keeps that list in
 * step with the instances the fragment manager actually shows. Because getItemPosition returns
 * POSITION_NONE, each notifyDataSetChanged makes the pager drop and rebuild every page, while
 * FragmentStatePagerAdapter handles saving page state.
 */
package cn.fenvonix.dc.ui.kpi.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class KpiPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Not copied: the caller's list is used directly, so changes on either side are shared.
	 */
	private List<Fragment> fragments;
	private Context context;
	
	public KpiPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
		super(fm);
		this.fragments = fragments;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A patched method returns the patch's value in place of the list size.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{},
				this, changeQuickRedirect, false, 2914,
				new Class[]{},
				int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{position},
				this, changeQuickRedirect, false, 2913,
				new Class[]{int.class},
				Fragment.class);
		if (result.isSupported) {
			return (Fragment) result.result;
		}
		// The position must be inside the list; an out-of-range index throws
		// IndexOutOfBoundsException.
		return fragments.get(position);
	}

	/**
	 * After the activity is recreated the fragment manager hands back the restored fragment instead
	 * of calling getItem, so the caller's list is pointed at the instance that is shown.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragments.set(position, fragment);
		return fragment;
	}
	@Override
	public int getItemPosition(Object object) {
		// 每次都刷新数据
		return POSITION_NONE;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view, object},
				this, changeQuickRedirect, false, 2915,
				new Class[]{View.class, Object.class},
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// A page belongs to a view only when that view is the fragment's root view.
		return ((Fragment)object).getView() == view;
	}

	


	public static ChangeQuickRedirect changeQuickRedirect;
}

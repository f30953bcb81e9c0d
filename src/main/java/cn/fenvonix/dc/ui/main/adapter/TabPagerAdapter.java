/*
 * Serves each tab item's own fragment as a ViewPager page. It reads from a list it shares with its
 * caller, so later edits to that list appear after notifyDataSetChanged. Each overridden method
 * with a proxy call first offers the call to the Robust patch hook before running its body.
 */
package cn.fenvonix.dc.ui.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import cn.fenvonix.dc.ui.main.tab.ITabItem;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class TabPagerAdapter<T extends ITabItem> extends FragmentStatePagerAdapter {
    /**
     * Patch hook read at the top of the proxied methods; when it holds no patch for a method, the
     * body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same list instance the caller passed in, not a copy, so adding or removing items there
     * changes getCount and getItem.
     */
    private List<T> items;
    private Context context;

    public TabPagerAdapter(FragmentManager fm, List<T> items, Context context) {
        super(fm);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3330, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.items.size();
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3329, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Returns the fragment already stored on the item rather than building one; if an item
        // holds no fragment, null comes back.
        return this.items.get(position).getFragment();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and re-request all pages on each
        // notifyDataSetChanged, so removed or reordered items do not keep stale fragments.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 3331, new Class[]{View.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return ((Fragment) object).getView() == view;
    }
}

/*
 * Keeps a TabLayout and a ViewPager in step over one list of tab items, which the pager adapter
 * also reads. The constructor wires both listeners and the adapter. Each TabManager edit changes
 * the list and then calls execute, which rebuilds every tab view and then tells the adapter to
 * refresh. Selecting a tab moves the pager. Swiping the pager moves the tab selection through the
 * page-change listener.
 */
package cn.fenvonix.dc.ui.main.tab;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.MainActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.main.adapter.TabPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TabController implements TabLayout.OnTabSelectedListener, TabManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed by reference to the adapter, so this one list drives both the tab views and the
     * pages; duplicate items are kept.
     */
    private List<TabItem> tabs = new ArrayList<>();
    private TabPagerAdapter<TabItem> adapter;
    private MainActivity activity;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    public TabController(MainActivity activity, ViewPager viewPager, TabLayout tabLayout) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        initViewPager();
    }

    /**
     * Inflates the custom tab layout. It takes the label from the item name and the image from
     * getDefaultIcon, which falls back to the launcher icon when unset. Returns null when the item
     * or the layout is null.
     */
    private TabLayout.Tab createTab(TabItem tabItem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tabItem}, this, changeQuickRedirect, false, 3341, new Class[]{TabItem.class}, TabLayout.Tab.class);
        if (proxyResult.isSupported) {
            return (TabLayout.Tab) proxyResult.result;
        }
        TabLayout.Tab result = null;
        if (tabItem != null && null != tabLayout) {
            result = tabLayout.newTab();
            result.setCustomView(R.layout.dc_item_main_tab);
            TextView textView = (TextView) result.getCustomView().findViewById(R.id.tv_tabName);
            textView.setText(tabItem.getName());
            ImageView imageView = (ImageView) result.getCustomView().findViewById(R.id.iv_tabIcon);
            imageView.setImageResource(tabItem.getDefaultIcon());
        }
        return result;
    }

    /**
     * Runs once from the constructor; viewPager and activity must be non-null by then.
     */
    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(this);
        }
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Keeps up to four pages on each side of the current one alive, so with five tabs no page
        // is destroyed while swiping.
        viewPager.setOffscreenPageLimit(4);
        // The adapter gets the tabs list itself, so it sees every later edit once notifyAdapter
        // runs.
        adapter = new TabPagerAdapter<>(activity.getSupportFragmentManager(), tabs, activity);
        viewPager.setAdapter(adapter);
    }

    private void notifyAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    private void addTabsToLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == tabLayout) {
            return;
        }
        // Tabs are rebuilt from scratch on every change rather than patched, so the tab order
        // always matches the list order.
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabs.size(); i++) {
            // Null results are skipped rather than added as empty tabs.
            TabLayout.Tab tab = createTab(tabs.get(i));
            if (tab != null) {
                tabLayout.addTab(tab);
            }
        }
    }

    @Override
    public void addTab(TabItem tabItem) {
        if (PatchProxy.proxy(new Object[]{tabItem}, this, changeQuickRedirect, false, 3332, new Class[]{TabItem.class}, Void.TYPE).isSupported) {
            return;
        }
        tabs.add(tabItem);
        execute();
    }

    @Override
    public void addTabs(List<TabItem> tabItems) {
        if (PatchProxy.proxy(new Object[]{tabItems}, this, changeQuickRedirect, false, 3333, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        tabs.addAll(tabItems);
        execute();
    }

    @Override
    public void removeTab(TabItem tabItem) {
        if (PatchProxy.proxy(new Object[]{tabItem}, this, changeQuickRedirect, false, 3334, new Class[]{TabItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes only the first entry equal to the item; TabItem does not override equals, so
        // that means the same object. The views are rebuilt even when nothing was removed.
        if (tabs.contains(tabItem))
            tabs.remove(tabItem);
        execute();
    }

    @Override
    public void clearTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabs.clear();
        execute();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 3336, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tab position equals the list index because addTabsToLayout adds the tabs in list order,
        // so position 1 shows the page for tabs.get(1).
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Public, so callers can force a refresh after changing items in place. Tab views are rebuilt
     * before the adapter is notified.
     */
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addTabsToLayout();
        notifyAdapter();
    }
}

/*
 * Main screen whose bottom tabs come from the route permissions the launcher stored on the
 * application. initData builds a TabController from the ViewPager and TabLayout, so the code needs
 * initView to have run first, and then calls setupTabs. Each optional tab is added only if its
 * route key is present, and the "mine" tab is always appended last. start is the entry point: it
 * detours once through NeedStorageActivity, based on an encrypted "hasShowNeed" flag.
 */
package cn.fenvonix.dc;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.fenvonix.common.cache.prefs.EncryptedSpStorage;
import cn.fenvonix.dc.third.push.PushActivity;
import cn.fenvonix.dc.ui.main.fragment.DataFragment;
import cn.fenvonix.dc.ui.main.fragment.MemberFragment;
import cn.fenvonix.dc.ui.main.fragment.MineFragment;
import cn.fenvonix.dc.ui.main.fragment.TopFragment;
import cn.fenvonix.dc.ui.main.tab.FragmentFactory;
import cn.fenvonix.dc.ui.main.tab.FragmentGenerator;
import cn.fenvonix.dc.ui.main.tab.TabController;
import cn.fenvonix.dc.ui.main.tab.TabItem;
import cn.fenvonix.dc.ui.main.tab.TabManager;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeIndexFragment;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeShopFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends PushActivity {
    private TabManager tabManager = null;

    private FragmentGenerator tabFragmentGenerator = null;

    private ViewPager viewPager;

    private TabLayout tabLayout;

    /**
     * Tab order follows the blocks below: KPI, shop index, data, shop, member, then mine. For
     * example, routes dc.kpi and dc.data alone give three tabs: top, data, mine.
     */
    private void setupTabs() {
        List<TabItem> tabItems = new ArrayList<TabItem>();
        if (DCApplication.getInstance().hasRoutes("dc.kpi")) {
            TabItem top = new TabItem();
            top.setName(getString(R.string.dc_main_top));
            top.setTag(TopFragment.class.getName());
            top.setDefaultIcon(R.drawable.dc_icon_tab_home);
            top.setFragment(tabFragmentGenerator.genTabFragment(TopFragment.class));
            tabItems.add(top);
        }

        // The shop index tab needs its route and a user type equal to "2", ignoring case. Each
        // step of the entity, user and type chain is checked first, so a missing user simply omits
        // the tab.
        if (DCApplication.getInstance().hasRoutes("dc.shopped.index")
                && DCApplication.getInstance().getEntity() != null
                && DCApplication.getInstance().getEntity().getUser() != null
                && !TextUtils.isEmpty(DCApplication.getInstance().getEntity().getUser().getUser_type())
                && DCApplication.getInstance().getEntity().getUser().getUser_type().compareToIgnoreCase("2") == 0) {
            TabItem top = new TabItem();
            top.setName(getString(R.string.dc_main_top));
            top.setFragment(tabFragmentGenerator.genTabFragment(ShoppeIndexFragment.class.getName()));
            top.setTag(ShoppeIndexFragment.class.getName());
            top.setDefaultIcon(R.drawable.dc_icon_tab_home);
            tabItems.add(top);
        }

        if (DCApplication.getInstance().hasRoutes("dc.data")) {
            TabItem data = new TabItem();
            data.setName(getString(R.string.dc_main_data));
            data.setFragment(tabFragmentGenerator.genTabFragment(DataFragment.class.getName()));
            data.setTag(ShoppeShopFragment.class.getName());
            data.setDefaultIcon(R.drawable.dc_icon_tab_data);
            tabItems.add(data);
        }

        if (DCApplication.getInstance().hasRoutes("dc.shopped.shop")) {
            TabItem shop = new TabItem();
            shop.setName(getString(R.string.dc_main_shop));
            shop.setFragment(tabFragmentGenerator.genTabFragment(ShoppeShopFragment.class.getName()));
            shop.setTag(ShoppeShopFragment.class.getName());
            shop.setDefaultIcon(R.drawable.dc_icon_tab_shop);
            tabItems.add(shop);
        }

        if (DCApplication.getInstance().hasRoutes("dc.member.data")) {
            TabItem member = new TabItem();
            member.setName(getString(R.string.dc_main_member));
            member.setFragment(tabFragmentGenerator.genTabFragment(MemberFragment.class.getName()));
            member.setTag(MemberFragment.class.getName());
            member.setDefaultIcon(R.drawable.dc_icon_tab_member);
            tabItems.add(member);
        }

        // Added without any route check, so the tab list always holds at least this tab.
        TabItem mine = new TabItem();
        mine.setName(getString(R.string.dc_main_mine));
        mine.setFragment(tabFragmentGenerator.genTabFragment(MineFragment.class.getName()));
        mine.setTag(MineFragment.class.getName());
        mine.setDefaultIcon(R.drawable.dc_icon_tab_my);
        tabItems.add(mine);

        if (null != tabManager) {
            tabManager.addTabs(tabItems);
        }

        // Selects whichever tab was added first, which depends on the routes present.
        viewPager.setCurrentItem(0);
    }

    public static void start(Context context) {
        EncryptedSpStorage prefs = new EncryptedSpStorage(DCApplication.getInstance());
        // The default is false, so the first call opens NeedStorageActivity. That screen stores
        // the flag as it starts, so later calls open MainActivity directly.
        boolean hasShowNeedDialog = prefs.getValue("hasShowNeed", false);
        if (!hasShowNeedDialog) {
            NeedStorageActivity.start(context);
        } else {
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_main;
    }

    @Override
    public void initData() {
        // Uses the views found in initView; both must already be set here.
        tabManager = new TabController(this, viewPager, tabLayout);
        tabFragmentGenerator = new FragmentFactory(this);
        setupTabs();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabLayout = (TabLayout) findViewById(R.id.tl_tab);
    }
}

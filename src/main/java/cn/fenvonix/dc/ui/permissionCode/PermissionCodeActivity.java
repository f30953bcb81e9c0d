/*
 * Hosts a two-tab pager in which page 0 is PermissionCodeFragment and page 1 is
 * PermissionLogFragment, with a SwitchTitle bar above them. Swiping and tapping stay in step
 * through currentTitle, a 1-based tab number: page changes push position + 1 into the title bar,
 * and title clicks move the pager. initView must run before initData, because initData gives
 * viewPager its adapter and then setupPages fills the shared fragments list. Each method first
 * asks PatchProxy whether a patch takes the call, and skips its own body when isSupported is true.
 */
package cn.fenvonix.dc.ui.permissionCode;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.titlebar.title.SwitchTitle;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.permissionCode.fragment.PermissionCodeFragment;
import cn.fenvonix.dc.ui.permissionCode.fragment.PermissionLogFragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：后台权限页面
 */

public class PermissionCodeActivity extends DCBaseActivity implements SwitchTitle.TabSwitchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    private SwitchTitle tabTitleBar = null;
    private TextTitleBar titleBar = null;
    private List<Fragment> fragments = new ArrayList<>();

    private KpiPagerAdapter adapter;
    /**
     * 1-based number of the selected tab, 1 for the code page and 2 for the log page; it starts at
     * 1 because page 0 is shown first.
     */
    private int currentTitle = 1;

    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4446, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Launches this screen with an explicit Intent that carries no extras.
        context.startActivity(new Intent(context, PermissionCodeActivity.class));
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_after_sale_order_list;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4448, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4447, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The adapter gets the fragments list while it is still empty; setupPages fills it
        // afterwards and ends with notifyDataSetChanged so the pager reads the page count again.
        adapter = new KpiPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(adapter);
        setupPages();
    }

    private void setupPages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4450, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        PermissionCodeFragment fragment = new PermissionCodeFragment();
        fragments.add(fragment);
        PermissionLogFragment fragment1 = new PermissionLogFragment();
        fragments.add(fragment1);
        tabTitleBar = new SwitchTitle(this, findViewById(R.id.dc_title_bar));
        tabTitleBar.setData(getString(R.string.dc_permission_code), getString(R.string.dc_permission_log));
        tabTitleBar.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based pager position to the tab number, e.g. swiping to position
                // 1 sets currentTitle and the bar's type to 2.
                currentTitle = position + 1;
                tabTitleBar.setType(position + 1);
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTitleClick(int viewId) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 4449,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click on the tab already selected does nothing, and any viewId other than 1 or 2 is
        // ignored. setCurrentItem also triggers onPageSelected, which writes the same tab number
        // back.
        if (currentTitle != viewId) {
            if (viewId == 1) {
                viewPager.setCurrentItem(0);
                currentTitle = 1;
                return;
            } else if (viewId == 2) {
                viewPager.setCurrentItem(1);
                currentTitle = 2;
                return;
            }
        }
    }
}

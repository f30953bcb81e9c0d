/*
 * Hosts the shoppe ranking list in a ViewPager fed by a KpiPagerAdapter over a fragment list. The
 * list is created in the constructor and the adapter is built over it in initData. One
 * ShoppeRankingFragment is then added and shown as page 0.
 */
package cn.fenvonix.dc.ui.shoppe;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeRankingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 美店排名列表
 */

public class ShoppeRankingActivity extends DCBaseActivity {

    //品类
    public static String TYPE_CATEG = "categ";
    //品牌
    public static String TYPE_RAINBOW = "rainbow";
    private  ViewPager viewPager;
    private KpiPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    public ShoppeRankingActivity() {
        fragments = new ArrayList<>();
    }
    /**
     * 判断是否有该页面的权限 如有 则跳转
     * @param context
     */
    public static void start(Context context, String dataType) {
        // Opens the screen only when the application holds the route "dc.shopped.rank"; otherwise
        // the call does nothing.
        if (DCApplication.getInstance().hasRoutes("dc.shopped.rank")) {
            Intent intent = new Intent(context, ShoppeRankingActivity.class);
            intent.putExtra("dataType", dataType);
            context.startActivity(intent);
        }
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_shoppe_category_ranking;
    }

    @Override
    public void initData() {

        // viewPager comes from initView, so initView must have run before this.
        pagerAdapter = new KpiPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(pagerAdapter);
        addRankingFragment();
    }

    private void addRankingFragment(){
        ShoppeRankingFragment fragment = new ShoppeRankingFragment();
        fragments.add(fragment);
        // The adapter must be notified after the list changes, or the pager would not show the new
        // page.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }


    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_content);
    }

    @Override
    public void initListener() {

    }
}

/*
 * Hosts the order screen in a ViewPager that holds one order-list fragment. The fragment list is
 * passed to the pager adapter, so adding a fragment and notifying the adapter is enough to show
 * it. The visible right-hand icon opens order search. initView must run before initData because
 * initData uses the title bar and pager created there.
 */
package cn.fenvonix.dc.ui.shoppe;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.shoppe.fragment.ShoppeOrderFragment;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 官店中心
 */

public class ShoppeActivity extends DCBaseActivity {

    private TextTitleBar titleBar = null;
    /**
     * The same list object is shared with the pager adapter, so changes to it appear as pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private KpiPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ImageView rightIcon;

    public static void start(Context context){
        context.startActivity(new Intent(context,ShoppeActivity.class));
    }
    @Override
    public int getContent() {
        return R.layout.dc_activity_shoppe;
    }

    @Override
    public void initData() {
        titleBar.setTitle(getString(R.string.dc_my_order));
        // The adapter receives this list by reference, so fragments added later are shown once
        // notifyDataSetChanged is called.
        pagerAdapter = new KpiPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(pagerAdapter);
        addOrderFragment();
    }

    /**
     * 添加拣货订单列表
     */
    private void addOrderFragment() {
        ShoppeOrderFragment fragment =new  ShoppeOrderFragment();
        fragments.add(fragment);
        pagerAdapter.notifyDataSetChanged();
        // Selects the only page, at index 0.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initListener() {
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppeOrderSearchActivity.start(ShoppeActivity.this);
            }
        });
    }

    @Override
    public void initView() {
        // The icon starts hidden in the layout, so it is made visible here for the search action.
        rightIcon = (ImageView) findViewById(R.id.dc_right_iv);
        rightIcon.setVisibility(View.VISIBLE);
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }
}

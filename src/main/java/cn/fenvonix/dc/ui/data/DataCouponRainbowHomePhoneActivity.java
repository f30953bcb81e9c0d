/*
 * Hosts three data pages (coupon, headquarters mini-program, self-service cashier) in a ViewPager
 * under an OrderManageTitle whose dropdown is a PaymentTypePopup. initView must run before
 * initData and initListener, because it creates the title bar, the popup and the pager that they
 * use. The tab chosen in the popup, in the title or by swiping all goes through select, which
 * keeps the pager page, currentTab and the title text in step. currentTab is 1-based while pager
 * indexes are 0-based, so tab n always shows page n-1.
 */
package cn.fenvonix.dc.ui.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.titlebar.title.OrderManageTitle;
import cn.fenvonix.dc.ui.data.fragment.DataCouponDataDateFragment;
import cn.fenvonix.dc.ui.data.fragment.DataPhoneDateFragment;
import cn.fenvonix.dc.ui.data.fragment.DataRainbowHomeDateFragment;
import cn.fenvonix.dc.ui.data.popup.PaymentTypePopup;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券，小程序界面
 */
public class DataCouponRainbowHomePhoneActivity extends DCBaseActivity implements OrderManageTitle.TitleClickListener, PaymentTypePopup.OnTypeSelectedListener {
    /**
     * Extra key written by start; initView reads the literal "pos", so the two must stay equal.
     */
    private static final String POS_KEY = "pos";
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout titleBarLayout;
    private ViewPager viewPager;
    private OrderManageTitle titleBar = null;
    private PaymentTypePopup typePopup = null;
    private View alphaView;
    private List<Fragment> fragments = new ArrayList<>();
    private KpiPagerAdapter pagerAdapter;
    /**
     * Current tab as 1 to 3; stays -1 until initView reads the launch intent, and select ignores
     * any value outside 1 to 3.
     */
    private int currentTab = -1;

    private void setupFragments() {
        // When a Robust patch redirect supports this method, the patched code runs instead and the
        // body below is skipped; the same guard opens every method here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pages are added whether or not their routes exist; route checks below only decide
        // whether the title arrow shows.
        DataCouponDataDateFragment couponDataDateFragment = new DataCouponDataDateFragment();
        fragments.add(couponDataDateFragment);
        DataRainbowHomeDateFragment rainbowHomeDateFragment = new DataRainbowHomeDateFragment();
        fragments.add(rainbowHomeDateFragment);
        DataPhoneDateFragment phoneDateFragment = new DataPhoneDateFragment();
        fragments.add(phoneDateFragment);
        viewPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();
        // Counts how many of the three data routes the app has, e.g. only the coupon route gives 1
        // and the arrow is hidden since there is nothing to switch to.
        int count = 0;
        //处理无路由 tab
        if (DCApplication.getInstance().hasRoutes("dc.data.coupon")) {
            count += 1;
        }
        if (DCApplication.getInstance().hasRoutes("dc.data.rainbowcn")) {
            count += 1;
        }
        if (DCApplication.getInstance().hasRoutes("dc.data.selfcashier")) {
            count += 1;
        }
        if (count < 2) {
            titleBar.hideArrow(true);
        }
        // Moves to the launch tab after the pages exist, overriding the page 0 set above.
        select(currentTab);
    }

    /**
     * 检测路由
     */
    private void checkRoutes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DCApplication.getInstance().hasRoutes("dc.data.coupon")) {
            DCApplication.getInstance().hasRoutes("dc.data.rainbowcn");
        }
    }

    public static void start(Context context, int pos) {
        // Launches this screen with pos as the 1-based tab to open first.
        if (PatchProxy.proxy(new Object[]{context, new Integer(pos)}, null, changeQuickRedirect, true, 1885, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, DataCouponRainbowHomePhoneActivity.class);
        intent.putExtra(POS_KEY, pos);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_order_manage;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter shares the fragments list, still empty here; setupFragments fills it and
        // then notifies the adapter.
        pagerAdapter = new KpiPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, so swiping never recreates a page.
        viewPager.setOffscreenPageLimit(3);
        setupFragments();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (typePopup != null) {
            typePopup.setOnClickListener(this);
        }
        if (titleBar != null) {
            titleBar.setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turns page index into tab number; select then calls setCurrentItem on the page
                // already shown, which fires no further callback, so the loop stops.
                select(position + 1);
            }
        });
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = new OrderManageTitle(this, findViewById(R.id.dc_title_bar));
        alphaView = findViewById(R.id.dc_alpha_v);
        // Drawable alpha runs 0 to 255, so 80 is about 31% opacity.
        alphaView.getBackground().setAlpha(80);
        if (getIntent() != null) {
            // With no "pos" extra the coupon tab (1) is opened.
            currentTab = getIntent().getIntExtra("pos", 1);
        }
        typePopup = new PaymentTypePopup(this, currentTab, alphaView);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        titleBarLayout = (RelativeLayout) findViewById(R.id.dc_title_bar);
    }


    @Override
    public void onClick(int pos) {

        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 1890, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Picking the tab already shown skips select but still closes the title dropdown.
        if (currentTab != pos) {
            select(pos);
        }
        titleBar.setOpenAndClose(2);

    }

    @Override
    public void onTitleClick(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 1889, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (status == 1) {
            // A new popup is built on each open so it is given the current tab, not the one from
            // initView.
            typePopup = new PaymentTypePopup(this, currentTab, alphaView);
            typePopup.setOnClickListener(this);
            typePopup.showPopupWindow(titleBarLayout);
        } else {
            typePopup.dismiss();
        }
    }

    /**
     * Maps 1, 2, 3 to pages 0, 1, 2 and their titles; any other value changes nothing.
     */
    public void select(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 1891, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pos == 1) {    //优惠券
            viewPager.setCurrentItem(0);
            currentTab = 1;
            titleBar.setTitle(getString(R.string.dc_data_coupon_data));
        } else if (pos == 2) { //总部小程序
            viewPager.setCurrentItem(1);
            currentTab = 2;
            titleBar.setTitle(getString(R.string.dc_data_rainhowhome_data));
        } else if (pos == 3) {  //自助收银
            viewPager.setCurrentItem(2);
            currentTab = 3;
            titleBar.setTitle(getString(R.string.dc_data_selfcashier_data));
        }
    }
}

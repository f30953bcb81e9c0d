/*
 * Shows the order-management screen as a ViewPager whose pages come from the shared `fragments`
 * list, wrapped by a KpiPagerAdapter. initView must run before initData, because initData hands
 * the adapter to `viewPager`. initData then adds the single phone-dispatch page and sets the
 * title. Activity results are passed on to every page fragment, so fragments that start activities
 * receive their results.
 */
package cn.fenvonix.dc.ui.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.order.fragment.OrderPhoneFragment;
import cn.fenvonix.dc.ui.order.popup.OrderTypePopup;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.dc.ui.titlebar.title.OrderManageTitle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能描述</p>
 * <p>订单管理</p>
 * <p>使用场景</p>
 * 订单管理
 */
public class OrderManageActivity extends DCBaseActivity implements OrderManageTitle.TitleClickListener, OrderTypePopup.OnTypeClickListener {

    /**
     * Robust hot-fix redirect. Each `PatchProxy.proxy` check in this class returns early when a
     * patch reports the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    private KpiPagerAdapter pagerAdapter;
    /**
     * The adapter reads this list directly, so pages are added here and then announced with
     * notifyDataSetChanged.
     */
    private List<Fragment> fragments = new ArrayList();
    private int currentPage = 1;

    /**
     * 启动activity
     */
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4166, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, OrderManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_order_manage;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // `viewPager` must already be set by initView, or setAdapter fails on null.
        pagerAdapter = new KpiPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(pagerAdapter);
        // Runs after the adapter is attached, because addPhoneFragment calls notifyDataSetChanged
        // on `pagerAdapter`.
        addPhoneFragment();
        titleBar = new TextTitleBar(this,findViewById(R.id.dc_title_bar));
        titleBar.setTitle(getString(R.string.dc_my_order));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    private TextTitleBar titleBar = null;




    /**
     * 添加电话派单页面
     */
    private void addPhoneFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OrderPhoneFragment fragment = new OrderPhoneFragment();
        // The list starts empty, so this fragment becomes index 0, the page selected below.
        fragments.add(fragment);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }


    @Override
    public void onClick(int type) {

    }

    @Override
    public void onTitleClick(int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4170, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base activity handles the result first, then each fragment gets the same request
        // code, result code and data, in list order.
        super.onActivityResult(requestCode, resultCode, data);
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}

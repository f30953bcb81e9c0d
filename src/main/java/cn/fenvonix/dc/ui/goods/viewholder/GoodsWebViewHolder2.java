/*
 * Shows a goods item's linked pages in a ViewPager under a TabLayout and keeps the two in step
 * both ways: pager scrolls move the tab, and tab selection moves the pager. initView builds the
 * views and an adapter over the items list, and initData adds three tabs. update copies the bean's
 * link list into items, refreshes the adapter and reports the current page. A page view is looked
 * up by a tag equal to its position. That view goes to the section helper and to an optional
 * PageSelectedListener on page change, on update and once after the first layout.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsLinkBean;
import cn.fenvonix.dc.bean.goods.GoodsWebBean;
import cn.fenvonix.dc.ui.goods.adapter.GoodsDescPagerAdapter;
import cn.fenvonix.dc.ui.goods.utils.GoodsSectionHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods description holder (multi tab).
 */
public class GoodsWebViewHolder2 extends GoodsItemViewHolder<GoodsWebBean> implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TabLayout tabLayout;
    /**
     * The list last copied into items. update compares it by identity, so a new list object with
     * equal contents is still copied again.
     */
    private List<GoodsLinkBean> dataList = null;
    /**
     * Passed to the adapter in initView; update clears and refills this same object instead of
     * replacing it.
     */
    private List<GoodsLinkBean> items;
    private GoodsDescPagerAdapter pagerAdapter;
    private PageSelectedListener pageSelectedListener;
    private ViewPager viewPager;

    /**
     * Receives the page view found by tag, which is null when no child has that tag, and its
     * index.
     */
    public interface PageSelectedListener {
        void onPageSelectedListener(View view, int i);
    }

    public GoodsWebViewHolder2(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    public GoodsWebViewHolder2(BaseActivity activity, View itemView, boolean create) {
        super(activity, itemView, create);
    }

    /**
     * Returns the patched result or the helper from getRecyclerViewOnTouchListener; it can be
     * null, so callers check before use.
     */
    private GoodsSectionHelper getTouchHelper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2768, new Class[0], GoodsSectionHelper.class);
        return proxy.isSupported ? (GoodsSectionHelper) proxy.result : getRecyclerViewOnTouchListener();
    }

    public static int getContentLayout(int type) {
        return R.layout.dc_goods_item_web;
    }

    public int getContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2763, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getContentLayout(0);
    }

    /**
     * Adds three tabs, in order detail, parameters and customer. Their positions 0 to 2 are the
     * pager indices that onTabSelected selects. Needs tabLayout from initView.
     */
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2764, new Class[0], Void.TYPE).isSupported) {
            this.tabLayout.addTab(this.tabLayout.newTab().setText(getContext().getString(R.string.dc_goods_detail_title)));
            this.tabLayout.addTab(this.tabLayout.newTab().setText(getContext().getString(R.string.dc_goods_param_title)));
            this.tabLayout.addTab(this.tabLayout.newTab().setText(getContext().getString(R.string.dc_goods_customer_title)));
        }
    }

    /**
     * Makes tab taps move the pager; initView sets up the reverse link.
     */
    public void initListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2766, new Class[0], Void.TYPE).isSupported) {
            this.tabLayout.addOnTabSelectedListener(this);
        }
    }

    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2765, new Class[0], Void.TYPE).isSupported) {
            this.tabLayout = (TabLayout) findViewById(R.id.goods_item_web_tab);
            this.tabLayout.setTabTextColors(getContext().getResources().getColor(R.color.light_black), getContext().getResources().getColor(R.color.dc_FFF0B400));
            this.items = new ArrayList();
            this.viewPager = (ViewPager) findViewById(R.id.vp_pager);
            this.pagerAdapter = new GoodsDescPagerAdapter(getActivity(), this.items);
            this.viewPager.setAdapter(this.pagerAdapter);
            // The TabLayout's own page listener moves the tab indicator as the pager scrolls. This
            // holder is added as a second listener to report selections.
            TabLayout.TabLayoutOnPageChangeListener onPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout);
            this.viewPager.addOnPageChangeListener(onPageChangeListener);
            this.viewPager.addOnPageChangeListener(this);
            // Keeps up to three pages on each side alive, so a pager of up to four pages keeps all
            // of them created and findable by tag.
            this.viewPager.setOffscreenPageLimit(3);
            this.viewPager.setCurrentItem(0);
            // Once-only listener. After the pager's first layout its pages exist, so the current
            // page can be found by tag and reported. It removes itself first, so later layouts do
            // not report again.
            this.viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (!PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 2770, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        GoodsWebViewHolder2.this.viewPager.removeOnLayoutChangeListener(this);
                        if (GoodsWebViewHolder2.this.pageSelectedListener != null) {
                            GoodsWebViewHolder2.this.pageSelectedListener.onPageSelectedListener(GoodsWebViewHolder2.this.viewPager.findViewWithTag(Integer.valueOf(GoodsWebViewHolder2.this.viewPager.getCurrentItem())), GoodsWebViewHolder2.this.viewPager.getCurrentItem());
                        }
                    }
                }
            });
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Fires for swipes and also for setCurrentItem from onTabSelected. The view of the new page
     * goes to the touch helper, together with this holder's view, and to the listener.
     */
    public void onPageSelected(int position) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2769, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (getTouchHelper() != null) {
                getTouchHelper().setItemView(getView(), this.viewPager.findViewWithTag(Integer.valueOf(position)));
            }
            if (this.pageSelectedListener != null) {
                this.pageSelectedListener.onPageSelectedListener(this.viewPager.findViewWithTag(Integer.valueOf(position)), position);
            }
        }
    }

    public void onTabReselected(TabLayout.Tab tab) {
    }

    public void onTabSelected(TabLayout.Tab tab) {
        if (!PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 2767, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
            // Tab index is used as pager index, so tabs and pages must be in the same order.
            this.viewPager.setCurrentItem(tab.getPosition());
        }
    }

    public void onTabUnselected(TabLayout.Tab tab) {
    }

    public void setOnPageSelectedListener(PageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    /**
     * Reads bean without a null check, so bean must not be null.
     */
    public void update(GoodsWebBean bean) {
        if (!PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2762, new Class[]{GoodsWebBean.class}, Void.TYPE).isSupported) {
            initListener();
            // Rebuilds items only when the bean carries a different list object than last time.
            // Rebinding the same bean skips the copy but still refreshes the adapter below.
            if (this.dataList == null || this.dataList != bean.getDataList()) {
                this.dataList = bean.getDataList();
                this.items.clear();
                this.items.addAll(this.dataList);
            }
            if (this.pagerAdapter != null) {
                this.pagerAdapter.notifyDataSetChanged();
            }
            if (getTouchHelper() != null) {
                // Before the pager's first layout, the page found by tag may be null; the
                // once-only layout listener in initView reports again after that layout.
                getTouchHelper().setItemView(getView(), this.viewPager.findViewWithTag(Integer.valueOf(this.viewPager.getCurrentItem())));
            }
            if (this.pageSelectedListener != null) {
                this.pageSelectedListener.onPageSelectedListener(this.viewPager.findViewWithTag(Integer.valueOf(this.viewPager.getCurrentItem())), this.viewPager.getCurrentItem());
            }
        }
    }
}

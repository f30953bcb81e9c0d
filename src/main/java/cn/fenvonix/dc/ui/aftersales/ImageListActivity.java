/*
 * Shows a set of images in a swipeable pager, opening at a chosen index. start() passes the image
 * paths and the starting position as intent extras. initData copies the paths, attaches a
 * KpiPagerAdapter built over the fragments list, and then initFragments creates one
 * ImageListFragment per path. Each fragment is told its index, its path and the total count, after
 * which the starting page is selected and the adapter is told that its data changed.
 */
package cn.fenvonix.dc.ui.aftersales;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.aftersales.fragment.ImageListFragment;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImageListActivity extends DCBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    private KpiPagerAdapter adapter;
    /**
     * Handed to the adapter in initData while still empty; fragments are added to it afterwards in
     * initFragments.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> imagePaths = new ArrayList<>();
    private int position;

    /**
     * 页面启动
     */
    public static void start(Context context, ArrayList<String> paths, int pos) {
        if (PatchProxy.proxy(new Object[]{context, paths, new Integer(pos)}, null, changeQuickRedirect, true, 1646, new Class[]{Context.class, ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(context, ImageListActivity.class);
        // Extras "images" and "pos" must match the keys read in initData.
        intent.putStringArrayListExtra("images", paths);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_image_list;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1648, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1647, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Intent intent = getIntent();
        // Without the "images" extra, imagePaths stays empty and no fragments are created.
        if (intent.getStringArrayListExtra("images") != null) {
            imagePaths.addAll(intent.getStringArrayListExtra("images"));
        }
        // Falls back to the first page when "pos" is absent.
        position = intent.getIntExtra("pos", 0);
        adapter = new KpiPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(adapter);
        // Must run after the adapter is created, since initFragments selects a page on viewPager
        // and notifies adapter.
        initFragments();
    }

    /**
     * 图片初始化
     */
    private void initFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1649, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        for (int i = 0; i < imagePaths.size(); i++) {
            ImageListFragment fragment = new ImageListFragment();
            fragments.add(fragment);
            // Example: three paths yield fragments given indexes 0, 1 and 2, each told that the
            // total is 3.
            fragment.setData(i, imagePaths.get(i), imagePaths.size());
        }
        viewPager.setCurrentItem(position);
        // The adapter is notified once, after every fragment has been added.
        adapter.notifyDataSetChanged();
    }

}

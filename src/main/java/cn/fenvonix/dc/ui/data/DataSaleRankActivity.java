/*
 * Shows a sales ranking in four pager pages, each a DataSaleRankFragment given a different
 * date-type code. start packs the ranking type and date-type code into the intent, along with a
 * formatted date. initData reads the intent to pick the title and the first page. Tab clicks and
 * swipe events both update currentTab and the four tab indicators, so they stay in step whichever
 * way the page changes. initView must run before initData and initListener, since both use the
 * views it looks up.
 */
package cn.fenvonix.dc.ui.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.data.fragment.DataSaleRankFragment;
import cn.fenvonix.dc.ui.kpi.adapter.KpiPagerAdapter;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataSaleRankActivity extends DCBaseActivity implements View.OnClickListener {
    /**
     * Hot-patch hook from the Robust library; each method returns early when PatchProxy reports a
     * patch handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page index, 0 to 3, shared by onClick, the page-change listener and selectInitialTab.
     */
    private int currentTab = 0;

    private TextTitleBar titleBar = null;
    private ViewPager viewPager;
    private KpiPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private TextView tabText0, tabText1, tabText2, tabText3;
    private View tabView0, tabView1, tabView2, tabView3;

    public static void start(Context context, String dataType, String rankType, Date scoreDate) {
        if (PatchProxy.proxy(new Object[]{context, dataType, rankType, scoreDate}, null, changeQuickRedirect,
                true, 1954, new Class[]{Context.class, String.class, String.class, Date.class},
                Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, DataSaleRankActivity.class);
        // The dataType argument is stored under the key "datetype" and rankType under "datatype";
        // initData reads them by these same keys. The date is turned into a string by DateUtils2
        // before being stored.
        intent.putExtra("datetype", dataType);
        intent.putExtra("datatype", rankType);
        String strDate = cn.fenvonix.timechoice.date.DateUtils2.getStringForDate(scoreDate);
        intent.putExtra("date", strDate);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_data_sale_rank;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1955,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter must be set before selectInitialTab, which adds the fragments and then calls
        // notifyDataSetChanged on it.
        pagerAdapter = new KpiPagerAdapter(this.getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(pagerAdapter);
        selectInitialTab();
        // The title depends only on the "datatype" extra: "selfcashier" gives the phone sale rank
        // title, and any other value gives the rainbow sale rank title.
        if (getIntent().getStringExtra("datatype").equals("selfcashier")) {
            titleBar.setTitle(getString(R.string.dc_data_phone_sale_rank));
        } else {
            titleBar.setTitle(getString(R.string.dc_data_rainbow_sale_rank));
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1957,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabText0.setOnClickListener(this);
        tabText1.setOnClickListener(this);
        tabText2.setOnClickListener(this);
        tabText3.setOnClickListener(this);
        // Only the indicator at the selected position becomes visible; this covers swipes, which
        // do not go through onClick.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                tabView0.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                tabView1.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
                tabView2.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
                tabView3.setVisibility(position == 3 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1956,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabText0 = (TextView) findViewById(R.id.dc_tab_tv0);
        tabText1 = (TextView) findViewById(R.id.dc_tab_tv1);
        tabText2 = (TextView) findViewById(R.id.dc_tab_tv2);
        tabText3 = (TextView) findViewById(R.id.dc_tab_tv3);
        tabView0 = findViewById(R.id.dc_tab_view0);
        tabView1 = findViewById(R.id.dc_tab_view1);
        tabView2 = findViewById(R.id.dc_tab_view2);
        tabView3 = findViewById(R.id.dc_tab_view3);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1958,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each case acts only if its tab is not already shown, then sets currentTab, shows only
        // its own indicator and moves the pager to the same index.
        switch (v.getId()) {
            case R.id.dc_tab_tv0:
                if (currentTab != 0) {
                    currentTab = 0;
                    tabView0.setVisibility(View.VISIBLE);
                    tabView1.setVisibility(View.INVISIBLE);
                    tabView2.setVisibility(View.INVISIBLE);
                    tabView3.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.dc_tab_tv1:
                if (currentTab != 1) {
                    currentTab = 1;
                    tabView0.setVisibility(View.INVISIBLE);
                    tabView1.setVisibility(View.VISIBLE);
                    tabView2.setVisibility(View.INVISIBLE);
                    tabView3.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.dc_tab_tv2:
                if (currentTab != 2) {
                    currentTab = 2;
                    tabView0.setVisibility(View.INVISIBLE);
                    tabView1.setVisibility(View.INVISIBLE);
                    tabView2.setVisibility(View.VISIBLE);
                    tabView3.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(2);
                }
                break;
            case R.id.dc_tab_tv3:
                if (currentTab != 3) {
                    currentTab = 3;
                    tabView0.setVisibility(View.INVISIBLE);
                    tabView1.setVisibility(View.INVISIBLE);
                    tabView2.setVisibility(View.INVISIBLE);
                    tabView3.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择进入界面默认页
     */
    private void selectInitialTab() {
        // Builds the four pages, then chooses the first page from the "datetype" extra.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1959,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Page order maps date-type codes to indexes: "4" is page 0, "3" page 1, "2" page 2 and
        // "1" page 3.
        DataSaleRankFragment fragment4 = new DataSaleRankFragment();
        fragment4.setDateType("4");
        fragments.add(fragment4);
        DataSaleRankFragment fragment5 = new DataSaleRankFragment();
        fragment5.setDateType("3");
        fragments.add(fragment5);
        DataSaleRankFragment fragment6 = new DataSaleRankFragment();
        fragment6.setDateType("2");
        fragments.add(fragment6);
        DataSaleRankFragment fragment7 = new DataSaleRankFragment();
        fragment7.setDateType("1");
        fragments.add(fragment7);
        pagerAdapter.notifyDataSetChanged();


        // For example, a "datetype" of "2" sets currentTab to 2, shows only tabView2 and opens
        // page 2, whose fragment was given date type "2".
        Intent intent = getIntent();
        String group = intent.getStringExtra("datetype");
        // For "4", the indicators are set here and the code then falls through to
        // setCurrentItem(0) at the end, while the other matched codes return early.
        if (group.equals("4")) {
            currentTab = 0;
            tabView0.setVisibility(View.VISIBLE);
            tabView1.setVisibility(View.INVISIBLE);
            tabView2.setVisibility(View.INVISIBLE);
            tabView3.setVisibility(View.INVISIBLE);
        } else if (group.equals("3")) {
            currentTab = 1;
            tabView0.setVisibility(View.INVISIBLE);
            tabView1.setVisibility(View.VISIBLE);
            tabView2.setVisibility(View.INVISIBLE);
            tabView3.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(1);
            return;
        } else if (group.equals("2")) {
            currentTab = 2;
            tabView0.setVisibility(View.INVISIBLE);
            tabView1.setVisibility(View.INVISIBLE);
            tabView2.setVisibility(View.VISIBLE);
            tabView3.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(2);
            return;
        } else if (group.equals("1")) {
            currentTab = 3;
            tabView0.setVisibility(View.INVISIBLE);
            tabView1.setVisibility(View.INVISIBLE);
            tabView2.setVisibility(View.INVISIBLE);
            tabView3.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(3);
            return;
        }
        // Also reached for a code outside "1" to "4": page 0 is shown, but currentTab and the
        // indicators keep their earlier state.
        viewPager.setCurrentItem(0);
    }

}

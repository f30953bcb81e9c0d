/*
 * Shows two ListFragment pages, created with types 1 and 2, in a ViewPager linked to a TabLayout,
 * with back, search and calendar buttons above them. Picking a date or a range in the calendar
 * stores the start in selectedDate, shows the pick in the time text and passes it to every
 * fragment in the list. Fragments report dates back through onDateUpdate. Because the pager may
 * attach restored fragments, the adapter swaps them into the list, so that date forwarding reaches
 * the attached instances. After the tabs are built, a posted runnable uses reflection to reset
 * each tab's width and margins.
 */
package cn.fenvonix.dc.ui.mine.pintuan;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.timechoice.CalendarPickerView;
import cn.fenvonix.timechoice.date.DateUtils2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListActivity extends BaseActivity implements ListFragment.DateUpdateListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Index in this list equals pager and tab position, and instantiateItem keeps it pointing at
     * attached instances.
     */
    private List<ListFragment> fragments;
    private ViewPager viewPager;

    /**
     * Written both by the calendar callbacks and by fragments through onDateUpdate, so it holds
     * whichever came last.
     */
    private Date selectedDate;

    private Date endDate;



    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3922, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        Intent intent = new Intent(context, ListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_pintuan_list_activity;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3923, new Class[0], Void.TYPE).isSupported)
            return;
        fragments = new ArrayList<>();
        // Type 1 becomes position 0 and type 2 position 1, matching the titles in getPageTitle.
        ListFragment fragment = ListFragment.newInstance(1);
        fragment.setOnDateUpdateCallback(this);
        fragments.add(fragment);

        fragment = ListFragment.newInstance(2);
        fragment.setOnDateUpdateCallback(this);
        fragments.add(fragment);

        ((TextView) findViewById(R.id.dc_title_tv)).setText("我的拼团");
        findViewById(R.id.dc_back_iv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3925, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                finish();
            }
        });
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3926, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                SearchResultActivity.start(v.getContext());
            }
        });


        // Assigned before the calendar button is wired, because the selection callbacks write to
        // this view.
        selectedTimeText = (TextView) findViewById(R.id.tv_select_time);
        findViewById(R.id.ib_calender).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Built lazily on the first click and reused for every later click.
            CalendarDialog calendarDialog;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3927, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                if (calendarDialog == null) {
                    // The picker is created in RANGE selection mode with an empty list of initial
                    // dates, and its callbacks drive the activity state.
                    calendarDialog = new CalendarDialog.Builder(ListActivity.this)
                            .setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                // This field belongs to the listener, so this.endDate in
                                // onRangeDataSelected writes here, not to the activity's endDate.
                                Date endDate = null;

                                @Override
                                public void onDataSelected(Date date) {
                                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3929, new Class[]{Date.class}, Void.TYPE).isSupported)
                                        return;
                                    selectedDate = date;
                                    // A single-date pick clears any range end remembered by this
                                    // listener.
                                    endDate = null;
                                    selectedTimeText.setText(DateUtils2.getStringForDateYMD(date));
                                    for (ListFragment fragment : fragments) {
                                        fragment.onDataSelected(date);
                                    }
                                }

                                @Override
                                public void onRangeDataSelected(Date startDate, Date endDate) {
                                    if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3928, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported)
                                        return;
                                    selectedDate = startDate;
                                    this.endDate = endDate;
                                    String targetTime = "";
                                    if (startDate != null)
                                        targetTime = DateUtils2.getStringForDateYMD(startDate);

                                    // Identical start and end show only one date, while different
                                    // dates show "start-end", each formatted by
                                    // getStringForDateYMD.
                                    if (endDate != null && endDate.compareTo(startDate) != 0) {
                                        targetTime += "-" + DateUtils2.getStringForDateYMD(endDate);
                                    }
                                    selectedTimeText.setText(targetTime);
                                    for (ListFragment fragment : fragments) {
                                        fragment.onRangeDataSelected(startDate, endDate);
                                    }
                                }

                            }).create(ListActivity.this.getWindowManager(),
                            new CalendarConfig(),
                            null,
                            null,
                            CalendarPickerView.SelectionMode.RANGE,
                            new ArrayList<Date>(),
                            null);
                }
                calendarDialog.show();
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3931, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Always two, from the two fragments added in initView.
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3930, new Class[]{Integer.TYPE}, Fragment.class);
                if (result.isSupported) {
                    return (Fragment) result.result;
                }
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // May return a fragment restored by the fragment manager instead of the one from
                // getItem, so keep the list pointing at the attached instance.
                ListFragment fragment = (ListFragment) super.instantiateItem(container, position);
                // A restored instance was not created in initView, so the callback is registered
                // again on whatever instance comes back.
                fragment.setOnDateUpdateCallback(ListActivity.this);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3932, new Class[]{Integer.TYPE}, CharSequence.class);
                if (result.isSupported) {
                    return (CharSequence) result.result;
                }
                // Position 0 and 1 get fixed titles, and any other position uses the superclass
                // title.
                if (position == 0)
                    return "待提货";
                else if (position == 1) {
                    return "已完成";
                }
                return super.getPageTitle(position);
            }
        });
        // The tabs are created from the pager's titles here, so this must run before
        // adjustTabWidths looks for the tab views.
        tabLayout.setupWithViewPager(viewPager);
        adjustTabWidths(tabLayout);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDateUpdate(Date date) {
        // Only the stored date changes, and neither the time text nor the other fragment is told.
        selectedDate = date;
    }

    private void adjustTabWidths(final TabLayout tabLayout) {
        if (PatchProxy.proxy(new Object[]{tabLayout}, this, changeQuickRedirect, false, 3924, new Class[]{TabLayout.class}, Void.TYPE).isSupported)
            return;
        // Posting defers the work until after the pending layout, so the tab views exist and their
        // text widths may already be measured.
        tabLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3933, new Class[0], Void.TYPE).isSupported)
                    return;
                try {
                    // Expects the TabLayout's first child to be the strip holding one view per
                    // tab.
                    LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
                    // 60 dp converted to pixels for the current density, so a density of 3 gives
                    // 180 px.
                    int leftDMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

                    for (int i = 0; i < layout.getChildCount(); i++) {
                        View child = layout.getChildAt(i);
                        Field mTextView;
                        // Reads the tab view's private mTextView field by reflection. If it is
                        // missing, the exception ends the whole loop, leaving earlier tabs
                        // adjusted and later ones untouched.
                        mTextView = child.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);
                        TextView mTextViewObj = (TextView) mTextView.get(child);
                        // With padding removed, the tab's width can equal its text width exactly.
                        child.setPadding(0, 0, 0, 0);
                        //宽度为0时自己测量
                        int width = 0;
                        width = mTextViewObj.getWidth();
                        if (width == 0) {
                            // Both measure specs of 0 mean UNSPECIFIED, so the measured width is
                            // the text's natural width.
                            mTextViewObj.measure(0, 0);
                            width = mTextViewObj.getMeasuredWidth();
                        }

                        //设置tab左右间距为60dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, and the spacing comes only
                        // from its margins.
                        params.width = width;
                        params.leftMargin = leftDMargin;
                        params.rightMargin = leftDMargin;
                        child.setLayoutParams(params);
                    }
                } catch (NoSuchFieldException t) {
                    t.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the selected date or range text, and it is set in initView before any calendar
     * callback can run.
     */
    private TextView selectedTimeText;
}

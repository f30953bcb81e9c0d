/*
 * Shows order lists in two tabs, for orders awaiting pickup and finished orders, each a
 * MaotaiOrderListFragment filtered by a date range. initView works out a default range ending at
 * today's midnight, gives it to both fragments and shows it in a label. Later picks in a calendar
 * dialog update the label and are forwarded to every fragment in the shared fragments list. The
 * pager adapter writes back into that list whatever fragment instances the FragmentManager
 * actually uses, so forwarded picks reach the pages on screen. Once the tabs are laid out, each
 * tab is resized through reflection to its text width, with fixed side margins.
 */
package cn.fenvonix.dc.ui.presale;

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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MaotaiOrderListActivity extends BaseActivity {
    /**
     * Hot-patch redirect consulted by every PatchProxy.proxy call here; a supported result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView selectedTimeText;
    /**
     * Index 0 is the pickup tab and index 1 the finished tab; both the adapter and the calendar
     * listener read this list.
     */
    private List<MaotaiOrderListFragment> fragments;

    /**
     * Status codes passed to MaotaiOrderListFragment.getInstance to choose which orders a tab
     * lists.
     */
    public static final int STATUS_FINISHED = 1012;
    public static final int STATUS_PICK_UP = 1013;


    @Override
    public int getContent() {
        return R.layout.dc_pintuan_list_activity;
    }

    /**
     * Starts this screen from any Context.
     */
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4574, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        context.startActivity(new Intent(context, MaotaiOrderListActivity.class));
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Resets the clock to 00:00:00 on today's date, so endDate is today's midnight.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        final Date endDate = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        // Calendar is lenient by default, so an hour value of -144 (-12*12) is normalized by
        // rolling back whole days before the time is read by getTime.
        calendar.set(Calendar.HOUR_OF_DAY, -12 * 12); // 往前6天
        final Date startDate = calendar.getTime();

        fragments = new ArrayList<>();
        MaotaiOrderListFragment pickFragment = MaotaiOrderListFragment.getInstance(STATUS_PICK_UP);
        // Both fragments get the same range before the pager shows them.
        pickFragment.initRangeDataSelected(startDate, endDate);
        fragments.add(pickFragment);

        MaotaiOrderListFragment finishFragment = MaotaiOrderListFragment.getInstance(STATUS_FINISHED);
        finishFragment.initRangeDataSelected(startDate, endDate);
        fragments.add(finishFragment);

        ((TextView) findViewById(R.id.dc_title_tv)).setText("订单管理");
        // The back arrow closes the screen.
        findViewById(R.id.dc_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4577, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        // The search icon opens MaotaiSearchActivity.
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4578, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MaotaiSearchActivity.start(v.getContext());
            }
        });
        selectedTimeText = (TextView) findViewById(R.id.tv_select_time);
        // The label shows the start date, and adds "-" plus the end date only when the end differs
        // from the start, so a one-day range shows a single date.
        String selectedStr = "";
        if (startDate != null) {
            selectedStr += DateUtils2.getStringForDateYMD(startDate);
        }
        if (endDate != null && endDate.compareTo(startDate) != 0) {
            selectedStr += "-" + DateUtils2.getStringForDateYMD(endDate);
        }
        selectedTimeText.setText(selectedStr);
        // Builds the calendar dialog on the first tap, seeded with the initial two-date range, and
        // reuses the same instance on later taps.
        findViewById(R.id.ib_calender).setOnClickListener(new View.OnClickListener() {
            CalendarDialog calendarDialog;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4579, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (calendarDialog == null) {
                    ArrayList<Date> selectedRangeDates = new ArrayList<>();
                    selectedRangeDates.add(startDate);
                    selectedRangeDates.add(endDate);
                    CalendarDialog.Builder builder = new CalendarDialog.Builder(MaotaiOrderListActivity.this).setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                        @Override
                        public void onDataSelected(Date date) {
                            if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 4581, new Class[]{Date.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A single-day pick shows one date and is forwarded to each fragment
                            // in the list.
                            selectedTimeText.setText(DateUtils2.getStringForDateYMD(date));
                            for (MaotaiOrderListFragment fragment : fragments) {
                                fragment.onDataSelected(date);
                            }
                        }

                        @Override
                        public void onRangeDataSelected(Date startDate, Date endDate) {
                            if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 4580, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Uses the same label rule as the initial range, then forwards the
                            // range to every fragment.
                            String selectedStr = "";
                            if (startDate != null) {
                                selectedStr += DateUtils2.getStringForDateYMD(startDate);
                            }
                            if (endDate != null && endDate.compareTo(startDate) != 0) {
                                selectedStr += "-" + DateUtils2.getStringForDateYMD(endDate);
                            }
                            selectedTimeText.setText(selectedStr);
                            for (MaotaiOrderListFragment fragment : fragments) {
                                fragment.onRangeDataSelected(startDate, endDate);
                            }
                        }
                    });
                    // Creates the dialog in RANGE selection mode with the initial start and end
                    // already selected.
                    calendarDialog = builder.create(getWindowManager(), new CalendarConfig(), null, null, CalendarPickerView.SelectionMode.RANGE, selectedRangeDates, null, 7);
                }
                calendarDialog.show();

            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        FragmentPagerAdapter fragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4583, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4582, new Class[]{Integer.TYPE}, Fragment.class);
                if (result.isSupported) {
                    return (Fragment) result.result;
                }
                return fragments.get(i);
            }

            // The FragmentManager can hand back a fragment it already holds instead of calling
            // getItem; storing that instance keeps the fragments list pointing at the fragments
            // actually shown, so date picks reach them.
            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                Object fragment = super.instantiateItem(container, i);
                fragments.set(i, (MaotaiOrderListFragment) fragment);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int i) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4584, new Class[]{Integer.TYPE}, CharSequence.class);
                if (result.isSupported) {
                    return (CharSequence) result.result;
                }
                // Titles follow the list order; any other index falls back to the adapter's
                // default title.
                if (i == 0) {
                    return "待提货";
                }
                if (i == 1) {
                    return "已完成";
                }
                return super.getPageTitle(i);
            }
        };
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager, because the tab views it resizes are created by that
        // call.
        adjustTabPadding(tabLayout);
    }

    /**
     * Posted to the tab layout so it runs after layout, when tab widths are known. The first child
     * is treated as the strip holding one view per tab. For each tab, the private mTextView field
     * is read by reflection and the padding is cleared. The tab's width is set to the text's
     * width, with 60 dp margins on both sides. A missing or inaccessible field prints the stack
     * trace and stops the loop; tabs already handled keep their new layout.
     */
    private void adjustTabPadding(final TabLayout tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 4576, new Class[]{TabLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        tab.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4585, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {

                    // 拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tab.getChildAt(0);
                    // Converts 60 dp to pixels with the screen density, e.g. 180 px at density 3.
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

                    for (int j = 0; j < mTabStrip.getChildCount(); j++) {
                        View tabView = mTabStrip.getChildAt(j);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Clearing the padding makes the tab exactly as wide as its text once the
                        // width below is applied.
                        tabView.setPadding(0, 0, 0, 0);

                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // passes unspecified specs, so the text reports its natural width.
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为 padding
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Left empty: all data setup happens in initView.
     */
    @Override
    public void initData() {
    }

    /**
     * Left empty: all listeners are attached in initView.
     */
    @Override
    public void initListener() {

    }
}

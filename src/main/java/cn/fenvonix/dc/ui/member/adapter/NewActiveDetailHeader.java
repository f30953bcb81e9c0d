/*
 * Drives the header of the new/active member detail list. The header either wraps a view passed to
 * the constructor or is inflated by attach and inserted into a ListView, and bindViews then points
 * the fields at that view's children. updateView fills rank, mall name, period total, chart and
 * title from the detail data, a period code and a type. setDate keeps a Date that a tap on the
 * rank row later passes to MemberNewActiveActivity.start. A tap on the calendar icon is forwarded
 * to the CalendarChooseListener.
 */
package cn.fenvonix.dc.ui.member.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNewActiveDetailBean;
import cn.fenvonix.dc.ui.member.MemberNewActiveActivity;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

/**
 * 会员管理,会员数据 数据holder
 */
public class NewActiveDetailHeader implements View.OnClickListener {
    /**
     * Patch hook shared by all instances; when a patch installs a redirect, any method that starts
     * with a PatchProxy check can take over the call and skip its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;

    private View headerView;
    private TextView dateTv;
    private ImageView timeIv;
    private TextView rankTv;
    private TextView shopNameTv;

    private TextView monthMemberTv;
    private TextView titleTv;
    private TextView newOrActiveTv;
    private LineChartView chartView;
    private RelativeLayout rankLayout;

    /**
     * Leaves headerView and every view field null, so attach must run before setDate or updateView
     * touch the views.
     */
    public NewActiveDetailHeader(Context context) {
        this.mContext = context;
    }

    /**
     * Wraps a header view that is already inflated, so the fields and the calendar click work
     * straight away without attach.
     */
    public NewActiveDetailHeader(Context context, View header) {
        this.mContext = context;
        headerView = header;
        bindViews(headerView);
        bindClickListeners();
    }

    /**
     * Only the calendar icon gets a listener. The null check lets a header without that view still
     * bind.
     */
    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timeIv != null) {
            timeIv.setOnClickListener(this);
        }
    }

    /**
     * Looks up children of the given header. An id absent from it gives a null field rather than
     * an error here.
     */
    private void bindViews(View header) {
        if (PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect, false, 3564, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dateTv = header.findViewById(R.id.tv_date);
        timeIv = header.findViewById(R.id.iv_time);
        rankTv = header.findViewById(R.id.tv_rank);
        shopNameTv = header.findViewById(R.id.tv_shop_name);

        monthMemberTv = header.findViewById(R.id.dc_new_member_of_the_month_tv);

        titleTv = header.findViewById(R.id.dc_list_title_tv);
        newOrActiveTv = header.findViewById(R.id.dc_new_or_active_tv);
        chartView = header.findViewById(R.id.lcv_view);
        rankLayout = header.findViewById(R.id.dc_member_rank_rl);
    }

    public static int getContentView() {
        return R.layout.dc_member_item_new_active_detail_head;
    }

    /**
     * Inflates a fresh header, swaps it in for any earlier one and rebinds the fields to it. A
     * null list does nothing.
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3559, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.setHeaderDividersEnabled(false);
            listView.setSelectionAfterHeaderView();
            // Removes the previous header instance first, so calling attach twice does not leave
            // two headers in the list.
            if (headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
            // With a null root the attachToRoot flag has no effect: the inflated root view itself
            // is returned, not added to any parent.
            headerView = LayoutInflater.from(mContext).inflate(getContentView(), null,
                    true);
            // From KitKat on, a header can be added after an adapter is set. On older versions the
            // adapter is taken off, the header added, and the same adapter put back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
            } else if (listView instanceof ExpandableListView) {
                ExpandableListView expandableListView = (ExpandableListView) listView;
                ExpandableListAdapter adapter = expandableListView
                        .getExpandableListAdapter();
                expandableListView.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                expandableListView.setAdapter(adapter);
            } else {
                ListAdapter adapter2 = listView.getAdapter();
                listView.setAdapter((ListAdapter) null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(adapter2);
            }
            // The fields still point at the old header's children until this rebind.
            bindViews(headerView);
            bindClickListeners();
        }
    }

    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3560, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removal happens whenever the list has header views, whether or not the header is on screen.
        if (headerView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerView);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the calendar icon's id is handled. The listener must have been set through
        // setOnCalendarChooseListener before the icon is tapped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3561, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.iv_time) {
            calendarListener.onCalendarChoose();
        }
    }

    private CalendarChooseListener calendarListener;
    /**
     * Date from the last setDate call, null until then. It is read when the rank row is tapped,
     * not when updateView runs.
     */
    private Date date;

    /**
     * Shows str as the date text and stores date2 for later rank-row launches.
     */
    public void setDate(String str, Date date2) {
        if (PatchProxy.proxy(new Object[]{str, date2}, this, changeQuickRedirect, false, 3566, new Class[]{String.class, Date.class}, Void.TYPE).isSupported) {
            return;
        }
        date = date2;
        dateTv.setText(str);
    }

    public void setOnCalendarChooseListener(CalendarChooseListener calendarChooseListener) {
        calendarListener = calendarChooseListener;
    }

    public interface CalendarChooseListener {
        void onCalendarChoose();
    }

    /**
     * 绑定数据
     *
     * @param data
     * @param period 1季2月3日
     * @param type   new 新增,其他 活跃
     */
    public void updateView(MemberNewActiveDetailBean data, final String period, final String type) {
        if (PatchProxy.proxy(new Object[]{data, period, type}, this, changeQuickRedirect, false, 3562, new Class[]{MemberNewActiveDetailBean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null data object skips rank, mall, total and chart, but the title and rank-row
        // listener below are still set.
        if (data != null) {
            // Concatenating with "" turns the rank into text whatever type getRank returns.
            rankTv.setText("" + data.getCurrent_mall().getRank());
            shopNameTv.setText(data.getCurrent_mall().getMall_name());
            // The total is blank when there is no chart or its total is empty, "0" or "*". Any
            // other value is parsed as an int and formatted with a unit, so "1500" goes through
            // getNumberUnitStr.
            if (data.getChart() == null || TextUtils.isEmpty(data.getChart().getChart_total()) || data.getChart().getChart_total().equals("0") || data.getChart().getChart_total().equals("*")) {
                monthMemberTv.setText("");
            } else {
                monthMemberTv.setText(NumberFormatter.getNumberUnitStr(Integer.parseInt(data.getChart().getChart_total()), mContext));
            }
            // Without chart data the chart keeps whatever it last showed.
            if (data.getChart() != null) {
                chartView.setAxisChartData(data.getChart().getAxisChartData());
                chartView.setLineChartData(data.getChart().getLineChartData());
            }

        }
        // type must be non-null. For "new", period "1", "2" and "3" pick the quarter, month and
        // day titles, and any other period leaves the title unchanged. Every other type gets the
        // active-quarter title and the active-member label.
        if (type.equals("new")) {
            if (period.equals("1")) {
                titleTv.setText(mContext.getString(R.string.dc_member_new_quarter));
            } else if (period.equals("2")) {
                titleTv.setText(mContext.getString(R.string.dc_member_new_month));
            } else if (period.equals("3")) {
                titleTv.setText(mContext.getString(R.string.dc_member_new_day));
            }
        } else {
            titleTv.setText(mContext.getString(R.string.dc_member_active_quarter));
            newOrActiveTv.setText(mContext.getString(R.string.dc_active_member));
        }
        // A new listener replaces the old one on each call, capturing this call's period and type.
        // It reads date at tap time, so a later setDate still applies.
        rankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3567, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (type.equals("new")) {
                    // Launch mode 1 is used for "new" and 2 for every other type, together with
                    // the period code and stored date.
                    MemberNewActiveActivity.start(NewActiveDetailHeader.this.mContext, 1, period, date);
                } else {
                    MemberNewActiveActivity.start(NewActiveDetailHeader.this.mContext, 2, period, date);
                }
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param period 1季2月3日
     * @param type   new 新增,其他 活跃
     */
    public void updateView(String period, String type) {
        if (PatchProxy.proxy(new Object[]{period, type}, this, changeQuickRedirect, false, 3563, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (type.equals("new")) {
            if (period.equals("1")) {
                titleTv.setText(mContext.getString(R.string.dc_member_new_quarter));
            } else if (period.equals("2")) {
                titleTv.setText(mContext.getString(R.string.dc_member_new_month));
            } else if (period.equals("3")) {
                titleTv.setText(mContext.getString(R.string.dc_member_new_day));
            } else {
                return;
            }
        } else {
            titleTv.setText(mContext.getString(R.string.dc_member_active_quarter));
            newOrActiveTv.setText(mContext.getString(R.string.dc_active_member));
        }
    }
}

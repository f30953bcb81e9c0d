/*
 * Drives the header of the new/active member summary list. It shows the current mall's rank, name
 * and member count, the date text and a calendar icon. The header either wraps a view passed in or
 * is inflated and inserted into a ListView by attach, after which bindViews points the fields at
 * the live children. A tap on the calendar icon is forwarded to the CalendarChooseListener set by
 * the caller.
 */
package cn.fenvonix.dc.ui.member.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNewActiveBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 会员管理,会员数据 数据holder
 */
public class NewActiveHeader implements View.OnClickListener {
    /**
     * Patch hook shared by all instances; a method that starts with a PatchProxy check skips its
     * body when an installed patch reports it handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;

    private View headerView;
    private TextView dateTv;
    private ImageView timeIv;
    private TextView rankTv;
    private TextView shopNameTv;

    private TextView shopMemberNoTv;

    /**
     * Leaves headerView and every view field null, so attach has to run before setDate or
     * updateView.
     */
    public NewActiveHeader(Context context) {
        this.mContext = context;
    }

    /**
     * Wraps an already-inflated header and binds its fields and the calendar click at once.
     */
    public NewActiveHeader(Context context, View header) {
        this.mContext = context;
        headerView = header;
        bindViews(headerView);
        bindClickListeners();
    }


    /**
     * Only the calendar icon is clickable here. A header lacking that view still binds because of
     * the null check.
     */
    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timeIv != null) {
            timeIv.setOnClickListener(this);
        }
    }

    /**
     * Any id missing from the header leaves its field null.
     */
    private void bindViews(View header) {
        if (PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect, false, 3572, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dateTv = header.findViewById(R.id.tv_date);
        timeIv = header.findViewById(R.id.iv_time);
        rankTv = header.findViewById(R.id.tv_rank);
        shopNameTv = header.findViewById(R.id.tv_shop_name);

        shopMemberNoTv = header.findViewById(R.id.tv_shop_member_no_tv);
    }

    public static int getContentView() {
        return R.layout.dc_member_item_new_active_head;
    }

    /**
     * Inflates a fresh header, inserts it into the list and rebinds the fields. A null list does
     * nothing.
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3568, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.setHeaderDividersEnabled(false);
            listView.setSelectionAfterHeaderView();
            // Drops the earlier header instance so repeated attach calls do not stack headers.
            if (headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
            headerView = LayoutInflater.from(mContext).inflate(getContentView(), null,
                    true);
            // Before KitKat a header had to be added while no adapter was set, hence the older
            // branches detach the adapter, add the header, then restore the same adapter.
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
            // Rebinding is needed because the fields still refer to the replaced header.
            bindViews(headerView);
            bindClickListeners();
        }
    }

    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3569, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removal happens whenever the list has header views, whether or not the header is on screen.
        if (headerView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerView);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the calendar icon's id is acted on, and it requires a listener set through
        // setOnCalendarChooseListener.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3570, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.iv_time) {
            calendarListener.onCalendarChoose();
        }
    }

    private CalendarChooseListener calendarListener;

    /**
     * Unlike the detail header, only the text is kept; no Date is stored.
     */
    public void setDate(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3574, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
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
     * @param current
     */
    public void updateView(MemberNewActiveBean.Current current) {
        if (PatchProxy.proxy(new Object[]{current}, this, changeQuickRedirect, false, 3571, new Class[]{MemberNewActiveBean.Current.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null current leaves every field as it was.
        if (current != null) {
            rankTv.setText("" + current.getRank());
            shopNameTv.setText(current.getMall_name());
            // The count string is parsed as an int and formatted with a unit by NumberFormatter.
            shopMemberNoTv.setText(NumberFormatter.getNumberUnitStr(Integer.parseInt(current.getNum()), mContext));
        }
    }
}

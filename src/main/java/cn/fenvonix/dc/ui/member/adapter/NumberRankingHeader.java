/*
 * Manages the header of the member number-ranking list. It inflates its own layout, adds it as a
 * ListView header, and binds a date text, a calendar icon and the caller's own rank, shop name and
 * rate. attach must run before setDate or updateView when the one-argument constructor is used,
 * because those methods write to views that only bindViews fills. The two-argument constructor
 * binds an existing view directly, but a later attach replaces that view with a freshly inflated
 * one. Taps on the calendar icon go to the listener set through setOnCalendarChooseListener, and
 * detach removes the header while the list still reports headers.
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
import cn.fenvonix.dc.bean.member.MemberNumberRankingBean;

import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings({
        "WeakerAccess"
})
public class NumberRankingHeader implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    // Context that attach uses to inflate the header layout.
    protected Context mContext;

    // Current header view: attach replaces it, and detach removes whichever view it holds.
    private View headerView;

    private TextView dateText;

    private ImageView calendarIcon;

    private TextView rankText;

    private TextView shopNameText;

    private TextView shopMemberNoText;

    // onClick calls this directly, so it must be set before the calendar icon can be tapped.
    private CalendarChooseListener calendarListener;

    public NumberRankingHeader(Context context, View view) {
        mContext = context;
        headerView = view;

        bindViews(view);
        setupListeners();
    }

    // Only stores the context; every view field stays null until attach inflates and binds the
    // header.
    public NumberRankingHeader(Context context) {
        mContext = context;
    }

    private void setupListeners() {
		if(PatchProxy.proxy(new Object[0], this,NumberRankingHeader.changeQuickRedirect,false,3586,new Class[0],Void.TYPE).isSupported) {
			return;
		}
        // calendarIcon is null when the layout lacks iv_time.
        if (null != calendarIcon) {
            calendarIcon.setOnClickListener(this);
        }
    }

    private void bindViews(View view) {
		if(PatchProxy.proxy(new Object[]{view}, this,NumberRankingHeader.changeQuickRedirect,false,3585,new Class[]{View.class},Void.TYPE).isSupported) {
			return;
		}
        // Each id must exist in the header layout, or its field is left null and later writes to
        // it fail.
        dateText = view.findViewById(R.id.tv_date);
        calendarIcon = view.findViewById(R.id.iv_time);
        rankText = view.findViewById(R.id.tv_rank);
        shopNameText = view.findViewById(R.id.tv_shop_name);
        shopMemberNoText = view.findViewById(R.id.tv_shop_member_no_tv);
    }

    public static int getContentView() {
        return R.layout.dc_member_item_number_ranking_head;
    }

    /**
     * 添加头部到指定的listview中
     *
     * @param gridView
     */
    public void attach(ListView gridView) {
        if(PatchProxy.proxy(new Object[]{gridView}, this,NumberRankingHeader.changeQuickRedirect,false,3581,new Class[]{ListView.class},Void.TYPE).isSupported) {
            return;
        }
        if (null != gridView) {
            // Divider and selection settings are applied before the header swap; disabling
            // dividers is repeated after addHeaderView below.
            gridView.setHeaderDividersEnabled(false);
            gridView.setSelectionAfterHeaderView();
            // 先清除原有的HeaderView,再重新添加
            if (null != headerView && gridView.getHeaderViewsCount() > 0) {
                gridView.removeHeaderView(headerView);
            }
            // A new header is inflated on every attach, so text set on the previous header is lost
            // and setDate and updateView must be called again.
            headerView = LayoutInflater.from(mContext)
                    .inflate(getContentView(), null, true);

            // On KITKAT and later, a header can be added while an adapter is already set, so it is
            // added directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                gridView.addHeaderView(headerView);
                gridView.setHeaderDividersEnabled(false);
            } else {
                //4.4以下的版本添加HeaderView
                if (gridView instanceof ExpandableListView) {
                    ExpandableListView expandableListView = (ExpandableListView) gridView;
                    ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
                    // Below KITKAT the adapter is taken off, the header is added, and the same
                    // adapter is put back, because headers there could only be added with no
                    // adapter set. ExpandableListView needs its own setAdapter overload for this.
                    expandableListView.setAdapter((ExpandableListAdapter) null);
                    gridView.addHeaderView(headerView);
                    gridView.setHeaderDividersEnabled(false);
                    expandableListView.setAdapter(adapter);
                } else {
                    ListAdapter adapter = gridView.getAdapter();
                    gridView.setAdapter(null);
                    gridView.addHeaderView(headerView);
                    gridView.setHeaderDividersEnabled(false);
                    gridView.setAdapter(adapter);
                }
            }
            // Views are looked up again on the new header and the click listener is reattached, so
            // later setDate and updateView calls write to the header now in the list.
            bindViews(headerView);
            setupListeners();
        }
    }

    /**
     * 移除头部
     */
    public void detach(ListView gridView) {
		if(PatchProxy.proxy(new Object[]{gridView}, this,NumberRankingHeader.changeQuickRedirect,false,3582,new Class[]{ListView.class},Void.TYPE).isSupported) {
			return;
		}
        // Removal happens whenever the list has header views, whether or not the header is on screen.
        if (null != headerView && null != gridView && gridView.getHeaderViewsCount() > 0) {
            gridView.removeHeaderView(headerView);
        }
    }

    @Override
    public void onClick(View v) {
		if(PatchProxy.proxy(new Object[]{v}, this,NumberRankingHeader.changeQuickRedirect,false,3583,new Class[]{View.class},Void.TYPE).isSupported) {
			return;
		}
        // Only the iv_time icon is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_time:
                calendarListener.onCalendarChoose();
                break;
        }
    }

    public void setDate(String date) {
		if(PatchProxy.proxy(new Object[]{date}, this,NumberRankingHeader.changeQuickRedirect,false,3587,new Class[]{String.class},Void.TYPE).isSupported) {
			return;
		}
        // Writes to the view found by the last bindViews, so it needs attach or the two-argument
        // constructor to have run first.
        dateText.setText(date);
    }

    public void setOnCalendarChooseListener(CalendarChooseListener listener) {
        calendarListener = listener;
    }

    public void updateView(MemberNumberRankingBean.Self bean) {
		if(PatchProxy.proxy(new Object[]{bean}, this,NumberRankingHeader.changeQuickRedirect,false,3584,new Class[]{MemberNumberRankingBean.Self.class},Void.TYPE).isSupported) {
			return;
		}
        if (bean != null) {
            rankText.setText(bean.getRank());
            shopNameText.setText(bean.getMall_name());
            // getRate must be a numeric string; it is parsed to a double, formatted by
            // getPercentageStr, and a literal % is appended.
            shopMemberNoText.setText(NumberFormatter.getPercentageStr(Double.parseDouble(bean.getRate())) + "%");
        }
    }

    public interface SortTypeChooseListener {
        void OnSortTypeChoose(int position);
    }


    // Callback that onClick fires when the calendar icon is tapped.
    public interface CalendarChooseListener {
        void onCalendarChoose();
    }

}

/*
 * Manages the header of a sales ranking list, which shows the current store's rank, name and paid
 * amount above the list, along with a date line and a calendar icon. A caller either passes in an
 * inflated header view, or lets attach inflate getContentView's layout, add it to a ListView and
 * rebind the fields. Icon clicks reach the SaleRankCalendarListener registered through
 * setOnCalendarChooseListener. setTimeTv and updateView fill the header currently bound.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataSaleRankBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SaleRankHeaderHolder implements View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext;

    private SaleRankCalendarListener calendarListener;

    /**
     * implemented by parent view or containing fragment/activity
     * to handle clicking calendar
     */
    public interface SaleRankCalendarListener {
        void onCalendarChoose();
    }

    private View headerView;

    private TextView dateTv;
    private ImageView timeIcon;
    private TextView rankTv;
    private TextView shopNameTv;
    private TextView memberNoTv;

    /**
     * Binds no views; attach has to run before setTimeTv or updateView so that the view fields are
     * set.
     */
    public SaleRankHeaderHolder(Context context) {
        mContext = context;
    }

    public SaleRankHeaderHolder(Context context, View view) {
        mContext = context;
        this.headerView = view;
        bindViews(headerView);
        setClickListener();
    }

    private void setClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timeIcon != null) {
            timeIcon.setOnClickListener(this);
        }
    }

    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2460, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dateTv = (TextView) view.findViewById(R.id.tv_date);
        this.timeIcon = (ImageView) view.findViewById(R.id.iv_time);
        this.rankTv = (TextView) view.findViewById(R.id.tv_rank);
        this.shopNameTv = (TextView) view.findViewById(R.id.tv_shop_name);
        this.memberNoTv = (TextView) view.findViewById(R.id.tv_shop_member_no_tv);
    }

    public static int getContentView() {
        return R.layout.dc_member_item_new_active_head;
    }

    /**
     * attach to list view
     * @param listView
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 2456, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The order matters: drop any earlier header, inflate a new one, add it, then rebind the
        // fields and rewire the icon to the new views.
        if (listView != null) {
            listView.setHeaderDividersEnabled(false);
            listView.setSelectionAfterHeaderView();
            if (this.headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(this.headerView);
            }
            this.headerView = LayoutInflater.from(this.mContext).inflate(getContentView(), (ViewGroup) null, true);
            // Before API 19 a header cannot be added once an adapter is set. The adapter is
            // therefore taken off, the header added, and the same adapter put back; the expandable
            // list needs its own adapter type for this.
            if (Build.VERSION.SDK_INT >= 19) {
                listView.addHeaderView(this.headerView);
                listView.setHeaderDividersEnabled(false);
            } else if (listView instanceof ExpandableListView) {
                ExpandableListView listView2 = (ExpandableListView) listView;
                ExpandableListAdapter adapter = listView2.getExpandableListAdapter();
                listView2.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(this.headerView);
                listView.setHeaderDividersEnabled(false);
                listView2.setAdapter(adapter);
            } else {
                ListAdapter adapter2 = listView.getAdapter();
                listView.setAdapter((ListAdapter) null);
                listView.addHeaderView(this.headerView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(adapter2);
            }
            bindViews(this.headerView);
            setClickListener();
        }
    }

    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 2457, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the header only if this holder inflated it and the list has header views.
        // Otherwise nothing happens.
        if (this.headerView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(this.headerView);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2458, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            // Only the icon id triggers the listener; other ids do nothing.
            case R.id.iv_time:
                this.calendarListener.onCalendarChoose();
                return;
            default:
                return;
        }
    }

    public void setOnCalendarChooseListener(SaleRankCalendarListener listener) {
        this.calendarListener = listener;
    }

    public void setTimeTv(String dateRanges, String digitRanges) {
        if (PatchProxy.proxy(new Object[]{dateRanges, digitRanges}, this, changeQuickRedirect, false, 2462, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: "A" and "B" give "A-B", and "A" with an empty or null second part gives just
        // "A". A null first part is treated as empty, so null and "B" give "-B".
        if (dateRanges == null) {
            dateRanges = "";
        }
        String result = dateRanges;
        if (!TextUtils.isEmpty(digitRanges)) {
            result = result + "-" + digitRanges;
        }
        this.dateTv.setText(result);
    }

    public void updateView(DataSaleRankBean.CurStore curStore) {
        if (PatchProxy.proxy(new Object[]{curStore}, this, changeQuickRedirect, false, 2459, new Class[]{DataSaleRankBean.CurStore.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null store leaves the header unchanged.
        if (curStore != null) {
            this.rankTv.setText(curStore.getRank() + "");
            // The store name comes from the user held by the application's entity, not from
            // curStore.
            this.shopNameTv.setText(DCApplication.getInstance().getEntity().getUser().getStore_name());
            // The amount text is the currency token string followed by pamt. pamt is turned into a
            // string, parsed to a double by MoneyUtils and formatted with a unit by
            // NumberFormatter.
            this.memberNoTv.setText(this.mContext.getString(R.string.dc_token_yuan) + NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(curStore.getPamt() + ""), mContext));
        }
    }
}

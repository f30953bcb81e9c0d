/*
 * Manages a header row for a logistics list that shows the delivery company and the tracking
 * number. attach inflates a fresh header, adds it to the given ListView and binds its two text
 * views. updateView writes the bean's values after localized labels, and detach removes the header
 * again. updateView needs bindViews to have run, through attach or the two-argument constructor,
 * because the one-argument constructor leaves the text views null.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.LogisticsInfoBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 物流信息header view holder
 */

public class LogisticsInfoHeader {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext;

    private View headerView;
    private TextView companyTv, logisticsNoTv;

    public LogisticsInfoHeader(Context mContext) {
        this.mContext = mContext;
    }

    public LogisticsInfoHeader(Context mContext, View view) {
        this.mContext = mContext;
        this.headerView = view;
        this.bindViews(headerView);
    }

    private void bindViews(View headView) {
        if (PatchProxy.proxy(new Object[]{headView}, this, changeQuickRedirect, false, 5017, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        //bind views
        companyTv = (TextView) headView.findViewById(R.id.dc_logistics_company_tv);
        logisticsNoTv = (TextView) headView.findViewById(R.id.dc_logistics_no_tv);
    }


    public static int getContentView() {
        return R.layout.dc_logistics_info_item_head;
    }

    //================================================
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 5014, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (listView == null)
            return;

        listView.setHeaderDividersEnabled(false);
        listView.setSelectionAfterHeaderView();
        // A header this holder added earlier is removed before a new one is inflated, so repeated
        // attach calls do not stack headers.
        if (headerView != null && listView.getHeaderViewsCount() > 0)
            listView.removeHeaderView(headerView);
        // The parent is null, so the attachToRoot flag has no effect and the inflated root is
        // returned unattached.
        headerView = LayoutInflater.from(mContext)
                .inflate(getContentView(), null, true);
        // From API 19 the header is added directly. Below that, a ListView takes a header only
        // while no adapter is set, so the adapter is taken off, the header added, and the same
        // adapter set back. ExpandableListView gets its own branch because it holds an
        // ExpandableListAdapter rather than a plain ListAdapter.
        if (Build.VERSION.SDK_INT >= 19) {
            listView.addHeaderView(headerView);
            listView.setHeaderDividersEnabled(false);
        } else if (listView instanceof ExpandableListView) {
            ExpandableListView elv = (ExpandableListView) listView;
            ExpandableListAdapter adapter = elv.getExpandableListAdapter();
            elv.setAdapter((ExpandableListAdapter) null);
            listView.addHeaderView(headerView);
            listView.setHeaderDividersEnabled(false);
            elv.setAdapter(adapter);
        } else {
            ListAdapter adapter = listView.getAdapter();
            listView.setAdapter((ListAdapter) null);
            listView.addHeaderView(headerView);
            listView.setHeaderDividersEnabled(false);
            listView.setAdapter(adapter);
        }

        // Binding view
        this.bindViews(headerView);
    }

    /**
     * Does nothing when the list is null, when no header was ever created, or when the list has no
     * headers.
     */
    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 5015, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (headerView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(headerView);
        }
    }


    //==============================================
    public void updateView(LogisticsInfoBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5016, new Class[]{LogisticsInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each text is the localized label followed directly by the bean value; by Java string
        // concatenation a null value appears as the text "null".
        companyTv.setText(mContext.getString(R.string.dc_logistics_company) + bean.getDeliveryMerchantName());
        logisticsNoTv.setText(mContext.getString(R.string.dc_logistics_no)+ bean.getLogisticsOutNo());
    }

}

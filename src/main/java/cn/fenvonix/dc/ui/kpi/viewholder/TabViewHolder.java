/*
 * Keeps a TabLayout that sits as a header row of a ListView, fills it with text tabs, and reports
 * the selected tab's position to a single listener. The two-argument constructor binds to a given
 * row at once. With the one-argument constructor, tabLayout stays null until attach inflates a
 * header, so attach must come before updateView. Each attach looks up the new TabLayout and
 * registers this object on it again. Methods that go through PatchProxy return early when it
 * reports the call as supported.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TabViewHolder implements TabLayout.OnTabSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is replaced on every attach, so tabs added to an earlier layout do not carry over; call
     * updateView after attach.
     */
    private TabLayout tabLayout;

    private Context context;
    /**
     * This is the header this holder was given or last added; attach and detach remove this view.
     */
    private View headerView;
    private OnTabChangeListener tabChangeListener;

    public TabViewHolder(Context context) {
        this.context = context;
    }

    public TabViewHolder(Context context, View itemView) {
        this.context = context;
        headerView = itemView;
        initViews(itemView);
        registerTabListener();
    }

    private void registerTabListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabLayout.addOnTabSelectedListener(this);
    }

    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3300, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        tabLayout = (TabLayout) view.findViewById(R.id.tl_tab);
    }

    public static int getContentView() {
        return R.layout.dc_kpi_item_tab;
    }

    /**
     * A null listView does nothing.
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3297, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.setHeaderDividersEnabled(false);
            listView.setSelectionAfterHeaderView();
            // The check counts any header on the list, not this one in particular. Removing the
            // old header first lets a repeated attach replace it.
            if (this.headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(this.headerView);
            }
            this.headerView = LayoutInflater.from(this.context).inflate(getContentView(), null, true);
            // On API 19 and later, a header may be added while an adapter is set. On older
            // versions ListView accepts headers only before setAdapter, so the adapter is taken
            // off, the header is added and the same adapter is put back.
            if (Build.VERSION.SDK_INT >= 19) {
                listView.addHeaderView(this.headerView);
                listView.setHeaderDividersEnabled(false);
            } else if (listView instanceof ExpandableListView) {
                ExpandableListView expandableListView = (ExpandableListView) listView;
                ExpandableListAdapter expandableListAdapter = expandableListView.getExpandableListAdapter();
                // ExpandableListView keeps its own adapter type, so the adapter is cleared and
                // restored through the expandable setAdapter.
                expandableListView.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(this.headerView);
                listView.setHeaderDividersEnabled(false);
                expandableListView.setAdapter(expandableListAdapter);
            } else {
                ListAdapter adapter = listView.getAdapter();
                listView.setAdapter((ListAdapter) null);
                listView.addHeaderView(this.headerView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(adapter);
            }
            // The freshly inflated header holds a new TabLayout, so the listener must be
            // registered on it again.
            initViews(this.headerView);
            registerTabListener();
        }
    }

    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3298, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The header is removed only when the holder has one and the list reports at least one
        // header.
        if (!(this.headerView == null || listView == null || listView.getHeaderViewsCount() <= 0)) {
            listView.removeHeaderView(this.headerView);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 3302, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
            return;
        }
        // Positions are zero-based, in the order tabs were added by updateView.
        if (this.tabChangeListener != null) {
            this.tabChangeListener.onTabChange(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.tabChangeListener = onTabChangeListener;
    }

    /**
     * One tab is appended per string, in list order, and earlier tabs are not cleared, so a second
     * call with the same list adds them again. TabLayout selects the first tab added to an empty
     * layout, so a listener that is already set hears position 0.
     */
    public void updateView(List<String> tabs) {
        if (PatchProxy.proxy(new Object[]{tabs}, this, changeQuickRedirect, false, 3299, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                TabLayout.Tab newTab = this.tabLayout.newTab();
                // Each tab gets its own inflated custom view, and the list string is written into
                // that view's tv_toplist text.
                newTab.setCustomView(R.layout.dc_item_sale_rank_tab);
                ((TextView) newTab.getCustomView().findViewById(R.id.tv_toplist)).setText(tabs.get(i));
                this.tabLayout.addTab(newTab);
            }
        }
    }

    public interface OnTabChangeListener {
        void onTabChange(int i);
    }
}

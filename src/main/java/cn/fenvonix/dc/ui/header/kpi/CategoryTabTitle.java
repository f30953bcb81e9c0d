/*
 * Builds a horizontal tab header from a list of CategBean categories, plus a right icon that asks
 * for the expanded category view. setData rebuilds all tabs with listeners off and records the
 * flagged tab in selectedIndex. A one-shot layout-change callback then selects that tab and only
 * afterwards starts listening for selections. A user selection moves the isSelected flag in the
 * shared list and calls OnChoose with false and the category code, while the right icon calls
 * OnChoose with true and an empty code. setSelected picks a tab by code, which reaches the
 * listener through onTabSelected.
 */
package cn.fenvonix.dc.ui.header.kpi;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.ui.titlebar.BaseTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CategoryTabTitle extends BaseTitleBar<List<CategBean>> implements TabLayout.OnTabSelectedListener, View.OnClickListener, View.OnLayoutChangeListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private TabLayout tabLayout;
    private OnChooseListener chooseListener;
    /**
     * Index of the tab whose CategBean has isSelected 1. It starts at 0 and keeps its old value
     * when a new list flags no entry.
     */
    private int selectedIndex = 0;
    /**
     * The list given to setData, held by reference, since onTabSelected writes isSelected into
     * these same beans.
     */
    private List<CategBean> categories;
    public CategoryTabTitle(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public int getContent(int i) {
        return i == 2 ? R.layout.dc_title_horizontal_tab : 0;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dc_right_tv != null) {
            dc_right_tv.setBackgroundResource(R.mipmap.dc_icon_nav_extended);
            dc_right_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        if (dc_right_tv != null) {
            dc_right_tv.setOnClickListener(this);
        }
    }

    @Override
    public void initLayoutView(int i, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), view}, this, changeQuickRedirect, false, 5149, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (i == 2) {
            tabLayout = (TabLayout) view.findViewById(R.id.tl_tab);
        }
    }

    @Override
    public void setData(List<CategBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5146, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.categories = data;
        // Removing the listeners first stops the rebuild, including addTab(tab, true), from
        // reaching onTabSelected and calling OnChoose.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setSmoothScrollingEnabled(true);
        tabLayout.removeAllTabs();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(R.layout.dc_item_sale_rank_title);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_cate)).setText(data.get(i).getCateg_name());
                // If several entries are flagged, the last one wins. For example, flags 1, 0, 1
                // leave selectedIndex at 2 with tab 2 selected.
                if (data.get(i).getIsSelected() == 1) {
                    selectedIndex = i;
                    tabLayout.addTab(tab, true);
                } else {
                    tabLayout.addTab(tab, false);
                }
            }
        }
        tabLayout.addOnLayoutChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5151, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chooseListener != null) {
            // extended true with an empty code stands for the right icon, not for a category.
            chooseListener.OnChoose(true, "");
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 5150, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chooseListener != null && categories != null && categories.size() > 0 && tab.getPosition() < categories.size()) {
            if (selectedIndex < categories.size()) {
                categories.get(selectedIndex).setIsSelected(0);
            }
            // For example, with selectedIndex 0 and tab 2 chosen, bean 0 is set to 0, bean 2 is
            // set to 1, and OnChoose gets false with bean 2's code.
            selectedIndex = tab.getPosition();
            categories.get(selectedIndex).setIsSelected(1);
            chooseListener.OnChoose(false, categories.get(tab.getPosition()).getCateg_code());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Tapping the current tab again does nothing, so OnChoose is not repeated.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 5148, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Once the tabs are laid out, select the stored tab and start listening for selections
        tabLayout.removeOnLayoutChangeListener(this);
        if (tabLayout != null) {
            // getTabAt returns null for an index outside the tabs, such as any index when the list
            // was empty.
            if (tabLayout.getTabAt(selectedIndex) != null) {
                tabLayout.getTabAt(selectedIndex).select();
            }
            // The tab is selected before the listener is added, so this restore does not call
            // OnChoose.
            tabLayout.addOnTabSelectedListener(this);
        }
    }

    public void setSelected(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5147, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays -1 when no code matches. getTabAt(-1) then returns null and nothing is selected.
        int index = -1;
        for (int i = 0; i < categories.size(); i++) {
            CategBean bean = categories.get(i);
            // Codes compare case-insensitively, so key "abc" matches "ABC". Null beans and empty
            // codes are skipped.
            if (bean != null && !TextUtils.isEmpty(bean.getCateg_code())
                    && bean.getCateg_code().compareToIgnoreCase(key) == 0) {
                index = i;
                break;
            }
        }
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            // If the tab was not already selected, this reaches onTabSelected and OnChoose through
            // the listener.
            tab.select();
        }
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.chooseListener = listener;
    }

    public interface OnChooseListener {
        void OnChoose(boolean extended, String categCode);
    }
}

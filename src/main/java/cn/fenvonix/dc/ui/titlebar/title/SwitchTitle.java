/*
 * Two-tab switch shown in a title bar: the left text view is tab TYPE_ONE and the right one is tab
 * TYPE_TWO, both found in the layout supplied for type TYPE_TWO. The selected tab gets its
 * "selected" background and black text, while the other gets its "default" background and orange
 * text. Tapping the tab that is not selected restyles both tabs, records it as current and
 * notifies TabSwitchListener; tapping the current tab does nothing. setType applies the same
 * styling without any notification.
 */
package cn.fenvonix.dc.ui.titlebar.title;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.titlebar.BaseTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SwitchTitle extends BaseTitleBar<List<String>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    private TextView leftTab, rightTab;
    private TabSwitchListener tabListener;
    /**
     * Starts at TYPE_ONE, so taps on the left tab and setType(TYPE_ONE) do nothing until the right
     * tab has been selected.
     */
    private int currentTab = TYPE_ONE;
    private ColorStateList orangeColor;
    private ColorStateList blackColor;

    public SwitchTitle(Activity activity, View view) {
        super(activity, view);

        // Both color lists are loaded once here and reused on every switch.
        orangeColor = activity.getResources().getColorStateList(R.color.dc_colorOrange);
        blackColor = activity.getResources().getColorStateList(R.color.dc_colorBlack);
    }

    @Override
    public int getContent(int type) {
        // The same value 2 serves both as the layout type checked here and as the right tab's id;
        // other types get 0.
        if (type == TYPE_TWO) {
            return R.layout.dc_title_switch;
        }
        return 0;
    }

    /**
     * Ignores the list form; the tab labels are set through the two-string overload below.
     */
    @Override
    public void setData(List<String> data) {

    }

    /**
     * Tabs that have not been found yet are skipped, so this call has no effect before
     * initLayoutView.
     */
    public void setData(String leftStr, String rightStr) {
        if (PatchProxy.proxy(new Object[]{leftStr, rightStr}, this, changeQuickRedirect, false, 5173, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (leftTab != null) {
            leftTab.setText(leftStr);
        }
        if (rightTab != null) {
            rightTab.setText(rightStr);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initLayoutView(int type, View view) {
        if (PatchProxy.proxy(new Object[]{type, view}, this, changeQuickRedirect, false, 5172, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (type == TYPE_TWO && view != null) {
            leftTab = (TextView) view.findViewById(R.id.dc_switch_tv1);
            rightTab = (TextView) view.findViewById(R.id.dc_switch_tv2);
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        // Handlers are attached only to tabs that initLayoutView found.
        if (leftTab != null) {
            leftTab.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5175, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The guard prevents a repeat callback when the left tab is already current.
                    if (currentTab != TYPE_ONE) {
                        leftTab.setBackgroundResource(R.drawable.dc_tab_bt_left_selected);
                        rightTab.setBackgroundResource(R.drawable.dc_tab_bt_right_default);
                        leftTab.setTextColor(blackColor);
                        rightTab.setTextColor(orangeColor);
                        currentTab = TYPE_ONE;

                        // Reports 1, after the styling and currentTab have been updated.
                        tabListener.onTitleClick(currentTab);
                    }
                }
            });
        }
        if (rightTab != null) {
            rightTab.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5176, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;
                    // Mirror of the left handler: the right tab becomes selected and the listener
                    // is given 2.
                    if (currentTab != TYPE_TWO) {
                        leftTab.setBackgroundResource(R.drawable.dc_tab_bt_left_default);
                        rightTab.setBackgroundResource(R.drawable.dc_tab_bt_right_selected);
                        leftTab.setTextColor(orangeColor);
                        rightTab.setTextColor(blackColor);
                        currentTab = TYPE_TWO;

                        tabListener.onTitleClick(currentTab);
                    }
                }
            });
        }
    }

    /**
     * Restyles the tabs exactly as a tap would, but does not notify the listener; values other
     * than TYPE_ONE and TYPE_TWO are ignored, as are calls for the tab that is already current.
     */
    public void setType(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 5174, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (type == TYPE_ONE) {
            if (currentTab == TYPE_ONE) return;
            leftTab.setBackgroundResource(R.drawable.dc_tab_bt_left_selected);
            rightTab.setBackgroundResource(R.drawable.dc_tab_bt_right_default);
            leftTab.setTextColor(blackColor);
            rightTab.setTextColor(orangeColor);
            currentTab = TYPE_ONE;
        } else if (type == TYPE_TWO) {
            if (currentTab == TYPE_TWO) return;
            leftTab.setBackgroundResource(R.drawable.dc_tab_bt_left_default);
            rightTab.setBackgroundResource(R.drawable.dc_tab_bt_right_selected);
            leftTab.setTextColor(orangeColor);
            rightTab.setTextColor(blackColor);
            currentTab = TYPE_TWO;
        }
    }


    /**
     * Stores the listener that the tab handlers call after each switch.
     */
    public void setOnClickListener(TabSwitchListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Receives the newly selected tab: TYPE_ONE or TYPE_TWO.
     */
    public interface TabSwitchListener {
        void onTitleClick(int state);
    }
}

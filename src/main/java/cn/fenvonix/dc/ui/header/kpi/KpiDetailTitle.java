/*
 * Two-button switch header whose buttons are shown or hidden by the app's route permissions and
 * whose selected state marks the active view. initLayoutView finds both buttons in the slot-2
 * layout and applies the permission checks. initData marks left as selected, initListener routes
 * both clicks here, and onClick reports 1 for left or 3 for right to the KpiDetailListener before
 * moving the selection. setData ignores its list.
 */
package cn.fenvonix.dc.ui.header.kpi;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.titlebar.BaseTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class KpiDetailTitle extends BaseTitleBar<List<String>> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView leftButton;
    private TextView rightButton;
    private KpiDetailListener listener;
    public KpiDetailTitle(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public int getContent(int i) {
        return i == 2 ? R.layout.dc_title_kpi_detail : 0;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts with left selected, the state that matches code 1.
        if (leftButton != null) {
            leftButton.setSelected(true);
        }
        if (rightButton != null) {
            rightButton.setSelected(false);
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
        if (leftButton != null) {
            leftButton.setOnClickListener(this);
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(this);
        }
    }

    @Override
    public void initLayoutView(int i, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), view}, this, changeQuickRedirect, false, 5157, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (i == 2 && view != null) {
            leftButton = (TextView) view.findViewById(R.id.bt_kpi_detail_left);
            rightButton = (TextView) view.findViewById(R.id.bt_kpi_detail_right);
            // Hide the tabs the user has no route permission for
            if (!DCApplication.getInstance().hasRoutes("dc.kpi_detail") && leftButton != null) {
                leftButton.setVisibility(View.GONE);
                leftButton.setSelected(false);
                rightButton.setSelected(true);
            }
            // This check runs after the first one. When both routes are missing, both buttons are
            // gone and left ends selected. When only dc.kpi_detail is missing, right stays
            // selected.
            if (!DCApplication.getInstance().hasRoutes("dc.kpi_rank") && rightButton != null) {
                rightButton.setVisibility(View.GONE);
                leftButton.setSelected(true);
                rightButton.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5158, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener set, clicks change nothing, not even the selection.
        if (listener != null) {
            if (v.getId() == R.id.bt_kpi_detail_left) {
                // The codes are 1 and 3, and the listener receives the code before the selection
                // state is updated.
                listener.onClick(1);
                leftButton.setSelected(true);
                rightButton.setSelected(false);
                return;
            }
            if (v.getId() == R.id.bt_kpi_detail_right) {
                listener.onClick(3);
                leftButton.setSelected(false);
                rightButton.setSelected(true);
            }
        }
    }

    /**
     * Has no body, so the list passed in is dropped.
     */
    @Override
    public void setData(List<String> data) {

    }

    public void setOnClickListener(KpiDetailListener listener) {
        this.listener = listener;
    }

    public interface KpiDetailListener {
        void onClick(int id);
    }
}

/*
 * Switches a host view among empty, error and data states through a LayoutHost. The empty and
 * error layouts are inflated on first use and then cached, so each later call reuses the same
 * View. showHasData asks the host to restore the original view.
 */
package cn.fenvonix.dc.ui.utils.state;

import android.view.View;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StateController {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutHost host;

    private View emptyLayout;

    private View errorLayout;

    /**
     * Wrapping the view in a SingleViewHost makes it invisible until the first show call.
     */
    public StateController(View view) {
        this(new SingleViewHost(view));
    }

    public StateController(LayoutHost layoutHost) {
        this.host = layoutHost;
    }

    public void showEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (emptyLayout == null) {
            emptyLayout = host.inflate(R.layout.dc_view_empty);
        }
        host.showLayout(emptyLayout);
    }

    public void showError(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 5432, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (errorLayout == null) {
            errorLayout = host.inflate(R.layout.dc_view_error);
        }
        // The listener is set on every call, so the newest one replaces any earlier listener on
        // the cached layout.
        errorLayout.setOnClickListener(onClickListener);
        host.showLayout(errorLayout);
    }

    public void showHasData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        host.restoreView();
    }

    public void showLoading() {
    }
}

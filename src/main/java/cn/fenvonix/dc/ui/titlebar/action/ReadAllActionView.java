/*
 * Configures the title bar's right-hand text as a "read all" action. The text is shown only when
 * the application reports a route for "dc.mess.update"; otherwise it is made INVISIBLE, which
 * keeps its space. Taps on it are passed to the listener given through setOnClickListener.
 */
package cn.fenvonix.dc.ui.titlebar.action;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReadAllActionView extends TextTitleBar implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View.OnClickListener clickListener;

    public ReadAllActionView(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();

        // dc_right_tv comes from the parent title bar and may be null, in which case nothing is
        // configured.
        if (dc_right_tv != null) {
            if (DCApplication.getInstance().hasRoutes("dc.mess.update")) {
                dc_right_tv.setText(R.string.dc_msg_read_all);
                dc_right_tv.setVisibility(View.VISIBLE);
            } else {
                dc_right_tv.setVisibility(View.INVISIBLE);
            }
            // The listener is attached even in the hidden case, but an INVISIBLE view does not
            // receive touch events, so it only fires while the text is shown.
            dc_right_tv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5164, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only taps on the right-hand text are forwarded; clicks from any other view are ignored.
        if (view == dc_right_tv) {
            clickListener.onClick(view);
        }
    }

    /**
     * Stores a separate listener that receives the forwarded taps; it is not the listener of any
     * view.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}

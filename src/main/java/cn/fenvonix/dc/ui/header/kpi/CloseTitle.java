/*
 * Turns the text title bar into a close-only header: the back icon is hidden and the right view
 * shows a close icon whose click finishes the hosting activity. initData sets up both views, and
 * initListener makes this class the right view's click handler without calling the parent's
 * initListener.
 */
package cn.fenvonix.dc.ui.header.kpi;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseTitle extends TextTitleBar implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CloseTitle(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public void initData() {
        // When PatchProxy reports the call handled through changeQuickRedirect, the method returns
        // without running its own body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dc_back_iv != null) {
            // INVISIBLE keeps the back icon's space, so the other views in the bar keep their
            // positions.
            dc_back_iv.setVisibility(View.INVISIBLE);
        }
        if (dc_right_tv != null) {
            dc_right_tv.setBackgroundResource(R.mipmap.dc_icon_nav_close);
            dc_right_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dc_right_tv != null) {
            dc_right_tv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5154, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mActivity != null) {
            // Ends the hosting screen directly instead of passing the click to a listener.
            mActivity.finish();
        }
    }
}

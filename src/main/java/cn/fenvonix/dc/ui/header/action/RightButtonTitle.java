/*
 * Turns the shared text title bar's right view into an initially invisible share icon whose clicks
 * are passed to a listener set from outside. initData runs the parent setup first, then blanks the
 * right text, hides the view, sets the icon and makes this class its click handler, and onClick
 * forwards only clicks on that view to the listener from setOnRightClickListener.
 */
package cn.fenvonix.dc.ui.header.action;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RightButtonTitle extends TextTitleBar implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View.OnClickListener rightClickListener;
    public RightButtonTitle(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public void initData() {
        // When PatchProxy reports the call handled through changeQuickRedirect, the method returns
        // without running its own body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        if (dc_right_tv != null) {
            dc_right_tv.setText("");
            // INVISIBLE keeps the view's space in the bar while it is hidden.
            dc_right_tv.setVisibility(View.INVISIBLE);
            dc_right_tv.setBackgroundResource(R.mipmap.dc_icon_shopping_share);
            dc_right_tv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5143, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == dc_right_tv) {
            // Assumes setOnRightClickListener has already been called.
            rightClickListener.onClick(view);
        }
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }
}

/*
 * Base class for full-width, untitled dialog fragments with a transparent window that the user
 * cannot dismiss by touching outside them. A subclass returns a layout id from getContent().
 * onCreateView inflates that layout, then calls initView, initListener and initData in that order,
 * so setup can reach the views through getView(). setHostActivity optionally supplies the activity
 * and fragment manager returned in place of the attached ones.
 */
package cn.fenvonix.widget.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * dialog 抽象类
 *
 */

public abstract class AbstractDialog extends AppCompatDialogFragment {

    /**
     * Stored so that getView() returns the inflated layout during the init callbacks, before the
     * fragment's own view is set.
     */
    private View contentView;
    private FragmentActivity hostActivity;

    public AbstractDialog() {
        // Theme 0 keeps the default dialog theme and only drops the title.
        setStyle(STYLE_NO_TITLE, 0);

    }

    /**
     * Layout resource to inflate; returning 0 skips inflation and the init callbacks.
     */
    public abstract int getContent();

    public FragmentActivity getHostActivity() {
        if (hostActivity != null) return hostActivity;
        return super.getActivity();
    }

    public FragmentManager getHostFragmentManager() {
        if (hostActivity != null) return hostActivity.getSupportFragmentManager();
        return super.getFragmentManager();
    }

    @Override
    public View getView() {
        if (contentView != null) return contentView;
        return super.getView();
    }

    public void setHostActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);  //无标题
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;

    }

    public abstract void initData();

    public abstract void initListener();

    public abstract void initView();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Cleared again here because the theme may reapply a background after onCreateDialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        int layoutId = getContent();

        if (layoutId != 0) {

            // Not attached to the container, because the dialog fragment adds the returned view
            // itself.
            contentView = inflater.inflate(layoutId, container, false);
            initView();
            initListener();
            initData();
            return contentView;

        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        // The window holds WindowManager.LayoutParams, so the cast back succeeds; width is applied
        // on each resume.
        final ViewGroup.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) attributes);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onResume();
    }


}

/*
 * Builds and drives a confirmation dialog with one or two buttons. getInstance creates a helper
 * whose Dialog is inflated from a layout and sized to three quarters of the screen width. setData
 * puts the message and button labels in a Bundle and binds them to the views, and show and dismiss
 * forward to the Dialog. Button clicks call the two OnButtonClickListener fields, which are read
 * at click time, so a listener set after setData still applies. All methods except the two
 * listener setters first ask Robust's PatchProxy whether a patch replaces them, and return early
 * if it does.
 */
package cn.fenvonix.dc.ui.scan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AlertDialogHelper {

    /**
     * Bundle key for the message text; the two button keys are private, so only this one can be
     * referenced from outside.
     */
    public static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String RIGHT_BUTTON_TEXT_KEY = "KEY_RIGHT_BUTTON_TEXT";
    private static final String LEFT_BUTTON_TEXT_KEY = "KEY_LEFT_BUTTON_TEXT";
    /**
     * Robust hook read by the PatchProxy calls below; when the proxy reports isSupported, the
     * original method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Per-instance listeners looked up when a click happens; a null listener means the click just
     * dismisses the dialog.
     */
    private OnButtonClickListener leftButtonClickListener;
    private OnButtonClickListener rightButtonClickListener;

    private Dialog dialog;

    /**
     * Private, so instances come from getInstance. ColorDrawable(0) gives the window a fully
     * transparent background. The width is 75% of widthPixels: a 1080 px wide screen gives (int)
     * 810.0 = 810 px. The height keeps the window's own value.
     */
    private AlertDialogHelper(@NonNull Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dc_alert_dialog2);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            lp.width = (int) (d.widthPixels * 0.75); // 宽度为屏幕0.75
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Unless a patch supplies the result, returns a new helper on each call rather than a shared
     * one, so each dialog keeps its own listeners.
     */
    public static AlertDialogHelper getInstance(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4725, new Class[]{Context.class}, AlertDialogHelper.class);
        if (result.isSupported) {
            return (AlertDialogHelper) result.result;
        }
        return new AlertDialogHelper(context);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Call before show so the dialog appears with these texts. Calling it again rebinds the views
     * and replaces both listeners, and a null listener leaves that button only dismissing.
     */
    public void setData(String content, String rightText, OnButtonClickListener rightListener, String leftText, OnButtonClickListener leftListener) {
        if (PatchProxy.proxy(new Object[]{content, rightText, rightListener, leftText, leftListener}, this, changeQuickRedirect, false, 4726, new Class[]{String.class, String.class, OnButtonClickListener.class, String.class, OnButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle dialogModel = new Bundle();
        dialogModel.putString(KEY_CONTENT, content);
        dialogModel.putString(LEFT_BUTTON_TEXT_KEY, leftText);
        dialogModel.putString(RIGHT_BUTTON_TEXT_KEY, rightText);

        setLeftButtonClickListener(leftListener);
        setRightButtonClickListener(rightListener);

        bindDialogViews(dialog, dialogModel);
    }

    public void setLeftButtonClickListener(OnButtonClickListener mLeftButtonClickListener) {
        this.leftButtonClickListener = mLeftButtonClickListener;
    }

    public void setRightButtonClickListener(OnButtonClickListener mRightButtonClickListener) {
        this.rightButtonClickListener = mRightButtonClickListener;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    private void bindDialogViews(Dialog dialog, Bundle mDialogData) {
        if (PatchProxy.proxy(new Object[]{dialog, mDialogData}, this, changeQuickRedirect, false, 4729, new Class[]{Dialog.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mDialogData == null) {
            return;
        }

        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tvLeft = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvRight = (TextView) dialog.findViewById(R.id.tv_ok);
        View vMid = dialog.findViewById(R.id.vMid);

        tvContent.setText(mDialogData.getString(KEY_CONTENT));
        String leftText = mDialogData.getString(LEFT_BUTTON_TEXT_KEY);
        // A null or empty left label hides the left button together with the vMid view, leaving a
        // single-button dialog.
        if (TextUtils.isEmpty(leftText)) {
            tvLeft.setVisibility(View.GONE);
            vMid.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            vMid.setVisibility(View.VISIBLE);
            tvLeft.setText(leftText);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4730, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A listener returning true handles the click itself and keeps the dialog open
                    if (leftButtonClickListener != null && leftButtonClickListener.onClick(view)) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
        }
        // Unlike the left button, the right one is never hidden, and its text is set even when the
        // label is null or empty.
        tvRight.setText(mDialogData.getString(RIGHT_BUTTON_TEXT_KEY));
        tvRight.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4731, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same rule as the left button: the dialog is dismissed unless the listener exists
                // and returns true.
                if (rightButtonClickListener != null && rightButtonClickListener.onClick(view)) {
                    return;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * One interface serves both buttons; the View passed in is the clicked TextView, so a shared
     * implementation can tell the left and right buttons apart.
     */
    public interface OnButtonClickListener {
        boolean onClick(View view);
    }

}

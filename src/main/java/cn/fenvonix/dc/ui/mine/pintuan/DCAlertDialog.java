/*
 * Builds a two-button alert whose message and button labels come from the fragment arguments,
 * while the click listeners live in instance fields. with() fills the arguments, makes the dialog
 * non-cancelable and stores the listeners. onCreateDialog then builds the window and passes the
 * arguments to bindViews, which sets the texts and wires both buttons. A click goes to its
 * listener first, and the dialog is dismissed unless that listener returns true. Each method first
 * asks PatchProxy, and when the result is supported it returns that result instead of running the
 * body below.
 */
package cn.fenvonix.dc.ui.mine.pintuan;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DCAlertDialog extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LEFT_BUTTON_TEXT_KEY = "KEY_LEFT_BUTTON_TEXT";
    private static final String RIGHT_BUTTON_TEXT_KEY = "KEY_RIGHT_BUTTON_TEXT";
    /**
     * Public, unlike the two button keys, so callers can read or supply the message under the same
     * key.
     */
    public static final String KEY_CONTENT = "KEY_CONTENT";

    /**
     * With no arguments the layout keeps its default texts and neither button gets a click
     * listener, so nothing in this class can dismiss the non-cancelable dialog.
     */
    private void bindViews(final Dialog dialog, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{dialog, bundle}, this, changeQuickRedirect, false, 3880, new Class[]{Dialog.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        TextView contentTv = (TextView) dialog.findViewById(R.id.tv_content);
        TextView leftTv = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView rightTv = (TextView) dialog.findViewById(R.id.tv_ok);
        contentTv.setText(bundle.getString(KEY_CONTENT));
        leftTv.setText(bundle.getString(LEFT_BUTTON_TEXT_KEY));
        leftTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3881, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener returning true consumes the click and keeps the dialog open, and a
                // null listener or a false result falls through to dismiss.
                if (leftButtonListener != null && leftButtonListener.onClick(v)) {
                    return;
                }
                dialog.dismiss();
            }
        });
        rightTv.setText(bundle.getString(RIGHT_BUTTON_TEXT_KEY));
        rightTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3882, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (rightButtonListener != null && rightButtonListener.onClick(v)) {
                    return;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Arguments list the right button before the left one, so with("msg", "OK", okL, "Cancel",
     * cancelL) puts "OK" on tv_ok and "Cancel" on tv_cancel.
     */
    public static DCAlertDialog with(String content, String rightBtnText,
                                     ButtonClickListener rightBtnClickListener,
                                     String leftBtnText,
                                     ButtonClickListener leftBtnClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, rightBtnText, rightBtnClickListener, leftBtnText, leftBtnClickListener}, null, changeQuickRedirect, true, 3878, new Class[]{String.class, String.class, ButtonClickListener.class, String.class, ButtonClickListener.class}, DCAlertDialog.class);
        if (result.isSupported) {
            return (DCAlertDialog) result.result;
        }
        DCAlertDialog dialog = new DCAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(LEFT_BUTTON_TEXT_KEY, leftBtnText);
        bundle.putString(RIGHT_BUTTON_TEXT_KEY, rightBtnText);
        dialog.setArguments(bundle);
        // With cancelable off, back presses and outside touches are ignored, so only the buttons
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setLeftButtonClickListener(leftBtnClickListener);
        dialog.setRightButtonClickListener(rightBtnClickListener);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3879, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // Without an attached activity it falls back to the superclass dialog, which gets neither
        // this layout nor bindViews.
        if (getActivity() != null) {
            Dialog materialDialog = new Dialog(getActivity());
            materialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            materialDialog.setContentView(R.layout.dc_alert_dialog);
            Window window = materialDialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the layout's own drawing visible
                // around the content.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Width is three quarters of the screen width, truncated, so a 1080 px wide screen
                // gives 810 px.
                attributes.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.75);
                window.setAttributes(attributes);
            }
            bindViews(materialDialog, getArguments());
            return materialDialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * The return value tells the button handler whether the click was fully handled, and true
     * keeps the dialog showing.
     */
    public interface ButtonClickListener {
        boolean onClick(View v);
    }

    private ButtonClickListener leftButtonListener;
    private ButtonClickListener rightButtonListener;

    public void setLeftButtonClickListener(ButtonClickListener listener) {
        leftButtonListener = listener;
    }

    public void setRightButtonClickListener(ButtonClickListener listener) {
        rightButtonListener = listener;
    }

}

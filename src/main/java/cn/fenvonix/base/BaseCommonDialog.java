/*
 * Two-button message dialog built on FragmentBaseDialogNew. Callers get one from createDialog and
 * chain setters that only store the title, content, button texts, colors, text sizes, gravity,
 * bold flag and outside-touch flag. Nothing reaches the views until initView looks them up in the
 * base_dialog_common layout set by onCreateViewMy and applies the stored values. setListener uses
 * the views found by initView, so it must run after it, and both buttons dismiss the dialog before
 * calling the ActionListener. onCreate sizes the dialog to 72% of the screen width, and onStart
 * applies the outside-touch setting.
 */
package cn.fenvonix.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.base.app.FragmentBaseDialogNew;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseCommonDialog extends FragmentBaseDialogNew {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText;
    private CharSequence confirmText;

    /**
     * Each color stays 0 unless set, and initView treats 0 as keep the layout color, so 0x00000000
     * cannot be applied.
     */
    private int titleColor;
    private int contentColor;
    private int cancelTextColor;
    private int confirmTextColor;

    /**
     * Sizes are in dp; a value of 9 or less, including the default 0, keeps the layout size.
     */
    private int titleTextSize;
    private int contentTextSize;
    /**
     * Applied only when content is non-empty.
     */
    private int contentGravity = Gravity.LEFT;
    /**
     * Defaults to true, so outside touches cancel the dialog unless canceledOnTouchOutside(false)
     * is called.
     */
    private boolean outsideTouchCancelable = true;
    private boolean titleBold;

    /**
     * Optional; both click handlers check it for null.
     */
    private ActionListener actionListener;

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * Factory returning a new dialog with all defaults; configure it through the chained setters
     * before it is shown.
     */
    public static BaseCommonDialog createDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8, new Class[0], BaseCommonDialog.class);
        if (result.isSupported) {
            return (BaseCommonDialog) result.result;
        }
        return new BaseCommonDialog();
    }

    /**
     * Only stored; onStart copies it to the Dialog, so a change made after onStart waits for the
     * next onStart.
     */
    public BaseCommonDialog canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.outsideTouchCancelable = canceledOnTouchOutside;
        return this;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11, new Class[0], void.class).isSupported) {
            return;
        }
        super.initView();
        // These lookups rely on the base_dialog_common layout set in onCreateViewMy.
        titleView = (TextView) findViewById(AppResources.id.tv_dialog_title);
        contentView = (TextView) findViewById(AppResources.id.tv_content);
        cancelView = (TextView) findViewById(AppResources.id.tv_cancel);
        confirmView = (TextView) findViewById(AppResources.id.tv_confirm);

        // A null or empty title hides the title view, and the bold, color and size settings are
        // then skipped.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            titleView.getPaint().setFakeBoldText(titleBold);
            if (titleColor != 0) {
                titleView.setTextColor(titleColor);
            }
            // Example: setTitleTextSize(18) gives 18 dp, while setTitleTextSize(9) leaves the
            // layout size.
            if (titleTextSize > 9) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
            }
        }

        // The content view is never hidden; with empty content it keeps the layout's text and
        // gravity.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            if (contentColor != 0) {
                contentView.setTextColor(contentColor);
            }
            if (contentTextSize > 9) {
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentTextSize);
            }
            contentView.setGravity(contentGravity);
        }

        // Confirm is visible only when it has text, and its color is applied only when non-zero.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText(confirmText);
            if (confirmTextColor != 0) {
                confirmView.setTextColor(confirmTextColor);
            }
        } else {
            confirmView.setVisibility(View.GONE);
        }

        // vMid is shown and hidden together with the cancel button, so it appears only when cancel
        // text is set.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(cancelText);
            findViewById(AppResources.id.vMid).setVisibility(View.VISIBLE);
            if (cancelTextColor != 0) {
                cancelView.setTextColor(cancelTextColor);
            }
        } else {
            findViewById(AppResources.id.vMid).setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Example: a screen 1080 pixels wide gives (int)(1080 * 0.72) = (int)777.6 = 777 for the
        // inherited widthWidget.
        widthWidget = (int) (getResources().getDisplayMetrics().widthPixels * 0.72);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        //Remove title divider
        try {
            // getIdentifier returns 0 when no resource matches; any exception from the lookup or
            // the color change is caught and printed, so the dialog is returned either way.
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    @Override
    public void onCreateViewMy(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        setContentView(AppResources.layout.base_dialog_common);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStart();
        // getDialog may return null, in which case the setting is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(outsideTouchCancelable);
        }
    }

    public BaseCommonDialog setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public BaseCommonDialog setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public BaseCommonDialog setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        return this;
    }

    public BaseCommonDialog setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        return this;
    }

    public BaseCommonDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public BaseCommonDialog setContentColor(int contentColor) {
        this.contentColor = contentColor;
        return this;
    }

    public BaseCommonDialog setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public BaseCommonDialog setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    @Override
    public void setListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13, new Class[0], void.class).isSupported) {
            return;
        }
        super.setListener();
        confirmView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // dismiss runs before the listener, and with no listener the click only closes the
                // dialog.
                dismiss();
                if (actionListener != null) {
                    actionListener.confirm();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Same order as confirm: dismiss first, then cancel on the listener if one is set.
                dismiss();
                if (actionListener != null) {
                    actionListener.cancel();
                }
            }
        });
    }

    public BaseCommonDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public BaseCommonDialog setTitleBold(boolean bold) {
        this.titleBold = bold;
        return this;
    }

    public BaseCommonDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public BaseCommonDialog setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    /**
     * Sets the confirm button text; if it stays empty, initView hides the confirm button.
     */
    public BaseCommonDialog setmConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * Implemented by the caller; each click calls exactly one of the two methods, after dismiss.
     */
    public interface ActionListener {
        void cancel();

        void confirm();
    }
}

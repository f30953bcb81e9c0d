/*
 * Hint dialog whose image, title, content text, button text and button listener are stored by
 * setters and applied to the views only in show(). onCreate inflates dc_hints_dialog through the
 * owning activity and makes it the content view; show() then looks up the views inside it and
 * hides each part whose value was left unset. When the window gains focus it is resized to three
 * quarters of the visible frame width, and the content text is aligned according to its line
 * count. Both constructors cast the context to Activity, and show and dismiss do nothing while
 * that activity is finishing.
 */
package cn.fenvonix.dc.ui.aftersales.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 提示Dialog
 */
public class AftersaleHintsDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String contentText, titleText, okText;
    private int imageResId;
    private View contentLayout;
    private TextView contentView, titleView, okButton;
    private View.OnClickListener clickListener;
    private ImageView imageView;
    /**
     * Used for resource lookups, inflation and the isFinishing checks.
     */
    private Activity activity;

    public AftersaleHintsDialog(Context context) {
        super(context);
        // A context that is not an Activity throws ClassCastException here.
        this.activity = (Activity) context;
    }

    public AftersaleHintsDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    /**
     * 0 means no image, and show() then hides the ImageView.
     */
    public void setmImageId(int id) {
        this.imageResId = id;
    }

    /**
     * Left null, the title view is hidden in show().
     */
    public void setmTitleString(String title) {
        this.titleText = title;
    }

    /**
     * The resource is resolved right away through the activity, so whichever overload is called
     * last sets the title.
     */
    public void setmTitleString(int titleid) {
        if (PatchProxy.proxy(new Object[]{new Integer(titleid)}, this, changeQuickRedirect, false, 1703, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.titleText = activity.getResources().getString(titleid);
    }

    /**
     * Left null, the content view is hidden in show().
     */
    public void setContent(String content) {
        this.contentText = content;
    }

    public void setContent(int content_id) {
        if (PatchProxy.proxy(new Object[]{new Integer(content_id)}, this, changeQuickRedirect, false, 1702, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.contentText = activity.getResources().getString(content_id);
    }

    /**
     * Only changes the label; whether the button is visible depends on the click listener.
     */
    public void setmOkBuString(String okText) {
        this.okText = okText;
    }

    public void setmOkBuString(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1701, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.okText = activity.getResources().getString(id);
    }

    /**
     * Without a listener the button is hidden in show(), even if okText was set.
     */
    public void setmClickListener(View.OnClickListener mClickListener) {
        this.clickListener = mClickListener;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1704, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!activity.isFinishing()) {
            // Calling show() while the dialog is already showing does nothing, so values set in
            // the meantime appear only after a dismiss and a new show.
            if (!isShowing()) {
                // super.show() must come first because it runs onCreate on the first show, which
                // creates contentLayout; the findViewById calls below would otherwise hit a null
                // layout.
                super.show();
                imageView = (ImageView) contentLayout.findViewById(R.id.dc_dialog_iv);
                titleView = (TextView) contentLayout
                        .findViewById(R.id.dc_dialog_titile_tv);
                contentView = (TextView) contentLayout
                        .findViewById(R.id.dc_dialog_common_content);
                okButton = (TextView) contentLayout.findViewById(R.id.dc_button_tv);

                // A non-zero resource id shows the image, and 0 hides it.
                if (imageResId != 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(imageResId);
                } else {
                    imageView.setVisibility(View.GONE);
                }

                if (titleText != null) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(titleText);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                if (contentText != null) {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(contentText);
                } else {
                    contentView.setVisibility(View.GONE);
                }

                // When okText is null the button keeps the text from the layout.
                if (okText != null) {
                    okButton.setText(okText);
                }

                if (clickListener != null) {
                    okButton.setVisibility(View.VISIBLE);
                    okButton.setOnClickListener(clickListener);
                } else {
                    okButton.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1705, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Dismissing is skipped while the activity is finishing, and also when the dialog is not
        // showing.
        if (!activity.isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1699, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // 加载已经设计好的dialog的layout
        contentLayout = activity.getLayoutInflater().inflate(R.layout.dc_hints_dialog, null);
        setContentView(contentLayout);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1700, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onWindowFocusChanged(hasFocus);
        // Runs on every gain of focus, so width and alignment are worked out again each time.
        if (hasFocus) {
            Rect outRect = new Rect();

            // Returns the visible bounds of this Window's decor view. 返回整个屏幕可见的区域
            getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            // Example: a visible frame whose right edge is at 1080 px gives a window 810 px wide,
            // with height wrapping the content.
            int width = (outRect.right) * 3 / 4;
            getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            // 多行时左对齐，单行时居中
            if (contentView.getLineCount() > 1) {
                contentView.setGravity(Gravity.LEFT);
            } else {
                contentView.setGravity(Gravity.CENTER);
            }
        }
    }

}

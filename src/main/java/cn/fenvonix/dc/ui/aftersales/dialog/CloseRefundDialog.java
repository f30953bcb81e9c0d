/*
 * Shows a confirmation dialog with an optional icon, title, message and two text buttons, filled
 * from values the caller sets. The setters only store values, and their int overloads resolve
 * string resources through the activity. onCreate inflates the layout into contentLayout. show
 * then looks up the views and applies the stored values. onWindowFocusChanged sizes the window and
 * chooses the message alignment. Values set after show do not reach the visible views, and show
 * and dismiss do nothing while the activity is finishing.
 */
package cn.fenvonix.dc.ui.aftersales.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseRefundDialog extends AlertDialog {
	public static ChangeQuickRedirect changeQuickRedirect;
	private ImageView icon;
	private TextView titleView;
	private TextView contentView;
	private TextView cancelButton;
	private TextView okButton;
	/**
	 * 0 means no icon, and show hides the ImageView.
	 */
	private int iconResId;
	/**
	 * content and title hide their views when null.
	 */
	private String content;
	private String title;
	/**
	 * Null keeps the button text from the layout.
	 */
	private String okText;
	private android.view.View.OnClickListener cancelListener;
	private android.view.View.OnClickListener okListener;
	private View contentLayout;
	/**
	 * Both constructors cast the context, so any context that is not an Activity throws
	 * ClassCastException.
	 */
	private Activity activity;

	public CloseRefundDialog(Context context) {
		super(context);
		activity=(Activity) context;
	}

	public CloseRefundDialog(Context context, int theme) {
		super(context, theme);
		activity=(Activity) context;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContent(int res) {
		if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 1713, new Class[]{Integer.TYPE},
			Void.TYPE).isSupported) {
			return;
		}
		this.content = activity.getResources().getString(res);
	}

	/**
	 * Either listener may be null. A null one leaves that button with no handler from this dialog.
	 */
	public void setmClickListener(android.view.View.OnClickListener cancelListener,
			android.view.View.OnClickListener okListener) {
		this.cancelListener = cancelListener;
		this.okListener = okListener;
	}

	public void setmImageId(int mImageId) {
		this.iconResId = mImageId;
	}

	public void setmOkBuString(String str) {
		this.okText = str;
	}

	public void setmOkBuString(int str) {
		if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1712, new Class[]{Integer.TYPE},
			Void.TYPE).isSupported) {
			return;
		}
		this.okText = activity.getResources().getString(str);
	}

	public void setmTitleString(String title) {
		this.title = title;
	}

	public void setmTitleString(int title) {
		if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1714, new Class[]{Integer.TYPE},
			Void.TYPE).isSupported) {
			return;
		}
		this.title = activity.getResources().getString(title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1710, new Class[]{Bundle.class},
			Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// Inflated with no root, so the root's layout_ attributes are ignored. show looks up views
		// inside this same view.
		contentLayout = activity.getLayoutInflater().inflate(R.layout.dc_close_quick_refund_dialog, null);
		setContentView(contentLayout);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1711,
			new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		super.onWindowFocusChanged(hasFocus);
		// contentView is assigned in show, so this step relies on focus arriving after show has
		// finished.
		if(hasFocus){
			Rect  rect = new Rect (); 
			View dv = getWindow().getDecorView();
			dv.getWindowVisibleDisplayFrame(rect); 
			//对话框宽度为可见区域的四分之三
			int dialogWidth = rect.right*3/4;
			getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
			// Line count is known only after layout. Multi-line messages are left-aligned and a
			// single line is centered.
			if(contentView.getLineCount()>1){
				contentView.setGravity(Gravity.LEFT);
			}else{
				contentView.setGravity(Gravity.CENTER);
			}
		}
	}

	@Override
	public void show() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1715, new Class[0],
			Void.TYPE).isSupported) {
			return;
		}
		// Skipping while the activity finishes avoids adding a window to a closing activity.
		// Skipping when already showing keeps repeat calls from running the lookups again.
		if(activity.isFinishing()||isShowing()) return;
		// super.show must come first: on the first show it triggers onCreate, which creates
		// contentLayout, and before that contentLayout is null.
		super.show();

		icon = (ImageView) contentLayout.findViewById(R.id.dc_dialog_iv);
		titleView = (TextView)contentLayout. findViewById(R.id.dc_dialog_titile_tv);
		contentView = (TextView) contentLayout.findViewById(R.id.dc_dialog_common_content);
		cancelButton = (TextView) contentLayout.findViewById(R.id.dc_cancel_tv);
		okButton = (TextView)contentLayout. findViewById(R.id.dc_ok_tv);
		if (iconResId!=0) {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(iconResId);
		} else {
			icon.setVisibility(View.GONE);
		}

		if (title != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}

		if (content != null) {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(content);
		} else {
			contentView.setVisibility(View.GONE);
		}
		if (cancelListener != null)
			cancelButton.setOnClickListener(cancelListener);

		if (okText != null) {
			okButton.setText(okText);
		}

		if (okListener != null) {
			okButton.setOnClickListener(okListener);
		}
	}

	@Override
	public void dismiss() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1716, new Class[0],
			Void.TYPE).isSupported) {
			return;
		}
		// Dismissing is skipped while the activity finishes or when the dialog is not showing.
		if(activity.isFinishing()||!isShowing()) return;
		super.dismiss();
	}

}

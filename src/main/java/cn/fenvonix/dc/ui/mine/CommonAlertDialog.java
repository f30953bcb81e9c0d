/*
 * Shows a confirmation dialog whose title, message, button labels and button handlers are kept by
 * setters and applied to the inflated layout only when show() runs. The first super.show() calls
 * onCreate, which inflates rootView. show() then finds the child views and sets their text and
 * visibility from the stored fields. Once the window gains focus, onWindowFocusChanged sizes it
 * and aligns the message by its line count. The setters must therefore be called before show(),
 * because later changes are not applied. Both show() and dismiss() do nothing while the owning
 * Activity is finishing.
 */
package cn.fenvonix.dc.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;

public class CommonAlertDialog extends AlertDialog {

	private String content;
	private CharSequence titleText;
	private String okText;
	private String cancelText;
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;
	private Activity activity;

	private android.view.View rootView;

	private android.widget.Button cancelButton;
	private android.widget.Button okButton;
	private TextView contentView;
	private TextView titleView;

	public CommonAlertDialog(Context context) {
		super(context);
		// The context must be an Activity or this cast throws. The Activity supplies the inflater,
		// the resources and the finishing check.
		this.activity = (Activity) context;
	}

	public CommonAlertDialog(Context context, int theme) {
		super(context, theme);
		this.activity = (Activity) context;
	}

	@Override
	public void dismiss() {
		// Skipped when the Activity is finishing or the dialog is not showing, so a second
		// dismiss, or one after the Activity closes, does nothing.
		if (!activity.isFinishing()) {
			if (isShowing()) {
				super.dismiss();
			} 
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = activity.getLayoutInflater().inflate(
				R.layout.dc_general_dialog, null);

		
		setContentView(rootView);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
    	if(hasFocus){
    		Rect frame = new Rect();
    		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    		
    		// Width is four fifths of the visible frame's right edge, with the multiply done
    		// before the integer divide: a right edge of 1080 gives 864 pixels. Height wraps the
    		// content.
    		int width = frame.right*4/5;
    		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

    		// contentView is assigned in show(), so this relies on show() having run first. A
    		// message that wraps to two or more lines is left-aligned, and a single line is
    		// centred.
    		int linecount = contentView.getLineCount();
			if(linecount>1){
				contentView.setGravity(Gravity.LEFT);
			}else{
				contentView.setGravity(Gravity.CENTER);
			}
    	}
    }

	public void setContent(int id) {
		content = activity.getResources().getString(id);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setOnCancelButtonChlickListener(View.OnClickListener listener) {
		cancelListener = listener;
	}

	public void setOnOKButtonChlickListener(View.OnClickListener listener) {
		okListener = listener;
	}

	public void setTitleStr(int id) {
		titleText = activity.getResources().getString(id);
	}

	public void setTitleStr(CharSequence txt) {
		titleText = txt;
	}

	public void setmCancelBuString(int id) {
		cancelText = activity.getResources().getString(id);
	}

	public void setmCancelBuString(String text) {
		cancelText = text;
	}

	public void setmOkBuString(int id) {
		okText = activity.getResources().getString(id);
	}

	public void setmOkBuString(String text) {
		okText = text;
	}

	@Override
	public void show() {
		if (!activity.isFinishing() && !isShowing()) {
			// The first show() triggers onCreate, which inflates rootView, so the child lookups
			// below must come after this call.
			super.show();
			cancelButton = (Button) rootView
					.findViewById(R.id.dc_dialog_btn_cancel);
			okButton = (Button) rootView.findViewById(R.id.dc_dialog_btn_ok);
			contentView = (TextView) rootView
					.findViewById(R.id.dc_dialog_common_content);
			titleView = (TextView) rootView
					.findViewById(R.id.dc_dialog_title_tv);

			// With no message, the message view is hidden and the title view keeps whatever
			// visibility the layout defines.
			if (content == null) {
				contentView.setVisibility(View.GONE);
			} else {
				contentView.setVisibility(View.VISIBLE);
				contentView.setText(content);
				// 带标题的内容，增加显示
				if (!TextUtils.isEmpty(titleText)) {
					// A non-empty title is shown, and the message loses its top margin and drops
					// to 12 dip text.
					titleView.setText(titleText);
					titleView.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView
							.getLayoutParams();
					params.topMargin = 0;
					contentView.setLayoutParams(params);
					contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				} else {
					titleView.setVisibility(View.GONE);
				}
			}

			if (okText != null) {
				okButton.setText(okText);
			}
			if (cancelText != null) {
				cancelButton.setText(cancelText);
			}
			// A missing cancel handler hides both the button and the centre divider. The ok branch
			// below does the same, so the divider stays visible only when both handlers are set.
			if (cancelListener == null) {
				cancelButton.setVisibility(View.GONE);
				rootView.findViewById(R.id.dc_dialog_center_line)
						.setVisibility(View.GONE);
			} else {
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setOnClickListener(cancelListener);
			}
			if (okListener == null) {
				okButton.setVisibility(View.GONE);
				rootView.findViewById(R.id.dc_dialog_center_line)
						.setVisibility(View.GONE);
			} else {
				okButton.setVisibility(View.VISIBLE);
				okButton.setOnClickListener(okListener);
			}
			// With neither handler set, the separator above the button row is hidden as well.
			if (cancelListener == null && okListener == null) {
				rootView.findViewById(R.id.dc_dialog_bt_line).setVisibility(
						View.GONE);
			}

		}
	}

}

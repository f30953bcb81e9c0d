/*
 * Shows a privacy-policy consent prompt as a DialogFragment that back press and outside touches
 * cannot close. When type is 1 it shows the first prompt; any other value gives a shorter
 * follow-up text with a different cancel label. The host sets type and an ActionListener through
 * the chaining setters before the view is built, because initViews reads them once when
 * onCreateView inflates the layout. Each button dismisses the dialog and then reports confirm or
 * cancel to the listener, if one is set. The policy title inside the message is a clickable span
 * that opens the policy page in WebViewActivity.
 */
package cn.fenvonix.dc.ui.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.base.WebViewActivity;

public class TermAndAgreementDialog extends DialogFragment {

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * Callbacks fired after the dialog has dismissed itself: confirm for the agree button, cancel
     * for the other button.
     */
    public interface ActionListener {
        void cancel();

        void confirm();
    }

    private TermAndAgreementDialog.ActionListener actionListener;
    //首次提示
    private int type = 1;

    public TermAndAgreementDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press cannot close the dialog, and onStart also blocks outside touches, so only the
        // two buttons can end it.
        setCancelable(false);
        // A copy the framework restores has lost its listener, so its buttons could only dismiss;
        // it is dropped, as the host shows its own prompt again when it is recreated.
        if (savedInstanceState != null && actionListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            // getIdentifier returns 0 when the platform has no such divider id, so findViewById
            // yields null. The resulting exception is caught and the dialog is left unchanged.
            dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null))
                    .setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dc_dialog_term_agreement, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // A fully transparent window background lets the inflated layout's own background show
            // instead of the default dialog frame.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Width is 74% of the screen width, truncated to an int: a 1080-pixel screen gives 799
            // pixels.
            params.width = (int) (getDialog().getContext().getResources().getDisplayMetrics().widthPixels * 0.74f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(params);
        }
    }

    private void initViews(View v) {
        titleView = (TextView) v.findViewById(R.id.tv_dialog_title);
        contentView = (TextView) v.findViewById(R.id.tv_content);
        cancelView = (TextView) v.findViewById(R.id.tv_cancel);
        confirmView = (TextView) v.findViewById(R.id.tv_confirm);
        // Fake bold thickens the title through the paint without needing a bold typeface.
        titleView.getPaint().setFakeBoldText(true);

        if (type == 1) {
            titleView.setText("温馨提示");
            contentView.setText("欢迎使用示例助手+APP！示例非常重视您的隐私和个人信息保护。在您使用示例助手+APP前，请认真阅读示例助手+《隐私政策》，您同意并接受全部条款后，方可开始使用示例助手+APP");
            // A transparent highlight keeps the tapped span from being shaded when it is pressed.
            contentView.setHighlightColor(getResources().getColor(android.R.color.transparent));
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("欢迎使用示例助手+APP！示例非常重视您的隐私和个人信息保护。在您使用示例助手+APP前，请认真阅读示例助手+《隐私政策》，您同意并接受全部条款后，方可开始使用示例助手+APP");
            // The span starts at the length of the text before the bracketed policy title and ends
            // at that length plus the title, so it covers exactly the title. Both prefix strings
            // must change in step with the full message if the wording changes.
            stringBuilder.setSpan(new PrivacyPolicySpan(), "欢迎使用示例助手+APP！示例非常重视您的隐私和个人信息保护。在您使用示例助手+APP前，请认真阅读示例助手+".length(), "欢迎使用示例助手+APP！示例非常重视您的隐私和个人信息保护。在您使用示例助手+APP前，请认真阅读示例助手+《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView passes no touches to the ClickableSpan.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());//设置可点击
            // Replaces the plain text set above with the spanned version, so the earlier setText
            // only matters until this line.
            contentView.setText(stringBuilder);
            cancelView.setText("不同意");
        } else {
            titleView.setText("亲，要不再想想？");
            contentView.setText("使用示例助手+APP前，请认真阅读示例助手+APP《隐私政策》，您同意并接受全部条款后方可使用示例助手+APP");
            contentView.setHighlightColor(getResources().getColor(android.R.color.transparent));
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("使用示例助手+APP前，请认真阅读示例助手+APP《隐私政策》，您同意并接受全部条款后方可使用示例助手+APP");
            stringBuilder.setSpan(new PrivacyPolicySpan(), "使用示例助手+APP前，请认真阅读示例助手+APP".length(), "使用示例助手+APP前，请认真阅读示例助手+APP《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());//设置可点击
            contentView.setText(stringBuilder);
            cancelView.setText("不同意并退出");
        }
        confirmView.setText("同意并继续");

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener always sees it
                // closing. Without a listener, the button only dismisses.
                TermAndAgreementDialog.this.dismiss();
                if (actionListener != null) {
                    actionListener.confirm();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TermAndAgreementDialog.this.dismiss();
                if (actionListener != null) {
                    actionListener.cancel();
                }
            }
        });

    }

    public TermAndAgreementDialog setActionListener(TermAndAgreementDialog.ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Must be called before the view is created, because initViews reads type only once.
     */
    public TermAndAgreementDialog setType(int type) {
        this.type = type;
        return this;
    }

    private class PrivacyPolicySpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // Opens the policy page with the bracketed title as its heading. getActivity()
            // supplies the host Activity while the fragment is attached.
            WebViewActivity.start(getActivity(), "https://uat-static-h5.example/terms/app_privacy.html", "《隐私政策》");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set and the superclass method is not called, so the link is drawn
            // without the default underline.
            ds.setColor(Color.parseColor("#fe473c"));
        }
    }

}

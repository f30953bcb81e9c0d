/*
 * A centered prompt dialog that shows one message with a cancel and a confirm button, optionally
 * coloring one range of the message. Callers configure it through the chained setData and
 * setListener setters, which only store fields. initView binds the three text views and wires the
 * buttons, and initData then renders the stored content, so initData relies on initView having set
 * contentView. Cancel only dismisses; confirm first notifies the optional ConfirmListener and then
 * dismisses. Each method with a PatchProxy guard returns early when the proxy reports the call as
 * supported, skipping the body.
 */
package cn.fenvonix.dc.ui.mini.dialog;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseDialogFragment;
import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MiniStampPromptDialog extends BaseDialogFragment {
    /**
     * Static hook passed to every PatchProxy.proxy call made by this class's own methods; each
     * anonymous listener below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to an empty string, so initData still has text to set if setData was never called.
     */
    private String content = "";

    private TextView contentView;
    private TextView cancelView;
    private TextView enterView;

    private ConfirmListener listener;

    /**
     * -1 means "not set"; the colored span is built only when none of the three is -1.
     */
    private int spanStart = -1;
    private int spanEnd = -1;
    private int spanColor = -1;

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_prompt;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4023, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        contentView = view.findViewById(R.id.tv_content);
        enterView = view.findViewById(R.id.tv_enter);
        cancelView = view.findViewById(R.id.tv_cancel);
        // Must run after the findViewById calls, because it attaches click listeners to cancelView
        // and enterView.
        setupListeners();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If even one of the three is still -1, the plain string is shown and no span is built.
        if (spanStart != -1 && spanEnd != -1 && spanColor != -1) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(content);
            // Example: content "Confirm 3 stamps" with spanStart 8 and spanEnd 9 colors only the
            // "3". getContext() is used, so the dialog must be attached when this runs.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(spanColor));
            // The range must lie within content, or SpannableStringBuilder.setSpan throws.
            // EXCLUSIVE_EXCLUSIVE means text inserted at either edge does not take the color.
            spannable.setSpan(colorSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannable);
        } else {
            contentView.setText(content);
        }
    }

    private void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4026, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismisses without any callback; the state-loss variant does not throw if the
                // host state is already saved.
                dismissAllowingStateLoss();
            }
        });
        enterView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4027, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is optional, and it runs before the dismissal.
                if (listener != null) {
                    listener.onClick();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    public MiniStampPromptDialog setData(String content) {
        // Sets only the text; any span values stored by the four-argument overload stay in place.
        this.content = content;
        return this;
    }

    // spanColor is a color resource id applied to content[spanStart, spanEnd)
    public MiniStampPromptDialog setData(String content, int spanStart, int spanEnd, int spanColor) {
        // Stores all four values for initData to read; returning this allows chained setup.
        this.content = content;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
        this.spanColor = spanColor;
        return this;
    }

    public MiniStampPromptDialog setListener(ConfirmListener listener) {
        // Replaces any earlier listener, so only the last one set is called on confirm.
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        /**
         * Called once per confirm click, and never on cancel.
         */
        void onClick();
    }
}

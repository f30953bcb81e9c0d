/*
 * TextInputLayout that shows a clear button at the right edge of its input frame while the
 * EditText is focused and holds text. The layout registers itself as TextWatcher and focus
 * listener on the EditText; afterTextChanged and onFocusChange recompute hasClearableText and call
 * requestLayout, and onMeasure and onLayout then run updateClearButton, which creates the
 * ImageButton once inside inputLayout and shows or hides it. The button appears only when
 * clearEnable is set, from the XML attribute or setClearVisiblityEnabled, and both the FrameLayout
 * child and an EditText are present.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class THTextInputLayout extends TextInputLayout implements TextWatcher, View.OnFocusChangeListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Read from XML in initAttributes; stays false when the layout is built without attributes.
     */
    private boolean clearEnable;
    private Drawable clearDrawable;
    private Drawable clearIconNormal;
    private Drawable clearIconPressed;
    /**
     * True only while the EditText is focused and non-empty; recomputed on each text and focus
     * change.
     */
    private boolean hasClearableText;
    /**
     * Latest FrameLayout child passed through addView(View); the clear button is placed inside it.
     */
    private FrameLayout inputLayout;
    /**
     * Created lazily by updateClearButton and reused afterwards.
     */
    private ImageButton clearButton;

    public THTextInputLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public THTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public THTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }
    
  //init attributes
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 6450, new Class[]{Context.class, AttributeSet.class, int.class}, void.class).isSupported) {
            return;
        }
        if (attrs != null) {
            // Attributes are read only when an AttributeSet is given, and the TypedArray is
            // recycled once both values are taken.
            TypedArray ta = context.obtainStyledAttributes(attrs, WidgetResources.ChartViewStyleable.WIDGET_THTextInputLayout, defStyleAttr, 0);
            clearEnable = ta.getBoolean(WidgetResources.ChartViewStyleable.WIDGET_THTextInputLayout_clearEnable, false);
            clearDrawable = ta.getDrawable(WidgetResources.ChartViewStyleable.WIDGET_THTextInputLayout_clearDrawable);
            ta.recycle();
        }
    }
    
    @Override
    public void addView(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 6451, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (child instanceof FrameLayout) {
            inputLayout = (FrameLayout)child;
        }
        super.addView(child);
    }
    
    /**
     * whether it is clearable
     *
     * @return clearEnable
     */
    public boolean isClearEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6452, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // All four must hold; for example clearEnable true with an unfocused field gives false, so
        // the button stays hidden.
        return (clearEnable && hasClearableText && getInputLayout() != null && getEditText() != null);
    }
    
    /**
     * Sets whether the clear button shows up when the {@link android.widget.EditText} has text while
     * focused.
     * 
     * @param enabled clear button shows up when the {@link android.widget.EditText} has text while
     *        focused.
     */
    public void setClearVisiblityEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6453, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Does nothing when the value is unchanged; otherwise the watcher is removed and re-added
        // only when enabling, so it is never registered twice, and hasClearableText is reset until
        // the next text or focus change.
        if (clearEnable != enabled) {
            clearEnable = enabled;

            if (!clearEnable && hasClearableText) {
                getEditText();
            }
            hasClearableText = false;

            if (getEditText() != null) {
                EditText editText = getEditText();
                editText.removeTextChangedListener(this);
                // Add the TextWatcher so that we can respond to changes in the EditText
                if (clearEnable) {
                    editText.addTextChangedListener(this);
                }
            }
            // Applies the new state at once instead of waiting for the next layout pass.
            updateClearButton();
        }
    }
    
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, false, 6454, new Class[]{View.class, int.class, ViewGroup.LayoutParams.class}, void.class).isSupported) {
            return;
        }
        super.addView(child, index, params);

        if (child instanceof EditText) {
            EditText editText = (EditText)child;
            // Removing before adding keeps a single registration if the same EditText is added
            // again; the focus listener replaces any the EditText already had, since a View holds
            // only one.
            editText.removeTextChangedListener(this);
            editText.addTextChangedListener(this);
            editText.setOnFocusChangeListener(this);
        }
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hooks both callbacks again after a detach removed them.
        if (getEditText() != null) {
            getEditText().removeTextChangedListener(this);
            getEditText().addTextChangedListener(this);
            getEditText().setOnFocusChangeListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6455, new Class[0], void.class).isSupported) {
            return;
        }
        // Unhooks both callbacks so the detached layout stops receiving EditText events.
        if (getEditText() != null) {
            getEditText().removeTextChangedListener(this);
            getEditText().setOnFocusChangeListener(null);
        }

        super.onDetachedFromWindow();
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6456, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Visibility is settled before super measures, so a newly shown or hidden button counts in
        // this pass.
        updateClearButton();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 6457, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Runs again before layout so the button matches the current state even when no measure
        // preceded this pass.
        updateClearButton();
        super.onLayout(changed, l, t, r, b);
    }
    
  //update clear button
    private void updateClearButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6458, new Class[0], void.class).isSupported) {
            return;
        }
        if (isClearEnable()) {
            // Built once: right-aligned and vertically centred inside inputLayout, showing the
            // drawable read from XML.
            if (clearButton == null) {
                FrameLayout inputLayout = getInputLayout();
                clearButton = new ImageButton(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                clearButton.setLayoutParams(params);
                // 0xffffff has a zero alpha byte, so the button background is fully transparent.
                clearButton.setBackgroundColor(0xffffff);
                clearButton.setImageDrawable(clearDrawable);
                inputLayout.addView(clearButton);
                clearButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6462, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        clearText();
                    }
                });
            }
            clearButton.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the frame.
            if (clearButton != null && clearButton.getVisibility() == View.VISIBLE) {
                clearButton.setVisibility(View.GONE);
            }
        }
    }
    
    void clearText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6459, new Class[0], void.class).isSupported) {
            return;
        }
        // Guarded by the same check as visibility, so a click while the button should be hidden
        // does nothing; setting empty text also runs afterTextChanged, which already yields false.
        if (isClearEnable()) {
            getEditText().setText("");
            hasClearableText = false;
        }
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6460, new Class[]{Editable.class}, void.class).isSupported) {
            return;
        }
        // Example: typing "a" into the focused field gives non-empty text and focus, so
        // hasClearableText becomes true and requestLayout leads to onMeasure showing the button;
        // deleting back to empty turns it false and hides it.
        final boolean hadClearableText = getEditText() != null && !TextUtils.isEmpty(getEditText().getText());
        if (getEditText() != null) {
            hasClearableText = hadClearableText && getEditText().hasFocus();
            requestLayout();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6461, new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (hasFocus) {
            final boolean hadClearText = getEditText() != null && !TextUtils.isEmpty(getEditText().getText());
            // Regaining focus on a non-empty field shows the button again; losing focus always
            // hides it.
            hasClearableText = hadClearText;
        } else {
            hasClearableText = false;
        }
        requestLayout();
    }

    /**
     * Null until a FrameLayout child has been added, and isClearEnable returns false while it is.
     */
    public FrameLayout getInputLayout() {
        return inputLayout;
    }
    
}

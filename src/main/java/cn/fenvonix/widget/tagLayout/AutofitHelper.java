/*
 * Fits a TextView's text by changing its text size. autofit measures the text with a private copy
 * of the view's paint, keeps maxTextSize if the text fits, and otherwise binary-searches down
 * toward minTextSize. Text changes, width changes and the setters run it again. setTextSize lets a
 * size set from outside become the new maximum, while the autofitting flag keeps the helper's own
 * size changes from being taken that way.
 */
package cn.fenvonix.widget.tagLayout;

import android.content.res.Resources;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks a TextView's text size, between a minimum and the size the view was given, until its
 * text fits its width within its maximum number of lines. Refits when the text or the width
 * changes.
 */
public class AutofitHelper {
    /**
     * 8 sp becomes pixels through scaledDensity, so with a scaled density of 2 the minimum is 16
     * pixels.
     */
    private static final int DEFAULT_MIN_TEXT_SIZE_SP = 8;
    /**
     * In pixels: the search stops once the remaining range is no wider than this.
     */
    private static final float DEFAULT_PRECISION = 0.5f;

    public interface OnTextSizeChangeListener {
        void onTextSizeChange(float textSize, float oldTextSize);
    }

    private final TextView textView;
    /**
     * Measuring uses this copy, so changing its size leaves the view's paint alone.
     */
    private final TextPaint paint = new TextPaint();
    private float minTextSize;
    private float maxTextSize;
    private float precision = DEFAULT_PRECISION;
    private int maxLines;
    private boolean enabled;
    /**
     * True only while autofit itself calls textView.setTextSize.
     */
    private boolean autofitting;
    private List<OnTextSizeChangeListener> listeners;

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            autofit();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only a width change refits; changes to the height alone are ignored.
            if (right - left != oldRight - oldLeft) {
                autofit();
            }
        }
    };

    private AutofitHelper(TextView view) {
        this.textView = view;
        float scaledDensity = view.getContext().getResources().getDisplayMetrics().scaledDensity;
        this.minTextSize = scaledDensity * DEFAULT_MIN_TEXT_SIZE_SP;
        this.maxTextSize = view.getTextSize();
        // fits treats values of 0 or less as no line limit.
        this.maxLines = view.getMaxLines();
    }

    public static AutofitHelper create(TextView view, AttributeSet attrs, int defStyle) {
        AutofitHelper helper = new AutofitHelper(view);
        // Enabling right away attaches both listeners and runs a first fit.
        helper.setEnabled(true);
        return helper;
    }

    public AutofitHelper addOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    public AutofitHelper removeOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
        return this;
    }

    public float getPrecision() {
        return precision;
    }

    public AutofitHelper setPrecision(float precision) {
        // Setting the same value again does not refit.
        if (this.precision != precision) {
            this.precision = precision;
            autofit();
        }
        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public AutofitHelper setMinTextSize(float size) {
        return setMinTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public AutofitHelper setMinTextSize(int unit, float size) {
        minTextSize = toPixels(unit, size);
        autofit();
        return this;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public AutofitHelper setMaxTextSize(float size) {
        return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public AutofitHelper setMaxTextSize(int unit, float size) {
        maxTextSize = toPixels(unit, size);
        autofit();
        return this;
    }

    public AutofitHelper setMaxLines(int lines) {
        if (maxLines != lines) {
            maxLines = lines;
            autofit();
        }
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AutofitHelper setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutListener);
                autofit();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutListener);
                // Disabling puts the view back at the maximum size.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            }
        }
        return this;
    }

    /**
     * A size set on the view from outside becomes the new upper bound.
     */
    public void setTextSize(int unit, float size) {
        // Calls made while autofit is setting the size are ignored, so the fitted size is not
        // taken as the new maximum.
        if (autofitting) {
            return;
        }
        maxTextSize = toPixels(unit, size);
        autofit();
    }

    private float toPixels(int unit, float size) {
        Resources resources = textView.getContext().getResources();
        return TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
    }

    private void autofit() {
        if (!enabled) {
            return;
        }
        // The width left for text inside the horizontal padding; before layout it is 0 and nothing
        // happens, and the layout listener fits once a width appears.
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            return;
        }
        CharSequence text = textView.getText();
        float oldSize = textView.getTextSize();
        float size = maxTextSize;
        // Copies the view's current paint settings before measuring, so the typeface and flags
        // match.
        paint.set(textView.getPaint());
        // Example with min 16, max 48 and precision 0.5: 32 fits, so low becomes 32; 40 does not,
        // so high becomes 40; this goes on until the range is 0.5 wide. low is then the largest
        // tested size that fits, or the minimum if none did.
        if (!fits(text, size, width)) {
            float low = minTextSize;
            float high = maxTextSize;
            while (high - low > precision) {
                float mid = (low + high) / 2;
                if (fits(text, mid, width)) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
            size = low;
        }
        // Only a real change is applied and reported, with both sizes in pixels.
        if (size != oldSize) {
            autofitting = true;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            autofitting = false;
            if (listeners != null) {
                for (OnTextSizeChangeListener listener : listeners) {
                    listener.onTextSizeChange(size, oldSize);
                }
            }
        }
    }

    private boolean fits(CharSequence text, float size, int width) {
        paint.setTextSize(size);
        if (maxLines == 1) {
            // A single line is measured as one run, with no wrapping.
            return paint.measureText(text, 0, text.length()) <= width;
        }
        // Several lines wrap at the width, and the resulting number of lines is checked.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return maxLines <= 0 || layout.getLineCount() <= maxLines;
    }
}

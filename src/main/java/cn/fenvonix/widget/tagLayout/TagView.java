package cn.fenvonix.widget.tagLayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * TagView tag item
 * This class enhances TextViews to automatically resize text to fit within bounds.
 * It is a wrapper around {@link AutofitHelper}: call the same methods as {@link AutofitHelper} to add auto fit text to the TextView.
 */

public class TagView extends AppCompatTextView implements AutofitHelper.OnTextSizeChangeListener {
    /**
     * Robust hot-fix hook. While it is null, every method below runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The auto fit helper instance for this TextView */
    private AutofitHelper autofitHelper;

    public TagView(Context context) {
        super(context);
        initAutofitHelper(null, 0);
    }


    public TagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAutofitHelper(attrs, 0);
    }

    public TagView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAutofitHelper(attrs, defStyle);
    }

    /**
     * Sets up the underlying auto fit helper.
     * @param attrs the attributes from xml to be parsed.
     */
    private void initAutofitHelper(AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 7115, new Class[]{AttributeSet.class, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The helper reads the same attributes and default style as the TextView, and reports size
        // changes back to this view.
        autofitHelper = AutofitHelper.create(this, attrs, defStyle).addOnTextSizeChangeListener(this);
    }

    /**
     * @return the autofit helper tied to this TextView.
     */
    public AutofitHelper getAutofitHelper() {
        return this.autofitHelper;
    }

    /**
     * @return the currently set maximum text size.
     */
    public float getMaxTextSize() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7106, new Class[0], Float.TYPE);
        return patchProxyResult.isSupported ? (Float) patchProxyResult.result : autofitHelper.getMaxTextSize();
    }


    /**
     * @return the currently set minimum text size.
     */
    public float getMinTextSize() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7109, new Class[0], Float.TYPE);
        return patchProxyResult.isSupported ? (Float) patchProxyResult.result : autofitHelper.getMinTextSize();
    }

    /**
     * Return the precision of the auto size feature.
     *
     * @return the precision.
     */
    public float getPrecision() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7113, new Class[0], Float.TYPE);
        return patchProxyResult.isSupported ? (Float) patchProxyResult.result : autofitHelper.getPrecision();
    }

    /**
     * @return {@code true} if auto fit is enabled, {@code false} otherwise.
     */
    public boolean isSizeToFit() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7105, new Class[0], Boolean.TYPE);

        return patchProxyResult.isSupported ? (Boolean) patchProxyResult.result : autofitHelper.isEnabled();
    }


    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (autofitHelper != null) {
            // Stops size-change callbacks once the view leaves the window.
            autofitHelper.removeOnTextSizeChangeListener(this);
        }
    }

    @Override
    public void onTextSizeChange(float textSize, float oldTextSize) {
    }

    @Override
    public void setLines(int lines) {
        if (PatchProxy.proxy(new Object[]{new Integer(lines)}, this, changeQuickRedirect, false, 7101, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setLines(lines);
        // The helper field is assigned only after the super constructor returns. A call made
        // during construction finds it null, so only the TextView itself is updated.
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(lines);
        }
    }


    @Override
    public void setMaxLines(int maxLines) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxLines)}, this, changeQuickRedirect, false, 7102, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setMaxLines(maxLines);
        // Same construction-time null case as setLines.
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(maxLines);
        }
    }

    /**
     * Set the upper bound for text size.
     *
     * @param sp maximum size for text
     */
    public void setMaxTextSize(float sp) {
        if (PatchProxy.proxy(new Object[]{new Float(sp)}, this, changeQuickRedirect, false, 7107, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the overridden TextView setters, this calls the helper unchecked, so it must only
        // run after construction.
        autofitHelper.setMaxTextSize(sp);
    }

    /**
     * Set the upper bound for text size.
     *
     * @param unit the desired dimension unit.
     * @param size the desired size for text in the given units.
     */
    public void setMaxTextSize(int unit, float size) {
        if (PatchProxy.proxy(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, 7108, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        autofitHelper.setMaxTextSize(unit, size);
    }

    /**
     * Set the lower bound for text size.
     *
     * @param minTextSize minimum size for text, specified in scaled pixels
     *                    ({@code sp} units)
     */
    public void setMinTextSize(int minTextSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(minTextSize)}, this, changeQuickRedirect, false, 7110, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The integer is always taken as sp.
        autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    /**
     * Set the lower bound for text size.
     *
     * @param unit the desired dimension unit.
     * @param size the desired size for text in the given units.
     */
    public void setMinTextSize(int unit, float size) {
        if (PatchProxy.proxy(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, 7112, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        autofitHelper.setMinTextSize(unit, size);
    }

    /**
     * Set the autofit precision.
     *
     * @param precision the new precision.
     */
    public void setPrecision(float precision) {
        if (PatchProxy.proxy(new Object[]{new Float(precision)}, this, changeQuickRedirect, false, 7114, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        autofitHelper.setPrecision(precision);
    }

    /**
     * Enables auto fit.
     *
     * @see #setSizeToFit(boolean)
     */
    public void setSizeToFit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setSizeToFit(true);
    }

    /**
     * @param enabled {@code true} to enable auto fit, {@code false} otherwise
     * @see #isSizeToFit()
     */
    public void setSizeToFit(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, this, changeQuickRedirect, false, 7104, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        autofitHelper.setEnabled(enabled);
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (PatchProxy.proxy(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, 7100, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The TextView gets the size first, then the helper receives the same unit and value.
        super.setTextSize(unit, size);
        if (autofitHelper != null) {
            autofitHelper.setTextSize(unit, size);
        }
    }
}

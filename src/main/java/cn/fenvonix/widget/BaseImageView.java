/*
 * An ImageView whose measured height is its measured width times a positive ratio, which defaults
 * to 1.0. onMeasure derives a height spec from the width spec, and setRatio changes the ratio and
 * asks for a new layout and redraw so the new height applies.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ImageView whose height follows its width times a ratio.
 */
public class BaseImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private double ratio = 1.0;

    public BaseImageView(Context context) {
        this(context, null);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6274, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast truncates toward zero. For example, a width size of 300 with ratio 0.5 gives
        // 150, and a width of 100 with ratio 0.333 gives 33.
        int heightSize = (int) (ratio * MeasureSpec.getSize(widthMeasureSpec));
        // The height spec copies the width's mode. An EXACTLY width therefore yields an exact
        // height, and an UNSPECIFIED width with size 0 yields a height of 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.getMode(widthMeasureSpec)));
    }

    public void setRatio(double ratio) {
        if (PatchProxy.proxy(new Object[]{new Double(ratio)}, this, changeQuickRedirect, false, 6275, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Zero, negative values and NaN fail this test and are ignored, so the previous ratio
        // stays in effect.
        if (ratio > 0.0) {
            this.ratio = ratio;
            // A layout pass is needed because the ratio is only read in onMeasure.
            requestLayout();
            invalidate();
        }
    }
}

/*
 * FrameLayout that holds at most one child and measures that child against an open-ended height,
 * so the child's measured height can exceed the frame's own. Measuring and layout run only when
 * the PatchProxy check reports isSupported false. Layout itself is left entirely to FrameLayout.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FixScrollView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FixScrollView(Context context) {
        super(context);
    }

    public FixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 6341, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6342, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // A second child is rejected here, at measure time, with IllegalArgumentException, not
            // when it is added.
            if (getChildCount() > 1) {
                throw new IllegalArgumentException("child count must be one only");
            }
            // The frame is measured first against the parent's specs. The child is then measured
            // again, replacing the height FrameLayout gave it, while the frame keeps its own size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (getChildCount() > 0) {
                // Let the single child take its full height
                measureChild(getChildAt(0), widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, Integer.MIN_VALUE));
            }
        }
    }
}

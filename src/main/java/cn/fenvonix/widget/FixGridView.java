/*
 * GridView that, unless the PatchProxy result takes over, measures itself against an open-ended
 * height, so it grows to the full height of all its rows instead of scrolling them inside itself.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FixGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FixGridView(Context context) {
        super(context);
    }

    public FixGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 keeps the size inside the MeasureSpec size bits, and
        // Integer.MIN_VALUE is the AT_MOST mode bit pattern. The width spec passes through
        // unchanged.
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6339, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Measure with the largest AT_MOST height so every row is laid out (no inner scrolling)
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, Integer.MIN_VALUE));
        }
    }
}

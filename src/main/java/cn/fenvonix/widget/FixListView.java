/*
 * ListView that, unless the PatchProxy result takes over, measures itself against an open-ended
 * height, so it grows to the height of all its items instead of scrolling them itself.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FixListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FixListView(Context context) {
        super(context);
    }

    public FixListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by two keeps the huge size within the MeasureSpec size field so it cannot
        // spill into the mode bits. Integer.MIN_VALUE selects AT_MOST, and the width spec is left
        // as given.
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6340, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Measure with the largest AT_MOST height so every item is laid out (no inner scrolling)
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, Integer.MIN_VALUE));
        }
    }
}

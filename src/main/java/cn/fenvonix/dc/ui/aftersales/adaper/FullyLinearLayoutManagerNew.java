/*
 * Measures exactly as FullyLinearLayoutManager does, then limits the reported height to 300 dp.
 * onMeasure repeats the parent's item summation through the inherited measureScrapChild and
 * mMeasuredDimension and applies EXACTLY specs. It then compares the height with dp2px(300), which
 * converts using the display metrics of the context stored by the parent constructor.
 */
package cn.fenvonix.dc.ui.aftersales.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 在FullyLinearLayoutManager基础上将高度限制为不超过300dp
 */

public class FullyLinearLayoutManagerNew extends FullyLinearLayoutManager {
	/**
	 * A patch hook separate from the parent's static field of the same name.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public FullyLinearLayoutManagerNew(Context context) {
		super(context);
	}

	public FullyLinearLayoutManagerNew(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}
    /**
     * Scales dp by the screen density and truncates. At density 2.75, 300 dp gives 825 px and 1 dp
     * gives 2.
     */
    public int dp2px(int dp) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{dp}, this, changeQuickRedirect, false, 1683,
				new Class[]{Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
        // Depends on the inherited context field, which both constructors set.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		if (PatchProxy.proxy(new Object[]{recycler, state, widthSpec, heightSpec}, this, changeQuickRedirect,
				false, 1682, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class, Integer.TYPE,
						Integer.TYPE},
				Void.TYPE).isSupported) {
			return;
		}
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Vertical lists add up item heights; horizontal lists add up widths. In both cases only
        // item 0 sets the cross size.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);
            if (getOrientation() == HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // The breaks end each case, so only EXACTLY changes the summed width.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        // The limit also applies after EXACTLY, so an exact height above 300 dp is reduced. At
        // density 3 the limit is 900 px: content of 1200 px reports 900, and 600 px reports 600.
        if (height > dp2px(300)) {
            setMeasuredDimension(width, dp2px(300));
        } else {
            setMeasuredDimension(width, height);
        }
    }
}

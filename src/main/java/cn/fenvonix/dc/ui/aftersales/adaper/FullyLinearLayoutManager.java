/*
 * Makes a RecyclerView as large as all of its items laid end to end, rather than the size of the
 * viewport the parent offers. onMeasure goes through every adapter position and calls
 * measureScrapChild, which binds and measures a temporary view for that position. It adds up item
 * sizes along the scroll axis and takes the cross-axis size from the first item alone. The shared
 * mMeasuredDimension array carries each item's width and height, margins included, back to the
 * loop, so the loop reads it straight after each call.
 */
package cn.fenvonix.dc.ui.aftersales.adaper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 根据全部条目的尺寸测量自身大小的LayoutManager。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
	/**
	 * When a patch is registered here, each method's PatchProxy check runs the patched body and
	 * returns early.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public FullyLinearLayoutManager(Context context) {
		super(context);
		this.context=context;
	}

	public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		this.context=context;
	}
    
    /**
     * Assigned by both constructors; FullyLinearLayoutManagerNew reads it to convert dp to pixels.
     */
    public Context context;

	/**
	 * Scratch output written by measureScrapChild: index 0 is width and index 1 is height, both
	 * with margins. It is overwritten for every item.
	 */
	public int[] mMeasuredDimension = new int[2];

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		if (PatchProxy.proxy(new Object[]{recycler, state, widthSpec, heightSpec}, this, changeQuickRedirect,
				false, 1680, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class, Integer.TYPE,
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
		// Vertical example: three items 40, 60 and 50 px tall, with the first 200 px wide, give
		// height 150 and width 200.
		for (int i = 0; i < getItemCount(); i++) {
			measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
			if (getOrientation() == HORIZONTAL) {
				width = width + mMeasuredDimension[0];
				if(i == 0) {
					height = mMeasuredDimension[1];
				}
			} else {
				height = height + mMeasuredDimension[1];
				if(i == 0) {
					width = mMeasuredDimension[0];
				}
			}
		}
		// EXACTLY replaces the summed width with the parent's size. AT_MOST and UNSPECIFIED keep
		// the sum, even when it is larger than an AT_MOST limit.
		switch (widthMode) {
		case View.MeasureSpec.EXACTLY:
			width = widthSize;
		case View.MeasureSpec.AT_MOST:
		case View.MeasureSpec.UNSPECIFIED:
		}

		switch (heightMode) {
		case View.MeasureSpec.EXACTLY:
			height = heightSize;
		case View.MeasureSpec.AT_MOST:
		case View.MeasureSpec.UNSPECIFIED:
		}

		// With no items, both values stay 0 unless a mode is EXACTLY.
		setMeasuredDimension(width, height);
	}

	public void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
		if (PatchProxy.proxy(new Object[]{recycler, position, widthSpec, heightSpec, measuredDimension}, this,
				changeQuickRedirect, false, 1681,
				new Class[]{RecyclerView.Recycler.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class},
				Void.TYPE).isSupported) {
			return;
		}
		try {
			//测量指定位置的条目
			View view = recycler.getViewForPosition(position);
			if (view != null) {
				// The child specs take this manager's padding off the given spec and follow the
				// item's own layout width and height.
				RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
				int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
						getPaddingLeft() + getPaddingRight(), p.width);
				int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
						getPaddingTop() + getPaddingBottom(), p.height);
				view.measure(childWidthSpec, childHeightSpec);
				measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
				measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
				// Hands the view back to the recycler so the real layout pass can reuse it.
				recycler.recycleView(view);
			}
		} catch (Exception e){
			e.printStackTrace();
		}

	}

}

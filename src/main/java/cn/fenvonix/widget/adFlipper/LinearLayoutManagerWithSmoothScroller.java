/*
 * A LinearLayoutManager whose smooth scrolls bring the target item to the top edge of the list
 * instead of the nearest edge. smoothScrollToPosition builds a PositionSmoothScroller for each
 * request. The scroller asks the outer manager for the direction to the target and snaps the
 * target to the start.
 */
package cn.fenvonix.widget.adFlipper;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        // 1 is LinearLayoutManager's vertical orientation; items are not reversed.
        super(context, 1, false);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, state, position}, this, changeQuickRedirect, false, 6482, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Each call builds a fresh scroller aimed at position and hands it to startSmoothScroll,
        // which stops any smooth scroll still in progress.
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        this.startSmoothScroll(smoothScroller);
    }

    private class PositionSmoothScroller extends LinearSmoothScroller {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PositionSmoothScroller(Context context) {
            super(context);
        }

        public PointF computeScrollVectorForPosition(int targetPosition) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetPosition}, this, changeQuickRedirect, false, 6483, new Class[]{Integer.TYPE}, PointF.class);
            if (proxyResult.isSupported) {
                return (PointF) proxyResult.result;
            } else {
                // Delegates to the outer manager, which derives the direction from its orientation
                // and its first visible position.
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }
        }

        public int getVerticalSnapPreference() {
            // -1 is LinearSmoothScroller.SNAP_TO_START, aligning the target's top with the list's
            // top.
            return -1;
        }
    }
}

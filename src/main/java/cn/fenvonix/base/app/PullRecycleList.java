/*
 * Linear list built on BasePullList, using a PullToRefreshRecycleView whose inner view is a
 * RecyclerView. initPullRefresh, called from initView, builds a RecyclerAdapter over the shared
 * listData and installs it, wrapped in a FooterViewAdapter when header and footer support was
 * switched on beforehand. It also adds a RecycleItemTouchListener that feeds item taps and long
 * presses back into onItemClick and onItemLongClick. Unlike the grid listener, a tap becomes an
 * item click only when neither the item view nor a view under the finger inside it has its own
 * click listener.
 */
package cn.fenvonix.base.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.fenvonix.base.AppResources;
import cn.fenvonix.base.adapter.RecyclerAdapter;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.widget.pullRefresh.PullToRefreshRecycleView;
import cn.fenvonix.widget.pullRefresh.log.FooterViewAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PullRecycleList<T, H extends RecyclerView.ViewHolder> extends BasePullList<T, H, PullToRefreshRecycleView, RecyclerView> {
    /**
     * Static patch hook for this class's PatchProxy guards; the nested and anonymous classes each
     * declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerAdapter<T, H> listAdapter = null;
    private FooterViewAdapter headerFooterAdapter;
    /**
     * Off by default and read only in initPullRefresh, so setSupportHeadAndFoot must be called
     * before initView.
     */
    private boolean supportHeadAndFoot = false;

    public PullRecycleList(ListViewHost listViewHost, Activity activity) {
        super(listViewHost, activity);
    }

    public PullRecycleList(ListViewHost listViewHost, Fragment fragment) {
        super(listViewHost, fragment);
    }

    @Override
    public int getContent() {
        return AppResources.layout.base_recyclerview;
    }

    @Override
    public void initPullRefresh(Activity ac, List<T> listData, ViewCreator<T, H> creator) {
        if (PatchProxy.isSupport(new Object[]{ac, listData, creator}, this, changeQuickRedirect, false, 271, new Class[]{Activity.class, List.class, ViewCreator.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{ac, listData, creator}, this, changeQuickRedirect, false, 271, new Class[]{Activity.class, List.class, ViewCreator.class}, Void.TYPE);
            return;
        }
        // The adapter shares BasePullList's listData object and uses this object as its
        // ViewCreator.
        listAdapter = new RecyclerAdapter<T, H>(ac, listData, creator) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getItemViewType(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 273, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 273, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
                }
                // A delegate type other than -1 is used directly; -1, also returned with no
                // delegate, falls back to RecyclerAdapter's default type.
                int viewType = PullRecycleList.this.getListImpl().getItemViewType(position);
                return viewType == -1 ? super.getItemViewType(position) : viewType;
            }
        };
        // Without a pull container no adapter or touch listener is attached, though listAdapter
        // still exists for notifyDataSetChanged.
        if (getPullView() != null) {
            if (supportHeadAndFoot) {
                headerFooterAdapter = new FooterViewAdapter(listAdapter);
                getPullView().getPullView().setAdapter(headerFooterAdapter);
            } else {
                getPullView().getPullView().setAdapter(listAdapter);
            }
            // Passing this routes item gestures to BasePullList's click methods, which forward
            // them to the delegate.
            getPullView().getPullView().addOnItemTouchListener(new RecycleItemTouchListener(getPullView().getPullView(), (AdapterView.OnItemClickListener) this, (AdapterView.OnItemLongClickListener) this));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 272, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 272, new Class[0], Void.TYPE);
        } else if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes effect only if called before initView.
     */
    public void setSupportHeadAndFoot(boolean supportHeadAndFoot) {
        this.supportHeadAndFoot = supportHeadAndFoot;
    }

    /**
     * 接收item点击
     */
    public static class RecycleItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Gets every event from both touch callbacks and turns taps and long presses into item
         * callbacks.
         */
        private GestureDetectorCompat gestureDetector;
        private AdapterView.OnItemClickListener itemClickListener;
        private AdapterView.OnItemLongClickListener itemLongClickListener;

        public RecycleItemTouchListener(RecyclerView recyclerView, AdapterView.OnItemClickListener clickListener,
                                        AdapterView.OnItemLongClickListener longClickListener) {
            this.itemClickListener = clickListener;
            this.itemLongClickListener = longClickListener;
            this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 279, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
                                return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 279, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
                            }
                            // Hit test in RecyclerView coordinates; null when the tap falls
                            // between items.
                            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            // Uses raw screen coordinates because isTouchInView compares against
                            // getLocationOnScreen; e.g. a tap on a button with a click listener
                            // inside a row returns here, so no item click is sent and the button's
                            // own listener acts alone.
                            if (childView instanceof ViewGroup && hasClickableChild((ViewGroup) childView, e.getRawX(), e.getRawY())) {
                                return false;
                            }
                            // An item view with its own click listener also suppresses
                            // onItemClick.
                            if (childView != null && childView.hasOnClickListeners())
                                return false;
                            if (childView != null && itemClickListener != null) {
                                // Parent is null and the id is the RecyclerView's view id; the
                                // position is relative to whichever adapter is set on the
                                // RecyclerView.
                                itemClickListener.onItemClick(null, childView, recyclerView.getChildAdapterPosition(childView),
                                        recyclerView.getId());
                            }
                            // Reports the tap as handled even when no item was hit.
                            return true;
                        }

                        public void onLongPress(MotionEvent e) {
                            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 280, new Class[]{MotionEvent.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 280, new Class[]{MotionEvent.class}, Void.TYPE);
                                return;
                            }
                            // Long presses skip the clickable-child checks, so they reach the
                            // listener even over buttons.
                            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (childView != null && itemLongClickListener != null) {
                                itemLongClickListener.onItemLongClick(null, childView, recyclerView.getChildAdapterPosition(childView),
                                        recyclerView.getId());
                            }
                        }
                    });
        }

        /**
         * 判断该点是否在VIEW范围内.
         */
        private boolean isTouchInView(View view, float x, float y) {
            if (PatchProxy.isSupport(new Object[]{view, Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 278, new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 278, new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
            }
            // Screen position of the view's top-left corner, in the same space as MotionEvent raw
            // coordinates.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];

            // Edges count as inside; e.g. a view at screen x 100 that is 50 wide accepts x from
            // 100 to 150 and rejects 151.
            if (x < left || x > left + view.getWidth() || y < top || y > top + view.getHeight()) {
                return false;
            }
            return true;
        }

        /**
         * 判断是否有可点击的子View.
         */
        private boolean hasClickableChild(ViewGroup viewGroup, float x, float y) {
            if (PatchProxy.isSupport(new Object[]{viewGroup, Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 277, new Class[]{ViewGroup.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{viewGroup, Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 277, new Class[]{ViewGroup.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
            }
            // Depth-first search over all descendants; it returns at the first hit.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);

                // 子View是否在响应范围，在范围并且含有点击事件
                if (child != null && child.hasOnClickListeners() && isTouchInView(child, x, y)) {
                    return true;
                }
                // A nested group is searched even when the point lies outside that group's own
                // bounds, because the bounds test is applied only to views that have click
                // listeners.
                if (child instanceof ViewGroup && hasClickableChild((ViewGroup) child, x, y)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            if (PatchProxy.isSupport(new Object[]{view, e}, this, changeQuickRedirect, false, 274, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, e}, this, changeQuickRedirect, false, 274, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            }
            // Returning false keeps scrolling and child click handling with the RecyclerView while
            // the detector still sees each event.
            gestureDetector.onTouchEvent(e);
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (PatchProxy.isSupport(new Object[]{rv, e}, this, changeQuickRedirect, false, 275, new Class[]{RecyclerView.class, MotionEvent.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{rv, e}, this, changeQuickRedirect, false, 275, new Class[]{RecyclerView.class, MotionEvent.class}, Void.TYPE);
            } else {
                gestureDetector.onTouchEvent(e);
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            // The patch call passes the flag as a byte, 1 or 0.
            if (PatchProxy.isSupport(new Object[]{disallowIntercept ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 276, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{disallowIntercept ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 276, new Class[]{Boolean.TYPE}, Void.TYPE);
            } else {
                // With no patch, the flag goes to the base listener unchanged.
                super.onRequestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }
    }
}

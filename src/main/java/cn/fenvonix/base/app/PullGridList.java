/*
 * Grid-flavored list built on BasePullList, using a PullToRefreshGridView whose inner view is a
 * RecyclerView. initPullRefresh, called from initView, builds a RecyclerAdapter over the shared
 * listData and installs it. The adapter is wrapped in a FooterViewAdapter when header and footer
 * support was switched on beforehand. It also adds a GridItemTouchListener that turns taps and
 * long presses on item views into the onItemClick and onItemLongClick calls that BasePullList
 * forwards to its delegate. notifyDataSetChanged refreshes that adapter instead of calling the
 * delegate.
 */
package cn.fenvonix.base.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.base.AppResources;
import cn.fenvonix.base.adapter.RecyclerAdapter;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.widget.pullRefresh.PullToRefreshGridView;
import cn.fenvonix.widget.pullRefresh.log.FooterViewAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PullGridList<T, H extends RecyclerView.ViewHolder> extends BasePullList<T, H, PullToRefreshGridView, RecyclerView> {
    /**
     * Static patch hook checked by this class's PatchProxy guards; the nested and anonymous
     * classes each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only inside initPullRefresh, so it has to be set through setSupportHeadAndFoot before
     * initView runs.
     */
    private boolean supportHeadAndFoot;
    private RecyclerAdapter<T, H> listAdapter = null;
    /**
     * Set only when header and footer support was on at initPullRefresh time; otherwise it stays
     * null.
     */
    private FooterViewAdapter headerFooterAdapter;

    public PullGridList(ListViewHost listViewHost, Activity activity) {
        super(listViewHost, activity);
    }

    public PullGridList(ListViewHost listViewHost, Fragment fragment) {
        super(listViewHost, fragment);
    }

    @Override
    public int getContent() {
        // RecyclerView layout in place of the base list layout.
        return AppResources.layout.base_recyclerview;
    }

    @Override
    public void initPullRefresh(Activity ac, List<T> listData, ViewCreator<T, H> creator) {
        if (PatchProxy.isSupport(new Object[]{ac, listData, creator}, this, changeQuickRedirect, false, 200, new Class[]{Activity.class, List.class, ViewCreator.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{ac, listData, creator}, this, changeQuickRedirect, false, 200, new Class[]{Activity.class, List.class, ViewCreator.class}, Void.TYPE);
            return;
        }
        // The adapter holds the same listData object as BasePullList, which is why that class
        // changes the list in place rather than replacing it.
        listAdapter = new RecyclerAdapter<T, H>(ac, listData, creator) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getItemViewType(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 202, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 202, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
                }
                // Asks the delegate first; e.g. 2 is used as is, while -1, which is also the
                // answer when there is no delegate, falls back to RecyclerAdapter's own type.
                int viewType = PullGridList.this.getListImpl().getItemViewType(position);
                return viewType == -1 ? super.getItemViewType(position) : viewType;
            }
        };
        // Without a pull container no adapter or touch listener is attached, though listAdapter
        // still exists for notifyDataSetChanged.
        if (getPullView() != null) {
            if (supportHeadAndFoot) {
                // The wrapper holds listAdapter, so items still come from listData.
                headerFooterAdapter = new FooterViewAdapter(listAdapter);
                getPullView().getPullView().setAdapter(headerFooterAdapter);
            } else {
                getPullView().getPullView().setAdapter(listAdapter);
            }
            // Passing this routes item taps to BasePullList.onItemClick and onItemLongClick, which
            // forward them to the delegate.
            getPullView().getPullView().addOnItemTouchListener(new GridItemTouchListener(getPullView().getPullView(), (AdapterView.OnItemClickListener) this, (AdapterView.OnItemLongClickListener) this));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 201, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 201, new Class[0], Void.TYPE);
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
    public static class GridItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Receives every event from both touch callbacks; its listener turns a tap into
         * onItemClick and a long press into onItemLongClick.
         */
        private GestureDetectorCompat gestureDetector;
        private AdapterView.OnItemClickListener itemClickListener;
        private AdapterView.OnItemLongClickListener itemLongClickListener;

        public GridItemTouchListener(RecyclerView recyclerView, AdapterView.OnItemClickListener clickListener,
                                     AdapterView.OnItemLongClickListener longClickListener) {
            this.itemClickListener = clickListener;
            this.itemLongClickListener = longClickListener;
            this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 206, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
                                return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 206, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
                            }
                            // Coordinates are relative to the RecyclerView; childView is null when
                            // the tap lands between items.
                            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (childView != null && itemClickListener != null) {
                                // Parent is passed as null and the id is the RecyclerView's view
                                // id, not an item id; the position comes from the adapter set on
                                // the RecyclerView, which is the FooterViewAdapter when header and
                                // footer support is on.
                                itemClickListener.onItemClick(null, childView, recyclerView.getChildAdapterPosition(childView),
                                        recyclerView.getId());
                            }
                            // Reports the tap as handled even when no item was hit.
                            return true;
                        }

                        public void onLongPress(MotionEvent e) {
                            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 207, new Class[]{MotionEvent.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 207, new Class[]{MotionEvent.class}, Void.TYPE);
                                return;
                            }
                            // Same hit test as a tap; the long-click listener's return value is
                            // ignored.
                            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (childView != null && itemLongClickListener != null) {
                                itemLongClickListener.onItemLongClick(null, childView, recyclerView.getChildAdapterPosition(childView),
                                        recyclerView.getId());
                            }
                        }
                    });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            if (PatchProxy.isSupport(new Object[]{view, e}, this, changeQuickRedirect, false, 203, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, e}, this, changeQuickRedirect, false, 203, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            }
            // Returning false leaves scrolling and child clicks to the RecyclerView while the
            // detector still sees each event.
            gestureDetector.onTouchEvent(e);
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (PatchProxy.isSupport(new Object[]{rv, e}, this, changeQuickRedirect, false, 204, new Class[]{RecyclerView.class, MotionEvent.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{rv, e}, this, changeQuickRedirect, false, 204, new Class[]{RecyclerView.class, MotionEvent.class}, Void.TYPE);
            } else {
                gestureDetector.onTouchEvent(e);
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            // The patch call passes the flag as a byte, 1 or 0.
            if (PatchProxy.isSupport(new Object[]{disallowIntercept ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 205, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{disallowIntercept ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 205, new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            // With no patch, the flag goes to the base listener unchanged.
            super.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}

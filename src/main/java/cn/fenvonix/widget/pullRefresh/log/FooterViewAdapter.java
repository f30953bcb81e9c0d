/*
 * Wraps another RecyclerView adapter so its headers come first, then the wrapped rows shifted by
 * the header count, then at most one footer. Each header gets its own negative view type and the
 * footer a fixed one, so onCreateViewHolder can hand back the stored view. All other types and
 * binds go to the wrapped adapter, with positions shifted back. The static setFooterView and
 * removeFooterView reach the wrapper through the list's current adapter.
 */
package cn.fenvonix.widget.pullRefresh.log;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter with header views before its rows and one footer view after them
 * (the end-of-list mark of the pull views). Headers and the footer span the whole row in grids,
 * and take taps themselves, so the pull lists' item touch listeners pass them no item click.
 */
public class FooterViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types count up from the lowest int and never come back down, which leaves 100000
     * values below the footer type; the wrapped adapter must not use these values itself.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 100000;

    private final RecyclerView.Adapter adapter;
    private final List<View> headerViews = new ArrayList<>();
    /**
     * Runs parallel to headerViews: the type at an index belongs to the header at the same index.
     */
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = TYPE_HEADER_BASE;
    private View footerView;
    /**
     * Shared by the headers and the footer; it does nothing, but setting it makes those views
     * clickable.
     */
    private static final View.OnClickListener FIXED_VIEW_CLICK = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    public FooterViewAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Row changes of the wrapped adapter move down by the number of headers.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // With 2 headers, an inner insert of 3 rows at 0 becomes positions 2 to 4 here.
                notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is passed on as a full refresh rather than as shifted positions.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows footerView after the rows, when the list's adapter is a FooterViewAdapter.
     */
    public static void setFooterView(RecyclerView recyclerView, View footerView) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof FooterViewAdapter) {
            FooterViewAdapter hf = (FooterViewAdapter) recyclerView.getAdapter();
            // Any current footer is removed first, with its own removal notice; when there is
            // none, the call returns at once.
            hf.removeFooterView(hf.footerView);
            hf.footerView = footerView;
            // footerView must not be null, because it is dereferenced here.
            footerView.setOnClickListener(FIXED_VIEW_CLICK);
            // The new footer is now counted, so it takes the last position: 1 header and 10 rows
            // give 12 items and an insert at 11.
            hf.notifyItemInserted(hf.getItemCount() - 1);
        }
    }

    /**
     * Takes the footer away again.
     */
    public static void removeFooterView(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof FooterViewAdapter) {
            FooterViewAdapter hf = (FooterViewAdapter) recyclerView.getAdapter();
            hf.removeFooterView(hf.footerView);
        }
    }

    public void addHeaderView(View view) {
        // Adding the same view twice has no effect.
        if (view != null && !headerViews.contains(view)) {
            view.setOnClickListener(FIXED_VIEW_CLICK);
            headerTypes.add(nextHeaderType++);
            headerViews.add(view);
            notifyItemInserted(headerViews.size() - 1);
        }
    }

    /**
     * The first header view, or null.
     */
    public View getHeaderView() {
        return headerViews.isEmpty() ? null : headerViews.get(0);
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    /**
     * Removes view, whether it is the footer or one of the headers.
     */
    public void removeFooterView(View view) {
        if (view == null) {
            return;
        }
        if (view == footerView) {
            // Read before the footer is cleared, while the count still includes it.
            int position = getItemCount() - 1;
            footerView = null;
            notifyItemRemoved(position);
        } else {
            int index = headerViews.indexOf(view);
            if (index >= 0) {
                headerViews.remove(index);
                headerTypes.remove(index);
                // A header's list index is also its adapter position.
                notifyItemRemoved(index);
            }
        }
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + adapter.getItemCount() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers and 5 rows, positions 0 and 1 are headers, 2 to 6 are inner rows 0 to 4,
        // and 7 is the footer.
        if (position < headerViews.size()) {
            return headerTypes.get(position);
        }
        int inner = position - headerViews.size();
        if (inner < adapter.getItemCount()) {
            return adapter.getItemViewType(inner);
        }
        return TYPE_FOOTER;
    }

    @Override
    public long getItemId(int position) {
        int inner = position - headerViews.size();
        if (inner >= 0 && inner < adapter.getItemCount()) {
            return adapter.getItemId(inner);
        }
        // Headers and the footer have no stable id.
        return RecyclerView.NO_ID;
    }

    private boolean isHeaderOrFooterType(int viewType) {
        return viewType == TYPE_FOOTER || headerTypes.contains(viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderOrFooterType(viewType)) {
            View view = viewType == TYPE_FOOTER ? footerView : headerViews.get(headerTypes.indexOf(viewType));
            // A view given to a holder must not have a parent, so the stored view is taken out of
            // any earlier parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Headers and the footer get full-width, wrap-content list params unless they already
            // carry RecyclerView ones.
            if (view.getLayoutParams() == null || !(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new FixedViewHolder(view);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and the footer are already filled in, so only wrapped rows are bound, at their
        // inner position.
        if (holder instanceof FixedViewHolder) {
            return;
        }
        adapter.onBindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The grid's existing lookup is kept and wrapped: headers and the footer take all
            // spans, and rows ask it at their inner position, so a row at position 3 with 2
            // headers asks for position 1.
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderOrFooterType(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return lookup != null ? lookup.getSpanSize(position - headerViews.size()) : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof FixedViewHolder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Staggered grids have no span lookup, so the header and footer params are made full
            // span once the holder is attached.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * A RecyclerView adapter base that holds a list of items and can place one optional header view in
 * front of them, which shifts every item's adapter position by one while the header is set.
 * Subclasses supply onCreate and onBind for normal rows. onCreateViewHolder, getItemViewType and
 * getItemCount send position 0 to the header when there is one. onBindViewHolder maps each holder
 * back to a list index through getRealPosition before calling onBind. When the adapter is attached
 * to a grid or staggered grid, the header spans the full row. Most methods first call
 * PatchProxy.proxy, and when its result reports isSupported, that result replaces the method body.
 */
package cn.fenvonix.dc.ui.aftersales.adaper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

/**
 * T is the element type of mDatas; the header is not stored in mDatas, so list indices and adapter
 * positions differ by one whenever mHeaderView is non-null.
 */
public abstract class HeaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor; setDatas and addDatas copy elements into this list rather
     * than keeping the caller's list.
     */
    protected LinkedList<T> mDatas;
    protected View mHeaderView;
    /**
     * These view type values are also read by getSpanSize, which gives the header the full grid
     * width.
     */
    public static final int TYPE_HEADER = 0;  //header
    public static final int TYPE_NORMAL = 1;  //正常item
    /**
     * Optional; when it is null, onBindViewHolder attaches no click handler to rows.
     */
    private OnItemClickListener itemClickListener;

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public HeaderAdapter() {
        mDatas = new LinkedList<>();
    }

    public void setDatas(LinkedList<T> datas) {
        // When PatchProxy reports the call as supported, the list is left unchanged.
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 1686, new Class[]{LinkedList.class}, Void.TYPE).isSupported || mDatas == null) {
            return;
        }
        // Clearing before addAll replaces the contents, and notifyDataSetChanged then redraws
        // every row, including the header.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(LinkedList<T> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 1685, new Class[]{LinkedList.class}, Void.TYPE).isSupported || mDatas == null) {
            return;
        }
        // Appends without clearing, then refreshes all rows rather than only the appended range.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    // Returns the header view, or null if none is set.
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        if (PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 1684, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderView = headerView;
        // Reports the header as an item inserted at position 0, ahead of all data rows.
        notifyItemInserted(0);
    }

    /**
     * Called for each non-header row with the list index (already shifted by getRealPosition) and
     * the item at that index.
     */
    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int position, T t);

    /**
     * Called for every view type except the header when one is set; viewType is TYPE_NORMAL, as
     * getItemViewType returns.
     */
    public abstract RecyclerView.ViewHolder onCreate(ViewGroup viewHolder, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p, new Integer(viewType)}, this, changeQuickRedirect, false, 1687, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // The header holder wraps the single mHeaderView instance rather than inflating a new
        // view.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new HeaderViewHolder(mHeaderView);
        }
        return onCreate(p, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 1688, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //如果是HeaderView类型，直接返回
        int type = getItemViewType(i);
        // Header rows have nothing to bind and get no click listener.
        if (type == TYPE_HEADER) {
            return;
        }
        // Example: with a header and three items, a holder at layout position 2 maps to list index
        // 1.
        final int position = getRealPosition(viewHolder);
        final T item = mDatas.get(position);
        onBind(viewHolder, position, item);
        if (itemClickListener != null) {
            // The listener captures this bind's position and item and replaces any listener set by
            // an earlier bind of the same holder.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1693, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    itemClickListener.onItemClick(position, item);
                }
            });
        }
    }

    /**
     * @param holder
     * @return HeaderView的存在需要进行兼容处理，否则不应该用getPosition
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1691, new Class[]{RecyclerView.ViewHolder.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Uses the layout position and subtracts one for the header; without a header, the layout
        // position is the index itself.
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    //返回数据的数目，有HeaderView时应该是length+1，因为要包含HeaderView
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1692, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: three items plus a header give a count of 4.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is a normal row, including position 0.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 1689, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only when the RecyclerView already has a GridLayoutManager at
        // attach time; other layout managers are left alone.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getSpanSize(int position) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1694, new Class[]{Integer.TYPE}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    // Example: with a span count of 3, the header takes all 3 spans and each item
                    // takes 1, so items start on the row below the header.
                    return getItemViewType(position) == TYPE_HEADER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1690, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // On a staggered grid, the view at layout position 0 is made full span and every other
        // attached view is set to a single span.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(holder.getLayoutPosition() == 0);
        }
    }

    /**
     * This generic parameter is independent of the adapter's T; setOnItemClickListener takes the
     * raw type, so the item is passed unchecked.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

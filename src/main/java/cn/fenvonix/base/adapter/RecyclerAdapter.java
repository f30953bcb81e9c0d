/*
 * Adapts a list to a RecyclerView and hands layout choice, holder creation and binding to a
 * ViewCreator. onCreateViewHolder inflates the layout id returned for the view type and wraps it
 * in a holder, and onBindViewHolder passes each item and its holder back to the creator.
 */
package cn.fenvonix.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * List适配器
 */
public class RecyclerAdapter<T,H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter{

    private List<T> items = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    private ViewCreator<T,H> viewCreator;
    public RecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public RecyclerAdapter(Context context, List<T> items,ViewCreator<T, H> create) {
        this.context = context;
        this.viewCreator = create;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (viewCreator != null) {
            // The unchecked cast assumes every holder came from this adapter's creator.
            viewCreator.updateViewAndData(position, items.get(position), (H) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when no creator is set.
        H holder=null;
        if (viewCreator != null) {
            int contentId = viewCreator.getContentView(viewType);
            // Inflating against the parent without attaching gives the row the parent's layout
            // params; RecyclerView attaches the row itself.
            holder = viewCreator.getViewHolder(inflater.inflate(contentId, parent, false),viewType);
        }
        return holder;
    }


    public void setViewCreator(ViewCreator<T, H> viewCreator) {
        this.viewCreator = viewCreator;
    }
}

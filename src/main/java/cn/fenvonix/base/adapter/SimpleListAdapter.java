/*
 * Adapts a list to a ListView-style AdapterView, either through a ViewCreator that supplies the
 * layout id, the holder and the binding, or through the overridable getView overload when no
 * creator is set. Created rows keep their holder in the view tag, so recycled rows skip inflation
 * and lookup. A null item list counts as empty.
 */
package cn.fenvonix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List适配器
 */
public class SimpleListAdapter<T,H> extends BaseAdapter {

    private List<T> items = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    private ViewCreator<T,H> viewCreator;
    public SimpleListAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public SimpleListAdapter(Context context, List<T> items,ViewCreator<T, H> creator) {
        this.items = items;
        this.context = context;
        this.viewCreator = creator;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext(){
        return context;
    }

    @Override
    public int getCount() {
        return items!=null ? items.size():0;
    }
    @Override
    public Object getItem(int i) {
        return items!=null?items.get(i):null;
    }
    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they follow the row's place rather than its item.
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (viewCreator != null) {
            H viewHolder;
            if (view == null) {
                int itemViewType = getItemViewType(i);
                int contentId = viewCreator.getContentView(itemViewType);
                // With a null root the attach flag has no effect and the inflated layout is
                // returned on its own; a zero id leaves the view null.
                if (contentId != 0) {
                    view = inflater.inflate(contentId, null, true);
                }
                viewHolder = viewCreator.getViewHolder(view,itemViewType);
                if (view!=null) {
                    view.setTag(viewHolder);
                }
            } else {
                viewHolder = (H) view.getTag();
            }
            // Passes null as the item when the position is past the end or the list is null or
            // empty.
            viewCreator.updateViewAndData(i,(items!=null&&items.size()>0&&i<items.size() ?items.get(i):null),viewHolder);
            return view;
        }
        return getView((items!=null&&items.size()>0 ?items.get(i):null),i,view,viewGroup);
    }

    /**
     * 需要自定义view或数据填充可重写此方法
     */
    public View getView(T item ,int i,View view,ViewGroup viewGroup){
        return view;
    }
    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void setViewCreator(ViewCreator<T, H> viewCreator) {
        this.viewCreator = viewCreator;
    }

}

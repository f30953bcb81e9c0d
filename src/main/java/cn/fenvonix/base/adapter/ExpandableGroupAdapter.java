/*
 * Backs an ExpandableListView with a list of groups, each exposing its children through getList().
 * Rows are built through an optional ExpandableViewCreator: it supplies the layout id and a
 * holder, the holder is stored in the row's tag, and the row is refilled on every call so that
 * recycled rows reuse their holder. Without a creator, the overridable getGroupView and
 * getChildView overloads build the rows instead. Counts and lookups treat a null group list or a
 * null child list as empty.
 */
package cn.fenvonix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * List适配器
 */
public class ExpandableGroupAdapter<T extends ExpandableGroupItem<K>,P,K,C> extends BaseExpandableListAdapter {

    private Context context = null;
    private List<T> groups = null;
    private LayoutInflater inflater = null;
    /**
     * Optional. It decides between creator-driven rows and the overridable overloads, and
     * setViewCreator can replace it later.
     */
    private ExpandableViewCreator<T,P,K,C> viewCreator ;

    public ExpandableGroupAdapter(Context context, List<T> groups) {
        this.groups = groups;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    public ExpandableGroupAdapter(Context context, List<T> groups, ExpandableViewCreator<T, P, K, C> creator) {
        this.groups = groups;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.viewCreator = creator;
    }

    @Override
    public Object getChild(int i, int i2) {
        // Returns null instead of throwing when the group list or the group's child list is null,
        // or when an index is at or past the end.
        if (groups != null && i < getGroupCount() && groups.get(i).getList() != null && i2 < getChildrenCount(i)) {
            return groups.get(i).getList().get(i2);
        }
        return null;
    }

    @Override
    public long getChildId(int i, int i2) {
        // Packs both positions into one id; for example, group 2, child 5 gives 2005.
        return i*1000+ i2;
    }

    @Override
    public View getChildView(int i, int i2, boolean b, View view, ViewGroup viewGroup) {
        if (viewCreator != null) {
            C viewHolder;
            // A row is inflated only when there is no recycled view. A zero layout id inflates
            // nothing, yet a holder is still requested, and only a non-null view keeps it as its
            // tag.
            if (view == null) {
                int childType=getChildType(i,i2);
                int contentId = viewCreator.getContentView(i,childType);
                if (contentId != 0) {
                    view = inflater.inflate(contentId, null, false);
                }
                viewHolder = viewCreator.getViewHolder(i,view,childType);
                if (view!=null) {
                    view.setTag(viewHolder);
                }
            } else {
                // A recycled row must carry the holder set when it was created; the cast to C is
                // unchecked.
                viewHolder = (C) view.getTag();
            }
            viewCreator.updateViewAndData(i,i2,(K)getChild(i,i2),viewHolder);
            return view;
        }
        // Without a creator, the child row comes from the overload below, which by default returns
        // the recycled view as is, possibly null.
        return getChildView((K)getChild(i,i2),i, i2, b, view, viewGroup);
    }

    public View getChildView(K item,int groupPosition,int childPosition, boolean b, View view, ViewGroup viewGroup){
        return view;
    }

    @Override
    public int getChildrenCount(int i) {
        return groups!=null&&i<groups.size()&&groups.get(i).getList()!=null?groups.get(i).getList().size():0;
    }

    @Override
    public Object getGroup(int i) {
        return groups!=null ? (T)groups.get(i):null;
    }

    @Override
    public int getGroupCount() {
        return groups!=null ? groups.size():0;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        if (viewCreator!=null) {
            P viewHolder=null;
            if (view == null) {
                int groupType=getGroupType(i);
                int contentId = viewCreator.getContentView(groupType);
                if (contentId != 0) {
                    view = inflater.inflate(contentId, null, true);
                }
                viewHolder = viewCreator.getViewHolder(view,contentId);
                if (view!=null) {
                    view.setTag(viewHolder);
                }
            } else {
                viewHolder= (P) view.getTag();
            }
            // The group passed on is null when the index is beyond the list, and the expanded flag
            // lets the creator show the open or closed state.
            viewCreator.updateViewAndData(i,(groups!=null&&groups.size()>0&&i<groups.size() ?groups.get(i):null),viewHolder,b);
            return view;
        }
        return getGroupView((T) getGroup(i),i,b,view,viewGroup);
    }

    /**
     * 需要自定义view或数据填充可重写此方法
     */
    public View getGroupView(T item,int position,boolean isExpanded,View convertView, ViewGroup parent){
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    public void setViewCreator(ExpandableViewCreator<T,P,K, C> viewCreator) {
        this.viewCreator = viewCreator;
    }
}

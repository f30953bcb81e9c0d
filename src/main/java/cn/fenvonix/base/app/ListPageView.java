package cn.fenvonix.base.app;

import android.view.View;

import cn.fenvonix.base.adapter.ExpandableGroupItem;
import cn.fenvonix.base.adapter.ExpandableViewCreator;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.List;

/**
 * P is a group item holding C children, V is the group holder, H is the child holder, and T is the
 * list widget passed to load and refresh callbacks.
 */
public interface ListPageView<P extends ExpandableGroupItem<C>, V, C, H, T extends View>
        extends
        ExpandableViewCreator<P, V, C, H>,
        ViewInitializer,
        OnLoadListener.Callback<T>,
        OnRefreshListener.Callback<T> {

    /**
     * set ListView adapter refresh data , just like
     * {@code getListView().getAdapter().notifyDataSetChanged()}
     */
    void notifyDataSetChanged();

    /**
     * get ListView Instance
     *
     * @return ListView instance
     */
    T getListView();

    /**
     * set GroupList data
     *
     * @param listData List
     */
    void setListData(List<P> listData);

    /** set data on groupIndex */
    void setListData(int groupIndex, List<C> listData);

    /** get GroupList data */
    List<P> getListData();

    /** get data on groupIndex */
    List<C> getListData(int groupIndex);

    /** add data to list */
    void addAll(List<P> listData);

    /** add data to groupIndex item add data to list */
    void addAll(int groupIndex, List<C> listData);

    /** clear data list */
    void clear();

    /** clear data on groupIndex item */
    void clear(int groupIndex);

    /** get group item refresh viewId */
    int refreshViewId();

    /** view type of the group item at groupPosition */
    int getGroupItemViewType(int groupPosition);

    /** number of group item view types */
    int getGroupViewTypeCount();

    /** view type of the child item at childPosition of the group at groupPosition */
    int getChildItemViewType(int groupPosition, int childPosition);

    /** number of child item view types */
    int getChildViewTypeCount();

    /**
     * Overloads are told apart by their parameters: one int is a group, two ints are a child.
     */
    @Override
    int getContentView(int groupPosition);

    @Override
    int getContentView(int groupPosition, int childPosition);

    /**
     * The child holder takes (groupPosition, view, childPosition), while the group holder below
     * takes (view, groupPosition). Keep argument order straight when calling them.
     */
    @Override
    H getViewHolder(int groupPosition, View view, int childPosition);

    @Override
    V getViewHolder(View view, int groupPosition);

    /** bind group item data to its view holder */
    void updateViewAndData(int groupPosition,
                           P item,
                           V holder,
                           boolean isExpanded);

    /** bind child item data to its view holder */
    @Override
    void updateViewAndData(int groupPosition,
                           int childPosition,
                           C item,
                           H holder);
}

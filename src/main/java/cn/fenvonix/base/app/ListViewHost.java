package cn.fenvonix.base.app;

import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.List;

/**
 * list view host
 * <p>
 * Base List View interface define
 *
 * @param <T> list data
 * @param <H> view holder
 * @param <V> view
 */
public interface ListViewHost<T, H, V extends View> extends
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        ViewCreator<T, H>,
        OnLoadListener.Callback<V>,
        OnRefreshListener.Callback<V> {

    /** set ListView adapter refresh data , just like
     * {@code getListView().getAdapter().notifyDataSetChanged() or notifyDataSetInvalidated()}
     */
    void notifyDataSetChanged();

    /** add data to list */
    void addAll(List<T> listData);

    /**  clear data list */
    void clear();

    /** refresh view Id */
    int refreshViewId();

    /** retrieve the item view type of the specified position */
    int getItemViewType(int position);

    /** retrieve the number of view types */
    int getViewTypeCount();

    /**
     * get ListView Instance
     *
     * @return ListView instance
     */
    V getListView();

    /** get list data */
    List<T> getListData();

    /**
     * set list data
     *
     * @param listData List
     */
    void setListData(List<T> listData);
}

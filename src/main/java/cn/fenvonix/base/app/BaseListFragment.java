/*
 * Fragment base that forwards its list data, view and setup calls to a PullRefreshList delegate,
 * giving a ListView the pull refresh and load-more flow. Only the view type and refresh id hooks
 * answer locally with defaults.
 */
package cn.fenvonix.base.app;

import android.widget.ListView;

import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import java.util.List;

/**
 * 提供ListView拉伸刷新，及刷新加载更多的流程
 */
public abstract class BaseListFragment<T, H> extends BaseFragment implements ListViewHost<T, H, ListView> {

    /**
     * Made by a field initializer, so it receives this fragment as both arguments before any
     * subclass constructor has run; being protected and non-final, a subclass may replace it.
     */
    protected BasePullList mListViewImpl = new PullRefreshList<>(this, this);

    public BaseListFragment(){
    }

    @Override
    public void addAll(List<T> items) {
        mListViewImpl.addAll(items);
    }

    @Override
    public void clear() {
        mListViewImpl.clear();
    }

    @Override
    public int getContent() {
        return mListViewImpl.getContent();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 instead of a real type index; a subclass with several row layouts overrides
        // this together with getViewTypeCount.
        return ListView.INVALID_POSITION;
    }

    @Override
    public List<T> getListData() {
        return mListViewImpl.getListData();
    }

    @Override
    public ListView getListView() {
        // The cast throws ClassCastException if the delegate holds anything but a ListView.
        return (ListView) mListViewImpl.getListView();
    }

    public PullToRefreshBase getPullView() {
        return mListViewImpl.getPullView();
    }

    @Override
    public int getViewTypeCount() {
        return ListView.INVALID_POSITION;
    }

    @Override
    public void initData() {
        mListViewImpl.initData();
    }

    @Override
    public void initListener() {
        mListViewImpl.initListener();
    }

    @Override
    public void initView() {
        mListViewImpl.initView();
    }

    @Override
    public void notifyDataSetChanged() {
        mListViewImpl.notifyDataSetChanged();
    }

    @Override
    public int refreshViewId() {
        return 0;
    }

    @Override
    public void setListData(List<T> items) {
        mListViewImpl.setListData(items);
    }

}

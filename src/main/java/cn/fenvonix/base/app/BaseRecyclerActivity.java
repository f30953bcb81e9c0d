/*
 * Activity base that forwards its list data, view and setup calls to a PullRecycleList delegate,
 * giving a RecyclerView the pull refresh and load-more flow. The constructor hands this activity
 * to the delegate in both argument slots. Only setSupportHeadAndFoot reaches past the shared
 * BasePullList type, and the view type and refresh id hooks answer locally with defaults.
 */
package cn.fenvonix.base.app;

import android.support.v7.widget.RecyclerView;

import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import java.util.List;

/**
 * 提供RecyclerView拉伸刷新，及刷新加载更多的流程
 */
public abstract class BaseRecyclerActivity<T, H> extends BaseActivity implements ListViewHost<T, H, RecyclerView> {
    /**
     * Protected and non-final, so a subclass may replace it; every forwarding method below then
     * acts on the new delegate.
     */
    protected BasePullList mListViewImpl;

    public BaseRecyclerActivity() {
        // Runs before subclass field initializers, so the delegate is given an activity that is
        // not yet fully built.
        mListViewImpl = new PullRecycleList<>(this, this);
    }

    /**
     * 设置是否支持头部和脚部，仅对PullRecycleList有效
     */
    public void setSupportHeadAndFoot(boolean flag){
        // With the type check, the call does nothing once the delegate has been swapped for a type
        // other than PullRecycleList.
        if(mListViewImpl instanceof PullRecycleList){
            ((PullRecycleList)mListViewImpl).setSupportHeadAndFoot(flag);
        }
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
        // Returns -1 rather than a type index; override this and getViewTypeCount together for
        // several item layouts.
        return RecyclerView.NO_POSITION;
    }

    @Override
    public List<T> getListData() {
        return mListViewImpl.getListData();
    }

    @Override
    public RecyclerView getListView() {
        // Throws ClassCastException if the delegate's view is not a RecyclerView.
        return (RecyclerView) mListViewImpl.getListView();
    }

    public PullToRefreshBase getPullView() {
        return mListViewImpl.getPullView();
    }

    @Override
    public int getViewTypeCount() {
        return RecyclerView.NO_POSITION;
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

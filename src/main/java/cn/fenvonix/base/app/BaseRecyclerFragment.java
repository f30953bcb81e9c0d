/*
 * Fragment base that forwards its list data, view and setup calls to a PullRecycleList delegate,
 * giving a RecyclerView the pull refresh and load-more flow. The constructor passes this fragment
 * to the delegate twice. Only setSupportHeadAndFoot needs the concrete delegate type, and the view
 * type and refresh id hooks return fixed defaults.
 */
package cn.fenvonix.base.app;

import android.support.v7.widget.RecyclerView;

import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import java.util.List;

public abstract class BaseRecyclerFragment<T, H> extends BaseFragment implements ListViewHost<T, H, RecyclerView> {
    /**
     * Protected and non-final, so a subclass may assign another delegate; all forwarding methods
     * follow whichever one is stored.
     */
    protected BasePullList mListViewImpl;

    public BaseRecyclerFragment(){
        // Built before subclass fields are initialised, so the delegate holds a fragment that is
        // still under construction.
        mListViewImpl = new PullRecycleList<>(this, this);
    }

    /**
     * 设置是否支持头部和脚部，仅对PullRecycleList有效
     */
    public void setSupportHeadAndFoot(boolean flag){
        // The type check turns this into a no-op if the delegate is no longer a PullRecycleList.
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
        // Returns -1 instead of a type index; subclasses needing several item layouts override
        // this along with getViewTypeCount.
        return RecyclerView.NO_POSITION;
    }

    @Override
    public List<T> getListData() {
        return mListViewImpl.getListData();
    }

    @Override
    public RecyclerView getListView() {
        // A delegate whose view is not a RecyclerView makes this cast throw ClassCastException.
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

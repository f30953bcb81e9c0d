/*
 * Fragment base that forwards its list data, view and setup calls to a SlideListDelegate, so a
 * SlideListView gets the pull refresh and load-more flow. The delegate is given this fragment in
 * both constructor slots, and the view type and refresh id hooks return fixed defaults.
 */
package cn.fenvonix.base.app;

import android.widget.ListView;

import cn.fenvonix.widget.SlideListView;
import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import java.util.List;

public abstract class BaseSlideListFragment<T, H> extends BaseFragment implements ListViewHost<T, H, SlideListView> {

    /**
     * Initialised with the field, before subclass constructors run, so the delegate holds a partly
     * built fragment; a subclass may swap it, since it is protected and non-final.
     */
    protected BasePullList mListViewImpl = new SlideListDelegate<>(this, this);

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
        // Returns -1 instead of a type index; a subclass with several row layouts overrides this
        // along with getViewTypeCount.
        return ListView.INVALID_POSITION;
    }

    @Override
    public List<T> getListData() {
        return mListViewImpl.getListData();
    }

    @Override
    public SlideListView getListView() {
        // Throws ClassCastException if the delegate's view is not a SlideListView.
        return (SlideListView) mListViewImpl.getListView();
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

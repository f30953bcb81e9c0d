/*
 * Activity base that forwards its list data, view and setup calls to a SlideListDelegate, so a
 * SlideListView gets the pull refresh and load-more flow. The delegate receives this activity as
 * both constructor arguments, and the view type and refresh id hooks answer locally with defaults.
 */
package cn.fenvonix.base.app;

import android.widget.ListView;

import cn.fenvonix.widget.SlideListView;
import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import java.util.List;

public abstract class BaseSlideListActivity<T, H> extends BaseActivity implements ListViewHost<T, H, SlideListView> {

    /**
     * A field initializer, so it exists before any subclass constructor runs; protected and
     * non-final, so a subclass may replace it.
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
        // Returns -1 rather than a type index; override this and getViewTypeCount together for
        // several row layouts.
        return ListView.INVALID_POSITION;
    }

    @Override
    public List<T> getListData() {
        return mListViewImpl.getListData();
    }

    @Override
    public SlideListView getListView() {
        // The cast throws ClassCastException if the delegate's view is not a SlideListView.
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

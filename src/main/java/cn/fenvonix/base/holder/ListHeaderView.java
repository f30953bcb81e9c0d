/*
 * Wraps a view for a BaseActivity and drives the ViewInitializer setup calls, working in one of
 * two modes chosen by isHeader. When isHeader is false, the given view is used as is and setup
 * runs inside the constructor. When true, attach inflates a fresh layout from getContent(), adds
 * it as a ListView header and only then runs setup; detach removes it again. Subclasses implement
 * update(T) to fill the view with data.
 */
package cn.fenvonix.base.holder;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.app.ViewInitializer;

public abstract class ListHeaderView<T> implements ViewInitializer {

    protected BaseActivity mActivity;

    private View headerView;

    private boolean isHeader;

    public ListHeaderView(BaseActivity activity, View headerView) {
        this(activity, headerView, false);
    }

    /**
     * In standalone mode the three setup calls run before the constructor returns, so headerView
     * should already be non-null if initView looks up child views.
     */
    public ListHeaderView(BaseActivity activity, View headerView, boolean isHeader) {
        this.mActivity = activity;
        this.headerView = headerView;
        this.isHeader = isHeader;

        // Header instances set up their views once attached to a list
        if (!isHeader) {

            initView();
            initListener();
            initData();
        }
    }

    public ListHeaderView(BaseActivity activity, boolean isHeader) {
        this(activity, null, isHeader);
    }

    public abstract void update(T data);

    @SuppressWarnings("deprecation")
    public void attach(ListView listView) {

        // Standalone instances are never placed in a list, so both this case and a null list do
        // nothing.
        if (listView == null || !isHeader) {
            return;
        }

        listView.setHeaderDividersEnabled(false);
        listView.setSelectionAfterHeaderView();

        if (headerView != null) {

            // Removing the old header before inflating a new one keeps repeated attach calls on
            // the same list from stacking copies.
            if (listView.getHeaderViewsCount() > 0) {

                listView.removeHeaderView(headerView);
            }
        }

        // Every attach replaces headerView with a newly inflated view; with a null root the
        // attachToRoot flag has no effect.
        headerView = LayoutInflater.from(getContext()).inflate(getContent(), null, true);

        // From KitKat on, a header may be added after an adapter is set; older releases need the
        // adapter cleared first and restored afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            listView.addHeaderView(headerView);

        } else if (listView instanceof ExpandableListView) {

            // Before KitKat a header can only be added while no adapter is set
            ExpandableListView expandableListView = (ExpandableListView) listView;

            ExpandableListAdapter mAdapter = expandableListView.getExpandableListAdapter();
            // The cast picks the ExpandableListAdapter overload of setAdapter.
            expandableListView.setAdapter((ExpandableListAdapter) null);

            listView.addHeaderView(headerView);
            expandableListView.setAdapter(mAdapter);

        } else {

            ListAdapter mAdapter = listView.getAdapter();
            listView.setAdapter(null);

            listView.addHeaderView(headerView);
            listView.setAdapter(mAdapter);
        }

        // Unlike the constructor, setup here runs initData before initListener, and only once the
        // view is in the list.
        initView();
        initData();
        initListener();
    }

    @SuppressWarnings("deprecation")
    public void detach(ListView listView) {

        if (listView == null || !isHeader) {
            return;
        }

        if (headerView != null) {

            if (listView.getHeaderViewsCount() > 0) {

                listView.removeHeaderView(headerView);
            }
        }
    }

    /**
     * Needs headerView set through the constructor, setView or attach first.
     */
    public View findViewById(int id) {

        return headerView.findViewById(id);
    }

    public BaseActivity getActivity() {

        return mActivity;
    }

    /**
     * Prefers the activity and falls back to the view's own context when no activity was given.
     */
    public Context getContext() {

        Context context = null;

        if (mActivity != null) {

            context = mActivity;

        } else {

            context = headerView.getContext();
        }

        return context;
    }

    public View getView() {

        return headerView;
    }

    public void setView(View headerView) {

        this.headerView = headerView;
    }

}

/*
 * Base for RecyclerView holders that render one KPI item: it keeps the context, the item view, an
 * optional divider found by id view_line and an optional ListView whose adapter it can refresh.
 * Subclasses supply getType and updateView; the init and callback hooks do nothing unless
 * overridden.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.ui.kpi.fragment.KpiBaseFragment;

public abstract  class KpiBaseViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private View rootView;
    private ListView listView;
    private View lineView;

    public KpiBaseViewHolder(final Context context, View itemView) {
        super(itemView);
        this.context = context;
        rootView = itemView;
        lineView = rootView.findViewById(R.id.view_line);
    }

    /**
     * 得到type
     */
    abstract public int getType();

    /**
     * 设置listview
     */
    public void setListView(ListView listview) {
        // Only stored; notifyAdapter does nothing until a list with an adapter is set here.
        listView = listview;
    }

    public void initView(View rootView) {

    }

    public void initListener() {

    }

    public void initData() {

    }

    public void callback(KpiBaseFragment fragment) {

    }

    /**
     * 刷新listview adapter
     */
    public void notifyAdapter() {
        if (listView != null && listView.getAdapter() != null) {
            ListAdapter adapter = null;
            // Once a ListView has headers its getAdapter returns a HeaderViewListAdapter wrapper,
            // so the real adapter is unwrapped; either way it must be a BaseAdapter for the
            // refresh call.
            if (listView.getHeaderViewsCount() > 0) {
                if (((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter() == null) {
                    return;
                }
                adapter = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
            } else {
                adapter = listView.getAdapter();
            }
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * 得到context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 得到rootview
     */
    public View getItemView() {
        return rootView;
    }

    /**
     * 得到listview
     */
    public ListView getListView() {
        return listView;
    }

    /**
     * 交由 DCBaseActivity 显示加载状态
     */
    public void showLoading(boolean isReOrder, String message) {
        // Any other context, including null, makes this a no-op.
        if (context != null && context instanceof DCBaseActivity) {
            ((DCBaseActivity) context).showLoading(isReOrder, message);
        }
    }

    /**
     * 更改ui视图模块
     */
    abstract public void updateView(KpiAdapterBean.KpiItem kpiItem);

    /**
     * 显示线条
     */
    public void showLine(boolean b) {
        // GONE rather than INVISIBLE, so a hidden divider takes no space; without a view_line view
        // the call does nothing.
        if (lineView != null) {
            if (b) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        }
    }

}

/*
 * Shows a goods configuration table as name/value rows in a ListView, and an empty-state text when
 * there are no rows. The holder owns one list of rows that is built lazily. The ConfigAdapter is
 * built over that same list, so update only has to clear and refill it, then notify the adapter.
 * Each row is bound by ConfigItemViewHolder, which hides its divider on the last row. initView
 * attaches the adapter when the ListView is found, and update switches between the list and the
 * empty text.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.adapter.SimpleListAdapter;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.base.holder.ListHeaderView;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsConfigBean;
import cn.fenvonix.dc.bean.goods.GoodsLinkBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GoodsConfigViewHolder extends ListHeaderView<GoodsLinkBean> {
    /**
     * Static hook consulted by each PatchProxy.proxy call below; a supported result replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private ListView listView;
    private TextView emptyView;
    /**
     * Created by getDataList and passed by reference to ConfigAdapter, so refilling it in update
     * changes what the ListView shows without setting a new adapter.
     */
    private List<GoodsConfigBean.DataBean> dataList;//数据
    /**
     * Holds the list reference from the previous update; it is used only to decide whether the
     * rows must be copied again.
     */
    private List<GoodsConfigBean.DataBean> lastDataList;//数据
    private SimpleListAdapter adapter;
    private ConfigItemViewHolder itemHolder;

    public GoodsConfigViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    public int getContent() {
        return R.layout.dc_goods_item_config_list;
    }


    /**
     * Attaches the lazily built adapter as soon as the ListView is found, so the list is bound
     * before the first update; emptyView is looked up after that.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 2641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(getAdapter());
        emptyView = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Builds one ConfigItemViewHolder on the first call and returns that same instance afterwards,
     * whatever view is passed on later calls.
     */
    private ConfigItemViewHolder getItemHolder(View convertView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{convertView}, this , changeQuickRedirect, false, 2642, new Class[]{View.class}, ConfigItemViewHolder.class);
        if (proxyResult.isSupported) {
            return (ConfigItemViewHolder) proxyResult.result;
        } else {
            if (itemHolder == null) {
                itemHolder = new ConfigItemViewHolder(convertView);
            }
            return itemHolder;
        }
    }

    private List<GoodsConfigBean.DataBean> getDataList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 2643, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<GoodsConfigBean.DataBean>) proxyResult.result;
        } else {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            return dataList;
        }
    }

    /**
     * Builds the ConfigAdapter over getDataList() on first use, so the adapter and update work on
     * one list instance.
     */
    private SimpleListAdapter getAdapter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 2644, new Class[0], SimpleListAdapter.class);
        if (proxyResult.isSupported) {
            return (SimpleListAdapter) proxyResult.result;
        } else {
            if (adapter == null) {
                adapter = new ConfigAdapter(getContext(), getDataList());
            }
            return adapter;
        }
    }

    /**
     * Example: the first call with a list L of 3 rows finds lastDataList null, copies 3 rows,
     * notifies and shows the list. A second call with the same L skips the copy but still shows
     * the list. A call whose list is null empties the rows and reaches the empty-state branch
     * below.
     */
    @Override
    public void update(GoodsLinkBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this , changeQuickRedirect, false, 2640, new Class[]{GoodsLinkBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            //检验数据是否更新
            if (lastDataList != data.getDataList() || data.getDataList() != null && lastDataList != null && lastDataList.size() != data.getDataList().size()) {
                getDataList().clear();
                if (data.getDataList() != null) {
                    getDataList().addAll(data.getDataList());
                }
                getAdapter().notifyDataSetChanged();

            }
            // Recorded whether or not a copy happened, so the next call compares against this
            // call's list.
            lastDataList = data.getDataList();
            // Checks the copied rows, not the incoming list, to choose between the list and the
            // empty text; the early return keeps the empty-state lines below from running.
            if (getDataList() != null && getDataList().size() > 0) {
                //更新界面
                if (listView != null && listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                }
                emptyView.setVisibility(View.GONE);
                return;
            }
        }

        //空数据显示空界面
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the name, value and divider views of one configuration row.
     */
    static class ConfigItemViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        TextView nameView;
        TextView valueView;
        View lineView;

        public ConfigItemViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_name);
            valueView = (TextView) view.findViewById(R.id.tv_value);
            lineView = view.findViewById(R.id.view_line);
        }

        /**
         * Example: with datas of size 4, position 3 hides the divider and positions 0 to 2 show
         * it; a null datas always shows it.
         */
        public void update(GoodsConfigBean.DataBean dataBean, List datas, int position) {
            if (PatchProxy.proxy(new Object[]{dataBean, datas, position}, this , changeQuickRedirect, false, 2647, new Class[]{GoodsConfigBean.DataBean.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            nameView.setText(dataBean.getName());
            valueView.setText(dataBean.getValue());
            if (datas != null && position == datas.size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adapter that acts as its own ViewCreator: it supplies the row layout, creates a holder for
     * each row view and binds each row through that holder.
     */
    static class ConfigAdapter extends SimpleListAdapter<GoodsConfigBean.DataBean, ConfigItemViewHolder> implements ViewCreator<GoodsConfigBean.DataBean, ConfigItemViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The same list passed to the superclass; it is kept here so each row can compare its
         * position against the current size.
         */
        private List data;

        public ConfigAdapter(Context context, List<GoodsConfigBean.DataBean> data) {
            super(context, data);
            this.data = data;
            // Registers this object as the view creator, so the base adapter calls getContentView,
            // getViewHolder and updateViewAndData on it.
            setViewCreator(this);
        }

        @Override
        public int getContentView(int itemType) {
            return R.layout.dc_goods_item_config;
        }

        @Override
        public ConfigItemViewHolder getViewHolder(View convertView, int itemType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{convertView, itemType}, this , changeQuickRedirect, false, 2646, new Class[]{View.class, Integer.TYPE}, ConfigItemViewHolder.class);
            if (proxyResult.isSupported) {
                return (ConfigItemViewHolder) proxyResult.result;
            } else {
                return new ConfigItemViewHolder(convertView);
            }
        }

        @Override
        public void updateViewAndData(int position, GoodsConfigBean.DataBean dataBean, ConfigItemViewHolder itemHolder) {
            if (PatchProxy.proxy(new Object[]{position, dataBean, itemHolder}, this , changeQuickRedirect, false, 2645, new Class[]{Integer.TYPE, GoodsConfigBean.DataBean.class, ConfigItemViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            if (itemHolder != null) {
                // Passes the whole list along with the position so the holder can tell whether
                // this row is the last one.
                itemHolder.update(dataBean, data, position);
            }
        }


    }
}

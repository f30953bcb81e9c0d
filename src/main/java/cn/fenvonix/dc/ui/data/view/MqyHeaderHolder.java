/*
 * Fills a list header with a line chart, a no-data notice, a list title, and the current store's
 * rank, name, received amount and order count, each with its own unit view. The header comes
 * either from the two-argument constructor or from attach, and bindViews must run on it before
 * reset, setListTitle or updateView use the fields. updateView clears the chart and stores the
 * caller's source string, the type and the date, which a tap on the rank row later passes to the
 * sales-rank screen. It then fills the views from the bean.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataRainbowHomeAndPhoneBean;
import cn.fenvonix.dc.ui.data.DataSaleRankActivity;
import cn.fenvonix.dc.ui.kpi.viewholder.DateRangeViewHolder;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

public class MqyHeaderHolder implements View.OnClickListener {
    /**
     * Every PatchProxy.proxy call below checks this redirect; a supported call returns before the
     * method's own code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;
    private View headerView;
    private DateRangeViewHolder timeHelper;
    private TextView rankView;
    private TextView shopNameView;
    private TextView receivedView;
    private TextView receivedUnitView;
    private TextView ordersNumView;
    private TextView ordersUnitView;

    private LineChartView chartView;
    private TextView listTitleView;
    private RelativeLayout rankLayout;
    private TextView noDataView;

    /**
     * Set by updateView; 1 makes onClick pass "rainbowcn", and any other value passes
     * "selfcashier".
     */
    private int type;
    /**
     * The string given as updateView's second parameter, passed as the first rank-screen argument;
     * it stays null until updateView runs.
     */
    private String source;
    /**
     * Date from updateView's last parameter, forwarded to the rank screen.
     */
    private Date date;

    /**
     * Leaves view fields null until attach binds an inflated header.
     */
    public MqyHeaderHolder(Context context) {
        mContext = context;
        timeHelper = new DateRangeViewHolder(mContext);
    }

    /**
     * Binds an existing header right away, so no attach is needed.
     */
    public MqyHeaderHolder(Context context, View headerView) {
        mContext = context;
        this.headerView = headerView;
        timeHelper = new DateRangeViewHolder(mContext);
        bindViews(headerView);
    }

    /**
     * Every lookup assumes the header uses getContentView's layout; the two unit views use the
     * generic findViewById without a cast.
     */
    private void bindViews(View headerView) {
        if (PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 2450, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        noDataView = (TextView) headerView.findViewById(R.id.tv_no_data);
        chartView = (LineChartView) headerView.findViewById(R.id.lcv_view);
        listTitleView = (TextView) headerView.findViewById(R.id.dc_list_title_tv);
        rankView = (TextView) headerView.findViewById(R.id.tv_rank);
        shopNameView = (TextView) headerView.findViewById(R.id.tv_shop_name);
        receivedView = (TextView) headerView.findViewById(R.id.dc_data_received_tv);
        ordersNumView = (TextView) headerView.findViewById(R.id.dc_data_orders_num_tv);
        receivedUnitView = headerView.findViewById(R.id.dc_data_received_tv_unit);
        ordersUnitView = headerView.findViewById(R.id.dc_data_orders_num_tv_unit);
        rankLayout = (RelativeLayout) headerView.findViewById(R.id.dc_member_rank_rl);
    }

    public static int getContentView() {
        return R.layout.dc_data_item_rainbowhome_and_phone_mqy_head;
    }

    /**
     * Swaps in a newly inflated header: any earlier one is removed when the list has headers, the
     * new one is added and the fields are rebound to it.
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 2445, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView == null) {
            return;
        }
        listView.setHeaderDividersEnabled(false);
        listView.setSelectionAfterHeaderView();
        if (headerView != null) {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
        }
        headerView = LayoutInflater.from(mContext).inflate(MqyHeaderHolder.getContentView(), null, true);
        // Before API 19 a ListView takes headers only while it has no adapter, so the adapter is
        // removed and restored around addHeaderView; the expandable branch uses
        // ExpandableListView's own accessors so the original adapter comes back.
        if (Build.VERSION.SDK_INT >= 19) {
            listView.addHeaderView(headerView);
            listView.setHeaderDividersEnabled(false);
        } else {
            if (listView instanceof ExpandableListView) {
                ExpandableListView elv = (ExpandableListView) listView;
                ExpandableListAdapter adapter = elv.getExpandableListAdapter();
                elv.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                elv.setAdapter(adapter);
            } else {
                ListAdapter adapter = listView.getAdapter();
                listView.setAdapter(null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(adapter);
            }
        }
        // Rebinding is required because every field still points into the header that was just
        // removed.
        bindViews(headerView);
    }


    /**
     * Takes this holder's header off the list when the list is non-null and has headers; the field
     * keeps its value.
     */
    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 2446, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (headerView != null) {
            if (listView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2451, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only taps on the rank row open the rank screen, passing the stored source, the string
        // chosen from type, and the date.
        if (v == rankLayout) {
            DataSaleRankActivity.start(mContext, source, type == 1 ? "rainbowcn" : "selfcashier", date);
        }
    }

    /**
     * Clearing both data sets first means a bean without chart data shows an empty chart rather
     * than the last one.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chartView.setAxisChartData(null);
        chartView.setLineChartData(null);
    }

    public void setDate(String date, String name) {
    }
    /**
     * Writes the given title to the list title label; the views must be bound first.
     */
    public void setListTitle(String title){
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2452, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        listTitleView.setText(title);
    }
    /**
     * Delegates to DateRangeViewHolder with the current header, so attach or the two-argument
     * constructor must have set headerView.
     */
    public void updateTimeView(Date start_date, Date end_date, String time_type) {
        if (PatchProxy.proxy(new Object[]{start_date, end_date, time_type}, this, changeQuickRedirect, false, 2447, new Class[]{Date.class, Date.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        timeHelper.update(headerView, start_date, end_date, time_type);
    }


    /**
     * The second parameter is kept as source, not as a date, and date1 is the Date forwarded on a
     * tap. A null bean returns after reset and after these three values are stored.
     */
    public void updateView(DataRainbowHomeAndPhoneBean bean, String date, int from, Date date1) {
        if (PatchProxy.proxy(new Object[]{bean, date, from, date1}, this, changeQuickRedirect, false, 2448,
                new Class[]{DataRainbowHomeAndPhoneBean.class, String.class, Integer.TYPE, Date.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        reset();
        this.type = from;
        this.source = date;
        this.date = date1;
        if (bean == null) {
            return;
        }
        // The no-data notice appears when the bean's list is null or empty, whether or not chart
        // data exists.
        if (bean.getData() != null && bean.getData().size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // getCur_store must be non-null; the rank is shown as its plain string.
        rankView.setText(bean.getCur_store().getRank() + "");
        // The store name comes from the app entity and stays unchanged when none is loaded.
        if (DCApplication.getInstance().getEntity() != null) {
            shopNameView.setText(DCApplication.getInstance().getEntity().getUser().getStore_name());
        }
        // The amount and the order count both go through the currency formatter, and each fills a
        // value view and its unit view from the number's string form.
        ViewFormatter.setUIFormateForCurrency(receivedView, receivedUnitView, bean.getCur_store().getPamt() + "");
        ViewFormatter.setUIFormateForCurrency(ordersNumView, ordersUnitView,
                bean.getCur_store().getOdc() + "");
        // Chart data is set only when present; otherwise reset leaves the chart blank.
        if (bean.getBean() != null) {
            chartView.setAxisChartData(bean.getBean().getAxisChartData());
            chartView.setLineChartData(bean.getBean().getLineChartData());
        }
        // The click listener is attached only once a non-null bean arrives.
        rankLayout.setOnClickListener(this);
    }

}

/*
 * Fills the day view's list header with a line chart, the current store's rank, name, received
 * amount and order count, a date label and a date-range strip. The header is either passed to the
 * two-argument constructor or inflated by attach. Both paths run bindViews, which must happen
 * before reset, setDate or updateView touch the view fields. updateView clears the chart and
 * records the source type and date that a tap on the rank row passes to the sales-rank screen,
 * then fills the views from the bean.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

public class DayHeaderHolder implements View.OnClickListener {
    /**
     * Every PatchProxy.proxy call below checks this redirect; when it reports a call as supported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;
    private TextView dateView;
    private View headerView;
    private LineChartView chartView;
    private TextView rankView;
    private TextView shopNameView;
    private TextView receivedView;
    private TextView receivedUnitView;
    private TextView ordersNumView;
    private View calendarChooseView;
    private RelativeLayout rankLayout;
    /**
     * Created in both constructors, so updateTimeView can use it whether or not attach has run; it
     * draws into headerView, which must be non-null by then.
     */
    private DateRangeViewHolder timeHelper;

    /**
     * Set by updateView; 1 makes onClick pass "rainbowcn", and any other value passes
     * "selfcashier".
     */
    private int type;
    /**
     * Date from the last updateView, forwarded unchanged to the rank screen on a tap.
     */
    private Date date;


    /**
     * Leaves every view field null until attach inflates and binds a header, so reset, setDate and
     * updateView must not run before attach.
     */
    public DayHeaderHolder(Context context) {
        mContext = context;
        timeHelper = new DateRangeViewHolder(mContext);
    }

    /**
     * Binds an already inflated header at once, so the other methods can run without attach.
     */
    public DayHeaderHolder(Context context, View headerView) {
        mContext = context;
        this.headerView = headerView;
        timeHelper = new DateRangeViewHolder(mContext);
        bindViews(headerView);
    }

    /**
     * Each lookup assumes the header was inflated from getContentView's layout; the unit view uses
     * the generic findViewById and needs no cast.
     */
    private void bindViews(View headerView) {
        if (PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 2442, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dateView = (TextView) headerView.findViewById(R.id.tv_date);
        chartView = (LineChartView) headerView.findViewById(R.id.lcv_view);
        rankView = (TextView) headerView.findViewById(R.id.tv_rank);
        shopNameView = (TextView) headerView.findViewById(R.id.tv_shop_name);
        receivedView = (TextView) headerView.findViewById(R.id.dc_data_received_tv);
        ordersNumView = (TextView) headerView.findViewById(R.id.dc_data_orders_num_tv);
        rankLayout = (RelativeLayout) headerView.findViewById(R.id.dc_member_rank_rl);
        calendarChooseView = (ViewGroup) headerView.findViewById(R.id.ll_calendar_choose);
        receivedUnitView = headerView.findViewById(R.id.dc_data_received_tv_unit);
    }

    public static int getContentView() {
        return R.layout.dc_data_item_rainbowhome_and_phone_day_head;
    }

    /**
     * Installs a freshly inflated header as the list's header, replacing the one this holder added
     * before, and rebinds every field to the new inflation.
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 2437, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView == null) {
            return;
        }
        listView.setHeaderDividersEnabled(false);
        listView.setSelectionAfterHeaderView();
        if (headerView != null) {
            // The previous header is removed only when the list reports at least one header.
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }
        }
        // Each call inflates a new header, so the fields keep pointing into the removed one until
        // bindViews runs below.
        headerView = LayoutInflater.from(mContext).inflate(DayHeaderHolder.getContentView(), null, true);
        // Before API 19 a ListView accepts a header only while it has no adapter, so the adapter
        // is taken off, the header is added and the same adapter is put back.
        if (Build.VERSION.SDK_INT >= 19) {
            listView.addHeaderView(headerView);
            listView.setHeaderDividersEnabled(false);
        } else {
            // An ExpandableListView goes through its own adapter accessors, so the original
            // ExpandableListAdapter is restored rather than the list's wrapped adapter.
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
        bindViews(headerView);
        // The calendar picker is hidden only in headers this holder inflates; a header passed to
        // the constructor keeps its picker as laid out.
        if(calendarChooseView != null){
            calendarChooseView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes this holder's current header when the list is non-null and has headers; headerView
     * keeps its reference, so a later attach can replace it.
     */
    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 2438, new Class[]{ListView.class}, Void.TYPE).isSupported) {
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
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2443, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the rank row reacts, opening the rank screen with "4", the string chosen from type,
        // and the stored date; updateView registers the listener only after a non-null bean
        // arrives.
        if (v == rankLayout) {
            DataSaleRankActivity.start(mContext, "4", type == 1 ? "rainbowcn" : "selfcashier", date);
        }
    }

    /**
     * updateView calls this first, so a bean without chart data leaves an empty chart instead of
     * the previous one.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chartView.setAxisChartData(null);
        chartView.setLineChartData(null);
    }

    public void setDate(String date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 2444, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        dateView.setText(date);
    }


    public void updateTimeView(Date start_date, Date end_date, String time_type) {
        if (PatchProxy.proxy(new Object[]{start_date, end_date, time_type}, this, changeQuickRedirect, false, 2439, new Class[]{Date.class, Date.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        timeHelper.update(headerView, start_date, end_date, time_type);
    }


    /**
     * The order of steps is clear the chart, store from and date for onClick, then fill the views;
     * a null bean stops after the first two, leaving the chart empty and the other views
     * unchanged.
     */
    public void updateView(DataRainbowHomeAndPhoneBean bean, int from, Date date) {
        if (PatchProxy.proxy(new Object[]{bean, from, date}, this, changeQuickRedirect, false, 2440, new Class[]{DataRainbowHomeAndPhoneBean.class, Integer.TYPE, Date.class}, Void.TYPE).isSupported) {
            return;
        }
        reset();
        this.type = from;
        this.date = date;
        if (bean == null) {
            return;
        }
        // getCur_store must be non-null here, since rank, received amount and order count all come
        // from it; the rank is shown as its plain string.
        rankView.setText(bean.getCur_store().getRank() + "");
        // The store name comes from the app-wide entity and stays unchanged when no entity is
        // loaded.
        if (DCApplication.getInstance().getEntity() != null) {
            shopNameView.setText(DCApplication.getInstance().getEntity().getUser().getStore_name());
        }
        // The currency formatter fills both the amount view and its unit view from the amount's
        // string form.
        ViewFormatter.setUIFormateForCurrency(receivedView, receivedUnitView, bean.getCur_store().getPamt() + "");
        // The order count is converted to a double and shown with a unit from NumberFormatter,
        // with no separate unit view.
        ordersNumView.setText(NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(bean.getCur_store().getOdc()), mContext));
        // Chart data is set only when the bean carries a chart bean; otherwise the earlier reset
        // leaves the chart blank.
        if (bean.getBean() != null) {
            chartView.setAxisChartData(bean.getBean().getAxisChartData());
            chartView.setLineChartData(bean.getBean().getLineChartData());
        }
        rankLayout.setOnClickListener(this);
    }

}

/*
 * Manages the header of a passenger-flow list: a date line with a calendar icon, a visitor total,
 * a line chart, an empty-data hint and a list title. It can wrap a view the caller already
 * inflated. It can also inflate its own through attach, which adds the header to a ListView and
 * rebinds every view field to it. Icon clicks go to the PassengerFlowCalendarListener set with
 * setOnCalendarChooseListener. updateView, setDate, setListTitleTv and updateTimeView write into
 * whichever header is bound at the time.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataPassengerFlowBean;
import cn.fenvonix.dc.ui.kpi.viewholder.DateRangeViewHolder;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

public class PassengerFlowHeaderHolder implements View.OnClickListener{

    /**
     * Static hook read by PatchProxy at the start of each method below; a supported result makes
     * that method return early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext;

    private PassengerFlowCalendarListener calendarListener;

    /**
     * implemented by parent view or containing fragment/activity
     * to handle clicking calendar
     */
    public interface PassengerFlowCalendarListener {
        void onCalendarChoose();
    }

    private View headerView;

    private TextView dateTv;
    private ImageView timeIcon;
    private TextView noDataTv;
    private TextView listTitleTv;
    private TextView noDataUnitTv;
    private TextView emptyTv;
    private LineChartView chartView;

    private String listTitleType;      // 列表标题类型 = 1 季度；= 2 月；= 3 日

    /**
     * Draws the start-end range into the header for updateTimeView; both constructors create it,
     * so it exists before any header is bound.
     */
    private DateRangeViewHolder timeRangeBinder;
    
    /**
     * Binds no views; the view fields stay null until attach inflates and binds a header.
     */
    public PassengerFlowHeaderHolder(Context context) {
        mContext = context;
        timeRangeBinder = new DateRangeViewHolder(context);
    }

    public PassengerFlowHeaderHolder(Context context, View view) {
        mContext = context;
        this.headerView = view;
        timeRangeBinder = new DateRangeViewHolder(context);
        bindViews(headerView);
        setClickListener();
    }

    /**
     * Runs after each bindViews so a freshly found icon is wired; a layout without iv_time gets no
     * click handling.
     */
    private void setClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timeIcon != null) {
            timeIcon.setOnClickListener(this);
        }
    }

    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2471, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.chartView = (LineChartView) view.findViewById(R.id.lcv_view);
        this.dateTv = (TextView) view.findViewById(R.id.tv_date);
        this.timeIcon = (ImageView) view.findViewById(R.id.iv_time);
        this.noDataTv = (TextView) view.findViewById(R.id.dc_data_no_tv);
        this.listTitleTv = (TextView) view.findViewById(R.id.dc_list_title_tv);
        this.noDataUnitTv = (TextView) view.findViewById(R.id.dc_data_no_tv_unit);
        this.emptyTv = (TextView) view.findViewById(R.id.tv_no_data);
    }

    public static int getContentView() {
        return R.layout.dc_data_item_passenger_flow_mqy_head;
    }

    /**
     * attach to list view
     * @param listView
     */
    public void attach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 2465, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listView != null) {
            listView.setHeaderDividersEnabled(false);
            listView.setSelectionAfterHeaderView();
            // Drops the header from an earlier attach, so calling attach twice does not stack two
            // headers.
            if (this.headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(this.headerView);
            }
            // With a null root the attach flag has no effect, so inflate returns the header's own
            // root view.
            this.headerView = LayoutInflater.from(this.mContext).inflate(getContentView(), (ViewGroup) null, true);
            // From API 19 on, a header may be added after an adapter is set. Before that, the
            // platform rejects addHeaderView on a list that already has an adapter. The lower
            // branches therefore clear the adapter, add the header and put the same adapter back;
            // ExpandableListView has its own branch because its adapter is read and set as an
            // ExpandableListAdapter.
            if (Build.VERSION.SDK_INT >= 19) {
                listView.addHeaderView(this.headerView);
                listView.setHeaderDividersEnabled(false);
            } else if (listView instanceof ExpandableListView) {
                ExpandableListView listView2 = (ExpandableListView) listView;
                ExpandableListAdapter adapter = listView2.getExpandableListAdapter();
                listView2.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(this.headerView);
                listView.setHeaderDividersEnabled(false);
                listView2.setAdapter(adapter);
            } else {
                ListAdapter adapter2 = listView.getAdapter();
                listView.setAdapter((ListAdapter) null);
                listView.addHeaderView(this.headerView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(adapter2);
            }
            // Rebinding must follow the inflate, since until then the fields still refer to views
            // of the removed header.
            bindViews(this.headerView);
            setClickListener();
        }
    }

    public void detach(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 2466, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes only the header held now; the fields are kept, and a later attach inflates a
        // fresh header.
        if (this.headerView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(this.headerView);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2468, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_time:
                this.calendarListener.onCalendarChoose();
                return;
            default:
                return;
        }
    }

    public void setDate(String time){
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 2473, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dateTv.setText(time);
    }
    
    public void setListTitleTv(String type){
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2469, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        listTitleType = type;
        // Maps the type code to a title: "1" quarter, "2" month, "3" day. Any other code is still
        // stored in listTitleType but leaves the title text unchanged.
        if(type.equals("1")){
            listTitleTv.setText(mContext.getString(R.string.dc_passenger_flow_quarter));
        }else if (type.equals("2")){
            listTitleTv.setText(mContext.getString(R.string.dc_passenger_flow_month));
        }else if (type.equals("3")){
            listTitleTv.setText(mContext.getString(R.string.dc_passenger_flow_day));
        }
    }

    public void setOnCalendarChooseListener(PassengerFlowCalendarListener listener) {
        this.calendarListener = listener;
    }

    public void updateTimeView(Date start, Date end, String format) {
        if (PatchProxy.proxy(new Object[]{start, end, format}, this, changeQuickRedirect, false, 2467, new Class[]{Date.class, Date.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Renders into headerView as it stands now, so after attach the range lands in the newly
        // inflated header.
        this.timeRangeBinder.update(this.headerView, start, end, format);
    }

    public void updateView(DataPassengerFlowBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 2470, new Class[]{DataPassengerFlowBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean != null) {
            // The empty hint shows when the data list is null or has no entries and hides
            // otherwise; the total and chart below are updated either way.
            if(bean.getData() != null && bean.getData().size() > 0){
                emptyTv.setVisibility(View.GONE);
            } else {
                emptyTv.setVisibility(View.VISIBLE);
            }

            // The visitor total becomes a string by concatenation with an empty string, then the
            // currency formatter splits it into the number and unit views.
            ViewFormatter.setUIFormateForCurrency(noDataTv, noDataUnitTv, bean.getCur_store().getTotal_person_count() + "");

                // Chart series are replaced only when chart data is present; otherwise the chart
                // keeps what it last drew.
                if(bean.getBean() != null){
                    chartView.setAxisChartData(bean.getBean().getAxisChartData());
                    chartView.setLineChartData(bean.getBean().getLineChartData());
                }

        }
    }
}

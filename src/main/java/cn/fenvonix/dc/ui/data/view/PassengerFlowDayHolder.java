/*
 * Owns the header of a passenger-flow list: a total-count figure with its unit, a line chart and a
 * date-range card. attach inflates a fresh header, adds it to the ListView and binds the text and
 * chart fields to it; detach removes it. updateView fills those views from a DataPassengerFlowBean
 * and passes the chart bean and header to the DateRangeViewHolder. The view fields are set only by
 * the two-argument constructor or attach, so updateView must come after one of them.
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
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataPassengerFlowBean;
import cn.fenvonix.dc.ui.kpi.viewholder.DateRangeViewHolder;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

public class PassengerFlowDayHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext;

    private View headerView;
    private TextView numberText;
    private TextView numberUnitText;
    private LineChartView chartView;

    /**
     * Created in both constructors, so it is never null inside this class.
     */
    private DateRangeViewHolder passengerFlowCardHolder;

    /**
     * Leaves headerView and the bound view fields null; attach has to run before updateView can
     * reach the chart.
     */
    public PassengerFlowDayHolder(Context context) {
        mContext = context;
        passengerFlowCardHolder = new DateRangeViewHolder(context);
    }

    public PassengerFlowDayHolder(Context context, View view) {
        mContext = context;

        headerView = view;
        passengerFlowCardHolder = new DateRangeViewHolder(context);
        // Binds to the supplied view directly, without adding it to any list.
        bindViews(headerView);
    }

    /**
     * Looks up the figure, unit and chart views inside the given header; attach calls it again
     * after each inflate so the fields follow the header currently in the list.
     */
    private void bindViews(View view) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 2432, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 2432, new Class[]{View.class}, Void.TYPE);
                return;
            }
        }
        numberText = view.findViewById(R.id.dc_data_no_tv);
        numberUnitText = view.findViewById(R.id.dc_data_no_tv_unit);
        chartView = view.findViewById(R.id.lcv_view);
    }

    public static int getContentView() {
        return R.layout.dc_data_item_passenger_flow_day_head;
    }

    public void attach(ListView listView) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{listView}, this, changeQuickRedirect, false, 2429, new Class[]{ListView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{listView}, this, changeQuickRedirect, false, 2429, new Class[]{ListView.class}, Void.TYPE);
                return;
            }
        }

        // A null list is ignored, and the old header and fields are left as they were.
        if (listView != null) {
            listView.setHeaderDividersEnabled(false);
            listView.setSelectionAfterHeaderView();

            // Removes this holder's previous header only if it had one and the list shows at least
            // one header, so repeated attach calls don't stack headers.
            if (headerView != null && listView.getHeaderViewsCount() > 0) {
                listView.removeHeaderView(headerView);
            }

            // Inflated with a null parent, which makes the attach flag irrelevant; the ListView
            // supplies layout params when the header is added.
            headerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);

            // From API 19 a header can be added after an adapter is set. On older levels the
            // adapter is cleared, the header is added, and the same adapter is set back so the
            // list wraps it together with the header.
            if (Build.VERSION.SDK_INT >= 19) {
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
            } else if (listView instanceof ExpandableListView) {
                ExpandableListView elv = (ExpandableListView) listView;
                ExpandableListAdapter listAdapter = elv.getExpandableListAdapter();
                // The cast selects the ExpandableListAdapter overload of setAdapter.
                elv.setAdapter((ExpandableListAdapter) null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                elv.setAdapter(listAdapter);
            } else {
                ListAdapter listAdapter = listView.getAdapter();
                listView.setAdapter(null);
                listView.addHeaderView(headerView);
                listView.setHeaderDividersEnabled(false);
                listView.setAdapter(listAdapter);
            }
            // Rebinds to the new header; without this, updateView would write into the removed
            // one.
            bindViews(headerView);
        }
    }

    public void detach(ListView listView) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{listView}, this, changeQuickRedirect, false, 2430, new Class[]{ListView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{listView}, this, changeQuickRedirect, false, 2430, new Class[]{ListView.class}, Void.TYPE);
                return;
            }
        }
        // Removes the header only when this holder has one and the list has headers; headerView
        // stays set, so a later attach can remove it again.
        if (headerView != null && listView != null && listView.getHeaderViewsCount() > 0) {
            // 说明已经有了view
            listView.removeHeaderView(headerView);
        }
    }

    public void updateView(DataPassengerFlowBean bean) {
        // Robust hot-patch hook: a supporting patch replaces the rest of this method.
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, 2431, new Class[]{DataPassengerFlowBean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, 2431, new Class[]{DataPassengerFlowBean.class}, Void.TYPE);
                return;
            }
        }
        if (bean != null) {
            if (bean.getCur_store() != null) {
                // A null current-store part leaves the figure untouched. The total count becomes a
                // string, and ViewFormatter splits it between the number and unit views.
                ViewFormatter.setUIFormateForCurrency(numberText, numberUnitText, bean.getCur_store().getTotal_person_count() + "");
            }
            if (bean.getBean() != null) {
                // Axis data is set before the line data on the chart.
                chartView.setAxisChartData(bean.getBean().getAxisChartData());
                chartView.setLineChartData(bean.getBean().getLineChartData());

                if (passengerFlowCardHolder != null) {
                    // Gets the header too, so the card can find its own views inside it.
                    passengerFlowCardHolder.update(bean.getBean(), headerView);
                }
            }
        }
    }
}

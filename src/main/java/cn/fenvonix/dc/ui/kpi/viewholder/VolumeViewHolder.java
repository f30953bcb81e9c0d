/*
 * Binds one KPI row that shows a line chart, a date range and a formatted person count. updateView
 * takes the item's data as a list and uses only its first entry: the chart gets that entry's axis
 * and line data, a DateRangeViewHolder shows its start and end strings, and ViewFormatter writes
 * its count into a value view and a unit view. The constructor looks up the row's views once in
 * initView, before any update can run.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class VolumeViewHolder extends KpiBaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LineChartView chartView;
    private TextView leftTimeView;
    private TextView centerTimeView;
    private TextView rightTimeView;
    private TextView flowView;
    private TextView flowUnitView;
    /**
     * This is created before initView, so it exists before any update; it finds the date views
     * itself on each update.
     */
    private DateRangeViewHolder timeHolder;

    /**
     * initView, initListener and initData run in that order, and the last two only defer to the
     * base class.
     */
    public VolumeViewHolder(Context context, View view) {
        super(context, view);
        timeHolder = new DateRangeViewHolder(context);
        initView(view);
        initListener();
        initData();
    }

    private void bindChart(DataBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3313, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.chartView.setAxisChartData(data.getAxisChartData());
        this.chartView.setLineChartData(data.getLineChartData());
    }

    /**
     * A null or empty list, or a null first element, leaves the row untouched; entries after the
     * first are ignored.
     */
    private void bindData(List<DataBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3312, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.size() > 0) {
            DataBean volume = data.get(0);
            if (volume != null) {
                bindChart(volume);
                // The same row view is passed, so the date holder looks up the same TextViews this
                // class reads in initView.
                this.timeHolder.update(volume, getItemView());
                ViewFormatter.setUIFormateForCurrency(this.flowView, this.flowUnitView, volume.getPerson_count());
            }
        }
    }

    public static int getContentView() {
        return R.layout.dc_data_item_volume;
    }

    @Override
    public int getType() {
        return 14;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
    }

    @Override
    public void initView(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 3308, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class sets up its part first, and the fields here are then read from the same
        // row.
        super.initView(itemView);
        this.chartView = (LineChartView) itemView.findViewById(R.id.lcv_view);
        this.leftTimeView = (TextView) itemView.findViewById(R.id.tv_time_left);
        this.centerTimeView = (TextView) itemView.findViewById(R.id.tv_time_center);
        this.rightTimeView = (TextView) itemView.findViewById(R.id.tv_time_right);
        this.flowView = (TextView) itemView.findViewById(R.id.tv_flow);
        this.flowUnitView = (TextView) itemView.findViewById(R.id.tv_flow_unit);
    }

    @Override
    public void updateView(KpiAdapterBean.KpiItem action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 3311, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // action must not be null, and its data must hold DataBean elements, because the raw cast
        // is unchecked and bindData reads the first element as a DataBean.
        bindData((List) action.getData());
    }
}

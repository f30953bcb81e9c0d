/*
 * Shows one day's category sales in a KPI row: amount, comparison amount, percentage, a target
 * text, a line chart and a date range drawn by DateRangeViewHolder. Each constructor creates the
 * date-range renderer first, then runs initView and initListener. updateView casts the item's data
 * to a list of DataBean, and bindData uses only the first element. A null or empty list clears the
 * texts and hides the chart.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import java.util.List;

public class DailyCategViewHolder extends KpiBaseViewHolder {

    private TextView pamtView;
    private TextView pamtUnitView;
    private TextView compView;
    private TextView compUnitView;
    private TextView targetView;

    private TextView percUnitView;
    private LineChartView chartView;
    private TextView tokenView;
    private TextView percView;

    /**
     * Draws the date range part of this row; bindData passes it the first DataBean together with
     * the row's view.
     */
    private DateRangeViewHolder renderer;
    private boolean withChart = false;

    public DailyCategViewHolder(Context context, View view) {
        super(context, view);
        renderer = new DateRangeViewHolder(context);
        initView(view);
        initListener();
    }

    public DailyCategViewHolder(Context context, View view, boolean withChart) {
        super(context, view);
        renderer = new DateRangeViewHolder(context);
        this.withChart = withChart;
        initView(view);
        initListener();
    }

    private void clearViews() {
        // INVISIBLE hides the chart but keeps its space, so the row height does not change when
        // data disappears.
        chartView.setVisibility(View.INVISIBLE);
        pamtView.setText("");
        compView.setText("");
        percView.setText("");
        targetView.setText("");
    }

    /**
     * Shows the chart again, since clearViews may have hidden it for an earlier empty list.
     */
    private void bindChart(DataBean data) {
        chartView.setVisibility(View.VISIBLE);
        chartView.setAxisChartData(data.getAxisChartData());
        chartView.setLineChartData(data.getLineChartData());
    }

    private void bindData(List<DataBean> datas) {
        if (datas != null && datas.size() > 0) {
            // Only the first element is shown; a null first element leaves every view with its
            // previous values.
            DataBean data = datas.get(0);
            if (data != null) {
                ViewFormatter.setUIFormateForCurrency(pamtView, pamtUnitView, data.getPamt());
                ViewFormatter.setUIFormateForCurrency(compView, compUnitView, data.getComp_pamt());
                ViewFormatter.setUIFormateForPercent(tokenView, percView, percUnitView, data.getPamt_perc());
                // The target amount is converted to a double, formatted with a unit string, and
                // inserted into the dc_sale_target format string.
                targetView.setText(String.format(getContext().getResources().getString(R.string.dc_sale_target),
                        NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(data.getPamt_target()), getContext())));
                bindChart(data);
                renderer.update(data, getItemView());
            }
        } else {
            clearViews();
        }
    }

    @Override
    public int getType() {
        return 15;
    }

    @Override
    public void initView(View view) {
        // The base class setup runs before this holder looks up its own views.
        super.initView(view);
        targetView = view.findViewById(R.id.tv_target);
        chartView = view.findViewById(R.id.lcv_view);
        tokenView = view.findViewById(R.id.tv_token);
        pamtView = view.findViewById(R.id.tv_pamt);
        pamtUnitView = view.findViewById(R.id.tv_pamt_unit);
        compView = view.findViewById(R.id.tv_comp);
        compUnitView = view.findViewById(R.id.tv_comp_unit);
        percView = view.findViewById(R.id.tv_perc);
        percUnitView = view.findViewById(R.id.tv_perc_unit);
    }

    @Override
    public void updateView(KpiAdapterBean.KpiItem bean) {
        // The cast assumes this row's item data is a list of DataBean.
        bindData((List<DataBean>) bean.getData());
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    public static int getContentView() {
        // Layout the list adapter inflates for this row type.
        return R.layout.dc_data_item_categ_daily;
    }
}

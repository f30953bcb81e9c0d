/*
 * Shows the supermarket daily report card. updateView passes the item's data list to bindData,
 * which takes the first DataBean. It formats the sales amount, percentage, order count and order
 * price into value/unit text pairs and draws the line chart. It then hands the bean and the item
 * view to a DateRangeViewHolder. A null or empty list, or a null first bean, returns without
 * touching the views, so the previous content remains. Most methods first ask PatchProxy whether
 * the call is redirected and return at once when it is.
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

/**
 * <p>超市业绩日报</p>
 */
public class SupermarketViewHolder extends KpiBaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Handed to the percent formatter together with percPamt and percPamtUnit.
     */
    private TextView token;

    // 计时
    private TextView timeRight;
    private TextView timeCenter;
    private TextView timeLeft;

    // 销售额
    private TextView pamt;
    private TextView pamtUnit;
    private TextView percPamt;
    private TextView percPamtUnit;
    /**
     * Created in the constructor and given each bound bean and the item view as the last step of
     * bindData.
     */
    private DateRangeViewHolder updater;
    // 日销售统计图
    private LineChartView chartView;
    private TextView odc;
    private TextView odcUnit;
    private TextView odcPrice;
    private TextView odcPriceUnit;

    /**
     * Creates the date-range helper, then runs initView, initListener and initData in that order,
     * so the view fields exist before the later steps.
     */
    public SupermarketViewHolder(Context context, View view) {
        super(context, view);
        updater = new DateRangeViewHolder(context);
        initView(view);
        initListener();
        initData();
    }

    @Override
    public int getType() {
        // Fixed type code 13; the three supermarket holders here each return a different value.
        return 13;
    }

    /**
     * 绘制chart
     */
    private void bindChartData(DataBean bean) {
        // Sets line data before axis data, the reverse of the other two holders, and never changes
        // chart visibility, since nothing in this holder hides it.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3279, new Class[]{DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        chartView.setLineChartData(bean.getLineChartData());
        chartView.setAxisChartData(bean.getAxisChartData());
    }

    private void bindData(List<DataBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3278, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty input returns without clearing, unlike the daily summary holder.
        if (list == null || list.size() <= 0) {
            return;
        }
        DataBean bean = list.get(0);
        if (bean == null) {
            return;
        }
        ViewFormatter.setUIFormateForCurrency(pamt, pamtUnit, bean.getPamt());
        ViewFormatter.setUIFormateForPercent(token, percPamt, percPamtUnit, bean.getPamt_perc());
        // Order count comes from getOdc here and is shown through the currency formatter.
        ViewFormatter.setUIFormateForCurrency(odc, odcUnit, bean.getOdc());
        // init chart
        bindChartData(bean);
        // Order price is bound after the chart, and the date-range update comes last.
        ViewFormatter.setUIFormateForCurrency(odcPrice, odcPriceUnit, bean.getOdc_price());
        updater.update(bean, getItemView());
    }


    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
    }

    public static int getContentView() {
        return R.layout.dc_data_item_supermarket;
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListener();
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3274, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(view);
        chartView = (LineChartView) view.findViewById(R.id.lcv_view);

        timeLeft = (TextView) view.findViewById(R.id.tv_time_left);
        timeCenter = (TextView) view.findViewById(R.id.tv_time_center);
        timeRight = (TextView) view.findViewById(R.id.tv_time_right);

        pamt = (TextView) view.findViewById(R.id.tv_pamt);
        pamtUnit = (TextView) view.findViewById(R.id.tv_pamt_unit);
        token = (TextView) view.findViewById(R.id.tv_token);
        percPamt = (TextView) view.findViewById(R.id.tv_perc_pamt);
        percPamtUnit = (TextView) view.findViewById(R.id.tv_perc_pamt_unit);
        odc = (TextView) view.findViewById(R.id.tv_odc);
        odcUnit = (TextView) view.findViewById(R.id.tv_odc_unit);
        odcPrice = (TextView) view.findViewById(R.id.tv_odc_price);
        odcPriceUnit = (TextView) view.findViewById(R.id.tv_odc_price_unit);
    }

    @Override
    public void updateView(KpiAdapterBean.KpiItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3277, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item's data must be a List whose first element is a DataBean; the casts fail with
        // ClassCastException otherwise.
        bindData((List<DataBean>) item.getData());
    }
}

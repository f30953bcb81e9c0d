/*
 * Shows a store's target amount, hourly sales amount and a line chart, and opens RealSaleActivity
 * when the chart is tapped. updateView passes the item's first StoreBean to the currency formatter
 * and the chart, then registers this holder as the chart's click listener and as the axis
 * renderer's position listener. When the renderer reports axis points, onAxisPos scrolls the
 * horizontal scroll view once so that the point for the current hour sits in the middle of the
 * screen.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cn.fenvonix.common.util.AppUtils;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.StoreBean;
import cn.fenvonix.dc.ui.kpi.RealSaleActivity;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.chart.render.AxisLineRenderer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;
import java.util.List;

/**
 * 实时业绩ViewHolder
 */
public class SaleRealViewHolder extends KpiBaseViewHolder implements View.OnClickListener, AxisLineRenderer.AxisPosListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView targetText;
    private TextView targetUnitText;
    private TextView pamtText;
    private TextView pamtUnitText;
    private LineChartView chartView;
    private HorizontalScrollView scrollView;
    /**
     * Stays true until the first successful auto-scroll, so later axis reports leave the scroll
     * position alone.
     */
    private boolean pendingScroll = true;

    /**
     * 构造器
     *
     * @param context context
     * @param view    view
     */
    public SaleRealViewHolder(Context context, View view) {
        super(context, view);

        chartView = (LineChartView) view.findViewById(R.id.lcv_view);
        targetText = (TextView) view.findViewById(R.id.tv_target);
        targetUnitText = (TextView) view.findViewById(R.id.tv_target_unit);
        pamtText = (TextView) view.findViewById(R.id.tv_pamt);
        pamtUnitText = (TextView) view.findViewById(R.id.tv_pamt_unit);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_chartview);
    }

    /**
     * 获取VIew的Resource Id
     *
     * @return View ResourceID
     */
    public static int getContentView() {
        return R.layout.dc_kpi_item_salereal;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3262, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (v == chartView) {
            RealSaleActivity.start(getContext());
        }
    }

    @Override
    public void updateView(KpiAdapterBean.KpiItem kpiItem) {
        if (PatchProxy.proxy(new Object[]{kpiItem}, this, changeQuickRedirect, false, 3261, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }

        // An item with no data leaves the previous values and listeners in place.
        if (null == kpiItem || null == kpiItem.getData() || 0 >= kpiItem.getData().size())
            return;

        StoreBean data = (StoreBean) kpiItem.getData().get(0);
        if (null != data) {
            //更新目标金额和小时金额信息
            ViewFormatter.setUIFormateForCurrency(targetText, targetUnitText, data.getPamt_target());
            ViewFormatter.setUIFormateForCurrency(pamtText, pamtUnitText, data.getHour_pamt());

            if (null != this.chartView) {
                this.chartView.setAxisChartData(data.getAxisChart());
                this.chartView.setLineChartData(data.getLineChart());
                this.chartView.setOnClickListener(this);
                // The renderer may be null, and in that case no axis report arrives and no
                // auto-scroll happens.
                AxisLineRenderer alr = this.chartView.getAxisRender();
                if (null != alr)
                    alr.setAxisPosListener(this);
            }
        }
    }

    @Override
    public void onAxisPos(List<PointF> points) {
        if (PatchProxy.proxy(new Object[]{points}, this, changeQuickRedirect, false, 3263, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null != points && pendingScroll) {
            long cur = System.currentTimeMillis();
            if (0 != cur) {
                int hour = new Date(cur).getHours();
                // Points are indexed by hour of day. If the chart has fewer points than the
                // current hour, nothing scrolls and pendingScroll stays true for the next report.
                if (hour < points.size()) {
                    pendingScroll = false;
                    // Centres the point on screen: with the point at x 2100 and a 1080-pixel
                    // display, the scroll goes to 2100 - 540 = 1560.
                    scrollView.smoothScrollTo((int) points.get(hour).x - AppUtils.getDisplayWidth(getContext()) / 2, 0);
                }
            }
        }
    }
}

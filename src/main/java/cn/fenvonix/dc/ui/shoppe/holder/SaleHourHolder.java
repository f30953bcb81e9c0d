/*
 * Fills the hourly sales block of a report. initView looks up a line chart and pairs of value and
 * unit text views. update feeds the chart its axis and line data from the nested bean and writes
 * the totals. All number and unit formatting is handed to ViewFormatter, which gets each value
 * view together with its unit view.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeRealSaleBean;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 理论销售，按小时
 */

public class SaleHourHolder extends ShoppeBaseHolder<ShoppeRealSaleBean.HourDataBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 曲线图
     */
    private LineChartView chartView;

    /**
     * Value and unit views are kept as pairs so ViewFormatter can write a number and its unit
     * separately; odCountTv has no unit partner.
     */
    private TextView odPriceTv, odPriceUnitTv;
    private TextView odCountTv;
    private TextView pamtTv, pamtUnitTv;
    private TextView ramtTv, ramtUnitTv;
    private TextView pamtPercTv, usePercUnitTv;
    private TextView pamtPercTokenTv;

    public SaleHourHolder(BaseActivity ctx, View itemView) {
        super(ctx, itemView);
    }

    public static int getContentLayout() {
        return R.layout.dc_shoppe_item_real_sale_layer;
    }

    @Override
    public int getContent() {
        // Robust may return the layout id from a patch; otherwise the static row layout is used.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5114, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getContentLayout();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chartView = (LineChartView) findViewById(R.id.lcv_view);
        odPriceTv = (TextView) findViewById(R.id.tv_od_price);
        odPriceUnitTv = (TextView) findViewById(R.id.tv_od_price_unit);
        odCountTv = (TextView) findViewById(R.id.tv_od_count);
        pamtTv = (TextView) findViewById(R.id.tv_pamt);
        pamtUnitTv = (TextView) findViewById(R.id.tv_pamt_unit);
        ramtTv = (TextView) findViewById(R.id.tv_ramt);
        ramtUnitTv = (TextView) findViewById(R.id.tv_ramt_unit);
        pamtPercTv = (TextView) findViewById(R.id.tv_pamt_perc);
        usePercUnitTv = (TextView) findViewById(R.id.tv_use_perc_unit);
        pamtPercTokenTv = (TextView) findViewById(R.id.tv_pamt_perc_token);
    }

    @Override
    public void update(ShoppeRealSaleBean.HourDataBean hourDataBean) {
        if (PatchProxy.proxy(new Object[]{hourDataBean}, this, changeQuickRedirect, false, 5113, new Class[]{ShoppeRealSaleBean.HourDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is drawn without the nested chart bean. If that bean exists but getTotal() is
        // null, the chart is updated and the text views keep their earlier values.
        if (hourDataBean == null || hourDataBean.getBean() == null) {
            return;
        }
        chartView.setAxisChartData(hourDataBean.getBean().getAxisChartData());
        chartView.setLineChartData(hourDataBean.getBean().getLineChartData());
        if (hourDataBean.getTotal() != null) {
            ViewFormatter.setUIFormateForCurrency(odPriceTv, odPriceUnitTv, hourDataBean.getTotal().getOdc_price());
            // The order count goes through the same currency helper, with a null unit view.
            ViewFormatter.setUIFormateForCurrency(odCountTv, null, hourDataBean.getTotal().getOdc());
            ViewFormatter.setUIFormateForCurrency(pamtTv, pamtUnitTv, hourDataBean.getTotal().getPamt());
            ViewFormatter.setUIFormateForCurrency(ramtTv, ramtUnitTv, hourDataBean.getTotal().getRamt());
            // The percentage is spread over three views: the token view, the number view and the
            // unit view, in that argument order.
            ViewFormatter.setUIFormateForPercent(pamtPercTokenTv, pamtPercTv, usePercUnitTv, hourDataBean.getTotal().getPamt_perc());
        }

    }
}

/*
 * Binds a store's real-time sales card: a line chart plus average order price, order count, two
 * amounts and a percentage, with each value paired to a unit view where one exists. Tapping
 * anywhere on the card opens ShoppeRealSaleActivity. update re-registers that listener and then
 * pushes the ShoppeDataBean fields into the chart and text views through ViewFormatter.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeIndexBean;
import cn.fenvonix.dc.ui.shoppe.ShoppeRealSaleActivity;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.chart.LineChartView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 门店实时销售额holder
 */
public class ShoppeRealSaleHolder extends ShoppeBaseHolder<ShoppeIndexBean.ShoppeDataBean> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives both axis data and line data on each update, with the axis set before the line
     * series.
     */
    private LineChartView chart;

    /**
     * Value views and their unit views are passed to ViewFormatter together. odCountTv has no unit
     * partner and is passed with null.
     */
    private TextView odPriceTv;
    private TextView odPriceUnitTv;
    private TextView odCountTv;
    private TextView pamtTv;
    private TextView pamtUnitTv;
    private TextView ramtTv;
    private TextView ramtUnitTv;
    private TextView pamtPercTv;
    private TextView usePercUnitTv;

    public ShoppeRealSaleHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    @Override
    public int getContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5098, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) return ((Integer) proxyResult.result).intValue();
        return getContentLayout();
    }

    public static int getContentLayout() {
        return R.layout.dc_shoppe_item_real_sale;
    }

    @Override
    public void initView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5099, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) return;
        chart = (LineChartView) findViewById(R.id.lcv_view);

        odPriceTv = (TextView) findViewById(R.id.tv_od_price);
        odPriceUnitTv = (TextView) findViewById(R.id.tv_od_price_unit);

        odCountTv = (TextView) findViewById(R.id.tv_od_count);

        pamtTv = (TextView) findViewById(R.id.tv_pamt);
        pamtUnitTv = (TextView) findViewById(R.id.tv_pamt_unit);

        ramtTv = (TextView) findViewById(R.id.tv_ramt);
        ramtUnitTv = (TextView) findViewById(R.id.tv_ramt_unit);

        pamtPercTv = (TextView) findViewById(R.id.tv_pamt_perc);
        usePercUnitTv = (TextView) findViewById(R.id.tv_use_perc_unit);
    }

    @Override
    public void initListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5100, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) return;
        // The listener goes on the root view from getView, so a tap anywhere on the card lands in
        // onClick.
        getView().setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5101, new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        // Every click opens the real-time sales screen; the clicked view is not inspected.
        ShoppeRealSaleActivity.start(getContext());
    }

    @Override
    public void update(ShoppeIndexBean.ShoppeDataBean shoppeDataBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shoppeDataBean}, this, changeQuickRedirect, false, 5097, new Class[]{ShoppeIndexBean.ShoppeDataBean.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        // Runs initListener on every update. setOnClickListener replaces the earlier listener, so
        // repeated calls leave one registration.
        initListener();
        // A null bean leaves the chart and every text view showing the previous data.
        if (shoppeDataBean != null) {
            chart.setAxisChartData(shoppeDataBean.getAxisChartData());
            chart.setLineChartData(shoppeDataBean.getLineChartData());

            ViewFormatter.setUIFormateForCurrency(odPriceTv, odPriceUnitTv, shoppeDataBean.getOd_price());
            // The order count also goes through the currency formatter, with null for its unit
            // view.
            ViewFormatter.setUIFormateForCurrency(odCountTv, null, shoppeDataBean.getOd_count());

            ViewFormatter.setUIFormateForCurrency(ramtTv, ramtUnitTv, shoppeDataBean.getRamt());
            ViewFormatter.setUIFormateForCurrency(pamtTv, pamtUnitTv, shoppeDataBean.getPamt());

            ViewFormatter.setUIFormateForCurrency(ramtTv, ramtUnitTv, shoppeDataBean.getRamt());
            // The percentage uses the percent formatter with no leading view and false as its last
            // flag. Its unit goes to usePercUnitTv.
            ViewFormatter.setUIFormateForPercent(null, pamtPercTv, usePercUnitTv, shoppeDataBean.getPamt_perc(), false);

        }
    }
}

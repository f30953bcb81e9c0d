/*
 * Builds line chart data for the real-time shop sales bean in an asynchronous request.
 * fillChartData uses the hourly data when it is non-empty and otherwise falls back to the daily
 * data. In either case it reuses or creates the bean's DataBean, sets the start and end from the
 * first and last points, and has ChartDataHelper fill placeholder data. It then draws axis and
 * line data with a RawHourChartProvider and stores the DataBean back on the bean.
 */
package cn.fenvonix.dc.request.shoppe;

import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bean.shoppe.ShoppeRealSaleBean;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;
import cn.fenvonix.dc.ui.utils.chart.RawHourChartProvider;
import cn.fenvonix.dc.ui.utils.chart.helper.ChartDataHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 实时商家对比
 */

public class ShoppeRealSaleRequest extends AsyncRequest<ShoppeRealSaleBean> {

    private ShoppeRealSaleBean realSaleBean;

    public ShoppeRealSaleRequest(ShoppeRealSaleBean realSaleBean) {
        this.realSaleBean = realSaleBean;
    }

    @Override
    public ShoppeRealSaleBean run() {
        return fillChartData(realSaleBean);
    }

    @Override
    public Class<ShoppeRealSaleBean> getClazz() {
        return ShoppeRealSaleBean.class;
    }

    private ShoppeRealSaleBean fillChartData(ShoppeRealSaleBean e) {
        // A null bean is returned as null.
        if (e != null) {
            DataBean data_org = null;
            RawHourChartProvider helper = null;
            List<HourBean> data_lines = null;
            if (e.getHour_data() != null && e.getHour_data().size() > 0) {
                //具备小时的展示状态
                ChartDataHelper.isHour(e.getHour_data());
                data_org = e.getBean();
                // The bean's existing DataBean is reused when present, so its other fields are
                // kept. Otherwise a new one is created, and it is set on the bean at the end.
                if (data_org == null) {
                    data_org = new DataBean();
                }
                //拿到绘制的数据
                if (e.getHour_data() != null && e.getHour_data().size() > 0) {
                    // Start and end are the hours of the first and last points; for example, a
                    // list running from hour 8 to hour 20 gives 8 and 20.
                    data_org.setProm_start_date(e.getHour_data().get(0).getHour());
                    data_org.setProm_end_date(e.getHour_data().get(e.getHour_data().size() - 1).getHour());
                }
                // Chart type "4" is used for hourly data here, and "5" for the daily branch below,
                // matching the other chart requests.
                ChartDataHelper.createFakeData(data_org, e.getHour_data(), "4");
                helper = new RawHourChartProvider("4");


                // The chart is drawn from a copy of the hour list in its received order. Only the
                // day list is reversed, in place on the bean.
                data_lines = new ArrayList<HourBean>(e.getHour_data());
                if (e.getDay_data() != null) {
                    Collections.reverse(e.getDay_data());
                }
                data_org.setAxisChartData(helper.createAxisData(data_lines));
                data_org.setLineChartData(helper.createChartData(data_lines));
            } else {
                ChartDataHelper.isHour(e.getDay_data());
                data_org = e.getBean();
                if (data_org == null) {
                    data_org = new DataBean();
                }
                if (e.getDay_data() != null && e.getDay_data().size() > 0) {
                    // Start and end are the dates of the first and last day entries; an empty or
                    // null day list leaves them unset.
                    data_org.setProm_start_date(e.getDay_data().get(0).getDate());
                    data_org.setProm_end_date(e.getDay_data().get(e.getDay_data().size() - 1).getDate());
                }
                ChartDataHelper.createFakeData(data_org, "5");
                helper = new RawHourChartProvider("5");

                // The copy is taken before the day list is reversed in place, so the chart keeps
                // the received order while the bean holds the reversed list. A null day list
                // leaves the DataBean without axis or line data.
                if (e.getDay_data() != null) {
                    data_lines = new ArrayList<HourBean>(e.getDay_data());
                    Collections.reverse(e.getDay_data());
                    data_org.setAxisChartData(helper.createAxisData(data_lines));
                    data_org.setLineChartData(helper.createChartData(data_lines));
                }
            }
            // The DataBean is set on the bean in both branches, even when no chart data was drawn.
            e.setBean(data_org);
        }
        return e;
    }
}

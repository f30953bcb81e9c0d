/*
 * Converts a loaded order statistics bean into chart data in an asynchronous request, using either
 * the hourly or the daily list as chosen at construction. processStatBean sets the data type and
 * lets ChartDataHelper set the dates. In hourly mode it adds a zero point for hour 0 at the front
 * of the list. It then builds the chart with HourRangeChartProvider and finally reverses the lists
 * held in the bean.
 */
package cn.fenvonix.dc.request.shoppe;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bean.shoppe.ShoppeOrderStatBean;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;
import cn.fenvonix.dc.ui.utils.chart.HourRangeChartProvider;
import cn.fenvonix.dc.ui.utils.chart.helper.ChartDataHelper;

import java.util.Collections;
import java.util.List;

/**
 * 商家订单统计图表数据转换
 */

public class ShoppeOrderStatChartRequest extends AsyncRequest<ShoppeOrderStatBean> {

    private ShoppeOrderStatBean statBean;
    /**
     * True selects the hourly list, type 1 and chart type "4"; false selects the daily list, type
     * 2 and chart type "5".
     */
    private boolean hourly;

    public ShoppeOrderStatChartRequest(ShoppeOrderStatBean statBean, boolean hourly) {
        this.statBean = statBean;
        this.hourly = hourly;
    }

    @Override
    public ShoppeOrderStatBean run() {
        return processStatBean(statBean);
    }

    @Override
    public Class<ShoppeOrderStatBean> getClazz() {
        return ShoppeOrderStatBean.class;
    }

    private ShoppeOrderStatBean processStatBean(ShoppeOrderStatBean e) {
        if (e != null) {
            List<ShoppeOrderStatBean.DataBean.OrderStatisticalListBean> results;
            ShoppeOrderStatBean.DataBean data = e.getData();
            if (data != null) {
                data.setType(hourly ? 1 : 2);
                String chartType = hourly ? "4" : "5";
                results = hourly ? data.getOrder_statistical_hour_list() : data.getOrder_statistical_day_list();
                ChartDataHelper.setDate(e, data, results, hourly, chartType);
                // Read again after setDate, so that if the helper set a different list on data,
                // the new list is the one used from here on.
                results = hourly ? data.getOrder_statistical_hour_list() : data.getOrder_statistical_day_list();
                handleStatData(data,results);
                // The zero point is added only in hourly mode and only to a non-null list. It goes
                // in at index 0, so a list that begins at hour 1 then begins at hour 0 with zero
                // amounts and zero orders.
                if (hourly && results != null) {
                    //需要处理0点的报表展示
                    ShoppeOrderStatBean.DataBean.OrderStatisticalListBean bean = new ShoppeOrderStatBean.DataBean.OrderStatisticalListBean();
                    bean.setTotal_pay_amount("0");
                    bean.setTotal_sale_money("0");
                    bean.setOrder_num("0");
                    bean.setHour("0");
                    insertHourAtStart(results, bean);
                }
                ChartDataHelper.setChartDataByConvert(data, results, new HourRangeChartProvider(chartType));
                // The list is reversed only after the chart is built. The chart keeps the original
                // order while the bean holds the reversed list. A null list is left as it is.
                if (results != null) {
                    Collections.reverse(results);
                }
                // In hourly mode the day list is reversed too, although it was not charted. In
                // daily mode the day list was already reversed above, as results.
                if (hourly && data.getOrder_statistical_day_list() != null) {
                    //数据反转
                    Collections.reverse(data.getOrder_statistical_day_list());
                }
            }
            // A bean whose data is null is returned untouched.
            return e;
        }
        return e;
    }

    private void handleStatData(ShoppeOrderStatBean.DataBean statBean, List<? extends HourBean> results) {
    }

    /**
     * Takes a raw List so that the hour bean can be inserted into a list of any HourBean subtype.
     * A null list is ignored.
     */
    private void insertHourAtStart(List results, HourBean hourBean) {
        if (results != null) {
            results.add(0, hourBean);
        }
    }

}

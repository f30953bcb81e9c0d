/*
 * Turns a loaded shop index bean into chart data in an asynchronous request. run passes the held
 * bean to processIndexBean, which reads the bean's hour section, lets ChartDataHelper choose hour
 * or day mode and set the dates, and converts the points with an HourChartProvider2. It returns
 * the same bean instance.
 */
package cn.fenvonix.dc.request.shoppe;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bean.shoppe.ShoppeIndexBean;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider2;
import cn.fenvonix.dc.ui.utils.chart.helper.ChartDataHelper;

import java.util.List;

/**
 * 商家首页图表数据转换
 */

public class ShoppeIndexChartRequest extends AsyncRequest<ShoppeIndexBean> {

    private ShoppeIndexBean indexBean;

    public ShoppeIndexChartRequest(ShoppeIndexBean indexBean) {
        this.indexBean = indexBean;
    }

    @Override
    public ShoppeIndexBean run() {
        return processIndexBean(indexBean);
    }

    @Override
    public Class<ShoppeIndexBean> getClazz() {
        return ShoppeIndexBean.class;
    }

    private ShoppeIndexBean processIndexBean(ShoppeIndexBean e) {
        // A null bean is returned as null without any work. The hour section is dereferenced
        // directly to read its list, so a non-null bean must carry a non-null hour section.
        if (e != null) {
            ShoppeIndexBean.ShoppeDataBean data = e.getHour();
            boolean isHour = ChartDataHelper.isHour(data);
            // The compare type given to the chart provider is "4" in hour mode and "5" otherwise.
            String compare_type = isHour ? "4" : "5";
            List<HourBean> results = data.getData();

            ChartDataHelper.setDate(e, data, results, isHour);

            handleHourData(data,results);

            ChartDataHelper.setChartDataByConvert(data,results,new HourChartProvider2(compare_type));
        }
        return e;
    }

    private void handleHourData(ShoppeIndexBean.ShoppeDataBean data, List<HourBean> results) {
    }
}

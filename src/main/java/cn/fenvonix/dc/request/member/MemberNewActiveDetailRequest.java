/*
 * Turns the hourly or daily points of an already parsed member detail answer into chart data in
 * place and returns the same bean. The async base calls run off the main thread and uses getClazz
 * for the result type, so nothing is fetched here.
 */
package cn.fenvonix.dc.request.member;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bean.member.MemberNewActiveDetailBean;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;
import cn.fenvonix.dc.ui.utils.chart.HourTrendChartProvider;
import cn.fenvonix.dc.ui.utils.chart.helper.ChartDataHelper;

import java.util.List;

/**
 * 新增/活跃会员明细图表数据转换: builds the detail chart from chart.chart_data, off the main
 * thread, on every response. The chart form follows the data (hourly or daily), so the period
 * kind and the refresh flag the presenter hands over change nothing here.
 */
public class MemberNewActiveDetailRequest extends AsyncRequest<MemberNewActiveDetailBean> {

    private final MemberNewActiveDetailBean bean;

    public MemberNewActiveDetailRequest(String dateType, MemberNewActiveDetailBean bean, boolean refresh) {
        this.bean = bean;
    }

    @Override
    public MemberNewActiveDetailBean run() {
        // A missing bean or chart passes through untouched, so the caller gets back null or the
        // bean as it came in.
        if (bean != null && bean.getChart() != null) {
            MemberNewActiveDetailBean.Chart chart = bean.getChart();
            List<HourBean> list = chart.getChart_data();
            // The hour test is made once and drives both the date labels and the provider
            // argument, so the two always agree.
            boolean isHour = ChartDataHelper.isHour(list);
            ChartDataHelper.setDate(bean, chart, list, isHour);
            ChartDataHelper.setChartDataByConvert(chart, list, new HourTrendChartProvider(isHour ? "4" : "5"));
        }
        return bean;
    }

    @Override
    public Class<MemberNewActiveDetailBean> getClazz() {
        return MemberNewActiveDetailBean.class;
    }
}

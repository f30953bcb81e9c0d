/*
 * Post-processing step for the member overview: run edits the given bean in place on a worker
 * thread and returns that same instance to the callback.
 */
package cn.fenvonix.dc.request.member;

import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bean.member.MemberMainBean;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;
import cn.fenvonix.dc.ui.utils.chart.HourTrendChartProvider;
import cn.fenvonix.dc.ui.utils.chart.helper.ChartDataHelper;

import java.util.List;

/**
 * 会员概况图表数据转换: builds the new-member and active-member charts of the overview from their
 * hourly or daily lists, off the main thread.
 */
public class MemberMainBeanRequest extends AsyncRequest<MemberMainBean> {

    private final MemberMainBean bean;

    public MemberMainBeanRequest(MemberMainBean bean) {
        this.bean = bean;
    }

    @Override
    public MemberMainBean run() {
        // A null bean returns null and a bean without data comes back unchanged; each missing node
        // is skipped on its own.
        if (bean != null && bean.getData() != null) {
            MemberMainBean.MemberMainData data = bean.getData();
            if (data.getMember_new() != null) {
                convert(data.getMember_new(), data.getMember_new().getList());
            }
            if (data.getMember_active() != null) {
                convert(data.getMember_active(), data.getMember_active().getList());
            }
        }
        return bean;
    }

    private void convert(DataBean node, List<HourBean> list) {
        // The helper decides from the list itself whether the points are hourly or daily.
        boolean isHour = ChartDataHelper.isHour(list);
        // "4" is the hourly chart form, "5" the daily one, as in the other chart requests.
        String type = isHour ? "4" : "5";
        // Dates are set before the chart data is built from the same list and form.
        ChartDataHelper.setDate(bean, node, list, isHour);
        ChartDataHelper.setChartDataByConvert(node, list, new HourTrendChartProvider(type));
    }

    @Override
    public Class<MemberMainBean> getClazz() {
        return MemberMainBean.class;
    }
}

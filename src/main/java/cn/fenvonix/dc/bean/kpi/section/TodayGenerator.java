/*
 * Builds today's KPI section by reusing MonthGenerator. It sets both range dates to the
 * timestamp's day, fills one axis and line chart pair from the hourly list with HourChart, and
 * returns the today bean through the inherited generateRealSaleBean. isExist returns false when
 * there is no today bean or the position is 4. The class declares its own changeQuickRedirect,
 * which hides the parent's; the inherited methods still consult MonthGenerator's field.
 */
package cn.fenvonix.dc.bean.kpi.section;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChart;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TodayGenerator extends MonthGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 763, new Class[]{KpiBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (kpiBean.getToday() == null || kpiBean.getPosition() == 4) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public KpiBean generate(KpiAdapterBean adapterBean) {
        return null;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 764, new Class[]{KpiBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (kpiBean.getToday() != null) {
            String promDate = DateUtil.toDate(kpiBean.getTimestamp(), "yyyy-MM-dd", true);
            kpiBean.setProm_start_date(promDate);
            kpiBean.setProm_end_date(promDate);
            HourChart config = new HourChart("4");
            // Only the first axis and line chart are set, from the hourly list; a missing list is
            // treated as empty. The second pair is left as it was.
            List<HourBean> todays = kpiBean.getEveryhour() != null ? new ArrayList<>(kpiBean.getEveryhour()) : new ArrayList<HourBean>();
            kpiBean.setAxisChartData(config.createAxisData(todays));
            kpiBean.setLineChartData(config.createChartData(todays));
        }
        // MonthGenerator's wrapper gives a one-item list, or null when there is no today bean. In
        // that case the dates and chart above were left untouched.
        return generateRealSaleBean(kpiBean.getToday());
    }
}

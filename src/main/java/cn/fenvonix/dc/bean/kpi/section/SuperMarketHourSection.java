/*
 * Builds the chart item for a supermarket bean's hour_data. generate accepts any KpiBean and
 * passes a DataSuperMarketBean, or null, to toHourDataList. That method returns a one-element list
 * holding the same hour_data object after setting its hourly flag, date range and chart data in
 * place. isHour picks chart type "4" or "5" and decides whether the dates come from the entries or
 * from the bean's timestamp, while the static isExist tells whether this section applies.
 */
package cn.fenvonix.dc.bean.kpi.section;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.bean.data.DataSuperMarketBean;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChart;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SuperMarketHourSection extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<DataBean> toHourDataList(DataSuperMarketBean dataSuperMarketBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataSuperMarketBean}, this, changeQuickRedirect, false, 781, new Class[]{DataSuperMarketBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else if (dataSuperMarketBean == null || dataSuperMarketBean.getHour_data() == null) {
            return null;
        } else {
            List list = new ArrayList();
            DataBean hour_data = dataSuperMarketBean.getHour_data();
            boolean hour = isHour(hour_data);
            String chartType;
            String date;
            String endDate;
            // The hourly flag is stored on the bean as "1" or "0", and the same choice selects
            // chart type "4" or "5" for HourChart.
            if (hour) {
                hour_data.setIs_hour("1");
                chartType = "4";
            } else {
                hour_data.setIs_hour("0");
                chartType = "5";
            }
            HourChart hourChart = new HourChart(chartType);
            // isHour is already true for a null or empty list, so the else branch only runs with
            // at least one entry whose first date is non-empty; with three entries it reads
            // indexes 0 and 2. In the hourly case start and end are both the bean's timestamp
            // formatted as yyyy-MM-dd.
            if (hour || hour_data.getData() == null || hour_data.getData().size() <= 0) {
                date = DateUtil.toDate(dataSuperMarketBean.getTimestamp(), "yyyy-MM-dd", true);
                hour_data.setProm_start_date(date);
                endDate = date;
            } else {
                date = ((HourBean) hour_data.getData().get(0)).getDate();
                hour_data.setProm_start_date(date);
                endDate = ((HourBean) hour_data.getData().get(hour_data.getData().size() - 1)).getDate();
            }
            hour_data.setProm_end_date(endDate);
            // createFakeData runs before the copy below, so the chart builders see the list as it
            // stands after that call.
            createFakeData(hour_data, chartType);
            // The charts get a separate ArrayList, so adding or removing elements there does not
            // alter hour_data's own list; the elements themselves are shared.
            List arrayList = new ArrayList(hour_data.getData());
            hour_data.setAxisChartData(hourChart.createAxisData(arrayList));
            hour_data.setLineChartData(hourChart.createChartData(arrayList));
            list.add(hour_data);
            return list;
        }
    }

    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 779, new Class[]{KpiBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // All three must hold: a DataSuperMarketBean, position 10, and non-null hour_data.
        return (kpiBean instanceof DataSuperMarketBean) && kpiBean.getPosition() == 10 && ((DataSuperMarketBean) kpiBean).getHour_data() != null;
    }

    @Override
    public KpiBean generate(KpiAdapterBean kpiAdapterBean) {
        return null;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 780, new Class[]{KpiBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        DataSuperMarketBean dataSuperMarketBean = null;
        if (kpiBean instanceof DataSuperMarketBean) {
            dataSuperMarketBean = (DataSuperMarketBean) kpiBean;
        }
        return toHourDataList(dataSuperMarketBean);
    }

    // Hourly when there is no data or the first entry carries no date.
    public boolean isHour(DataBean dataBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 782, new Class[]{DataBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the first entry is inspected: a list whose first entry has a date counts as dated
        // even if later entries have none.
        if (dataBean.getData() == null || dataBean.getData().size() <= 0 || TextUtils.isEmpty(((HourBean) dataBean.getData().get(0)).getDate())) {
            return true;
        }
        return false;
    }
}

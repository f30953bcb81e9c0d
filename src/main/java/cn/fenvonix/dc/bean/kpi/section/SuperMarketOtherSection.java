/*
 * Builds the chart item for a supermarket bean's other_data. generate passes a
 * DataSuperMarketBean, or null, to toOtherDataList, which fills other_data in place with a date
 * range, a non-hourly flag and two chart sets built with configuration "3". HourChart output goes
 * into the plain axis and line fields, and HourMaxMinChartConfig output into the fields suffixed
 * 1. isExist accepts such beans at positions 10 and 11.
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
import cn.fenvonix.dc.ui.utils.chart.HourMaxMinChartConfig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SuperMarketOtherSection extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null only for a null bean, and an empty list when other_data is missing. Otherwise
     * returns a one-element list holding other_data, changed in place.
     */
    private List<DataBean> toOtherDataList(DataSuperMarketBean dataSuperMarketBean) {
        // For a bean that is not a DataSuperMarketBean, generate hands in null, so the result is
        // null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataSuperMarketBean}, this, changeQuickRedirect, false, 785, new Class[]{DataSuperMarketBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else if (dataSuperMarketBean == null) {
            return null;
        } else {
            List list = new ArrayList();
            DataBean other_data = dataSuperMarketBean.getOther_data();
            if (other_data == null) {
                return list;
            }
            isHour(other_data);
            // is_hour is always "0" here, whatever the entries hold.
            other_data.setIs_hour("0");
            // Both chart builders use type "3" and read the same copied list below.
            HourMaxMinChartConfig hourMaxMinChartConfig = new HourMaxMinChartConfig("3");
            HourChart hourChart = new HourChart("3");
            String date;
            String endDate;
            // Dates come from the entries whenever the list has at least one, even if those dates
            // are empty; only a null or empty list falls back to the bean's timestamp formatted as
            // yyyy-MM-dd, which makes start and end equal. With four entries, start is the date at
            // index 0 and end the date at index 3.
            if (other_data.getData() == null || other_data.getData().size() <= 0) {
                date = DateUtil.toDate(dataSuperMarketBean.getTimestamp(), "yyyy-MM-dd", true);
                other_data.setProm_start_date(date);
                endDate = date;
            } else {
                date = ((HourBean) other_data.getData().get(0)).getDate();
                other_data.setProm_start_date(date);
                endDate = ((HourBean) other_data.getData().get(other_data.getData().size() - 1)).getDate();
            }
            other_data.setProm_end_date(endDate);
            // createFakeData runs before the copy, so both chart pairs are built from the list as
            // it stands after that call.
            createFakeData(other_data, "3");
            // The builders get a separate ArrayList; structural changes there do not touch
            // other_data's list, though the elements are shared.
            List arrayList = new ArrayList(other_data.getData());
            other_data.setAxisChartData(hourChart.createAxisData(arrayList));
            other_data.setLineChartData(hourChart.createChartData(arrayList));
            // The second pair goes into the fields suffixed 1, and the fields suffixed 2 are left
            // as they were.
            other_data.setAxisChartData1(hourMaxMinChartConfig.createAxisData(arrayList));
            other_data.setLineChartData1(hourMaxMinChartConfig.createChartData(arrayList));
            list.add(other_data);
            return list;
        }
    }

    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 783, new Class[]{KpiBean.class}, Boolean.TYPE);
        if (!proxy.isSupported) {
            // other_data is not checked here, so for an accepted bean without it, toOtherDataList
            // returns an empty list.
            return (kpiBean instanceof DataSuperMarketBean) && (kpiBean.getPosition() == 10 || kpiBean.getPosition() == 11);
        } else {
            return ((Boolean) proxy.result).booleanValue();
        }
    }

    @Override
    public KpiBean generate(KpiAdapterBean kpiAdapterBean) {
        return null;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 784, new Class[]{KpiBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        DataSuperMarketBean dataSuperMarketBean = null;
        if (kpiBean instanceof DataSuperMarketBean) {
            dataSuperMarketBean = (DataSuperMarketBean) kpiBean;
        }
        return toOtherDataList(dataSuperMarketBean);
    }

    // Hourly when there is no data or the first entry carries no date.
    public boolean isHour(DataBean dataBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 786, new Class[]{DataBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (dataBean.getData() == null || dataBean.getData().size() <= 0 || TextUtils.isEmpty(((HourBean) dataBean.getData().get(0)).getDate())) {
            return true;
        }
        return false;
    }
}

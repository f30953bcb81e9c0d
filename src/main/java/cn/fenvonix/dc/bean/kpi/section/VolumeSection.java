/*
 * Builds the volume chart item from a DataIndexBean's volume_data. generate passes the bean, or
 * null when it is of another type, to toVolumeDataList. That method fills volume_data in place
 * with a date range and DayChartData axis and line values, then returns it as a one-element list.
 * isHour chooses chart type "4" or "5" and whether the dates come from the entries or from the
 * bean's timestamp. isExist requires the bean type, the route dc.data.volume as reported by
 * DCApplication, and non-null volume data.
 */
package cn.fenvonix.dc.bean.kpi.section;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.bean.data.DataIndexBean;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.DayChartData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class VolumeSection extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<DataBean> toVolumeDataList(DataIndexBean dataIndexBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataIndexBean}, this, changeQuickRedirect, false, 789, new Class[]{DataIndexBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else if (dataIndexBean == null || dataIndexBean.getVolume_data() == null) {
            return null;
        } else {
            List list = new ArrayList();
            DataBean volume_data = dataIndexBean.getVolume_data();
            boolean hour = isHour(volume_data);
            // Only the chart type is derived from the hourly check; volume_data's is_hour is not
            // set in this method.
            String chartType = hour ? "4" : "5";
            String date;
            String endDate;
            // When hourly or empty, start and end both become the bean's timestamp formatted as
            // yyyy-MM-dd. Otherwise the list is non-empty, so get(0) and get(size - 1) are in
            // range: indexes 0 and 4 for five entries.
            if (hour || volume_data.getData() == null || volume_data.getData().size() <= 0) {
                date = DateUtil.toDate(dataIndexBean.getTimestamp(), "yyyy-MM-dd", true);
                volume_data.setProm_start_date(date);
                endDate = date;
            } else {
                date = ((HourBean) volume_data.getData().get(0)).getDate();
                volume_data.setProm_start_date(date);
                endDate = ((HourBean) volume_data.getData().get(volume_data.getData().size() - 1)).getDate();
            }
            volume_data.setProm_end_date(endDate);
            // Runs before the copy so DayChartData sees the list as it stands after this call.
            createFakeData(volume_data, chartType);
            List arrayList = new ArrayList(volume_data.getData());
            // One chart type string drives both the axis data and the line data.
            DayChartData dayChartData = new DayChartData(chartType);
            volume_data.setAxisChartData(dayChartData.createAxisData(arrayList));
            volume_data.setLineChartData(dayChartData.createChartData(arrayList));
            list.add(volume_data);
            return list;
        }
    }

    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 787, new Class[]{KpiBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // DCApplication.getInstance() is only reached after the type check passes, because &&
        // stops at the first false operand.
        return (kpiBean instanceof DataIndexBean) && DCApplication.getInstance().hasRoutes("dc.data.volume") && ((DataIndexBean) kpiBean).getVolume_data() != null;
    }

    @Override
    public KpiBean generate(KpiAdapterBean kpiAdapterBean) {
        return null;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 788, new Class[]{KpiBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        DataIndexBean dataIndexBean = null;
        if (kpiBean instanceof DataIndexBean) {
            dataIndexBean = (DataIndexBean) kpiBean;
        }
        return toVolumeDataList(dataIndexBean);
    }

    // Hourly when there is no data or the first entry carries no date.
    public boolean isHour(DataBean dataBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 790, new Class[]{DataBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the first entry's date is checked, so a dated first entry makes the whole list
        // count as dated.
        if (dataBean.getData() == null || dataBean.getData().size() <= 0 || TextUtils.isEmpty(((HourBean) dataBean.getData().get(0)).getDate())) {
            return true;
        }
        return false;
    }
}

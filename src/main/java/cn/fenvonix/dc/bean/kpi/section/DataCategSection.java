/*
 * Builds one chart-ready entry from a DataCategBean's every_hour data for the section that
 * createSection builds at slot 15. isExist admits only a DataCategBean whose getPosition() is 8
 * and whose every_hour is present. generate casts the bean and hands it to buildEveryHourData.
 * That method labels the data hourly or daily through isHour, sets its date span, fills an empty
 * series with placeholder points through the inherited createFakeData, and attaches axis and line
 * chart data from HourChart. The DataBean is changed in place and returned inside a one-element
 * list.
 */
package cn.fenvonix.dc.bean.kpi.section;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.bean.data.DataCategBean;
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

public class DataCategSection extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 723, new Class[]{KpiBean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (kpiBean instanceof DataCategBean) && ( kpiBean.getPosition() == 8 )
                && ((DataCategBean)kpiBean).getEvery_hour() != null;
    }

    private List<DataBean> buildEveryHourData(DataCategBean dataCategBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataCategBean}, this, changeQuickRedirect, false, 725, new Class[]{DataCategBean.class}, List.class);
        if (result.isSupported) {
            return (List<DataBean>) result.result;
        }
        // The result stays null when the bean or its every_hour is missing, and toKpiAdapterBean
        // then builds no item.
        List<DataBean> returnCategDatas = null;
        if(dataCategBean != null && dataCategBean.getEvery_hour() != null) {
            returnCategDatas = new ArrayList<DataBean>();
            DataBean dataBean = dataCategBean.getEvery_hour();
            String hour_mark = "";
            boolean isHour = isHour(dataBean);
            // Hourly data gets is_hour "1" and mark "4"; daily data gets "0" and "5". The same
            // mark goes to both HourChart and createFakeData.
            if(isHour) {
                dataBean.setIs_hour("1");
                hour_mark = "4";
            }else{
                dataBean.setIs_hour("0");
                hour_mark = "5";
            }
            HourChart chart = new HourChart(hour_mark);
            // Hourly data covers one day, so both ends of the span are the bean timestamp
            // formatted as yyyy-MM-dd. Daily data takes its span from the dates of its first and
            // last entries.
            if(isHour){
                String date = DateUtil.toDate(dataCategBean.getTimestamp(), "yyyy-MM-dd", true);
                dataBean.setProm_start_date(date);
                dataBean.setProm_end_date(date);
            }else{
                if(dataBean.getData() != null && dataBean.getData().size() > 0) {
                    dataBean.setProm_start_date(dataBean.getData().get(0).getDate());
                    dataBean.setProm_end_date(dataBean.getData().get(dataBean.getData().size() - 1).getDate());
                }else{
                    String date = DateUtil.toDate(dataCategBean.getTimestamp(), "yyyy-MM-dd", true);
                    dataBean.setProm_start_date(date);
                    dataBean.setProm_end_date(date);
                }
            }
            // This must run after the dates are set, because createFakeData reads them. For hourly
            // data with equal start and end dates, it fills an empty series with 25 points, hours
            // 0 to 24. The mark here is always "4" or "5", so getData() is non-null afterwards,
            // and the copy on the next line depends on that.
            createFakeData(dataBean,hour_mark);
            // The chart builders receive a separate ArrayList, not the DataBean's own list object.
            List<HourBean> hourDatas = new ArrayList<HourBean>(dataBean.getData());
            dataBean.setAxisChartData(chart.createAxisData(hourDatas));
            dataBean.setLineChartData(chart.createChartData(hourDatas));
            returnCategDatas.add(dataBean);
        }
        return returnCategDatas;
    }

    @Override
    public KpiBean generate(KpiAdapterBean kpiBean) {
        return null;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 724, new Class[]{KpiBean.class}, List.class);
        if (result.isSupported) {
            return (List<? extends TitledItem>) result.result;
        }

        DataCategBean dataCategBean = null;
        if(kpiBean instanceof DataCategBean){
            dataCategBean = (DataCategBean)kpiBean;
        }
        return buildEveryHourData(dataCategBean);
    }

    /**
     * The data counts as daily only when the series has at least one entry and the first entry's
     * date is non-empty. A null or empty series counts as hourly. dataBean must be non-null.
     */
    public boolean isHour(DataBean dataBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 726, new Class[]{DataBean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean is_hour = true;
        if (dataBean.getData() != null && dataBean.getData().size() > 0 && !TextUtils.isEmpty(dataBean.getData().get(0).getDate())) {
            is_hour = false;
        }
        return is_hour;
    }
}

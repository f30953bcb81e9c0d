/*
 * Builds the supermarket section from a DataIndexBean's supermarket DataBean. It picks hourly or
 * non-hourly mode, sets the date range, and then fills one axis and line chart pair with
 * HourChartData. isExist needs a DataIndexBean, the dc.data.supermk route and supermarket data.
 * Any other KpiBean reaches generateSupermarketData as null and yields null. The DataBean is
 * updated in place and returned as the only item.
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
import cn.fenvonix.dc.ui.utils.chart.HourChartData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SupermarketGenerator extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<DataBean> generateSupermarketData(DataIndexBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 777, new Class[]{DataIndexBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (kpiBean == null || kpiBean.getSupermark_data() == null) {
            return null;
        } else {
            List<DataBean> datas = new ArrayList<>();
            DataBean data = kpiBean.getSupermark_data();
            // Hourly mode selects type "4" for both the chart and createFakeData, otherwise "5".
            boolean isHour = isHour(data);
            String phour = isHour ? "4" : "5";
            HourChartData chartData = new HourChartData(phour);
            String end_date;
            // Hourly or empty data spans just the timestamp's day. Otherwise the range runs from
            // the first item's date to the last item's, e.g. items dated A, B, C give start A and
            // end C. The list order is taken as given, not sorted.
            if (isHour || data.getData() == null || data.getData().size() <= 0) {
                end_date = DateUtil.toDate(kpiBean.getTimestamp(), "yyyy-MM-dd", true);
                data.setProm_start_date(end_date);
            } else {
                data.setProm_start_date(((HourBean) data.getData().get(0)).getDate());
                end_date = ((HourBean) data.getData().get(data.getData().size() - 1)).getDate();
            }
            // The end date is set after both branches, while each branch sets the start date
            // itself.
            data.setProm_end_date(end_date);
            // Runs before the copy, so the chart sees data.getData() as this call leaves it.
            createFakeData(data, phour);
            List<HourBean> hours = new ArrayList<>(data.getData());
            data.setAxisChartData(chartData.createAxisData(hours));
            data.setLineChartData(chartData.createChartData(hours));
            datas.add(data);
            return datas;
        }
    }

    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 775, new Class[]{KpiBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if ((kpiBean instanceof DataIndexBean) && DCApplication.getInstance().hasRoutes("dc.data.supermk") && ((DataIndexBean) kpiBean).getSupermark_data() != null) {
            return true;
        }
        return false;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        DataIndexBean data = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 776, new Class[]{KpiBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (kpiBean instanceof DataIndexBean) {
            data = (DataIndexBean) kpiBean;
        }
        return generateSupermarketData(data);
    }

    @Override
    public KpiBean generate(KpiAdapterBean adapterBean) {
        return null;
    }

    /**
     * True when the list is null, empty, or its first item has an empty date. A null DataBean
     * throws.
     */
    public boolean isHour(DataBean data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 778, new Class[]{DataBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (data.getData() == null || data.getData().size() <= 0 || TextUtils.isEmpty(((HourBean) data.getData().get(0)).getDate())) {
            return true;
        }
        return false;
    }
}

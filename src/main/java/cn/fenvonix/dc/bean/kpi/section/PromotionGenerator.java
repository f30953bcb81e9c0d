/*
 * Builds the promotion section from a DataIndexBean's promotion DataBean. It decides whether the
 * data is hourly and, if so, sets the date range. It then fills two axis and line chart pairs, one
 * from a trend provider and one from a curve provider. isExist requires a DataIndexBean, the
 * dc.data.prom route and promotion data. Any other KpiBean reaches generatePromData as null and
 * yields null. The promotion DataBean is changed in place and returned as the only item.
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
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;
import cn.fenvonix.dc.ui.utils.chart.HourCurveChartProvider;
import cn.fenvonix.dc.ui.utils.chart.HourTrendChartProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PromotionGenerator extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<DataBean> generatePromData(DataIndexBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 756, new Class[]{DataIndexBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (kpiBean == null || kpiBean.getProm_data() == null) {
            return null;
        } else {
            List<DataBean> datas = new ArrayList<>();
            DataBean data = kpiBean.getProm_data();
            boolean isHour = false;
            // is_hour is read as an integer, and any non-zero value means hourly: "1" gives true
            // and "0" gives false. An unparsable value is caught and printed, and leaves the flag
            // false.
            if (!TextUtils.isEmpty(data.getIs_hour())) {
                try {
                    if (Integer.parseInt(data.getIs_hour()) != 0) {
                        isHour = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The same type string goes to createFakeData and to both providers, so all of them
            // work in the same hourly or non-hourly mode.
            String phour = isHour ? "4" : "5";
            // Only hourly data has its range reset to the timestamp's single day, on both the
            // index bean and the DataBean. Otherwise the dates already on them are kept.
            if (isHour) {
                String date = DateUtil.toDate(kpiBean.getTimestamp(), "yyyy-MM-dd", true);
                kpiBean.setProm_start_date(date);
                kpiBean.setProm_end_date(date);
                data.setProm_start_date(date);
                data.setProm_end_date(date);
            }
            // Runs before the list is copied, so the copy and both charts see data.getData() as
            // this call leaves it.
            createFakeData(data, phour);
            HourChartProvider provider = new HourTrendChartProvider(phour);
            HourChartProvider provider2 = new HourCurveChartProvider(phour);
            List<HourBean> hours = new ArrayList<>(data.getData());
            data.setAxisChartData(provider.createAxisData(hours));
            data.setLineChartData(provider.createChartData(hours));
            data.setAxisChartData1(provider2.createAxisData(hours));
            data.setLineChartData1(provider2.createChartData(hours));
            // The same DataBean instance, now carrying its charts, is the one element returned.
            datas.add(data);
            return datas;
        }
    }

    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 754, new Class[]{KpiBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if ((kpiBean instanceof DataIndexBean) && DCApplication.getInstance().hasRoutes("dc.data.prom") && ((DataIndexBean) kpiBean).getProm_data() != null) {
            return true;
        }
        return false;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        DataIndexBean data = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 755, new Class[]{KpiBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (kpiBean instanceof DataIndexBean) {
            data = (DataIndexBean) kpiBean;
        }
        // When kpiBean is not a DataIndexBean, data is still null here and generatePromData
        // returns null.
        return generatePromData(data);
    }

    @Override
    public KpiBean generate(KpiAdapterBean adapterBean) {
        return null;
    }
}

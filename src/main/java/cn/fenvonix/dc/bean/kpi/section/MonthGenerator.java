/*
 * Builds the monthly KPI section. It stamps the KpiBean with the first and last day of its
 * timestamp's month, builds two pairs of axis and line chart data from the daily list, and returns
 * the month HourBean as a one-item list. isExist only checks that a month bean is present.
 * generate writes its results into the KpiBean and into the month bean, so calling it changes the
 * input. Each proxied method asks PatchProxy first and returns the patched result when it reports
 * support.
 */
package cn.fenvonix.dc.bean.kpi.section;

import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChart;
import cn.fenvonix.dc.ui.utils.chart.HourMaxMinChartConfig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthGenerator extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 759, new Class[]{KpiBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (kpiBean.getMonth() == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 760, new Class[]{KpiBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        HourBean bean = kpiBean.getMonth();
        if (bean != null) {
            // The timestamp is multiplied by 1000 because Date takes milliseconds, e.g. 1,000
            // becomes 1,000,000.
            Date date = new Date(kpiBean.getTimestamp() * ((long) 1000));
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            String promDate = DateUtil.toDate(kpiBean.getTimestamp(), "yyyy-MM-", true);
            kpiBean.setProm_start_date(promDate + "01");
            // roll the day of month back from the 1st to get the last day of the month
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.roll(Calendar.DAY_OF_MONTH, -1);
            // Rolling 1 by -1 wraps to the month's maximum without changing the month, e.g. 29 for
            // a leap-year February, giving the "yyyy-MM-" prefix plus "29". The day is never below
            // 28, so it needs no zero padding.
            kpiBean.setProm_end_date(promDate + c.get(Calendar.DAY_OF_MONTH));
            HourChart config = new HourChart("3");
            // Copied so the chart builders get their own list. getEveryday() must be non-null
            // here, since the ArrayList copy constructor throws on null.
            List<HourBean> everydays = new ArrayList<>(kpiBean.getEveryday());
            kpiBean.setAxisChartData(config.createAxisData(everydays));
            kpiBean.setLineChartData(config.createChartData(everydays));
            // The second pair comes from HourMaxMinChartConfig and goes into the fields ending in
            // 1, beside the HourChart pair above.
            HourMaxMinChartConfig config2 = new HourMaxMinChartConfig("3");
            kpiBean.setAxisChartData1(config2.createAxisData(everydays));
            kpiBean.setLineChartData1(config2.createChartData(everydays));
            // Attaches the daily list to the month bean, so the single returned item carries it
            // too.
            bean.setEveryday(kpiBean.getEveryday());
        }
        // A null month bean skips all of the above and yields null.
        return generateRealSaleBean(bean);
    }

    /**
     * Wraps one bean in a new one-item list. For null it returns null, not an empty list.
     */
    public List<HourBean> generateRealSaleBean(HourBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 761, new Class[]{HourBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (bean == null) {
            return null;
        } else {
            List<HourBean> hours = new ArrayList<>();
            hours.add(bean);
            return hours;
        }
    }

    /**
     * True when the list is empty or its first item has an empty date, whatever the later items
     * hold. A null list throws.
     */
    public boolean isHour(List<HourBean> datas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 762, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return datas.size() <= 0 || TextUtils.isEmpty(((HourBean) datas.get(0)).getDate());
    }

    @Override
    public KpiBean generate(KpiAdapterBean adapterBean) {
        return null;
    }
}

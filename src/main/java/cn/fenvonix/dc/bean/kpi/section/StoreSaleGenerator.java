/*
 * Builds the store sales section for the current store. It copies the amount and target fields
 * into a new StoreBean and adds point-chart axis and line data built from the store's hourly list.
 * isHour picks the chart type string: an empty list or a dateless first item counts as hourly.
 * isExist applies the same data rule as generateStoreSaleData, at least one of pamt, gamt,
 * pamt_target and gamt_target non-empty, plus the dc.todayreal_sale route. So when isExist is
 * true, generateStoreSaleData finds data to copy.
 */
package cn.fenvonix.dc.bean.kpi.section;

import android.text.TextUtils;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bean.kpi.nodes.StoreBean;
import cn.fenvonix.dc.ui.utils.chart.HourPointChart;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StoreSaleGenerator extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<StoreBean> generateStoreSaleData(StoreBean store) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{store}, this, changeQuickRedirect, false, 770, new Class[]{StoreBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (store == null || (TextUtils.isEmpty(store.getPamt()) && TextUtils.isEmpty(store.getGamt()) && TextUtils.isEmpty(store.getPamt_target()) && TextUtils.isEmpty(store.getGamt_target()))) {
            return null;
        } else {
            List<StoreBean> storeBeans = new ArrayList<>();
            StoreBean storeBean = new StoreBean();
            // A missing getEveryhour() is treated as an empty list, because isHour calls size() and
            // the copy below also needs a list.
            List<HourBean> everyhour = store.getEveryhour() != null ? store.getEveryhour() : new ArrayList<HourBean>();
            // Example: an empty or missing hourly list makes isHour true and picks "4"; a list
            // whose first item has a date picks "5".
            String phour = isHour(everyhour) ? "4" : "5";
            HourPointChart pointChart = new HourPointChart(phour);
            // The chart builders get a copy, so the store's own hourly list is never handed to
            // them.
            List<HourBean> beans = new ArrayList<>(everyhour);
            storeBean.setAxisChart(pointChart.createAxisData(beans));
            storeBean.setLineChart(pointChart.createChartData(beans));
            // hour_pamt is copied along with the rest, although it plays no part in the check
            // above.
            storeBean.setPamt(store.getPamt());
            storeBean.setHour_pamt(store.getHour_pamt());
            storeBean.setGamt(store.getGamt());
            storeBean.setPamt_target(store.getPamt_target());
            storeBean.setGamt_target(store.getGamt_target());
            storeBeans.add(storeBean);
            return storeBeans;
        }
    }

    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 768, new Class[]{KpiBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (DCApplication.getInstance().hasRoutes("dc.todayreal_sale") && kpiBean.getCur_store() != null && (!TextUtils.isEmpty(kpiBean.getCur_store().getPamt()) || !TextUtils.isEmpty(kpiBean.getCur_store().getGamt()) || !TextUtils.isEmpty(kpiBean.getCur_store().getPamt_target()) || !TextUtils.isEmpty(kpiBean.getCur_store().getGamt_target()))) {
            return true;
        }
        return false;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 769, new Class[]{KpiBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return generateStoreSaleData(kpiBean.getCur_store());
    }

    @Override
    public KpiBean generate(KpiAdapterBean adapterBean) {
        return null;
    }

    /**
     * Only the first item's date decides. A null list throws, which is why generateStoreSaleData
     * passes an empty list instead.
     */
    public boolean isHour(List<HourBean> datas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 771, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (datas.size() <= 0 || TextUtils.isEmpty(datas.get(0).getDate())) {
            return true;
        }
        return false;
    }
}

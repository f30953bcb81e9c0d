/*
 * Exposes the current store's KPI list as this section's items, and counts as present only when
 * that list is non-empty. The reverse generate returns null.
 */
package cn.fenvonix.dc.bean.kpi.section;

import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.KpiListBean;

import java.util.List;

/**
 * const 对标列表
 */

public class KpiListGenerator extends KpiSection {


    @Override
    public KpiBean generate(KpiAdapterBean nodeBeanList) {
        return null;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean nodeBeanList) {
        // Returns null when there is no current store, and otherwise the list unchanged from
        // toKpiList. A null argument throws here and in isExist.
        return toKpiList(nodeBeanList.getCur_store() != null ? nodeBeanList.getCur_store().getKpi_list() : null);
    }

    /**
     * 是否存在对标列表数据
     *
     * @param kpiBeanSrc
     */
    public static boolean isExist(KpiBean kpiBeanSrc) {
        return (kpiBeanSrc.getCur_store() != null && kpiBeanSrc.getCur_store().getKpi_list() != null && kpiBeanSrc.getCur_store().getKpi_list().size() >
                0);
    }


    private List<KpiListBean> toKpiList(List<KpiListBean> kpilist) {
        return kpilist;
    }
}

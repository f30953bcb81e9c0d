/*
 * Exposes the current store's comp-store list as this section's items. isExist requires the
 * "dc.compstore_sale" route plus a non-empty list, and the reverse generate returns null.
 */
package cn.fenvonix.dc.bean.kpi.section;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.CompStoreBean;

import java.util.List;

/**
 * const 标杆门店
 */

public class CompStoreKpiGenerator extends KpiSection {


    @Override
    public KpiBean generate(KpiAdapterBean nodeBeanList) {
        return null;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean nodeBeanList) {
        // Returns null when there is no current store. Otherwise toCompStoreList hands the list
        // back unchanged, and it may be null or empty.
        return toCompStoreList(nodeBeanList.getCur_store() != null ? nodeBeanList.getCur_store().getComp_store() : null);
    }

    /**
     * 是否存在标杆门店数据
     *
     * @param kpiBeanSrc
     */
    public static boolean isExist(KpiBean kpiBeanSrc) {
        return (DCApplication.getInstance().hasRoutes("dc.compstore_sale") && kpiBeanSrc.getCur_store() != null && kpiBeanSrc.getCur_store().getComp_store()
                != null && kpiBeanSrc.getCur_store().getComp_store().size() > 0);
    }

    private List<CompStoreBean> toCompStoreList(List<CompStoreBean> compStores) {
        return compStores;
    }
}

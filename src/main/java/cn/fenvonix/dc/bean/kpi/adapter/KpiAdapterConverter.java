/*
 * Converts a KpiBean into a KpiAdapterBean for display. ToKpiAdpaterBean copies the base fields
 * and the current store's time, then walks a fixed sequence of type codes, asking
 * KpiSection.createSection for a section per code and keeping only the items it produces.
 * createItem and createItemList are the helpers for codes that give one item and codes that give a
 * list. The order of the calls sets the order of rows in the result list.
 */
package cn.fenvonix.dc.bean.kpi.adapter;

import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean.KpiItem;
import cn.fenvonix.dc.bean.kpi.section.KpiSection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class KpiAdapterConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null only for a null input (or when a redirect supplies null); otherwise the result
     * always has a non-null list, which is empty when no section produces anything.
     */
    public static KpiAdapterBean ToKpiAdpaterBean(KpiBean kpiBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 698, new Class[]{KpiBean.class}, KpiAdapterBean.class);
        if (proxy.isSupported) {
            return (KpiAdapterBean) proxy.result;
        } else if (kpiBean == null) {
            return null;
        } else {
            KpiAdapterBean kpiAdapterBean = new KpiAdapterBean();
            kpiAdapterBean.setCode(kpiBean.getCode());
            kpiAdapterBean.setMessage(kpiBean.getMessage());
            kpiAdapterBean.setTimestamp(kpiBean.getTimestamp());
            // Without a current store, curTime stays at its default of 0.
            if (kpiBean.getCur_store() != null) {
                kpiAdapterBean.setCurTime(kpiBean.getCur_store().getCurTime());
            }
            // The list is attached before it is filled; items added below reach the bean because
            // it holds this same reference.
            List list = new ArrayList();
            kpiAdapterBean.setList(list);
            // Codes are requested in display order, not numeric order: STORE_KPI (1), MSG_ITEM
            // (20), SALE_REAL (2) through REAL_SALE_MONTH (8), then PROM_DATA (12), CATEG_DATA
            // (10), SUPERMARKET_DATA (13), HLJ_DATA (11), VOLUME_DATA (14) and the codes 15 to 18.
            // Reordering these calls reorders the rows.
            KpiItem createItem = createItem(kpiBean, 1);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 20);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 2);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 3);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 4);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 5);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 6);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 7);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 8);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 12);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 10);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 13);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 11);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 14);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 15);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 16);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 17);
            if (createItem != null) {
                list.add(createItem);
            }
            createItem = createItem(kpiBean, 18);
            if (createItem != null) {
                list.add(createItem);
            }
            // CATEGSORT_ITEM_DATA (19) is the only code fetched as a list here, so it comes last
            // and its whole list is appended; null adds nothing.
            List createItemList = createItemList(kpiBean, 19);
            if (createItemList != null) {
                list.addAll(createItemList);
            }
            return kpiAdapterBean;
        }
    }

    public static KpiBean ToKpiBean(KpiAdapterBean kpiAdapterBean) {
        return null;
    }

    /**
     * Returns null when createSection finds no section for this bean and type, so the caller skips
     * the code; otherwise that section builds the item from the bean.
     */
    private static KpiItem createItem(KpiBean kpiBean, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{kpiBean, new Integer(type)}, null, changeQuickRedirect, true, 699, new Class[]{KpiBean.class, Integer.TYPE}, KpiItem.class);
        if (proxy.isSupported) {
            return (KpiItem) proxy.result;
        }
        KpiSection createSection = KpiSection.createSection(kpiBean, type);
        return createSection != null ? createSection.toKpiAdapterBean(kpiBean, type) : null;
    }

    /**
     * Same lookup as createItem, but the section returns a list of items; null when no section
     * matches.
     */
    private static List<KpiItem> createItemList(KpiBean kpiBean, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{kpiBean, new Integer(type)}, null, changeQuickRedirect, true, 700, new Class[]{KpiBean.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        KpiSection createSection = KpiSection.createSection(kpiBean, type);
        return createSection != null ? createSection.toKpiAdapterBeanList(kpiBean, type) : null;
    }
}

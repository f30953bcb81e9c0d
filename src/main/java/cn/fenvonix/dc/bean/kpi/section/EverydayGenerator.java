/*
 * Builds the daily KPI section from a KpiBean's everyday list. isExist says whether that list
 * holds anything, and generate hands the list back as the section's items. Each proxied method
 * first asks PatchProxy and returns the patched result when it reports support; otherwise the body
 * below runs. The adapter-bean overload of generate always returns null.
 */
package cn.fenvonix.dc.bean.kpi.section;

import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class EverydayGenerator extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only for a non-null, non-empty everyday list; a null kpiBean throws on the getter call.
     */
    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 757, new Class[]{KpiBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (kpiBean.getEveryday() == null || kpiBean.getEveryday().size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 758, new Class[]{KpiBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return generateRealSaleBean(kpiBean.getEveryday());
    }

    /**
     * Returns the very list it receives without copying it, so the caller shares it with the
     * KpiBean. A null list passes through as null.
     */
    public List<HourBean> generateRealSaleBean(List<HourBean> hour) {
        return hour;
    }

    @Override
    public KpiBean generate(KpiAdapterBean adapterBean) {
        return null;
    }
}

/*
 * Builds the store score section. It copies score, kpi_emsg and complete_rate from the current
 * store into a new StoreBean and returns it as a one-item list, or null when there is nothing to
 * show. isExist requires either the dc.kpi_detail or the dc.kpi_rank route, a current store, and a
 * non-empty score or complete_rate, the same data rule that generateStoreScoreData applies.
 */
package cn.fenvonix.dc.bean.kpi.section;

import android.text.TextUtils;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.StoreBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StoreScoreGenerator extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<StoreBean> generateStoreScoreData(StoreBean store) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{store}, this, changeQuickRedirect, false, 774, new Class[]{StoreBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (store == null || (TextUtils.isEmpty(store.getScore()) && TextUtils.isEmpty(store.getComplete_rate()))) {
            return null;
        } else {
            List<StoreBean> storeBeans = new ArrayList<>();
            StoreBean storeBean = new StoreBean();
            storeBean.setScore(store.getScore());
            storeBean.setKpi_emsg(store.getKpi_emsg());
            storeBean.setComplete_rate(store.getComplete_rate());
            storeBeans.add(storeBean);
            return storeBeans;
        }
    }

    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 772, new Class[]{KpiBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Both route lookups run on every call, before the store is checked, and either route
        // enables the section.
        boolean kpiDetail = DCApplication.getInstance().hasRoutes("dc.kpi_detail");
        boolean kpiRank = DCApplication.getInstance().hasRoutes("dc.kpi_rank");
        if ((kpiDetail || kpiRank) && kpiBean.getCur_store() != null) {
            // Passes when at least one of score and complete_rate is non-empty.
            if (!(TextUtils.isEmpty(kpiBean.getCur_store().getScore()) && TextUtils.isEmpty(kpiBean.getCur_store().getComplete_rate()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 773, new Class[]{KpiBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return generateStoreScoreData(kpiBean.getCur_store());
    }

    @Override
    public KpiBean generate(KpiAdapterBean adapterBean) {
        return null;
    }
}

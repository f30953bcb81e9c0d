/*
 * Builds the store sales-rank section from the KpiBean's current store. It copies pamt_perc,
 * sale_rank, pamt and a store name into a fresh StoreBean and returns it as a one-item list.
 * isExist needs the dc.store_sale_rank route and a current store. generate can still return null,
 * e.g. for a store whose pamt_perc, sale_rank and pamt are all empty. The source StoreBean is only
 * read.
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

public class StoreRankGenerator extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<StoreBean> generateStoreRankData(StoreBean store) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{store}, this, changeQuickRedirect, false, 767, new Class[]{StoreBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (store == null || (TextUtils.isEmpty(store.getPamt_perc()) && TextUtils.isEmpty(store.getSale_rank()) && TextUtils.isEmpty(store.getPamt()))) {
            return null;
        } else {
            List<StoreBean> storeBeans = new ArrayList<>();
            StoreBean storeBean = new StoreBean();
            storeBean.setPamt_perc(store.getPamt_perc());
            // An empty store name falls back to the store name of the application entity's user.
            // If the entity or its user is null, the name stays unset.
            if (TextUtils.isEmpty(store.getStore_name())) {
                if (!(DCApplication.getInstance().getEntity() == null || DCApplication.getInstance().getEntity().getUser() == null)) {
                    storeBean.setStore_name(DCApplication.getInstance().getEntity().getUser().getStore_name());
                }
            } else {
                storeBean.setStore_name(store.getStore_name());
            }
            storeBean.setSale_rank(store.getSale_rank());
            storeBean.setPamt(store.getPamt());
            storeBeans.add(storeBean);
            return storeBeans;
        }
    }

    public static boolean isExist(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, null, changeQuickRedirect, true, 765, new Class[]{KpiBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Unlike generateStoreRankData, this does not look at the store's fields, so true does not
        // promise a non-null list.
        if (DCApplication.getInstance().hasRoutes("dc.store_sale_rank") && kpiBean.getCur_store() != null) {
            return true;
        }
        return false;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 766, new Class[]{KpiBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return generateStoreRankData(kpiBean.getCur_store());
    }

    @Override
    public KpiBean generate(KpiAdapterBean adapterBean) {
        return null;
    }
}

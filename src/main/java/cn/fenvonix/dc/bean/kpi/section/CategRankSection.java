/*
 * Decides whether the category-rank section applies to a KpiBean and, if so, turns the bean into
 * list items by returning the current store's categ_rank list. createSection calls the static
 * isExist check before it constructs this section. generate then reads cur_store, and
 * filterCategRanks replaces a missing list with an empty one. Each method first asks PatchProxy
 * and returns its result when the call is reported as supported.
 */
package cn.fenvonix.dc.bean.kpi.section;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.bean.kpi.KpiBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.adapter.TitledItem;
import cn.fenvonix.dc.bean.kpi.nodes.CategRankBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CategRankSection extends KpiSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The route "dc.store_categ_sale_rank" must be registered, or the method returns false before
     * it touches kpibean. With the route present, the bean qualifies in either of two ways: it has
     * a non-empty rank list, or it has a current store and getPosition() equals 1, even when the
     * list is missing or empty.
     */
    public static boolean isExist(KpiBean kpibean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpibean}, null, changeQuickRedirect, true, 720, new Class[]{KpiBean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
      boolean returnValue = false;
        if (DCApplication.getInstance().hasRoutes("dc.store_categ_sale_rank")) {
            returnValue = true;
        } else {
            return false;
        }
        if (returnValue && kpibean.getCur_store() != null && kpibean.getCur_store() != null && kpibean.getCur_store().getCateg_rank() != null && kpibean.getCur_store().getCateg_rank().size() > 0) {
            return true;
        } else if (returnValue && kpibean.getCur_store() != null && kpibean.getPosition() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null input becomes a new empty ArrayList. Any other list, empty or not, is returned as it
     * is.
     */
    private List<CategRankBean> filterCategRanks(List<CategRankBean> categRankBeanList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{categRankBeanList}, this, changeQuickRedirect, false, 722, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<CategRankBean>) result.result;
        }
        return categRankBeanList == null ? new ArrayList<CategRankBean>() : categRankBeanList;
    }

    @Override
    public KpiBean generate(KpiAdapterBean categRankBeanList) {
        return null;
    }

    @Override
    public List<? extends TitledItem> generate(KpiBean kpiBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kpiBean}, this, changeQuickRedirect, false, 721, new Class[]{KpiBean.class}, List.class);
        if (result.isSupported) {
            return (List<? extends TitledItem>) result.result;
        }


        // When cur_store is null, the list stays null and filterCategRanks turns it into an empty
        // list, so toKpiAdapterBean still builds an item, with empty data.
        List<CategRankBean> categRankBeanList = null;
        if (kpiBean.getCur_store() != null) {
            categRankBeanList = kpiBean.getCur_store().getCateg_rank();
        }
        return filterCategRanks(categRankBeanList);
    }
}

/*
 * Models a shoppe index response with up to four optional sections: hour, rank, order pay and
 * order close. getList turns whichever sections are present into one ISection list in a fixed
 * order and caches it through setDataList, so later calls return that same list. Each nested
 * section reports its own item type from the ShoppeBaseBean constants, so every entry in the list
 * carries its type id.
 */
package cn.fenvonix.dc.bean.shoppe;

import cn.fenvonix.dc.bean.base.ISection;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppeIndexBean extends ShoppeBaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ShoppeDataBean hour;
    private RankBean rank;
    private OrderPayBean orderPay;
    private OrderCloseBean orderClose;

    /**
     * Order-close section; date, od_count, ramt and pamt are kept as raw strings, so any
     * arithmetic on them needs parsing by the caller.
     */
    public static class OrderCloseBean implements ISection, Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String date;
        private String od_count;
        private String ramt;
        private String pamt;

        public String getDate() {
            return date;
        }

        @Override
        public int getListItemType() {
            return SHOPPE_INDEX_TYPE_ORDERCLOSE;
        }

        public String getOd_count() {
            return od_count;
        }

        public String getPamt() {
            return pamt;
        }

        public String getRamt() {
            return ramt;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setOd_count(String od_count) {
            this.od_count = od_count;
        }

        public void setPamt(String pamt) {
            this.pamt = pamt;
        }

        public void setRamt(String ramt) {
            this.ramt = ramt;
        }
    }

    /**
     * Same DataBean content as ShoppeDataBean; only the item type differs, 3 here against 0 there.
     */
    public static class OrderPayBean extends DataBean implements ISection, Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getListItemType() {
            return SHOPPE_INDEX_TYPE_ORDERPAY;
        }
    }

    /**
     * Rank section holding two strings, categ and rainbow, reported as item type 1.
     */
    public static class RankBean implements ISection, Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String categ;
        private String rainbow;

        public String getCateg() {
            return categ;
        }

        @Override
        public int getListItemType() {
            return SHOPPE_INDEX_TYPE_RANK;
        }

        public String getRainbow() {
            return rainbow;
        }

        public void setCateg(String categ) {
            this.categ = categ;
        }

        public void setRainbow(String rainbow) {
            this.rainbow = rainbow;
        }
    }

    public static class ShoppeDataBean extends DataBean implements ISection {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * If DataBean makes this class serializable, this fixed value keeps its stream identity
         * stable across edits, so earlier serialized forms still read back.
         */
        private static final long serialVersionUID = 3557412457535673182L;

        @Override
        public int getListItemType() {
            return SHOPPE_INDEX_TYPE_HOUR;
        }
    }

    public ShoppeDataBean getHour() {
        return hour;
    }

    @Override
    public List<ISection> getList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 819, new Class[0], List.class);
        if (result.isSupported) {
            // Unchecked cast of the patched result; the patch must supply a List of ISection.
            return (List<ISection>) result.result;
        }
        // Build the section list lazily from the non-null parts
        if ((hour != null || rank != null || orderClose != null || orderPay != null) && getDataList() == null) {
            // The order is hour, rank, orderPay, orderClose, which differs from the id order,
            // where orderClose is 2 and orderPay is 3. Example: with only hour and orderClose set,
            // the list is [hour, orderClose], of size 2.
            List<ISection> data = new ArrayList<>();
            if (hour != null) {
                data.add(hour);
            }
            if (rank != null) {
                data.add(rank);
            }
            if (orderPay != null) {
                data.add(orderPay);
            }
            if (orderClose != null) {
                data.add(orderClose);
            }
            setDataList(data);
        }
        return getDataList();
    }

    public OrderCloseBean getOrderClose() {
        return orderClose;
    }

    public OrderPayBean getOrderPay() {
        return orderPay;
    }

    public RankBean getRank() {
        return rank;
    }

    public void setHour(ShoppeDataBean hour) {
        this.hour = hour;
    }

    public void setOrderClose(OrderCloseBean orderClose) {
        this.orderClose = orderClose;
    }

    public void setOrderPay(OrderPayBean orderPay) {
        this.orderPay = orderPay;
    }

    public void setRank(RankBean rank) {
        this.rank = rank;
    }
}

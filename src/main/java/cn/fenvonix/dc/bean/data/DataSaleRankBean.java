/*
 * Holds a sales ranking on top of BaseBean. CurStore gives the current store's rank and pamt, and
 * data lists SaleData rows, each with a store code, name, rank and pamt. Fields are passed through
 * their getters and setters unchanged. Nothing here sorts the rows or checks a rank against its
 * position in the list. toString may be taken over by a Robust patch; otherwise it prints
 * cur_store and data, followed by the superclass text.
 */
package cn.fenvonix.dc.bean.data;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class DataSaleRankBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CurStore cur_store;

    /**
     * The list keeps whatever order it was set in. No method here sorts it by rank or pamt, and
     * duplicate ranks or store codes are stored as they come.
     */
    private List<SaleData> data;

    public CurStore getCur_store() {
        return cur_store;
    }

    public List<SaleData> getData() {
        return data;
    }

    public void setCur_store(CurStore cur_store) {
        this.cur_store = cur_store;
    }

    public void setData(List<SaleData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 668, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Neither CurStore nor SaleData defines toString. Each therefore prints in Object's
        // default form, the class name and a hash, rather than its field values.
        return "DataSaleRankBean{" +
                "cur_store=" + cur_store +
                "data=" + data +
                "} " + super.toString();
    }

    public static class CurStore implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 排名
         */
        private int rank;

        /**
         * 销售
         */
        private double pamt;

        public double getPamt() {
            return pamt;
        }

        public int getRank() {
            return rank;
        }

        public void setPamt(double pamt) {
            this.pamt = pamt;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    public static class SaleData implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 门店编码
         */
        private String store_code;

        /**
         * 排名
         */
        private int rank;

        /**
         * 销售
         */
        private double pamt;

        /**
         * 门店名称
         */
        private String store_name;

        public double getPamt() {
            return pamt;
        }

        public int getRank() {
            return rank;
        }

        public String getStore_code() {
            return store_code;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setPamt(double pamt) {
            this.pamt = pamt;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setStore_code(String store_code) {
            this.store_code = store_code;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }
}

/*
 * Coupon usage response: on top of the BaseBean status it holds a DataBean, the current store's
 * figures in CurStore, a list of HourBean entries and a ranking of stores in Rank rows. Rank and
 * CurStore share field names but not types. Rank keeps odc and rank as ints and use_perc as a
 * double, while CurStore keeps all of them as strings, so moving values between them requires
 * parsing or formatting. Each field is stored and returned by reference without checks.
 */
package cn.fenvonix.dc.bean.data;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.kpi.nodes.DataBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券使用率
 */

public class DataCouponDataBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds a DataBean; toString does not print it.
     */
    private DataBean bean;
    private CurStore cur_store;
    private List<HourBean> data;
    /**
     * Rows keep whatever order they were set in; nothing here sorts them by rank.
     */
    private List<Rank> rank_list;

    public DataBean getBean() {
        return bean;
    }

    public CurStore getCur_store() {
        return cur_store;
    }

    public List<HourBean> getData() {
        return data;
    }

    public List<Rank> getRank_list() {
        return rank_list;
    }

    public void setBean(DataBean bean) {
        this.bean = bean;
    }

    public void setCur_store(CurStore cur_store) {
        this.cur_store = cur_store;
    }

    public void setData(List<HourBean> data) {
        this.data = data;
    }

    public void setRank_list(List<Rank> rank_list) {
        this.rank_list = rank_list;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 661, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints cur_store, rank_list and data with no separators between them, then the BaseBean
        // part; CurStore and Rank have no toString, so they show as class name and hash, and a
        // list of two Rank rows prints as two such entries in brackets.
        return "DataCouponDataBean{" +
                "CurStore=" + cur_store +
                "rank_list=" + rank_list +
                "data=" + data +
                "} " + super.toString();
    }

    public static class Rank implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String coupon_use_amt_t;
        private String coupon_use_num;
        /**
         * Primitive fields default to 0 when never set, so an unset rank or odc cannot be told
         * apart from a real 0.
         */
        private int odc;
        private int rank;
        private String store_code;
        private String store_name;
        /**
         * Returned as stored; any formatting of use_perc as a percentage is left to callers.
         */
        private double use_perc;

        public String getCoupon_use_amt_t() {
            return coupon_use_amt_t;
        }

        public String getCoupon_use_num() {
            return coupon_use_num;
        }

        public int getOdc() {
            return odc;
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

        public double getUse_perc() {
            return use_perc;
        }

        public void setCoupon_use_amt_t(String coupon_use_amt_t) {
            this.coupon_use_amt_t = coupon_use_amt_t;
        }

        public void setCoupon_use_num(String coupon_use_num) {
            this.coupon_use_num = coupon_use_num;
        }

        public void setOdc(int odc) {
            this.odc = odc;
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

        public void setUse_perc(double use_perc) {
            this.use_perc = use_perc;
        }

    }

    public static class CurStore implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String coupon_use_amt_t;
        private String coupon_use_num;
        /**
         * String counterpart of Rank.odc; unset fields here are null rather than 0.
         */
        private String odc;
        private String rank;
        private String use_perc;

        public String getCoupon_use_amt_t() {
            return coupon_use_amt_t;
        }

        public String getCoupon_use_num() {
            return coupon_use_num;
        }

        public String getOdc() {
            return odc;
        }

        public String getRank() {
            return rank;
        }

        public String getUse_perc() {
            return use_perc;
        }

        public void setCoupon_use_amt_t(String coupon_use_amt_t) {
            this.coupon_use_amt_t = coupon_use_amt_t;
        }

        public void setCoupon_use_num(String coupon_use_num) {
            this.coupon_use_num = coupon_use_num;
        }

        public void setOdc(String odc) {
            this.odc = odc;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setUse_perc(String use_perc) {
            this.use_perc = use_perc;
        }

    }

}

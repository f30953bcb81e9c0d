/*
 * Describes one sale and promotion result. SaleSum holds counts and an average ticket amount, and
 * Top1 holds three names. Four float totals sit at the top level alongside a SaleData, whose self,
 * comp and rate fields are each a list of HourBean entries. SaleData extends DataBean and keeps
 * its own is_hour behind overridden accessors. ClassData holds self, comp and rate values as
 * strings for one class id and name. toString may be replaced by a Robust patch; otherwise it
 * prints three of the fields.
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

public class DataSalePromotionBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SaleSum getSale_sum() {
        return sale_sum;
    }

    private SaleSum sale_sum;

    public Top1 getTop1() {
        return top1;
    }

    public float getTarget() {
        return target;
    }

    public float getSelf_total() {
        return self_total;
    }

    public float getComp_total() {
        return comp_total;
    }

    public float getRate_total() {
        return rate_total;
    }

    public SaleData getData() {
        return data;
    }

    public void setSale_sum(SaleSum sale_sum) {
        this.sale_sum = sale_sum;
    }

    public void setTop1(Top1 top1) {
        this.top1 = top1;
    }

    public void setTarget(float target) {
        this.target = target;
    }

    public void setData(SaleData data) {
        this.data = data;
    }

    public void setComp_total(float comp_total) {
        this.comp_total = comp_total;
    }

    public void setRate_total(float rate_total) {
        this.rate_total = rate_total;
    }

    public void setSelf_total(float self_total) {
        this.self_total = self_total;
    }

    private Top1 top1;
    /**
     * These four totals are primitive floats, so each reads 0.0 until set, and a missing value
     * cannot be told apart from zero. A float keeps about seven significant digits, so a total of
     * 12345678.9 comes back as 12345679.0.
     */
    private float target;
    private float self_total;
    private float comp_total;
    private float rate_total;
    private SaleData data;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 667, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only sale_sum, top1 and data are printed; the four float totals are left out. sale_sum
        // and top1 show in Object's default form because SaleSum and Top1 define no toString.
        return "DataSalePromotionBean{" +
                "sale_sum=" + sale_sum +
                "top1=" + top1 +
                "data=" + data +
                "} " + super.toString();
    }

    /**
     * avg_ticket_amt is stored exactly as given. Nothing here derives it from orders_num or
     * passengers, so changing those counts leaves it unchanged.
     */
    public static class SaleSum implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int orders_num;
        private int vip_num;
        private int passengers;
        private float avg_ticket_amt;

        public int getOrders_num() {
            return orders_num;
        }

        public int getVip_num() {
            return vip_num;
        }

        public int getPassengers() {
            return passengers;
        }

        public float getAvg_ticket_amt() {
            return avg_ticket_amt;
        }

        public void setOrders_num(int orders_num) {
            this.orders_num = orders_num;
        }

        public void setVip_num(int vip_num) {
            this.vip_num = vip_num;
        }

        public void setPassengers(int passengers) {
            this.passengers = passengers;
        }

        public void setAvg_ticket_amt(float avg_ticket_amt) {
            this.avg_ticket_amt = avg_ticket_amt;
        }
    }

    public static class Top1 implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String shoppe;
        private String small;
        private String inclass;

        public String getShoppe() {
            return shoppe;
        }

        public String getSmall() {
            return small;
        }

        public String getInclass() {
            return inclass;
        }

        public void setShoppe(String shoppe) {
            this.shoppe = shoppe;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public void setInclass(String inclass) {
            this.inclass = inclass;
        }
    }

    /**
     * Holds three separate HourBean lists. Nothing in the class ties their sizes or order
     * together, so callers that pair self, comp and rate entries by index must make sure the lists
     * line up.
     */
    public static class SaleData extends DataBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<HourBean> getSelf() {
            return self;
        }

        public List<HourBean> getComp() {
            return comp;
        }

        public List<HourBean> getRate() {
            return rate;
        }

        public void setSelf(List<HourBean> self) {
            this.self = self;
        }

        public void setComp(List<HourBean> comp) {
            this.comp = comp;
        }

        public void setRate(List<HourBean> rate) {
            this.rate = rate;
        }

        private List<HourBean> self;
        private List<HourBean> comp;
        private List<HourBean> rate;

        /**
         * This override reads the is_hour declared in this class. Any caller holding a DataBean
         * reference to a SaleData therefore gets this value, and the setter below writes the same
         * field.
         */
        @Override
        public String getIs_hour() {
            return is_hour;
        }

        @Override
        public void setIs_hour(String is_hour) {
            this.is_hour = is_hour;
        }

        private String is_hour;
    }

    /**
     * Every value here, including self, comp and rate, is kept as a String. Arithmetic on them
     * needs parsing by the caller, and a null or non-numeric string is stored as it comes.
     */
    public static class ClassData implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String class_id;
        private String class_name;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getComp() {
            return comp;
        }

        public String getRate() {
            return rate;
        }

        public String getSelf() {
            return self;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setComp(String comp) {
            this.comp = comp;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setSelf(String self) {
            this.self = self;
        }

        private String comp;
        private String rate;
        private String self;
    }
}

/*
 * Models an order receipt as one flat bean of order-level fields plus four lists of static nested
 * line types: payments, goods, coupons used and coupons given out. Every member is plain get/set
 * storage with no validation or derivation, so totals such as total_pay_amount hold whatever the
 * setter received and are not recomputed from the goods or payments lists. The nested classes are
 * static and Serializable, so each can be serialized without the outer bean. toString defers to a
 * Robust patch when one is supported and otherwise to BaseBean.
 */
package cn.fenvonix.dc.bean.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class AftersaleOrderSmallTicketBean extends BaseBean {

    /**
     * customer_id: 中台会员ID
     * order_pay_card: 订单支付会员卡（1：使用，0：未使用）
     * real_pay_amount : 第三方支付金额
     */

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * String fields such as assistant_name, clerk_code and store_code are stored as given; a null
     * or empty value passes through unchanged to whoever reads it.
     */
    private String assistant_name;
    private String clerk_code;
    /**
     * Primitive int and float fields default to 0 when never set, so a reader cannot tell an unset
     * customer_id, order_id or flag from one explicitly set to 0.
     */
    private int customer_id;
    /**
     * delete_able, rebuy_able, service_able and order_pay_card are held as ints rather than
     * booleans; nothing in this class limits them to particular values.
     */
    private int delete_able;
    private String device_number;
    private String counter_name;
    private String mall_name;
    private int order_id;
    private String order_no;
    private int order_pay_card;
    /**
     * order_time is kept as a String and never parsed here, so its format is whatever the code
     * filling the bean supplies.
     */
    private String order_time;
    /**
     * Amounts and points here are floats, while Goods keeps small_total and total_discount as
     * doubles; widening a float to double is exact, but narrowing a double back to float can
     * round.
     */
    private float pay_amount_residues;
    private String status_code;
    private String status_name;
    private String store_code;
    /**
     * This order-level total_discount is a float and is separate from the per-line
     * Goods.total_discount double; neither is computed from the other in this class.
     */
    private float total_discount;
    private float total_give_points;
    private float total_pay_amount;
    private float total_points;
    private float total_product_price;
    private String vip_card_no;
    private String vip_level_name;
    /**
     * order_type is an int here, while QuickReturnLog in AftersaleQuickReturnLogBean stores its
     * order_type as a String, so values moved between the two need conversion.
     */
    private int order_type;
    private float real_pay_amount;
    /**
     * The four list fields stay null, not empty, until a setter runs, so code iterating them needs
     * a null check first.
     */
    private List<CouponsGiveout> coupons_giveout;
    private List<CouponsUsed> coupons_used;
    private List<Payment> payments;
    private List<Goods> goods;
    /**
     * These service fields, with service_phone, sit at order level; Goods has its own
     * service_able, so a line item and its order each carry a separate value.
     */
    private int rebuy_able;
    private int service_able;
    private int service_count;
    private String service_phone;

    public String getAssistant_name() {
        return assistant_name;
    }

    public String getClerk_code() {
        return clerk_code;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public int getDelete_able() {
        return delete_able;
    }

    public String getDevice_number() {
        return device_number;
    }

    public String getCounter_name() {
        return counter_name;
    }

    public String getMall_name() {
        return mall_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getOrder_pay_card() {
        return order_pay_card;
    }

    public String getOrder_time() {
        return order_time;
    }

    public float getPay_amount_residues() {
        return pay_amount_residues;
    }

    public String getStatus_code() {
        return status_code;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getStore_code() {
        return store_code;
    }

    public float getTotal_discount() {
        return total_discount;
    }

    public float getTotal_give_points() {
        return total_give_points;
    }

    public float getTotal_pay_amount() {
        return total_pay_amount;
    }

    public float getTotal_points() {
        return total_points;
    }

    public float getTotal_product_price() {
        return total_product_price;
    }

    public String getVip_card_no() {
        return vip_card_no;
    }

    public String getVip_level_name() {
        return vip_level_name;
    }

    public int getOrder_type() {
        return order_type;
    }

    public float getReal_pay_amount() {
        return real_pay_amount;
    }

    /**
     * Getters hand back the stored list itself, so changes a caller makes to it are visible
     * through this bean as well.
     */
    public List<Payment> getPayments() {
        return payments;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public List<CouponsGiveout> getCoupons_giveout() {
        return coupons_giveout;
    }

    public List<CouponsUsed> getCoupons_used() {
        return coupons_used;
    }

    public int getRebuy_able() {
        return rebuy_able;
    }

    public int getService_able() {
        return service_able;
    }

    public int getService_count() {
        return service_count;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setAssistant_name(String assistant_name) {
        this.assistant_name = assistant_name;
    }

    public void setClerk_code(String clerk_code) {
        this.clerk_code = clerk_code;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public void setDelete_able(int delete_able) {
        this.delete_able = delete_able;
    }

    public void setDevice_number(String device_number) {
        this.device_number = device_number;
    }

    public void setCounter_name(String counter_name) {
        this.counter_name = counter_name;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_pay_card(int order_pay_card) {
        this.order_pay_card = order_pay_card;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setPay_amount_residues(float pay_amount_residues) {
        this.pay_amount_residues = pay_amount_residues;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public void setTotal_discount(float total_discount) {
        this.total_discount = total_discount;
    }

    public void setTotal_give_points(float total_give_points) {
        this.total_give_points = total_give_points;
    }

    public void setTotal_pay_amount(float total_pay_amount) {
        this.total_pay_amount = total_pay_amount;
    }

    public void setTotal_points(float total_points) {
        this.total_points = total_points;
    }

    public void setTotal_product_price(float total_product_price) {
        this.total_product_price = total_product_price;
    }

    public void setVip_card_no(String vip_card_no) {
        this.vip_card_no = vip_card_no;
    }

    public void setVip_level_name(String vip_level_name) {
        this.vip_level_name = vip_level_name;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setReal_pay_amount(float real_pay_amount) {
        this.real_pay_amount = real_pay_amount;
    }

    /**
     * Setters keep the caller's list reference rather than a copy, so the bean and the caller
     * share one list from then on.
     */
    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public void setCoupons_giveout(List<CouponsGiveout> coupons_giveout) {
        this.coupons_giveout = coupons_giveout;
    }

    public void setCoupons_used(List<CouponsUsed> coupons_used) {
        this.coupons_used = coupons_used;
    }

    public void setRebuy_able(int rebuy_able) {
        this.rebuy_able = rebuy_able;
    }

    public void setService_able(int service_able) {
        this.service_able = service_able;
    }

    public void setService_count(int service_count) {
        this.service_count = service_count;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    @Override
    public String toString() {
        // As in the other beans, the normal body is skipped when the proxy result reports
        // isSupported; this class then falls back to BaseBean's toString without listing its own
        // fields, unlike AftersaleOrderTicketDiscountBean, which prepends its discounts.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 652, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.toString();
    }

    /**
     * One payment entry, an amount paired with a pay_way string; nothing here checks that the
     * entries add up to total_pay_amount or real_pay_amount. None of these nested classes declares
     * a serialVersionUID, so Java derives one from the class structure, and adding or removing a
     * field changes it for previously serialized instances.
     */
    public static class Payment implements Serializable {

        /**
         * Each nested class declares its own static changeQuickRedirect, shared by all instances
         * of that class and separate from the outer bean's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private float pay_amount;
        private String pay_way;

        public float getPay_amount() {
            return pay_amount;
        }

        public String getPay_way() {
            return pay_way;
        }

        public void setPay_amount(float pay_amount) {
            this.pay_amount = pay_amount;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }
    }

    /**
     * One line item: quantity and subtotal are Strings while sale_price is a float and small_total
     * a double, so arithmetic on a line must parse the String fields first, and a non-numeric
     * string makes Float.parseFloat throw NumberFormatException.
     */
    public static class Goods implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String goods_name;
        /**
         * goods_type and goods_weight are floats; this class gives no meaning to any particular
         * goods_type value.
         */
        private float goods_type;
        private float goods_weight;
        private String quantity;
        private float sale_price;
        private int service_able;
        private double small_total;
        private String subtotal;
        /**
         * This total_discount is a double and belongs to the line, distinct from the outer bean's
         * float field of the same name.
         */
        private double total_discount;

        public String getGoods_name() {
            return goods_name;
        }

        public float getGoods_type() {
            return goods_type;
        }

        public float getGoods_weight() {
            return goods_weight;
        }

        public String getQuantity() {
            return quantity;
        }

        public float getSale_price() {
            return sale_price;
        }

        public int getService_able() {
            return service_able;
        }

        public double getSmall_total() {
            return small_total;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public double getTotal_discount() {
            return total_discount;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_type(float goods_type) {
            this.goods_type = goods_type;
        }

        public void setGoods_weight(float goods_weight) {
            this.goods_weight = goods_weight;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setSale_price(float sale_price) {
            this.sale_price = sale_price;
        }

        public void setService_able(int service_able) {
            this.service_able = service_able;
        }

        public void setSmall_total(double small_total) {
            this.small_total = small_total;
        }

        public void setSubtotal(String subtotal) {
            this.subtotal = subtotal;
        }

        public void setTotal_discount(double total_discount) {
            this.total_discount = total_discount;
        }
    }

    /**
     * A used coupon held as two strings, a title and an amount detail; unlike CouponsGiveout it
     * carries no numeric amount, id or status.
     */
    public static class CouponsUsed implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String cp_amount_detail;
        private String cp_title;

        public String getCp_amount_detail() {
            return cp_amount_detail;
        }

        public String getCp_title() {
            return cp_title;
        }

        public void setCp_amount_detail(String cp_amount_detail) {
            this.cp_amount_detail = cp_amount_detail;
        }

        public void setCp_title(String cp_title) {
            this.cp_title = cp_title;
        }
    }


    /**
     * A coupon issued with the order; besides the amount_detail text it keeps a numeric amount, an
     * id and a status code.
     */
    public static class CouponsGiveout implements Serializable {
        /**
         *  amount: 券抵扣金額
         *  amount_detail: 券抵扣金额描述
         *  cp_code: 营销券编码
         *  cp_id: 营销活动id
         *  cp_status: 券状态(0 未使用，1 已锁券，2 已核销)
         *  cp_title: 营销券活动名称
         *  cp_type: 营销券类型
         *  cp_use_end_time: 允许使用的截至时间
         *  cp_use_start_time: 允许使用的开始时间
         *  source: 营销券来源
         */

        public static ChangeQuickRedirect changeQuickRedirect;
        private float amount;
        private String amount_detail;
        private String cp_code;
        private int cp_id;
        /**
         * cp_status is a plain int, so a value outside the documented ones is stored without
         * complaint, and an unset status reads as 0, the same as the first documented state.
         */
        private int cp_status;
        private String cp_title;
        private String cp_type;
        /**
         * The usage window bounds are plain Strings; nothing here checks that either parses as a
         * time or that start comes before end.
         */
        private String cp_use_end_time;
        private String cp_use_start_time;
        private String source;

        public float getAmount() {
            return amount;
        }

        public String getAmount_detail() {
            return amount_detail;
        }

        public String getCp_code() {
            return cp_code;
        }

        public int getCp_id() {
            return cp_id;
        }

        public int getCp_status() {
            return cp_status;
        }

        public String getCp_title() {
            return cp_title;
        }

        public String getCp_type() {
            return cp_type;
        }

        public String getCp_use_end_time() {
            return cp_use_end_time;
        }

        public String getCp_use_start_time() {
            return cp_use_start_time;
        }

        public String getSource() {
            return source;
        }


        /**
         * Like every setter in these nested classes, this assigns the argument directly; there is
         * no range check, so a negative amount is stored as is.
         */
        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setAmount_detail(String amount_detail) {
            this.amount_detail = amount_detail;
        }

        public void setCp_code(String cp_code) {
            this.cp_code = cp_code;
        }

        public void setCp_id(int cp_id) {
            this.cp_id = cp_id;
        }

        public void setCp_status(int cp_status) {
            this.cp_status = cp_status;
        }

        public void setCp_title(String cp_title) {
            this.cp_title = cp_title;
        }

        public void setCp_type(String cp_type) {
            this.cp_type = cp_type;
        }

        public void setCp_use_end_time(String cp_use_end_time) {
            this.cp_use_end_time = cp_use_end_time;
        }

        public void setCp_use_start_time(String cp_use_start_time) {
            this.cp_use_start_time = cp_use_start_time;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}

/*
 * Holds an order's detail as plain mutable state: the outer bean carries a view string and one
 * PhoneDetaileData, which carries a list of Goods lines, one OrderInfo header and two strings.
 * OrderInfo keeps its own list of Discounts. Nothing is computed or checked: every getter returns
 * the field exactly as its setter stored it, so any field may be null until set, and lists are
 * shared rather than copied. Amounts, quantities and times are kept as text, except
 * Goods.discount, which is a boxed Double. The nested types are static, so each can be built,
 * serialized and passed around without an outer instance.
 */
package cn.fenvonix.dc.bean.order;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.base.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Adds two fields on top of BaseBean; no constructor is declared, so both start as null.
 */
public class OrderPhoneDetaileBean extends BaseBean {
    /**
     * Free text stored next to data; only its own getter reads it, and toString leaves it out.
     */
    private String view;
    /**
     * The single payload object; it is null until setData is called, so callers must check it
     * before reaching goods or order_info through it.
     */
    private PhoneDetaileData data;
    public PhoneDetaileData getData() {
        return data;
    }

    public String getView() {
        return view;
    }

    public void setData(PhoneDetaileData data) {
        this.data = data;
    }

    public void setView(String view) {
        this.view = view;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation with no separator, so a missing payload prints
        // the word null glued to the label, as in datanull} followed by BaseBean's text; otherwise
        // data's own toString is used.
        return "OrderStoreDetaileBean{" +
                "data" + data +
                "} " + super.toString();
    }

    /**
     * Serializing an instance also writes its goods list and order_info, so Goods, OrderInfo and
     * Discounts must stay Serializable or writeObject fails with NotSerializableException.
     */
    public static class PhoneDetaileData extends Data implements Serializable{

        /**
         * Refers to the Goods nested in this file, not to the same-named classes in the other
         * order beans.
         */
        private List<Goods> goods;
        /**
         * A single header object, null until set; the per-line data lives in goods and the order
         * totals live here.
         */
        private OrderInfo order_info;
        private String tips_type;
        private String top_err_msg;

        public static final int STATUS_CHECK_NEED = 0;
        public static final int STATUS_CHECK_DONE = 1;

        public List<Goods> getGoods() {
            return goods;
        }

        public OrderInfo getOrder_info() {
            return order_info;
        }

        public String getTips_type() {
            return tips_type;
        }

        public String getTop_err_msg() {
            return top_err_msg;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show up here and through
         * getGoods.
         */
        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        public void setOrder_info(OrderInfo order_info) {
            this.order_info = order_info;
        }

        public void setTips_type(String tips_type) {
            this.tips_type = tips_type;
        }

        public void setTop_err_msg(String top_err_msg) {
            this.top_err_msg = top_err_msg;
        }

    }

    /**
     * One order line; every field is free text except discount, so arithmetic on price or quantity
     * needs parsing first and throws NumberFormatException on non-numeric text.
     */
    public static class Goods implements Serializable{
        private String order_goods_id;
        private String prod_id;
        private String goods_name;
        private String small_total;
        private String quantity;
        private String sale_price;
        private String goods_type;
        /**
         * Boxed, so it is null when never set; unboxing it, as in double d = getDiscount(), throws
         * NullPointerException in that case.
         */
        private Double discount;
        /**
         * Unlike discount this is text, so the two can't be compared or added without converting
         * one side.
         */
        private String coupon_discount;
        private String goods_weight;
        private String key;
        private String point;
        private String barcode;
        private String redbox;
        private String mall_type;
        private String storerm_id;

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public String getProd_id() {
            return prod_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSmall_total() {
            return small_total;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public Double getDiscount() {
            return discount;
        }

        public String getCoupon_discount() {
            return coupon_discount;
        }

        public String getGoods_weight() {
            return goods_weight;
        }

        public String getKey() {
            return key;
        }

        public String getPoint() {
            return point;
        }

        public String getBarcode() {
            return barcode;
        }

        public String getRedbox() {
            return redbox;
        }

        public String getMall_type() {
            return mall_type;
        }

        public String getStorerm_id() {
            return storerm_id;
        }

        public void setOrder_goods_id(String order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

        public void setProd_id(String prod_id) {
            this.prod_id = prod_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setSmall_total(String small_total) {
            this.small_total = small_total;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public void setDiscount(Double discount) {
            this.discount = discount;
        }

        public void setCoupon_discount(String coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        public void setGoods_weight(String goods_weight) {
            this.goods_weight = goods_weight;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setRedbox(String redbox) {
            this.redbox = redbox;
        }

        public void setMall_type(String mall_type) {
            this.mall_type = mall_type;
        }

        public void setStorerm_id(String storerm_id) {
            this.storerm_id = storerm_id;
        }
    }

    /**
     * Name and amount pair listed under OrderInfo.pay_discounts; amount is text, so totalling a
     * list means parsing each entry.
     */
    public static class Discounts implements Serializable{
        private String amount;
        private String name;

        public String getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Order header holding identifiers, check and payment details, totals and store. Every field
     * is a String, including counts such as total_sale_num, so no total is checked against the
     * Goods list.
     */
    public static class OrderInfo implements Serializable{
        private String order_id;
        private String order_no;
        private String created_at;
        private String check_time;
        private String check_person;
        private String check_code;
        private String pay_time;
        private String customer_id;
        private String phone;
        private String trade_no;
        private String out_trade_no;
        private String pay_way;
        /**
         * status, status_name and status_code are set independently; changing one leaves the other
         * two as they were.
         */
        private String status;
        private String status_name;
        private String status_code;
        private String job_number;
        private String total_pay_amount;
        private String total_sale_num;
        private String total_coupon_discount;
        private String total_pay_integral_amount;
        private String score_pay_amount;
        private String total_discount;
        private String store_code;
        private String store_name;
        /**
         * Null until setPay_discounts is called, and it may also be empty, so a caller that
         * iterates it must handle both cases.
         */
        private List<Discounts> pay_discounts;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getCheck_time() {
            return check_time;
        }

        public String getCheck_person() {
            return check_person;
        }

        public String getCheck_code() {
            return check_code;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getPhone() {
            return phone;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getPay_way() {
            return pay_way;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStatus_code() {
            return status_code;
        }

        public String getJob_number() {
            return job_number;
        }

        public String getTotal_pay_amount() {
            return total_pay_amount;
        }

        public String getTotal_sale_num() {
            return total_sale_num;
        }

        public String getTotal_coupon_discount() {
            return total_coupon_discount;
        }

        public String getTotal_pay_integral_amount() {
            return total_pay_integral_amount;
        }

        public String getScore_pay_amount() {
            return score_pay_amount;
        }

        public String getTotal_discount() {
            return total_discount;
        }

        public String getStore_code() {
            return store_code;
        }

        public String getStore_name() {
            return store_name;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes entries changes this
         * order's discounts.
         */
        public List<Discounts> getPay_discounts() {
            return pay_discounts;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public void setCheck_person(String check_person) {
            this.check_person = check_person;
        }

        public void setCheck_code(String check_code) {
            this.check_code = check_code;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setStatus_code(String status_code) {
            this.status_code = status_code;
        }

        public void setJob_number(String job_number) {
            this.job_number = job_number;
        }

        public void setTotal_pay_amount(String total_pay_amount) {
            this.total_pay_amount = total_pay_amount;
        }

        public void setTotal_sale_num(String total_sale_num) {
            this.total_sale_num = total_sale_num;
        }

        public void setTotal_coupon_discount(String total_coupon_discount) {
            this.total_coupon_discount = total_coupon_discount;
        }

        public void setTotal_pay_integral_amount(String total_pay_integral_amount) {
            this.total_pay_integral_amount = total_pay_integral_amount;
        }

        public void setScore_pay_amount(String score_pay_amount) {
            this.score_pay_amount = score_pay_amount;
        }

        public void setTotal_discount(String total_discount) {
            this.total_discount = total_discount;
        }

        public void setStore_code(String store_code) {
            this.store_code = store_code;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setPay_discounts(List<Discounts> pay_discounts) {
            this.pay_discounts = pay_discounts;
        }
    }
}

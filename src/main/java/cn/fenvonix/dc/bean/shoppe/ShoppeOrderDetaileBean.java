/*
 * Holds the detail of one shoppe order: a StoreDetaileData with store, payment, delivery, address
 * and status fields, plus a list of Goods lines. Every value, including amounts, counts and times,
 * is a String, so no parsing, rounding or formatting happens here and callers must convert. The
 * bean adds no checks, and any field or the goods list may be null when unset.
 */
package cn.fenvonix.dc.bean.shoppe;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ShoppeOrderDetaileBean extends BaseBean {

    /**
     * Read by PatchProxy in toString; while the proxy reports support, the built string is not
     * used.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single payload; getData returns it by reference, so changes made through the result show in
     * this bean.
     */
    private StoreDetaileData data;

    /**
     * Flat record of 25 string fields and one goods list, with exactly one getter and one setter
     * per field and no logic between them.
     */
    public static class StoreDetaileData implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String status_total;
        /**
         * combined_address sits beside address_path and address_detail; nothing here builds one
         * from the others, so each must be filled separately.
         */
        private String combined_address;
        private String o2o_store_code;
        private String pay_way;
        private String store_name;
        private String bill_type;
        private String clerk_name;
        /**
         * need_invoice is a string rather than a boolean, so callers test its text instead of a
         * flag.
         */
        private String need_invoice;
        /**
         * total_pay_amount, total_discount and score_pay_amount are strings; summing or comparing
         * them needs numeric parsing, and a null or empty value must be handled first.
         */
        private String total_pay_amount;
        private String order_sub_no;
        private String total_sale_num;
        private String finish_time;
        /**
         * The only camelCase field among snake_case ones; its accessors follow that spelling, as
         * in getPreferenceCode.
         */
        private String preferenceCode;
        private String mobile_phone_number;
        private String total_discount;
        private String distribute_type_name;
        private String consignee_name;
        private String score_pay_amount;
        private String status_name;
        private String updated_at;
        private String trade_no;
        private String pay_time;
        private String address_detail;
        /**
         * distribute_type and distribute_type_name are separate strings; neither is derived from
         * the other here.
         */
        private String distribute_type;
        private String address_path;
        /**
         * Stored and returned by reference, never copied; it may be null or empty.
         */
        private List<Goods> goods;

        public String getStatus_total() {
            return status_total;
        }

        public String getO2o_store_code() {
            return o2o_store_code;
        }

        public String getPay_way() {
            return pay_way;
        }

        public String getBill_type() {
            return bill_type;
        }

        public String getClerk_name() {
            return clerk_name;
        }

        public String getNeed_invoice() {
            return need_invoice;
        }

        public String getAddress_path() {
            return address_path;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getConsignee_name() {
            return consignee_name;
        }

        public String getTotal_pay_amount() {
            return total_pay_amount;
        }

        public String getOrder_sub_no() {
            return order_sub_no;
        }

        public String getMobile_phone_number() {
            return mobile_phone_number;
        }

        public String getTotal_sale_num() {
            return total_sale_num;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getCombined_address() {
            return combined_address;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getTotal_discount() {
            return total_discount;
        }

        public String getPreferenceCode() {
            return preferenceCode;
        }

        public String getDistribute_type() {
            return distribute_type;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getScore_pay_amount() {
            return score_pay_amount;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * record.
         */
        public List<Goods> getGoods() {
            return goods;
        }

        public String getDistribute_type_name() {
            return distribute_type_name;
        }

        public void setStatus_total(String status_total) {
            this.status_total = status_total;
        }

        public void setO2o_store_code(String o2o_store_code) {
            this.o2o_store_code = o2o_store_code;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }

        public void setBill_type(String bill_type) {
            this.bill_type = bill_type;
        }

        public void setClerk_name(String clerk_name) {
            this.clerk_name = clerk_name;
        }

        public void setNeed_invoice(String need_invoice) {
            this.need_invoice = need_invoice;
        }

        public void setAddress_path(String address_path) {
            this.address_path = address_path;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        public void setTotal_pay_amount(String total_pay_amount) {
            this.total_pay_amount = total_pay_amount;
        }

        public void setOrder_sub_no(String order_sub_no) {
            this.order_sub_no = order_sub_no;
        }

        public void setMobile_phone_number(String mobile_phone_number) {
            this.mobile_phone_number = mobile_phone_number;
        }

        public void setTotal_sale_num(String total_sale_num) {
            this.total_sale_num = total_sale_num;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public void setCombined_address(String combined_address) {
            this.combined_address = combined_address;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setTotal_discount(String total_discount) {
            this.total_discount = total_discount;
        }

        public void setPreferenceCode(String preferenceCode) {
            this.preferenceCode = preferenceCode;
        }

        public void setDistribute_type(String distribute_type) {
            this.distribute_type = distribute_type;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setScore_pay_amount(String score_pay_amount) {
            this.score_pay_amount = score_pay_amount;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        public void setDistribute_type_name(String distribute_type_name) {
            this.distribute_type_name = distribute_type_name;
        }
    }

    /**
     * Line item of an order detail: price, quantity, image and name, all strings. It is a separate
     * type from ShoppeOrderListBean.Goods despite having the same four fields, so one cannot be
     * passed where the other is expected.
     */
    public static class Goods implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A line total needs both values parsed first, e.g. "2.50" and "3" give 7.50.
         */
        private String sale_price;
        private String quantity;

        private String product_image;
        private String product_name;

        public String getSale_price() {
            return sale_price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * Null until a payload has been set.
     */
    public StoreDetaileData getData() {
        return data;
    }

    public void setData(StoreDetaileData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A supported patch result replaces the string below; the cast assumes the patch returns a
        // String.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 820, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // With data null this gives "ShoppeOrderDetaileBean{datanull} " plus BaseBean's
            // string; with data set, StoreDetaileData has no toString of its own, so Object's
            // class-and-hash form is printed instead of its fields.
            return "ShoppeOrderDetaileBean{data" + this.data + "} " + super.toString();
        }
    }
}

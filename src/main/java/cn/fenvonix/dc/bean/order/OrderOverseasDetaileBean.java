/*
 * Holds the detail of one overseas order: the outer bean wraps a single OverseasDetaileData, which
 * carries order, payment and verification fields plus a list of Goods lines. Every accessor reads
 * or writes its field directly with no validation or computation, so amounts, counts and the goods
 * list are exactly what was set, and unset numbers read as zero. Two int constants name the
 * check_status values. toString defers to PatchProxy first and otherwise prints the data field
 * followed by the superclass text.
 */
package cn.fenvonix.dc.bean.order;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class OrderOverseasDetaileBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null until setData is called; getData then returns null and toString prints "null"
     * for it.
     */
    private OverseasDetaileData data;

    public OverseasDetaileData getData() {
        return data;
    }

    public void setData(OverseasDetaileData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A supported PatchProxy result short-circuits the method and is returned cast to String;
        // otherwise control falls through to the concatenation below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 802, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "OrderOverseasDetaileBean{" +
                "data" + data +
                "} " + super.toString();
    }

    public static class OverseasDetaileData implements Serializable {
        /**
         * Values to compare with getCheck_status(); an instance whose check_status was never set
         * reads 0, which equals STATUS_CHECK_NEED.
         */
        public static final int STATUS_CHECK_NEED = 0;
        public static final int STATUS_CHECK_DONE = 1;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * All identifiers, codes and timestamps are kept as raw strings; no parsing or format
         * check happens in this class, so callers must handle null and unexpected formats
         * themselves.
         */
        private String order_no;//字符串 订单编码
        private String check_time;//字符串 核销时间
        private String store_name;//字符串 门店名称
        private String check_code;//字符串 核销码
        private String status_code;//字符串 订单状态
        private String status_name;//字符串 订单状态名称
        private String customer_id;//字符串 用户id
        private String phone;//字符串 手机号
        private String trade_time;//字符串 交易日期
        private String created_at;//字符串 创建时间
        private String pay_time;//字符串 支付时间
        private String pay_way;//字符串 支付方式
        private String sub_order_no;//字符串 子单号
        private String order_id;//字符串 订单id
        /**
         * Any int is accepted by setCheck_status, so a value other than the two STATUS_CHECK
         * constants passes through unchanged.
         */
        private int check_status;//Number 0:未核销,1:已核销
        /**
         * The float amounts are independent fields; total_pay_amount is not derived from goods,
         * total_discount, coupon_amount or taxes, so the class does not guarantee that they add
         * up.
         */
        private float total_discount;//float 优惠合计
        private float coupon_amount;//float 优惠券合计
        private float taxes;//float 总税费
        /**
         * Held and returned by reference through getGoods and setGoods, and null until setGoods is
         * called with a list.
         */
        private List<Goods> goods;
        private float total_pay_amount;//float 订单合计
        private String trade_no;//字符串 交易号


        public String getCheck_code() {
            return check_code;
        }

        public int getCheck_status() {
            return check_status;
        }

        public String getCheck_time() {
            return check_time;
        }

        public float getCoupon_amount() {
            return coupon_amount;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public List<Goods> getGoods() {
            return goods;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getPay_way() {
            return pay_way;
        }

        public String getPhone() {
            return phone;
        }

        public String getStatus_code() {
            return status_code;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getSub_order_no() {
            return sub_order_no;
        }

        public float getTaxes() {
            return taxes;
        }

        public float getTotal_discount() {
            return total_discount;
        }

        public float getTotal_pay_amount() {
            return total_pay_amount;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getTrade_time() {
            return trade_time;
        }

        public void setCheck_code(String check_code) {
            this.check_code = check_code;
        }

        public void setCheck_status(int check_status) {
            this.check_status = check_status;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public void setCoupon_amount(float coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStatus_code(String status_code) {
            this.status_code = status_code;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setSub_order_no(String sub_order_no) {
            this.sub_order_no = sub_order_no;
        }

        public void setTaxes(float taxes) {
            this.taxes = taxes;
        }

        public void setTotal_discount(float total_discount) {
            this.total_discount = total_discount;
        }

        public void setTotal_pay_amount(float total_pay_amount) {
            this.total_pay_amount = total_pay_amount;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public void setTrade_time(String trade_time) {
            this.trade_time = trade_time;
        }
    }

    /**
     * One product line of the detail; unlike the gift list's Googds it stores no line total, so a
     * caller wanting one must work it out, for example price 12.5 times quantity 2 gives 25.0.
     */
    public static class Goods implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String product_name;//字符串 商品名称
        private String product_image;//字符串 商品图片
        private String country_img_url;//字符串 国旗url
        private float price;//float 单价
        /**
         * Only stored and returned; this class never applies it to price, so how it affects an
         * amount is left to the caller.
         */
        private float discount;//float 力度
        /**
         * An int with no lower bound enforced, so zero or negative quantities are kept as given.
         */
        private int quantity;//int 数量

        public String getCountry_img_url() {
            return country_img_url;
        }

        public float getDiscount() {
            return discount;
        }

        public float getPrice() {
            return price;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setCountry_img_url(String country_img_url) {
            this.country_img_url = country_img_url;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        /**
         * Stores the float as is; amounts such as 0.1 are only approximate in binary floating
         * point.
         */
        public void setPrice(float price) {
            this.price = price;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}

/*
 * Holds one store order's detail as plain mutable state: the outer bean wraps a single
 * StoreDetaileData, which carries address parts, status, totals and a list of Goods lines. Nothing
 * is computed or validated; each getter returns what its setter stored, and lists are shared
 * rather than copied. Money is kept as float, and counts and status as int, so unset numbers read
 * as 0 rather than null.
 */
package cn.fenvonix.dc.bean.order;

import cn.fenvonix.dc.bean.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class OrderStoreDetaileBean extends BaseBean {
    /**
     * Null until setData is called; no view field exists beside it.
     */
    private StoreDetaileData data;

    public StoreDetaileData getData() {
        return data;
    }

    public void setData(StoreDetaileData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Concatenates with no separator, so a null payload prints as datanull inside the braces,
        // followed by BaseBean's text.
        return "OrderStoreDetaileBean{" +
                "data" + data +
                "} " + super.toString();
    }

    /**
     * Does not extend Data, so it can't be passed where a Data is expected. Serializing it also
     * writes goods, so Goods here must stay Serializable.
     */
    public static class StoreDetaileData implements Serializable {
        private String area;
        private String city;
        private String consignee_name;
        private String detail_address;
        /**
         * float keeps about seven significant digits, so a value such as 123456.78 is stored as
         * 123456.78125; the same holds for total_pay_amount.
         */
        private float freight;
        /**
         * Refers to this file's Goods, not to the same-named classes in the other order beans;
         * getGoods returns this stored list itself.
         */
        private List<Goods> goods;
        private String mobile_phone_number;
        private String order_no;
        private String province;
        /**
         * A primitive int, so a missing status reads as 0; status_name is separate text and is not
         * kept in step with it.
         */
        private int status_code;
        private String status_name;
        private String store_name;
        private float total_pay_amount;
        private String updated_at;
        private String zip_code;

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getConsignee_name() {
            return consignee_name;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public float getFreight() {
            return freight;
        }

        public List<Goods> getGoods() {
            return goods;
        }

        public String getMobile_phone_number() {
            return mobile_phone_number;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getProvince() {
            return province;
        }

        public int getStatus_code() {
            return status_code;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public float getTotal_pay_amount() {
            return total_pay_amount;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getZip_code() {
            return zip_code;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        public void setDetail_address(String detail_address) {
            this.detail_address = detail_address;
        }

        public void setFreight(float freight) {
            this.freight = freight;
        }

        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        public void setMobile_phone_number(String mobile_phone_number) {
            this.mobile_phone_number = mobile_phone_number;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setStatus_code(int status_code) {
            this.status_code = status_code;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setTotal_pay_amount(float total_pay_amount) {
            this.total_pay_amount = total_pay_amount;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setZip_code(String zip_code) {
            this.zip_code = zip_code;
        }
    }

    /**
     * One line of a store order; quantity and sale_price are primitives, so a line total is a
     * float product. For example, 3 at 2.5f gives exactly 7.5 because 2.5 is exact in binary,
     * while prices such as 0.1 are not exact.
     */
    public static class Goods implements Serializable{
        private String product_image;
        private String product_name;
        private int quantity;
        private float sale_price;
        private String skuspec_data;

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public int getQuantity() {
            return quantity;
        }

        public float getSale_price() {
            return sale_price;
        }

        public String getSkuspec_data() {
            return skuspec_data;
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

        public void setSale_price(float sale_price) {
            this.sale_price = sale_price;
        }

        public void setSkuspec_data(String skuspec_data) {
            this.skuspec_data = skuspec_data;
        }

    }
}

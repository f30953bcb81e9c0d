/*
 * Holds one page of a gift-order list response: a Pagination block, a Total count and a list of
 * OrderList entries, each carrying its own list of Googds line items. All five types are plain
 * holders whose getters and setters read and write fields directly, with no checks and no derived
 * values, so any field may be null or zero until set. OrderList exposes its goods both through its
 * own accessors and through the ExpandableGroupItem getList and setList pair, which share one
 * field. toString first defers to PatchProxy and builds its own text only when no replacement is
 * supported.
 */
package cn.fenvonix.dc.bean.order;

import cn.fenvonix.base.adapter.ExpandableGroupItem;
import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class OrderGiftListBean extends BaseBean{

    /**
     * Static, so one value is shared by every instance and is never written by Java serialization;
     * toString passes it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Pagination pagination;
    private Total total;
    /**
     * Returned and stored by reference in getList and setList, so a caller that changes the list
     * changes this bean's contents.
     */
    private List<OrderList> list;



    public List<OrderList> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public Total getTotal() {
        return total;
    }

    public void setList(List<OrderList> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Asks PatchProxy, with no arguments, this instance and the static changeQuickRedirect,
        // whether a replacement toString applies; when isSupported is true its result is cast to
        // String and returned instead of the text below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 801, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String concatenation prints any null field as "null", so an empty bean still yields a
        // full string, and the text ends with whatever super.toString() returns.
        return "OrderGiftListBean{" +
                "pagination" + pagination +
                "total" + total +
                "list=" + list +
                "} " + super.toString();
    }

    /**
     * One order row; as an ExpandableGroupItem of Googds, its goods serve as the group's children
     * through getList.
     */
    public static class OrderList implements ExpandableGroupItem<Googds>,Serializable{
        public static ChangeQuickRedirect changeQuickRedirect;
        private String order_no;
        private String updated_at;
        private String order_id;
        private String store_name;
        private String check_code;
        private String check_time;
        private String order_type;
        private String status_code;
        private String status_name;
        /**
         * Held as a float, so decimal amounts such as 0.1 are only approximated and sums of them
         * can drift in the last digits.
         */
        private float total_pay_amount;
        private String consignee_name;
        private String mobile_phone_number;
        /**
         * Stored as given; nothing here checks it against the size of goods or the sum of their
         * quantities.
         */
        private int total_goods_num;
        private List<Googds> goods;

        public String getCheck_code() {
            return check_code;
        }

        public String getCheck_time() {
            return check_time;
        }

        public String getConsignee_name() {
            return consignee_name;
        }

        public List<Googds> getGoods() {
            return goods;
        }

        /**
         * Returns the same goods field as getGoods, so both views always see the same list.
         */
        @Override
        public List<Googds> getList() {
            return goods;
        }

        public String getMobile_phone_number() {
            return mobile_phone_number;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_type() {
            return order_type;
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

        public int getTotal_goods_num() {
            return total_goods_num;
        }

        public float getTotal_pay_amount() {
            return total_pay_amount;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setCheck_code(String check_code) {
            this.check_code = check_code;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        public void setGoods(List<Googds> goods) {
            this.goods = goods;
        }

        /**
         * Replaces the same field that setGoods writes, so whichever of the two setters runs last
         * wins.
         */
        @Override
        public void setList(List<Googds> list) {
            this.goods = list;
        }

        public void setMobile_phone_number(String mobile_phone_number) {
            this.mobile_phone_number = mobile_phone_number;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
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

        public void setTotal_goods_num(int total_goods_num) {
            this.total_goods_num = total_goods_num;
        }

        public void setTotal_pay_amount(float total_pay_amount) {
            this.total_pay_amount = total_pay_amount;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
    /**
     * Single line item of an OrderList; its total is a stored value and is not worked out from
     * sale_price and quantity here, so a row with sale_price 9.9 and quantity 2 keeps whatever
     * total was set, even if it differs from 19.8.
     */
    public static class Googds implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String product_image;
        private String product_name;
        private float sale_price;
        private int quantity;
        private float total;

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

        public float getTotal() {
            return total;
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

        public void setTotal(float total) {
            this.total = total;
        }
    }
    /**
     * Paging details for the list; page_index, page_size and has_next are ints copied in by their
     * setters with no range checks, so has_next must be compared as a number rather than read as a
     * boolean.
     */
    public static class Pagination implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private int total;
        private int page_index;
        private int page_size;
        private int has_next;

        public int getHas_next() {
            return has_next;
        }

        public int getPage_index() {
            return page_index;
        }

        public int getPage_size() {
            return page_size;
        }

        public int getTotal() {
            return total;
        }

        public void setHas_next(int has_next) {
            this.has_next = has_next;
        }

        public void setPage_index(int page_index) {
            this.page_index = page_index;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Wraps one count, total_num; it is a separate value from Pagination.total and nothing here
     * keeps the two equal.
     */
    public static class Total implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private int total_num;

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }
    }
}

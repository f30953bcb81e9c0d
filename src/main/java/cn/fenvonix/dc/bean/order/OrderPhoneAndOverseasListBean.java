/*
 * Holds one page of a phone and overseas order list: a Pagination block plus a list of OrderList
 * rows under the data field. The nested types are plain holders whose accessors pass references or
 * values straight in and out, and every amount and count in OrderList is a string, so nothing is
 * computed or checked here. toString consults PatchProxy first and otherwise prints pagination,
 * data and the superclass text.
 */
package cn.fenvonix.dc.bean.order;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class OrderPhoneAndOverseasListBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Pagination pagination;
    /**
     * Stored and returned by reference; a caller that edits the list returned by getData edits
     * this bean.
     */
    private List<OrderList> data;

    public List<OrderList> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setData(List<OrderList> data) {
        this.data = data;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        // Same pattern as the other order beans: a supported PatchProxy result replaces the
        // generated string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 803, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "OrderPhoneAndOverseasListBean{" +
                "pagination" + pagination +
                "data=" + data +
                "} " + super.toString();
    }

    /**
     * Shares its simple name with OrderGiftListBean.OrderList in the same package but is an
     * unrelated type, so code using both must qualify them by outer class.
     */
    public static class OrderList implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String order_id;//字符串 订单id
        private String check_time;//字符串 核销时间
        private String store_name;//字符串 门店名称
        private String check_code;//字符串 核销码
        private String status_name;//字符串 订单状态
        /**
         * Amounts here are strings, so arithmetic needs parsing first: Float.parseFloat("12.50")
         * yields 12.5, while null throws NullPointerException and text such as "abc" throws
         * NumberFormatException.
         */
        private String total_discount;//字符串 总优惠
        /**
         * A string too, so comparing two counts as text orders "10" before "9"; parse to a number
         * before comparing.
         */
        private String total_sale_num;//字符串 订单总数量
        private String store_code;//字符串 门店code
        private String total_pay_integral_amount;//字符串 订单中用积分支付的金额
        private String total_pay_amount;//字符串 总支付
        private String order_no;//字符串 订单号

        public String getCheck_code() {
            return check_code;
        }

        public String getCheck_time() {
            return check_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStore_code() {
            return store_code;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getTotal_discount() {
            return total_discount;
        }

        public String getTotal_pay_amount() {
            return total_pay_amount;
        }

        public String getTotal_pay_integral_amount() {
            return total_pay_integral_amount;
        }

        public String getTotal_sale_num() {
            return total_sale_num;
        }

        public void setCheck_code(String check_code) {
            this.check_code = check_code;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setStore_code(String store_code) {
            this.store_code = store_code;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setTotal_discount(String total_discount) {
            this.total_discount = total_discount;
        }

        public void setTotal_pay_amount(String total_pay_amount) {
            this.total_pay_amount = total_pay_amount;
        }

        public void setTotal_pay_integral_amount(String total_pay_integral_amount) {
            this.total_pay_integral_amount = total_pay_integral_amount;
        }

        public void setTotal_sale_num(String total_sale_num) {
            this.total_sale_num = total_sale_num;
        }
    }

    /**
     * A separate class from OrderGiftListBean.Pagination with the same fields, so an instance of
     * one cannot be assigned to the other.
     */
    public static class Pagination implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private int total;
        private int page_index;
        private int page_size;
        /**
         * An int copied through unchanged; the class gives no fixed meaning to its values.
         */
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
            // Returns the int as stored; no check ties it to the size of data.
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
}

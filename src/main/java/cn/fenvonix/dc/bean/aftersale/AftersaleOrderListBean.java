/*
 * The orders, the Pagination and the FilterStatus are independent fields, so a page can carry
 * orders without filters or filters without orders. Every nested type is Serializable, and with no
 * serialVersionUID declared, any change to the fields changes the form a stored copy must be read
 * back in.
 */
package cn.fenvonix.dc.bean.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.base.Pagination;
import java.io.Serializable;
import java.util.List;

/**
 * 售后单列表：一页售后单、分页和状态筛选项
 */
public class AftersaleOrderListBean extends BaseBean {

    /**
     * Null until set; getData returns this list itself, so appending the next page to it changes
     * this bean.
     */
    private List<Order> data;
    private Pagination pagination;
    /**
     * Null until set, so code reading the filter lists checks it first and then checks each of its
     * lists.
     */
    private FilterStatus filterStatus;

    public List<Order> getData() {
        return data;
    }

    public void setData(List<Order> data) {
        this.data = data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public FilterStatus getFilterStatus() {
        return filterStatus;
    }

    public void setFilterStatus(FilterStatus filterStatus) {
        this.filterStatus = filterStatus;
    }

    /**
     * 列表中的一条售后单
     */
    public static class Order implements Serializable {

        private String service_id;
        private String service_no;
        private String status_name;
        private String store_name;
        private double refund_amount;
        /**
         * Only the _name strings exist in Order, with no matching code fields beside them.
         */
        private String order_type_name;
        private String product_return_method_name;
        private String service_channel_type;
        /**
         * speedy is an int here but a String in OrderDetail, so the same flag is tested as a
         * number in one bean and as text in the other.
         */
        private int speedy;
        /**
         * Kept as text, so sorting rows by it follows time order only when all values share one
         * fixed format.
         */
        private String created_at;

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getService_no() {
            return service_no;
        }

        public void setService_no(String service_no) {
            this.service_no = service_no;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public double getRefund_amount() {
            return refund_amount;
        }

        public void setRefund_amount(double refund_amount) {
            this.refund_amount = refund_amount;
        }

        public String getOrder_type_name() {
            return order_type_name;
        }

        public void setOrder_type_name(String order_type_name) {
            this.order_type_name = order_type_name;
        }

        public String getProduct_return_method_name() {
            return product_return_method_name;
        }

        public void setProduct_return_method_name(String product_return_method_name) {
            this.product_return_method_name = product_return_method_name;
        }

        public String getService_channel_type() {
            return service_channel_type;
        }

        public void setService_channel_type(String service_channel_type) {
            this.service_channel_type = service_channel_type;
        }

        public int getSpeedy() {
            return speedy;
        }

        public void setSpeedy(int speedy) {
            this.speedy = speedy;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

    }

    /**
     * 筛选项：顶部按钮 top，待处理 wait 与已处理 processed 的状态
     */
    public static class FilterStatus implements Serializable {

        /**
         * top, wait and processed are three separate lists, and nothing here stops a Status from
         * being put in more than one.
         */
        private List<Top> top;
        private List<Status> wait;
        private List<Status> processed;

        public List<Top> getTop() {
            return top;
        }

        public void setTop(List<Top> top) {
            this.top = top;
        }

        public List<Status> getWait() {
            return wait;
        }

        public void setWait(List<Status> wait) {
            this.wait = wait;
        }

        public List<Status> getProcessed() {
            return processed;
        }

        public void setProcessed(List<Status> processed) {
            this.processed = processed;
        }

    }

    /**
     * 一个可选状态；click 标记当前选中的一项
     */
    public static class Status implements Serializable {

        private String status_code;
        private String status_name;
        /**
         * click defaults to false, and nothing here clears the others when one is set, so marking
         * a new choice means unsetting the old one as well.
         */
        private boolean click;

        public String getStatus_code() {
            return status_code;
        }

        public void setStatus_code(String status_code) {
            this.status_code = status_code;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public boolean getClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

    }

    /**
     * 顶部按钮：名称和随列表请求发送的参数 key=value
     */
    public static class Top implements Serializable {

        /**
         * name is stored apart from key, so the label can change without changing the parameter.
         */
        private String name;
        /**
         * A null key or value is stored as is; nothing here checks either one.
         */
        private String key;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}

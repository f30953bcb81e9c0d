/*
 * Models one page of after-sale quick-return log entries: a list of QuickReturnLog records and a
 * Pagination block describing where that page sits. Every field is set and read directly with no
 * validation, so any paging logic based on page_index, page_size, total and has_next lives with
 * the caller. toString tries a Robust patch first and otherwise prints data followed by BaseBean's
 * toString.
 */
package cn.fenvonix.dc.bean.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * 售后单快速退款记录
 */

public class AftersaleQuickReturnLogBean extends BaseBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<QuickReturnLog> data;
    /**
     * pagination is null until set, independently of data, so a bean may carry entries without
     * paging details or the reverse.
     */
    private Pagination pagination;


    public List<QuickReturnLog> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setData(List<QuickReturnLog> data) {
        this.data = data;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    /**
     * All four paging fields are ints defaulting to 0; has_next is an int rather than a boolean,
     * and nothing here ties it to the others, so for example total 25 with page_size 10 on
     * page_index 3 does not force has_next to any value.
     */
    public static class Pagination implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int has_next;
        private int page_index;
        private int page_size;
        private int total;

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
     * Each log record holds only Strings, with date and time kept apart; order_type here is a
     * String, unlike the int order_type in AftersaleOrderSmallTicketBean.
     */
    public static class QuickReturnLog implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String date;
        private String description;
        private String operator_name;
        private String order_no;
        private String order_type;
        private String status_name;
        private String time;

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getTime() {
            return time;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * These one-line setters behave like the multi-line ones above: each assigns its argument
         * with no check.
         */
        public void setOperator_name(String operator_name) { this.operator_name = operator_name; }

        public void setOrder_no(String order_no) { this.order_no = order_no; }

        public void setOrder_type(String order_type) { this.order_type = order_type; }

        public void setStatus_name(String status_name) { this.status_name = status_name; }

        public void setTime(String time) { this.time = time; }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 654, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // pagination is left out of this string; data prints through List.toString, and since
        // QuickReturnLog has no toString of its own, each record appears as its class name and
        // hash code.
        return "AftersaleQuickReturnLogBean{" +
                "data=" + data +
                "} " + super.toString();
    }
}

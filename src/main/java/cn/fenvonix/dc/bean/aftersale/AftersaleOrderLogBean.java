/*
 * Holds the progress log of one after-sale order as a response body: the base bean's fields plus a
 * list of OrderLog entries. Each OrderLog is a flat record of status name, date, operator and
 * description, all kept as text. The date is stored as received and never parsed here.
 */
package cn.fenvonix.dc.bean.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 售后单进度日志
 */
public class AftersaleOrderLogBean extends BaseBean {

    /**
     * Null until setData is called; the getter returns this same list, so changes made through it
     * show in the bean.
     */
    private List<OrderLog> data;

    public List<OrderLog> getData() {
        return data;
    }

    public void setData(List<OrderLog> data) {
        this.data = data;
    }

    /**
     * 一条进度记录
     */
    public static class OrderLog implements Serializable {

        private String status_name;
        private String date;
        private String operator_name;
        private String description;

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }

}

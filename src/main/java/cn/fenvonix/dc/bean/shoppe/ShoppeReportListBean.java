/*
 * Holds a paged report response: one page of Report rows, the Pagination for that page and a Total
 * across the rows. The nested types are Serializable holders with plain getters and setters.
 * Amounts are doubles and counts are ints, so unset numbers stay 0 rather than null. Only toString
 * has logic: it joins the three fields with the parent's toString after PatchProxy.proxy is given
 * the chance to supply the result.
 */
package cn.fenvonix.dc.bean.shoppe;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ShoppeReportListBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Pagination pagination;
    private Total total;
    private List<Report> list;

    public List<Report> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public Total getTotal() {
        return total;
    }

    public void setList(List<Report> list) {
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
        // Index 825 identifies this method to PatchProxy.proxy; a supported result is returned as
        // is.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 825, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The nested types do not override toString, so they print in Object's class-name@hash
        // form, and a null list or field prints as null.
        return "ShoppeReportListBean{" +
                "pagination" + pagination +
                "total" + total +
                "list=" + list +
                "} " + super.toString();
    }

    /**
     * Aggregate sale money, paid amount and order count held as primitive values; nothing here
     * recomputes them from list.
     */
    public static class Total implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private double allTotalSaleMoney;
        private double allTotalPayAmount;
        private int allOrderNum;

        public int getAllOrderNum() {
            return allOrderNum;
        }

        public double getAllTotalPayAmount() {
            return allTotalPayAmount;
        }

        public double getAllTotalSaleMoney() {
            return allTotalSaleMoney;
        }

        public void setAllOrderNum(int allOrderNum) {
            this.allOrderNum = allOrderNum;
        }

        public void setAllTotalPayAmount(double allTotalPayAmount) {
            this.allTotalPayAmount = allTotalPayAmount;
        }

        public void setAllTotalSaleMoney(double allTotalSaleMoney) {
            this.allTotalSaleMoney = allTotalSaleMoney;
        }
    }

    /**
     * Same fields as ShoppeRankingBean.Pagination but a separate type, so the two cannot be used
     * interchangeably.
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
     * One report row keyed by its date string, with the same three figures as Total.
     */
    public static class Report implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String date;
        private double totalSaleMoney;
        private double totalPayAmount;
        private int orderNum;

        public String getDate() {
            return date;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public double getTotalPayAmount() {
            return totalPayAmount;
        }

        public double getTotalSaleMoney() {
            return totalSaleMoney;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setTotalPayAmount(double totalPayAmount) {
            this.totalPayAmount = totalPayAmount;
        }

        public void setTotalSaleMoney(double totalSaleMoney) {
            this.totalSaleMoney = totalSaleMoney;
        }
    }
}

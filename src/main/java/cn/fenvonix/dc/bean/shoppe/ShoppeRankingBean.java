/*
 * Holds a ranking response: a separate rank entry in cur_rank, one page of ranked entries in list,
 * and the paging state in pagination. Every nested type is a plain Serializable holder with
 * getters and setters and no checks, so unset references stay null and unset ints stay 0. toString
 * is the only method with logic.
 */
package cn.fenvonix.dc.bean.shoppe;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ShoppeRankingBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CurRank cur_rank;
    private List<ListRank> list;
    private Pagination pagination;

    public CurRank getCur_rank() {
        return cur_rank;
    }

    public List<ListRank> getList() {
        return list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setCur_rank(CurRank curank) {
        this.cur_rank = curank;
    }

    public void setList(List<ListRank> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        // PatchProxy.proxy with index 823 runs first; a supported result replaces the string built
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 823, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Joins the three fields and the parent's toString; a null field prints as null through
        // string concatenation.
        return "MemberNumberRankingBean{" +
                "list=" + list +
                "pagination=" + pagination +
                "currank=" + cur_rank +
                "} " + super.toString();
    }

    /**
     * One ranked entry with its position and name; it has the same shape as CurRank but is a
     * separate type.
     */
    public static class ListRank implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int rank;
        private String shoppedName;

        public int getRank() {
            return rank;
        }

        public String getShoppedName() {
            return shoppedName;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setShoppedName(String shoppedName) {
            this.shoppedName = shoppedName;
        }
    }

    /**
     * Paging state held as plain ints; has_next is an int rather than a boolean, and nothing here
     * checks page_index or page_size against total.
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
     * Rank entry held separately from list in cur_rank, with the same rank and shoppedName fields
     * as ListRank.
     */
    public static class CurRank implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int rank;
        private String shoppedName;

        public int getRank() {
            return rank;
        }

        public String getShoppedName() {
            return shoppedName;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setShoppedName(String shoppedName) {
            this.shoppedName = shoppedName;
        }
    }
}

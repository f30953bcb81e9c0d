/*
 * Holds a ranked, paged mall list: the bean carries a Current entry, a List of Rank rows and a
 * Pagination block, each a Serializable nested class that only stores and returns values. Current
 * gives one mall's own standing while list holds the page of ranked rows; nothing here links the
 * two or checks that the list's size matches page_size. toString asks a Robust patch hook first
 * and otherwise prints pagination, current and list before BaseBean's text.
 */
package cn.fenvonix.dc.bean.member;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class MemberNewActiveBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when absent; its num is a String whereas Rank.num is an int, so comparing the two needs
     * a conversion.
     */
    private Current current;
    private List<Rank> list;
    private Pagination pagination;

    public Current getCurrent() {
        return this.current;
    }

    public List<Rank> getList() {
        return this.list;
    }

    public Pagination getPagination() {
        return this.pagination;
    }

    public void setCurrent(Current current) {
        this.current = current;
    }

    public void setList(List<Rank> list) {
        this.list = list;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(args, this, redirect, false, 794, paramTypes, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // None of the nested classes overrides toString, so each part prints as class name and
        // hash code.
        return "MemberNewActiveBean{pagination=" + this.pagination + "current=" + this.current + "list=" + this.list + "} " + super.toString();
    }

    public static class Current implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String mall_name;
        private String num;
        private int rank;

        public String getMall_name() {
            return this.mall_name;
        }

        public String getNum() {
            return this.num;
        }

        public int getRank() {
            return this.rank;
        }

        public void setMall_name(String mall_name) {
            this.mall_name = mall_name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    public static class Pagination implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * An int rather than a boolean; this class does not interpret it, so callers decide which
         * values mean another page exists.
         */
        private int has_next;
        /**
         * page_index, page_size and total are stored as given; nothing here derives one from
         * another.
         */
        private int page_index;
        private int page_size;
        private int total;

        public int getHas_next() {
            return this.has_next;
        }

        public int getPage_index() {
            return this.page_index;
        }

        public int getPage_size() {
            return this.page_size;
        }

        public int getTotal() {
            return this.total;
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
     * Unlike Current, a Rank row carries no rank field, only mall_name and an int num.
     */
    public static class Rank implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String mall_name;
        private int num;

        public String getMall_name() {
            return this.mall_name;
        }

        public int getNum() {
            return this.num;
        }

        public void setMall_name(String mall_name) {
            this.mall_name = mall_name;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}

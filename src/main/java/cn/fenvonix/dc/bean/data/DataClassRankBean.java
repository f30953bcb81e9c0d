/*
 * Paged ranking response: a list of ClassData rows plus its own nested Pagination, on top of the
 * BaseBean status fields. ClassData rows carry an id, a name and comp, rate and self values, all
 * as strings. Neither nested type computes or checks anything, and rate is not derived from self
 * and comp here.
 */
package cn.fenvonix.dc.bean.data;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * The pagination field uses the nested Pagination below, not cn.fenvonix.dc.bean.base.Pagination.
 * The two are not assignable to each other.
 */
public class DataClassRankBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setData is called; the setter stores the list it is given and the getter returns
     * that same reference.
     */
    private List<ClassData> data;
    private Pagination pagination;

    public List<ClassData> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setData(List<ClassData> data) {
        this.data = data;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        // Robust hook: when a loaded patch supports this method, its string is returned and the
        // body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 660, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // There is no separator before data=, and the nested Pagination has no toString, so it
        // prints as Object's class name and hash; for example, a bean with code 200 gives
        // DataClassRankBean{Pagination=…@1a2bdata=[…]} BaseBean{code=200, message='ok'}.
        return "DataClassRankBean{" +
                "Pagination=" + pagination +
                "data=" + data +
                "} " + super.toString();
    }

    /**
     * Same four int fields as the base-package Pagination, with has_next again an int.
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

    public static class ClassData implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String class_id;
        private String class_name;
        private String comp;
        private String rate;
        private String self;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getComp() {
            return comp;
        }

        public String getRate() {
            return rate;
        }

        public String getSelf() {
            return self;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setComp(String comp) {
            this.comp = comp;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setSelf(String self) {
            this.self = self;
        }

    }

}

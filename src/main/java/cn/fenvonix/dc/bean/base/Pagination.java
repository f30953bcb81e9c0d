/*
 * Plain serializable holder of paging state with four int fields and their getters and setters; no
 * method checks or relates them, so a value such as a page_index beyond total is kept as given.
 */
package cn.fenvonix.dc.bean.base;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class Pagination implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An int, not a boolean, so callers must compare it with a number themselves.
     */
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

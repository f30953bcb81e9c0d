/*
 * Paged ranking response for product groups: a list of GroupData rows keyed by shopped_id and
 * shopped_snam, each with comp, rate and self values as strings, plus a nested Pagination. It
 * mirrors DataClassRankBean field for field except for the row key names. Like that class, it
 * performs no calculation or validation.
 */
package cn.fenvonix.dc.bean.data;

import cn.fenvonix.dc.bean.base.BaseBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * 商品类型排行榜接口
 */

public class DataGroupRankBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setData is called; the given list is kept and returned as the same reference.
     */
    private List<GroupData> data;
    /**
     * Resolves to the nested Pagination below, not the one in cn.fenvonix.dc.bean.base.
     */
    private Pagination pagination;

    public List<GroupData> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setData(List<GroupData> data) {
        this.data = data;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        // When a loaded Robust patch supports this method, its string is returned in place of the
        // body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 662, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Output runs Pagination=… straight into data=… with no separator; neither nested class
        // overrides toString, so each prints as class name and hash, followed by the BaseBean code
        // and message.
        return "DataGroupRankBean{" +
                "Pagination=" + pagination +
                "data=" + data +
                "} " + super.toString();
    }

    /**
     * Distinct from DataGroupSearchBean.GroupData despite the same simple name; code holding both
     * must qualify them with the outer class.
     */
    public static class GroupData implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String comp;
        private String rate;
        private String self;
        /**
         * shopped_id and shopped_snam are the row's key fields; nothing enforces that they are
         * unique within data.
         */
        private String shopped_id;
        private String shopped_snam;

        public String getComp() {
            return comp;
        }

        public String getRate() {
            return rate;
        }

        public String getSelf() {
            return self;
        }

        public String getShopped_id() {
            return shopped_id;
        }

        public String getShopped_snam() {
            return shopped_snam;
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

        public void setShopped_id(String shopped_id) {
            this.shopped_id = shopped_id;
        }

        public void setShopped_snam(String shopped_snam) {
            this.shopped_snam = shopped_snam;
        }

    }

    /**
     * Third copy of the four paging ints; has_next stays an int.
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

}

/*
 * Carries a category sales ranking: CategRankBean lists under top_list and back_list, one
 * CategRankBean for cur_store, and the CategBean list in categ_list. All of these are set and read
 * as plain references, with no ordering or checks here.
 */
package cn.fenvonix.dc.bean.kpi;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategRankBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CateSaleRankBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CategRankBean> back_list;
    private List<CategBean> categ_list;
    /**
     * A single entry, not a list; nothing here checks whether it also appears in top_list or
     * back_list, and it is null until set.
     */
    private CategRankBean cur_store;
    private List<CategRankBean> top_list;

    public List<CategRankBean> getBack_list() {
        return back_list;
    }

    public List<CategBean> getCateg_list() {
        return categ_list;
    }

    public CategRankBean getCur_store() {
        return cur_store;
    }

    public List<CategRankBean> getTop_list() {
        return top_list;
    }

    public void setBack_list(List<CategRankBean> back_list) {
        this.back_list = back_list;
    }

    public void setCateg_list(List<CategBean> categ_list) {
        this.categ_list = categ_list;
    }

    public void setCur_store(CategRankBean cur_store) {
        this.cur_store = cur_store;
    }

    public void setTop_list(List<CategRankBean> top_list) {
        this.top_list = top_list;
    }

}

/*
 * Wraps a single category list, categ_list of CategBean, on top of BaseBean; it stays null until
 * setCateg_list is called, and the getter returns that same list.
 */
package cn.fenvonix.dc.bean.kpi;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CateListBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CategBean> categ_list;

    public List<CategBean> getCateg_list() {
        return categ_list;
    }

    public void setCateg_list(List<CategBean> categ_list) {
        this.categ_list = categ_list;
    }
}

/*
 * Groups BtChildBean devices under a title as an ExpandableGroupItem, so a two-level list can show
 * the title and expand to its devices.
 */
package cn.fenvonix.dc.bean.order;

import cn.fenvonix.base.adapter.ExpandableGroupItem;

import java.io.Serializable;
import java.util.List;

public class BtGroupBean implements ExpandableGroupItem<BtChildBean>,Serializable {

    private String title;
    private List<BtChildBean> item;

    @Override
    public List<BtChildBean> getList() {
        // Returns the stored list itself, or null before setList has been called.
        return item;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setList(List item) {
        this.item = item;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Maps menu entry keys to waiting counts as boxed Integer, so a missing key gives null and must be
 * treated as 0 before unboxing.
 */
package cn.fenvonix.dc.bean.mine;

import java.util.Map;

import cn.fenvonix.dc.bean.base.BaseBean;

/**
 * Waiting counts of the Mine menu, by the menu entry's key (0 or absent: no badge).
 */
public class WaitBean extends BaseBean {

    private Map<String, Integer> data;

    public Map<String, Integer> getData() {
        return data;
    }

    public void setData(Map<String, Integer> data) {
        this.data = data;
    }
}

/*
 * Contract for list items: each item reports its own int item type through getListItemType.
 */
package cn.fenvonix.dc.bean.base;

import java.io.Serializable;

public interface ISection extends Serializable {
    /**
     * @return 列表item的类型
     */
    int getListItemType();
}

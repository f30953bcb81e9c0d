/*
 * Abstract section-list bean that fixes the item type ids its subclasses return from
 * getListItemType.
 */
package cn.fenvonix.dc.bean.shoppe;

import cn.fenvonix.dc.bean.base.BaseSectionListBean;
import cn.fenvonix.dc.bean.base.ISection;

public abstract class ShoppeBaseBean extends BaseSectionListBean<ISection> {

    /**
     * Ids 0 through 11 are contiguous and distinct; a new type must take a fresh id, and COUNT
     * must grow with it.
     */
    public static final int SHOPPE_INDEX_TYPE_HOUR = 0;
    public static final int SHOPPE_INDEX_TYPE_RANK = 1;
    public static final int SHOPPE_INDEX_TYPE_ORDERCLOSE = 2;
    public static final int SHOPPE_INDEX_TYPE_ORDERPAY = 3;


    public static final int SHOPPE_INDEX_TYPE_SALE_DETAIL_HOUR = 4;
    public static final int SHOPPE_INDEX_TYPE_SALE_DETAIL_TITLE = 5;
    public static final int SHOPPE_INDEX_TYPE_SALE_DETAIL_SUB_TITLE = 6;
    public static final int SHOPPE_INDEX_TYPE_SALE_DETAIL_ITEM = 7;

    public static final int SHOPPE_INDEX_TYPE_ORDER_PAY_HOUR = 8;
    public static final int SHOPPE_INDEX_TYPE_ORDER_CLOSE_HOUR = 9;

    public static final int SHOPPE_INDEX_TYPE_SUB_TITLE = 10;
    public static final int SHOPPE_INDEX_TYPE_DETAIL_ITEM = 11;

    /**
     * One past the highest id, so it equals the number of item types.
     */
    public static final int SHOPPE_INDEX_TYPE_COUNT = 12;
}

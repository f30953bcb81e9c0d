/*
 * Defines the integer item types for goods-detail sections, numbered 0 to 11 in declaration order,
 * for subclasses that are section lists of ISection items.
 */
package cn.fenvonix.dc.bean.goods;

import cn.fenvonix.dc.bean.base.BaseSectionListBean;
import cn.fenvonix.dc.bean.base.ISection;

/**
 * @Package： cn.fenvonix.dc.bean.goods
 * @ClassName: GoodsDetailBaseBean
 */
public abstract class GoodsDetailBaseBean extends BaseSectionListBean<ISection> {
    public static final int GOODS_LIST_TYPE_GALLERY = 0;
    public static final int GOODS_LIST_TYPE_TAG = 1;
    public static final int GOODS_LIST_TYPE_NAME = 2;
    public static final int GOODS_LIST_TYPE_PRICE = 3;
    public static final int GOODS_LIST_TYPE_DESC = 4;
    public static final int GOODS_LIST_TYPE_LINE = 5;
    public static final int GOODS_LIST_TYPE_SKU = 6;
    public static final int GOODS_LIST_TYPE_PROMOTION = 7;
    public static final int GOODS_LIST_TYPE_DELIVERY = 8;
    public static final int GOODS_LIST_TYPE_FREIGHT = 9;
    public static final int GOODS_LIST_TYPE_SCORE = 10;
    public static final int GOODS_LIST_TYPE_WEB = 11;
    /**
     * Equals the number of types above (0 to 11); a new type must take the next number and this
     * value must grow so it stays one past the highest.
     */
    public static final int GOODS_LIST_TYPE_COUNT = 12;
}

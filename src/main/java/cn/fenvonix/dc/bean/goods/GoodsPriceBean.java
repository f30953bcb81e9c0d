/*
 * Price section; generateGoodsPrice fills the product's price list before attaching it, and its
 * list item type is 3.
 */
package cn.fenvonix.dc.bean.goods;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 商品价格.
 */
public class GoodsPriceBean extends GoodsBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getListItemType() {
        return 3;
    }
}

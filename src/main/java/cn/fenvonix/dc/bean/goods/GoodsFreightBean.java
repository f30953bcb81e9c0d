/*
 * Freight section of the detail page, holding the product through GoodsBaseBean, with list item
 * type 9.
 */
package cn.fenvonix.dc.bean.goods;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 商品配送
 */

public class GoodsFreightBean extends GoodsBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getListItemType() {
        return 9;
    }
}

/*
 * Divider section of the detail page, added by GoodsDetailBean.generateGoodsLine, with list item
 * type 5.
 */
package cn.fenvonix.dc.bean.goods;

import com.meituan.robust.ChangeQuickRedirect;

public class GoodsLineBean extends GoodsBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getListItemType() {
        return 5;
    }
}

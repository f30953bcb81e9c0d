/*
 * Name section of the detail page, holding the product through GoodsBaseBean, with list item type
 * 2.
 */
package cn.fenvonix.dc.bean.goods;

import com.meituan.robust.ChangeQuickRedirect;

public class GoodsNameBean extends GoodsBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getListItemType() {
        return 2;
    }
}

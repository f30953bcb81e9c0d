/*
 * A goods-detail section with no data beyond GoodsBaseBean, reporting item type
 * GOODS_LIST_TYPE_DELIVERY (8).
 */
package cn.fenvonix.dc.bean.goods;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Package： cn.fenvonix.dc.bean.goods
 * @ClassName: GoodsDeliveryBean
 */
public class GoodsDeliveryBean extends GoodsBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getListItemType() {
        return GoodsDetailBaseBean.GOODS_LIST_TYPE_DELIVERY;
    }
}

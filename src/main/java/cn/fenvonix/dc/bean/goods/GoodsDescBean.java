/*
 * A goods-detail section that adds only an empty constructor to GoodsBaseBean and reports item
 * type GOODS_LIST_TYPE_DESC (4).
 */
package cn.fenvonix.dc.bean.goods;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Package： cn.fenvonix.dc.bean.goods
 * @ClassName: GoodsDescBean
 */
public class GoodsDescBean extends GoodsBaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsDescBean() {

    }

    @Override
    public int getListItemType() {
        return GoodsDetailBaseBean.GOODS_LIST_TYPE_DESC;
    }
}

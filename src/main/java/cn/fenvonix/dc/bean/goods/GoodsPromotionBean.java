/*
 * Adds no fields; getListItemType returns the promotion row constant.
 */
package cn.fenvonix.dc.bean.goods;

/**
 * 商品促销
 */
public class GoodsPromotionBean extends GoodsBaseBean {

    @Override
    public int getListItemType() {
        return GoodsDetailBaseBean.GOODS_LIST_TYPE_PROMOTION;
    }
}

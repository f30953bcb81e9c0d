/*
 * Adds no fields; getListItemType returns the SKU row constant.
 */
package cn.fenvonix.dc.bean.goods;

/**
 * 商品规格
 */
public class GoodsSkuBean extends GoodsBaseBean {

    @Override
    public int getListItemType() {
        return GoodsDetailBaseBean.GOODS_LIST_TYPE_SKU;
    }
}

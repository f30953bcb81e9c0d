/*
 * Adds no fields; getListItemType returns the tag row constant.
 */
package cn.fenvonix.dc.bean.goods;

/**
 * 商品标签
 */
public class GoodsTagBean extends GoodsBaseBean {

    @Override
    public int getListItemType() {
        return GoodsDetailBaseBean.GOODS_LIST_TYPE_TAG;
    }
}

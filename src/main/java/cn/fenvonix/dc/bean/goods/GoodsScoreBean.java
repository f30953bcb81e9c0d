/*
 * Adds no fields; getListItemType returns the score row constant.
 */
package cn.fenvonix.dc.bean.goods;

/**
 * 商品积分
 */
public class GoodsScoreBean extends GoodsBaseBean {

    @Override
    public int getListItemType() {
        return GoodsDetailBaseBean.GOODS_LIST_TYPE_SCORE;
    }
}

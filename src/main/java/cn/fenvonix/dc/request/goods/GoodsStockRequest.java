/*
 * Stock request that posts the goods id as product_id at construction and parses the answer into
 * GoodsAfterSaleBean, one part of the goods merge.
 */
package cn.fenvonix.dc.request.goods;

import cn.fenvonix.dc.bean.goods.GoodsAfterSaleBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 商品库存与售后保障（合并类型 4）
 */
public class GoodsStockRequest extends BaseRequest<GoodsAfterSaleBean> {

    public GoodsStockRequest(String goodsId) {
        addPostParams("product_id", goodsId);
    }

    @Override
    public Class<GoodsAfterSaleBean> getClazz() {
        return GoodsAfterSaleBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/goods/stock";
    }
}

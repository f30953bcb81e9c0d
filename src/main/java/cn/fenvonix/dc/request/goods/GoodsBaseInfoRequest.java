/*
 * Goods detail request: the goods id is posted as product_id, and the answer parses into
 * GoodsDetailBean, without which GoodsMergeRequest returns null.
 */
package cn.fenvonix.dc.request.goods;

import cn.fenvonix.dc.bean.goods.GoodsDetailBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 商品基本信息（合并类型 1）
 */
public class GoodsBaseInfoRequest extends BaseRequest<GoodsDetailBean> {

    public GoodsBaseInfoRequest(String goodsId) {
        addPostParams("product_id", goodsId);
    }

    @Override
    public Class<GoodsDetailBean> getClazz() {
        return GoodsDetailBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/goods/detail";
    }
}

/*
 * Promotion and delivery request for one product in one area: both ids are posted as product_id
 * and area_id at construction, and the answer parses into GoodsTransportBean.
 */
package cn.fenvonix.dc.request.goods;

import cn.fenvonix.dc.bean.goods.GoodsTransportBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 商品在某配送区域的促销与配送信息（合并类型 2）
 */
public class GoodsPromotionRequest extends BaseRequest<GoodsTransportBean> {

    public GoodsPromotionRequest(String productId, String areaId) {
        addPostParams("product_id", productId);
        addPostParams("area_id", areaId);
    }

    @Override
    public Class<GoodsTransportBean> getClazz() {
        return GoodsTransportBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/goods/promotion";
    }
}

/*
 * Category request for one merchant: addParams posts merchant_id and must be called before
 * starting, since the constructor adds nothing. The answer parses into GoodsClassifyBean.
 */
package cn.fenvonix.dc.request.goods;

import cn.fenvonix.dc.bean.goods.GoodsClassifyBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 商品分类
 */
public class GoodsClassifyRequest extends BaseRequest<GoodsClassifyBean> {

    public void addParams(String merchantId) {
        addPostParams("merchant_id", merchantId);
    }

    @Override
    public Class<GoodsClassifyBean> getClazz() {
        return GoodsClassifyBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/goods/classify";
    }
}

/*
 * Spec request that posts no parameters of its own; the answer parses into GoodsConfigBean for
 * merging.
 */
package cn.fenvonix.dc.request.goods;

import cn.fenvonix.dc.bean.goods.GoodsConfigBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 规格参数（合并类型 3）
 */
public class GoodsConfigRequest extends BaseRequest<GoodsConfigBean> {

    @Override
    public Class<GoodsConfigBean> getClazz() {
        return GoodsConfigBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/goods/config";
    }
}

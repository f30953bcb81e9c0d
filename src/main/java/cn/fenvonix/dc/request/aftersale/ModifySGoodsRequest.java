/*
 * Changes how physical goods are sent back for an after-sale order. addParams sends service_id and
 * return_goods, and the overrides give the modify_sgoods address, method code 1 and BaseBean as
 * the result class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * Purpose of this Class / Api
 * api: 修改实物发还方式
 */
public class ModifySGoodsRequest extends BaseRequest<BaseBean> {

    private static final String SERVICE_ID = "service_id";

    private static final String RETURN_GOODS = "return_goods";


    /**
     * The return_goods key is the same one ServiceCheckRequest sends alongside its decision.
     */
    public void addParams(String service_id, String ReturnGoods) {
        addPostParams(SERVICE_ID, service_id);
        addPostParams(RETURN_GOODS, ReturnGoods);
    }

    @Override
    public String getServer() {
        return "https://api.store.example/onlineticket/modify_sgoods";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }
}

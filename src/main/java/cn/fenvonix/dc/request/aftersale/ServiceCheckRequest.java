/*
 * Submits the review decision for an after-sale order. addParams sends service_id, data_type,
 * return_goods and remark, and the overrides give the check address, method code 1 and BaseBean as
 * the result class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

public class ServiceCheckRequest extends BaseRequest<BaseBean> {


    public static final String OK = "ok";
    public static final String REFUSE = "refuse";

    private static final String SERVICE_ID = "service_id";
    private static final String DATA_TYPE = "data_type";
    private static final String REMARK = "remark";
    private static final String RETURN_GOODS = "return_goods";


    /**
     * Keys are added as id, data type, return goods and then remark, which differs from the order
     * the constants are declared in, and dataType is not checked against OK or REFUSE.
     */
    public void addParams(String service_id, String dataType, String returnGoods, String remark) {
        addPostParams(SERVICE_ID, service_id);
        addPostParams(DATA_TYPE, dataType);
        addPostParams(RETURN_GOODS, returnGoods);
        addPostParams(REMARK, remark);
    }

    @Override
    public String getServer() {
        return "https://api.store.example/onlineticket/check";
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

/*
 * Requests the fee refund for one after-sale order. addParams sends only service_id, and the
 * overrides give the refundfees address, method code 1 and BaseBean as the result class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

public class RefundFeesRequest extends BaseRequest<BaseBean> {


    private static final String SERVICE_ID = "service_id";//服务流水号

    public void addParams(String service_id) {
        addPostParams(SERVICE_ID, service_id);
    }

    @Override
    public String getServer() {
        return "https://api.store.example/onlineticket/refundfees";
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

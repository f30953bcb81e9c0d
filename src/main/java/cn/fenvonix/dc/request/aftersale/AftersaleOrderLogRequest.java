/*
 * Requests the log list of one after-sale order. addParams stores the service id under service_id,
 * and the overrides point to the sloglist address with method code 1 and AftersaleOrderLogBean as
 * the result class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.aftersale.AftersaleOrderLogBean;
import cn.fenvonix.dc.request.base.BaseRequest;

public class AftersaleOrderLogRequest extends BaseRequest<AftersaleOrderLogBean> {


    private static final String SERVICE_ID = "service_id";

    public void addParams(String service_id) {
        addPostParams(SERVICE_ID, service_id);
    }

    @Override
    public String getServer() {
        return "https://api.store.example/onlineticket/sloglist";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<AftersaleOrderLogBean> getClazz() {
        return AftersaleOrderLogBean.class;
    }
}

/*
 * Builds the after-sale detail query. addParams stores a service id and a service number under
 * fixed keys, and the overrides supply the onlineticket sdetail address, method code 1 and
 * AftersaleOrderDetailBean as the result class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.aftersale.AftersaleOrderDetailBean;
import cn.fenvonix.dc.request.base.BaseRequest;

public class AftersaleOrderDetailRequest extends BaseRequest<AftersaleOrderDetailBean> {

    private static final String SERVICE_ID = "service_id";

    private static final String SERVICE_NO = "service_no";

    /**
     * Both values are passed through unchanged, service_id first, with no null or empty check in
     * this method.
     */
    public void addParams(String service_id, String service_no) {
        addPostParams(SERVICE_ID, service_id);
        addPostParams(SERVICE_NO, service_no);
    }


    @Override
    public String getServer() {
        return "https://api.store.example/onlineticket/sdetail";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<AftersaleOrderDetailBean> getClazz() {
        return AftersaleOrderDetailBean.class;
    }
}

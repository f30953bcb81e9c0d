/*
 * Closes one after-sale order by its id. addParams sends service_id, and the overrides name the
 * closeasorder address, method code 1 and BaseBean as the result class rather than a dedicated
 * bean.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

public class CloseAsOrderRequest extends BaseRequest<BaseBean> {


    private static final String SERVICE_ID = "service_id";


    public void addParams(String service_id) {
        addPostParams(SERVICE_ID, service_id);
    }

    @Override
    public String getServer() {
        return "https://api.store.example/onlineticket/closeasorder";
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

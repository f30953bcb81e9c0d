/*
 * Sends an ok-or-refuse answer for receiving an after-sale ticket. addParams puts service_id and
 * data_type, and the overrides give the receive address, method code 1 and BaseBean as the result
 * class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

public class ReceiveTicketRequest extends BaseRequest<BaseBean> {


    /**
     * The public OK and REFUSE hold the same strings as the pair in ServiceCheckRequest, and
     * addParams does not restrict dataType to them.
     */
    public static final String OK = "ok";
    public static final String REFUSE = "refuse";

    private static final String SERVICE_ID = "service_id";
    private static final String DATA_TYPE = "data_type";

    public void addParams(String service_id, String dataType) {
        addPostParams(SERVICE_ID, service_id);
        addPostParams(DATA_TYPE, dataType);
    }

    @Override
    public String getServer() {
        return "https://api.store.example/onlineticket/receive";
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

/*
 * Describes the logistics lookup for one sub-order. The response maps to LogisticsInfoBean, and
 * the only parameter is the sub-order number, sent under the key orderSubNo.
 */
package cn.fenvonix.dc.request.shoppe;

import cn.fenvonix.dc.bean.shoppe.LogisticsInfoBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 文件描述：物流查看
 */
public class LogisticsInfoRequest extends BaseRequest<LogisticsInfoBean> {
    private static final String ORDER_SUB_NO_KEY = "orderSubNo";

    @Override
    public Class<LogisticsInfoBean> getClazz() {
        return LogisticsInfoBean.class;
    }

    @Override
    public String getServer() {
        return "https://reports.shop.example/shopped/logistics";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * Call before the request is sent; the value is added as given, with no encoding or empty
     * check.
     */
    public void addParams(String orderSubNo){
        addPostParams(ORDER_SUB_NO_KEY,orderSubNo);
    }
}

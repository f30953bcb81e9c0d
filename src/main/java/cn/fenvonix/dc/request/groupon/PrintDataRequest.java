/*
 * Print-data request for a voucher order: it posts orderNo when built and reads the answer as
 * GrouponDetailBean, so printing and detail share one answer type even though they use different
 * endpoints.
 */
package cn.fenvonix.dc.request.groupon;

import cn.fenvonix.dc.bean.groupon.GrouponDetailBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 团购提货券打印数据
 */
public class PrintDataRequest extends BaseRequest<GrouponDetailBean> {

    public PrintDataRequest(String orderNo) {
        addPostParams("orderNo", orderNo);
    }

    @Override
    public Class<GrouponDetailBean> getClazz() {
        return GrouponDetailBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/order-ms-ent-butler/dc/voucher/printButlerVerification";
    }
}

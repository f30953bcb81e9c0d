/*
 * Marks a voucher order as verified: it posts the order number and the given user name as
 * verificationName, and reads the answer as plain BaseBean, so only its base fields are available
 * afterwards.
 */
package cn.fenvonix.dc.request.groupon;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 团购提货券核销
 */
public class VerifyRequest extends BaseRequest<BaseBean> {

    public VerifyRequest(String orderNo, String username) {
        addPostParams("orderNo", orderNo);
        addPostParams("verificationName", username);
    }

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/order-ms-ent-butler/dc/voucher/finishButlerVerification";
    }
}

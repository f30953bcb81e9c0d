/*
 * Voucher detail request: the order number is posted under orderNo when it is built, and the
 * answer parses into GrouponDetailBean, the same type that PrintDataRequest returns.
 */
package cn.fenvonix.dc.request.groupon;

import cn.fenvonix.dc.bean.groupon.GrouponDetailBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 团购提货券详情
 */
public class DetailRequest extends BaseRequest<GrouponDetailBean> {

    public DetailRequest(String orderNo) {
        addPostParams("orderNo", orderNo);
    }

    @Override
    public Class<GrouponDetailBean> getClazz() {
        return GrouponDetailBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/order-ms-ent-butler/dc/voucher/detailOrderVerification";
    }
}

/*
 * Voucher search that posts a single keyword, code or phone number alike, without telling the two
 * apart, and parses the matches into GrouponListBean.
 */
package cn.fenvonix.dc.request.groupon;

import cn.fenvonix.dc.bean.groupon.GrouponListBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 团购提货券查询（券码或手机号）
 */
public class ListRequest extends BaseRequest<GrouponListBean> {

    public ListRequest(String keyword) {
        addPostParams("keyword", keyword);
    }

    @Override
    public Class<GrouponListBean> getClazz() {
        return GrouponListBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/order-ms-ent-butler/dc/voucher/listOrderVerification";
    }
}

/*
 * Builds a JSON request that sends consumerLinkStatus and orderNo, and has the reply parsed into
 * BaseBean. Unlike its sibling requests, it adds no loginToken header and keeps the base start().
 */
package cn.fenvonix.dc.request.presale;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.JsonRequest;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class MaotaiSaveMemberConfigRequest extends JsonRequest<BaseBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/daojia-order-ms-app/server/orderButler/saveOrUpdateMemberConfig";
    }

    public MaotaiSaveMemberConfigRequest(String consumerLinkStatus, String orderNo) {
        HashMap hashMap = new HashMap();
        // Both values go into the body as given, including when they are null.
        hashMap.put("consumerLinkStatus", consumerLinkStatus);
        hashMap.put("orderNo", orderNo);
        addJsonParam(hashMap);
    }
}

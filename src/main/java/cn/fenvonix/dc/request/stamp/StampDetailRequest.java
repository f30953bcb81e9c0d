/*
 * Fetches the stamp detail of a card coupon through a proxy endpoint. The inner API path travels
 * as the apiPath parameter alongside the activity id and item type, and the reply is parsed into
 * MiniStampDetailBean.
 */
package cn.fenvonix.dc.request.stamp;

import cn.fenvonix.dc.bean.mini.MiniStampDetailBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：获取卡券的盖章详情
 */
public class StampDetailRequest extends BaseRequest<MiniStampDetailBean>{
    public static ChangeQuickRedirect changeQuickRedirect;
    public void addParams(String cosId,int templateId){
        // The int templateId is boxed for Robust's argument array; a supported redirect adds
        // nothing.
        if (PatchProxy.proxy(new Object[]{cosId, new Integer(templateId)}, this, changeQuickRedirect, false, 1371, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        addPostParams("apiPath","/scrm/v1/inner/member/mini-card/stamp-record/get");
        addPostParams("activityId",cosId);
        // templateId is sent as text under itemType, so 3 is posted as "3".
        addPostParams("itemType",templateId+"");
    }

    @Override
    public Class<MiniStampDetailBean> getClazz() {
        return MiniStampDetailBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/inner/api/proxy";
    }
}

/*
 * Applies a stamp to a card coupon through the proxy endpoint. addParams names the inner update
 * API and posts the item id, item type, stamp number and QR code content, and the reply is parsed
 * into MiniStampVerificationBean.
 */
package cn.fenvonix.dc.request.stamp;

import cn.fenvonix.dc.bean.mini.MiniStampVerificationBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：盖章
 */
public class StampVerificationRequest extends BaseRequest<MiniStampVerificationBean>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addParams(String cosId,int templateId,String mscNo,String qrCode){
        // A supported Robust redirect handles the call, and none of the five parameters is added.
        if (PatchProxy.proxy(new Object[]{cosId, new Integer(templateId), mscNo, qrCode}, this, changeQuickRedirect, false, 1374, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        addPostParams("apiPath","/scrm/v1/inner/member/mini-card/stamp/update");
        // cosId is sent as itemId here but as activityId in StampDetailRequest; templateId becomes
        // the itemType text, so 3 is sent as "3".
        addPostParams("itemId",cosId);
        addPostParams("itemType",templateId+"");
        addPostParams("stampNum",mscNo);
        addPostParams("qrCodeContent",qrCode);
    }
    @Override
    public Class<MiniStampVerificationBean> getClazz() {
        return MiniStampVerificationBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/inner/api/proxy";
    }
}

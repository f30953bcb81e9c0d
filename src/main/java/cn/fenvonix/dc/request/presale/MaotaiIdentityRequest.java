/*
 * Builds a JSON request that asks for the information tied to one item identity and has the reply
 * parsed into MaotaiLogisticsBean. The header and body are set in the constructor, and start()
 * checks for a Robust patch before calling the base start.
 */
package cn.fenvonix.dc.request.presale;

import cn.fenvonix.dc.bean.presale.MaotaiLogisticsBean;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class MaotaiIdentityRequest extends JsonRequest<MaotaiLogisticsBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean start() {
        // When a hot patch is installed and claims this method, its result is returned in place of
        // super.start(true).
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1384, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return super.start(true);
    }

    public MaotaiIdentityRequest(String itemIdentity) {
        addHeader("loginToken", LoginManager.getInstance().getLoginToken());
        // The body holds one key, itemIdentity, and the caller's string is stored as given, even
        // when it is null.
        HashMap hashMap = new HashMap();
        hashMap.put("itemIdentity", itemIdentity);
        addJsonParam(hashMap);
    }

    @Override
    public Class<MaotaiLogisticsBean> getClazz() {
        return MaotaiLogisticsBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/daojia-order-ms-app/server/orderButler/getIdentityInfo";
    }
}

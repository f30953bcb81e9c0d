/*
 * Builds a JSON request that sends one verification code, with the current login token as a
 * header, and has the reply parsed into MaotaiOrderDetailBean. The constructor fills in the header
 * and body, and start() lets a Robust hot patch take over before it defers to the base class.
 */
package cn.fenvonix.dc.request.presale;

import cn.fenvonix.dc.bean.presale.MaotaiOrderDetailBean;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class MaotaiCheckOrderRequest extends JsonRequest<MaotaiOrderDetailBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean start() {
        // If a Robust patch is registered in changeQuickRedirect and reports isSupported, its
        // boolean is returned and super.start is never reached.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1383, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return super.start(true);
    }

    public MaotaiCheckOrderRequest(String verifyCode) {
        // The token is read here, when the request is built, not when start() runs.
        addHeader("loginToken", LoginManager.getInstance().getLoginToken());
        HashMap hashMap = new HashMap();
        hashMap.put("verifyCode", verifyCode);
        addJsonParam(hashMap);
    }

    @Override
    public Class<MaotaiOrderDetailBean> getClazz() {
        return MaotaiOrderDetailBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/daojia-order-ms-app/server/orderButler/checkOrder";
    }
}

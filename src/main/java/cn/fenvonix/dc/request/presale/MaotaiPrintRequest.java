/*
 * Builds a JSON request that sends one order number with the login token and has the reply parsed
 * into MaotaiPrintBean. The constructor sets the header and body, and start() checks for a Robust
 * patch before handing off to the base request.
 */
package cn.fenvonix.dc.request.presale;

import cn.fenvonix.dc.bean.presale.MaotaiPrintBean;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class MaotaiPrintRequest extends JsonRequest<MaotaiPrintBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean start() {
        // A patch that reports isSupported returns its own boolean, and the base start is not
        // called.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1387, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return super.start(true);
    }

    public MaotaiPrintRequest(String orderNo) {
        addHeader("loginToken", LoginManager.getInstance().getLoginToken());
        HashMap hashMap = new HashMap();
        // orderNo is the only body key, and it is stored as passed, even when it is null.
        hashMap.put("orderNo", orderNo);
        addJsonParam(hashMap);
    }

    @Override
    public Class<MaotaiPrintBean> getClazz() {
        return MaotaiPrintBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/daojia-order-ms-app/server/orderButler/printOrder";
    }
}

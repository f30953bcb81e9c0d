/*
 * Requests the details of one order by number, sending the login token with it, and has the reply
 * parsed into DetailsBear for the given handler.
 */
package cn.fenvonix.dc.ui.mine.pintuan.details;

import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailRequest extends JsonRequest<DetailsBear> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderDetailRequest(String str, HttpHandler httpHandler) {
        Map map = new HashMap<>();
        map.put("orderNo", str);
        // The token is fetched when the request is constructed, not when it is sent.
        map.put("loginToken", LoginManager.getInstance().getLoginToken());
        addJsonParam(map);
        setCallback(httpHandler);
    }

    @Override
    public Class<DetailsBear> getClazz() {
        return DetailsBear.class;
    }

    @Override
    public String getServer() {
        return "https://api.store.example/pintuan-ms-butler/order/detail";
    }
}

/*
 * Builds a JSON request that sends an order number with the current login token to the order
 * confirm-check endpoint, and parses the reply as a BaseBean for the given handler.
 */
package cn.fenvonix.dc.ui.mine.pintuan.details;

import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

public class ConfirmCheckRequest extends JsonRequest<BaseBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfirmCheckRequest(String str, HttpHandler httpHandler) {
        Map map = new HashMap<>();
        map.put("orderNo", str);
        // The token is read once, at construction, so a request built before a login change still
        // carries the old token.
        map.put("loginToken", LoginManager.getInstance().getLoginToken());
        addJsonParam(map);
        setCallback(httpHandler);
    }

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.store.example/pintuan-ms-butler/order/confirmCheck";
    }
}

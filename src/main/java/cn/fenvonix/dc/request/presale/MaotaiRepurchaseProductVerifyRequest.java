/*
 * Posts the order number and the original item detail id as a JSON body with the login token in a
 * header, and reads only a BaseBean code and message.
 */
package cn.fenvonix.dc.request.presale;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 复购商品核销接口
 */
public class MaotaiRepurchaseProductVerifyRequest extends JsonRequest<BaseBean> {

    public MaotaiRepurchaseProductVerifyRequest(String orderNo, int originalItemDetailId) {
        // The token is read once, when the request is built, so the request carries whatever token
        // was current at that moment.
        addHeader("loginToken", LoginManager.getInstance().getLoginToken());
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("originalItemDetailId", originalItemDetailId);
        addJsonParam(map);
    }

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }

    @Override
    public String getServer() {
        return "https://api-butler.shop.example/daojia-order-ms-app/server/orderButler/verify/repurchase/product";
    }

    /**
     * Every send goes through start(true) of JsonRequest; what the flag changes is decided there.
     */
    @Override
    public boolean start() {
        return super.start(true);
    }
}

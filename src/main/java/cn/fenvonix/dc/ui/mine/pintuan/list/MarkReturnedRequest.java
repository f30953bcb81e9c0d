/*
 * Request that marks a single group-buy order as returned. Only the base result is parsed, as a
 * BaseBean, and delivered to the registered handler. start is overridden to call super.start(true)
 * instead of the default start.
 */
package cn.fenvonix.dc.ui.mine.pintuan.list;

import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.JsonRequest;

/**
 * 拼团订单标记已退货：orderNo、loginToken
 */
public class MarkReturnedRequest extends JsonRequest<BaseBean> {

    /**
     * Takes a raw HttpHandler, so callers can pass a handler without matching generic types.
     */
    public MarkReturnedRequest(HttpHandler httpHandler) {
        setCallback(httpHandler);
    }

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.store.example/pintuan-ms-butler/order/markReturned";
    }

    @Override
    public boolean start() {
        return super.start(true);
    }
}

/*
 * Request for one page of group-buy orders. JsonRequest sends it, and the reply is parsed into
 * ListBean and delivered to the HttpHandler registered as the callback. The endpoint is fixed by
 * getServer.
 */
package cn.fenvonix.dc.ui.mine.pintuan.list;

import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.dc.request.base.JsonRequest;

/**
 * 拼团订单列表：loginToken、type（待提货/已完成）、keyword、beginDate、endDate、pageNum
 */
public class ListRequest extends JsonRequest<ListBean> {

    public ListRequest(HttpHandler<ListRequest, ListBean> httpHandler) {
        setCallback(httpHandler);
    }

    @Override
    public Class<ListBean> getClazz() {
        return ListBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.store.example/pintuan-ms-butler/order/list";
    }
}

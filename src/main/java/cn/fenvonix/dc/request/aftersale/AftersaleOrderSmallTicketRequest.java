/*
 * Fetches ticket detail for an order. addParams stores an order number and an order type under
 * order_no and order_type, and the overrides give the ticketdetail address, method code 1 and
 * AftersaleOrderSmallTicketBean as the result class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.aftersale.AftersaleOrderSmallTicketBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * Purpose of this Class / Api
 * api:售后单内，小票详情查询
 */
public class AftersaleOrderSmallTicketRequest extends BaseRequest<AftersaleOrderSmallTicketBean> {

    private static final String ORDER_NO = "order_no";
    private static final String ORDER_TYPE = "order_type";

    /**
     * Uses the same two keys as AftersaleOrderTicketDiscountRequest, so one order number and type
     * pair can feed both calls.
     */
    public void addParams(String order_no, String order_type) {
        addPostParams(ORDER_NO, order_no);
        addPostParams(ORDER_TYPE, order_type);
    }

    @Override
    public String getServer() {
        return "https://api.store.example/onlineticket/ticketdetail";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<AftersaleOrderSmallTicketBean> getClazz() {
        return AftersaleOrderSmallTicketBean.class;
    }

}

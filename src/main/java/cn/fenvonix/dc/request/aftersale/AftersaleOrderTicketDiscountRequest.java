/*
 * Queries the discount detail of an order linked to a returned ticket. addParams sends order_no
 * and order_type, and the overrides return the ticketdiscounts address, method code 1 and
 * AftersaleOrderTicketDiscountBean as the result class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.aftersale.AftersaleOrderTicketDiscountBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * Purpose of this Class / Api
 * api: 售后单内，退券关联订单的优惠详情
 */
public class AftersaleOrderTicketDiscountRequest extends BaseRequest<AftersaleOrderTicketDiscountBean> {

    private static final String ORDER_NO = "order_no";

    private static final String ORDER_TYPE = "order_type";


    /**
     * Order number is added before order type, and both go through as strings without conversion.
     */
    public void addParams(String orderNo, String orderType) {
        addPostParams(ORDER_NO, orderNo);
        addPostParams(ORDER_TYPE, orderType);
    }


    @Override
    public String getServer() {
        return "https://api.store.example/onlineticket/ticketdiscounts";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<AftersaleOrderTicketDiscountBean> getClazz() {
        return AftersaleOrderTicketDiscountBean.class;
    }
}

/*
 * Sets the quick-return status for a card's order. addParams sends card_no, status, order_no and
 * order_type to the member setquickreturn address, with method code 1 and BaseBean as the result
 * class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

public class SetQuickReturnRequest extends BaseRequest<BaseBean> {


    /**
     * These key names are public here, and card_no, order_no and order_type match the keys
     * AftersaleQuickReturnLogRequest uses for the same card and order.
     */
    public static final String CARD_NO = "card_no";
    public static final String STATUS = "status";
    public static final String ORDER_NO = "order_no";
    public static final String ORDER_TYPE = "order_type";

    public void addParams(String cardNo, String status, String orderNo, String orderType) {
        addPostParams(CARD_NO, cardNo);
        addPostParams(STATUS, status);
        addPostParams(ORDER_NO, orderNo);
        addPostParams(ORDER_TYPE, orderType);
    }

    @Override
    public String getServer() {
        return "https://api.store.example/member/setquickreturn";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }
}

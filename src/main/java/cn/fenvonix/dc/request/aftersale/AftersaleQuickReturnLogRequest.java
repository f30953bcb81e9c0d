/*
 * Pages through the quick-return log for a card and order. addParams writes card number, order
 * number, order type, page index and page size under fixed keys, and the overrides give the member
 * quickreturnlog address, method code 1 and AftersaleQuickReturnLogBean as the result class.
 */
package cn.fenvonix.dc.request.aftersale;

import cn.fenvonix.dc.bean.aftersale.AftersaleQuickReturnLogBean;
import cn.fenvonix.dc.request.base.BaseRequest;

public class AftersaleQuickReturnLogRequest extends BaseRequest<AftersaleQuickReturnLogBean> {


    private static final String CARD_NO = "card_no";
    private static final String ORDER_NO = "order_no";
    private static final String ORDER_TYPE = "order_type";
    private static final String PAGE_INDEX = "page_index";
    private static final String PAGE_SIZE = "page_size";

    /**
     * Paging here uses the key page_index rather than the page_num of AftersaleOrderListRequest,
     * so a caller switching between the two must send the matching key.
     */
    public void addParams(String cardNo, String orderNo, String orderType, String pageIndex, String pageSize) {
        addPostParams(CARD_NO, cardNo);
        addPostParams(ORDER_NO, orderNo);
        addPostParams(ORDER_TYPE, orderType);
        addPostParams(PAGE_INDEX, pageIndex);
        addPostParams(PAGE_SIZE, pageSize);
    }


    @Override
    public String getServer() {
        return "https://api.store.example/member/quickreturnlog";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<AftersaleQuickReturnLogBean> getClazz() {
        return AftersaleQuickReturnLogBean.class;
    }
}

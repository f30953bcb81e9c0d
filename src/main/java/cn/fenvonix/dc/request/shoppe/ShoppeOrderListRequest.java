/*
 * Describes the paged, filtered order list request. addParams sends search text, paging values, a
 * date range and the store code. It also sends an order status picked by index from orderStatuses,
 * and a bill type that depends on the same index.
 */
package cn.fenvonix.dc.request.shoppe;

import cn.fenvonix.dc.bean.shoppe.ShoppeOrderListBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 商家订单查询接口
 */
public class ShoppeOrderListRequest extends BaseRequest<ShoppeOrderListBean> {
    private static final String SEARCH_KEY_PARAM = "search_key";
    private static final String PAGE_NUMBER_PARAM = "page_number";
    private static final String PAGE_SIZE_PARAM = "page_size";
    private static final String DATE_START_PARAM = "date_start";
    private static final String DATE_END_PARAM = "date_end";
    private static final String ORDER_STATUS_PARAM = "order_status";
    private static final String STORAGE_CODE_PARAM = "storage_code";
    private static final String BILL_TYPE_PARAM = "bill_type";//账单类型：全部订单下传空，其他状态传"1"
    /**
     * Order matters, because addParams picks the status by position: index 0 is ALL and index 4 is
     * CLOSED.
     */
    private String orderStatuses[] = new String[]{
            "ALL",
            "PAYING",
            "SENDING",
            "SENDED",
            "CLOSED"
    };
    @Override
    public Class<ShoppeOrderListBean> getClazz() {
        return ShoppeOrderListBean.class;
    }

    @Override
    public String getServer() {
        return "https://orders.shop.example/o2oOrder/listOrderBySearchParam";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * @param select_index  用于快速转换转换为字符串
     *                      0:ALL,1:PAYING,2:SENDING,3:SENDED,4:CLOSED
     */
    public void addParams(String searchKey,int pageNumber,int pageSize,String start_date,String end_date,int select_index,String storageCode){
        addPostParams(SEARCH_KEY_PARAM,searchKey);
        // Numbers are sent as decimal text; for example, page 2 with size 20 gives "2" and "20".
        addPostParams(PAGE_NUMBER_PARAM,pageNumber+"");
        addPostParams(PAGE_SIZE_PARAM,pageSize+"");
        addPostParams(DATE_START_PARAM,start_date);
        addPostParams(DATE_END_PARAM,end_date);
        // select_index must be 0 to 4. Any other value throws ArrayIndexOutOfBoundsException here,
        // after the first five parameters have been added and before the last two.
        addPostParams(ORDER_STATUS_PARAM,orderStatuses[select_index]);
        addPostParams(STORAGE_CODE_PARAM,storageCode);
        // The bill type follows the status index. Index 0 (ALL) sends an empty string, and every
        // other index, such as 2 (SENDING), sends "1".
        addPostParams(BILL_TYPE_PARAM,select_index == 0 ? "":"1");
    }
}

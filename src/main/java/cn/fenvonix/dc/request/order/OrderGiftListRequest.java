/*
 * Fetches a page of the user's orders by posting date range, paging and sort fields, then parsing
 * the reply into OrderGiftListBean. The caller creates the request and calls addParams before
 * sending. Each argument is passed through as a string under a snake_case key declared at the
 * bottom of the class. OrderPhoneAndOverseasListRequest uses the same endpoint and posts the same
 * keys except order_by.
 */
package cn.fenvonix.dc.request.order;

import cn.fenvonix.dc.bean.order.OrderGiftListBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：获取订单列表
 */
public class OrderGiftListRequest extends BaseRequest<OrderGiftListBean>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addParams(String startDate,String endDate,String pageIndex,String pageSize,String orderBy,String orderType){
        // A Robust redirect that reports the call as supported skips all six additions.
        if (PatchProxy.proxy(new Object[]{startDate, endDate, pageIndex, pageSize, orderBy, orderType}, this, changeQuickRedirect, false, 1376, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        addPostParams(START_DATE,startDate);
        addPostParams(END_DATE,endDate);
        // Page values arrive already as strings; for example, pageIndex "1" and pageSize "20" are
        // posted unchanged.
        addPostParams(PAGE_INDEX,pageIndex);
        addPostParams(PAGE_SIZE,pageSize);
        addPostParams(ORDER_BY,orderBy);
        addPostParams(ORDER_TYPE,orderType);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<OrderGiftListBean> getClazz() {
        return OrderGiftListBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/my/order";
    }

    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String PAGE_INDEX = "page_index";
    private static final String PAGE_SIZE = "page_size";
    private static final String ORDER_BY = "order_by";
    private static final String ORDER_TYPE = "order_type";
}

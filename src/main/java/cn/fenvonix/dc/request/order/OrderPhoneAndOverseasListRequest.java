/*
 * Fetches a page of phone-bill and overseas orders. addParams posts the date range, page position,
 * page size and order type as strings, and the reply is parsed into OrderPhoneAndOverseasListBean.
 * It uses the same endpoint and key names as OrderGiftListRequest but sends no order_by.
 */
package cn.fenvonix.dc.request.order;

import cn.fenvonix.dc.bean.order.OrderPhoneAndOverseasListBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：订单列表 话费和海淘
 */
public class OrderPhoneAndOverseasListRequest extends BaseRequest<OrderPhoneAndOverseasListBean>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addParams(String startDate,String endDate,String pageIndex,String pageSize,String orderType){
        // A supported Robust redirect handles the call instead, so none of the five parameters is
        // added here.
        if (PatchProxy.proxy(new Object[]{startDate, endDate, pageIndex, pageSize, orderType}, this, changeQuickRedirect, false, 1378, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        addPostParams(START_DATE,startDate);
        addPostParams(END_DATE,endDate);
        addPostParams(PAGE_INDEX,pageIndex);
        addPostParams(PAGE_SIZE,pageSize);
        addPostParams(ORDER_TYPE,orderType);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<OrderPhoneAndOverseasListBean> getClazz() {
        return OrderPhoneAndOverseasListBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/my/order";
    }

    /**
     * These keys are snake_case, matching OrderGiftListRequest, unlike the camelCase keys of the
     * receipt requests.
     */
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String PAGE_INDEX = "page_index";
    private static final String PAGE_SIZE = "page_size";
    private static final String ORDER_TYPE = "order_type";
}

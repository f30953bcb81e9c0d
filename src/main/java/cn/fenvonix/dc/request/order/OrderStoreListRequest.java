/*
 * Lists supermarket orders by date range and page, posting to a different host than the other
 * order requests and parsing the reply into OrderStoreListBean. addParams adds the caller's five
 * values plus a fixed order_status, so every list fetched this way uses the same status filter.
 * Its keys are date_start, date_end and page_number, not the start_date, end_date and page_index
 * of the other order lists.
 */
package cn.fenvonix.dc.request.order;

import cn.fenvonix.dc.bean.order.OrderStoreListBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：订单列表 超市订单
 */
public class OrderStoreListRequest extends BaseRequest<OrderStoreListBean>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addParams(String dateStart,String dateEnd,String pageNumber,String pageSize,String storage_code){
        // A supported Robust redirect skips every addition, including the fixed status.
        if (PatchProxy.proxy(new Object[]{dateStart, dateEnd, pageNumber, pageSize, storage_code}, this, changeQuickRedirect, false, 1382, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        addPostParams(DATE_START,dateStart);
        addPostParams(DATE_END,dateEnd);
        addPostParams(PAGE_NUMBER,pageNumber);
        addPostParams(PAGE_SIZE,pageSize);
        addPostParams(STORAGE_CODE,storage_code);
        // The status is a constant, not a parameter, so changing the filter means changing this
        // line.
        addPostParams("order_status","ALL_CLOSED");
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<OrderStoreListBean> getClazz() {
        return OrderStoreListBean.class;
    }

    @Override
    public String getServer() {
        return "https://api-butler.retail.example/o2oOrder/listOrderBySearchParam";
    }

    private static final String DATE_START = "date_start";
    private static final String DATE_END = "date_end";
    private static final String PAGE_NUMBER = "page_number";
    private static final String PAGE_SIZE = "page_size";
    private static final String STORAGE_CODE = "storage_code";
}

/*
 * Requests the detail of one supermarket order by posting its id and order type to the shared
 * order-detail endpoint, and parses the reply into OrderStoreDetaileBean. Callers supply both
 * values through addParams.
 */
package cn.fenvonix.dc.request.order;

import cn.fenvonix.dc.bean.order.OrderStoreDetaileBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：超市订单详单
 */
public class OrderStoreDetailRequest extends BaseRequest<OrderStoreDetaileBean>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addParams(String orderId,String orderType){
        // If the Robust redirect supports this call, the method returns before any parameter is
        // added.
        if (PatchProxy.proxy(new Object[]{orderId, orderType}, this, changeQuickRedirect, false, 1381, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key order_id matches OrderOverseasDetailRequest; the two differ only in their
        // response class.
        addPostParams(ORDER_ID,orderId);
        addPostParams(ORDER_TYPE,orderType);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<OrderStoreDetaileBean> getClazz() {
        return OrderStoreDetaileBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/my/order/detail";
    }

    private static final String ORDER_ID = "order_id";
    private static final String ORDER_TYPE = "order_type";
}

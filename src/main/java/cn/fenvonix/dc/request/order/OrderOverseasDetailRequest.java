/*
 * Requests the detail of one overseas order by posting its id and order type to the shared
 * order-detail endpoint, and parses the reply into OrderOverseasDetaileBean. addParams supplies
 * both fields.
 */
package cn.fenvonix.dc.request.order;

import cn.fenvonix.dc.bean.order.OrderOverseasDetaileBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：海淘手账 订单详情
 */
public class OrderOverseasDetailRequest extends BaseRequest<OrderOverseasDetaileBean>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addParams(String id,String orderType){
        // When the Robust redirect supports this call, neither key is added.
        if (PatchProxy.proxy(new Object[]{id, orderType}, this, changeQuickRedirect, false, 1377, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This request and OrderStoreDetailRequest send the id as order_id, while
        // OrderPhoneDetailRequest sends order_no to the same endpoint.
        addPostParams(ORDER_ID,id);
        addPostParams(ORDER_TYPE,orderType);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<OrderOverseasDetaileBean> getClazz() {
        return OrderOverseasDetaileBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/my/order/detail";
    }

    private static final String ORDER_ID = "order_id";
    private static final String ORDER_TYPE = "order_type";
}

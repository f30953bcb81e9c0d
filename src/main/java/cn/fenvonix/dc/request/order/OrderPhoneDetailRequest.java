/*
 * Requests the detail of one phone-bill order by posting its order number and type to the
 * order-detail endpoint shared with the overseas and store detail requests, and parses the reply
 * into OrderPhoneDetaileBean.
 */
package cn.fenvonix.dc.request.order;

import cn.fenvonix.dc.bean.order.OrderPhoneDetaileBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：话费手账 订单详情
 */
public class OrderPhoneDetailRequest extends BaseRequest<OrderPhoneDetaileBean>{
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addParams(String orderNo,String orderType){
        // A supported Robust redirect takes over this call, leaving both parameters unset.
        if (PatchProxy.proxy(new Object[]{orderNo, orderType}, this, changeQuickRedirect, false, 1379, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        addPostParams(ORDER_NO,orderNo);
        addPostParams(ORDER_TYPE,orderType);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class<OrderPhoneDetaileBean> getClazz() {
        return OrderPhoneDetaileBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/my/order/detail";
    }

    /**
     * This request identifies the order with order_no, whereas its sibling detail requests send
     * order_id.
     */
    private static final String ORDER_NO = "order_no";
    private static final String ORDER_TYPE = "order_type";
}

/*
 * Gets the print count for a sub-order. The sub-order number is posted at construction, so each
 * instance serves one order, and the reply is parsed into OrderPrintCountBean.
 */
package cn.fenvonix.dc.request.order;

import cn.fenvonix.dc.bean.order.OrderPrintCountBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 描述：获取打印数量
 */
public class OrderPrintCountRequest extends BaseRequest<OrderPrintCountBean>{
    public static ChangeQuickRedirect changeQuickRedirect;
    public OrderPrintCountRequest(String orderSubNo){
        addPostParams("orderSubNo",orderSubNo);
    }
    @Override
    public Class<OrderPrintCountBean> getClazz() {
        return OrderPrintCountBean.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/selfcashier/pticketcount";
    }
}

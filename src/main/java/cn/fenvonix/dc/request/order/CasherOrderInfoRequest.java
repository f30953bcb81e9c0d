/*
 * Requests the detail of a receipt identified by its sub-order number. Callers create the request
 * and call addParams; the base class sends it with method code 1 and parses the reply into
 * CasherOrderInfo.
 */
package cn.fenvonix.dc.request.order;

import cn.fenvonix.dc.bean.order.CasherOrderInfo;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 描述：获取小票详情
 */
public class CasherOrderInfoRequest extends BaseRequest<CasherOrderInfo>{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String ORDER_SUB_NO = "orderSubNo";

    public void addParams(String orderSubNo){
        // If Robust's PatchProxy reports that a redirect handled this call, return without adding
        // the parameter.
        if (PatchProxy.proxy(new Object[]{orderSubNo}, this, changeQuickRedirect, false, 1380, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        addPostParams(ORDER_SUB_NO,orderSubNo);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public Class getClazz() {
        return CasherOrderInfo.class;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/selfcashier/ticketdetail";
    }
}

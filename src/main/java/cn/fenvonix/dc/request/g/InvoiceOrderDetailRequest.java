/*
 * Fetches the invoice details of one sub-order. addParams stores the sub-order number and merchant
 * id as post fields, and the base class sends them to the invoice-detail endpoint and maps the
 * reply onto InvoiceOrderDetaileBean through getClazz.
 */
package cn.fenvonix.dc.request.g;

import cn.fenvonix.dc.bean.invoice.InvoiceOrderDetaileBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InvoiceOrderDetailRequest extends BaseRequest<InvoiceOrderDetaileBean> {

    private final static String orderSubNoParam = "orderSubNo";
    private final static String merchantIdParam = "merchantId";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addParams(String orderSubNo, String merchantId){
        if(PatchProxy.proxy(new Object[]{orderSubNo, merchantId},this,changeQuickRedirect,false,1340,new Class[]{String.class, String.class},Void.TYPE).isSupported){
            return;
        }
        // Both values are added without any emptiness check, unlike the KPI requests, which skip
        // empty arguments.
        addPostParams(orderSubNoParam, orderSubNo);
        addPostParams(merchantIdParam, merchantId);
    }

    @Override
    public Class<InvoiceOrderDetaileBean> getClazz() {
        return InvoiceOrderDetaileBean.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/member/invoice/detail";
    }
}

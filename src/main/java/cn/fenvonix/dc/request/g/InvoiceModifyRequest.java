/*
 * Builds the request that changes the invoice details of one sub-order. A caller fills in the
 * three form fields with addParams, and the base request class posts them to the fixed
 * invoice-modify endpoint and parses the reply into a BaseBean.
 */
package cn.fenvonix.dc.request.g;

import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InvoiceModifyRequest extends BaseRequest<BaseBean> {

    private final static String orderSubNoParam = "orderSubNo";
    private final static String invoiceHeadParam = "invoiceHead";
    private final static String invoiceContentParam = "invoiceContent";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addParams(String orderSubNo, String invoiceHead, String invoiceContent){
        // When a Robust patch is installed in changeQuickRedirect and claims this method, the
        // patched code has already run, so the original body is skipped.
        if(PatchProxy.proxy(new Object[]{orderSubNo, invoiceHead, invoiceContent},this,changeQuickRedirect,false,1342,new Class[]{String.class, String.class, String.class},Void.TYPE).isSupported){
            return;
        }
        addPostParams(orderSubNoParam, orderSubNo);
        addPostParams(invoiceHeadParam, invoiceHead);
        addPostParams(invoiceContentParam, invoiceContent);
    }

    @Override
    public Class<BaseBean> getClazz() {
        return BaseBean.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/member/invoice/modify";
    }
}

/*
 * Requests one page of invoice orders, filtered by a search key. addParams posts the key, page
 * number and page size, all passed as strings, and the base request sends them to the invoice-list
 * endpoint and parses the reply as InvoiceOrderListBean.
 */
package cn.fenvonix.dc.request.g;

import cn.fenvonix.dc.bean.invoice.InvoiceOrderListBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InvoiceOrderListRequest extends BaseRequest<InvoiceOrderListBean> {

    private final static String keyParam = "key";
    private final static String pageNumParam = "pageNum";
    private final static String pageSizeParam = "pageSize";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addParams(String key, String pageNum, String pageSize){
        if(PatchProxy.proxy(new Object[]{key, pageNum, pageSize},this,changeQuickRedirect,false,1341,new Class[]{String.class, String.class, String.class},Void.TYPE).isSupported){
            return;
        }
        // All three fields are added exactly as given with no emptiness check, so paging depends
        // entirely on the strings the caller passes.
        addPostParams(keyParam, key);
        addPostParams(pageNumParam, pageNum);
        addPostParams(pageSizeParam, pageSize);
    }

    @Override
    public Class<InvoiceOrderListBean> getClazz() {
        return InvoiceOrderListBean.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/member/invoice/list";
    }
}

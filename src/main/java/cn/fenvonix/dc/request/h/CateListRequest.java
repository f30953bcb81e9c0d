/*
 * Asks the store-category endpoint for its list and parses the reply into CateListBean. It adds no
 * form fields of its own and overrides only the result class, method code and endpoint.
 */
package cn.fenvonix.dc.request.h;

import cn.fenvonix.dc.bean.kpi.CateListBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;

public class CateListRequest extends BaseRequest<CateListBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class<CateListBean> getClazz() {
        return CateListBean.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/store_categ";
    }
}

/*
 * Builds a paged JSON query for the order list and has the reply parsed into MaotaiOrderListBean.
 * The constructor always sends a page number and a fixed page size of ten, and adds each filter
 * only when it has text. start() lets a Robust patch answer first and otherwise runs the base
 * request.
 */
package cn.fenvonix.dc.request.presale;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.presale.MaotaiOrderListBean;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.request.base.JsonRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class MaotaiOrderListRequest extends JsonRequest<MaotaiOrderListBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean start() {
        // If a hot patch claims start(), its boolean is returned unchanged.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1386, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return super.start(true);
    }

    public MaotaiOrderListRequest(int pageNum, String orderStatus, String searchKey, String startDate, String endDate) {
        addHeader("loginToken", LoginManager.getInstance().getLoginToken());
        HashMap hashMap = new HashMap();
        // The int is turned into a string, so pageNum 3 is sent as "3".
        hashMap.put("pageNum", "" + pageNum);
        hashMap.put("pageSize", "10");
        // TextUtils.isEmpty is true for null and for "", so such filters are left out of the body.
        // For example, pageNum 2 with every filter empty sends only pageNum "2" and pageSize "10".
        if (!TextUtils.isEmpty(orderStatus)) {
            hashMap.put("orderStatus", orderStatus);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            hashMap.put("searchKey", searchKey);
        }
        if (!TextUtils.isEmpty(startDate)) {
            // The date arguments are sent under the keys startDateStr and endDateStr, not under
            // their own parameter names.
            hashMap.put("startDateStr", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            hashMap.put("endDateStr", endDate);
        }
        addJsonParam(hashMap);
    }

    @Override
    public Class<MaotaiOrderListBean> getClazz() {
        return MaotaiOrderListBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.example/daojia-order-ms-app/server/orderButler/orderList";
    }
}

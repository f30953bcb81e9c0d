/*
 * Builds a form-parameter request for sale detail over a date range and has the reply parsed into
 * ShoppeRealSaleBean. The constructor adds each date only when it has text, so the range can be
 * open on either side or on both. The string literals in the constructor are used in place of the
 * key constants.
 */
package cn.fenvonix.dc.request.shoppe;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.shoppe.ShoppeRealSaleBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;

public class ShoppeRealSaleRequest2 extends BaseRequest<ShoppeRealSaleBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String endDateKey = "endDate";
    private static final String startDateKey = "startDate";

    @Override
    public int getMethod() {
        // The base class reads this value to choose the HTTP method, and it is the same value the
        // other BaseRequest classes here return.
        return 1;
    }

    public ShoppeRealSaleRequest2(String startDate, String endDate) {
        // isEmpty covers both null and "", so a call with ("", "x") sends only endDate.
        if (!TextUtils.isEmpty(startDate)) {
            addPostParams("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            addPostParams("endDate", endDate);
        }
    }

    @Override
    public Class<ShoppeRealSaleBean> getClazz() {
        return ShoppeRealSaleBean.class;
    }

    @Override
    public String getServer() {
        return "https://reports.example/shopped/sale_detail";
    }
}

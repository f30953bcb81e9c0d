/*
 * Builds a paged report request and has the reply parsed into ShoppeReportListBean. The caller
 * sets reportType and calls addParams, both before the request is sent. getServer then appends the
 * closed-order path or the paid-order path to the same host. addParams checks for a Robust patch
 * before adding anything.
 */
package cn.fenvonix.dc.request.shoppe;

import cn.fenvonix.dc.bean.shoppe.ShoppeReportListBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShoppeReportListRequest extends BaseRequest<ShoppeReportListBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String endDateKey = "endDate";
    private static final String pageNumKey = "pageNum";
    private static final String pageSizeKey = "pageSize";
    private static final String startDateKey = "startDate";
    private static final String orderClosePath = "/member/acshopped/orderclose";
    private static final String orderPayPath = "/member/acshopped/orderpay";
    // 1 selects the closed-order report, any other value the paid-order report
    private int reportType = 1;

    @Override
    public int getMethod() {
        return 1;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void addParams(int pageNum, int pageSize, String startDate, String endDate) {
        // When a patch claims addParams, it returns before any parameter is added, so none of the
        // four parameters are set.
        if (PatchProxy.proxy(new Object[]{new Integer(pageNum), new Integer(pageSize), startDate, endDate}, this, changeQuickRedirect, false, 1405, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The ints are sent as strings, so page 1 with size 20 becomes "1" and "20".
        addPostParams("pageNum", pageNum + "");
        addPostParams("pageSize", pageSize + "");
        // The dates are added exactly as given, with no check for empty values.
        addPostParams("startDate", startDate);
        addPostParams("endDate", endDate);
    }

    @Override
    public Class<ShoppeReportListBean> getClazz() {
        return ShoppeReportListBean.class;
    }

    @Override
    public String getServer() {
        // The URL is built each time this method is called, so it follows the latest
        // setReportType. For example, reportType 2 gives the orderpay path.
        if (this.reportType == 1) {
            return "https://reports.example" + orderClosePath;
        }
        return "https://reports.example" + orderPayPath;
    }
}

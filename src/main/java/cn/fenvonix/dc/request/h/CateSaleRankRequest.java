/*
 * Requests a sales ranking by category for a date window. addParams posts the date type, start
 * date, end date and category code, each only when present, and the base request sends them to the
 * category sale-rank endpoint and parses CateSaleRankBean.
 */
package cn.fenvonix.dc.request.h;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.kpi.CateSaleRankBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CateSaleRankRequest extends BaseRequest<CateSaleRankBean> {

    private final static String dateTypeParam = "date_type";
    private final static String startDateParam = "start_date";
    private final static String endDateParam = "end_date";
    private final static String categCodeParam = "categ_code";
    private final static String dataClassParam = "data_class";
    private final static String limitParam = "limit";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void addParams(String dateType,String startDate,String endDate,String categCode) {
        if (PatchProxy.proxy(new Object[]{dateType, startDate, endDate, categCode}, this, changeQuickRedirect, false, 1343, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so such an argument is left out of the
        // post body entirely rather than sent blank; a single space still passes the check.
        if (!TextUtils.isEmpty(dateType)) {
            addPostParams(dateTypeParam, dateType);
        }

        if (!TextUtils.isEmpty(startDate)) {
            // Appending "" to a non-empty string yields the same text, so the posted value is
            // unchanged.
            addPostParams(startDateParam, startDate + "");
        }

        if (!TextUtils.isEmpty(endDate)) {
            addPostParams(endDateParam, endDate + "");
        }
        if (!TextUtils.isEmpty(categCode)) {
            addPostParams(categCodeParam, categCode + "");
        }
    }

    @Override
    public Class<CateSaleRankBean> getClazz() {
        return CateSaleRankBean.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/store_categ_sale_rank";
    }


}

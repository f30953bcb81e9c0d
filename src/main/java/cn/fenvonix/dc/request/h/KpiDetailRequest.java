/*
 * Requests KPI detail figures for a period. addParams posts a date type code, a start date and an
 * end date, skipping any that are null or empty, and the base request sends them to the kpi-detail
 * endpoint and parses KpiDetailBean.
 */
package cn.fenvonix.dc.request.h;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.kpi.KpiDetailBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KpiDetailRequest extends BaseRequest<KpiDetailBean> {

    /**
     * These are date-type codes for the date_type field. They are strings so they can be passed
     * straight into addParams.
     */
    public static final String DATE_TYPE_YEAR = "1";
    public static final String DATE_TYPE_SEASON = "2";
    public static final String DATE_TYPE_MONTH = "3";
    public static final String DATE_TYPE_DAY = "4";

    private static final String dateTypeParam = "date_type";
    private static final String startDateParam = "start_date";
    private static final String endDateParam = "end_date";
    private static final String dataClassParam = "data_class";
    public static ChangeQuickRedirect changeQuickRedirect;


    public void addParams(String dateType, String startDate, String endDate){
        if(PatchProxy.proxy(new Object[]{dateType, startDate, endDate},this,changeQuickRedirect,false,1345,new Class[]{String.class, String.class, String.class},Void.TYPE).isSupported){
            return;
        }
        // Each field is added only when it is non-empty. For example, addParams(DATE_TYPE_MONTH,
        // null, "") posts only date_type=3.
        if(!TextUtils.isEmpty(dateType)){
            addPostParams(dateTypeParam, dateType);
        }
        if(!TextUtils.isEmpty(startDate)){
            addPostParams(startDateParam, ""+startDate);
        }
        if(!TextUtils.isEmpty(endDate)){
            addPostParams(endDateParam, ""+endDate);
        }
    }

    @Override
    public Class<KpiDetailBean> getClazz() {
        return KpiDetailBean.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/kpi_detail";
    }
}

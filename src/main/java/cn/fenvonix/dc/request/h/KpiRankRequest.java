/*
 * Requests a KPI ranking for a date window. addParams posts the date type, start date and end date
 * when each is non-empty, and the base request sends them to the kpi_rank endpoint and parses
 * KpiRankBean.
 */
package cn.fenvonix.dc.request.h;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.kpi.KpiRankBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KpiRankRequest extends BaseRequest<KpiRankBean> {

    private final static String dateTypeParam = "date_type";
    private final static String startDateParam = "start_date";
    private final static String endDateParam = "end_date";
    private final static String dataClassParam = "data_class";
    public static ChangeQuickRedirect changeQuickRedirect;


    public void addParams(String dateType, String startDate, String endDate,int dataClass){
        // The int argument is boxed into an Integer, and its class is given as Integer.TYPE, so
        // the patch dispatcher can match this method's int parameter.
        if(PatchProxy.proxy(new Object[]{dateType, startDate, endDate, new Integer(dataClass)},this,changeQuickRedirect,false,1346,new Class[]{String.class, String.class, String.class, Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Only non-empty strings become post fields. With dateType "4", startDate "" and endDate
        // null, the body carries date_type=4 alone.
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
    public Class<KpiRankBean> getClazz() {
        return KpiRankBean.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/kpi_rank";
    }
}

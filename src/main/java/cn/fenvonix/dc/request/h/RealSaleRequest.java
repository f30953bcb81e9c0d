/*
 * Requests sales figures from the todayreal_sale endpoint and parses them into RealSaleBean. Two
 * addParams overloads build the post body. The four-argument one posts the start date, end date,
 * date type and is_today_time value. The five-argument one does the same and adds a store code.
 * Both skip any argument that is null or empty.
 */
package cn.fenvonix.dc.request.h;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.kpi.RealSaleBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RealSaleRequest extends BaseRequest<RealSaleBean> {

    private final static String dateTypeParam = "date_type";
    private final static String startDateParam = "start_date";
    private final static String endDateParam = "end_date";
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String isTodayTimeParam = "is_today_time";
    private final static String storeCodeParam = "store_code";

    /**
     * Use this overload when no store is named. store_code is then absent from the body, not sent
     * empty.
     */
    public void addParams(String dateType,String startDate,String endDate,String isTodayTime){
        if(PatchProxy.proxy(new Object[]{dateType, startDate, endDate, isTodayTime},this,changeQuickRedirect,false,1347,new Class[]{String.class, String.class, String.class, String.class},Void.TYPE).isSupported){
            return;
        }
        // isEmpty treats null and "" alike, so either value leaves start_date out of the body.
        if(!TextUtils.isEmpty(startDate)){
            addPostParams(startDateParam, startDate);
        }
        if(!TextUtils.isEmpty(endDate)){
            addPostParams(endDateParam,endDate);
        }
        if(!TextUtils.isEmpty(dateType)){
            addPostParams(dateTypeParam,dateType);
        }

        if(!TextUtils.isEmpty(isTodayTime)){
            addPostParams(isTodayTimeParam,isTodayTime);
        }

    }

    /**
     * Works like the four-argument overload plus store_code. An empty or null storeCode is
     * skipped, so addParams("4", s, e, "1", "") posts the same body as addParams("4", s, e, "1").
     */
    public void addParams(String dateType, String startDate, String endDate, String isTodayTime, String storeCode) {
        if (PatchProxy.proxy(new Object[]{dateType, startDate, endDate, isTodayTime, storeCode}, this, changeQuickRedirect, false, 1348, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(startDate)) {
            addPostParams(startDateParam, startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            addPostParams(endDateParam, endDate);
        }
        if (!TextUtils.isEmpty(dateType)) {
            addPostParams(dateTypeParam, dateType);
        }
        if (!TextUtils.isEmpty(isTodayTime)) {
            addPostParams(isTodayTimeParam, isTodayTime);
        }
        // store_code is checked last, after the four shared fields, and is added only when a store
        // is given.
        if (!TextUtils.isEmpty(storeCode)) {
            addPostParams(storeCodeParam, storeCode);
        }

    }

    @Override
    public Class<RealSaleBean> getClazz() {
        return RealSaleBean.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/todayreal_sale";
    }
}

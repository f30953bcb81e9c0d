/*
 * Requests a store sales ranking for a date window. addParams posts date_type, start_date and
 * end_date when each is non-empty, and the base request sends them to the store sale-rank endpoint
 * and parses SaleRankBean.
 */
package cn.fenvonix.dc.request.h;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.kpi.SaleRankBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SaleRankRequest extends BaseRequest<SaleRankBean> {

    private final static String dateTypeParam = "date_type";
    private final static String startDateParam = "start_date";
    private final static String endDateParam = "end_date";
    private final static String dataClassParam = "data_class";
    public static ChangeQuickRedirect changeQuickRedirect;


    public void addParams(String dateType, String startDate, String endDate,int dataClass){
        // The int argument is boxed to Integer, with Integer.TYPE as its declared class, so the
        // Robust patch dispatcher can match the int parameter.
        if(PatchProxy.proxy(new Object[]{dateType, startDate, endDate, new Integer(dataClass)},this,changeQuickRedirect,false,1349,new Class[]{String.class, String.class, String.class, Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // A null or empty argument is dropped from the body rather than posted blank.
        if(!TextUtils.isEmpty(dateType)){
            addPostParams(dateTypeParam, dateType);
        }
        if(!TextUtils.isEmpty(startDate)){
            // ""+startDate leaves a non-empty string unchanged.
            addPostParams(startDateParam, ""+startDate);
        }
        if(!TextUtils.isEmpty(endDate)){
            addPostParams(endDateParam, ""+endDate);
        }
    }

    @Override
    public Class<SaleRankBean> getClazz() {
        return SaleRankBean.class;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServer() {
        return "https://rm.retail.example/store_sale_rank";
    }
}

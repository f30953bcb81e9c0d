/*
 * Holds the passenger-flow volume call. addParams posts start_date, end_date and date_type, and
 * getServer returns one fixed endpoint, so nothing depends on call order. getMethod returns 1 and
 * getClazz names DataPassengerFlowBean as the reply type.
 */
package cn.fenvonix.dc.request.data;

import cn.fenvonix.dc.bean.data.DataPassengerFlowBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 客流
 */

public class PassengerFlowVolumeRequest extends BaseRequest<DataPassengerFlowBean> {

    private static final String startDateKey = "start_date";
    private static final String endDateKey = "end_date";
    private static final String dateTypeKey = "date_type";
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Each value is posted as given, with no null or format check on the dates.
     */
    public void addParams(String start, String end, String dateType) {
        if (PatchProxy.proxy(new Object[]{start, end, dateType}, this, changeQuickRedirect, false, 1321, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        addPostParams(startDateKey, start);
        addPostParams(endDateKey, end);
        addPostParams(dateTypeKey, dateType);
    }

    @Override
    public String getServer() {
        return "https://rm.retail-data.example/data/volume";
    }


    @Override
    public Class<DataPassengerFlowBean> getClazz() {
        return DataPassengerFlowBean.class;
    }

    @Override
    public int getMethod() {
        return 1; // Get --> 0 Post --> 1
    }
}

/*
 * Holds the server call for home-and-phone data. addParams posts start_date, end_date and
 * date_type and picks one of two endpoint paths, and getServer appends that path to a fixed base
 * address. addParams must run before getServer: path stays null until then, and string
 * concatenation would append the text null.
 */
package cn.fenvonix.dc.request.data;

import cn.fenvonix.dc.bean.data.DataRainbowHomeAndPhoneBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 家庭、手机 数据
 */

public class HomeAndPhoneRequest extends BaseRequest<DataRainbowHomeAndPhoneBean> {

    private static final String startDateKey = "start_date";
    private static final String endDateKey = "end_date";
    private static final String dateTypeKey = "date_type";
    public static ChangeQuickRedirect changeQuickRedirect;

    private String path;

    /**
     * @param start     开始时间
     * @param end       结束时间
     * @param dateType  时间类型
     * @param isHomeBox 1：/data/webstore，其他：/data/selfcashier
     */
    public void addParams(String start, String end, String dateType, int isHomeBox) {
        if (PatchProxy.proxy(new Object[]{start, end, dateType, new Integer(isHomeBox)}, this, changeQuickRedirect, false, 1327, new Class[]{String.class, String.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        addPostParams(startDateKey, start);
        addPostParams(endDateKey, end);
        addPostParams(dateTypeKey, dateType);
        // Only the exact value 1 selects the webstore path; 0, 2 or any other number selects
        // selfcashier.
        path = (isHomeBox == 1 ? "/data/webstore" : "/data/selfcashier");
    }

    @Override
    public String getServer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1328, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "https://rm.retail-data.example" + path;
    }


    @Override
    public Class<DataRainbowHomeAndPhoneBean> getClazz() {
        return DataRainbowHomeAndPhoneBean.class;
    }

    @Override
    public int getMethod() {
        return 1; // Get --> 0 Post --> 1
    }
}

/*
 * POST request for DataCouponDataBean at a fixed endpoint. addParams supplies an optional date
 * range and date type.
 */
package cn.fenvonix.dc.request.data;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.data.DataCouponDataBean;
import cn.fenvonix.dc.request.base.BaseRequest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DataCouponRequest extends BaseRequest<DataCouponDataBean> {

    private static final String START_DATE_KEY = "start_date";
    private static final String END_DATE_KEY = "end_date";
    private static final String DATE_TYPE_KEY = "date_type";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Class<DataCouponDataBean> getClazz() {
        return DataCouponDataBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.retail.example/data/coupon";
    }

    /**
     * Returns the same value, 1, as BaseRequest.getMethod.
     */
    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * Each of the three values is added only when it is non-empty. A null or empty argument simply
     * adds no key, while the login token from BaseRequest is sent either way.
     */
    public void addParams(String startTime, String endTime, String dateType) {
        if (PatchProxy.proxy(new Object[]{startTime, endTime, dateType}, this, changeQuickRedirect, false, 1310, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(startTime)) {
            addPostParams(START_DATE_KEY, startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            addPostParams(END_DATE_KEY, endTime);
        }
        if (!TextUtils.isEmpty(dateType)) {
            addPostParams(DATE_TYPE_KEY, dateType);
        }
    }
}

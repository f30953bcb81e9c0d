/*
 * Describes the order statistics request, either by hour for one date or by day for a date range.
 * Both short constructors delegate to the five-argument one, which adds each non-empty value as a
 * post parameter; they then set byHour. getServer uses that flag to pick the hourly or the daily
 * endpoint.
 */
package cn.fenvonix.dc.request.shoppe;

import android.text.TextUtils;

import cn.fenvonix.dc.bean.shoppe.ShoppeOrderStatBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 文件描述：商家订单数量统计
 */
public class ShoppeOrderStatRequest extends BaseRequest<ShoppeOrderStatBean> {

    /**
     * Values for type_stat, which is sent under the key stat_type.
     */
    public static final String TYPE_STAT_CLOSE = "2";
    public static final String TYPE_STAT_PAY = "1";

    private boolean byHour;

    /**
     * Hourly form: only date is sent, never start_date or end_date.
     */
    public ShoppeOrderStatRequest(String date, String storage_code, String type_stat) {
        this(null, null, date, storage_code, type_stat);
        byHour = true;
    }

    /**
     * Daily form: the date range is sent, and the date key is left out.
     */
    public ShoppeOrderStatRequest(String start_date, String end_date, String storage_code, String type_stat) {
        this(start_date, end_date, null, storage_code, type_stat);
        byHour = false;
    }

    /**
     * When this constructor is called directly, byHour keeps its default of false, so the daily
     * endpoint is used even if a date is given.
     */
    public ShoppeOrderStatRequest(String start_date, String end_date, String date, String storage_code, String type_stat) {
        if (!TextUtils.isEmpty(date))
            addPostParams("date", date);
        if (!TextUtils.isEmpty(start_date))
            addPostParams("start_date", start_date);
        if (!TextUtils.isEmpty(end_date))
            addPostParams("end_date", end_date);
        if (!TextUtils.isEmpty(storage_code))
            addPostParams("storage_code", storage_code);
        // Null or empty values are skipped; for example, an empty storage_code sends no
        // storage_code key at all.
        if (!TextUtils.isEmpty(type_stat))
            addPostParams("stat_type", type_stat);
    }


    @Override
    public Class<ShoppeOrderStatBean> getClazz() {
        return ShoppeOrderStatBean.class;
    }

    @Override
    public String getServer() {
        return byHour ? "https://orders.shop.example/o2oOrder/orderStatByHour" :
                "https://orders.shop.example/o2oOrder/orderStatByDay";
    }

    public boolean isDay() {
        return byHour;
    }
}

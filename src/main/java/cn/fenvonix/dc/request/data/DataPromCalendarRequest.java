/*
 * Request with no parameters that binds the calendar endpoint to DataPromCalendarBean; getMethod
 * returns 1, as the other data requests in this package do.
 */
package cn.fenvonix.dc.request.data;

import cn.fenvonix.dc.bean.data.DataPromCalendarBean;
import cn.fenvonix.dc.request.base.BaseRequest;

/**
 * 促销日历：the list of promotions (id, name, start and end date) that the promotion pickers
 * offer. CalendarPresenter sends it once and caches the answer.
 */
public class DataPromCalendarRequest extends BaseRequest<DataPromCalendarBean> {

    @Override
    public Class<DataPromCalendarBean> getClazz() {
        return DataPromCalendarBean.class;
    }

    @Override
    public String getServer() {
        return "https://api.retail.example/data/prom/calendar";
    }

    @Override
    public int getMethod() {
        return 1;
    }
}

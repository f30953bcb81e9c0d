/*
 * Chains two fetches. start first asks a CalendarPresenter for the calendar list, and only when
 * that list arrives does it send the DataIndexRequest call itself. The presenter is created in the
 * constructor and bound to the given activity.
 */
package cn.fenvonix.dc.request.data;

import cn.fenvonix.dc.bean.data.DataCalendarBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.controller.sale.calendar.CalendarPresenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 组合的网络请求
 *
 */

public class CalendarRequest extends DataIndexRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    private CalendarPresenter calendarController;

    public CalendarRequest(DCBaseActivity activity) {
        calendarController = new CalendarPresenter(false);
        calendarController.setActivity(activity);
    }


    /**
     * Returns true as soon as the calendar fetch is requested, before the index request is sent.
     * The list handed to the listener is not passed on.
     */
    @Override
    public boolean start() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1313, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        calendarController.getCalendarDataList(new CalendarPresenter.CalendarListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPromCalendar(List<DataCalendarBean> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1315, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                CalendarRequest.this.startDirect();
            }
        });
        return true;
    }

    /**
     * Needed because inside the anonymous listener, super.start() would refer to the listener's
     * own superclass. This method gives the listener a way to reach DataIndexRequest.start.
     */
    private boolean startDirect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1314, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.start();
    }
}

/*
 * Promotion date range as received in string form, adapted to the PromotionData API.
 * getPromotionId and getPromotionName return prom_id and prom_date_name, and getStartDate and
 * getEndDate parse start_date and end_date into Date objects on every call. Nothing is cached, so
 * changing a string through its setter changes the next parsed Date.
 */
package cn.fenvonix.dc.bean.data;

import cn.fenvonix.timechoice.PromotionData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 促销日期数据
 * <p>
 * start_date 开始时间 yyyy-MM-dd
 * end_date 结束时间 yyyy-MM-dd
 */

public class DataCalendarBean extends PromotionData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String end_date;
    private String prom_date_name;
    private String prom_id;
    private String start_date;

    @Override
    public Date getEndDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 659, new Class[0], Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        // A new formatter is made per call because SimpleDateFormat keeps mutable state and is not
        // safe to share between threads; the pattern has no time part, so the result is midnight
        // in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return formatter.parse(end_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable text yields null after the stack trace is printed, so callers must handle a
        // null Date.
        return null;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getProm_date_name() {
        return prom_date_name;
    }

    public String getProm_id() {
        return prom_id;
    }

    @Override
    public String getPromotionId() {
        return prom_id;
    }

    @Override
    public String getPromotionName() {
        return prom_date_name;
    }

    @Override
    public Date getStartDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 658, new Class[0], Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        // Same parsing as getEndDate, applied to start_date.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return formatter.parse(start_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setProm_date_name(String prom_date_name) {
        this.prom_date_name = prom_date_name;
    }

    public void setProm_id(String prom_id) {
        this.prom_id = prom_id;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

}

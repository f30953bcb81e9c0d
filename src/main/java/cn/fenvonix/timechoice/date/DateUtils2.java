/*
 * Static helpers that turn a Date into display or request strings (year, year-month, date,
 * quarter) and count the days between two dates. Every method first hands its arguments to the
 * Robust PatchProxy with the shared changeQuickRedirect; when the result reports isSupported, that
 * patched value is returned unchanged and the body below never runs. Otherwise the formatters
 * return an empty string for a null date, using the default time zone and locale through
 * SimpleDateFormat or Calendar.
 */
package cn.fenvonix.timechoice.date;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description : 时间工具
 */
public class DateUtils2 {

    /**
     * Robust 热修复重定向入口
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取时间的年月字符串
     *
     * @param date
     * @return
     */

    public static String getStringForDateYM(Date date) {
        // The proxy is given the argument array, null as the instance because the method is
        // static, and the expected parameter and return types; the local formatting below only
        // runs when no patch claims the call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 6096,
                new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null date yields an empty string instead of an exception, so callers can pass unset
        // dates directly.
        if (date != null) {
            return new SimpleDateFormat("yyyy年MM月").format(date);
        }
        return "";
    }

    /**
     * 获取时间的年月日字符串
     *
     * @param data
     * @return
     */

    public static String getStringForDateYMD(Date data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6095,
                new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (data != null) {
            return new SimpleDateFormat("yyyy年MM月dd日").format(data);
        }
        return "";
    }

    /**
     * 获取时间的字符串
     *
     * @param data
     * @return
     */

    public static String getStringForDate(Date data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6094,
                new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (data != null) {
            return new SimpleDateFormat("yyyy-MM-dd").format(data);
        }
        return "";
    }

    /**
     * 获取时间的年月请求字符串
     *
     * @param date
     * @return
     */

    public static String getStringForDateYMRequest(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 6097,
                new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (date != null) {
            return new SimpleDateFormat("yyyy-MM").format(date);
        }
        return "";
    }

    /**
     * 获取时间的年季度字符串
     *
     * @param date
     * @return
     */

    public static String getStringForDateYQ(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 6098,
                new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH counts from zero, so integer division by three maps months to
            // quarters; for August, MONTH is 7, 7/3+1 gives 3 and the text becomes the year, 年, 3
            // and 季度.
            return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) / 3 + 1) + "季度";
        }
        return "";
    }

    /**
     * 获取时间的年季度请求字符串
     *
     * @param date
     * @return
     */
    public static String getStringForDateYQRequest(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 6099,
                new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The empty string forces string concatenation rather than integer addition, so 2024
            // in quarter 3 becomes "20243" and not the sum 2027.
            return calendar.get(Calendar.YEAR) + "" + (calendar.get(Calendar.MONTH) / 3 + 1);
        }
        return "";
    }

    /**
     * 获取时间的年请求字符串
     *
     * @param date
     * @return
     */

    public static String getStringForDateYRequest(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 6100,
                new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (date != null) {
            return new SimpleDateFormat("yyyy").format(date);
        }
        return "";
    }

    /**
     * Same four-digit year as the request form, followed by the character 年, with an empty string
     * for null.
     */
    public static String getStringForDateY(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 6101,
                new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (date != null) {
            return new SimpleDateFormat("yyyy").format(date) + "年";
        }
        return "";
    }

    /**
     * 计算2个时间之前差了几天
     *
     * @param date1 时间1
     * @param date2 时间2
     * @return
     */
    public static int daysOfTwo(Date date1, Date date2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date1, date2}, null, changeQuickRedirect, true, 6102,
                new Class[]{Date.class, Date.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // date1 must not be later than date2; a null argument fails here with a
        // NullPointerException before any Calendar work.
        if (date1.after(date2)) {
            throw new IllegalArgumentException("时间先后顺序不对!");
        } else {
            Calendar aCalendar = Calendar.getInstance();
            aCalendar.setTime(date1);
            int day1 = aCalendar.get(Calendar.DAY_OF_YEAR);
            aCalendar.setTime(date2);
            int day2 = aCalendar.get(Calendar.DAY_OF_YEAR);
            // After the calendar was set to date2, year1 holds date2's year; the calendar is then
            // reset to date1 so year2 holds date1's year and the loop starts counting from that
            // year.
            int year1 = aCalendar.get(Calendar.YEAR);
            aCalendar.setTime(date1);
            int year2 = aCalendar.get(Calendar.YEAR);
            // Start from the day-of-year difference, which goes negative when the dates fall in
            // different years and is made up by the loop.
            int days = 0 - day1 + day2;
            // Each pass adds the real length of the calendar's current year, leap years included,
            // then advances one year. Example: date1 is 31 Dec 2023 (day 365), date2 is 1 Jan 2024
            // (day 1), so days starts at -364 and one pass adds 365, giving 1.
            for (int i = 0; i < Math.abs(year2 - year1); i++) {
                days = days + aCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                aCalendar.add(Calendar.YEAR, 1);
            }
            // Counts both end days, so the same date gives 1 and the example above returns 2.
            days += 1;
            return days;
        }
    }
}

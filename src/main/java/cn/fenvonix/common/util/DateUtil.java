/*
 * Static helpers that convert between date strings, Date objects and epoch times with
 * SimpleDateFormat and Calendar, and test whether an instant falls today or yesterday. Several
 * methods take a flag that, when true, treats the long argument as seconds and multiplies it by
 * 1000; otherwise it is read as milliseconds. Each call builds a new SimpleDateFormat in the
 * default locale and time zone, so no formatter is shared between calls. Like the other utility
 * classes here, each method first offers its call to PatchProxy.proxy and returns the proxied
 * result when it reports isSupported.
 */
package cn.fenvonix.common.util;

import android.text.format.DateUtils;
import android.text.format.Time;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间相关的工具类
 */
public class DateUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将日期字符串从一种格式转换为另一种格式
     *
     * @param toFormat   转化后的日期格式
     * @param date       原始日期字符串
     * @param fromformat 时间的格式
     * @return 转换后的日期字符串
     */
    public static String changeDateFormat(String date, String fromformat,
                                          String toFormat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date, fromformat, toFormat}, null, changeQuickRedirect, true, 482, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Any null argument gives null.
        if (date == null || fromformat == null || toFormat == null) {
            return null;
        }
        if (date != null) {
            SimpleDateFormat fromsdf = new SimpleDateFormat(fromformat);
            SimpleDateFormat tosdf = new SimpleDateFormat(toFormat);
            try {
                // The string is parsed with fromformat and printed again with toFormat; for
                // example, going from yyyy-MM-dd to dd/MM/yyyy reverses the field order. A string
                // that does not match fromformat is returned unchanged rather than as null.
                return tosdf.format(fromsdf.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * 获取指定日期是星期几 参数可以为毫秒数。即获取指定时间为星期几
     *
     * @param date
     * @param flag是否为秒数
     * @return
     */
    public static int getWeekOfDay(long date, boolean flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(date), new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 483, new Class[]{Long.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        // With flag true the value is in seconds, so 90 becomes 90000 ms.
        String fdate = simpleDateFormatter.format(flag ? new Date(date * 1000L) : new Date(date));
        try {
            // Formatting to whole seconds and parsing back drops the milliseconds but keeps the
            // day. The Calendar then reads the weekday in the default time zone.
            Date d = simpleDateFormatter.parse(fdate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY). The method returns 0 only
            // when the parse fails.
            int w = cal.get(Calendar.DAY_OF_WEEK);
            return w;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 是否是今天
     *
     * @param when
     * @return
     */
    public static boolean isToday(long when) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(when)}, null, changeQuickRedirect, true, 484, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Delegates to android.text.format.DateUtils.isToday; when is in milliseconds.
        return DateUtils.isToday(when);
    }

    /**
     * 是否是昨天
     */
    public static boolean isYesterday(long when) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(when)}, null, changeQuickRedirect, true, 485, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Days per month, indexed 0 to 11 like Time.month. Only the February slot is rewritten
        // below, to 28 or 29 for the current year.
        int[] monthDays = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31,
                30, 31};
        Time time = new Time();
        // Time.set splits the millisecond value into local year, 0-based month and day of month.
        // The same object is then reused for the current time, so the earlier fields must be
        // copied out first.
        time.set(when);
        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;
        time.set(System.currentTimeMillis());
        if (thenYear == time.year) {
            if (thenMonth == time.month) {
                // Within the same month, yesterday means the day of month is exactly one less.
                if (thenMonthDay + 1 == time.monthDay)
                    return true;
            } else if (time.month == thenMonth + 1) {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
                if ((time.year % 4 == 0 && time.year % 100 != 0)
                        || (time.year % 400 == 0)) {
                    monthDays[1] = 29;
                } else {
                    monthDays[1] = 28;
                }
                // Across consecutive months, this is true only if today is the 1st and the earlier
                // day was the last day of its month. For example, thenMonth 1 with day 29 in a
                // leap year and current month 2, day 1, sets monthDays[1] to 29 and returns true.
                if (thenMonthDay > time.monthDay && time.monthDay == 1
                        && thenMonthDay == monthDays[thenMonth])
                    return true;
            }
        } else if (time.year == thenYear + 1) {
            if ((time.year % 4 == 0 && time.year % 100 != 0)
                    || (time.year % 400 == 0)) {
                monthDays[1] = 29;
            } else {
                monthDays[1] = 28;
            }
            // Across a year boundary a difference of 11 means thenMonth 11 and current month 0. So
            // only day 31 of month 11 followed by day 1 of month 0 passes.
            if (thenMonth - time.month > 0 && thenMonth - time.month == 11
                    && time.monthDay == 1
                    && thenMonthDay == monthDays[thenMonth])
                return true;
        }
        return false;
    }

    public static Date parse(String s, String p) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s, p}, null, changeQuickRedirect, true, 478, new Class[]{String.class, String.class}, Date.class);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        }
        SimpleDateFormat format = new SimpleDateFormat(p);
        Date date = null;
        try {
            // p is a SimpleDateFormat pattern. On a ParseException the stack trace is printed and
            // null is returned.
            date = format.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将某个日期加上N天
     *
     * @param date
     * @param day
     * @return
     */
    public static String toDate(long date, String pattern, int day, boolean flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(date), pattern, new Integer(day), new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 479, new Class[]{Long.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // flag true means date is in seconds; false means milliseconds.
        c.setTime(flag ? new Date(date * 1000) : new Date(date));
        // Calendar.add rolls over month and year boundaries, and a negative day moves backwards.
        // For example, adding 1 to the last day of a month yields the 1st of the next month.
        c.add(Calendar.DATE, day);
        return sdf.format(c.getTime());
    }

    /**
     * 获取与指定日期同月的开始日期或结束日期
     *
     * @param s
     * @param p
     * @param first
     * @return
     */
    public static String toMonthRange(String s, String p, boolean first) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s, p, new Byte(first ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 480, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SimpleDateFormat format = new SimpleDateFormat(p);
        Date date = null;
        try {
            date = format.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable s gives null.
            return null;
        }
        Calendar c = Calendar.getInstance();
        if (first) {
            c.setTime(date);
            // Adding 0 months leaves the date as it is; setting the day to 1 then gives the first
            // day of that month.
            c.add(Calendar.MONTH, 0);
            c.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号,当前日期既为本月第一天
        } else {
            c.setTime(date);
            c.add(Calendar.MONTH, 1);
            // Moving one month forward and setting day 0 lets the lenient Calendar resolve to the
            // day before the 1st, which is the last day of the original month. A date in month 0
            // becomes day 31 of month 0, and one in month 1 of a non-leap year becomes day 28.
            c.set(Calendar.DAY_OF_MONTH, 0);// 获取当前月最后一天
        }
        // The result is printed with the same pattern p, so a pattern without a day field does not
        // show the adjusted day.
        return format.format(c.getTime());
    }

    /**
     * 将某个描述日期的long型数字转化为特定格式
     *
     * @param date
     * @param format
     * @return
     */
    public static String toDate(long date, String format, boolean flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(date), format, new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 481, new Class[]{Long.TYPE, String.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // flag true means date is in seconds; false means milliseconds.
        return sdf.format(flag ? new Date(date * 1000) : new Date(date));
    }
}

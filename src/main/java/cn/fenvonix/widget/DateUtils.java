/*
 * Static helpers for the current year, for today as a yyyy-MM-dd string, and for the year, month
 * and day parsed from such a string.
 */
package cn.fenvonix.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers of the widget sample: today's date and the parts of a "yyyy-MM-dd" date.
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd";

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getToday() {
        // Each call builds its own SimpleDateFormat, because that class is not safe to share
        // between threads.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * The year, month (1-12) and day of a "yyyy-MM-dd" date; today's when it can't be read.
     */
    public static List<Integer> getDateForString(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        List<Integer> parts = new ArrayList<>();
        parts.add(calendar.get(Calendar.YEAR));
        // Calendar months run 0-11, so one is added to give 1-12 (index 2 becomes 3).
        parts.add(calendar.get(Calendar.MONTH) + 1);
        parts.add(calendar.get(Calendar.DAY_OF_MONTH));
        return parts;
    }
}

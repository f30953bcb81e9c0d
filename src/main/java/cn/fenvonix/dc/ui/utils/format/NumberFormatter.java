/*
 * Static helpers that turn numbers into display strings and do decimal arithmetic. Most of the
 * formatters render with the pattern "#,###.00", which groups digits and keeps two decimals. They
 * then pass the text through subZeroAndDot to drop trailing zeros and restore a leading zero, and
 * they scale large amounts by 10000. The arithmetic helpers turn each double into a BigDecimal
 * through Double.toString. Every method except getTenThousand first calls PatchProxy.proxy and
 * returns the redirect's result when it reports isSupported.
 */
package cn.fenvonix.dc.ui.utils.format;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NumberFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Strips trailing zeros and a trailing dot, and adds a leading zero before a bare dot.
     */
    public static String subZeroAndDot(String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 5461, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Trace: "12.300" becomes "12.3"; "5.00" becomes "5." and then "5"; ".5" becomes "0.5";
        // "-.5" becomes "-0.5". A null input throws NullPointerException at length().
        String result = s;
        if (result.length() > 0 && ("" + result.charAt(0)).equals(".")) {
            result = "0" + result;
        }
        // Stripping only runs when a dot follows at least one character. Integers such as "100"
        // therefore keep their zeros instead of becoming "1".
        if (result.indexOf(".") > 0) {
            result = result.replaceAll("0*$", "").replaceAll("[.]$", "");
        }
        if (result.length() > 0) {
            if (("" + result.charAt(0)).equals(".")) {
                result = "0" + result;
            }
            // replace drops every minus sign before one is put back as part of "-0".
            if (result.length() > 1 && ("" + result.charAt(0) + result.charAt(1)).equals("-.")) {
                result = "-0" + result.replace("-", "");
            }
        }
        // Only an empty input reaches this point as "", and it becomes "0".
        if (result.equals("")) {
            result = "0";
        }
        return result;
    }

    /**
     * Joins an optional minus sign, the unit text and the cleaned value: units "$", values "12.50"
     * and isSub true give "-$12.5". Null or empty values give "", and any exception gives "0".
     */
    public static String getSubStr(String units, String values, boolean isSub) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{units, values, new Byte(isSub ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5460, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb;
        try {
            if (TextUtils.isEmpty(values)) {
                return "";
            }
            if (isSub) {
                sb = new StringBuilder().append("-").append(units);
                values = subZeroAndDot(values);
            } else {
                sb = new StringBuilder().append(units);
                values = subZeroAndDot(values);
            }
            return sb.append(values).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * The fraction is scaled to percent and formatted to two decimals. 0.1234 gives "12.34" and
     * 0.5 gives "50". 0.00001 formats as ".00", which subZeroAndDot turns into "0". An exact zero
     * returns "0" directly.
     */
    public static String getPercentageStr(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value)}, null, changeQuickRedirect, true, 5457, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        double percentage = value * 100.0d;
        try {
            DecimalFormat decimalFmts = new DecimalFormat("#,###.00");
            if (percentage == 0.0d) {
                return "0";
            }
            return subZeroAndDot(decimalFmts.format(percentage));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same as the double form after the text is parsed. A null or unparsable string ends in the
     * catch and returns "".
     */
    public static String getPercentageStr(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 5458, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            Double percentage = Double.valueOf(Double.parseDouble(value)) * Double.valueOf(100.0d);
            DecimalFormat decimalFmts = new DecimalFormat("#,###.00");
            if (percentage == 0.0d) {
                return "0";
            }
            return subZeroAndDot(decimalFmts.format(percentage));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Values from 10000 up are shown in ten-thousands with the dc_ten_thousand string appended, so
     * 123456 gives "12.35" followed by that string. Smaller values, negatives included, are only
     * formatted: 9800 gives "9,800". Any exception returns "".
     */
    public static String getNumberUnitStr(double value, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value), context}, null, changeQuickRedirect, true, 5455, new Class[]{Double.TYPE, Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (value >= 10000.0d) {
                // An exact remainder of 50 is raised by one so the hundredths never sit on an
                // exact half. For example, 12250 becomes 12251, is scaled to 1.2251 and is shown
                // as "1.23".
                if (value % 100.0d == 50.0d) {
                    value += 1.0d;
                }
                return subZeroAndDot(new DecimalFormat("#,###.00").format(value / 10000.0d)) + context.getString(R.string.dc_ten_thousand);
            }
            return subZeroAndDot(new DecimalFormat("#,###.00").format(value));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A count in ten-thousands from 10000 up: 123456 gives "12.35万", 9800 gives "9800".
     */
    public static String getTenThousand(int value) {
        if (value >= 10000) {
            return subZeroAndDot(new DecimalFormat("#,###.00").format(value / 10000.0d)) + "\u4e07";
        }
        return String.valueOf(value);
    }

    /**
     * Uses the same scaling as getNumberUnitStr but adds no unit text. Instead isLargerNumber[0]
     * reports whether the value was scaled, so a caller can show or hide a separate unit view. A
     * null array is allowed. On an exception the flag keeps its value and "" is returned.
     */
    public static String getNumberStr(double value, boolean[] isLargerNumber) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value), isLargerNumber}, null, changeQuickRedirect, true, 5456, new Class[]{Double.TYPE, boolean[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (value >= 10000.0d) {
                if (value % 100.0d == 50.0d) {
                    value += 1.0d;
                }
                String number = subZeroAndDot(new DecimalFormat("#,###.00").format(value / 10000.0d));
                if (isLargerNumber != null) {
                    isLargerNumber[0] = true;
                }
                return number;
            }
            // Below 10000, 0.001 is added before rounding to two decimals, which pushes values
            // that sit at a half upward: 2.345 becomes 2.346 and shows as "2.35". 9999.999 reaches
            // "10,000" while the flag stays false.
            String number = subZeroAndDot(new DecimalFormat("#,###.00").format(0.001d + value));
            if (isLargerNumber != null) {
                isLargerNumber[0] = false;
            }
            return number;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Both dates are parsed with the dc_date_format pattern and printed again with
     * dc_year_month_day, joined by "-". If either one fails to parse, the result is "".
     */
    public static String getDateStr(String startStr, String endStr, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startStr, endStr, context}, null, changeQuickRedirect, true, 5459, new Class[]{String.class, String.class, Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(context.getString(R.string.dc_year_month_day));
        SimpleDateFormat formats = new SimpleDateFormat(context.getString(R.string.dc_date_format));
        try {
            Date startDate = formats.parse(startStr);
            Date endDate = formats.parse(endStr);
            return formatter.format(startDate) + "-" + formatter.format(endDate);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Going through Double.toString makes each BigDecimal hold the short decimal form of the
     * double. So add(0.1, 0.2) returns 0.3 rather than 0.30000000000000004, and sub and mul work
     * the same way. NaN or infinite arguments make the BigDecimal constructor throw
     * NumberFormatException.
     */
    public static double add(double value1, double value2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value1), new Double(value2)}, null, changeQuickRedirect, true, 5462, new Class[]{Double.TYPE, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        return new BigDecimal(Double.toString(value1)).add(new BigDecimal(Double.toString(value2))).doubleValue();
    }

    public static double sub(double value1, double value2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value1), new Double(value2)}, null, changeQuickRedirect, true, 5463, new Class[]{Double.TYPE, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        return new BigDecimal(Double.toString(value1)).subtract(new BigDecimal(Double.toString(value2))).doubleValue();
    }

    public static double mul(double value1, double value2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value1), new Double(value2)}, null, changeQuickRedirect, true, 5464, new Class[]{Double.TYPE, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        return new BigDecimal(Double.toString(value1)).multiply(new BigDecimal(Double.toString(value2))).doubleValue();
    }

    /**
     * Divides to 10 decimal places through the three-argument form.
     */
    public static double div(double value1, double value2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value1), new Double(value2)}, null, changeQuickRedirect, true, 5465, new Class[]{Double.TYPE, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        return div(value1, value2, 10);
    }

    /**
     * Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so div(1, 3, 2) gives 0.33 and div(2, 3, 2)
     * gives 0.67. A zero divisor makes BigDecimal throw ArithmeticException, and a negative scale
     * is rejected with IllegalArgumentException.
     */
    public static double div(double value1, double value2, int scale) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value1), new Double(value2), new Integer(scale)}, null, changeQuickRedirect, true, 5466, new Class[]{Double.TYPE, Double.TYPE, Integer.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        } else if (scale >= 0) {
            return new BigDecimal(Double.toString(value1)).divide(new BigDecimal(Double.toString(value2)), scale, 4).doubleValue();
        } else {
            throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
        }
    }

    /**
     * Dividing by one at the requested scale rounds half up on the decimal text. round(2.345, 2)
     * gives 2.35 because Double.toString(2.345) is "2.345".
     */
    public static double round(double value, int scale) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value), new Integer(scale)}, null, changeQuickRedirect, true, 5467, new Class[]{Double.TYPE, Integer.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        } else if (scale >= 0) {
            return new BigDecimal(Double.toString(value)).divide(new BigDecimal("1"), scale, 4).doubleValue();
        } else {
            throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
        }
    }
}

/*
 * Static helpers that turn numeric strings and doubles into display text for amounts and
 * percentages. Unparseable input is logged and treated as zero rather than thrown, except in
 * tenThousand. currencyDollar and percent fill a caller-supplied two-slot array: the whole part or
 * number goes first, and the fraction or sign goes second.
 */
package cn.fenvonix.dc.ui.utils;

import android.text.TextUtils;

import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MoneyUtils {

    public static String currency(double num) {
        // Groups thousands and drops the fraction, so 1234567.8 becomes 1,234,568.
        NumberFormat numberFormat = new DecimalFormat("#,###");
        String s = "0";
        try {
            s = numberFormat.format(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(s)) {
            return "0";
        }
        return s;
    }

    public static String currencyDecimal(double num) {
        NumberFormat numberFormat = new DecimalFormat("###0.00");
        String s;
        try {
            s = numberFormat.format(num);
        } catch (Exception e) {
            e.printStackTrace();
            s = "0";
        }
        return s;
    }

    public static void currencyDollar(String ss, String[] result) {
        if (result == null || result.length != 2) {
            throw new IllegalArgumentException("length should be 2");
        }
        boolean[] high = new boolean[]{false};
        // The formatter may set high[0], which later appends the ten-thousand unit; commas are
        // stripped so the text parses as a double.
        ss = NumberFormatter.getNumberStr(toDouble(ss), high).replaceAll(",", "");
        double num = 0;
        try {
            num = Double.parseDouble(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int integer = (int) num;
        result[0] = integer + "";
        Double decimal = (num * 100);
        // Cents are rounded to a whole number: 12.05 gives 1205, r is 5 and result becomes ["12",
        // ".05"], while 12.5 gives r 50 and ["12", ".5"].
        int decimalResult = Integer.parseInt(new DecimalFormat("####").format(decimal));
        int r = Math.abs(decimalResult % 100);
        // Casting to int loses the sign of values between -1 and 0, so -0.5 would show as 0
        // without this step; it becomes "-0".
        if (integer == 0 && decimalResult < 0) {
            result[0] = "-" + integer;
        }
        if (r > 0) {
            if (r % 10 == 0) {
                result[1] = "." + (r / 10);
            } else {
                if (r / 10 == 0) {
                    result[1] = ".0" + r;
                } else {
                    result[1] = "." + r;
                }
            }
        } else {
            result[1] = "";
        }
        if (high[0]){
            result[1] += "万";
        }
    }

    public static void percent(String ss, String[] result) {
        if (result == null || result.length != 2) {
            throw new IllegalArgumentException("length should be 2");
        }
        double per;
        try {
            per = Double.parseDouble(ss);
        } catch (Exception e) {
            per = 0;
            e.printStackTrace();
        }
        // Nudges the value up by 1e-7 before the pattern, which multiplies by 100 and keeps two
        // decimals: "0.1234" gives ["12.34", "%"].
        per += 0.0000001;
        DecimalFormat df3 = (DecimalFormat) NumberFormat.getPercentInstance();
        df3.applyPattern("0.00%");
        result[0] = df3.format(per).replace("%", "");
        result[1] = "%";
    }


    public static String round(String str, int scale) {
        Double d = 0.0;
        try {
            d = Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Formats in the default locale, so "3.14159" with scale 2 gives "3.14".
        String format = String.format("%." + scale + "f", d);
        return format;
    }

    //换算成万
    public static String tenThousand(String currency) {
        StringBuilder sb = null;
        if (!TextUtils.isEmpty(currency)) {
            // A non-numeric string throws here. Division by 10000 always terminates, so divide
            // needs no scale; "123456" gives 12.3456, printed as "12.35".
            BigDecimal b1 = new BigDecimal(currency);
            BigDecimal b2 = new BigDecimal("10000");
            BigDecimal divide = b1.divide(b2);
            float result = divide.floatValue();
            sb = new StringBuilder();
            sb.append(String.format("%.2f", result));
        }
        if (sb != null) {
            return sb.toString();
        }
        return "0";
    }

    public static double toDouble(String ss) {
        try {
            return Double.parseDouble(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}

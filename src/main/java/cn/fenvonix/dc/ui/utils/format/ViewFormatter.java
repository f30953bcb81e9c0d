package cn.fenvonix.dc.ui.utils.format;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.utils.MoneyUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * View format tool
 */
public class ViewFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Splits the value with MoneyUtils.currencyDollar and shows the two parts in the two views.
     */
    public static void setUIFormatForDollar(TextView txtMoney, TextView txtMoneyDecial, String value) {
        if (PatchProxy.proxy(new Object[]{txtMoney, txtMoneyDecial, value}, null, changeQuickRedirect, true, 5451, new Class[]{TextView.class, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both slots start empty, so any slot that MoneyUtils.currencyDollar leaves unset shows as
        // an empty string.
        String[] data = {"", ""};
        MoneyUtils.currencyDollar(value, data);
        if (txtMoney != null) {
            txtMoney.setText(data[0]);
        }
        if (txtMoneyDecial != null) {
            txtMoneyDecial.setText(data[1]);
        }
    }

    /**
     * 设置金额到 txtMoneyDecimal；金额不小于一万时显示 moneyDecimal，否则隐藏
     */
    public static void setUIFormateForCurrency(TextView txtMoney, TextView txtMoneyDecimal, TextView moneyDecimal, String value) {
        if (PatchProxy.proxy(new Object[]{txtMoney, txtMoneyDecimal, moneyDecimal, value}, null, changeQuickRedirect, true, 5445, new Class[]{TextView.class, TextView.class, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag stays false unless getNumberStr runs and finds a value of 10000 or more. A null
        // txtMoneyDecimal therefore also leaves moneyDecimal hidden.
        boolean[] isLargerNumber = {false};
        if (txtMoneyDecimal != null) {
            txtMoneyDecimal.setText(NumberFormatter.getNumberStr(MoneyUtils.toDouble(value), isLargerNumber));
        }
        // setUIGone shows the view for true, so the unit view is visible only for scaled amounts.
        setUIGone(moneyDecimal, isLargerNumber[0]);
    }

    /**
     * 设置金额到 txtMoney；金额不小于一万时显示 moneyDecimal，否则隐藏
     */
    public static void setUIFormateForCurrency(TextView txtMoney, TextView moneyDecimal, String value) {
        if (PatchProxy.proxy(new Object[]{txtMoney, moneyDecimal, value}, null, changeQuickRedirect, true, 5446, new Class[]{TextView.class, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same flow as the four-view overload, but the amount is written into txtMoney.
        boolean[] isLargerNumber = {false};
        if (txtMoney != null) {
            txtMoney.setText(NumberFormatter.getNumberStr(MoneyUtils.toDouble(value), isLargerNumber));
        }
        setUIGone(moneyDecimal, isLargerNumber[0]);
    }

    /**
     * 设置金额
     */
    public static void setUIFormateForCurrency(TextView txtMoney, String value) {
        if (PatchProxy.proxy(new Object[]{txtMoney, value}, null, changeQuickRedirect, true, 5452, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (txtMoney != null) {
            // A null flag array means getNumberStr reports nothing, since no unit view is managed
            // here.
            txtMoney.setText(NumberFormatter.getNumberStr(MoneyUtils.toDouble(value), null));
        }
    }

    /**
     * Same as the five-argument form with coloring enabled.
     */
    public static void setUIFormateForPercent(TextView txtNumber, TextView txtPercent, TextView txtNumberDecimal, String value) {
        if (PatchProxy.proxy(new Object[]{txtNumber, txtPercent, txtNumberDecimal, value}, null, changeQuickRedirect, true, 5447, new Class[]{TextView.class, TextView.class, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setUIFormateForPercent(txtNumber, txtPercent, txtNumberDecimal, value, true);
    }

    /**
     * Shows a percent value; with isHasColor, negative values are green and the others red.
     */
    public static void setUIFormateForPercent(TextView txtNumber, TextView txtPercent, TextView txtNumberDecimal, String value, boolean isHasColor) {
        if (PatchProxy.proxy(new Object[]{txtNumber, txtPercent, txtNumberDecimal, value, new Byte(isHasColor ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5448, new Class[]{TextView.class, TextView.class, TextView.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // strArray[0] holds the percent text used for both the sign test and the displayed value;
        // strArray[1] is not read here.
        String[] strArray = {"", ""};
        MoneyUtils.percent(value, strArray);
        // A value counts as negative when its text contains a minus sign anywhere, not by numeric
        // comparison.
        if (strArray[0].contains("-")) {
            if (isHasColor) {
                if (txtNumber != null) {
                    txtNumber.setTextColor(DCApplication.getInstance().getResources().getColor(R.color.dc_text_green));
                }
                if (txtPercent != null) {
                    txtPercent.setTextColor(DCApplication.getInstance().getResources().getColor(R.color.dc_text_green));
                }
                // txtNumberDecimal only ever gets a color from this method, never text.
                if (txtNumberDecimal != null) {
                    txtNumberDecimal.setTextColor(DCApplication.getInstance().getResources().getColor(R.color.dc_text_green));
                }
                // With coloring, the sign is drawn as a dash in txtNumber and the percent loses
                // its minus, so a first part of "-3.50" shows "—" and "3.5".
                if (txtNumber != null) {
                    txtNumber.setText("—");
                }
                if (txtPercent != null) {
                    txtPercent.setText(NumberFormatter.subZeroAndDot(strArray[0].replace("-", "")));
                }
            } else {
                // Without coloring, txtNumber is hidden and the minus stays in the percent text.
                if (txtNumber != null) {
                    txtNumber.setVisibility(View.GONE);
                }
                if (txtPercent != null) {
                    txtPercent.setText(NumberFormatter.subZeroAndDot(strArray[0]));
                }
            }
        } else {
            if (isHasColor) {
                if (txtNumber != null) {
                    txtNumber.setTextColor(DCApplication.getInstance().getResources().getColor(R.color.dc_red));
                }
                if (txtPercent != null) {
                    txtPercent.setTextColor(DCApplication.getInstance().getResources().getColor(R.color.dc_red));
                }
                if (txtNumberDecimal != null) {
                    txtNumberDecimal.setTextColor(DCApplication.getInstance().getResources().getColor(R.color.dc_red));
                }
            }
            if (txtNumber != null) {
                // txtNumber is made visible again because an earlier negative, uncolored call may
                // have hidden this same view.
                txtNumber.setVisibility(View.VISIBLE);
                // A zero value gets no plus sign. The "0" set here is replaced by the write below,
                // and zero text such as "0.00" also yields "0" there.
                if (MoneyUtils.toDouble(strArray[0]) == 0.0) {
                    txtNumber.setText("");
                    if (txtPercent != null) {
                        txtPercent.setText("0");
                    }
                } else {
                    txtNumber.setText("+");
                }
            }
            // This write decides txtPercent's final text for every non-negative value: "12.50"
            // shows "12.5" next to the "+".
            if (txtPercent != null) {
                txtPercent.setText(NumberFormatter.subZeroAndDot(strArray[0]));
            }
        }
    }

    /**
     * Percent text, red for non-negative values and green for negative ones.
     */
    public static void setUIFormateForPercent(TextView txtNumber, String value) {
        if (PatchProxy.proxy(new Object[]{txtNumber, value}, null, changeQuickRedirect, true, 5450, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setUIFormateForPercentColor(txtNumber, value, R.color.dc_red, R.color.dc_text_green);
    }

    /**
     * Shows the value followed by a percent sign; colorRes is used for non-negative values,
     * colorReverseRes for negative ones, and 0 leaves the color unchanged.
     *
     * @param value -50 50 不带百分号
     */
    public static void setUIFormateForPercentColor(TextView txtNumber, String value, int colorRes, int colorReverseRes) {
        String vv = value;
        if (PatchProxy.proxy(new Object[]{txtNumber, vv, new Integer(colorRes), new Integer(colorReverseRes)}, null, changeQuickRedirect, true, 5449, new Class[]{TextView.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String[] strArray = {"", ""};
        MoneyUtils.percent(vv, strArray);
        StringBuilder append;
        String str;
        // Negative values keep their own minus sign, so the prefix is empty. A zero
        // colorReverseRes skips the color change.
        if (strArray[0].contains("-")) {
            if (txtNumber != null && !(colorReverseRes == 0 || colorReverseRes == 0)) {
                txtNumber.setTextColor(DCApplication.getInstance().getResources().getColor(colorReverseRes));
            }
            if (txtNumber != null) {
                append = new StringBuilder().append("");
                str = NumberFormatter.subZeroAndDot(strArray[0]);
            } else {
                return;
            }
        } else {
            if (txtNumber != null) {
                if (!(colorRes == 0 || colorRes == 0)) {
                    txtNumber.setTextColor(DCApplication.getInstance().getResources().getColor(colorRes));
                }
            }
            String returnValue;
            // A zero value gets no sign and, unlike the positive case, carries on even with a null
            // txtNumber, where the final check stops it. Positive values get the dc_token_add
            // string as a prefix. Every branch ends with dc_token_percent, so "12.50" becomes that
            // prefix, then "12.5", then the percent string.
            if (MoneyUtils.toDouble(strArray[0]) == 0.0) {
                append = new StringBuilder().append("");
                returnValue = NumberFormatter.subZeroAndDot(strArray[0]);
            } else if (txtNumber != null) {
                append = new StringBuilder().append(DCApplication.getInstance().getResources().getString(R.string.dc_token_add));
                returnValue = NumberFormatter.subZeroAndDot(strArray[0]);
            } else {
                return;
            }
            str = returnValue;
        }
        if (txtNumber != null) {
            txtNumber.setText(append.append(str).append(DCApplication.getInstance().getResources().getString(R.string.dc_token_percent)).toString());
        }
    }

    /**
     * true makes the view VISIBLE and false makes it GONE, which matches the isLargerNumber flags
     * that the currency helpers pass in. A null view is ignored.
     */
    public static void setUIGone(TextView textView, boolean isGone) {
        if (PatchProxy.proxy(new Object[]{textView, new Byte(isGone ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5453, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (textView != null) {
            if (isGone) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Builds a value axis for an hourly chart from a list of HourBean records, whose numeric string is
 * read and written through the abstract getValue/setValue pair. createLine passes a non-null list
 * to createValueAxisLine. That method finds and caches the smallest and largest record, and
 * creates and styles an AxisLineValue when none is given. It then picks the axis bounds and calls
 * setMaxCharacter and createValueAxisPoint to fill the measuring string and seven tick labels.
 * Tick labels are shown in units of DEFAULT_UNIT, and the cached mMin and mMax are reused by later
 * calls on the same instance.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import android.text.TextUtils;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;
import cn.fenvonix.widget.chart.data.axis.AxisLabelValue;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractValueLine extends BaseChartLine<AxisLineValue> {
    /**
     * SymmetricValueLine derives its fallback bounds of plus and minus DEFAULT_MAX / 4 from this
     * value.
     */
    public static final float DEFAULT_MAX = 0.6f;
    public static final float DEFAULT_MIN = 0.0f;
    /**
     * Records holding the largest and smallest value, set on the first createValueAxisLine call
     * and kept afterwards; both may refer to the same bean.
     */
    protected HourBean mMax;
    protected HourBean mMin;

    public AbstractValueLine(HourChartProvider provider, String type) {
        super(provider, type);
    }

    public AbstractValueLine(HourChartProvider provider, String type, boolean isSupportMinus) {
        super(provider, type, isSupportMinus);
    }

    /**
     * Divisor that turns raw values into label units and the base of the precision thresholds: 6 *
     * DEFAULT_UNIT = 60000 switches labels to whole numbers.
     */
    public static final float DEFAULT_UNIT = 10000f;

    @Override
    public AxisLineValue createLine(AxisLineValue data, List<HourBean> foot) {
        // A null list yields null instead of an axis.
        if (foot != null) {
            return createValueAxisLine(data, foot);
        }
        return null;
    }

    public AxisLineValue createValueAxisLine(AxisLineValue data, List<HourBean> foot) {
        // Bounds are computed once, so a later call with a different list still uses the first
        // list's extremes; an empty list leaves both null, and a new bean holding "0" is then used
        // for both.
        if (mMax == null || mMin == null) { // default one time
            HourBean[] maxMin = {null, null};
            findValueMaxAndMin(foot, maxMin);
            mMin = maxMin[0];
            mMax = maxMin[1];
            if (mMin == null && mMax == null) {
                mMin = new HourBean();
                setValue(mMin, "0");
                mMax = mMin;
            }
        }

        // Only a newly created axis gets styled; a passed-in axis keeps its styling and only has
        // its bounds and labels replaced.
        if (data == null) {
            data = new AxisLineValue();
            // 类型
            data.setType(1);

            data.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_middle_gray));
            // 相关参数
            // 文本相关
            data.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));

            data.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
            data.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
            data.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
            // The row height set below adds the text margin, the 3x_3 dimension used for line and
            // tick width, the tick height and the measured height of this same font size.
            data.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
            //行高
            data.setMargin(
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                            + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                            + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) // scale height
                            + getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)) //text hight
            );
        }

        // Without a usable maximum and with negatives off, the axis falls back to 0..6000.
        if ((mMax == null || TextUtils.isEmpty(getValue(mMax))) && !isSupportMinus()) {
            data.setAxisMaxValue(6000.0f);
            data.setAxisMinValue(0.0f);
            setMaxCharacter(data);
            createValueAxisPoint(data, foot);
            return data;
        }

        // Both extremes must parse as decimals; an empty or non-numeric string makes new
        // BigDecimal throw NumberFormatException.
        BigDecimal zero = new BigDecimal("0");
        BigDecimal maxForBigDecimal = new BigDecimal(getValue(mMax));
        BigDecimal minForBigDecimal = new BigDecimal(getValue(mMin));
        float unitBigDecimal = 6000.0f;
        // With negatives allowed and any nonzero extreme, the axis runs from min (or 0 when min is
        // not negative) up to max, so both signs stay on the axis.
        if (isSupportMinus() && (maxForBigDecimal.compareTo(zero) != 0 || minForBigDecimal.compareTo(zero) != 0)) {
            float range = unitBigDecimal;
            float min = minForBigDecimal.floatValue();
            float max = maxForBigDecimal.floatValue();
            if (max >= 6 * DEFAULT_UNIT) {
                range *= 10;
            }
            double size = Math.ceil((maxForBigDecimal.abs().floatValue() + minForBigDecimal.abs().floatValue()) / range);
            data.setAxisMaxValue(max);
            data.setAxisMinValue(min < 0.0f ? min : 0.0f);
            setMaxCharacter(data);
            createValueAxisPoint(data, foot);
            return data;
        }
        // A positive maximum gives 0..max; e.g. max 60000 yields ticks at 0, 10000, ..., 60000
        // labelled 0 to 6.
        if (maxForBigDecimal.compareTo(zero) == 1) {
            float range = unitBigDecimal;
            float average = maxForBigDecimal.floatValue();
            if (average >= 6 * DEFAULT_UNIT) {
                range *= 10;
            }
            double size = Math.ceil((maxForBigDecimal.floatValue() - 0.0f) / range);
            data.setAxisMaxValue(maxForBigDecimal.floatValue());
            data.setAxisMinValue(0.0f);
            setMaxCharacter(data);
            createValueAxisPoint(data, foot);
            return data;
        }
        // A zero or negative maximum with negatives off falls back to 0..6000.
        data.setAxisMaxValue(6000.0f);
        data.setAxisMinValue(0.0f);
        setMaxCharacter(data);
        createValueAxisPoint(data, foot);
        return data;
    }

    /**
     * Seven evenly spaced ticks from min to max, positioned in raw units and labelled with the
     * absolute value divided by DEFAULT_UNIT. Precision follows the larger magnitude: no decimals
     * from 60000, one above 10000, two otherwise. E.g. 0..30000 steps by 5000 and is labelled 0.0,
     * 0.5, 1.0 up to 3.0.
     */
    public void createValueAxisPoint(AxisLineValue axisValue, List<HourBean> foot) {
        List<AxisLabelValue> list = new ArrayList<>();
        float max = axisValue.getAxisMaxValue();
        // min is taken as 0 when negatives are off, whatever the axis holds.
        float min = isSupportMinus() ? axisValue.getAxisMinValue() : 0.0f;
        double sum = (Math.abs(max) + Math.abs(min)) / 6;

        double newsum = (Math.abs(max) / DEFAULT_UNIT + Math.abs(min) / DEFAULT_UNIT) / 6;
        double start = min / DEFAULT_UNIT;
        for (int i = 0; i < 7; i++) {
            double v = newsum * i + start;
            AxisLabelValue value = new AxisLabelValue((float) sum * i + min);

            float num = Math.abs(max) > Math.abs(min) ? Math.abs(max) : Math.abs(min);
            if (num >= 6 * DEFAULT_UNIT) {
                value.setLabel(String.format("%.0f", Math.abs(v)));
            } else {
                if (num > DEFAULT_UNIT) {
                    value.setLabel(String.format("%.1f", Math.abs(v)));
                } else {
                    value.setLabel(String.format("%.2f", Math.abs(v)));
                }
            }
            list.add(value);
        }
        axisValue.setValue(list);
    }

    /**
     * Subclasses bind these to one HourBean field; the shown subclasses return an empty string for
     * a null bean and ignore writes to one.
     */
    public abstract String getValue(HourBean hb);

    public abstract void setValue(HourBean hb, String value);

    /**
     * Puts the smallest record in maxMin[0] and the largest in maxMin[1] by decimal comparison,
     * with ties keeping the earlier record. Throws unless the array has exactly two slots; a null
     * or empty list leaves it untouched.
     */
    public void findValueMaxAndMin(List<HourBean> foot, HourBean[] maxMin) {
        if (maxMin == null || maxMin.length != 2) {
            throw new IllegalArgumentException("length must be 2");
        }
        if (foot != null) {
            if (foot.size() > 0) {
                // Negative values are clamped before any comparison, which rewrites the caller's
                // beans.
                clampNegative(foot.get(0));
                maxMin[0] = foot.get(0);
                maxMin[1] = foot.get(0);
            }

            for (int i = 0; i < foot.size(); i++) {
                HourBean hd = foot.get(i);
                clampNegative(hd);
                BigDecimal max = new BigDecimal(getValue(hd));
                BigDecimal min = new BigDecimal(getValue(maxMin[0]));
                BigDecimal ave = new BigDecimal(getValue(maxMin[1]));
                if (max.compareTo(min) == -1) {
                    maxMin[0] = hd;
                }
                if (max.compareTo(ave) == 1) {
                    maxMin[1] = hd;
                }
            }
        }
    }

    // 计算最大值的字符， for measure
    public void setMaxCharacter(AxisLineValue axisValue) {
        // Builds the widest label text, the full span (|max| + |min|) / DEFAULT_UNIT, with
        // precision chosen from the larger magnitude as for the ticks; e.g. 0..60000 gives "6".
        float max = axisValue.getAxisMaxValue();
        float min = isSupportMinus() ? axisValue.getAxisMinValue() : 0.0f;
        Math.abs(max);
        Math.abs(min);
        double newsum = (Math.abs(max) / DEFAULT_UNIT + Math.abs(min) / DEFAULT_UNIT) / 6;
        String str = "";
        // 如果大于1W或1W以上
        float num = Math.abs(max) > Math.abs(min) ? Math.abs(max) : Math.abs(min);
        if ((Math.abs(max) > Math.abs(min) ? max : num) >= 6 * DEFAULT_UNIT) {
            str = String.format("%.0f", newsum * 6);
        } else {
            if (num > DEFAULT_UNIT) {
                str = String.format("%.1f", newsum * 6);
            } else {
                str = String.format("%.2f", newsum * 6);
            }
        }
        axisValue.setMaxCharacter(str);
    }

    /**
     * Only when negatives are off is a negative value overwritten with "0", in the bean itself.
     */
    private void clampNegative(HourBean hb) {
        if (!isSupportMinus() && (new BigDecimal(getValue(hb))).compareTo(new BigDecimal(0)) < 0) {
            setValue(hb, "0");
        }
    }

    /**
     * Exposes the cached extremes, which stay null until the first axis is built.
     */
    public HourBean getMax() {
        return mMax;
    }

    public HourBean getMin() {
        return mMin;
    }
}

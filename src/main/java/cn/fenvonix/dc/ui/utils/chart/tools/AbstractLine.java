/*
 * Builds a chart LineValue from a list of HourBean records. Subclasses pick the plotted text field
 * through getValue/setValue and the Y scaling rule through mode(). createLine passes a non-null
 * list to createValueLine, which fills mMin and mMax from the data if either is unset, sets the X
 * and Y axis ranges, and then calls createValuePoint. That method builds points per hour for day
 * charts, or per list position otherwise. mMin and mMax are shared state kept between calls, so
 * bounds given through setMin/setMax or found on an earlier call are reused for later lists. Each
 * method first offers the call to PatchProxy and returns early when the proxy result reports it as
 * supported.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import android.text.TextUtils;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.widget.chart.data.line.LinePointValue;
import cn.fenvonix.widget.chart.data.line.LineValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据规则统一
 * 所有最大最小值都是能被显示最大最小值
 */
public abstract class AbstractLine extends BaseChartLine<LineValue> {
    /**
     * Bean holding the largest plotted value. It is either set from outside or found by
     * createValueLine, and it is also used to pick which points get the highlighted label in
     * CYLINDER style.
     */
    @SuppressWarnings("checkstyle:visibilitymodifier")
    protected HourBean                          mMax;  ///< 最大值
    /**
     * Bean holding the smallest plotted value. If this or mMax is null when createValueLine runs,
     * both are recomputed from the list, so a lone setMax is overwritten.
     */
    @SuppressWarnings("checkstyle:visibilitymodifier")
    protected HourBean                          mMin;  ///< 最小值

    /**
     * Static hook handed to every PatchProxy.proxy call in this class; the proxy result it yields
     * decides whether a method body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Selects how createValueLine sizes the Y axis. PERC_MODE gives a range symmetric around zero
     * and skips negative clamping, EXACTLY_MODE uses the data maximum as is, and MOST_MODE rounds
     * large maxima up.
     */
    public  enum ELineMode {
        PERC_MODE,  ///< 百分比模式
        EXACTLY_MODE, ///< 精准模式
        MOST_MODE;  ///< 最大值模式

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    public AbstractLine(HourChartProvider provider,String name) {
        super(provider,name);
    }

    public AbstractLine(HourChartProvider provider,String name,boolean supprotMinus) {
        super(provider,name,supprotMinus);
    }

    /**
     * 模式
     */
    public ELineMode mode() {
        // Default scaling rule; subclasses override this to switch modes.
        return ELineMode.MOST_MODE;
    }

    /**
     * 获取要显示的字段
     */
    public abstract String getValue(HourBean hourBean);


    /**
     * 设置值
     */
    public abstract void setValue(HourBean hourBean,String text);

    /**
     * 设置最大值
     */
    public void setMax(HourBean bean) {
        mMax = bean;
    }

    /**
     * 设置最小值
     */
    public void setMin(HourBean bean) {
        mMin = bean;
    }

    /**
     * 负数点置零
     */
    private void zeroNegativeValue(HourBean bean) {

        // Returns without clamping when a patch handles the call.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5329, new Class[]{HourBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clamping applies only when the line does not accept negatives and is not in percent
        // mode. The bean is changed in place, so the caller's list afterwards holds "0" where a
        // negative value stood. getValue must return numeric text, because BigDecimal throws
        // NumberFormatException on empty or non-numeric input.
        if (!isSupportMinus() && mode() != ELineMode.PERC_MODE) {
            BigDecimal b1 = new BigDecimal(getValue(bean));
            BigDecimal b2 = new BigDecimal(0);
            if (b1.compareTo(b2) < 0) {
                setValue(bean,"0");
            }
        }
    }

    @Override
    public LineValue createLine(LineValue value, List<HourBean> list) {
        // A supported patch result replaces the whole computation.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value, list}, this, changeQuickRedirect, false, 5323, new Class[]{LineValue.class, List.class}, LineValue.class);
        if (patchResult.isSupported) {
            return (LineValue) patchResult.result;
        }

        // A null list yields no line at all, rather than an empty one.
        if (list != null) {
            return createValueLine(value,list);
        } else {
            return null;
        }
    }

    /**
     * create LineValue by data
     */
    public LineValue createValueLine(LineValue value, List<HourBean> list) {
        // A supported patch result replaces the computed line.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value, list}, this, changeQuickRedirect, false, 5324, new Class[]{LineValue.class, List.class}, LineValue.class);
        if (patchResult.isSupported) {
            return (LineValue) patchResult.result;
        }

        // Bounds are looked up only when one is missing. This is also the only path that clamps
        // negative values, so preset bounds leave the list unclamped.
        if (mMin == null || mMax == null) {
            HourBean[] result = new HourBean[2];
            findValueMaxAndMin(list,result);
            mMin = result[0];
            mMax = result[1];
            // Both stay null only for an empty list. A single bean with pamt "0" then serves as
            // both bounds.
            if (mMin == null && mMax == null) {
                mMin = new HourBean();
                mMin.setPamt("0");
                mMax = mMin;
            }
        }

        // Without a caller-supplied line, a default is made with a gradient, near-zero line width
        // and filled curve style.
        if (value == null) {
            value = new LineValue();
            value.setStartColor(0xFFFE6262);   ///< 起始点颜色
            value.setEndColor(0xFFFDAC38);   ///< 结束点颜色
            value.setLineWidth(0.0001f); ///< 线的宽度
            value.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL); ///< 线的风格
        }

        // Day charts span the full hour count. Otherwise the span is size - 1 (7 points give 6),
        // but a single point gives 2 to fit the three points createValueDatePoint draws for it.
        value.setAxisMaxXValue(isDay() ? getChartConvert().getMaxHours() :
                (list.size() == 1 ? list.size() + 1 : list.size() - 1));
        value.setAxisMinXValue(0);

        // Y range and points are set only when the maximum has a value; otherwise the line is
        // returned with just the X range.
        if (mMax != null && !TextUtils.isEmpty(getValue(mMax))) {
            BigDecimal maxPamt = new BigDecimal(getValue(mMax));
            BigDecimal minPamt = new BigDecimal(getValue(mMin));

            BigDecimal zero = new BigDecimal("0");
            // This branch is the all-non-negative case outside percent mode, and its Y axis always
            // starts at 0.
            if ((minPamt.compareTo(zero) == 1 || minPamt.compareTo(zero) == 0) &&
                    (maxPamt.compareTo(zero) == 1 || maxPamt.compareTo(zero) == 0) && mode() != ELineMode.PERC_MODE) {
                // 最小值大于等于0 并且 最大值也大于等于0
                BigDecimal standard = new BigDecimal("6000.0");
                if (mode() == ELineMode.EXACTLY_MODE){
                    value.setAxisMaxYValue(maxPamt.floatValue());
                } else if (mode() == ELineMode.MOST_MODE){
                    // Above 6000 the top is rounded up. Below 60000 the rounding is to a multiple
                    // of 6000: 13000 gives ceil(2.17)=3, /10=0.3, *60000=18000. From 60000 the
                    // rounding is to a multiple of 60000: 70000 gives ceil(1.17)=2, *60000=120000.
                    if (maxPamt.compareTo(standard) == 1) {
                        float baseValue = 0;
                        if (maxPamt.floatValue() >= 60000) {
                            baseValue = (float) Math.ceil((maxPamt.floatValue() - baseValue) / 60000.0);
                        } else {
                            baseValue = (float) Math.ceil((maxPamt.floatValue() - baseValue) / 6000.0) / (float) 10.0;
                        }
                        baseValue = baseValue * 6 * 10000;
                        value.setAxisMaxYValue(baseValue);
                    } else if (maxPamt.compareTo(zero) == 0) {
                        value.setAxisMaxYValue(6000.0f);
                    } else {
                        value.setAxisMaxYValue(maxPamt.floatValue());
                    }
                }

                value.setAxisMinYValue(0);
            } else {
                // Largest magnitude of the two bounds, used as the half-range in percent mode; for
                // min -0.3 and max 0.2 it is 0.3.
                float maxAbsPamt = Math.max(Math.abs(maxPamt.floatValue()), Math.abs(minPamt.floatValue()));
                maxAbsPamt = Math.abs(maxAbsPamt);
                if (mode() == ELineMode.PERC_MODE) {
                    // A single point widens the range by 60%, so 0.2 becomes 0.2 + 0.12 = 0.32. An
                    // all-zero range falls back to ±0.15.
                    if (list.size() == 1) {
                        // 数据只有一个点的情况
                        maxAbsPamt = maxAbsPamt + maxAbsPamt * 0.1f * 6;
                    }
                    maxAbsPamt = maxAbsPamt == 0 ? 0.15f : maxAbsPamt;
                    value.setAxisMaxYValue(maxAbsPamt);
                    value.setAxisMinYValue(-maxAbsPamt);
                } else {
                    // Outside percent mode, a negative minimum keeps its real value as the axis
                    // bottom, while the top is the magnitude of the maximum.
                    float maxAbsPamt1 = Math.abs(maxPamt.floatValue());
                    float minAbsPamt2 = Math.abs(minPamt.floatValue());
                    if (maxPamt.compareTo(zero) == 0 && minPamt.compareTo(zero) == 0) {
                        value.setAxisMaxYValue(6000.0f);
                    } else {
                        value.setAxisMaxYValue(maxAbsPamt1);
                    }
                    value.setAxisMinYValue(minPamt.floatValue());
                }

            }

            // Points are built only after the axes, and they read mMax for highlighting.
            createValuePoint(value,list);
        }

        return value;
    }

    /**
     * 获取值的最大最小值
     */
    public void findValueMaxAndMin(List<HourBean> list, HourBean[] result) {
        // Skips the search when a patch handles the call, which leaves result untouched.
        if (PatchProxy.proxy(new Object[]{list, result}, this, changeQuickRedirect, false, 5328, new Class[]{List.class, HourBean[].class}, Void.TYPE).isSupported) {
            return;
        }

        // The result array must have exactly two slots: index 0 receives the smallest bean and
        // index 1 the largest. A null list leaves both null, and so does an empty one.
        if (result != null && result.length == 2) {
            if (list != null) {
                if (list.size() >0) {
                    // Both slots start at the first bean, clamped first so the comparisons below
                    // see clamped values.
                    zeroNegativeValue(list.get(0));
                    result[0] = list.get(0);
                    result[1] = list.get(0);
                }
                for (int i = 0 ; i < list.size() ; i++) {
                    HourBean hourBean = list.get(i);
                    //负数点置零
                    zeroNegativeValue(hourBean);
                    // Each bean is clamped before comparing. Ties keep the earlier bean, since
                    // only strict less-than or greater-than replaces a slot.
                    BigDecimal bigDecimal = new BigDecimal(getValue(hourBean));
                    BigDecimal maxbigDecimal = new BigDecimal(getValue(result[0]));
                    BigDecimal minbigDecimal = new BigDecimal(getValue(result[1]));
                    if (bigDecimal.compareTo(maxbigDecimal) == -1) { //小于最小值
                        result[0] = hourBean;
                    }
                    if (bigDecimal.compareTo(minbigDecimal) == 1) { // 大于最大值
                        result[1] = hourBean;
                    }
                }
            }
        } else {
            throw new IllegalArgumentException("length must be 2");
        }
    }

    public void createValuePoint(LineValue lineValue, List<HourBean> list) {
        // Skips point creation when a patch handles the call.
        if (PatchProxy.proxy(new Object[]{lineValue, list}, this, changeQuickRedirect, false, 5325, new Class[]{LineValue.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (list != null) {
            // Day charts place points by hour; other periods place them by list position.
            if (isDay()) {
                createValueHourPoint(lineValue,list);
            } else {
                createValueDatePoint(lineValue,list);
            }
        }
    }


    public void createValueHourPoint(LineValue value, List<HourBean> list) {  ///< for day
        // Skips building when a patch handles the call, leaving the line's points unchanged.
        if (PatchProxy.proxy(new Object[]{value, list}, this, changeQuickRedirect, false, 5326, new Class[]{LineValue.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        List<LinePointValue> pointValues = new ArrayList<LinePointValue>();
        LinePointValue pointValueNow = null;

        // A complete series (one bean per hour) is plotted directly, with x taken from the hour
        // text, or from the date text when the hour is empty.
        if (list.size() == getChartConvert().getMaxHours()) {
            for (int i = 0; i < list.size(); i++) {
                LinePointValue pointValue = new LinePointValue();
                BigDecimal xvalueBigDecimal = new BigDecimal(TextUtils.isEmpty(list.get(i).getHour()) ? list.get(i).getDate() : list.get(i).getHour());
                BigDecimal yvalueBigDecimal = new BigDecimal(getValue(list.get(i)));
                pointValue.setColor(new int[]{0xFF323232, 0xFFFED226, 0xFF323232});  //点、文字、边
                pointValue.setXValue(xvalueBigDecimal.floatValue());
                pointValue.setYValue(yvalueBigDecimal.floatValue());
                // In CYLINDER style only points equal to the maximum are made bold and larger.
                // Every other style labels each point with its float value.
                if (value.getLineStyle() == LineValue.LINE_STYLE.CYLINDER) {
                    if (!TextUtils.isEmpty(getValue(mMax))) {
                        BigDecimal maxPamt = new BigDecimal(getValue(mMax));
                        if (yvalueBigDecimal.compareTo(maxPamt) == 0) {
                            pointValue.setBold(true);
                            pointValue.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_42));
                            pointValueNow = pointValue;
                        }
                    }
                } else {
                    pointValue.setLabel((yvalueBigDecimal.floatValue() + "").toCharArray());
                }
                pointValues.add(pointValue);
            }
            // When several points tie the maximum, pointValueNow holds the last one, so only that
            // one gets the formatted label.
            if (pointValueNow != null) { ///< 最大值对应的文本
                pointValueNow.setLabel(NumberFormatter.getNumberUnitStr(pointValueNow.getYValue(),DCApplication.getInstance()).toCharArray());
            }

            //添加一个0点
            LinePointValue pointValue = new LinePointValue();
            // A trailing zero point at x = 24 is always appended after a complete series.
            BigDecimal xvalueBigDecimal = new BigDecimal("24");
            pointValue.setColor(new int[]{0xFF323232, 0xFFFED226, 0xFF323232});  //点、文字、边
            pointValue.setXValue(24.0f);
            pointValue.setYValue(0.f);
            pointValue.setLabel("0".toCharArray());
            pointValues.add(pointValue);
        } else {
            // For a partial series, unlabelled zero points are first laid out at x = 0..maxHours,
            // so missing hours show as zero.
            for (int i = 0; i < getChartConvert().getMaxHours() + 1; i++) {
                LinePointValue pointValue = new LinePointValue();
                pointValue.setColor(new int[]{0xFF323232, 0xFFFED226, 0xFF323232});  //点、文字、边
                pointValue.setXValue(i);
                pointValue.setYValue(0.f);
                pointValues.add(pointValue);
            }

            for (int i = 0; i < list.size(); i++) {
                // Each bean's hour is its slot: with 24 hours there are 25 slots, hour "13" fills
                // slot 13, and hours past the last slot are dropped. The hour text must be
                // numeric.
                BigDecimal xvalueBigDecimal = new BigDecimal(list.get(i).getHour());
                int index = xvalueBigDecimal.intValue();
                if (index < pointValues.size()) {
                    LinePointValue lineValue = pointValues.get(index);
                    BigDecimal yvalueBigDecimal = new BigDecimal(getValue(list.get(i)));
                    lineValue.setXValue(xvalueBigDecimal.floatValue());
                    lineValue.setYValue(yvalueBigDecimal.floatValue());
                    if (value.getLineStyle() == LineValue.LINE_STYLE.CYLINDER) {
                        if (!TextUtils.isEmpty(getValue(mMax))) {
                            BigDecimal maxPamt = new BigDecimal(getValue(mMax));
                            if (yvalueBigDecimal.compareTo(maxPamt) == 0) {
                                lineValue.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_42));
                                lineValue.setBold(true);
                                pointValueNow = lineValue;
                            }
                        }
                    } else {
                        lineValue.setLabel((yvalueBigDecimal.floatValue() + "").toCharArray());
                    }
                }
            }
            if (pointValueNow != null) {
                pointValueNow.setLabel(NumberFormatter.getNumberUnitStr(pointValueNow.getYValue(),DCApplication.getInstance()).toCharArray());
            }
        }

        // The built list replaces the line's point list.
        value.setValue(pointValues);
    }

    public void createValueDatePoint(LineValue lineValue, List<HourBean> list) { ///< for !day
        // Skips building when a patch handles the call.
        if (PatchProxy.proxy(new Object[]{lineValue, list}, this, changeQuickRedirect, false, 5327, new Class[]{LineValue.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        List<LinePointValue> LinePointValues = new ArrayList<>();
        LinePointValue pointValueNow = null;
        // A single value becomes a flat line: the style switches to LINE with a visible width, and
        // three equal points at x 0, 1 and 2 carry the raw value text as label.
        if (list.size() == 1) {  ///< 只有一个点，就是一条直线
            lineValue.setLineStyle(LineValue.LINE_STYLE.LINE);
            lineValue.setLineWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
            for (int i = 0; i < 3; i++) {
                LinePointValue linePointValue = new LinePointValue();
                BigDecimal yvalueBigDecimal = new BigDecimal(getValue(list.get(0)));
                linePointValue.setXValue(i);
                linePointValue.setYValue(yvalueBigDecimal.floatValue());
                linePointValue.setLabel((getValue(list.get(0))).toCharArray());
                LinePointValues.add(linePointValue);
            }
        } else {
            // Several values are plotted at x = list index.
            for (int i = 0; i < list.size(); i++) {
                LinePointValue pointValue = new LinePointValue();
                BigDecimal yvalueBigDecimal = new BigDecimal(getValue(list.get(i)));
                pointValue.setXValue(i);
                pointValue.setYValue(yvalueBigDecimal.floatValue());
                if (lineValue.getLineStyle() == LineValue.LINE_STYLE.CYLINDER) {
                    // For section, season and year charts, a non-zero value equal to the maximum
                    // is emphasised and later receives the formatted label.
                    if (isSection() || isSeason() || isYear()) {
                        if (!TextUtils.isEmpty(getValue(mMax)) && yvalueBigDecimal.floatValue() != 0) {
                            BigDecimal maxPamt = new BigDecimal(getValue(mMax));
                            if (yvalueBigDecimal.compareTo(maxPamt) == 0) {
                                pointValue.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_42));
                                pointValue.setBold(true);
                                pointValueNow = pointValue;
                            }
                        }
                    } else if (isMonthSection()) {
                        // For month-section charts every third non-zero point (indexes 2, 5, 8,
                        // ...) gets a formatted label. The last point is red and bold; the others
                        // are grey.
                        if ((i + 1) % 3 == 0) {
                            if (!TextUtils.isEmpty(getValue(list.get(i))) && yvalueBigDecimal.floatValue() != 0) {
                                if (i == list.size() - 1) {
                                    pointValue.setFontColor(new int[]{0xFFFE6262, 0xFFFE6262, 0xFFFE6262});
                                    pointValue.setBold(true);
                                } else {
                                    pointValue.setFontColor(new int[]{0xFF999999, 0xFF999999, 0xFF999999});
                                }
                                pointValue.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_42));
                                pointValue.setLabel(NumberFormatter.getNumberUnitStr(yvalueBigDecimal.floatValue(),DCApplication.getInstance()).toCharArray());
                            }
                        }
                    }
                } else {
                    // Non-CYLINDER styles label every point with its float text; CYLINDER points
                    // that match no rule above stay unlabelled.
                    pointValue.setLabel((yvalueBigDecimal.floatValue() + "").toCharArray());
                }
                LinePointValues.add(pointValue);
            }
            if (pointValueNow != null) {
                pointValueNow.setLabel(NumberFormatter.getNumberUnitStr(pointValueNow.getYValue(),DCApplication.getInstance()).toCharArray());
            }
        }

        // The built list replaces the line's point list.
        lineValue.setValue(LinePointValues);
    }
}

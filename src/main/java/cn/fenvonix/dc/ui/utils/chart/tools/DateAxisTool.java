/*
 * Produces the X axis of a date or hour chart from HourBean values whose date string is read
 * through getValue. createValueAxisLine is the entry point. It caches the min and max beans from
 * findValueMaxAndMin on first use, creates and styles an AxisLineValue when none is given, sets
 * the axis range, and then calls createValueAxisPoint to fill the labels. createValueAxisPoint,
 * which subclasses override and fall back to, dispatches on isDay() and then on the dateType code
 * to one of four private label builders. The min and max stay in the inherited mMin and mMax
 * fields, so later calls reuse them even when a different list is passed.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;
import cn.fenvonix.widget.chart.data.axis.AxisLabelValue;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p> 时间X轴生成工具 <P>
 */
public class DateAxisTool extends AbstractValueLine {

    private final int hoursPerDay = 24; // 一天24小时

    /**
     * The hour count sets both the day-mode axis maximum and the label loops. Those loops build
     * getMaxHours()+1 ticks, so both 0 and 24 get a label.
     */
    public int getMaxHours() {
        return hoursPerDay;
    }


    public DateAxisTool(HourChartProvider provider, String type) {
        super(provider, type);
    }

    @Override
    public AxisLineValue createValueAxisLine(AxisLineValue axisLineValues, List<HourBean> values) {
        // Min and max are computed only while one of the cached fields is null, and are reused
        // after that.
        if (mMax == null || mMin == null) {
            HourBean[] hourBeans = new HourBean[2];
            findValueMaxAndMin(values, hourBeans);
            mMin = hourBeans[0];
            mMax = hourBeans[1];
        }
        // A caller-supplied axis keeps its own style. Only a newly created one gets the default
        // colour, sizes and margin.
        if (axisLineValues == null) {
            axisLineValues = new AxisLineValue();
            axisLineValues.setType(4);
            axisLineValues.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_middle_gray));
            axisLineValues.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
            axisLineValues.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
            axisLineValues.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
            axisLineValues.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
            axisLineValues.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
            // The margin is the sum of the text margin, the line height, the tick height and the
            // width getFontSizeWidth reports for the label font size.
            axisLineValues.setMargin(
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8) +
                            DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3) +
                            DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) +
                            getFontSizeWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30))
            );
        }
        // Day mode always spans 0 to 24 hours, whatever the number of values.
        if (isDay()) {
            axisLineValues.setAxisMaxValue(getMaxHours());
            axisLineValues.setAxisMinValue(0);
        } else {
            // A single value gets the range 0..2, which fits setSparseDayLabels placing the real
            // day at index 1. Otherwise the range is 0..size-1, one step per value, so an empty
            // list gives 0..-1.
            if (values.size() == 1) {
                axisLineValues.setAxisMinValue(0);
                axisLineValues.setAxisMaxValue(values.size() + 1);
            } else {
                axisLineValues.setAxisMinValue(0);
                axisLineValues.setAxisMaxValue(values.size() - 1);
            }
        }
        // Labels are built only after the range is set.
        createValueAxisPoint(axisLineValues, values);
        return axisLineValues;
    }

    @Override
    public void createValueAxisPoint(AxisLineValue axisLineValues, List<HourBean> values) {
        // Day mode uses plain numbers 0..24 and hides odd hours, so only 0, 2, …, 24 are drawn.
        if (isDay()) {
            List<AxisLabelValue> axisLabelValues = new ArrayList<>();
            for (int i = 0; i < getMaxHours() + 1; i++) {
                AxisLabelValue axisLabelValue = new AxisLabelValue(i);
                axisLabelValue.setLabel("" + i);
                if (i % 2 != 0) {
                    axisLabelValue.setCanDraw(false);
                }
                axisLabelValues.add(axisLabelValue);
            }
            axisLineValues.setValue(axisLabelValues);

        } else if (dateType.compareToIgnoreCase("5") == 0) {
            setSparseDayLabels(axisLineValues, values);
        } else if (dateType.compareToIgnoreCase("3") == 0) {
            setDayOfMonthLabels(axisLineValues, values);
        } else if (dateType.compareToIgnoreCase("2") == 0) {
            setMonthLabels(axisLineValues, values);
        } else if (dateType.compareToIgnoreCase("1") == 0) {
            setSeasonLabels(axisLineValues, values);
        }
    }

    /**
     * Labels days of the month for a run of "yyyy-MM-dd" values of any length, thinning long runs
     * to about eleven visible labels.
     */
    private void setSparseDayLabels(AxisLineValue axisLineValues, List<HourBean> values) {
        List<AxisLabelValue> axisLabelValues = new ArrayList<>();
        // One value yields three ticks: day-1 and day+1 hidden on either side of the real day at
        // index 1. For example, the 15th gives 14, 15 and 16 with only 15 drawn.
        if (values.size() == 1) {
            Date date = DateUtil.parse(getValue(values.get(0)), "yyyy-MM-dd");
            AxisLabelValue axisLabelValue = new AxisLabelValue(0);
            axisLabelValue.setLabel("" + (date.getDate() - 1));
            axisLabelValue.setCanDraw(false);
            axisLabelValues.add(axisLabelValue);

            AxisLabelValue axisLabelValue1 = new AxisLabelValue(1);
            axisLabelValue1.setLabel("" + (date.getDate()));
            axisLabelValues.add(axisLabelValue1);

            AxisLabelValue axisLabelValue2 = new AxisLabelValue(2);
            axisLabelValue2.setLabel("" + (date.getDate() + 1));
            axisLabelValue2.setCanDraw(false);
            axisLabelValues.add(axisLabelValue2);
        } else if (values.size() == 0) {
            axisLineValues.getAxisMaxValue();
            axisLineValues.getAxisMinValue();
        } else {
            //如果总共有170+， 分成16排，至少11个坐标值。
            int interval = (values.size() + 11 - 1) / 11;
            // The interval is size/11 rounded up. 170 values give (170+10)/11 = 16, so indices 0,
            // 16, …, 160 and the last, 169, are drawn; 11 or fewer values give 1, so every label
            // shows.
            for (int i = 0; i < values.size(); i++) {
                Date date = DateUtil.parse(getValue(values.get(i)), "yyyy-MM-dd");
                AxisLabelValue axisLabelValue = new AxisLabelValue((float) i);
                // Date.getDate returns the day of the month in the local time zone, and the label
                // is that number alone.
                axisLabelValue.setLabel("" + date.getDate());
                if (i % interval == 0 || i == 0 || i == values.size() - 1) {
                    axisLabelValue.setCanDraw(true);
                } else {
                    axisLabelValue.setCanDraw(false);
                }
                axisLabelValues.add(axisLabelValue);
            }
        }
        axisLineValues.setValue(axisLabelValues);
    }


    /**
     * Labels each "yyyy-MM-dd" value with its day of the month and draws ticks only at month
     * landmarks or the list's end.
     */
    private void setDayOfMonthLabels(AxisLineValue axisLineValues, List<HourBean> values) {
        List<AxisLabelValue> axisLabelValues = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            Date date = DateUtil.parse(getValue(values.get(i)), "yyyy-MM-dd");
            AxisLabelValue axisLabelValue = new AxisLabelValue(i);
            // Setting day 1 and then rolling back one day wraps within the same month to its last
            // day, so maxDate is 28–31; a date in February 2024 gives 29.
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.roll(Calendar.DAY_OF_MONTH, -1);
            int maxDate = cal.get(Calendar.DAY_OF_MONTH);
            //是5的倍数或者是1号, 取消显示尾部两值, 避免尾部混乱
            if (((date.getDate() % 5 == 0 && date.getDate() != 30) || date.getDate() == 1
                    || date.getDate() == 31 || date.getDate() == maxDate)) {
                // A day is drawn when it is a multiple of 5 other than 30, the 1st, the 31st, or
                // the month's last day. So in a 30-day month the 30th shows only because it is the
                // last day.
                axisLabelValue.setLabel("" + date.getDate());
                axisLabelValue.setCanDraw(true);
            } else {
                //如果实际数据超过阈值，尾部数据被忽略了
                if (values.size() > 30 || i != values.size() - 1) {
                    // Other days are hidden, except the final value of a list of at most 30 items,
                    // which is drawn; a 12-value list ending on the 17th shows 17.
                    axisLabelValue.setLabel("" + date.getDate());
                    axisLabelValue.setCanDraw(false);
                }else {
                    axisLabelValue.setLabel("" + date.getDate());
                    axisLabelValue.setCanDraw(true);
                }
            }

            axisLabelValues.add(axisLabelValue);
        }
        axisLineValues.setValue(axisLabelValues);
    }

    /**
     * Each value needs a '-' before its month part, and a value without one makes om[1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private void setMonthLabels(AxisLineValue axisLineValues, List<HourBean> values) {
        List<AxisLabelValue> axisLabelValues = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            String[] om = getValue(values.get(i)).split("-");
            AxisLabelValue axisLabelValue = new AxisLabelValue(i);
            // Only the first character is checked, so "2023-03" becomes "3" followed by the
            // dc_month string, while "2023-10" keeps "10".
            if (om != null && om[1].charAt(0) == '0') {
                om[1] = om[1].replaceFirst("0", "");
            }
            axisLabelValue.setLabel((om != null ? om[1] : "") + DCApplication.getInstance().getResources().getString(R.string.dc_month));
            axisLabelValues.add(axisLabelValue);
        }
        axisLineValues.setValue(axisLabelValues);
    }

    // 取最后一位为季度
    private void setSeasonLabels(AxisLineValue axisLineValues, List<HourBean> values) {
        // The label is the value's last character followed by the dc_season string, and an empty
        // value makes substring(-1, 0) throw.
        List<AxisLabelValue> axisLabelValues = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            String v = getValue(values.get(i));
            AxisLabelValue axisLabelValue = new AxisLabelValue(i);
            axisLabelValues.add(axisLabelValue);
            axisLabelValue.setLabel(v.substring((v.length() - 1), (v.length()))
                    + DCApplication.getInstance().getResources().getString(R.string.dc_season));
        }
        axisLineValues.setValue(axisLabelValues);
    }

    @Override
    public void findValueMaxAndMin(List<HourBean> values, HourBean[] result) {
        // result is an out-parameter: index 0 receives the minimum bean and index 1 the maximum.
        if (result == null || result.length != 2) {
            throw new IllegalArgumentException("length must be 2");
        }
        // A null or empty list leaves result untouched, so the caller keeps whatever entries it
        // passed in.
        if (values != null) {
            if (values.size() > 0) {
                // Both slots start at the first element. A later bean replaces them only with a
                // strictly smaller or larger key, so the earliest of equal beans wins.
                result[0] = values.get(0);
                result[1] = values.get(0);
            }
            for (int i = 0; i < values.size(); i++) {
                HourBean bean = values.get(i);
                if (bean != null) {
                    boolean isDay = isDay();
                    boolean isSection = isSection();
                    BigDecimal bigDecimal = null;

                    Date date = null;
                    // The key is the hour in day mode, the parsed date in epoch milliseconds in
                    // section or month mode, and otherwise the date string as a number. Hyphens
                    // are removed for season, year and month-section, so "2023-05" becomes 202305.
                    if (isSection || isMonth() || isDay()) {
                        if (isSection || isMonth()) {
                            date = DateUtil.parse(getValue(bean), "yyyy-MM-dd");
                        }
                        // If a section or month date fails to parse, no key is made and that bean
                        // can never become min or max.
                        if (isDay || date != null) {
                            bigDecimal = new BigDecimal(isDay ? bean.getHour() : date.getTime() + "");
                        }
                    } else {
                        String t = bean.getDate();
                        if (isSeason() || isYear() || isMonthSection()) {
                            t = t.replace("-", "");
                        }
                        // A date string that is still not a plain number here makes BigDecimal
                        // throw NumberFormatException.
                        bigDecimal = new BigDecimal(t);
                    }
                    // Only the beans are stored, so the keys of the current min and max are
                    // rebuilt by the same rules on every pass.
                    BigDecimal resultMin = null;
                    if (isSection || isMonth() || isDay()) {
                        if (isSection || isMonth()) {
                            date = DateUtil.parse(getValue(result[0]), "yyyy-MM-dd");
                        }
                        resultMin = new BigDecimal(isDay ? result[0].getHour() : date.getTime() + "");
                    } else {
                        String t = result[0].getDate();
                        if (isSeason() || isYear() || isMonthSection()) {
                            t = t.replace("-", "");
                        }
                        resultMin = new BigDecimal(t);
                    }
                    BigDecimal resultMax = null;
                    if (isSection || isMonth() || isDay()) {
                        if (isSection || isMonth()) {
                            date = DateUtil.parse(getValue(result[1]), "yyyy-MM-dd");
                        }
                        resultMax = new BigDecimal(isDay ? result[1].getHour() : date.getTime() + "");
                    } else {
                        String t = result[1].getDate();
                        if (isSeason() || isYear() || isMonthSection()) {
                            t = t.replace("-", "");
                        }
                        resultMax = new BigDecimal(t);
                    }
                    // BigDecimal.compareTo returns -1, 0 or 1, so these tests mean strictly less
                    // and strictly greater.
                    if (bigDecimal != null && bigDecimal.compareTo(resultMin) == -1) {
                        result[0] = bean;
                    }
                    if (bigDecimal != null && bigDecimal.compareTo(resultMax) == 1) {
                        result[1] = bean;
                    }
                }
            }
        }
    }

    @Override
    public String getValue(HourBean bean) {
        // The label builders read each bean's date string through this, and a null bean reads as
        // an empty string.
        if (bean != null) {
            return bean.getDate();
        }
        return "";
    }

    @Override
    public void setValue(HourBean bean, String value) {
        // A null bean is ignored.
        if (bean != null) {
            bean.setDate(value);
        }
    }


}

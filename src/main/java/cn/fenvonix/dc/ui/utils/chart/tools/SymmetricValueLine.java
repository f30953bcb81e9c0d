/*
 * Builds a value axis centred on zero, using the larger magnitude of the cached smallest and
 * largest record as both bounds, with seven ticks labelled with the tick value times 100. It
 * overrides createValueAxisLine and createValueAxisPoint of AbstractValueLine, while reusing its
 * extreme search, its styling steps and the cached mMin/mMax. setMaxCharacter is not called on
 * this path, and subclasses still supply getValue and setValue.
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

public abstract class SymmetricValueLine extends AbstractValueLine {
    public SymmetricValueLine(HourChartProvider provider, String dateType) {
        super(provider, dateType);
    }

    @Override
    public AxisLineValue createValueAxisLine(AxisLineValue data, List<HourBean> foot) {
        // Unlike the parent, an empty list leaves both extremes null, which the next check turns
        // into the default axis of plus and minus 0.15 (DEFAULT_MAX / 4).
        if (mMax == null || mMin == null) { // default one time
            HourBean[] maxMin = {null, null};
            findValueMaxAndMin(foot, maxMin);
            mMin = maxMin[0];
            mMax = maxMin[1];
        }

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
            data.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
            //行高
            data.setMargin(
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                            + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                            + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) // scale height
                            + getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)) //text hight
            );
        }

        // Both extremes missing or empty give the fixed 0.15 axis; if only one is empty, the
        // BigDecimal parse below throws NumberFormatException.
        if ((mMax == null || TextUtils.isEmpty(getValue(mMax)))
                && (mMin == null || TextUtils.isEmpty(getValue(mMin)))) {
            data.setAxisMaxValue(DEFAULT_MAX / 4);
            data.setAxisMinValue(-DEFAULT_MAX / 4);
            createValueAxisPoint(data, foot);
            return data;
        }

        BigDecimal max = new BigDecimal(getValue(mMax));
        BigDecimal min = new BigDecimal(getValue(mMin));
        BigDecimal zero = new BigDecimal("0");

        // All-zero data also gets the 0.15 axis, so the axis never has zero width.
        if (max.compareTo(zero) == 0 && min.compareTo(zero) == 0) {
            data.setAxisMaxValue(DEFAULT_MAX / 4);
            data.setAxisMinValue(-DEFAULT_MAX / 4);
            createValueAxisPoint(data, foot);
            return data;
        }

        // The larger magnitude sets both bounds, keeping zero in the middle; e.g. min -0.2 and max
        // 0.1 give -0.2..0.2.
        float range = Math.abs(max.floatValue()) > Math.abs(min.floatValue()) ? max.floatValue() : min.floatValue();
        range = Math.abs(range);
        // A single record widens the range by 60%, e.g. 0.25 becomes 0.4, so the lone point no
        // longer sits on the axis edge.
        if (foot.size() == 1) {
            range += range * 0.1f * 6;
        }

        data.setAxisMaxValue(range);
        data.setAxisMinValue(-range);
        createValueAxisPoint(data, foot);
        return data;
    }


    @Override
    public void createValueAxisPoint(AxisLineValue axisValue, List<HourBean> foot) {

        List<AxisLabelValue> list = new ArrayList<>();
        float max = axisValue.getAxisMaxValue();
        // Above 900, the ticks are fixed from -900 to 900 in steps of 300 with both end labels
        // "900+", whatever the real bounds.
        if (max > 900) { //for place holder
            AxisLabelValue value1 = new AxisLabelValue(-900f);
            value1.setLabel("900+");
            list.add(value1);
            AxisLabelValue value2 = new AxisLabelValue(-600f);
            value2.setLabel("600");
            list.add(value2);
            AxisLabelValue value3 = new AxisLabelValue(-300f);
            value3.setLabel("300");
            list.add(value3);
            AxisLabelValue value4 = new AxisLabelValue(0f);
            value4.setLabel("0");
            list.add(value4);
            AxisLabelValue value5 = new AxisLabelValue(300f);
            value5.setLabel("300");
            list.add(value5);
            AxisLabelValue value6 = new AxisLabelValue(600f);
            value6.setLabel("600");
            list.add(value6);
            AxisLabelValue value7 = new AxisLabelValue(900f);
            value7.setLabel("900+");
            list.add(value7);
            axisValue.setValue(list);
            return;
        }

        // Otherwise one step is max / 3, and labels are the value times 100. They are truncated to
        // whole numbers by the long cast, or kept to two decimals when max is below 0.03. E.g. max
        // 0.6 gives ticks at plus and minus 0.2, 0.4 and 0.6, labelled about 20, 40 and 60.
        float preMineText = max / 3;
        boolean small = max * 100 < 3;
        int len = 6;

        // The first loop emits the three negative ticks from -3 steps up to -1 step, labelled by
        // absolute value so both halves read alike.
        for (int i = len; i > len / 2; i--) {
            AxisLabelValue value = new AxisLabelValue(-preMineText * (i - 3));
            float mineNum = Math.abs(-preMineText * (i - 3) * 100);
            if (small == false) {
                value.setLabel(String.format("%d", (long) mineNum));
            } else {
                value.setLabel(String.format("%.2f", mineNum));
            }
            list.add(value);
        }

        // The second loop continues from 0 up to +3 steps, completing seven ticks in ascending
        // order.
        for (int i = len / 2; i >= 0; i--) {
            AxisLabelValue value = new AxisLabelValue(preMineText * (3 - i));
            float mineNum = preMineText * (3 - i) * 100;
            if (small == false) {
                value.setLabel(String.format("%d", (long) mineNum));
            } else {
                value.setLabel(String.format("%.2f", mineNum));
            }
            list.add(value);
        }
        axisValue.setValue(list);
    }
}

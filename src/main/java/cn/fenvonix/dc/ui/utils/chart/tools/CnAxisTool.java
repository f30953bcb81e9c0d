/*
 * Builds Chinese-labelled X-axis ticks on top of DateAxisTool. createValueAxisPoint handles the
 * day, section and month-section modes itself and passes any other mode to the inherited date
 * labelling. It is called from the inherited createValueAxisLine, which sets the axis range first.
 * Each branch fills a new list of AxisLabelValue, one per index, and installs it with setValue.
 * Section end labels show only the day number taken from a "yyyy-MM-dd" date.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;
import cn.fenvonix.widget.chart.data.axis.AxisLabelValue;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 中文X轴生成工具 <P>
 */
public class CnAxisTool extends DateAxisTool {

    private final int hoursPerDay2 = 24; // 一天24小时

    public CnAxisTool(HourChartProvider provider, String type) {
        super(provider, type);
    }

    @Override
    public void createValueAxisPoint(AxisLineValue axisLineValues, List<HourBean> values) {
        // Day mode makes getMaxHours()+1 ticks, that is 25 labels from "0时" to "24时" for the 0–24
        // range. No draw flag is set here, while the base version hides odd hours.
        if (isDay()) {
            List<AxisLabelValue> axisLabelValues = new ArrayList<>();
            for (int i = 0; i < getMaxHours() + 1; i++) {
                AxisLabelValue axisLabelValue = new AxisLabelValue(i);
                axisLabelValue.setLabel(i + "时");
                axisLabelValues.add(axisLabelValue);
            }
            axisLineValues.setValue(axisLabelValues);

        } else if (isSection()) {
            List<AxisLabelValue> axisLabelValues = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                AxisLabelValue axisLabelValue = new AxisLabelValue(i);
                // The first and last points carry the real day from their date, and inner points
                // are labelled with their 1-based position instead.
                if (i + 1 == 1 || i + 1 == values.size()) {
                    axisLabelValue.setLabel(DateUtil.changeDateFormat(values.get(i).getDate(), "yyyy-MM-dd", "d"));
                    axisLabelValue.setCanDraw(true);
                } else {
                    // Inner positions are drawn only at multiples of 5 other than 30. With 31
                    // values, positions 1, 5, 10, 15, 20, 25 and 31 show.
                    if ((i + 1) % 5 == 0 && (i + 1) != 30) {
                        axisLabelValue.setCanDraw(true);
                    } else {
                        axisLabelValue.setCanDraw(false);
                    }
                    axisLabelValue.setLabel("" + (i + 1));
                }
                axisLabelValues.add(axisLabelValue);
            }
            axisLineValues.setValue(axisLabelValues);
        } else if (isMonthSection()) {
            List<AxisLabelValue> axisLabelValues = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                AxisLabelValue axisLabelValue = new AxisLabelValue(i);
                // Only every third point is drawn, and the quotient switches the format. i=2 (temp
                // 1) gives "yyyy年M月", i=5 (temp 2) gives "M月", and i=8 (temp 3) gives the year
                // form again.
                if ((i + 1) % 3 == 0) {
                    int temp = (i + 1) / 3;// 每隔一个刻度显示带年份的标签
                    if (temp % 2 == 0) {
                        axisLabelValue.setLabel(DateUtil.changeDateFormat(values.get(i).getDate(), "yyyy-MM", "M月"));
                        // 最后一个点标红
                        if (i == values.size() - 1) {
                            axisLabelValue.setTextColor(DCApplication.getInstance().getResources().getColor(R.color.dc_red));
                        }
                    } else {
                        axisLabelValue.setLabel(DateUtil.changeDateFormat(values.get(i).getDate(), "yyyy-MM", "yyyy年M月"));
                    }
                    axisLabelValue.setCanDraw(true);
                } else {
                    axisLabelValue.setCanDraw(false);
                }
                axisLabelValues.add(axisLabelValue);
            }
            axisLineValues.setValue(axisLabelValues);
        } else {
            if (!isMonth() && !isSeason()) {
                isYear();
            }
            // Any other mode falls through to DateAxisTool, which chooses labels from dateType.
            super.createValueAxisPoint(axisLineValues, values);
        }
    }
}

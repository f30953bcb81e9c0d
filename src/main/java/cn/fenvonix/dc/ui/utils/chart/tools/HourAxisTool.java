/*
 * Changes only the day-mode labels of DateAxisTool and leaves the range, styling and every other
 * mode to the base class.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;
import cn.fenvonix.widget.chart.data.axis.AxisLabelValue;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 时间X轴生成工具 <P>
 */
public class HourAxisTool extends DateAxisTool {

    private final int hoursPerDay4 = 24; // 一天24小时

    public HourAxisTool(HourChartProvider provider, String type) {
        super(provider, type);
    }

    @Override
    public void createValueAxisPoint(AxisLineValue axisLineValues, List<HourBean> values) {
        // In day mode, the 25 ticks of the 0–24 range are labelled "0时" to "24时" with no draw flag
        // set, while the base hides odd hours.
        if (isDay()) {
            List<AxisLabelValue> axisLabelValues = new ArrayList<>();
            for (int i = 0; i < getMaxHours() + 1; i++) {
                AxisLabelValue axisLabelValue = new AxisLabelValue(i);
                axisLabelValue.setLabel(i + "时");
                axisLabelValues.add(axisLabelValue);
            }
            axisLineValues.setValue(axisLabelValues);

        } else {
            // Non-day modes get the base class's dateType-driven labels unchanged.
            super.createValueAxisPoint(axisLineValues, values);
        }
    }
}

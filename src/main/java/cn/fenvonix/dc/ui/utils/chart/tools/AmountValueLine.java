/*
 * Value-axis binding to each HourBean's ramt string. AbstractValueLine reads it to find extremes
 * and labels, and writes it when clamping negatives to "0" or creating a zero bean for an empty
 * list. Null beans read as an empty string and are skipped on write.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

public class AmountValueLine extends AbstractValueLine {

    public AmountValueLine(HourChartProvider provider, String dateType) {
        super(provider, dateType);
    }

    public AmountValueLine(HourChartProvider provider, String dateType, boolean isSupportMinus) {
        super(provider, dateType, isSupportMinus);
    }

    @Override
    public String getValue(HourBean hb) {
        if (hb != null) {
            return hb.getRamt();
        }
        return "";
    }

    @Override
    public void setValue(HourBean hb, String value) {
        if (hb != null) {
            hb.setRamt(value);
        }
    }
}

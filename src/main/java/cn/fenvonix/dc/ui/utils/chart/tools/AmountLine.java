/*
 * Binds the generic line in AbstractLine to each HourBean's ramt string: getValue reads it and
 * returns an empty string for a null bean, and setValue writes it and ignores a null bean.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

public class AmountLine extends AbstractLine {

    /**
     * The short form passes false for isSupportMinus.
     */
    public AmountLine(HourChartProvider provider, String dateType) {
        this(provider, dateType, false);
    }

    public AmountLine(HourChartProvider provider, String dateType, boolean isSupportMinus) {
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

/*
 * Binds SymmetricValueLine to each HourBean's use_perc string, giving a zero-centred axis whose
 * labels show the value times 100. A null bean reads as an empty string and is skipped on write.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

public class UsePercentSymmetricLine extends SymmetricValueLine {

    public UsePercentSymmetricLine(HourChartProvider provider, String dateType) {
        super(provider, dateType);
    }


    @Override
    public String getValue(HourBean hb) {
        if (hb != null) {
            return hb.getUse_perc();
        }
        return "";
    }

    @Override
    public void setValue(HourBean hb, String value) {
        if (hb != null) {
            hb.setUse_perc(value);
        }
    }
}

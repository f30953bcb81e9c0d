/*
 * Binds AbstractLine to each HourBean's use_perc string and overrides mode() to report
 * ELineMode.PERC_MODE. Null beans read as an empty string and are not written.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

public class UsePercentLine extends AbstractLine {

    public UsePercentLine(HourChartProvider provider, String dateType) {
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
    public ELineMode mode() {
        return ELineMode.PERC_MODE;
    }

    @Override
    public void setValue(HourBean hb, String value) {
        if (hb != null) {
            hb.setUse_perc(value);
        }
    }
}

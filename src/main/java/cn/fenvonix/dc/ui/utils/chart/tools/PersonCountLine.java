/*
 * Binds AbstractLine to each HourBean's person_count string; a null bean reads as an empty string
 * and writes to it are skipped.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

public class PersonCountLine extends AbstractLine {

    public PersonCountLine(HourChartProvider provider, String dateType) {
        super(provider, dateType);
    }


    @Override
    public String getValue(HourBean hb) {
        if (hb != null) {
            return hb.getPerson_count();
        }
        return "";
    }

    @Override
    public void setValue(HourBean hb, String value) {
        if (hb != null) {
            hb.setPerson_count(value);
        }
    }
}

/*
 * Reads and writes the comp_gamt field of HourBean through the getValue and setValue hooks that
 * AbstractValueLine declares, with the same accessors as CompGamtLine.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

public class CompGamtConvert extends AbstractValueLine {
    public CompGamtConvert(HourChartProvider chartDrawer, String dateType) {
        super(chartDrawer, dateType);
    }

    @Override
    public String getValue(HourBean bean) {
        if (bean != null) {
            return bean.getComp_gamt();
        }
        // A null bean reads as an empty string rather than null.
        return "";
    }

    @Override
    public void setValue(HourBean bean, String value) {
        if (bean != null) {
            bean.setComp_gamt(value);
        }
    }
}

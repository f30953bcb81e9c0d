/*
 * Reads and writes the comp_gamt field of HourBean through the getValue and setValue hooks that
 * AbstractLine declares, with the same accessors as CompGamtConvert.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

public class CompGamtLine extends AbstractLine {

    public CompGamtLine(HourChartProvider chartDrawer, String dateType) {
        super(chartDrawer, dateType);
    }

    @Override
    public String getValue(HourBean bean) {
        if (bean != null) {
            return bean.getComp_gamt();
        }
        return "";
    }

    @Override
    public void setValue(HourBean bean, String value) {
        // A write to a null bean is silently dropped.
        if (bean != null) {
            bean.setComp_gamt(value);
        }
    }

}

/*
 * Binds the value axis to HourBean's pamt field. getValue reads the field and gives an empty
 * string for a null bean; setValue writes the field and does nothing for a null bean.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

/**
 * The sales-amount value axis of the curve chart.
 */
public class CurveAxisTool extends AbstractValueLine {
    public CurveAxisTool(HourChartProvider provider, String type) {
        super(provider, type);
    }

    @Override
    public String getValue(HourBean hb) {
        if (hb != null) return hb.getPamt();
        return "";
    }

    @Override
    public void setValue(HourBean hb, String value) {
        if (hb != null) hb.setPamt(value);
    }
}

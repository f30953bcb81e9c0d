/*
 * Binds the curve to HourBean's pamt field, the same field CurveAxisTool reads. A null bean reads
 * as an empty string, and writes to a null bean are dropped.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

/**
 * The filled sales-amount curve of the curve chart.
 */
public class CurveLineTool extends AbstractLine {
    public CurveLineTool(HourChartProvider provider, String type) {
        super(provider, type);
    }

    @Override
    public String getValue(HourBean hourBean) {
        if (hourBean != null) return hourBean.getPamt();
        return "";
    }

    @Override
    public void setValue(HourBean hourBean, String text) {
        if (hourBean != null) hourBean.setPamt(text);
    }
}

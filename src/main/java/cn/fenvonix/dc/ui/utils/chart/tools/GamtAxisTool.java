/*
 * Reads and writes the gamt field of HourBean for the value-axis logic inherited from
 * AbstractValueLine; a null bean reads as an empty string and is ignored on write.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

/**
 *  <p> Gamt 值轴生成工具 <P>
 */
public class GamtAxisTool extends AbstractValueLine {
    public GamtAxisTool(HourChartProvider provider, String type) {
        super(provider, type);
    }

    @Override
    public String getValue(HourBean bean) {
        if (bean != null) {
            return bean.getGamt();
        }
        return "";
    }

    @Override
    public void setValue(HourBean bean, String value) {
        if (bean != null) {
            bean.setGamt(value);
        }
    }
}

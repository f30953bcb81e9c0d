/*
 * Plots the Gamt_perc field of each HourBean as a line that reports PERC_MODE, reading and writing
 * the string through the getValue and setValue overrides that AbstractLine relies on.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GamtPercLineTool extends AbstractLine {
    /**
     * PatchProxy.proxy checks this static redirect first, and while it holds no patch each hooked
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GamtPercLineTool(HourChartProvider chartConvert, String rightAxisFontColor) {
        super(chartConvert, rightAxisFontColor);
    }

    /**
     * Reports PERC_MODE, where NumLineTool reports EXACTLY_MODE.
     */
    @Override
    public ELineMode mode() {
        return ELineMode.PERC_MODE;
    }

    @Override
    public String getValue(HourBean data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5375,
                new Class[]{HourBean.class}, String.class);
        // A supported proxy result replaces the body, and a null bean yields the empty string.
        if (result.isSupported) return (String) result.result;
        if (data != null) return data.getGamt_perc();
        return "";
    }

    @Override
    public void setValue(HourBean result, String value) {
        if (PatchProxy.proxy(new Object[]{result, value}, this, changeQuickRedirect, false, 5376,
                new Class[]{HourBean.class, String.class}, void.class).isSupported) return;
        // Writes to a null bean are dropped.
        if (result != null) result.setGamt_perc(value);
    }
}

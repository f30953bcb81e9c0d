/*
 * Feeds the Pamt field of each HourBean to AbstractLine through getValue and setValue, and passes
 * an autoLabel flag to the parent.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PamtLineTool extends AbstractLine {
  /**
   * Static redirect that PatchProxy.proxy consults before each hooked method runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public PamtLineTool(HourChartProvider chartConvert, String rightAxisFontColor) {
    // The two-argument form delegates with autoLabel set to false.
    this(chartConvert, rightAxisFontColor, false);
  }


  public PamtLineTool(HourChartProvider chartConvert, String rightAxisFontColor, boolean autoLabel) {
    super(chartConvert, rightAxisFontColor, autoLabel);
  }

  @Override public String getValue(HourBean data) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, 5386,
        new Class[] { HourBean.class }, String.class);
    // A supported proxy result wins. Otherwise a null bean yields "" and any other bean its Pamt
    // string.
    if (result.isSupported) return (String) result.result;
    if (data != null) return data.getPamt();
    return "";
  }

  @Override public void setValue(HourBean result, String value) {
    if (PatchProxy.proxy(new Object[] { result, value }, this, changeQuickRedirect, false, 5387,
        new Class[] { HourBean.class, String.class }, void.class).isSupported) return;
    // Null beans are skipped.
    if (result != null) result.setPamt(value);
  }
}

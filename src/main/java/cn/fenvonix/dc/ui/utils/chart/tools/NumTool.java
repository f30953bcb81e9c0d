/*
 * Supplies the Num string of each HourBean to an AbstractValueLine parent through the getValue and
 * setValue overrides.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NumTool extends AbstractValueLine {
  /**
   * Static redirect that PatchProxy.proxy consults before each overridden method runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public NumTool(HourChartProvider chartProvider, String rightAxisFontColor) {
    super(chartProvider, rightAxisFontColor);
  }

  @Override public String getValue(HourBean data) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, 5377,
        new Class[] { HourBean.class }, String.class);
    // The proxy result is used when supported. Otherwise the bean's Num is returned, or "" for a
    // null bean.
    if (result.isSupported) return (String) result.result;
    if (data != null) return data.getNum();
    return "";
  }

  @Override public void setValue(HourBean result, String value) {
    if (PatchProxy.proxy(new Object[] { result, value }, this, changeQuickRedirect, false, 5378,
        new Class[] { HourBean.class, String.class }, void.class).isSupported) return;
    // A null bean receives nothing.
    if (result != null) result.setNum(value);
  }
}

/*
 * Reads and writes the Pamt field of each HourBean for a SymmetricValueLine. It also gives the
 * value axis seven evenly spaced labels that run from minus the axis maximum to plus it.
 * createValueAxisPoint takes its range from the AxisLineValue it is given, so that line's maximum
 * must be set before the call.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.widget.chart.data.axis.AxisLabelValue;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PamtAxisTool extends SymmetricValueLine {
  /**
   * Static redirect that PatchProxy.proxy checks before the axis and value methods run.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public PamtAxisTool(HourChartProvider chartConvert, String rightAxisFontColor) {
    super(chartConvert, rightAxisFontColor);
  }

  @Override public void createValueAxisPoint(AxisLineValue line, List<HourBean> data) {
    if (PatchProxy.proxy(new Object[] { line, data }, this, changeQuickRedirect, false, 5385,
        new Class[] { AxisLineValue.class, List.class }, void.class).isSupported) return;
    // Labels are appended in ascending order, negatives first. For a maximum of 90 the step is 30,
    // and the list is -90, -60, -30, 0, 30, 60, 90.
    List<AxisLabelValue> values = new ArrayList<>();
    float max = line.getAxisMaxValue();
    // A maximum of zero gives a step of zero, so all seven labels become 0.
    float step = max / 3;
    // three negative steps below zero, then zero and three positive steps
    for (int i = 6; i > 3; i--) {
      float currentStep = -((i - 3) * step);
      AxisLabelValue labelValue = new AxisLabelValue(currentStep);
      currentStep = Math.abs(currentStep);
      values.add(labelValue);
    }

    // i counts down from 3 to 0, so (3 - i) rises through 0, 1, 2, 3, giving zero and then the
    // three positive multiples of the step.
    for (int i = 3; i >= 0; i--) {
      float current = (3 - i) * step;
      AxisLabelValue labelValue = new AxisLabelValue(current);
      values.add(labelValue);
    }

    // Hands the seven labels to the axis line.
    line.setValue(values);
  }

  @Override public String getValue(HourBean data) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, 5383,
        new Class[] { HourBean.class }, String.class);
    // A supported proxy result wins. Otherwise a null bean gives "" and any other bean its Pamt
    // string.
    if (result.isSupported) return (String) result.result;
    if (data != null) return data.getPamt();
    return "";
  }

  @Override public void setValue(HourBean result, String value) {
    if (PatchProxy.proxy(new Object[] { result, value }, this, changeQuickRedirect, false, 5384,
        new Class[] { HourBean.class, String.class }, void.class).isSupported) return;
    // Null beans are left untouched.
    if (result != null) result.setPamt(value);
  }
}

/*
 * Draws the Pamt field of each HourBean as an hourly PERC_MODE line. It builds one styled
 * LinePointValue per hour and hands the list to the LineValue. createValueHourPoint takes one of
 * two paths. If the bean list holds exactly getMaxHours() entries, each bean becomes a point and a
 * closing point at hour 24 is appended. Otherwise a zero-valued placeholder is made for every hour
 * from 0 to getMaxHours(), and each bean that fits is written over its placeholder. Point state
 * comes from each bean's status, and labels come from NumberFormatter.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;
import cn.fenvonix.widget.chart.data.line.LinePointValue;
import cn.fenvonix.widget.chart.data.line.LineValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PamtHourLineTool extends AbstractLine {
  /**
   * Static redirect that PatchProxy.proxy consults before each overridden method runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public PamtHourLineTool(HourChartProvider chartConvert, String rightAxisFontColor) {
    super(chartConvert, rightAxisFontColor);
  }

  @Override public String getValue(HourBean data) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, 5392,
        new Class[] { HourBean.class }, String.class);
    // The patched result wins. Otherwise a null bean yields "" and any other bean its Pamt.
    if (result.isSupported) return (String) result.result;
    if (data != null) return data.getPamt();
    return "";
  }

  @Override public ELineMode mode() {
    return ELineMode.PERC_MODE;
  }

  @Override public void setValue(HourBean result, String value) {
    if (PatchProxy.proxy(new Object[] { result, value }, this, changeQuickRedirect, false, 5393,
        new Class[] { HourBean.class, String.class }, void.class).isSupported) return;
    // Writes to a null bean are ignored.
    if (result != null) result.setPamt(value);
  }

  @Override public void createValueHourPoint(LineValue line, List<HourBean> data) {
    if (PatchProxy.proxy(new Object[] { line, data }, this, changeQuickRedirect, false, 5394,
        new Class[] { LineValue.class, List.class }, void.class).isSupported) return;
    List<LinePointValue> pointValues = new ArrayList<>();
    // Full-day path. Both getHour() and the Pamt value must be numeric strings, because new
    // BigDecimal throws NumberFormatException otherwise, including on an empty string.
    if (data.size() == getChartConvert().getMaxHours()) {
      for (int i = 0; i < data.size(); i++) {
        LinePointValue pointValue = new LinePointValue();
        BigDecimal temp = new BigDecimal(data.get(i).getHour());
        float xValue = temp.floatValue();
        temp = new BigDecimal(getValue(data.get(i)));
        float yValue = temp.floatValue();
        pointValue.setColor(
            new int[] { 0xFFFE6262, 0xFFFE6262, 0xFFCCCCCC });
        pointValue.setXValue(xValue);
        pointValue.setYValue(yValue);
        pointValue.setCircleStrokeWidth(
            DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        pointValue.setCircleRadius(
            DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
        pointValue.setFontColor(
            new int[] { 0xFF999999, 0xFFFE6262, 0xFFCCCCCC });
        pointValue.setFontSize(
            DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_36));
        // Status maps to one of three states: negative gives 0, zero gives 1 and positive gives 2.
        // For example, status -3 sets state 0 and status 5 sets state 2.
        int value = data.get(i).getStatus();
        if (value < 0) {
          pointValue.setState(0);
        } else if (value == 0) {
          pointValue.setState(1);
        } else {
          pointValue.setState(2);
        }
        // The label is the formatted y value, so each point's text follows the value plotted.
        pointValue.setLabel(NumberFormatter.getNumberUnitStr(yValue, DCApplication.getInstance())
            .toCharArray());
        pointValues.add(pointValue);
      }

      // closing point at hour 24
      LinePointValue pointValue = new LinePointValue();
      BigDecimal temp = new BigDecimal("24");
      pointValue.setColor(
          new int[] { 0xFFFE6262, 0xFFFE6262, 0xFFCCCCCC });
      pointValue.setXValue(24);
      pointValue.setYValue(0.0f);
      pointValue.setCircleStrokeWidth(
          DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
      pointValue.setCircleRadius(
          DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
      pointValue.setFontColor(
          new int[] { 0xFF999999, 0xFFFE6262, 0xFFCCCCCC });
      pointValue.setFontSize(
          DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_36));
      // The closing point is fixed at y 0, state 2 and label "24", independent of the beans.
      pointValue.setState(2);
      pointValue.setLabel("24".toCharArray());
      pointValues.add(pointValue);
    } else {
      // Fallback path, taken for any list size other than getMaxHours(). With getMaxHours() of 24
      // it makes 25 placeholders, x 0 to 24, each at y 0 and labelled "0".
      for (int i = 0; i < getChartConvert().getMaxHours() + 1; i++) {
        LinePointValue pointValue = new LinePointValue();
        pointValue.setColor(
            new int[] { 0xFFFE6262, 0xFFFE6262, 0xFFCCCCCC });
        pointValue.setXValue(i);
        pointValue.setYValue(0.0f);
        pointValue.setCircleStrokeWidth(
            DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        pointValue.setCircleRadius(
            DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
        pointValue.setFontColor(
            new int[] { 0xFF999999, 0xFFFE6262, 0xFFCCCCCC });
        pointValue.setFontSize(
                DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_36));
        // Placeholders up to the current clock hour get state 1 only when the bean list is empty.
        // Once any bean exists, every placeholder starts at state 2. For example, at 14:30 with no
        // beans, hours 0 to 14 get state 1 and the rest get state 2.
        if (i <= new Date(System.currentTimeMillis()).getHours()
            && (data == null || data.size() == 0)) {
          pointValue.setState(1);
        } else {
          pointValue.setState(2);
        }
        pointValue.setLabel("0".toCharArray());
        pointValues.add(pointValue);
      }
      // Each bean overwrites the placeholder at the integer part of its hour. intValue drops the
      // fraction, so "7.5" lands on index 7 while x keeps 7.5. Hours at or beyond the list size
      // are skipped, and a later bean with the same hour replaces an earlier one.
      for (int m = 0; m < data.size(); m++) {
        BigDecimal temp = new BigDecimal(data.get(m).getHour());
        int num = temp.intValue();
        if (num < pointValues.size()) {
          LinePointValue pointValue = pointValues.get(num);
          BigDecimal valueDecimal = new BigDecimal(getValue(data.get(m)));
          pointValue.setXValue(temp.floatValue());
          pointValue.setYValue(valueDecimal.floatValue());
          int value = data.get(m).getStatus();
          if (value < 0) {
            pointValue.setState(0);
          } else if (value == 0) {
            pointValue.setState(1);
          } else {
            pointValue.setState(2);
          }
          pointValue.setLabel(
              NumberFormatter.getNumberUnitStr(valueDecimal.floatValue(), DCApplication.getInstance())
                  .toCharArray());
        }
      }
    }
    // Both paths end by handing the finished list to the line.
    line.setValue(pointValues);
  }
}

/*
 * Builds a point-and-line chart and a value axis from hourly HourBean data, on top of
 * TextOnlyDateChartProvider. It reports one line and two axis lines: createLine builds index 0
 * with a PamtHourLineTool, and createAxisLine builds index 1 with a PamtAxisTool while passing
 * other indices to the superclass. No bounds are kept between the axis and line builds, so their
 * results come only from each tool and mData. The create methods first ask Robust's PatchProxy and
 * return its result when the redirect is supported.
 */
package cn.fenvonix.dc.ui.utils.chart;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.tools.AbstractLine;
import cn.fenvonix.dc.ui.utils.chart.tools.AbstractValueLine;
import cn.fenvonix.dc.ui.utils.chart.tools.PamtAxisTool;
import cn.fenvonix.dc.ui.utils.chart.tools.PamtHourLineTool;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;
import cn.fenvonix.widget.chart.data.line.LineValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HourPointChart extends TextOnlyDateChartProvider<HourBean> {
   /**
    * Held by its abstract type and replaced with a new PamtHourLineTool on each createLines call.
    */
   private AbstractLine lineTool;
   private AbstractValueLine axisTool;
   private final int axisLineCount;
   private final int lineCount;
   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public int lineSize() {
      return this.lineCount;
   }

   @Override
   public int axisLineSize() {
      return this.axisLineCount;
   }

   /**
    * The counts are fixed by both constructors; axis index 0 is drawn by
    * TextOnlyDateChartProvider.
    */
   public HourPointChart(LineChartView chart, String mType) {
      super(chart, mType);
      this.axisLineCount = 2;
      this.lineCount = 1;
   }

   public HourPointChart(String mType) {
      super(mType);
      this.axisLineCount = 2;
      this.lineCount = 1;
   }

   @Override
   public LineValue createLine(int index, List<HourBean> mData) {
      // A supported PatchProxy redirect returns its result in place of the body below.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), mData}, this, changeQuickRedirect, false, 5257, new Class[]{Integer.TYPE, List.class}, LineValue.class);
      if (result.isSupported) {
         return (LineValue)result.result;
      } else {
         // Only index 0 with a non-null list yields a line; any other index or a null list yields
         // null.
         return mData != null && index + 1 == 1 ? this.createLines(mData) : null;
      }
   }

   private LineValue createLines(List<HourBean> mData) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{mData}, this, changeQuickRedirect, false, 5259, new Class[]{List.class}, LineValue.class);
      if (result.isSupported) {
         return (LineValue)result.result;
      } else {
         LineValue value = new LineValue();
         value.setStartColor(-152520);
         value.setEndColor(-105886);
         // Three colour ints for the LINE_POINT style; the first two equal the end colour set
         // above.
         value.setColor(new int[]{-105886, -105886, -3355444});
         // Unlike the filled curve charts, the stroke width here comes from the dimen_3x_6
         // resource.
         value.setLineWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
         value.setLineStyle(LineValue.LINE_STYLE.LINE_POINT);
         this.lineTool = new PamtHourLineTool(this, this.mType);
         return this.lineTool.createLine(value, mData);
      }
   }

   @Override
   public AxisLineValue createAxisLine(int index, List<HourBean> mData) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), mData}, this, changeQuickRedirect, false, 5258, new Class[]{Integer.TYPE, List.class}, AxisLineValue.class);
      if (result.isSupported) {
         return (AxisLineValue)result.result;
      } else if (mData == null) {
         return null;
      } else {
         // Index 1 is built in padMonthData; index 0 and any other index fall back to the
         // superclass, and a null list returns null first.
         return index + 1 == 2 ? this.padMonthData(mData) : super.createAxisLine(index, mData);
      }
   }

   private AxisLineValue padMonthData(List<HourBean> mData) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{mData}, this, changeQuickRedirect, false, 5260, new Class[]{List.class}, AxisLineValue.class);
      if (result.isSupported) {
         return (AxisLineValue)result.result;
      } else {
         AxisLineValue value = new AxisLineValue();
         value.setType(1);
         value.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
         value.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
         value.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
         value.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
         value.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
         value.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
         // The margin adds text margin, the dc_dimen_3x_3 size, scale height and the font height
         // from getFontSizeHeight; e.g. 8, 3, 12 and 30 give 53.
         value.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8) + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3) + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) + this.getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));
         // DRAW_NONE is the only setting on top of the styling shared with the curve charts.
         value.setDrawMode(AxisLineValue.DRAW_MODE.DRAW_NONE);
         this.axisTool = new PamtAxisTool(this, this.mType);
         // The tool's axis is returned directly; no max or min is read back from it.
         return this.axisTool.createLine(value, mData);
      }
   }
}

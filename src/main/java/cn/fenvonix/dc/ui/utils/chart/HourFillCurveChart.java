/*
 * Builds one filled curve and a value axis from hourly HourBean data for a LineChartView, on top
 * of HourChartProvider with one line and two axis lines. createLine builds only index 0 through a
 * PamtLineTool, and createAxisLine builds index 1 through a PamtTool while deferring other indices
 * to the superclass. padMonthData records the axis tool's max and min in fields, whereas
 * createLines passes the data alone to its line tool. Before their own logic, the create methods
 * and isPeakPresent consult Robust's PatchProxy and return its result when the redirect is
 * supported.
 */
package cn.fenvonix.dc.ui.utils.chart;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.tools.PamtLineTool;
import cn.fenvonix.dc.ui.utils.chart.tools.PamtTool;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;
import cn.fenvonix.widget.chart.data.line.LineValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.List;

public class HourFillCurveChart extends HourChartProvider<HourBean> {
   private PamtLineTool curve;
   /**
    * Written in padMonthData only when the axis tool's maximum is non-null; otherwise the earlier
    * value, or null, stays.
    */
   private HourBean max;
   private HourBean min;
   private PamtTool axisHelper;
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
    * Either constructor fixes the counts at one line and two axis lines; axis index 0 is left to
    * HourChartProvider.
    */
   public HourFillCurveChart(LineChartView chart, String mType) {
      super(chart, mType);
      this.axisLineCount = 2;
      this.lineCount = 1;
   }

   public HourFillCurveChart(String mType) {
      super(mType);
      this.axisLineCount = 2;
      this.lineCount = 1;
   }

   @Override
   public LineValue createLine(int index, List<HourBean> mData) {
      // A supported PatchProxy redirect short-circuits the method with its own result; otherwise
      // the normal path below runs.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), mData}, this, changeQuickRedirect, false, 5266, new Class[]{Integer.TYPE, List.class}, LineValue.class);
      if (result.isSupported) {
         return (LineValue)result.result;
      } else {
         // Only index 0 with a non-null list produces a line; index 1, for example, yields null.
         return mData != null && index + 1 == 1 ? this.createLines(mData) : null;
      }
   }

   private LineValue createLines(List<HourBean> mData) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{mData}, this, changeQuickRedirect, false, 5267, new Class[]{List.class}, LineValue.class);
      if (result.isSupported) {
         return (LineValue)result.result;
      } else {
         LineValue value = new LineValue();
         value.setStartColor(-152520);
         value.setEndColor(-105886);
         value.setLineWidth(1.0E-4F);
         value.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
         // A new PamtLineTool is made on every call and builds the curve straight from mData; no
         // bounds are handed to it here.
         this.curve = new PamtLineTool(this, this.mType);
         return this.curve.createLine(value, mData);
      }
   }

   @Override
   public AxisLineValue createAxisLine(int index, List<HourBean> mData) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), mData}, this, changeQuickRedirect, false, 5268, new Class[]{Integer.TYPE, List.class}, AxisLineValue.class);
      if (result.isSupported) {
         return (AxisLineValue)result.result;
      } else if (mData == null) {
         return null;
      } else {
         // Index 1 goes to padMonthData, which also refreshes max and min; every other index is
         // delegated to the superclass.
         return index + 1 == 2 ? this.padMonthData(mData) : super.createAxisLine(index, mData);
      }
   }

   private AxisLineValue padMonthData(List<HourBean> mData) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{mData}, this, changeQuickRedirect, false, 5269, new Class[]{List.class}, AxisLineValue.class);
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
         // Room below the axis is the sum of text margin, the dc_dimen_3x_3 size, scale height and
         // the font's height from getFontSizeHeight; e.g. 8 + 3 + 12 + 30 = 53.
         value.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8) + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3) + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) + this.getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));
         this.axisHelper = new PamtTool(this, this.mType);
         AxisLineValue lineValue = this.axisHelper.createLine(value, mData);
         HourBean maxHot = this.axisHelper.getMax();
         if (maxHot != null) {
            // Axis maximum with both values taken from its pamt
            this.max = new HourBean();
            // A separate bean is filled so the tool's maximum is not altered; e.g. pamt 40 with
            // comp_pamt 60 is stored as 40 and 40.
            this.max.copyValue(maxHot);
            this.max.setPamt(maxHot.getPamt());
            this.max.setComp_pamt(maxHot.getPamt());
         }

         // min is overwritten on every call, including with null.
         this.min = this.axisHelper.getMin();
         return lineValue;
      }
   }

   // Tracks the running maximum over pamt and comp_pamt; true if it was last reached by a pamt value
   private boolean isPeakPresent(List<HourBean> mData) {
      BigDecimal decimal = null;
      BigDecimal decimal2 = null;
      BigDecimal decimal3 = null;
      PatchProxyResult result = PatchProxy.proxy(new Object[]{mData}, this, changeQuickRedirect, false, 5270, new Class[]{List.class}, Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else {
         boolean isPeak = false;
         if (mData != null) {
            // An empty list leaves temp null, but the loop body is never entered, so the method
            // returns false.
            HourBean temp = mData.size() > 0 ? mData.get(0) : null;

            for(int i = 0; i < mData.size(); ++i) {
               HourBean value = mData.get(i);
               // The leader's larger value is the bar to beat; the first pass compares element 0
               // with itself.
               decimal = new BigDecimal(temp.getPamt());
               decimal2 = new BigDecimal(temp.getComp_pamt());
               decimal = decimal.compareTo(decimal2) == 1 ? decimal : decimal2;
               decimal2 = new BigDecimal(value.getPamt());
               decimal3 = new BigDecimal(value.getComp_pamt());
               // Only a pamt strictly greater than comp_pamt can set isPeak true, and only when it
               // reaches the running maximum.
               if (decimal2.compareTo(decimal3) == 1) {
                  if (decimal2.compareTo(decimal) != 1 && decimal2.compareTo(decimal) != 0) {
                     if (decimal3.compareTo(decimal) == 1 || decimal3.compareTo(decimal) == 0) {
                        isPeak = false;
                        temp = value;
                     }
                  } else {
                     isPeak = true;
                     temp = value;
                  }
               } else {
                  // Here comp_pamt ≥ pamt; when comp_pamt reaches the running maximum it becomes
                  // the leader and isPeak turns false.
                  if (decimal3.compareTo(decimal) == 1 || decimal3.compareTo(decimal) == 0) {
                     isPeak = false;
                     temp = value;
                  }

                  if (isPeak && (decimal2.compareTo(decimal) == 1 || decimal2.compareTo(decimal) == 0)) {
                     isPeak = true;
                     temp = value;
                  }
               }
            }
         }

         // With pairs (2,9), (10,1): element 0 sets false as comp_pamt 9 meets 9, then 10 ≥ 9 sets
         // true, so true is returned; for (3,1), (2,8) the result is false.
         return isPeak;
      }
   }
}

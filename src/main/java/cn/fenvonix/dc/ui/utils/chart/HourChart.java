/*
 * Builds the three curves and three axis lines of an hourly line chart from a list of HourBean
 * points, each holding a current value (pamt) and a comparison value (comp_pamt). createLine and
 * createAxisLine are the entry points, and each shifts its zero-based index up by one before
 * choosing a builder. For the second axis line, isPeakAboveCompare picks whether the top scale
 * follows the current or the comparison peak. The chosen builder stores that peak in maxBean and
 * the lowest point in minBean. The fill curve and the third line read those two fields, so
 * createAxisLine with index 1 must run on the same data before createLine with indexes 0 and 2, or
 * those lines get null or stale bounds.
 */
package cn.fenvonix.dc.ui.utils.chart;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.tools.CompPamtConvert;
import cn.fenvonix.dc.ui.utils.chart.tools.CompPamtLine;
import cn.fenvonix.dc.ui.utils.chart.tools.PamtLineTool;
import cn.fenvonix.dc.ui.utils.chart.tools.PamtPercLineTool;
import cn.fenvonix.dc.ui.utils.chart.tools.PamtPercTool;
import cn.fenvonix.dc.ui.utils.chart.tools.PamtTool;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;
import cn.fenvonix.widget.chart.data.line.LineValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 分时曲线构造
 */
public class HourChart extends HourChartProvider<HourBean> {

    /**
     * Patch hook checked by every PatchProxy.proxy call in this class; each call passes its own
     * number and parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tool from the latest createLines call, given maxBean and minBean as its bounds.
     */
    private CompPamtLine maxLineTool;

    /**
     * Tool from the latest buildMaxAxisLine call; its getMax and getMin supply the bounds when the
     * current peak is the higher one.
     */
    private PamtTool maxAxisTool;

    /**
     * Tool from the latest buildMinAxisLine call; supplies the bounds from comp_pamt when the
     * comparison peak is not lower.
     */
    private CompPamtConvert minAxisTool;

    /**
     * Tool from the latest buildAxisLine call; it never touches maxBean or minBean.
     */
    private PamtPercTool axisTool;
    /**最大刻度对应的数据点*/
    private HourBean maxBean;

    /**
     * Tool from the latest buildSecondaryLine call; unlike the other two line tools it gets no
     * bounds.
     */
    private PamtPercLineTool lineTool;
    /**最小刻度对应的数据点*/
    private HourBean minBean;

    /**
     * Tool from the latest padMonthData call, bounded like maxLineTool.
     */
    private PamtLineTool curveFillTool;

    private final int axisSlotA = 2;
    private final int axisSlotB = 3;
    private final int axisSlotC = 1;
    private final int axisSlotD = 2;
    private final int axisSlotE = 3;

    /**构造函数*/
    public HourChart(LineChartView lineChartView, String dataType) {
        super(lineChartView, dataType);
    }

    /**构造函数*/
    public HourChart(String dataType) {
        super(dataType);
    }

    // ================= 第三条线：实线 ====================
    private LineValue createLines(List<HourBean> data) {
        // When the patch in changeQuickRedirect claims this call, its result is returned and the
        // body below is skipped; every method here except axisLineSize and lineSize opens the same
        // way.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                5208, new Class[]{List.class}, LineValue.class);
        if (proxyResult.isSupported) {
            return (LineValue) proxyResult.result;
        }
        LineValue line = new LineValue();
        // 设置线段上下渐变色
        line.setStartColor(0xff9977ff);
        line.setEndColor(0xff77cdff);
        line.setLineWidth(DCApplication.getInstance().getResources().getDimension(
                R.dimen.dimen_3x_6)); // 设置线段宽度
        // 设置线段颜色
        line.setColor(new int[] { 0xffe1a3f3,
                0xffe1a3f3, 0xffe1a3f3 });
        line.setLineStyle(LineValue.LINE_STYLE.LINE);
        // Bounds are whatever buildMaxAxisLine or buildMinAxisLine stored last; before either has
        // run, both are null.
        maxLineTool = new CompPamtLine(this, mType);
        maxLineTool.setMax(maxBean);
        maxLineTool.setMin(minBean);
        return maxLineTool.createLine(line, data);
    }

    // ================= 第一条线：填充曲线，渐变色 ====================
    private LineValue padMonthData(List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                5209, new Class[]{List.class}, LineValue.class);
        if (proxyResult.isSupported) {
            return (LineValue) proxyResult.result;
        }
        LineValue line = new LineValue();
        // 设置线段上下渐变色
        line.setStartColor(0xfffdac38);
        line.setEndColor(0xfffe6262);
        line.setLineWidth(0.0001f); // 设置线段宽度
        // 设置线段样式为填充曲线
        line.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
        // Uses the same stored bounds as createLines, so it depends on createAxisLine(1, data) in
        // the same way.
        curveFillTool = new PamtLineTool(this, mType);
        curveFillTool.setMax(maxBean);
        curveFillTool.setMin(minBean);
        return curveFillTool.createLine(line, data);
    }

    // ================= 第二条线：实线 ====================
    private LineValue buildSecondaryLine(List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                5210, new Class[]{List.class}, LineValue.class);
        if (proxyResult.isSupported) {
            return (LineValue) proxyResult.result;
        }
        LineValue newLine = new LineValue();
        // 设置线段上下渐变色
        newLine.setStartColor(0xfffe6262);
        newLine.setEndColor(0xfffdac38);
        newLine.setLineWidth(DCApplication.getInstance().getResources().getDimension(
                R.dimen.dimen_3x_6)); // 设置线段宽度
        // 设置线段颜色
        newLine.setColor(new int[] { 0xfffed226, 0xfffed226,
                0xfffed226 });
        newLine.setLineStyle(LineValue.LINE_STYLE.LINE);
        // No setMax or setMin here, so this line does not depend on createAxisLine having run
        // first.
        lineTool = new PamtPercLineTool(this, mType);
        return lineTool.createLine(newLine, data);
    }

    // ================= 当前值最大刻度线 ====================
    private AxisLineValue buildMaxAxisLine(List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                5212, new Class[]{List.class}, AxisLineValue.class);
        if (proxyResult.isSupported) {
            return (AxisLineValue) proxyResult.result;
        }
        AxisLineValue max = new AxisLineValue();
        max.setType(1);
        max.setLineColor(DCApplication.getInstance().getResources()
                .getColor(R.color.dc_weak_gray));
        max.setTextMargin(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dc_dimen_3x_8));
        max.setScaleWidth(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dc_dimen_3x_3));
        max.setLineHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dc_dimen_3x_3));
        max.setScaleHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_12));
        max.setFontSize(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_30));
        // Margin is the text margin plus the line height, the scale height and the label font's
        // height: the vertical room taken by the scale mark and its label.
        max.setMargin(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_30)));
        maxAxisTool = new PamtTool(this, mType);
        AxisLineValue axis = maxAxisTool.createLine(max, data);
        // peak is the point the tool reports as the maximum of data.
        HourBean peak = maxAxisTool.getMax();
        // When the tool reports no peak, maxBean keeps the value left by an earlier call.
        if (peak != null) {
            // The peak goes into a new bean with both pamt and comp_pamt set to the current peak,
            // so the line tools see one top bound for either value; the setters change only the
            // new bean.
            maxBean = new HourBean();
            maxBean.copyValue(peak);
            maxBean.setPamt(peak.getPamt()); //设置最大的当前峰值
            maxBean.setComp_pamt(peak.getPamt());
        }
        // Unlike maxBean, minBean is replaced on every call with whatever the tool returns.
        minBean = maxAxisTool.getMin(); //设置最小的峰值
        return axis;
    }

    // ================= 对比值最大刻度线 ====================
    private AxisLineValue buildMinAxisLine(List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                5213, new Class[]{List.class}, AxisLineValue.class);
        if (proxyResult.isSupported) {
            return (AxisLineValue) proxyResult.result;
        }
        AxisLineValue min = new AxisLineValue();
        min.setType(1);
        min.setLineColor(DCApplication.getInstance().getResources()
                .getColor(R.color.dc_weak_gray));
        min.setTextMargin(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dc_dimen_3x_8));
        min.setScaleWidth(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dc_dimen_3x_3));
        min.setLineHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dc_dimen_3x_3));
        min.setScaleHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_12));
        min.setFontSize(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_30));
        min.setMargin(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_30)));
        minAxisTool = new CompPamtConvert(this, mType);
        AxisLineValue minLine = minAxisTool.createLine(min, data);
        HourBean peak = minAxisTool.getMax();
        if (peak != null) {
            // Mirrors buildMaxAxisLine, but both fields of the new bean take the peak's comp_pamt.
            maxBean = new HourBean();
            maxBean.copyValue(peak);
            maxBean.setPamt(peak.getComp_pamt());    //设置最大的同比峰值
            maxBean.setComp_pamt(peak.getComp_pamt());
        }
        minBean = minAxisTool.getMin(); //设置最小的峰值
        return minLine;
    }

    // ================= 参考线 ====================
    private AxisLineValue buildAxisLine(List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                5214, new Class[]{List.class}, AxisLineValue.class);
        if (proxyResult.isSupported) {
            return (AxisLineValue) proxyResult.result;
        }
        AxisLineValue mean = new AxisLineValue();
        mean.setType(3);
        mean.setLineColor(DCApplication.getInstance().getResources()
                .getColor(R.color.dc_weak_gray));
        mean.setTextMargin(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dc_dimen_3x_8));
        mean.setScaleWidth(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dc_dimen_3x_3));
        mean.setLineHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dc_dimen_3x_3));
        mean.setScaleHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_12));
        mean.setFontSize(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_30));
        mean.setMargin(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_30)));

        // Only axisTool is involved; maxBean and minBean keep their values.
        axisTool = new PamtPercTool(this, mType);

        return axisTool.createLine(mean, data);
    }

    // 比较实时与同比峰值的大小
    private boolean isPeakAboveCompare(List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                5215, new Class[]{List.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Walks the list, keeping as peak the point whose larger value is the highest so far.
        // Returns whether that point's current value is strictly above its comparison value.
        // Example with [(pamt 5, comp 3), (pamt 4, comp 6)]: at i=0 the first point meets itself,
        // and 5 ≥ 5 sets isAbove to true. At i=1, max is 5 and comp 6 ≥ 5, so peak moves and
        // isAbove becomes false. False is returned.
        if (data != null) {
            int len = data.size();
            HourBean peak = null;
            // An empty list skips the loop and returns false, so peak is never read while null.
            if (len > 0) {
                peak = data.get(0);
            }
            boolean isAbove = false;
            for (int i = 0; i < data.size(); i++) {
                HourBean temp = data.get(i);
                // max is the larger of the current peak's two values; when they are equal it takes
                // comp_pamt.
                BigDecimal max = new BigDecimal(peak.getPamt());
                BigDecimal comMax = new BigDecimal(peak.getComp_pamt());
                // BigDecimal.compareTo returns only -1, 0 or 1, so != 1 means pamt is not greater.
                if (max.compareTo(comMax) != 1) {
                    max = comMax;
                }
                BigDecimal maxTemp = new BigDecimal(temp.getPamt());
                BigDecimal comMaxTemp = new BigDecimal(temp.getComp_pamt());
                // A point whose two values are equal goes to the else branch and counts as a
                // comparison peak.
                if (maxTemp.compareTo(comMaxTemp) == 1) { // 当前值比同比值大
                    if (maxTemp.compareTo(max) == 1 // 当前值不小于已知峰值
                            || maxTemp.compareTo(max) == 0) {
                        peak = temp;
                        isAbove = true;
                    }
                    if (!isAbove) {
                        if (comMaxTemp.compareTo(max) == 1
                                || comMaxTemp.compareTo(max) == 0) {
                            peak = temp;
                            isAbove = false;
                        }
                    }
                } else { // 同比值不小于当前值
                    // Every test uses greater-or-equal, so of two points with the same top value
                    // the later one wins; e.g. (7, 1) followed by (1, 7) ends with false.
                    if (comMaxTemp.compareTo(max) == 1
                            || comMaxTemp.compareTo(max) == 0) {
                        peak = temp;
                        isAbove = false;
                    }
                    if (isAbove) {
                        if (maxTemp.compareTo(max) == 1
                                || maxTemp.compareTo(max) == 0) {
                            peak = temp;
                            isAbove = true;
                        }
                    }
                }
            }
            return isAbove;
        }
        return false;
    }

    /**
     * Three axis lines: index 0 goes to HourChartProvider, 1 is the top scale and 2 is the
     * reference line.
     */
    @Override
    public int axisLineSize() {
        return 3;
    }

    @Override
    public AxisLineValue createAxisLine(int axisIndex, List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(axisIndex), data}, this,
                changeQuickRedirect, false, 5211,
                new Class[]{int.class, List.class}, AxisLineValue.class);
        if (proxyResult.isSupported) {
            return (AxisLineValue) proxyResult.result;
        }
        AxisLineValue axis = null;
        // Null data yields null for every index, and no tool or bound field is changed.
        if (data != null) {
            // After the shift, axisIndex 1 selects the top scale and 2 the reference line; 0 and
            // every other value fall through to HourChartProvider.
            int index = axisIndex + 1;
            if (index == 2) { // 最大刻度
                // This branch is what sets maxBean and minBean for createLine; e.g. when the
                // comparison peak wins, maxBean carries that peak's comp_pamt in both fields.
                if (isPeakAboveCompare(data)) { // 当前峰值比同比要大
                    axis = buildMaxAxisLine(data);
                } else { // 同比峰值不小于当前
                    axis = buildMinAxisLine(data);
                }
            } else if (index == 3) { // 参考线
                axis = buildAxisLine(data);
            } else {
                axis = super.createAxisLine(axisIndex, data);
            }
        }
        return axis;
    }

    @Override
    public LineValue createLine(int lineIndex, List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(lineIndex), data}, this,
                changeQuickRedirect, false, 5207,
                new Class[]{int.class, List.class}, LineValue.class);
        if (proxyResult.isSupported) {
            return (LineValue) proxyResult.result;
        }
        LineValue line = null;
        // Null data, or a lineIndex outside 0 to 2, returns null.
        if (data != null) {
            int index = lineIndex + 1;
            // lineIndex 0 is the fill curve, 1 the second line and 2 the third; 0 and 2 use bounds
            // stored by createAxisLine(1, data).
            if (index == 1) { // 填充曲线
                line = padMonthData(data);
            } else if (index == 2) {
                line = buildSecondaryLine(data);
            } else if (index == 3) {
                line = createLines(data);
            }

        }

        return line;
    }

    /**
     * Three lines, matching the three branches of createLine.
     */
    @Override
    public int lineSize() {
        return 3;
    }
}

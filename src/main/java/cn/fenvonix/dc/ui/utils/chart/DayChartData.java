/*
 * Supplies the calendar chart with one gradient-filled curve area and two Y axes, all built from a
 * list of HourBean entries. lineSize and axisLineSize report the counts, 1 and 2, that createLine
 * and createAxisLine accept by index. Each accepted index goes to a private builder. The builder
 * styles a fresh value object with colors and dimension resources, stores a new tool built with
 * this provider and mType, and returns what that tool makes of the data. Axis index 0 falls back
 * to the superclass, and every method first lets PatchProxy return a patched result instead of
 * running its body.
 */
package cn.fenvonix.dc.ui.utils.chart;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.tools.AbstractLine;
import cn.fenvonix.dc.ui.utils.chart.tools.AbstractValueLine;
import cn.fenvonix.dc.ui.utils.chart.tools.PersonCountLine;
import cn.fenvonix.dc.ui.utils.chart.tools.PersonCountTool;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;
import cn.fenvonix.widget.chart.data.line.LineValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 日历图使用
 */
public class DayChartData extends HourChartProvider<HourBean> {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when a patch in it supports a
     * call, that call returns the patch's result and skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DayChartData(LineChartView chartView, String style) {
        super(chartView, style);
    }

    public DayChartData(String style) {
        super(style);
    }

    /**
     * Replaced with a new PersonCountLine, using the current mType, on each createLines call.
     */
    private AbstractLine areaLineBuilder;
    /**
     * Replaced with a new PersonCountTool on each padMonthData call, so the tool always sees the
     * latest mType.
     */
    private AbstractValueLine axisLineBuilder;

    /**
     * Returned as the axis count by axisLineSize; createAxisLine treats index axisLineIndex - 1,
     * that is 1, as the person-count axis.
     */
    private final int axisLineIndex = 2;

    /**
     * Returned as the line count by lineSize; only index lineIndex - 1, that is 0, produces a
     * line.
     */
    private final int lineIndex = 1;

    /**
     * 带渐变色的区域
     */
    private LineValue createLines(List<HourBean> data) {
        // If a patch supports this call, its LineValue is returned and the styling below is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5314, new Class[]{List.class}, LineValue.class);
        if (proxyResult.isSupported) {
            return (LineValue) proxyResult.result;
        }
        LineValue lineValue = new LineValue();
        lineValue.setStartColor(0xFFFD9438);
        lineValue.setEndColor(0xFFFED226);
        // A near-zero stroke width keeps the outline from showing, so the CURVE_FILL gradient
        // alone draws the shape.
        lineValue.setLineWidth(0.0001f);
        lineValue.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
        areaLineBuilder = new PersonCountLine(this, mType);
        // The tool receives the styled value and returns the LineValue actually used, which may be
        // a different object.
        lineValue = areaLineBuilder.createLine(lineValue, data);
        return lineValue;
    }

    /**
     * Y 坐标差值
     */
    private AxisLineValue padMonthData(List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5316, new Class[]{List.class}, AxisLineValue.class);
        if (proxyResult.isSupported) {
            return (AxisLineValue) proxyResult.result;
        }
        AxisLineValue axisLineValue = new AxisLineValue();
        axisLineValue.setType(1);
        // Every size comes from a dimension resource, so it is in pixels for the current screen
        // density.
        axisLineValue.setLineColor(DCApplication.getInstance().getResources().getColor((R.color.dc_weak_gray)));
        axisLineValue.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        axisLineValue.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLineValue.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLineValue.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        axisLineValue.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        // The margin is the text margin plus the line height, plus the scale height, plus the font
        // height from getFontSizeHeight, so the labels and ticks fit beside the axis.
        axisLineValue.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));

        axisLineBuilder = new PersonCountTool(this, mType);
        // The tool fills the styled axis from the data and may return a different object, which is
        // what callers get.
        axisLineValue = axisLineBuilder.createLine(axisLineValue, data);
        return axisLineValue;
    }

    @Override
    public int axisLineSize() {
        return axisLineIndex;
    }

    @Override
    public AxisLineValue createAxisLine(int index, List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index, data}, this, changeQuickRedirect, false, 5315, new Class[]{int.class, List.class}, AxisLineValue.class);
        if (proxyResult.isSupported) {
            return (AxisLineValue) proxyResult.result;
        }
        // A null list gives null for every index.
        AxisLineValue temp = null;
        if (data != null) {
            // Index 1 is the second axis and uses the person-count builder.
            if (index + 1 == axisLineIndex) {
                temp = padMonthData(data);
            } else {
                // Index 0, and any index other than 1, goes to the superclass axis.
                temp = super.createAxisLine(index, data);
            }
        }
        return temp;
    }

    @Override
    public LineValue createLine(int index, List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index, data}, this, changeQuickRedirect, false, 5313, new Class[]{int.class, List.class}, LineValue.class);
        if (proxyResult.isSupported) {
            return (LineValue) proxyResult.result;
        }
        LineValue line = null;
        if (data != null) {
            // Only index 0 builds a line; any other index returns null.
            if (index + 1 == lineIndex) {
                line = createLines(data);
            }
        }
        return line;
    }

    @Override
    public int lineSize() {
        return lineIndex;
    }

}

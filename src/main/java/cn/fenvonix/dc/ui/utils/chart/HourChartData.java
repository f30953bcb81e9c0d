/*
 * Builds the hourly chart from HourBean entries as two line series and three Y axes. createLine
 * sends index 0 to a gradient-filled area drawn by PamtLineTool and index 1 to a stroked line
 * drawn by PamtPercLineTool. createAxisLine sends index 1 to a type-1 axis filled by PamtTool,
 * index 2 to a type-3 axis filled by PamtPercTool, and index 0 to the superclass. lineSize and
 * axisLineSize derive those counts, 2 and 3, from the index fields. Each builder styles a fresh
 * value object, stores a new tool made with this provider and mType, and returns the tool's
 * result; every method first lets PatchProxy answer with a patched result.
 */
package cn.fenvonix.dc.ui.utils.chart;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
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

import java.util.List;

/**
 * 处理时间图表的数据
 */
public class HourChartData extends HourChartProvider<HourBean> {
    /**
     * Static hook read by each PatchProxy.proxy call below; a supported patch replaces the
     * method's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Recreated by createLines on every call with the current mType.
     */
    private PamtLineTool areaLineBuilder;
    /**
     * Recreated by padMonthData on every call.
     */
    private PamtPercLineTool lineBuilder;
    /**
     * Recreated by buildAxisLine on every call.
     */
    private PamtTool axisLineBuilder;
    /**
     * Recreated by buildAxisLabelLine on every call.
     */
    private PamtPercTool axisLabelBuilder;

    public HourChartData(LineChartView chartView, String style) {
        super(chartView, style);

    }

    public HourChartData(String style) {
        super(style);

    }

    private final int areaLineIndex = 2;

    /**
     * lineSize returns this minus one: 3 - 1 = 2 lines, at indices 0 and 1.
     */
    private final int lineIndex = 3;

    /**
     * axisLineSize returns this plus two: 1 + 2 = 3 axes, at indices 0, 1 and 2.
     */
    private final int axisLineIndex = 1;

    private final int axisLabelIndex = 2;


    /**
     * 带渐变色的区域
     */
    private LineValue createLines(List<HourBean> data) {
        // A supported patch returns its own LineValue and skips the styling.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5308, new Class[]{List.class}, LineValue.class);
        if (proxyResult.isSupported) {
            return (LineValue) proxyResult.result;
        }
        LineValue lineValue = new LineValue();
        lineValue.setStartColor(0xFFFF77AD);
        lineValue.setEndColor(0xFFE1A3F3);
        // A near-zero stroke width hides the outline, so only the gradient fill of CURVE_FILL
        // shows.
        lineValue.setLineWidth(0.0001f);
        lineValue.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
        areaLineBuilder = new PamtLineTool(this, mType);
        // The tool's return value, not the styled input, is what the chart receives.
        lineValue = areaLineBuilder.createLine(lineValue, data);
        return lineValue;
    }

    /**
     * 最外层的线条
     */
    private LineValue padMonthData(List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5309, new Class[]{List.class}, LineValue.class);
        if (proxyResult.isSupported) {
            return (LineValue) proxyResult.result;
        }
        LineValue lineValue = new LineValue();
        // This start and end pair is the area gradient's pair in reverse order.
        lineValue.setStartColor(0xFFE1A3F3);
        lineValue.setEndColor(0xFFFF77AD);

        // All three array entries are the same value, so every color slot the line reads gives one
        // uniform color.
        lineValue.setColor(new int[]{0xFFFED226, 0xFFFED226, 0xFFFED226});

        // Unlike the area, this line gets a real stroke width from a dimension resource, in pixels
        // for the current density.
        lineValue.setLineWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
        // Plain LINE style, so it is drawn as a stroke rather than with CURVE_FILL.
        lineValue.setLineStyle(LineValue.LINE_STYLE.LINE);
        lineBuilder = new PamtPercLineTool(this, mType);
        lineValue = lineBuilder.createLine(lineValue, data);
        return lineValue;
    }

    /**
     * Y 坐标差值
     */
    private AxisLineValue buildAxisLine(List<HourBean> data) {
        // A supported patch returns its AxisLineValue directly.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5311, new Class[]{List.class}, AxisLineValue.class);
        if (proxyResult.isSupported) {
            return (AxisLineValue) proxyResult.result;
        }
        AxisLineValue axisLineValue = new AxisLineValue();
        // Type 1 here against type 3 in buildAxisLabelLine is the only styling difference between
        // the two axes.
        axisLineValue.setType(1);
        axisLineValue.setLineColor(DCApplication.getInstance().getResources().getColor((R.color.dc_weak_gray)));
        axisLineValue.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        axisLineValue.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLineValue.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLineValue.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        axisLineValue.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        // The margin adds the text margin, line height, scale height and font height from
        // getFontSizeHeight, so ticks and labels fit outside the axis.
        axisLineValue.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));

        axisLineBuilder = new PamtTool(this, mType);
        // PamtTool fills the axis from the data and its return value is used.
        axisLineValue = axisLineBuilder.createLine(axisLineValue, data);
        return axisLineValue;
    }

    /**
     * Y 轴百分比
     */
    private AxisLineValue buildAxisLabelLine(List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5312, new Class[]{List.class}, AxisLineValue.class);
        if (proxyResult.isSupported) {
            return (AxisLineValue) proxyResult.result;
        }
        AxisLineValue axisLineValue = new AxisLineValue();
        // Type 3 sets this axis apart from the type-1 axis; colors and sizes match buildAxisLine.
        axisLineValue.setType(3);
        axisLineValue.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
        axisLineValue.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        axisLineValue.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLineValue.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLineValue.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        axisLineValue.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        axisLineValue.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));

        axisLabelBuilder = new PamtPercTool(this, mType);
        // PamtPercTool fills the labels from the same data list that the other axis receives.
        axisLineValue = axisLabelBuilder.createLine(axisLineValue, data);
        return axisLineValue;
    }

    //设置Y轴数量
    @Override
    public int axisLineSize() {
        // 1 + 2 = 3 axes; createAxisLine handles indices 1 and 2 itself and gives index 0 to the
        // superclass.
        return axisLineIndex + 2;
    }

    @Override
    public AxisLineValue createAxisLine(int index, List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index, data}, this, changeQuickRedirect, false, 5310, new Class[]{int.class, List.class}, AxisLineValue.class);
        if (proxyResult.isSupported) {
            return (AxisLineValue) proxyResult.result;
        }
        AxisLineValue temp = null;
        // A null list gives null whatever the index.
        if (data != null) {
            // Index 1 is the second axis.
            if (index + 1 == 2) {
                temp = buildAxisLine(data);
            } else if (index + 1 == 3) {
                // Index 2 is the third axis, the one built with PamtPercTool.
                temp = buildAxisLabelLine(data);
            } else {
                // Index 0, and any index past 2, falls back to the superclass.
                temp = super.createAxisLine(index, data);
            }
        }
        return temp;
    }

    @Override
    public LineValue createLine(int index, List<HourBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index, data}, this, changeQuickRedirect, false, 5307, new Class[]{int.class, List.class}, LineValue.class);
        if (proxyResult.isSupported) {
            return (LineValue) proxyResult.result;
        }
        LineValue line = null;
        if (data != null) {
            // Index 0 is the filled gradient area; index 1 is the stroked line; any other index
            // returns null.
            if (index + 1 == 1) {
                line = createLines(data);
            } else if (index + 1 == 2) {
                line = padMonthData(data);
            }
        }
        return line;
    }

    @Override
    public int lineSize() {
        // 3 - 1 = 2, matching the two indices createLine handles.
        return lineIndex - 1;
    }
}

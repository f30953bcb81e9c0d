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
 * @name cn.fenvonix.dc.ui.utils.chart.RawHourChartProvider
 * @description 两条线、三条纵轴的小时数据图表
 */
public class RawHourChartProvider extends HourLineChartConfig {

    /**
     * Static, hence shared by every instance; each PatchProxy.proxy call here passes it along with
     * this.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each tool field is overwritten by its builder on every call, so only the latest instance is
     * kept.
     */
    private PamtLineTool pamtLineTool;
    private PamtPercLineTool pamtPercLineTool;
    private PamtTool pamtTool;
    private PamtPercTool pamtPercTool;
    /**
     * Line count reported by lineSize; createLine has a branch for each of these two indices.
     */
    private final int lineCount = 2;
    /**
     * Axis count reported by axisLineSize, and reused as the one-based position of the last axis.
     */
    private final int axisLineCount = 3;
    /**
     * Compared with index + 1, so lineIndexOne means index 0 and lineIndexTwo means index 1.
     */
    private final int lineIndexOne = 1;
    private final int lineIndexTwo = 2;

    public RawHourChartProvider(LineChartView lineChartView, String lineType) {
        super(lineChartView, lineType);
    }

    public RawHourChartProvider(String lineType) {
        super(lineType);
    }

    /**
     * Filled curve for index 0: a colour gradient, a stroke width of 0.0001 so the outline barely
     * shows, CURVE_FILL style, and points from PamtLineTool.
     */
    private LineValue createFillLine(List<HourBean> hourAmounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourAmounts}, this, changeQuickRedirect, false, 5295, new Class[]{List.class}, LineValue.class);
        if (result.isSupported) {
            return (LineValue) result.result;
        } else {
            LineValue line = new LineValue();
            line.setStartColor(-152520);
            line.setEndColor(-105886);
            line.setLineWidth(0.0001F);
            line.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
            pamtLineTool = new PamtLineTool(this, mType);
            return pamtLineTool.createLine(line, hourAmounts);
        }
    }

    /**
     * Second line, index 1: the same solid colour at start, end and in all three colour slots,
     * with a width from a dimension resource; PamtPercLineTool maps the list to points.
     */
    private LineValue createStrokeLine(List<
            HourBean> hourAmounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourAmounts}, this, changeQuickRedirect, false, 5296, new Class[]{List.class}, LineValue.class);
        if (result.isSupported) {
            return (LineValue) result.result;
        } else {
            LineValue line = new LineValue();
            line.setStartColor(-76763);
            line.setEndColor(-76763);
            line.setLineWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
            line.setColor(new int[]{-76763, -76763, -76763});
            line.setLineStyle(LineValue.LINE_STYLE.LINE);
            pamtPercLineTool = new PamtPercLineTool(this, mType);
            return pamtPercLineTool.createLine(line, hourAmounts);
        }
    }

    /**
     * Axis index 1, type 1, with its scale computed by PamtTool.
     */
    private AxisLineValue createLeftAxisLine(List<HourBean> hourAmounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourAmounts}, this, changeQuickRedirect, false, 5298, new Class[]{List.class}, AxisLineValue.class);
        if (result.isSupported) {
            return (AxisLineValue) result.result;
        } else {
            AxisLineValue line = new AxisLineValue();
            line.setType(1);
            line.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
            line.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
            line.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
            line.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
            line.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
            line.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
            // The margin adds the text margin, the scale width, the scale height and the height of
            // the label font. For example, 4 + 2 + 6 + 15 gives 27 px if those are the resolved
            // sizes.
            line.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8) +
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3) +
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) +
                    getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));
            pamtTool = new PamtTool(this, mType);
            return pamtTool.createLine(line, hourAmounts);
        }
    }

    /**
     * Axis index 2, type 3, styled the same as the type-1 axis but with PamtPercTool supplying the
     * scale.
     */
    private AxisLineValue createRightAxisLine(List<HourBean> hourAmounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourAmounts}, this, changeQuickRedirect, false, 5299, new Class[]{List.class}, AxisLineValue.class);
        if (result.isSupported) {
            return (AxisLineValue) result.result;
        } else {
            AxisLineValue line = new AxisLineValue();
            line.setType(3);
            line.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
            line.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
            line.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
            line.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
            line.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
            line.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
            line.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8) +
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3) +
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) +
                    this.getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));
            pamtPercTool = new PamtPercTool(this, mType);
            return pamtPercTool.createLine(line, hourAmounts);
        }
    }

    @Override
    public int lineSize() {
        return lineCount;
    }

    @Override
    public int axisLineSize() {
        return axisLineCount;
    }

    /**
     * Routes by one-based position: 2 gives the type-1 axis, 3 (axisLineCount) gives the type-3
     * axis, and anything else, index 0 included, defers to the inherited createAxisLine. A null
     * list returns null straight away.
     */
    @Override
    public AxisLineValue createAxisLine(int index, List<HourBean> beanArrayList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index, beanArrayList}, this, changeQuickRedirect, false, 5297, new Class[]{int.class, List.class}, AxisLineValue.class);
        if (result.isSupported) {
            return (AxisLineValue) result.result;
        } else {
            AxisLineValue axisLineValue = null;
            if (beanArrayList != null) {
                int lineIndex = index + 1;
                if (lineIndex == lineIndexTwo) {
                    axisLineValue = createLeftAxisLine(beanArrayList);
                } else if (lineIndex == axisLineCount) {
                    axisLineValue = createRightAxisLine(beanArrayList);
                } else {
                    axisLineValue = super.createAxisLine(index, beanArrayList);
                }
            }
            return axisLineValue;
        }
    }

    /**
     * Index 0 gives the fill curve and index 1 the stroke line; any other index, or a null list,
     * gives null. Unlike createAxisLine, this method has no parent fallback.
     */
    @Override
    public LineValue createLine(int index, List<HourBean> beanArrayList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index, beanArrayList}, this, changeQuickRedirect, false, 5294, new Class[]{int.class, List.class}, LineValue.class);
        if (result.isSupported) {
            return (LineValue) result.result;
        } else {
            LineValue lineValue = null;
            if (beanArrayList != null) {
                int lineIndex = index + 1;
                if (lineIndex == lineIndexOne) {
                    lineValue = createFillLine(beanArrayList);
                } else if (lineIndex == lineIndexTwo) {
                    lineValue = createStrokeLine(beanArrayList);
                }
            }
            return lineValue;
        }
    }
}

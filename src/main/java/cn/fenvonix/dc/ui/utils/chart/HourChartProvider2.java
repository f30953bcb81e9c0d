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
 * @name cn.fenvonix.dc.ui.utils.chart.HourChartProvider2
 * @description 带两个nodes的数据绘制
 */
public class HourChartProvider2 extends HourChartProvider<HourBean> {

    /**
     * Static, so all instances share it; it is passed to every PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each tool field is replaced by a fresh instance every time its builder runs, so it only
     * holds the tool used for the most recent line or axis of that kind.
     */
    private PamtLineTool pamtLineTool;
    private PamtPercLineTool pamtPercLineTool;
    private PamtTool pamtTool;
    private PamtPercTool pamtPercTool;
    /**
     * Returned by lineSize, so the chart asks createLine for indices 0 and 1.
     */
    private final int lineCount = 2;
    /**
     * Returned by axisLineSize; createAxisLine also compares against it to recognise the last
     * axis, index 2.
     */
    private final int axisLineCount = 3;
    /**
     * One-based positions: the create methods add 1 to the zero-based index before comparing, so
     * lineIndexOne matches index 0 and lineIndexTwo matches index 1, for axes as well as lines.
     */
    private final int lineIndexOne = 1;
    private final int lineIndexTwo = 2;

    public HourChartProvider2(LineChartView lineChartView, String lineType) {
        super(lineChartView, lineType);
    }

    public HourChartProvider2(String lineType) {
        super(lineType);
    }

    /**
     * Builds the filled curve for index 0: a two-colour gradient, a stroke width of 0.0001 so the
     * outline is practically invisible, CURVE_FILL style, and then PamtLineTool turns the bean
     * list into points.
     */
    private LineValue createFillLine(List<HourBean> hourAmounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourAmounts}, this, changeQuickRedirect, false, 5289, new Class[]{List.class}, LineValue.class);
        if (result.isSupported) {
            return (LineValue) result.result;
        } else {
            LineValue line = new LineValue();
            line.setStartColor(-152520);
            line.setEndColor(-105886);
            line.setLineWidth(0.0001F);
            line.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
            // mType is inherited from the parent class; the tool gets it together with this
            // provider.
            pamtLineTool = new PamtLineTool(this, mType);
            return pamtLineTool.createLine(line, hourAmounts);
        }
    }

    /**
     * Builds the line for index 1: one solid colour for start, end and all three colour slots, a
     * width from a dimension resource and plain LINE style; PamtPercLineTool supplies the points.
     */
    private LineValue createStrokeLine(List<HourBean> hourAmounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourAmounts}, this, changeQuickRedirect, false, 5290, new Class[]{List.class}, LineValue.class);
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
     * Axis index 1 is drawn as type 1, with its scale computed by PamtTool from the list.
     */
    private AxisLineValue createLeftAxisLine(List<HourBean> hourAmounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourAmounts}, this, changeQuickRedirect, false, 5292, new Class[]{List.class}, AxisLineValue.class);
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
            // The margin adds the text margin, the dimension also used for scale width and line
            // height, the scale height, and the rendered height of the label font. For example, 4
            // + 2 + 6 px plus a 15 px font height gives 27 px.
            line.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8) +
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3) +
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) +
                    getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));
            pamtTool = new PamtTool(this, mType);
            return pamtTool.createLine(line, hourAmounts);
        }
    }

    /**
     * Axis index 2 is drawn as type 3 with the same resources as the left axis, but PamtPercTool
     * computes its scale.
     */
    private AxisLineValue createRightAxisLine(List<HourBean> hourAmounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourAmounts}, this, changeQuickRedirect, false, 5293, new Class[]{List.class}, AxisLineValue.class);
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
                    getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));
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
     * Index 1 (lineIndex 2) gets the left axis and index 2 (lineIndex 3, equal to axisLineCount)
     * gets the right axis. Index 0 and any other index fall back to the parent's createAxisLine. A
     * null list returns null without reaching the parent.
     */
    @Override
    public AxisLineValue createAxisLine(int index, List<HourBean> beanArrayList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index, beanArrayList}, this, changeQuickRedirect, false, 5291, new Class[]{int.class, List.class}, AxisLineValue.class);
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
     * Index 0 yields the filled curve and index 1 the stroke line; any other index, or a null
     * list, returns null.
     */
    @Override
    public LineValue createLine(int index, List<HourBean> beanArrayList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index, beanArrayList}, this, changeQuickRedirect, false, 5288, new Class[]{int.class, List.class}, LineValue.class);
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

/*
 * Builds an hourly chart from a list of HourBean items: one filled curve and two value axes. The
 * renderer reads the counts from axisLineSize and lineSize, then calls createAxisLine and
 * createLine once for each zero-based index. Axis index 1 gets a custom left scale here, and index
 * 0 falls back to the inherited provider. Each builder fills in a style object, creates a new
 * helper tool bound to this provider and the inherited mType, and returns what that tool produces
 * from the data.
 */
package cn.fenvonix.dc.ui.utils.chart;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.tools.AbstractLine;
import cn.fenvonix.dc.ui.utils.chart.tools.AbstractValueLine;
import cn.fenvonix.dc.ui.utils.chart.tools.PamtLineTool;
import cn.fenvonix.dc.ui.utils.chart.tools.PamtTool;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;
import cn.fenvonix.widget.chart.data.line.LineValue;

import java.util.List;

/**
 * 描述：时段图表
 *
 * 1. 一条面积线
 * 2. 两个坐标轴
 */
public class HourAreaChart extends HourChartProvider<HourBean> {

    /**
     * Count of axis indices reported to the renderer; only the last one (index 1) is built in this
     * class.
     */
    private final int axisLineCount = 2;

    /**
     * Only index 0 produces a line; any other index returns null.
     */
    private final int lineCount = 1;

    /**
     * Replaced by a new tool on every createLines call, so it refers to the latest build only.
     */
    private AbstractLine areaLine;

    /**
     * Overwritten on each left-scale build, like areaLine.
     */
    private AbstractValueLine axisLine;

    /**
     * <p>构造</p>
     *
     * @param type 图表类型
     */
    public HourAreaChart(String type) {
        super(type);
    }

    /**
     * <p>构造</p>
     *
     * @param rainbows 图表
     * @param type 图表类型
     */
    public HourAreaChart(LineChartView rainbows, String type) {
        super(rainbows, type);
    }

    /**
     * <p>创建上面折线的样式</p>
     *
     * @param data 数据
     * @return 线
     */
    private LineValue createLines(List<HourBean> data) {
        LineValue line = new LineValue();
        line.setStartColor(-152520);
        line.setEndColor(-105886);
        // 设置线宽，设置为 0 就不会显示了
        line.setLineWidth(0.0001f);
        line.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
        areaLine = new PamtLineTool(this, mType);
        return areaLine.createLine(line, data);
    }


    /**
     * <p>创建刻度线</p>
     *
     * @param data 数据
     * @return 刻度线
     */
    private AxisLineValue padMonthData(List<HourBean> data) {
        AxisLineValue lineValueLeft = new AxisLineValue();
        lineValueLeft.setType(1);
        lineValueLeft.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
        lineValueLeft.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        lineValueLeft.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        lineValueLeft.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        lineValueLeft.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        lineValueLeft.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        // The margin adds up the pieces set above: text margin, scale width, scale height and the
        // height of one label at the font size. If those came to 8, 3, 12 and 35 px, the margin
        // would be 58 px.
        float mMarginLeft = DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_30));
        lineValueLeft.setMargin(mMarginLeft);
        axisLine = new PamtTool(this, mType);
        return axisLine.createLine(lineValueLeft, data);
    }

    /**
     * 总共的刻度线的线的条数
     *
     * @return 刻度线的线的条数
     */
    @Override
    public int axisLineSize() {
        return axisLineCount;
    }

    /**
     * 创建辅助线
     *
     * @param axisIndex 辅助线的下标
     * @param data 数据
     * @return 辅助线
     */
    @Override
    public AxisLineValue createAxisLine(int axisIndex, List<HourBean> data) {
        if (data != null) {
            // Indices are zero-based, so position 2 is index 1, the last axis; index 0 and any
            // out-of-range index go to the superclass.
            int position = axisIndex + 1;
            if (position == axisLineCount) {
                return padMonthData(data);
            } else {
                return super.createAxisLine(axisIndex, data);
            }
        }
        // A null list gives null for every index, including the ones the superclass would have
        // handled.
        return null;
    }

    /**
     * 线的总条数
     *
     * @return 总共数据的条数
     */
    @Override
    public int lineSize() {
        return lineCount;
    }

    /**
     * 创建线条
     *
     * @param lineIndex 线条下标
     * @param data 数据
     */
    @Override
    public LineValue createLine(int lineIndex, List<HourBean> data) {
        if (data != null) {
            // Only position 1 (index 0) equals lineCount; every later index falls through to null.
            int position = lineIndex + 1;
            if (position == lineCount) {
                return createLines(data);
            }
        }
        return null;
    }
}

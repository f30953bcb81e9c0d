/*
 * Builds an hourly chart of one cylinder series with two value axes and its own bottom date scale,
 * all from HourBean items. The renderer reads axisLineSize and lineSize, then asks for each
 * zero-based index through createAxisLine and createLine, and for the bottom scale through
 * createDateAxisLine. Axis index 1 is a left scale set to DRAW_NONE, and index 0 comes from the
 * inherited provider. The useSecondaryDateAxis flag picks the tool for the bottom scale. Each
 * builder configures a style object and passes it with the data to a new tool bound to this
 * provider and mType.
 */
package cn.fenvonix.dc.ui.utils.chart;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.tools.CnAxisTool;
import cn.fenvonix.dc.ui.utils.chart.tools.CnDateAxisTool;
import cn.fenvonix.dc.ui.utils.chart.tools.NumLineTool;
import cn.fenvonix.dc.ui.utils.chart.tools.NumTool;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;
import cn.fenvonix.widget.chart.data.line.LineValue;

import java.util.List;

/**
 * 描述：只有一条柱状线的图表
 */
public class HourCylinderChart extends HourChartProvider<HourBean> {

    /**
     * Axis index 1, the last, is built here; index 0 is left to the superclass.
     */
    private final int axisLineCount = 2;

    /**
     * One series: index 0 is the only line index that returns a value.
     */
    private final int lineCount = 1;

    /**
     * Replaced on every createLines call.
     */
    private NumLineTool cylinderLine;

    /**
     * Holds the tool from the latest left-scale build; the scale it returns is set not to draw.
     */
    private NumTool hiddenAxisLine;

    /**
     * 为 true 时底部日期刻度使用 CnDateAxisTool，否则使用 CnAxisTool
     */
    private boolean useSecondaryDateAxis = false;

    /**
     * <p>构造</p>
     *
     * @param type 图表类型
     */
    public HourCylinderChart(String type) {
        super(type);
    }

    /**
     * <p>构造</p>
     *
     * @param rainbows 图表
     * @param type 图表类型
     */
    public HourCylinderChart(LineChartView rainbows, String type) {
        super(rainbows, type);
    }

    /**
     * <p>构造</p>
     *
     * @param type 图表类型
     * @param useSecondaryDateAxis 是否使用另一种日期刻度
     */
    public HourCylinderChart(String type, boolean useSecondaryDateAxis) {
        super(type);
        // The other two constructors leave the flag false, so only this one can switch the bottom
        // scale to CnDateAxisTool.
        this.useSecondaryDateAxis = useSecondaryDateAxis;
    }

    /**
     * <p>创建柱状线的样式</p>
     *
     * @param data 数据
     * @return 线
     */
    private LineValue createLines(List<HourBean> data) {
        LineValue line = new LineValue();
        line.setStartColor(-105886);
        line.setEndColor(-77274);
        // 设置线宽
        line.setLineWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        // All three slots of the color array get the same value.
        line.setColor(new int[] { -1989645, -1989645, -1989645 });
        line.setLineStyle(LineValue.LINE_STYLE.CYLINDER);
        cylinderLine = new NumLineTool(this, mType);
        return cylinderLine.createLine(line, data);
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
        // This margin is the font-size dimension plus scale width, dc_dimen_3x_9, 0.01 px and one
        // label height. If those came to 30, 3, 9 and 35 px, the margin would be 77.01 px.
        float mMarginLeft = DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_9)
                + 0.01f
                + getFontSizeHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_30));
        lineValueLeft.setMargin(mMarginLeft);
        lineValueLeft.setDrawMode(AxisLineValue.DRAW_MODE.DRAW_NONE); 	// 不绘制刻度线
        hiddenAxisLine = new NumTool(this, mType);
        return hiddenAxisLine.createLine(lineValueLeft, data);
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
     * @param data      数据
     * @return 辅助线
     */
    @Override
    public AxisLineValue createAxisLine(int axisIndex, List<HourBean> data) {
        if (data != null) {
            int position = axisIndex + 1;
            // Position 2 means index 1; index 0 and any out-of-range index are delegated to the
            // superclass.
            if (position == axisLineCount) {
                return padMonthData(data);
            } else {
                return super.createAxisLine(axisIndex, data);
            }
        }
        // A null list gives null for every axis index.
        return null;
    }

    /**
     * 创建底部刻度
     *
     * @param data 数据
     * @return 底部刻度
     */
    @Override
    public AxisLineValue createDateAxisLine(List<HourBean> data) {
        // Unlike createAxisLine, this method passes data on to the tool without checking it for
        // null first.
        AxisLineValue lineValueBottom = new AxisLineValue();
        lineValueBottom.setType(4);
        lineValueBottom.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_heavy_orange));
        lineValueBottom.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        // Scale width and height are set to 0.01 px, far below one pixel.
        lineValueBottom.setScaleWidth(0.01f);
        lineValueBottom.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        lineValueBottom.setScaleHeight(0.01f);
        lineValueBottom.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        // 左右两边为刻度文字预留出来的空间
        float mMarginLeft = DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeWidth(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_30), getLeftMaxCharacter());
        // The left margin adds text margin, scale width and scale height to the width measured for
        // getLeftMaxCharacter() at the label font size. For example, 8 + 3 + 12 + 40 px gives 63
        // px.
        lineValueBottom.setMarginLeft(mMarginLeft);

        // Same sum as the left side, but measured with getRightMaxCharacter(), so the two margins
        // differ only by their label widths.
        float mMarginRight = DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeWidth(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_30), getRightMaxCharacter());
        lineValueBottom.setMarginRight(mMarginRight);
        lineValueBottom.enableDrawMargin(true);
        lineValueBottom.setDrawMode(AxisLineValue.DRAW_MODE.DRAW_SCALE_NONE);
        // mDateAxisLine is an inherited field and is replaced on every call; true selects
        // CnDateAxisTool, false selects CnAxisTool.
        mDateAxisLine = useSecondaryDateAxis
                ? new CnDateAxisTool(this, mType)
                : new CnAxisTool(this, mType);
        return mDateAxisLine.createLine(lineValueBottom, data);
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
     * @param data      数据
     */
    @Override
    public LineValue createLine(int lineIndex, List<HourBean> data) {
        if (data != null) {
            int position = lineIndex + 1;
            // Only index 0 reaches createLines; any other index returns null.
            if (position == lineCount) {
                return createLines(data);
            }
        }
        return null;
    }
}

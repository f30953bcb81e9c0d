/*
 * Builds an hourly chart that overlays a filled curve and a plain line on the same HourBean data,
 * with three axes in total. The renderer reads axisLineSize and lineSize, then requests each
 * zero-based index. createAxisLine maps index 1 to a type-1 scale and index 2 to a type-3 scale,
 * leaving index 0 to the inherited provider. createLine maps index 0 to the curve and index 1 to
 * the line. Each builder creates a new tool bound to this provider and mType, then returns what
 * that tool builds from a configured style object.
 */
package cn.fenvonix.dc.ui.utils.chart;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.tools.CouponUseAmtConvert;
import cn.fenvonix.dc.ui.utils.chart.tools.CouponUseAmtLine;
import cn.fenvonix.dc.ui.utils.chart.tools.UsePercentLine;
import cn.fenvonix.dc.ui.utils.chart.tools.UsePercentSymmetricLine;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;
import cn.fenvonix.widget.chart.data.line.LineValue;

import java.util.List;

/**
 * 描述：面积线和折线合并的图表
 */
public class HourMultiChart extends HourChartProvider<HourBean> {

    /**
     * Axis positions 2 and 3 are built here; position 1 goes to the superclass.
     */
    private final int axisLineCount = 3;

    /**
     * Two lines: index 0 is the curve and index 1 is the plain line; any other index returns null.
     */
    private final int lineCount = 2;

    /**
     * This field and the three tool fields below are overwritten each time their item is rebuilt.
     */
    private CouponUseAmtConvert lowerAxisTool;

    private UsePercentSymmetricLine upperAxisTool;

    private CouponUseAmtLine curveLineTool;

    private UsePercentLine trendLineTool;

    /**
     * firstLineIndex and secondLineIndex are one-based positions compared with index + 1, not
     * zero-based indices.
     */
    private final int firstLineIndex = 1;

    /**
     * Also used in createAxisLine, where position 2 selects the lower scale.
     */
    private final int secondLineIndex = 2;

    /**
     * <p>构造</p>
     *
     * @param type 图表类型
     */
    public HourMultiChart(String type) {
        super(type);
    }

    /**
     * <p>构造</p>
     *
     * @param rainbows 图表
     * @param type     图表类型
     */
    public HourMultiChart(LineChartView rainbows, String type) {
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
        // The stroke width above is a tiny positive value, so the filled area is the visible part
        // of this series.
        line.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
        curveLineTool = new CouponUseAmtLine(this, mType);
        return curveLineTool.createLine(line, data);
    }

    /**
     * <p>创建下面折线的样式</p>
     *
     * @param data 数据
     * @return 线
     */
    private LineValue padMonthData(List<HourBean> data) {
        LineValue line = new LineValue();
        line.setStartColor(-105886);
        // Start and end colors are swapped compared with createLines.
        line.setEndColor(-152520);
        // 设置线条显示颜色
        line.setColor(new int[] { -77274, -77274, -77274 });
        // 设置线宽
        line.setLineWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
        // This series is a plain LINE with a real stroke width, unlike the curve built by
        // createLines.
        line.setLineStyle(LineValue.LINE_STYLE.LINE);
        trendLineTool = new UsePercentLine(this, mType);
        return trendLineTool.createLine(line, data);
    }

    /**
     * 创建刻度线
     *
     * @param data 数据
     * @return 刻度线
     */
    private AxisLineValue createLowerAxisLine(List<HourBean> data) {
        AxisLineValue lineValueLeft = new AxisLineValue();
        // The only style difference between the two scales is the type: 1 here, 3 in
        // createUpperAxisLine. They also use different tools.
        lineValueLeft.setType(1);
        lineValueLeft.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
        lineValueLeft.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        lineValueLeft.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        lineValueLeft.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        lineValueLeft.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        lineValueLeft.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        // Margin is text margin + scale width + scale height + one label height. For example, 8 +
        // 3 + 12 + 35 px gives 58 px.
        float mMarginLeft = DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_30));
        lineValueLeft.setMargin(mMarginLeft);
        lowerAxisTool = new CouponUseAmtConvert(this, mType);
        return lowerAxisTool.createLine(lineValueLeft, data);
    }

    /**
     * 创建刻度线
     *
     * @param data 数据
     * @return 刻度线
     */
    private AxisLineValue createUpperAxisLine(List<HourBean> data) {
        AxisLineValue lineValueLeft = new AxisLineValue();
        lineValueLeft.setType(3);
        lineValueLeft.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
        lineValueLeft.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        lineValueLeft.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        lineValueLeft.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        lineValueLeft.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        lineValueLeft.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        // Same margin sum as the lower scale, so both scales reserve equal space.
        float mMarginLeft = DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources()
                .getDimension(R.dimen.dimen_3x_30));
        lineValueLeft.setMargin(mMarginLeft);
        upperAxisTool = new UsePercentSymmetricLine(this, mType);
        return upperAxisTool.createLine(lineValueLeft, data);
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
            // Index 1 (position 2) builds the lower scale and index 2 (position 3) the upper one;
            // index 0 and out-of-range indices go to the superclass.
            if (position == secondLineIndex) {
                return createLowerAxisLine(data);
            } else if (position == axisLineCount) {
                return createUpperAxisLine(data);
            } else {
                return super.createAxisLine(axisIndex, data);
            }
        }
        // Null data yields null for every axis index.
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
     * @param data      数据
     */
    @Override
    public LineValue createLine(int lineIndex, List<HourBean> data) {
        if (data != null) {
            int position = lineIndex + 1;
            // Index 0 gives the curve and index 1 the plain line; larger indices and null data
            // return null.
            if (position == firstLineIndex) {
                return createLines(data);
            } else if (position == secondLineIndex) {
                return padMonthData(data);
            }
        }
        return null;
    }
}

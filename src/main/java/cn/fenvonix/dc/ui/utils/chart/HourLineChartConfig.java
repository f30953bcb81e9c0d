/*
 * Builds the data needed to draw an hourly chart from a list of HourBean rows: two data series and
 * three axis lines for a LineChartView. The chart side reads lineSize and axisLineSize for the
 * counts, then calls createLine and createAxisLine with zero-based positions. Each position picks
 * a private builder, which styles a new LineValue or AxisLineValue and passes it, with the rows,
 * to a tool object that fills it in. Each create method first offers the call to the Robust
 * PatchProxy and runs its own body only when no patch takes it. A null list gives null for every
 * position.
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

public class HourLineChartConfig extends HourChartProvider<HourBean>{
    /**
     * Shared by all instances; PatchProxy.proxy consults it at the top of each create method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each of these helpers is replaced by a new instance on every build call, so it only ever
     * refers to the tool from the latest build of its series or axis.
     */
    private PamtLineTool              curveFillHelper;
    private PamtPercLineTool          trendLineHelper;
    private PamtTool                  minorAxisHelper;
    private PamtPercTool              majorAxisHelper;
    /**
     * Returned by lineSize, and createLine handles exactly positions 0 and 1.
     */
    private final int                 lineCount      = 2;
    /**
     * Returned by axisLineSize; createAxisLine builds positions 1 and 2 itself and passes position
     * 0 to the base class.
     */
    private final int                 axisLineCount  = 3;
    private final int                 minorAxisType  = 1;
    private final int                 majorAxisType  = 2;
    public HourLineChartConfig(LineChartView view, String mType) {
        super(view, mType);
    }
    public HourLineChartConfig(String mType) {
        super(mType);
    }
    private LineValue createLines(List<HourBean> allData) {
        // The argument array, the declared parameter types and the return type describe this
        // method to PatchProxy. When the result reports isSupported, the patched value is cast and
        // returned and the body below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 5193, new Class[]{List.class}, LineValue.class);
        if(result.isSupported){
            return (LineValue) result.result;
        }
        LineValue newData = new LineValue();
        newData.setStartColor(0xff9977ff);
        newData.setEndColor(0xff77cdff);
        // The stroke width is a tiny constant rather than a dimension resource, paired below with
        // the CURVE_FILL style, unlike the plain second series.
        newData.setLineWidth(0.0001f);
        newData.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
        // The tool is bound to this provider and to the chart type given to the constructor; it
        // fills newData from allData and returns the finished line.
        curveFillHelper = new PamtLineTool(this, mType);
        return curveFillHelper.createLine(newData, allData);
    }
    private LineValue padMonthData(List<HourBean> allData){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 5194, new Class[]{List.class}, LineValue.class);
        if(result.isSupported){
            return (LineValue) result.result;
        }
        LineValue newData = new LineValue();
        newData.setStartColor(0xfffe6262);
        newData.setEndColor(0xfffdac38);
        // The width comes from a dimension resource, so it scales with screen density.
        newData.setLineWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
        // Three identical opaque colours make up the colour array.
        newData.setColor(new int[] { 0xffe1a3f3, 0xffe1a3f3, 0xffe1a3f3, });
        newData.setLineStyle(LineValue.LINE_STYLE.LINE);
        trendLineHelper = new PamtPercLineTool(this, mType);
        return trendLineHelper.createLine(newData, allData);
    }

    @Override
    public int lineSize() {
        return lineCount;
    }
    @Override
    public LineValue createLine(int position, List<HourBean> allData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, allData}, this, changeQuickRedirect, false, 5192, new Class[]{int.class, List.class}, LineValue.class);
        if(result.isSupported){
            return (LineValue) result.result;
        }
        LineValue line = null;
        // A null list skips the switch, so null is returned for any position.
        if(allData != null){
            // The one-based cases map position 0 to the filled curve and position 1 to the plain
            // line; any other position leaves line null.
            switch (position + 1){
                case 1:
                    line = createLines(allData);
                    break;
                case 2:
                    line = padMonthData(allData);
                    break;
            }
        }
        return line;
    }
    @Override
    public int axisLineSize() {
        return axisLineCount;
    }
    private AxisLineValue createMinorAxisLine(List<HourBean> allData){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 5196, new Class[]{List.class}, AxisLineValue.class);
        if(result.isSupported){
            return (AxisLineValue) result.result;
        }
        AxisLineValue minor = new AxisLineValue();
        minor.setType(minorAxisType);
        // All styling values are read from the application's resources, so this needs the
        // DCApplication instance to exist.
        minor.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
        minor.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        minor.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        minor.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        minor.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        minor.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        // The margin sums the text margin, the line height, the scale height and the height of
        // text at the font size. For example, if these resolve to 10, 2 and 14 and
        // getFontSizeHeight returns 22, the margin is 48.
        minor.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));

        // The plain PamtTool fills the minor axis, while the major axis uses the percentage
        // variant below.
        minorAxisHelper = new PamtTool(this, mType);
        return minorAxisHelper.createLine(minor, allData);
    }
    private AxisLineValue createMajorAxisLine(List<HourBean> allData){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 5197, new Class[]{List.class}, AxisLineValue.class);
        if(result.isSupported){
            return (AxisLineValue) result.result;
        }
        AxisLineValue major = new AxisLineValue();
        major.setType(3);
        major.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
        major.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        major.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        major.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        major.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        major.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        major.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));

        // Same layout as the minor axis; only the type and the filling tool differ.
        majorAxisHelper = new PamtPercTool(this, mType);
        return majorAxisHelper.createLine(major, allData);
    }
    @Override
    public AxisLineValue createAxisLine(int position, List<HourBean> allData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, allData}, this, changeQuickRedirect, false, 5195, new Class[]{int.class, List.class}, AxisLineValue.class);
        if(result.isSupported){
            return (AxisLineValue) result.result;
        }
        AxisLineValue axisLine = null;
        if(allData != null){
            // Position 1 builds the minor axis and position 2 the major one. Position 0 and any
            // larger position go to the base class implementation.
            switch (position + 1){
                case 2:
                    axisLine = createMinorAxisLine(allData);
                    break;
                case 3:
                    axisLine = createMajorAxisLine(allData);
                    break;
                default:
                    axisLine = super.createAxisLine(position, allData);
                    break;
            }
        }
        return axisLine;
    }
}

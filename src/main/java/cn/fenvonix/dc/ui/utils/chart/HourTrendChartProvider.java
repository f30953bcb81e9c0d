/*
 * Builds an hourly chart with one filled curve from PamtLineTool and two axis lines: position 1
 * from PamtTool and the rest from HourChartProvider. Positions are shifted by one before they are
 * matched with the 1-based index constants, and a null list yields null. Unlike
 * HourComparisonChartProvider, no max or min bean is set on either tool here.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HourTrendChartProvider extends HourChartProvider<HourBean> {

    /**
     * Static hook checked by PatchProxy at the start of each method below; a supported result is
     * returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matched with position + 1 in createAxisLine, so it picks axis position 1.
     */
    private final int axisTypeIndex = 2;
    /**
     * Matched with position + 1 in createLine, so it picks line position 0.
     */
    private final int lineTypeIndex = 1;

    /**
     * Replaced on each createLines call; it holds only the latest tool.
     */
    private AbstractLine curveFillCreator;
    /**
     * Replaced on each padMonthData call; it holds only the latest tool.
     */
    private AbstractValueLine axisCreator;

    public HourTrendChartProvider(LineChartView view, String type) {
        super(view, type);
    }

    public HourTrendChartProvider(String type) {
        super(type);
    }


    private LineValue createLines(List<HourBean> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5286, new Class[]{List.class}, LineValue.class);
        if (result.isSupported) {
            return (LineValue) result.result;
        }
        LineValue lineBean = new LineValue();
        lineBean.setStartColor(-152520);
        lineBean.setEndColor(-105886);
        // A near-zero stroke width means the curve is shown almost entirely by its fill.
        lineBean.setLineWidth(0.0001f);

        lineBean.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
        // The tool is built per call with this provider and mType, and no bounds are set before
        // createLine.
        curveFillCreator = new PamtLineTool(this, mType);
        return curveFillCreator.createLine(lineBean, list);
    }

    private AxisLineValue padMonthData(List<HourBean> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5287, new Class[]{List.class}, AxisLineValue.class);
        if (result.isSupported) {
            return (AxisLineValue) result.result;
        }
        AxisLineValue axisLineBean = new AxisLineValue();
        axisLineBean.setType(1);
        axisLineBean.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
        axisLineBean.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        axisLineBean.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLineBean.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLineBean.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        axisLineBean.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        // The margin is the total of the text margin, line height, scale height and the measured
        // label font height, so it follows the font size.
        axisLineBean.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8) +
                DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3) +
                DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) +
                getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));
        // A fresh PamtTool builds the axis from the list; its max and min are not read back here.
        axisCreator = new PamtTool(this, mType);
        return axisCreator.createLine(axisLineBean, list);
    }

    @Override
    public int lineSize() {
        // Only position 0 yields a line.
        return 1;
    }

    @Override
    public int axisLineSize() {
        // Two axis lines: position 0 from the superclass, position 1 from padMonthData.
        return 2;
    }

    @Override
    public LineValue createLine(int position, List<HourBean> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), list}, this, changeQuickRedirect, false, 5284, new Class[]{Integer.TYPE, List.class}, LineValue.class);
        if (result.isSupported) {
            return (LineValue) result.result;
        }
        LineValue lineBean = null;
        if (list != null) {
            int indexTemp = position + 1;
            // Any other position leaves lineBean null.
            if (indexTemp == lineTypeIndex) {
                lineBean = createLines(list);
            }
        }
        return lineBean;
    }

    @Override
    public AxisLineValue createAxisLine(int position, List<HourBean> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), list}, this, changeQuickRedirect, false, 5285, new Class[]{Integer.TYPE, List.class}, AxisLineValue.class);
        if (result.isSupported) {
            return (AxisLineValue) result.result;
        }
        AxisLineValue axisLineBean = null;
        if (list != null) {
            int indexTemp = position + 1;
            if (indexTemp == axisTypeIndex) {
                axisLineBean = padMonthData(list); //创建坐标
            } else {
                // Position 0 and positions above 1 fall back to HourChartProvider; a null list
                // returns null without calling either branch.
                axisLineBean = super.createAxisLine(position, list);
            }
        }
        return axisLineBean;
    }
}

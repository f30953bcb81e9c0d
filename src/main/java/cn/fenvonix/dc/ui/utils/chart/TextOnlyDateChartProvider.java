/*
 * Overrides the date axis of HourChartProvider so that only its labels are drawn, using an
 * HourAxisTool in place of a DateAxisTool, and leaves line and axis counts to subclasses. Its
 * constructors take no minus-support flag, so isSupportMinus stays false.
 */
package cn.fenvonix.dc.ui.utils.chart;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.tools.HourAxisTool;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;

import java.util.List;

public abstract class TextOnlyDateChartProvider<T extends HourBean> extends HourChartProvider<T> {

    public TextOnlyDateChartProvider(LineChartView chartView, String type) {
        super(chartView, type);
    }

    public TextOnlyDateChartProvider(String type) {
        super(type);
    }

    @Override
    public AxisLineValue createDateAxisLine(List<T> data) {
        // The styling and margins match the base date axis, and the widest left and right label
        // strings are read through their getters because those fields are private to the base
        // class.
        AxisLineValue axisLine = new AxisLineValue();
        axisLine.setType(4);
        axisLine.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
        axisLine.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        axisLine.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLine.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLine.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        axisLine.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));

        axisLine.setMarginLeft(
                DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                        + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                        + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                        + getFontSizeWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30),
                        getLeftMaxCharacter()));
        axisLine.setMarginRight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30),
                getRightMaxCharacter()));
        // The draw mode is the one difference from the base date axis.
        axisLine.setDrawMode(AxisLineValue.DRAW_MODE.DRAW_ONLY_TEXT);

        // Stored in mDateAxisLine, so the base getMaxHours reads from this tool, and each build
        // replaces the previous one.
        mDateAxisLine = new HourAxisTool(this, mType);
        return mDateAxisLine.createLine(axisLine, (List) data);
    }


}

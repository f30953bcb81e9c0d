/*
 * Draws two hourly lines from a list of HourBean against one shared vertical scale chosen from the
 * data. When the chart asks for axis index 1, isPamtMax scans the list to see whether the overall
 * largest amount is a pamt or a ramt. The matching axis builder then stores maxBean and minBean in
 * fields, and both line builders pass those same bounds to their tools, so the lines are scaled
 * alike. Because the bounds live in fields, createAxisLine(1, list) has to run before createLine
 * for the same list; otherwise the lines get null bounds or ones left over from an earlier list.
 */
package cn.fenvonix.dc.ui.utils.chart;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.tools.AmountLine;
import cn.fenvonix.dc.ui.utils.chart.tools.AmountValueLine;
import cn.fenvonix.dc.ui.utils.chart.tools.PamtLineTool;
import cn.fenvonix.dc.ui.utils.chart.tools.PamtTool;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;
import cn.fenvonix.widget.chart.data.line.LineValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.List;

/**
 * @name cn.fenvonix.dc.ui.utils.chart.HourRangeChartProvider
 * @description 按 pamt 与 ramt 中较大值所在的一方选择纵轴，两条线共用该纵轴的最大、最小值
 */
public class HourRangeChartProvider extends HourChartProvider<HourBean> {

    /**
     * Static, so the PatchProxy.proxy calls of every instance share it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PamtLineTool pamtLineTool;
    private AmountLine amountLine;
    private PamtTool pamtTool;
    private AmountValueLine amountValueLine;
    /**
     * Upper bound shared by both lines: written by whichever axis builder ran last and read by
     * createFillLine and createStrokeLine. Its pamt and ramt are set equal, so both series are
     * capped at the same value.
     */
    private HourBean maxBean;
    /**
     * Lower bound taken directly from the axis tool's getMin, without the pamt/ramt equalising
     * done for maxBean.
     */
    private HourBean minBean;
    private final int lineCount = 2;
    private final int axisLineCount = 3;
    /**
     * One-based positions, compared against index + 1.
     */
    private final int lineIndexOne = 1;
    private final int lineIndexTwo = 2;

    public HourRangeChartProvider(LineChartView lineChartView, String lineType) {
        super(lineChartView, lineType, false);
    }

    public HourRangeChartProvider(String lineType) {
        super(lineType);
    }

    /**
     * Filled curve for index 0. Its tool is built with true and receives the shared maxBean and
     * minBean before createLine, so those fields must already hold the axis's values when this
     * runs.
     */
    private LineValue createFillLine(List<HourBean> hourAmounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourAmounts}, this, changeQuickRedirect, false, 5301, new Class[]{List.class}, LineValue.class);
        if (result.isSupported) {
            return (LineValue) result.result;
        } else {
            LineValue line = new LineValue();
            line.setStartColor(-152520);
            line.setEndColor(-105886);
            line.setLineWidth(0.0001F);
            line.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
            pamtLineTool = new PamtLineTool(this, mType, true);
            pamtLineTool.setMax(maxBean);
            pamtLineTool.setMin(minBean);
            return pamtLineTool.createLine(line, hourAmounts);
        }

    }

    /**
     * Stroke line for index 1, drawn by AmountLine with the same shared bounds as the fill, so
     * both lines are measured on one scale.
     */
    private LineValue createStrokeLine(List<HourBean> hourAmounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourAmounts}, this, changeQuickRedirect, false, 5302, new Class[]{List.class}, LineValue.class);
        if (result.isSupported) {
            return (LineValue) result.result;
        } else {
            LineValue line = new LineValue();
            line.setStartColor(-76763);
            line.setEndColor(-76763);
            line.setLineWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
            line.setColor(new int[]{-76763, -76763, -76763});
            line.setLineStyle(LineValue.LINE_STYLE.LINE);
            amountLine = new AmountLine(this, mType, true);
            amountLine.setMax(maxBean);
            amountLine.setMin(minBean);
            return amountLine.createLine(line, hourAmounts);
        }

    }

    /**
     * Axis used when pamt holds the largest amount. After building its tool, it copies the tool's
     * maximum into maxBean with both fields set to that maximum's pamt. For example, a maximum
     * with pamt 120 and ramt 80 becomes pamt 120, ramt 120, which lets the other line share the
     * pamt scale.
     */
    private AxisLineValue createPamtAxisLine(List<HourBean> hourAmounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourAmounts}, this, changeQuickRedirect, false, 5304, new Class[]{List.class}, AxisLineValue.class);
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
            line.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8) +
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3) +
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) +
                    getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));
            pamtTool = new PamtTool(this, mType, true);
            // getMax is read right after construction, before createLine receives the list. If it
            // returns null, maxBean keeps its earlier value, while minBean below is still
            // replaced.
            HourBean hourBean = pamtTool.getMax();
            if (hourBean != null) {
                maxBean = new HourBean();
                // A new bean is made so that setting its amounts changes only maxBean and not the
                // bean the tool returned.
                maxBean.copyValue(hourBean);
                maxBean.setPamt(hourBean.getPamt());
                maxBean.setRamt(hourBean.getPamt());
            }
            minBean = pamtTool.getMin();
            return pamtTool.createLine(line, hourAmounts);
        }

    }

    /**
     * Counterpart used when ramt holds the largest amount. AmountValueLine builds the scale, and
     * maxBean gets that maximum's ramt in both fields, so pamt 60, ramt 95 becomes 95, 95. The
     * axis is styled exactly like the pamt one, type 1 included.
     */
    private AxisLineValue createRamtAxisLine(List<HourBean> hourAmounts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourAmounts}, this, changeQuickRedirect, false, 5305, new Class[]{List.class}, AxisLineValue.class);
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
            line.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8) +
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3) +
                    DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) +
                    getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));
            amountValueLine = new AmountValueLine(this, mType, true);
            HourBean hourBean = amountValueLine.getMax();
            if (hourBean != null) {
                maxBean = new HourBean();
                maxBean.copyValue(hourBean);
                maxBean.setPamt(hourBean.getRamt());
                maxBean.setRamt(hourBean.getRamt());
            }
            minBean = amountValueLine.getMin();
            return amountValueLine.createLine(line, hourAmounts);
        }
    }

    /**
     * Returns true when the largest single amount in the list is a pamt rather than a ramt.
     * maxHourBean tracks the bean holding the running maximum, and maxCount is the larger of its
     * two amounts. A bean that equals the running maximum also takes over, so ties go to the later
     * bean. A null or empty list returns false, which selects the ramt axis.
     */
    private boolean isPamtMax(List<HourBean> hourBeans) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourBeans}, this, changeQuickRedirect, false, 5306, new Class[]{List.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            boolean isMax = false;
            if (hourBeans != null) {
                //最大值数据
                HourBean maxHourBean = null;
                maxHourBean = hourBeans.size() > 0 ? hourBeans.get(0) : maxHourBean;
                BigDecimal maxCount;
                BigDecimal minCount;
                BigDecimal pCount;
                BigDecimal count;
                // Trace with (pamt, ramt) = (50, 70), (90, 40), (60, 90). Bean 0 ties 70 on ramt,
                // so the result is false; bean 1's pamt 90 beats 70, so it becomes true; bean 2's
                // ramt 90 ties 90, so it ends false and the ramt axis is chosen.
                for (int i = 0; i < hourBeans.size(); i++) {
                    HourBean hourBean = hourBeans.get(i);
                    // The amounts are compared as BigDecimal, whose compareTo returns only -1, 0
                    // or 1. So == 1 means greater, and == 0 means numerically equal regardless of
                    // scale.
                    maxCount = new BigDecimal(maxHourBean.getPamt());
                    minCount = new BigDecimal(maxHourBean.getRamt());
                    maxCount = maxCount.compareTo(minCount) == 1 ? maxCount : minCount;
                    pCount = new BigDecimal(hourBean.getPamt());
                    count = new BigDecimal(hourBean.getRamt());
                    // If pamt is strictly the larger of the bean's pair, reaching the running
                    // maximum with it sets isMax. If ramt is larger or the two are equal, reaching
                    // the maximum with ramt clears isMax, so a tie within one bean counts as ramt.
                    if (pCount.compareTo(count) == 1) {
                        if (pCount.compareTo(maxCount) == 1 || pCount.compareTo(maxCount) == 0) {
                            isMax = true;
                            maxHourBean = hourBean;
                        }
                        if (!isMax && (count.compareTo(maxCount) == 1 || count.compareTo(maxCount) == 0)) {
                            isMax = false;
                            maxHourBean = hourBean;
                        }
                    } else {
                        if (count.compareTo(maxCount) == 1 || count.compareTo(maxCount) == 0) {
                            isMax = false;
                            maxHourBean = hourBean;
                        }
                        if (isMax && (pCount.compareTo(maxCount) == 1 || pCount.compareTo(maxCount) == 0)) {
                            isMax = true;
                            maxHourBean = hourBean;
                        }
                    }
                }
            }
            return isMax;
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
     * Only axis index 1 is built here, and building it is what sets maxBean and minBean, so it
     * must come before createLine. Indices 0, 2 and any others go to the parent; a null list gives
     * null.
     */
    @Override
    public AxisLineValue createAxisLine(int index, List<HourBean> beanArrayList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index, beanArrayList}, this, changeQuickRedirect, false, 5303, new Class[]{int.class, List.class}, AxisLineValue.class);
        if (result.isSupported) {
            return (AxisLineValue) result.result;
        } else {
            AxisLineValue axisLineValue = null;
            if (beanArrayList != null) {
                int lineIndex = index + 1;
                if (lineIndex == lineIndexTwo) {
                    // Choosing the axis also chooses the tool, PamtTool or AmountValueLine, that
                    // fixes the shared bounds.
                    if (isPamtMax(beanArrayList)) {
                        axisLineValue = createPamtAxisLine(beanArrayList);
                    } else {
                        axisLineValue = createRamtAxisLine(beanArrayList);
                    }
                } else {
                    axisLineValue = super.createAxisLine(index, beanArrayList);
                }
            }
            return axisLineValue;
        }

    }

    /**
     * Index 0 gives the fill and index 1 the stroke line, both reading the bounds left by
     * createAxisLine; other indices and a null list give null.
     */
    @Override
    public LineValue createLine(int index, List<HourBean> beanArrayList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index, beanArrayList}, this, changeQuickRedirect, false, 5300, new Class[]{int.class, List.class}, LineValue.class);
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

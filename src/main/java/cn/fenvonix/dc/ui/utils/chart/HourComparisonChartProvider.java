/*
 * Builds an hourly chart with three lines and three axis lines that compare each hour's pamt with
 * its comp_pamt. Positions from the chart are shifted by one and matched against 1-based
 * constants. Axis position 1 builds a value axis on whichever series holds the peak, as decided by
 * isPamtDominant, and stores maxBean and minBean from that axis tool. Line positions 0 and 2 pass
 * those stored bounds to their tools, so they read whatever bounds the last position-1 axis build
 * left. Line position 1 and axis position 2 use the PamtPerc tools and take no bounds from this
 * class.
 */
package cn.fenvonix.dc.ui.utils.chart;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.tools.CompPamtConvert;
import cn.fenvonix.dc.ui.utils.chart.tools.CompPamtLine;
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

import java.math.BigDecimal;
import java.util.List;

/**
 * Each create method builds a fresh tool and keeps it in a field, so these fields hold only the
 * tools from the latest build.
 */
public class HourComparisonChartProvider extends HourChartProvider<HourBean> {

    /**
     * Static hook handed to PatchProxy by every guarded method below; when PatchProxy reports a
     * call as supported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only createAxisLine compares against this, so axis position 1 (1 + 1 == 2) gets the pamt or
     * comp_pamt value axis.
     */
    private final int comparisonAxisType = 2;
    /**
     * Only createLine compares against this, so line position 2 (2 + 1 == 3) gets the comparison
     * line from createLines.
     */
    private final int comparisonLineType = 3;
    /**
     * 用于创建折线曲线填充的信息
     */
    private final int curveLineType = 1;
    /**
     * Only createLine reads this, so line position 1 selects createSecondaryLine.
     */
    private final int trendAxisType = 2;
    /**
     * Only createAxisLine reads this, so axis position 2 selects createTrendAxis.
     */
    private final int trendLineType = 3;


    private PamtLineTool curveFillCreator;
    /**
     * 用于创建趋势线
     */
    private PamtPercLineTool secondaryLineCreator;
    /**
     * Rebuilt by each createLines call and given the current maxBean and minBean before it draws.
     */
    private CompPamtLine comparisonLineCreator;
    /**
     * Set by createPamtAxis; its getMax and getMin feed maxBean and minBean right after the axis
     * is built.
     */
    private PamtTool pamtAxisCreator;
    /**
     * 用于创建 ----------------------趋势线的坐标信息
     */
    private PamtPercTool trendAxisCreator;

    /**
     * Set by createCompPamtAxis, which reads its max and min the same way but keys the peak on
     * comp_pamt.
     */
    private CompPamtConvert compPamtAxisCreator;

    private HourBean maxBean;

    /**
     * Lower bound taken straight from the axis tool's getMin without copying, so it is null
     * whenever that tool returns null; it has the same readers as maxBean.
     */
    private HourBean minBean;

    /**
     * mType, passed to every tool below, is inherited from HourChartProvider.
     */
    public HourComparisonChartProvider(LineChartView view, String type) {
        super(view, type);
    }

    public HourComparisonChartProvider(String type) {
        super(type);
    }

    private LineValue createLines(List<HourBean> hourBeans) {
        // A supported proxy result replaces the body; the same guard opens every non-constant
        // method in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourBeans}, this, changeQuickRedirect, false, 5272, new Class[]{List.class}, LineValue.class);
        if (result.isSupported) {
            return (LineValue) result.result;
        }
        LineValue lineBean = new LineValue();
        lineBean.setStartColor(-6719489);
        lineBean.setEndColor(-8925697);
        lineBean.setLineWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
        lineBean.setColor(new int[]{-1989645, -1989645, -1989645});

        lineBean.setLineStyle(LineValue.LINE_STYLE.LINE);
        // Bounds are set on the new tool before createLine, so the comparison line is drawn with
        // the max and min stored by the position-1 axis.
        comparisonLineCreator = new CompPamtLine(this, mType);
        comparisonLineCreator.setMax(maxBean);
        comparisonLineCreator.setMin(minBean);
        return comparisonLineCreator.createLine(lineBean, hourBeans);
    }

    /**
     * 创建曲线填充信息
     */
    private LineValue padMonthData(List<HourBean> hourBeans) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourBeans}, this, changeQuickRedirect, false, 5273, new Class[]{List.class}, LineValue.class);
        if (result.isSupported) {
            return (LineValue) result.result;
        }
        LineValue lineBean = new LineValue();
        lineBean.setStartColor(-152520);
        lineBean.setEndColor(-105886);
        // A near-zero stroke width on a CURVE_FILL line leaves practically no outline around the
        // filled curve.
        lineBean.setLineWidth(0.0001f);

        lineBean.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
        curveFillCreator = new PamtLineTool(this, mType);
        // The fill gets the same maxBean and minBean as the comparison line, so both lines receive
        // identical bounds.
        curveFillCreator.setMax(maxBean);
        curveFillCreator.setMin(minBean);
        return curveFillCreator.createLine(lineBean, hourBeans);
    }

    /**
     * 创建趋势线
     */
    private LineValue createSecondaryLine(List<HourBean> hourBeans) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourBeans}, this, changeQuickRedirect, false, 5274, new Class[]{List.class}, LineValue.class);
        if (result.isSupported) {
            return (LineValue) result.result;
        }
        LineValue lineBean = new LineValue();
        lineBean.setStartColor(-105886);
        lineBean.setEndColor(-152520);
        lineBean.setLineWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
        lineBean.setColor(new int[]{-77274, -77274, -77274});

        lineBean.setLineStyle(LineValue.LINE_STYLE.LINE);
        // No setMax or setMin here: this tool receives no bounds from the position-1 axis.
        secondaryLineCreator = new PamtPercLineTool(this, mType);
        return secondaryLineCreator.createLine(lineBean, hourBeans);

    }

    private AxisLineValue createPamtAxis(List<HourBean> hourBeans) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourBeans}, this, changeQuickRedirect, false, 5276, new Class[]{List.class}, AxisLineValue.class);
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
        // The margin adds up the text margin, line height, scale height and the measured height of
        // the font size set above, so it grows with the label font.
        axisLineBean.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8) +
                DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3) +
                DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) +
                getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));

        pamtAxisCreator = new PamtTool(this, mType);
        // The axis is built first so the tool can then report the max and min beans read below.
        AxisLineValue axisLineValue = pamtAxisCreator.createLine(axisLineBean, hourBeans);

        // The max is copied rather than kept. Both its pamt and comp_pamt are set to the peak
        // pamt, so the line tools get one peak value whichever field they read. If getMax returns
        // null, maxBean keeps its previous value.
        HourBean tempBean = pamtAxisCreator.getMax();
        if (tempBean != null) {
            maxBean = new HourBean();
            maxBean.copyValue(tempBean);
            maxBean.setPamt(tempBean.getPamt());
            maxBean.setComp_pamt(tempBean.getPamt());
        }
        // Unlike maxBean, minBean is overwritten even when getMin returns null.
        minBean = pamtAxisCreator.getMin();
        return axisLineValue;
    }

    private AxisLineValue createCompPamtAxis(List<HourBean> hourBeans) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourBeans}, this, changeQuickRedirect, false, 5277, new Class[]{List.class}, AxisLineValue.class);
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
        axisLineBean.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8) +
                DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3) +
                DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) +
                getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));

        compPamtAxisCreator = new CompPamtConvert(this, mType);
        AxisLineValue axisLineValue = compPamtAxisCreator.createLine(axisLineBean, hourBeans);

        // Mirrors createPamtAxis, except that the copied max has both fields set to the peak
        // comp_pamt.
        HourBean tempBean = compPamtAxisCreator.getMax();
        if (tempBean != null) {
            maxBean = new HourBean();
            maxBean.copyValue(tempBean);
            maxBean.setPamt(tempBean.getComp_pamt());
            maxBean.setComp_pamt(tempBean.getComp_pamt());
        }
        minBean = compPamtAxisCreator.getMin();
        return axisLineValue;
    }


    /**
     * 创建趋势线的坐标
     */
    private AxisLineValue createTrendAxis(List<HourBean> hourBeans) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourBeans}, this, changeQuickRedirect, false, 5278, new Class[]{List.class}, AxisLineValue.class);
        if (result.isSupported) {
            return (AxisLineValue) result.result;
        }
        AxisLineValue axisLineBean = new AxisLineValue();
        // Type 3, unlike the type 1 value axes; this axis leaves maxBean and minBean untouched.
        axisLineBean.setType(3);
        axisLineBean.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
        axisLineBean.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        axisLineBean.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLineBean.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLineBean.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        axisLineBean.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        axisLineBean.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8) +
                DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3) +
                DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12) +
                getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));
        trendAxisCreator = new PamtPercTool(this, mType);
        AxisLineValue axisLineValue = trendAxisCreator.createLine(axisLineBean, hourBeans);
        return axisLineValue;
    }

    /**
     * 判断最高值是否落在 pamt 上（否则落在 comp_pamt 上）
     */
    private boolean isPamtDominant(List<HourBean> hourBeans) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hourBeans}, this, changeQuickRedirect, false, 5279, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // flag records whether the running peak came from pamt. It starts false, so an empty list
        // returns false and selects the comp_pamt axis.
        boolean flag = false;
        if (hourBeans != null) {
            HourBean tmBean = null;
            // The running peak bean starts as the first element; for an empty list the loop never
            // runs, so the null tmBean is never read.
            tmBean = hourBeans.size() > 0 ? hourBeans.get(0) : tmBean;
            // Example: [(pamt 5, comp 3), (pamt 4, comp 7)]. Step 0: the peak is 5, and pamt 5 ≥ 5
            // sets flag true. Step 1: the peak is still 5; pamt 4 ≤ comp 7 and 7 ≥ 5, so the peak
            // bean becomes the second one and flag goes false, and createAxisLine builds the
            // comp_pamt axis.
            for (int i = 0; i < hourBeans.size(); i++) {
                HourBean bean = hourBeans.get(i);
                // highBg becomes the larger of the peak bean's pamt and comp_pamt.
                BigDecimal highBg = new BigDecimal(tmBean.getPamt());
                BigDecimal highCompBg = new BigDecimal(tmBean.getComp_pamt());
                // BigDecimal.compareTo returns -1, 0 or 1, so == 1 means strictly greater; values
                // that differ only in scale compare as 0.
                if (highBg.compareTo(highCompBg) != 1) {
                    highBg = highCompBg;
                }
                BigDecimal bg = new BigDecimal(bean.getPamt());
                BigDecimal compBg = new BigDecimal(bean.getComp_pamt());
                // When pamt strictly exceeds comp_pamt, a pamt at or above the peak makes pamt
                // dominant. A comp_pamt at or above the peak moves the peak here only while flag
                // is still false.
                if (bg.compareTo(compBg) == 1) {
                    if (bg.compareTo(highBg) == 1 ||
                            bg.compareTo(highBg) == 0) {
                        flag = true;
                        tmBean = bean;
                    }
                    if (!flag) {
                        if (compBg.compareTo(highBg) == 1 ||
                                compBg.compareTo(highBg) == 0) {
                            flag = false;
                            tmBean = bean;
                        }
                    }
                } else {
                    // When comp_pamt is at least pamt, a comp_pamt at or above the peak moves the
                    // peak here and clears flag, so an hour where the two are equal counts for
                    // comp_pamt.
                    if (compBg.compareTo(highBg) == 1 ||
                            compBg.compareTo(highBg) == 0) {
                        flag = false;
                        tmBean = bean;
                    }
                    if (flag) {
                        if (bg.compareTo(highBg) == 1 ||
                                bg.compareTo(highBg) == 0) {
                            flag = true;
                            tmBean = bean;
                        }
                    }
                }
            }
        }
        // true only when the last peak found came from pamt.
        return flag;
    }

    @Override
    public int lineSize() {
        // Three lines, positions 0 to 2, each dispatched in createLine.
        return 3;
    }


    @Override
    public LineValue createLine(int position, List<HourBean> hourBeans) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), hourBeans}, this, changeQuickRedirect, false, 5271, new Class[]{Integer.TYPE, List.class}, LineValue.class);
        if (result.isSupported) {
            return (LineValue) result.result;
        }
        LineValue lineBean = null;
        // A null list yields null without building any tool; positions outside 0 to 2 also yield
        // null.
        if (hourBeans != null) {
            // Position 0 maps to the curve fill, 1 to the secondary line and 2 to the comparison
            // line.
            int indexTemp = position + 1;
            if (indexTemp == curveLineType) {
                lineBean = padMonthData(hourBeans); //创建曲线
            } else if (indexTemp == trendAxisType) {
                lineBean = createSecondaryLine(hourBeans);
            } else if (indexTemp == comparisonLineType) {
                lineBean = createLines(hourBeans);
            }
        }
        return lineBean;
    }

    @Override
    public int axisLineSize() {
        // Three axis lines: position 0 from the superclass, 1 the value axis, 2 from
        // createTrendAxis.
        return 3;
    }

    @Override
    public AxisLineValue createAxisLine(int position, List<HourBean> hourBeans) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), hourBeans}, this, changeQuickRedirect, false, 5275, new Class[]{Integer.TYPE, List.class}, AxisLineValue.class);
        if (result.isSupported) {
            return (AxisLineValue) result.result;
        }
        AxisLineValue axisLineBean = null;
        if (hourBeans != null) {
            int indexTemp = position + 1;
            if (indexTemp == comparisonAxisType) {
                if (isPamtDominant(hourBeans)) {
                    axisLineBean = createPamtAxis(hourBeans);
                } else {
                    axisLineBean = createCompPamtAxis(hourBeans);
                }
            } else if (indexTemp == trendLineType) {
                axisLineBean = createTrendAxis(hourBeans);
            } else {
                axisLineBean = super.createAxisLine(position, hourBeans);
            }
        }
        return axisLineBean;
    }


}

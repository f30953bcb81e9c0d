/*
 * Builds three data series and three axis lines for an hourly chart from HourBean rows, comparing
 * each row's gamt value with its comp_gamt value. At axis position 1, createAxisLine first runs
 * isCompareMaxGreater over the rows. It then builds the scale axis with GamtPercTool or
 * CompGamtConvert, and stores that tool's max and min rows in maxBean and minBean. At positions 0
 * and 2, createLine hands those stored rows to its line tools, so the position-1 axis must be
 * built first for those lines to see bounds from the current data. Each create method first offers
 * the call to the Robust PatchProxy and runs its own body only when no patch takes it.
 */
package cn.fenvonix.dc.ui.utils.chart;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.tools.CompGamtConvert;
import cn.fenvonix.dc.ui.utils.chart.tools.CompGamtLine;
import cn.fenvonix.dc.ui.utils.chart.tools.GamtAxisTool;
import cn.fenvonix.dc.ui.utils.chart.tools.GamtLineTool;
import cn.fenvonix.dc.ui.utils.chart.tools.GamtPercLineTool;
import cn.fenvonix.dc.ui.utils.chart.tools.GamtPercTool;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;
import cn.fenvonix.widget.chart.data.line.LineValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.List;

public class HourMaxMinChartConfig extends HourChartProvider<HourBean> {

    /**
     * PatchProxy.proxy consults this shared redirect at the top of each create method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GamtLineTool              lineMaxMinHelper;
    private GamtPercLineTool          secondLineHelper;
    private CompGamtLine              maxMinLineHelper;
    private GamtPercTool              maxAxisHelper;
    private GamtAxisTool              compareAxisHelper;
    private CompGamtConvert           compareLineHelper;
    /**
     * Written only by the two position-1 axis builders and read by padMonthData and createLines.
     * It is null until one of those builders finds a max, and it keeps an earlier value when a
     * later build finds none.
     */
    private HourBean                  maxBean;
    /**
     * Also set by the position-1 axis builders, but taken from the tool as is rather than copied,
     * so it becomes null whenever the tool reports no min.
     */
    private HourBean                  minBean;
    private final int                 lineCount      = 2;
    private final int                 axisLineCount  = 3;
    /**
     * This value, 1, is the type given to both variants of the position-1 axis.
     */
    private final int                 secondLineType = 1;
    private final int                 maxAxisType    = 2;
    private final int                 compAxisType   = 3;
    public HourMaxMinChartConfig(LineChartView view, String mType) {
        super(view, mType);
    }

    public HourMaxMinChartConfig(String mType) {
        super(mType);
    }
    private LineValue createLines(List<HourBean> allData) {
        // The argument array, the parameter types and the return type identify this method to
        // PatchProxy. A supported result is returned in place of running the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 5199, new Class[]{List.class}, LineValue.class);
        if(result.isSupported){
            return (LineValue) result.result;
        }
        LineValue newData = new LineValue();
        newData.setStartColor(0xff9977ff);
        newData.setEndColor(0xff77cdff);
        newData.setLineWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
        newData.setColor(new int[] { 0xffe1a3f3, 0xffe1a3f3, 0xffe1a3f3, });
        newData.setLineStyle(LineValue.LINE_STYLE.LINE);
        maxMinLineHelper = new CompGamtLine(this, mType);
        // These bounds come from the last position-1 axis build; if none has run yet, CompGamtLine
        // receives null for both.
        maxMinLineHelper.setMax(maxBean);
        maxMinLineHelper.setMin(minBean);
        return maxMinLineHelper.createLine(newData, allData);
    }
    private LineValue padMonthData(List<HourBean> allData){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 5200, new Class[]{List.class}, LineValue.class);
        if(result.isSupported){
            return (LineValue) result.result;
        }
        LineValue newData = new LineValue();
        newData.setStartColor(0xfffdac38);
        newData.setEndColor(0xfffe6262);
        // A tiny constant stroke width is paired with CURVE_FILL, in contrast with the
        // dimension-based width of the two plain lines.
        newData.setLineWidth(0.0001f);
        newData.setLineStyle(LineValue.LINE_STYLE.CURVE_FILL);
        lineMaxMinHelper = new GamtLineTool(this, mType);
        // The filled area gets the same stored bounds as the third line, so both are drawn against
        // one scale.
        lineMaxMinHelper.setMax(maxBean);
        lineMaxMinHelper.setMin(minBean);
        return lineMaxMinHelper.createLine(newData, allData);
    }

    private LineValue createSecondLine(List<HourBean> allData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 5201, new Class[]{List.class}, LineValue.class);
        if(result.isSupported){
            return (LineValue) result.result;
        }
        LineValue newData = new LineValue();
        newData.setStartColor(0xfffe6262);
        newData.setEndColor(0xfffdac38);
        newData.setLineWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_6));
        newData.setColor(new int[] { 0XffFED226, 0XffFED226, 0XffFED226 });
        newData.setLineStyle(LineValue.LINE_STYLE.LINE);
        // This tool is not given maxBean or minBean, unlike the other two series.
        secondLineHelper = new GamtPercLineTool(this, mType);
        return secondLineHelper.createLine(newData, allData);
    }

    @Override
    public int lineSize() {
        // Three series: createLine fills positions 0, 1 and 2.
        return 3;
    }
    @Override
    public LineValue createLine(int position, List<HourBean> allData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, allData}, this, changeQuickRedirect, false, 5198, new Class[]{int.class, List.class}, LineValue.class);
        if(result.isSupported){
            return (LineValue) result.result;
        }
        LineValue line = null;
        if(allData != null){
            // The one-based cases map position 0 to the filled area, position 1 to the second line
            // and position 2 to the CompGamtLine series. Other positions, or a null list, return
            // null.
            switch (position + 1){
                case 1:
                    line = padMonthData(allData);
                    break;
                case 2:
                    line = createSecondLine(allData);
                    break;
                case 3:
                    line = createLines(allData);
                    break;
            }
        }
        return line;
    }
    @Override
    public int axisLineSize() {
        return axisLineCount;
    }
    private AxisLineValue createMaxAxisLine(List<HourBean> allData){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 5203, new Class[]{List.class}, AxisLineValue.class);
        if(result.isSupported){
            return (AxisLineValue) result.result;
        }
        AxisLineValue major = new AxisLineValue();
        major.setType(secondLineType);
        major.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
        major.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        major.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        major.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        major.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        major.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        // The margin sums the text margin, the line height, the scale height and the text height
        // at the font size, the same layout used for the other two axes.
        major.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));

        maxAxisHelper = new GamtPercTool(this, mType);
        // The tool computes its own max and min while filling the axis; they are read back only
        // after createLine returns.
        AxisLineValue axis = maxAxisHelper.createLine(major, allData);
        HourBean max = maxAxisHelper.getMax();
        if(max != null){
            // A fresh bean is filled so that the two setters leave the tool's row untouched. Both
            // fields get the row's gamt, so a max row with gamt 80 and comp_gamt 60 becomes a bean
            // holding 80 in both.
            maxBean = new HourBean();
            maxBean.copyValue(max);
            maxBean.setGamt(max.getGamt());
            maxBean.setComp_gamt(max.getGamt());
        }
        // Unlike the max, the min row is stored without copying or adjusting its fields.
        minBean = maxAxisHelper.getMin();
        return axis;
    }
    private AxisLineValue createCompAxisLine(List<HourBean> allData){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 5204, new Class[]{List.class}, AxisLineValue.class);
        if(result.isSupported){
            return (AxisLineValue) result.result;
        }
        AxisLineValue major = new AxisLineValue();
        major.setType(secondLineType);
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

        compareLineHelper = new CompGamtConvert(this, mType);
        // Mirrors createMaxAxisLine, but CompGamtConvert produces the bounds.
        AxisLineValue axis = compareLineHelper.createLine(major, allData);
        HourBean max = compareLineHelper.getMax();
        if(max != null){
            maxBean = new HourBean();
            maxBean.copyValue(max);
            // Both fields take comp_gamt here, so a max row with gamt 80 and comp_gamt 95 becomes
            // a bean holding 95 in both.
            maxBean.setGamt(max.getComp_gamt());
            maxBean.setComp_gamt(max.getComp_gamt());
        }
        minBean = compareLineHelper.getMin();

        return axis;
    }
    private AxisLineValue createCompareAxisLine(List<HourBean> allData){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 5205, new Class[]{List.class}, AxisLineValue.class);
        if(result.isSupported){
            return (AxisLineValue) result.result;
        }
        AxisLineValue compare = new AxisLineValue();
        compare.setType(compAxisType);
        compare.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
        compare.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        compare.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        compare.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        compare.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        compare.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));
        compare.setMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30)));

        // This third axis leaves maxBean and minBean as they were.
        compareAxisHelper = new GamtAxisTool(this, mType);
        return compareAxisHelper.createLine(compare, allData);
    }
    /**
     * Walks the rows, keeping as max the latest row whose larger value reaches the running peak,
     * and returns true when that row's gamt is above its comp_gamt. Example with rows of (gamt,
     * comp_gamt) equal to (5,3), (4,7), (8,2): row one gives true, the 7 in row two beats 5 and
     * gives false, and the 8 in row three beats 7 and gives true.
     */
    private boolean isCompareMaxGreater(List<HourBean> allData){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{allData}, this, changeQuickRedirect, false, 5206, new Class[]{List.class}, boolean.class);
        if(result.isSupported){
            // A patch returns a boxed Boolean, which is unboxed to the primitive return type here.
            return (Boolean) result.result;
        }
        boolean compGreat = false;
        if(allData != null){
            // Max starts at the first row, so the first pass compares that row with itself and
            // always takes it. An empty list skips the loop and returns false.
            HourBean max = allData.size() > 0 ? allData.get(0) : null;
            HourBean now = null;
            for (int i = 0; i < allData.size(); i++) {
                now = allData.get(i);

                BigDecimal gamt = new BigDecimal(max.getGamt());
                BigDecimal compGamt = new BigDecimal(max.getComp_gamt());
                // BigDecimal.compareTo returns 1 only for strictly greater values. On a tie
                // compGamt is taken, which is the same number.
                BigDecimal maxGamt = gamt.compareTo(compGamt) == 1 ? gamt : compGamt;

                BigDecimal nowGamt = new BigDecimal(now.getGamt());
                BigDecimal nowCompGamt = new BigDecimal(now.getComp_gamt());

                //当前值大于同期。判断当前同期与最大值对比
                if(nowGamt.compareTo(nowCompGamt) == 1){
                    //如果当前值大于等于当前最大值
                    if(nowGamt.compareTo(maxGamt) == 1 || nowGamt.compareTo(maxGamt) == 0){
                        max = now;
                        compGreat = true;
                    }

                    //如果同期值大于等于最大值
                    if(!compGreat && (nowCompGamt.compareTo(maxGamt) == 1 || nowCompGamt.compareTo(maxGamt) == 0)){
                        max = now;
                        compGreat = false;
                    }
                }else{
                    //如果同期值大于等于最大值
                    if((nowCompGamt.compareTo(maxGamt) == 1 || nowCompGamt.compareTo(maxGamt) == 0)){
                        max = now;
                        compGreat = false;
                    }

                    //如果当前值大于等于最大值
                    if(compGreat && (nowGamt.compareTo(maxGamt) == 1 || nowGamt.compareTo(maxGamt) == 0)){
                        max = now;
                        compGreat = true;
                    }
                }
            }
        }
        return compGreat;
    }
    @Override
    public AxisLineValue createAxisLine(int position, List<HourBean> allData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, allData}, this, changeQuickRedirect, false, 5202, new Class[]{int.class, List.class}, AxisLineValue.class);
        if(result.isSupported){
            return (AxisLineValue) result.result;
        }
        AxisLineValue axisLine = null;
        if(allData != null){
            switch (position + 1){
                case 2:
                    // True uses the GamtPercTool builder; false, including for an empty list, uses
                    // CompGamtConvert. Either one also refreshes maxBean and minBean.
                    if(isCompareMaxGreater(allData)){
                        axisLine = createMaxAxisLine(allData);
                    }else{
                        axisLine = createCompAxisLine(allData);
                    }
                    break;
                case 3:
                    // Position 2 always uses the GamtAxisTool axis, whatever the comparison
                    // result. Position 0 and larger positions go to the base class.
                    axisLine = createCompareAxisLine(allData);
                    break;
                default:
                    axisLine = super.createAxisLine(position, allData);
                    break;
            }
        }
        return axisLine;
    }
}

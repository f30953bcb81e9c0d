/*
 * Abstract base for chart line builders. It fixes a HourChartProvider, a date-type code and a flag
 * allowing negative values at construction, and leaves createLine to subclasses. Subclasses get
 * font measuring helpers that each build a new anti-aliased Paint. They also get predicates that
 * match the date-type code case-insensitively against fixed one-character codes. The one-argument
 * createLine passes a null previous point, so implementations must accept null there.
 */
package cn.fenvonix.dc.ui.utils.chart.tools;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.chart.HourChartProvider;

import java.util.List;

public abstract class BaseChartLine<T> {

    private HourChartProvider chartConvert;
    public static final int MAX_AXIS_Y = 6;
    /**
     * Package-private so subclasses in this package can read it; after construction it is never
     * null or empty.
     */
    String dateType;
    private boolean supportMinus;

    /**
     * Same as the three-argument form with supportMinus set to false.
     */
    public BaseChartLine(HourChartProvider chartDrawer, String dateType) {
        this(chartDrawer, dateType, false);
    }

    public BaseChartLine(HourChartProvider chartConvert, String dateType,
            boolean supportMinus) {
        super();
        // Rejecting a null or empty dateType here keeps every is* predicate from hitting a null
        // dateType later.
        if (chartConvert == null || TextUtils.isEmpty(dateType)) {
            throw new IllegalArgumentException("ChartConvert must have value,"
                    + "now it's null");
        }
        this.supportMinus = supportMinus;
        this.dateType = dateType;
        this.chartConvert = chartConvert;
    }

    /**
     * 创建图表线的信息
     *
     * @param t    之前的点
     * @param list 点的列表
     * @return 点
     */
    abstract public T createLine(T t, List<HourBean> list);

    /**
     * Starts a line with no previous point.
     */
    public T createLine(List<HourBean> list) {
        return createLine(null, list);
    }

    public HourChartProvider getChartConvert() {
        return chartConvert;
    }

    /**
     * 获取绘制字体高度
     *
     * @param paint 画笔
     * @return 高度
     */
    public float getFontHeight(Paint paint) {
        // Ascent is negative, so descent minus ascent gives the full height, e.g. ascent -11 and
        // descent 3 give 14.
        float top = paint.getFontMetrics().descent;
        float bottom = paint.getFontMetrics().ascent;
        return top - bottom;
    }

    public float getFontSizeHeight(float fontSize) {
        // Each call builds a new Paint, so repeated calls allocate each time.
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        return getFontHeight(paint);
    }

    public float getFontSizeWidth(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        // Measures the fixed sample string "300" rather than real text, so the result depends only
        // on fontSize.
        return getFontWidth(paint, "300");
    }

    /**
     * 获取文字宽度
     *
     * @param paint  画笔
     * @param string 文字
     * @return 宽度，画笔或文字为空时为 0
     */
    public float getFontWidth(Paint paint, String string) {
        // A null paint, a null string or an empty string all give 0.
        if (null == paint || TextUtils.isEmpty(string)) {
            return 0;
        }
        Rect rect = new Rect();
        paint.getTextBounds(string, 0, string.length(), rect);
        // getTextBounds gives tight integer pixel bounds, so this can be narrower than the advance
        // width from measureText.
        return rect.width();
    }

    public boolean isDay() {
        // A compareToIgnoreCase result of 0 means an exact match, since digit codes have no case.
        return dateType.compareToIgnoreCase("4") == 0;
    }

    public boolean isMonth() {
        return dateType.compareToIgnoreCase("3") == 0;
    }

    public boolean isMonthSection() {
        return dateType.compareToIgnoreCase("6") == 0;
    }

    public boolean isSeason() {
        return dateType.compareToIgnoreCase("2") == 0;
    }

    public boolean isSection() {
        return dateType.compareToIgnoreCase("5") == 0;
    }

    public boolean isSupportMinus() {
        return supportMinus;
    }

    public boolean isYear() {
        return dateType.compareToIgnoreCase("1") == 0;
    }
}

/*
 * Describes one line of a chart: its points, three state colors, a start and an end color, the
 * line width, a drawing style and the x and y range the line covers. The range extremes are plain
 * fields that callers set; they are not computed from the points. The state constants repeat those
 * on LinePointValue with the same values, 0 to 2. A new line starts as STATE_SELECTED with the
 * style POINT.
 */
package cn.fenvonix.widget.chart.data.line;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import cn.fenvonix.widget.chart.data.ValueHolder;

import java.util.List;

/**
 * 折线数据
 * <p>
 */
@SuppressWarnings("unused")
public class LineValue implements ValueHolder<LinePointValue> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 点的状态
     * 选中,未选中,大于今天
     */
    public static final int STATE_SELECTED = 1;
    public static final int STATE_UNSELECTED = 0;

    /**
     * 点的状态
     * 选中,未选中,大于今天
     */
    public static final int STATE_UNREACHED = 2;

    //折线上的点
    private List<LinePointValue> values;

    //未选中,选中,未到达的颜色
    private int[] colors = new int[3];

    //起始颜色,结束颜色
    private int startColor;
    private int endColor;

    // 已选中
    private int state = STATE_SELECTED;

    //线宽
    private float lineWidth;

    //曲线绘制方式
    private LINE_STYLE lineStyle = LINE_STYLE.POINT;

    //该条线的最大值和最小值
    private float axisMaxXValue;
    private float axisMinXValue;
    private float axisMaxYValue;
    private float axisMinYValue;

    //标签所占的长度
    private String maxCharacter;


    /**
     * Leaves values and maxCharacter null, and the colors, line width and extremes at 0, until
     * they are set.
     */
    public LineValue() {

    }

    public float getAxisMaxXValue() {
        return axisMaxXValue;
    }

    public void setAxisMaxXValue(float axisMaxXValue) {
        this.axisMaxXValue = axisMaxXValue;
    }

    public float getAxisMinXValue() {
        return axisMinXValue;
    }

    public void setAxisMinXValue(float axisMinXValue) {
        this.axisMinXValue = axisMinXValue;
    }

    public float getAxisMaxYValue() {
        return axisMaxYValue;
    }

    public void setAxisMaxYValue(float axisMaxYValue) {
        this.axisMaxYValue = axisMaxYValue;
    }

    public float getAxisMinYValue() {
        return axisMinYValue;
    }

    public void setAxisMinYValue(float axisMinYValue) {
        this.axisMinYValue = axisMinYValue;
    }

    /**
     * Positions 3 and above return 0, so getColor(3) is 0; a negative position throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getColor(int position) {
        return position >= colors.length ? 0 : colors[position];
    }

    /**
     * Requires at least three entries, copies the first three into this line's own array and
     * ignores the rest; null or shorter input throws IllegalArgumentException. None of this runs
     * when the PatchProxy result reports isSupported.
     */
    public void setColor(int[] colors) {
        if (!PatchProxy.proxy(new Object[]{colors}, this, changeQuickRedirect, false, 6630, new Class[]{int[].class}, Void.TYPE).isSupported) {
            if (colors != null && colors.length > 2) {
                this.colors[0] = colors[0];
                this.colors[1] = colors[1];
                this.colors[2] = colors[2];
            } else {
                throw new IllegalArgumentException("length should equal 3");
            }
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMaxCharacter() {
        return maxCharacter;
    }

    public void setMaxCharacter(String maxCharacter) {
        this.maxCharacter = maxCharacter;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }


    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public LINE_STYLE getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(LINE_STYLE style) {
        this.lineStyle = style;
    }


    @Override
    public List<LinePointValue> getValue() {
        return values;
    }

    @Override
    public void setValue(List<LinePointValue> values) {
        // Keeps the caller's list itself, with no copy or size check, so later changes to that
        // list show through getValue.
        this.values = values;
    }


    // 折线类型
    public enum LINE_STYLE {
        /**
         * The enum only names the styles; nothing in this class branches on them.
         */
        POINT, CURVE, CURVE_FILL, LINE, LINE_POINT, CYLINDER;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}

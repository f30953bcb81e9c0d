/*
 * Holds one point of a line chart: its x and y values, its label text and styling, and a state
 * that chooses among three colors. The color and font-color setters copy the first three entries
 * into arrays owned by the point. The matching getters take a position that lines up with the
 * STATE_* values.
 */
package cn.fenvonix.widget.chart.data.line;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 折线图的具体点
 * <p>
 */
@SuppressWarnings("unused")
public class LinePointValue {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 点的状态
     * 选中,未选中,大于今天
     */
    public static final int STATE_SELECTED = 1;
    /**
     * STATE_UNSELECTED 0, STATE_SELECTED 1 and STATE_UNREACHED 2 match the positions in colors,
     * which are ordered unselected, selected, unreached, so getColor(getState()) gives the color
     * for the current state.
     */
    public static final int STATE_UNSELECTED = 0;

    // 未到达
    public static final int STATE_UNREACHED = 2;


    private float xValue;
    private float yValue;
    //字体颜色
    private int[] fontColors = new int[3];

    //圆圈颜色
    private int circleColor;
    //圆圈半径
    private float circleRadius;
    //圆圈线宽
    private float circleStrokeWidth;

    //文字内容
    private char[] label;
    //文字大小
    private float fontSize;
    //字体是否加粗
    private boolean bold = false;


    //点的状态
    private int state = STATE_UNSELECTED;

    //未选中,选中,未到达的颜色
    private int[] colors = new int[3];

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Positions 3 and above return 0 instead of throwing, so getFontColor(5) is 0; a negative
     * position still throws ArrayIndexOutOfBoundsException.
     */
    public int getFontColor(int position) {
        return position >= fontColors.length ? 0 : fontColors[position];
    }

    /**
     * Accepts arrays of three or more entries and ignores any entry past index 2; a null or
     * shorter array throws IllegalArgumentException. The values are copied, so later edits to the
     * caller's array do not change the point.
     */
    public void setFontColor(int[] colors) {
        if (!PatchProxy.proxy(new Object[]{colors}, this, changeQuickRedirect, false, 6633, new Class[]{int[].class}, Void.TYPE).isSupported) {
            if (colors != null && colors.length > 2) {
                this.fontColors[0] = colors[0];
                this.fontColors[1] = colors[1];
                this.fontColors[2] = colors[2];
            } else {
                throw new IllegalArgumentException("length should equal 3");
            }
        }
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean isBold) {
        bold = isBold;
    }


    public char[] getLabel() {
        return label;
    }

    public void setLabel(char[] label) {
        this.label = label;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public float getCircleStrokeWidth() {
        return circleStrokeWidth;
    }

    public void setCircleStrokeWidth(float circleStrokeWidth) {
        this.circleStrokeWidth = circleStrokeWidth;
    }

    /**
     * Uses the same bounds rule as getFontColor, so a position of 3 or more gives 0; before
     * setColor runs, every position gives 0.
     */
    public int getColor(int position) {
        return position >= colors.length ? 0 : colors[position];
    }

    public void setColor(int[] colors) {
        if (!PatchProxy.proxy(new Object[]{colors}, this, changeQuickRedirect, false, 6634, new Class[]{int[].class}, Void.TYPE).isSupported) {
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

    /**
     * Stores any int; values outside 0 to 2 are not rejected.
     */
    public void setState(int state) {
        this.state = state;
    }

    public float getXValue() {
        return xValue;
    }

    public void setXValue(float xValue) {
        this.xValue = xValue;
    }

    public float getYValue() {
        return yValue;
    }

    public void setYValue(float yValue) {
        this.yValue = yValue;
    }
}

/*
 * Describes one chart axis: its tick list, colors, sizes and offsets for laying the ticks out, and
 * which parts are drawn. The side comes from the TYPE_* constants, DRAW_MODE picks what is drawn,
 * and the numeric fields start from the DEFAULT_* constants. The class only stores settings and
 * neither validates nor derives values, so callers must keep rules such as axisMinValue below
 * axisMaxValue. Most setters return this for chaining, but the axis range and maxCharacter setters
 * return nothing.
 */
package cn.fenvonix.widget.chart.data.axis;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;

import cn.fenvonix.widget.chart.data.ValueHolder;

import java.util.List;

/**
 * 显示x轴或y轴刻度数据
 * <p>
 */
@SuppressWarnings("unused")
public class AxisLineValue implements ValueHolder<AxisLabelValue> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 默认刻度的宽高
     */
    public static final float DEFAULT_SCALE_WIDTH = 20;
    /**
     * The sizes are plain floats with no unit applied in this class; each instance copies these
     * defaults into its fields when it is created.
     */
    public static final float DEFAULT_LINE_HEIGHT = 10;
    public static final float DEFAULT_TEXT_HEIGHT = 30;
    public static final float DEFAULT_TEXT_MARGIN = 10;
    public static final float DEFAULT_FONT_SIZE = 10;
    public static final float DEFAULT_HEIGHT = 60;
    public static final float DEFAULT_MARGIN = 120;
    public static final int DEFAULT_LINE_COLOR = Color.RED;

    /**
     * 刻度的类型
     */
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_TOP = 2;
    public static final int TYPE_RIGHT = 3;
    public static final int TYPE_BOTTOM = 4;

    //刻度列表
    private List<AxisLabelValue> values;

    //刻度的长线颜色
    private int lineColor = DEFAULT_LINE_COLOR;

    //坐标轴刻度的类型
    private int type = 0;

    //刻度宽度相对于x/y轴原点的偏移量
    private float scaleHeight = DEFAULT_HEIGHT;
    private float lineHeight = DEFAULT_LINE_HEIGHT;

    //刻度宽度相对于坐标轴线的偏移量
    private float scaleWidth = DEFAULT_SCALE_WIDTH;

    //刻度文字相对于坐标轴线的偏移量
    private float textHeight = DEFAULT_TEXT_HEIGHT;

    //刻度文字相对于表格左边线/表格底部建立的偏移量
    private float margin = DEFAULT_MARGIN;

    //刻度文字相对于表格左边线/表格底部建立的偏移量
    private float marginLeft = 0;
    /**
     * marginLeft and marginRight both start at 0, so there is no side spacing until they are set;
     * drawMargin is a separate switch that starts false.
     */
    private float marginRight = 0;

    //刻度文字左侧或下测预留的间距
    private float textMargin = DEFAULT_TEXT_MARGIN;

    //文字大小
    private float fontSize = DEFAULT_FONT_SIZE;

    //绘制模式
    private DRAW_MODE drawMode = DRAW_MODE.DRAW_ALL;

    //设置是否要绘制间距
    private boolean drawMargin = false;

    //x,y轴坐标轴最大值和最小值
    private float axisMaxValue;
    /**
     * Both ends of the range start at 0 until set.
     */
    private float axisMinValue;

    //标签所占的长度
    private String maxCharacter = "3000";


    /**
     * Leaves every field at its declared default; values stays null until setValue is called.
     */
    public AxisLineValue() {
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setAxisMaxValue(float axisMaxValue) {
        this.axisMaxValue = axisMaxValue;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMinValue(float axisMinValue) {
        this.axisMinValue = axisMinValue;
    }

    public boolean isDrawMargin() {
        return drawMargin;
    }

    /**
     * Stores either value, true or false, and returns this for chaining.
     */
    public AxisLineValue enableDrawMargin(boolean drawMargin) {
        this.drawMargin = drawMargin;
        return this;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public AxisLineValue setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public AxisLineValue setMarginRight(float marginRight) {
        this.marginRight = marginRight;
        return this;
    }

    /**
     * The default type of 0 matches none of TYPE_LEFT to TYPE_BOTTOM (1 to 4), so an axis has no
     * side until setType is called; setType accepts any int.
     */
    public int getType() {
        return type;
    }

    public AxisLineValue setType(int type) {
        this.type = type;
        return this;
    }

    public float getScaleHeight() {
        return scaleHeight;
    }

    public AxisLineValue setScaleHeight(float scaleHeight) {
        this.scaleHeight = scaleHeight;
        return this;
    }

    public float getTextMargin() {
        return textMargin;
    }

    public DRAW_MODE getDrawMode() {
        return drawMode;
    }

    public AxisLineValue setDrawMode(DRAW_MODE drawMode) {
        this.drawMode = drawMode;
        return this;
    }

    public int getLineColor() {
        return lineColor;
    }

    public AxisLineValue setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public AxisLineValue setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public float getMargin() {
        return margin;
    }

    public AxisLineValue setMargin(float margin) {
        this.margin = margin;
        return this;
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    public AxisLineValue setScaleWidth(float scaleWidth) {
        this.scaleWidth = scaleWidth;
        return this;
    }

    public float getTextHeight() {
        return textHeight;
    }

    public AxisLineValue setTextHeight(float textHeight) {
        this.textHeight = textHeight;
        return this;
    }

    public AxisLineValue setTextMargin(float textMargin) {
        this.textMargin = textMargin;
        return this;
    }

    public float getFontSize() {
        return fontSize;
    }

    public AxisLineValue setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    @Override
    public List<AxisLabelValue> getValue() {
        return values;
    }

    @Override
    public void setValue(List<AxisLabelValue> values) {
        this.values = values;
    }

    /**
     * Holds a sample label string rather than a number, with a default of "3000"; null is
     * accepted.
     */
    public void setMaxCharacter(String maxCharacter) {
        this.maxCharacter = maxCharacter;
    }

    public String getMaxCharacter() {
        return maxCharacter;
    }

    /**
     * The enum only names the modes; nothing in this class acts on them.
     */
    public enum DRAW_MODE {
        DRAW_ONLY_TEXT, DRAW_SCALE_NONE, DRAW_NONE, DRAW_ALL;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}

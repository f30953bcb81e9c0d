/*
 * Sizes and draws chart axes of four kinds (top, left, right and bottom, coded 2, 1, 3 and 4) as
 * filled rectangles for the axis line and ticks, plus text labels. computeNextRect shrinks the
 * renderer's rect by the room each axis needs and returns the inner area. draw walks the same axis
 * list, insets a shared rectangle by each axis's margins and calls the matching draw method.
 * setChartData must run before a bottom axis is drawn: it sizes axisPoints to that axis's label
 * count, drawBottomAxis fills the points with tick positions and hands them to the
 * AxisPosListener, and getAxisXY reads them back. Most methods first offer the call to PatchProxy
 * and return its result when it reports the call supported.
 */
package cn.fenvonix.widget.chart.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.fenvonix.widget.chart.AbstractChartView;
import cn.fenvonix.widget.chart.data.ValueHolder;
import cn.fenvonix.widget.chart.data.axis.AxisLabelValue;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;
import cn.fenvonix.widget.chart.data.axis.AxisLineValueList;
import cn.fenvonix.widget.chart.log.ChartLog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Renderer for axis line of a chart.
 * <p>
 * 坐标轴的绘制类
 */
public class AxisLineRenderer extends BaseRenderer {

    /**
     * Passed to every PatchProxy.proxy call in this class; being static, it is shared by all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fills the axis line, its margin extensions and the tick rectangles; each draw method resets
     * its color per axis, so a color set between draws does not last past the next axis.
     */
    private Paint linePaint;
    /**
     * Used both to measure labels in computeAxisBounds and to draw them; its text size is
     * overwritten for every axis, so a size set from outside holds only until the next axis is
     * measured or drawn.
     */
    private Paint textPaint;

    /**
     * Reused by drawAxis for each axis in turn; all four edges are set again before each draw
     * call, so no value carries over from the previous axis.
     */
    private RectF cachedRect = new RectF();

    /**
     * 坐标刻度线的默认长度
     */
    private float scaleWidth = 20;

    /**
     * Default line color, passed to use together with each axis's own line color.
     */
    private int axisColor = Color.RED;

    /**
     * 坐标线的大小
     */
    private float lineHeight = 10;

    private float fontMarginTop = 120;

    /**
     * 坐标刻度线的高度
     */
    private float scaleHeight = 60;

    /**
     * 刻度文字距离坐标刻度线的距离
     */
    private float textMargin = 120;

    /**
     * Default text size, passed to use with each axis's own font size before any label is measured
     * or drawn.
     */
    private float fontSize = 10;

    /**
     * Default margin. computeAxisBounds and drawAxis inset by it, and the draw methods use it
     * again for the line pieces drawn outside the inset rect.
     */
    private float margin = 120;

    /**
     * Holds one point per label of the first bottom axis; setChartData creates the points and
     * drawBottomAxis sets each to the tick x and the y of the line's lower edge.
     */
    private List<PointF> axisPoints;

    /**
     * Optional; when null, drawBottomAxis simply skips the callback.
     */
    private AxisPosListener axisPosListener;

    /**
     * Paints are created here so that computeNextRect and draw can use textPaint and linePaint
     * from the first call on.
     */
    public AxisLineRenderer(AbstractChartView view) {
        super(view);
        initPaints();
    }

    private RectF computeAxisBounds(RectF maxRect, List<AxisLineValue> lines) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{maxRect, lines}, this, changeQuickRedirect, false, 6657, new Class[]{RectF.class, List.class}, RectF.class);
        if (proxyResult.isSupported) {
            return (RectF) proxyResult.result;
        }
        RectF result = null;
        // A null rect or list gives null. An empty list gives a new rect equal to maxRect, since
        // the loop never runs.
        if (maxRect != null && lines != null) {
            result = new RectF();
            float left = maxRect.left;
            float top = maxRect.top;
            float bottom = maxRect.bottom;
            float right = maxRect.right;
            for (int i = 0; i < lines.size(); i++) {
                AxisLineValue line = lines.get(i);
                float boundSize = 0;
                // The text size must be set before the measuring calls below, because
                // getFontHeight and getFontWidth read it from textPaint.
                textPaint.setTextSize(use(fontSize, line.getFontSize()));
                // Types other than 1 to 4 match no case and leave the bounds unchanged.
                switch (line.getType()) {
                    case 2: // top
                        // A top axis needs room for the line, one text line, a tick and the gap.
                        // With lineHeight 10, a font height of 30, scaleHeight 60 and textMargin
                        // 120 this is 220, so top becomes at least maxRect.top + 220. The height
                        // uses this axis's own font size, set on textPaint at the top of the loop.
                        boundSize = use(lineHeight, line.getLineHeight())
                                + getFontHeight(textPaint) + use(scaleHeight, line.getScaleHeight())
                                + use(textMargin, line.getTextMargin());

                        // Several top axes do not add up: needs of 220 and 150 give top =
                        // maxRect.top + 220, not 370.
                        top = max(top, maxRect.top + boundSize);

                        // Horizontal axes use separate left and right margins, while vertical axes
                        // use one margin for both top and bottom.
                        left = max(left, maxRect.left + use(margin, line.getMarginLeft()));
                        right = min(right, maxRect.right - use(margin, line.getMarginRight()));

                        // bottom starts at maxRect.bottom and only shrinks, so this min leaves it
                        // as the other axes set it.
                        bottom = min(bottom, maxRect.bottom);
                        break;
                    case 3: // right
                        // Vertical axes reserve the width of the axis's longest label text, in
                        // place of the text height used by horizontal axes.
                        boundSize = use(lineHeight, line.getLineHeight())
                                + getFontWidth(textPaint, line.getMaxCharacter()) + use(scaleHeight, line.getScaleHeight())
                                + use(textMargin, line.getTextMargin());

                        // A right axis moves the right edge in by its full width, measured from
                        // maxRect.right.
                        right = min(right, maxRect.right - boundSize);

                        top = max(top, maxRect.top + use(margin, line.getMargin()));
                        bottom = min(bottom, maxRect.bottom - use(margin, line.getMargin()));
                        left = max(left, maxRect.left);
                        break;
                    case 1: // left
                        boundSize = use(lineHeight, line.getLineHeight())
                                + getFontWidth(textPaint, line.getMaxCharacter()) + use(scaleHeight, line.getScaleHeight())
                                + use(textMargin, line.getTextMargin());

                        // A left axis moves the left edge in by its full width, measured from
                        // maxRect.left.
                        left = max(left, maxRect.left + boundSize);

                        top = max(top, maxRect.top + use(margin, line.getMargin()));
                        bottom = min(bottom, maxRect.bottom - use(margin, line.getMargin()));
                        right = min(right, maxRect.right);
                        break;
                    case 4: // bottom
                        boundSize = use(lineHeight, line.getLineHeight())
                                + getFontHeight(textPaint) + use(scaleHeight, line.getScaleHeight())
                                + use(textMargin, line.getTextMargin());

                        // A bottom axis moves the bottom edge up by the same sum drawBottomAxis
                        // uses for its lineViewHeight.
                        bottom = min(bottom, maxRect.bottom - boundSize);

                        left = max(left, maxRect.left + use(margin, line.getMarginLeft()));
                        right = min(right, maxRect.right - use(margin, line.getMarginRight()));

                        top = max(top, maxRect.top);
                        break;
                }
            }
            // The bounds are written into a new RectF, so each call returns a fresh object that
            // callers may keep.
            result.left = left;
            result.top = top;
            result.right = right;
            result.bottom = bottom;
        }
        return result;
    }

    /**
     * Only anti-aliasing is set here; color and text size are left for the draw methods to set per
     * axis.
     */
    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    private void drawBottomAxis(Canvas canvas, RectF rect, AxisLineValue line) {
        if (PatchProxy.proxy(new Object[]{canvas, rect, line}, this, changeQuickRedirect, false, 6659, new Class[]{Canvas.class, RectF.class, AxisLineValue.class}, Void.TYPE).isSupported) {
            return;
        }
        List<AxisLabelValue> axisValues = line.getValue();

        if (axisValues != null && axisValues.size() > 0) {
            // The line is drawn scaleWidth past the right end, to rect.left + distance +
            // scaleWidth, so the last tick, which starts at its x and is scaleWidth wide, stays on
            // it.
            float distance = rect.width();

            // 当前坐标的最大值
            float axisMaxValue = line.getAxisMaxValue();
            // 当前坐标的最小值
            float axisMinValue = line.getAxisMinValue();

            ChartLog.debug(getClass().getName(), "axis width:" + distance);

            // These locals shadow the fields; each combines the renderer default with the axis's
            // own value through use.
            float scaleWidth = use(this.scaleWidth, line.getScaleWidth());
            float lineHeight = use(this.lineHeight, line.getLineHeight());
            float scaleHeight = use(this.scaleHeight, line.getScaleHeight());
            float textMargin = use(this.textMargin, line.getTextMargin());

            // Set before getFontHeight so the label height matches this axis's font and not the
            // last axis's.
            textPaint.setTextSize(use(fontSize, line.getFontSize()));
            float labelHeight = getFontHeight(textPaint);

            // 文字的个数
            int count = axisValues.size();

            linePaint.setColor(use(axisColor, line.getLineColor()));

            // Same sum that computeAxisBounds reserves for a bottom axis, so the drawn band and
            // the reserved band have the same height.
            float lineViewHeight = labelHeight + lineHeight + scaleHeight + textMargin;

            ChartLog.debug(getClass().getName(), "drawBottom draw line (left, top, right, bottom):(" + rect.left + "," + (rect.bottom - lineViewHeight)
                    + "," + (rect.left + distance + scaleWidth) + "," + (rect.bottom - lineViewHeight + lineHeight));

            // DRAW_ALL and DRAW_SCALE_NONE draw the line; DRAW_ONLY_TEXT skips it and keeps only
            // labels.
            if (line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ALL ||
                    line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_SCALE_NONE) {
                // When isDrawMargin is set, two extra pieces carry the line out past both ends of
                // rect by the margin width, across the inset that drawAxis applied.
                if (line.isDrawMargin()) {
                    canvas.drawRect(rect.left - use(this.margin, line.getMarginLeft()), rect.bottom - lineViewHeight,
                            rect.left, rect.bottom - lineViewHeight + lineHeight, linePaint);

                    canvas.drawRect(rect.left + distance + scaleWidth, rect.bottom - lineViewHeight,
                            rect.left + distance + scaleWidth + use(this.margin, line.getMarginLeft()),
                            rect.bottom - lineViewHeight + lineHeight, linePaint);
                }
                // draw axis
                canvas.drawRect(rect.left, rect.bottom - lineViewHeight, rect.left + distance + scaleWidth,
                        rect.bottom - lineViewHeight + lineHeight, linePaint);
            }
            for (int i = 0; i < count; i++) {
                // Each label's x comes from toX, given rect and the axis's max and min values.
                float locationX = toX(rect, axisValues.get(i).getValue(), axisMaxValue, axisMinValue);

                //draw scale
                if (line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ALL && axisValues.get(i).isCanDraw()) {
                    ChartLog.debug(getClass().getName(), "drawBottom draw scale (left, top, right, bottom):(" + locationX + "," + (rect.bottom - lineViewHeight + lineHeight)
                            + "," + (locationX + scaleWidth) + "," + (rect.bottom - lineViewHeight + lineHeight + scaleHeight));
                    canvas.drawRect(locationX, rect.bottom - lineViewHeight + lineHeight, locationX + scaleWidth,
                            rect.bottom - lineViewHeight + lineHeight + scaleHeight, linePaint);
                }

                // Points are recorded for every label, whatever the draw mode or isCanDraw says.
                // The bound check is needed because axisPoints was sized when the data was set, so
                // labels beyond that count get no point.
                if (i < axisPoints.size()) {
                    axisPoints.get(i).set(locationX, rect.bottom - lineViewHeight + lineHeight);
                }
                //draw label
                if (axisValues.get(i).isCanDraw() && (line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ALL ||
                        line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ONLY_TEXT ||
                        line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_SCALE_NONE)) {
                    char[] labelValue = axisValues.get(i).getLabel();
                    ChartLog.debug(getClass().getName(), "drawBottom draw text (left, baseLine):(" + locationX + "," + (rect.bottom - lineViewHeight + lineHeight)
                            + "," + (locationX + scaleWidth) + "," + (rect.bottom - scaleHeight));

                    // The measured width centers the label: with locationX 400, scaleWidth 20 and
                    // a text width of 60, the text starts at x 350.
                    Rect bound = getFontRect(textPaint, new String(labelValue));
                    // A label text color of 0 means the paint keeps its current color. The
                    // previous color is put back afterwards so the next label and the next axis
                    // start from it.
                    int previousColor = textPaint.getColor();
                    //检测值的颜色是否单独设置
                    int color = axisValues.get(i).getTextColor();
                    if (color != 0)
                        //设置扩展坐标轴刻度值的颜色
                        textPaint.setColor(color);

                    // The baseline is rect.bottom minus the font descent, so descenders end
                    // exactly at rect.bottom.
                    canvas.drawText(labelValue, 0, labelValue.length, locationX - scaleWidth - bound.width()/2, rect.bottom
                            - getFontDescent(textPaint), textPaint);

                    if (previousColor != 0)
                        textPaint.setColor(previousColor);
                }

            }
            // The listener gets the shared axisPoints list itself, and the next bottom-axis draw
            // overwrites its points in place.
            if (axisPosListener != null) {
                axisPosListener.onAxisPos(axisPoints);
            }
        }
    }

    /**
     * 绘制坐标轴，包括刻度文字
     */
    private void drawAxis(Canvas canvas, RectF layoutRect, AxisLineValueList data) {
        if (PatchProxy.proxy(new Object[]{canvas, layoutRect, data}, this, changeQuickRedirect, false, 6658, new Class[]{Canvas.class, RectF.class, AxisLineValueList.class}, Void.TYPE).isSupported) {
            return;
        }
        // For each axis, cachedRect starts as layoutRect and is inset by margins only across the
        // axis's direction: top and bottom axes lose left and right margins, and left and right
        // axes lose top and bottom margins. The side the axis sits on is not moved, because each
        // draw method measures its own band from that edge.
        List<AxisLineValue> axisLineValues = data.getValue();

        // A null list draws nothing, and axes of types other than 1 to 4 are skipped.
        if (axisLineValues != null) {
            for (int i = 0; i < axisLineValues.size(); i++) {
                AxisLineValue lineValue = axisLineValues.get(i);

                float left = layoutRect.left;
                float right = layoutRect.right;
                float top = layoutRect.top;
                float bottom = layoutRect.bottom;
                ChartLog.debug(getClass().getName(), "draw line (left " + left + ", top " + top + ", right " + right + ", bottom " + bottom + "):");

                cachedRect.set(left, top, right, bottom);

                if (lineValue.getType() == 2) {
                    // top
                    cachedRect.left = left + use(this.margin, lineValue.getMarginLeft());
                    cachedRect.right = right - use(this.margin, lineValue.getMarginRight());

                    cachedRect.top = top;
                    cachedRect.bottom = bottom;
                    drawTopAxis(canvas, cachedRect, lineValue);
                } else if (lineValue.getType() == 1) {
                    // left
                    cachedRect.top = top + use(this.margin, lineValue.getMargin());
                    cachedRect.bottom = bottom - use(this.margin, lineValue.getMargin());

                    cachedRect.left = left;
                    cachedRect.right = right;
                    drawLeftAxis(canvas, cachedRect, lineValue);
                } else if (lineValue.getType() == 3) {
                    // right
                    cachedRect.left = left;
                    cachedRect.right = right;

                    cachedRect.top = top + use(this.margin, lineValue.getMargin());
                    cachedRect.bottom = bottom - use(this.margin, lineValue.getMargin());
                    drawRightAxis(canvas, cachedRect, lineValue);
                } else if (lineValue.getType() == 4) {
                    // bottom
                    cachedRect.left = left + use(this.margin, lineValue.getMarginLeft());
                    cachedRect.right = right - use(this.margin, lineValue.getMarginRight());
                    cachedRect.top = top;
                    cachedRect.bottom = bottom;
                    drawBottomAxis(canvas, cachedRect, lineValue);
                }
            }
        }
    }

    /**
     * Adds one empty PointF for each label of the first axis of type 4, then returns, so any later
     * bottom axes and all other axes add nothing. For example, a bottom axis with 5 labels yields
     * 5 points.
     */
    private void fillAxisPoints(ValueHolder chartData, List<PointF> axisPoints) {
        if (PatchProxy.proxy(new Object[]{chartData, axisPoints}, this, changeQuickRedirect, false, 6652, new Class[]{ValueHolder.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null chartData leaves the list as setChartData cleared it, which is empty.
        if (chartData == null || axisPoints == null) {
            return;
        }
        List<AxisLineValue> yAxisValues = chartData.getValue();

        if (yAxisValues != null && yAxisValues.size() > 0) {
            for (int i = 0; i < yAxisValues.size(); i++) {
                // bottom axis
                if (yAxisValues.get(i).getType() == 4) {
                    List<AxisLabelValue> value = yAxisValues.get(i).getValue();
                    if (value != null) {
                        for (int m = 0; m < value.size(); m++) {
                            axisPoints.add(new PointF());
                        }
                    }
                    // Returning here also covers a bottom axis with a null label list, so a later
                    // bottom axis is never looked at.
                    return;
                }
            }
        }
    }

    private void drawRightAxis(Canvas canvas, RectF rect, AxisLineValue line) {
        if (PatchProxy.proxy(new Object[]{canvas, rect, line}, this, changeQuickRedirect, false, 6660, new Class[]{Canvas.class, RectF.class, AxisLineValue.class}, Void.TYPE).isSupported) {
            return;
        }
        List<AxisLabelValue> axisValues = line.getValue();
        if (axisValues != null && axisValues.size() > 0) {
            float unitHeight = rect.height();

            // 当前坐标的最大值
            float axisMaxValue = line.getAxisMaxValue();
            // 当前坐标的最小值
            float axisMinValue = line.getAxisMinValue();

            float lineHeight = use(this.lineHeight, line.getLineHeight());
            float scaleWidth = use(this.scaleWidth, line.getScaleWidth());
            float scaleHeight = use(this.scaleHeight, line.getScaleHeight());
            float textMargin = use(this.textMargin, line.getTextMargin());

            textPaint.setTextSize(use(fontSize, line.getFontSize()));
            // The widest label decides the band width, so shorter labels still start at the same x
            // and stay left-aligned.
            float maxTextWidth = getFontWidth(textPaint, line.getMaxCharacter());

            int count = axisValues.size();

            linePaint.setColor(use(axisColor, line.getLineColor()));

            float axisLeftX = rect.right - (maxTextWidth + lineHeight + scaleHeight + textMargin);
            ChartLog.debug(getClass().getName(), "drawRight draw line (left, top, right, bottom):(" + axisLeftX + "," + (rect.top)
                    + "," + (axisLeftX + lineHeight) + "," + (rect.bottom));

            if (line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ALL ||
                    line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_SCALE_NONE) {
                // The margin pieces continue the line above and below rect, and the line itself
                // reaches scaleWidth above rect.top, so a tick at the top value still touches it.
                if (line.isDrawMargin()) {
                    //area margin top
                    canvas.drawRect(axisLeftX, rect.top - scaleWidth - use(this.margin, line.getMargin()),
                            axisLeftX + lineHeight, rect.top - scaleWidth, linePaint);
                    //area margin bottom
                    canvas.drawRect(axisLeftX, rect.bottom,
                            axisLeftX + lineHeight, rect.bottom + use(this.margin, line.getMargin()), linePaint);
                }
                // draw axis
                canvas.drawRect(axisLeftX, rect.top - scaleWidth, axisLeftX + lineHeight, rect.bottom, linePaint);
            }


            // Text height is read once per axis, after this axis's text size was set, and is used
            // to place every label around its tick.
            float textHeight = getFontHeight(textPaint);
            for (int i = 0; i < count; i++) {
                // Each label's y comes from toY, given rect and the axis's max and min values.
                float locationY = toY(rect, axisValues.get(i).getValue(), axisMaxValue, axisMinValue);
                if (line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ALL && axisValues.get(i).isCanDraw()) {
                    // draw scale
                    ChartLog.debug(getClass().getName(), "drawRight draw scale (left, top, right, bottom):(" + (axisLeftX + lineHeight) + "," + (locationY - scaleWidth)
                            + "," + (axisLeftX + lineHeight + scaleHeight) + "," + locationY);
                    // The tick spans from locationY - scaleWidth down to locationY, so its lower
                    // edge lies on the value's y.
                    canvas.drawRect(axisLeftX + lineHeight, locationY - scaleWidth, axisLeftX + lineHeight + scaleHeight, locationY, linePaint);
                }

                //draw label
                if (axisValues.get(i).isCanDraw() && (line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ALL ||
                        line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ONLY_TEXT ||
                        line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_SCALE_NONE)) {
                    char[] labelValue = axisValues.get(i).getLabel();
                    int previousColor = textPaint.getColor();
                    // 检测值的颜色是否单独设置
                    int color = axisValues.get(i).getTextColor();
                    if (color != 0) {
                        // 设置扩展坐标轴刻度值的颜色
                        textPaint.setColor(color);
                    }
                    // Worked example for the baseline: locationY 500, scaleWidth 20, textHeight 30
                    // and descent 6 give a baseline at y 489.
                    canvas.drawText(labelValue, 0, labelValue.length, axisLeftX + lineHeight + scaleHeight + textMargin, locationY - scaleWidth
                            + textHeight / 2 - getFontDescent(textPaint), textPaint);

                    if (previousColor != 0) {
                        textPaint.setColor(previousColor);
                    }
                }

            }
        }
    }

    /**
     * 纵坐标轴的刻度值在Y轴的左边
     */
    private void drawLeftAxis(Canvas canvas, RectF rect, AxisLineValue line) {
        // Labels start at rect.left, followed by the text gap, the ticks and then the line, so the
        // widest label decides where the line falls.
        if (PatchProxy.proxy(new Object[]{canvas, rect, line}, this, changeQuickRedirect, false, 6661, new Class[]{Canvas.class, RectF.class, AxisLineValue.class}, Void.TYPE).isSupported) {
            return;
        }
        List<AxisLabelValue> axisValues = line.getValue();
        if (axisValues != null && axisValues.size() > 0) {
            float unitHeight = rect.height();

            // 当前坐标的最大值
            float axisMaxValue = line.getAxisMaxValue();
            // 当前坐标的最小值
            float axisMinValue = line.getAxisMinValue();

            float lineHeight = use(this.lineHeight, line.getLineHeight());
            float scaleWidth = use(this.scaleWidth, line.getScaleWidth());
            float scaleHeight = use(this.scaleHeight, line.getScaleHeight());
            float textMargin = use(this.textMargin, line.getTextMargin());

            // Set before getFontWidth and getFontHeight below so both measure with this axis's
            // font.
            textPaint.setTextSize(use(fontSize, line.getFontSize()));
            // 刻度文字的最大长度
            float maxTextWidth = getFontWidth(textPaint, line.getMaxCharacter());

            // 刻度文字的个数
            int count = axisValues.size();

            linePaint.setColor(use(axisColor, line.getLineColor()));

            // The two lineHeight terms cancel, so the line's left edge is maxTextWidth +
            // scaleHeight + textMargin, counted from rect.left. With rect.left 0 and 80, 60
            // and 120 the edge is at 260, and ticks span 200 to 260.
            float axisLeftX = rect.left + maxTextWidth + lineHeight + scaleHeight + textMargin - lineHeight;
            ChartLog.debug(getClass().getName(), "drawLeft draw line (left, top, right, bottom):(" + axisLeftX + "," + (rect.top)
                    + "," + (axisLeftX + lineHeight) + "," + (rect.bottom));

            if (line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ALL ||
                    line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_SCALE_NONE) {
                // Same margin pieces as the right axis, drawn above and below rect at the line's
                // x.
                if (line.isDrawMargin()) {
                    //area margin top
                    canvas.drawRect(axisLeftX, rect.top - scaleWidth - use(this.margin, line.getMargin()),
                            axisLeftX + lineHeight, rect.top - scaleWidth, linePaint);
                    //area margin bottom
                    canvas.drawRect(axisLeftX, rect.bottom,
                            axisLeftX + lineHeight, rect.bottom + use(this.margin, line.getMargin()), linePaint);
                }
                // draw axis
                canvas.drawRect(axisLeftX, rect.top - scaleWidth, axisLeftX + lineHeight, rect.bottom, linePaint);
            }

            // Ticks run from axisLeftX - scaleHeight to axisLeftX, touching the line's left edge.
            float scaleXPosition = axisLeftX - scaleHeight;

            float textHeight = getFontHeight(textPaint);
            for (int i = 0; i < count; i++) {
                //各标轴的刻度坐标
                float locationY = toY(rect, axisValues.get(i).getValue(), axisMaxValue, axisMinValue);
                if (line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ALL && axisValues.get(i).isCanDraw()) {
                    // draw scale
                    ChartLog.debug(getClass().getName(), "drawLeft draw scale (left, top, right, bottom):(" + scaleXPosition + "," + (locationY - scaleWidth)
                            + "," + (scaleXPosition + scaleHeight) + "," + locationY);
                    canvas.drawRect(scaleXPosition, locationY - scaleWidth, scaleXPosition + scaleHeight, locationY, linePaint);
                }

                //draw label
                if (axisValues.get(i).isCanDraw() && (line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ALL ||
                        line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ONLY_TEXT ||
                        line.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_SCALE_NONE)) {
                    char[] labelValue = axisValues.get(i).getLabel();
                    int previousColor = textPaint.getColor();
                    //检测值的颜色是否单独设置
                    int color = axisValues.get(i).getTextColor();
                    if (color != 0)
                        //设置扩展坐标轴刻度值的颜色
                        textPaint.setColor(color);

                    // Labels are left-aligned at rect.left, so a label narrower than the widest
                    // one leaves a wider gap before its tick.
                    canvas.drawText(labelValue, 0, labelValue.length, rect.left, locationY - scaleWidth
                            + textHeight / 2 - getFontDescent(textPaint), textPaint);

                    if (previousColor != 0)
                        textPaint.setColor(previousColor);
                }

            }
        }
    }

    /**
     * 横坐标轴的刻度值在X轴的上边
     *
     * @param layoutRect 除去除去padding,画横坐标轴所在的矩形的大小，除去坐标轴本身所占空间
     */
    private void drawTopAxis(Canvas canvas, RectF layoutRect, AxisLineValue xAxis) {
        if (PatchProxy.proxy(new Object[]{canvas, layoutRect, xAxis}, this, changeQuickRedirect, false, 6662, new Class[]{Canvas.class, RectF.class, AxisLineValue.class}, Void.TYPE).isSupported) {
            return;
        }
        List<AxisLabelValue> axisValues = xAxis.getValue();
        if (axisValues != null && axisValues.size() > 0) {
            float distance = layoutRect.width();

            // 当前坐标的最大值
            float axisMaxValue = xAxis.getAxisMaxValue();
            // 当前坐标的最小值
            float axisMinValue = xAxis.getAxisMinValue();

            // 绘制坐标刻度宽度
            float scaleWidth = use(this.scaleWidth, xAxis.getScaleWidth());
            // 坐标轴大小(厚度)
            float lineHeight = use(this.lineHeight, xAxis.getLineHeight());
            // 坐标刻度线的高度
            float scaleHeight = use(this.scaleHeight, xAxis.getScaleHeight());
            // 刻度文字距离坐标刻度线的距离
            float textMargin = use(this.textMargin, xAxis.getTextMargin());

            textPaint.setTextSize(use(fontSize, xAxis.getFontSize()));
            // 文字高度
            float labelHeight = getFontHeight(textPaint);

            // 文字的个数
            int count = axisValues.size();

            linePaint.setColor(use(axisColor, xAxis.getLineColor()));

            // 坐标线 + 文字高度 + 刻度 + 间距 = 整个x坐标线的高度
            float lineViewHeight = lineHeight + labelHeight + scaleHeight + textMargin;

            ChartLog.debug(getClass().getName(), "drawBottom draw line (left, top, right, bottom):(" + layoutRect.left + "," + (layoutRect.bottom - lineViewHeight)
                    + "," + (layoutRect.left + distance) + "," + (layoutRect.bottom - lineViewHeight + lineHeight));

            if (xAxis.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ALL ||
                    xAxis.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_SCALE_NONE) {
                // When isDrawMargin is set, the line is carried out past both ends of layoutRect
                // at the same y as the line itself.
                if (xAxis.isDrawMargin()) {
                    // draw left margin
                    canvas.drawRect(layoutRect.left - use(this.margin, xAxis.getMargin()), layoutRect.top + lineViewHeight - lineHeight,
                            layoutRect.left, layoutRect.top + lineViewHeight, linePaint);
                    // draw right margin
                    canvas.drawRect(layoutRect.left + distance + scaleWidth, layoutRect.top + lineViewHeight - lineHeight,
                            layoutRect.left + distance + scaleWidth + use(this.margin, xAxis.getMargin()),
                            layoutRect.top + lineViewHeight, linePaint);
                }
                // draw axis
                canvas.drawRect(layoutRect.left, layoutRect.top + lineViewHeight - lineHeight, layoutRect.left + distance + scaleWidth,
                        layoutRect.top + lineViewHeight, linePaint);
            }

            for (int i = 0; i < count; i++) {
                // Each label's x comes from toX, given the inset rect and the axis's max and min
                // values.
                float locationX = toX(layoutRect, axisValues.get(i).getValue(), axisMaxValue, axisMinValue);

                //draw scale
                if (xAxis.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ALL && axisValues.get(i).isCanDraw()) {
                    ChartLog.debug(getClass().getName(), "drawBottom draw scale (left, top, right, bottom):(" + locationX + "," + (layoutRect.bottom - lineViewHeight + lineHeight)
                            + "," + (locationX + scaleWidth) + "," + (layoutRect.bottom - scaleHeight));
                    // Ticks stand on top of the line, ending at its upper edge.
                    canvas.drawRect(locationX, layoutRect.top + lineViewHeight - lineHeight - scaleHeight, locationX + scaleWidth,
                            layoutRect.top + lineViewHeight - lineHeight, linePaint);
                }

                //draw label
                if (axisValues.get(i).isCanDraw() && (xAxis.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ALL ||
                        xAxis.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_ONLY_TEXT ||
                        xAxis.getDrawMode() == AxisLineValue.DRAW_MODE.DRAW_SCALE_NONE)) {
                    char[] labelValue = axisValues.get(i).getLabel();
                    ChartLog.debug(getClass().getName(), "drawBottom draw text (left, baseLine):(" + locationX + "," + (layoutRect.bottom - lineViewHeight + lineHeight)
                            + "," + (locationX + scaleWidth) + "," + (layoutRect.bottom - scaleHeight));

                    // Get the text length
                    float xAxisLabelHeight = getFontWidth(textPaint, new String(labelValue));
                    int previousColor = textPaint.getColor();
                    //检测值的颜色是否单独设置
                    int color = axisValues.get(i).getTextColor();
                    if (color != 0) {
                        ////设置扩展坐标轴刻度值的颜色
                        textPaint.setColor(color);
                    }
                    // The baseline is top + labelHeight - descent, so the text's upper edge meets
                    // layoutRect.top.
                    canvas.drawText(labelValue, 0, labelValue.length, locationX - scaleWidth - (xAxisLabelHeight / 2), layoutRect.top + labelHeight - getFontDescent(textPaint), textPaint);

                    // Restores the paint color saved before this label, so a label's own color
                    // does not carry over to the next label.
                    if (previousColor != 0)
                        textPaint.setColor(previousColor);
                }
            }
        }
    }

    @Override
    public RectF computeNextRect() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6655, new Class[0], RectF.class);
        if (proxyResult.isSupported) {
            return (RectF) proxyResult.result;
        }
        // Returns the area left inside the renderer's rect after all axes take their room. It
        // returns null when there is no rect, no data or no axes.
        RectF layoutRect = getRect();
        // The cast assumes the chart data is an AxisLineValueList; any other ValueHolder type
        // throws ClassCastException here.
        AxisLineValueList axisLines = (AxisLineValueList) getChartData();

        List<AxisLineValue> AxisLineValues = null;
        if (axisLines != null) {
            AxisLineValues = axisLines.getValue();
        }
        // The list must hold at least one axis; an empty list returns null here, not a copy of the
        // rect.
        if (layoutRect != null && axisLines != null && AxisLineValues != null && AxisLineValues.size() > 0) {
            return computeAxisBounds(layoutRect, AxisLineValues);
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas, RectF rect) {
        if (PatchProxy.proxy(new Object[]{canvas, rect}, this, changeQuickRedirect, false, 6653, new Class[]{Canvas.class, RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        // The rect is passed straight to drawAxis, and nothing is drawn until data has been set.
        if (getChartData() != null)
            drawAxis(canvas, rect, (AxisLineValueList) getChartData());
    }

    /**
     * Copies the stored point for position into xy[0] and xy[1]. Before a bottom axis has been
     * drawn the points are still (0, 0), and a position out of range leaves xy untouched.
     */
    public void getAxisXY(int position, float[] xy) {
        if (PatchProxy.proxy(new Object[]{position, xy}, this, changeQuickRedirect, false, 6650, new Class[]{Integer.TYPE, float[].class}, Void.TYPE).isSupported) {
            return;
        }
        // xy must exist and hold at least two floats, or an IllegalArgumentException is thrown
        // before any position check.
        if (xy == null || xy.length < 2) {
            throw new IllegalArgumentException(" lenght must be two");
        }
        if (axisPoints != null && position < axisPoints.size() && position >= 0) {
            xy[0] = axisPoints.get(position).x;
            xy[1] = axisPoints.get(position).y;
        }
    }

    @Override
    public void onChartDataChanged(ValueHolder chartData) {
        // The proxy may take over this call; when it does, no redraw is requested here.
        if (PatchProxy.proxy(new Object[]{chartData}, this, changeQuickRedirect, false, 6654, new Class[]{ValueHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only requests a redraw; axisPoints is not rebuilt here, so a change in label count takes
        // effect only through setChartData.
        if (getChartView() != null) {
            getChartView().invalidate();
        }
    }

    /**
     * Stores the default line color and sets it on both paints at once. The draw methods later
     * reset linePaint per axis through use, while textPaint's color is saved and restored around
     * each label, so the color set here stays the base text color for labels without their own
     * color.
     */
    public AxisLineRenderer setAxisColor(int axisColor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{axisColor}, this, changeQuickRedirect, false, 6647, new Class[]{Integer.TYPE}, AxisLineRenderer.class);
        if (proxyResult.isSupported) {
            return (AxisLineRenderer) proxyResult.result;
        }
        this.axisColor = axisColor;
        if (linePaint != null) {
            linePaint.setColor(axisColor);
        }
        if (textPaint != null) {
            textPaint.setColor(axisColor);
        }
        if (getChartView() != null) {
            getChartView().invalidate();
        }
        return this;
    }

    /**
     * Pass null to stop the callbacks.
     */
    public void setAxisPosListener(AxisPosListener axisPosListener) {
        this.axisPosListener = axisPosListener;
    }

    @Override
    public void setChartData(ValueHolder chartData) {
        if (PatchProxy.proxy(new Object[]{chartData}, this, changeQuickRedirect, false, 6651, new Class[]{ValueHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list object is created only once and then cleared and refilled, so a listener that
        // kept a reference keeps seeing the current points.
        if (axisPoints == null) {
            axisPoints = new ArrayList<>();
        }
        axisPoints.clear();
        // The points are rebuilt before super.setChartData, so they already match the new
        // bottom-axis label count by the time the view draws.
        fillAxisPoints(chartData, axisPoints);

        super.setChartData(chartData);
    }

    public AxisLineRenderer setFontMarginTop(float fontMarginTop) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fontMarginTop}, this, changeQuickRedirect, false, 6645, new Class[]{Float.TYPE}, AxisLineRenderer.class);
        if (proxyResult.isSupported) {
            return (AxisLineRenderer) proxyResult.result;
        }
        // Stored, and a redraw is requested; computeNextRect and the draw methods here read no
        // fontMarginTop value.
        this.fontMarginTop = fontMarginTop;
        if (getChartView() != null) {
            getChartView().invalidate();
        }
        return this;
    }

    public AxisLineRenderer setFontSize(float fontSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fontSize}, this, changeQuickRedirect, false, 6649, new Class[]{Float.TYPE}, AxisLineRenderer.class);
        if (proxyResult.isSupported) {
            return (AxisLineRenderer) proxyResult.result;
        }
        // Also applied to textPaint at once, although every measure or draw pass sets the size
        // again per axis through use.
        this.fontSize = fontSize;
        if (textPaint != null) {
            textPaint.setTextSize(fontSize);
        }
        if (getChartView() != null) {
            getChartView().invalidate();
        }
        return this;
    }

    /**
     * 设置坐标轴的宽度
     */
    public AxisLineRenderer setLineHeight(float lineHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lineHeight}, this, changeQuickRedirect, false, 6646, new Class[]{Float.TYPE}, AxisLineRenderer.class);
        if (proxyResult.isSupported) {
            return (AxisLineRenderer) proxyResult.result;
        }
        // Becomes the default fed to use for every axis, so both the room computeNextRect reserves
        // and the drawn line thickness can change.
        this.lineHeight = lineHeight;
        if (getChartView() != null) {
            getChartView().invalidate();
        }
        return this;
    }

    public AxisLineRenderer setMargin(float distance) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{distance}, this, changeQuickRedirect, false, 6643, new Class[]{Float.TYPE}, AxisLineRenderer.class);
        if (proxyResult.isSupported) {
            return (AxisLineRenderer) proxyResult.result;
        }
        // Becomes the default margin for the insets in computeAxisBounds and drawAxis and for the
        // margin pieces drawn when isDrawMargin is set.
        this.margin = distance;
        if (getChartView() != null) {
            getChartView().invalidate();
        }
        return this;
    }

    /**
     * 设置坐标刻度线的高度
     */
    public AxisLineRenderer setScaleHeight(float scaleHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scaleHeight}, this, changeQuickRedirect, false, 6644, new Class[]{Float.TYPE}, AxisLineRenderer.class);
        if (proxyResult.isSupported) {
            return (AxisLineRenderer) proxyResult.result;
        }
        // Becomes the default tick length across the axis, which also counts toward each axis band
        // reserved in computeAxisBounds.
        this.scaleHeight = scaleHeight;
        if (getChartView() != null) {
            getChartView().invalidate();
        }
        return this;
    }

    /**
     * 设置坐标刻度线的长度
     */
    public AxisLineRenderer setScaleWidth(float scaleWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scaleWidth}, this, changeQuickRedirect, false, 6648, new Class[]{Float.TYPE}, AxisLineRenderer.class);
        if (proxyResult.isSupported) {
            return (AxisLineRenderer) proxyResult.result;
        }
        // Becomes the default tick thickness along the axis; it also sets how far the horizontal
        // lines run past their right end and vertical lines past rect.top.
        this.scaleWidth = scaleWidth;
        if (getChartView() != null) {
            getChartView().invalidate();
        }
        return this;
    }


    /**
     * Called by drawBottomAxis after every pass over a bottom axis with a non-empty label list.
     */
    public interface AxisPosListener {
        /**
         * The list passed is the renderer's own axisPoints, whose points are overwritten on each
         * bottom-axis draw.
         */
        void onAxisPos(List<PointF> axisPoints);
    }
}

/*
 * Renders a line chart onto an Android Canvas. draw fills the area with backgroundPaint, then
 * walks each LineValue in the chart's LineValueList and passes it to one routine chosen by its
 * line style: points, straight line, line with points, smooth curve, filled curve, or vertical
 * bars. Every routine maps data values into the drawing rectangle with toX and toY, using that
 * line's own axis bounds. Points outside those bounds are skipped, except in curves, where they
 * are first clamped into range. The shared linePaint and the scratch path carry state between
 * calls, so applyLinePaint resets the paint before each line and each path-drawing routine resets
 * the path after drawing it. Most methods first consult PatchProxy and return early when it
 * reports the call as supported.
 */
package cn.fenvonix.widget.chart.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.TypedValue;

import cn.fenvonix.widget.chart.AbstractChartView;
import cn.fenvonix.widget.chart.data.ValueHolder;
import cn.fenvonix.widget.chart.data.line.LinePointValue;
import cn.fenvonix.widget.chart.data.line.LineValue;
import cn.fenvonix.widget.chart.data.line.LineValueList;
import cn.fenvonix.widget.chart.log.ChartLog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LineRenderer extends BaseRenderer {

    /**
     * Fraction of the neighbouring-point span used to offset the Bézier control points in
     * drawCurveInternal. Larger values bend the curve more. With 0 the control points land on the
     * segment ends, which gives straight segments.
     */
    private static final float CURVE_TENSION = 0.16f;
    /**
     * Corner radius in pixels, used on both axes, for the bars drawn by drawCylinder on API 21 and
     * above.
     */
    private static final float CORNER_RADIUS = 10;
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint backgroundPaint;
    private Paint linePaint;
    private Paint pointPaint;
    private Paint textPaint;

    /**
     * Scratch path shared by drawLineInternal, drawCurveInternal and fillCurveArea. It is reset
     * only after it has been drawn, so it must be empty when a line starts. fillCurveArea must
     * also run before the reset in drawCurveInternal, because it extends the curve still held
     * here.
     */
    private Path path = new Path();
    /**
     * Built in initPaints and applied only while stroking dashed segments. drawLineInternal clears
     * it from the paint again at its end, so other paths stay solid.
     */
    private DashPathEffect dashEffect = null;


    /**
     * initPaints reads display metrics through the chart view, so super must store the view before
     * initPaints runs.
     */
    public LineRenderer(AbstractChartView chartView) {
        super(chartView);
        initPaints();
    }

    private void initPaints() {
        // When PatchProxy reports the call as supported, paint setup is skipped entirely and the
        // paint fields stay null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(255);

        linePaint = new Paint();
        // These width, style and colour values are only starting values; applyLinePaint overwrites
        // them before each line is drawn.
        linePaint.setStrokeWidth(20);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.RED);

        pointPaint = new Paint();
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.RED);

        // Converts 5 dp into pixels for the current screen, e.g. 10 px at a density of 2.0, so
        // dashes keep the same physical size across densities.
        float dashSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getChartView().getContext().getResources().getDisplayMetrics());
        // The pattern is dash, gap, dash, gap, each dashSize long, shifted by a phase of 1 px.
        dashEffect = new DashPathEffect(new float[]{dashSize, dashSize, dashSize, dashSize}, 1);
    }


    @Override
    public void draw(Canvas canvas, RectF drawArea) {
        if (PatchProxy.proxy(new Object[]{canvas, drawArea}, this, changeQuickRedirect, false, 6664, new Class[]{Canvas.class, RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        // The background is painted first so every line drawn afterwards lies on top. It is
        // painted even when there is no data to draw.
        canvas.drawRect(drawArea, backgroundPaint);
        // The chart data must be a LineValueList; any other ValueHolder type makes this cast throw
        // ClassCastException.
        LineValueList mLineValueList = (LineValueList) getChartData();
        if (mLineValueList == null || mLineValueList.getValue() == null || mLineValueList.getValue().size() <= 0) {
            return;
        }
        List<LineValue> mValueList = mLineValueList.getValue();
        // Lines are drawn in list order, so later lines overlap earlier ones.
        for (int i = 0; i < mValueList.size(); i++) {
            LineValue mLineValue = mValueList.get(i);
            // The paint is reset before dispatch because an earlier line may have left a shader,
            // FILL style or a different width on linePaint. A style not matched below draws
            // nothing for that line.
            applyLinePaint(mLineValue);
            if (mLineValue != null && mLineValue.getLineStyle() == LineValue.LINE_STYLE.POINT) {
                drawPoints(canvas, drawArea, mLineValue);
            } else if (mLineValue != null && mLineValue.getLineStyle() == LineValue.LINE_STYLE.LINE) {
                drawLineInternal(canvas, drawArea, mLineValue, true);
            } else if (mLineValue != null && mLineValue.getLineStyle() == LineValue.LINE_STYLE.CURVE) {
                drawCurve(canvas, drawArea, mLineValue);
            } else if (mLineValue != null && mLineValue.getLineStyle() == LineValue.LINE_STYLE.CURVE_FILL) {
                drawCurveFill(canvas, drawArea, mLineValue);
            } else if (mLineValue != null && mLineValue.getLineStyle() == LineValue.LINE_STYLE.LINE_POINT) {
                drawLinePoints(canvas, drawArea, mLineValue);
            } else if (mLineValue != null && mLineValue.getLineStyle() == LineValue.LINE_STYLE.CYLINDER) {
                drawCylinder(canvas, drawArea, mLineValue);
            }
        }

    }

    private void drawCurveFill(Canvas canvas, RectF drawArea, LineValue mLineValue) {
        if (PatchProxy.proxy(new Object[]{canvas, drawArea, mLineValue}, this, changeQuickRedirect, false, 6667, new Class[]{Canvas.class, RectF.class, LineValue.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing true makes drawCurveInternal call fillCurveArea after stroking the curve
        // outline.
        drawCurveInternal(canvas, drawArea, mLineValue, true);
    }

    private void drawLinePoints(Canvas canvas, RectF drawArea, LineValue lineValue) {
        if (PatchProxy.proxy(new Object[]{canvas, drawArea, lineValue}, this, changeQuickRedirect, false, 6668, new Class[]{Canvas.class, RectF.class, LineValue.class}, Void.TYPE).isSupported) {
            return;
        }
        // The connecting line is drawn first, segment by segment (false), so the point markers
        // drawn next land on top of it.
        drawLineInternal(canvas, drawArea, lineValue, false);
        drawPoints(canvas, drawArea, lineValue);
    }

    private void applyLinePaint(LineValue mLineValue) {
        if (PatchProxy.proxy(new Object[]{mLineValue}, this, changeQuickRedirect, false, 6665, new Class[]{LineValue.class}, Void.TYPE).isSupported) {
            return;
        }
        float mLineWidth = mLineValue.getLineWidth();
        // Clearing the shadow layer and shader and restoring STROKE undoes what fillCurveArea and
        // drawCylinder leave on the shared paint.
        linePaint.clearShadowLayer();
        linePaint.setShader(null);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(mLineWidth);
        // The base colour comes from the line's current state. The drawing routines may replace it
        // per point.
        int color = mLineValue.getColor(mLineValue.getState());
        linePaint.setColor(color);
    }

    /**
     * Moves the point to the position at the given fraction between (startX, startY) and (endX, endY).
     */
    private void interpolatePoint(LinePointValue point, float startX, float startY, float endX, float endY, float fraction) {
        if (PatchProxy.proxy(new Object[]{point, new Float(startX), new Float(startY), new Float(endX), new Float(endY), new Float(fraction)}, this, changeQuickRedirect, false, 6671, new Class[]{LinePointValue.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: fraction 0.25 from (0, 0) to (8, 4) gives (2, 1). The result is written into
        // the point itself, and fractions outside 0 to 1 extrapolate beyond the two ends.
        point.setXValue(startX + (endX - startX) * fraction);
        point.setYValue(startY + (endY - startY) * fraction);
    }

    private void drawLineInternal(Canvas canvas, RectF drawArea, LineValue mLineValue, boolean hasShadow) {
        if (PatchProxy.proxy(new Object[]{canvas, drawArea, mLineValue, new Byte(hasShadow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6674, new Class[]{Canvas.class, RectF.class, LineValue.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Axis bounds are read per line, so each LineValue can use its own scale.
        float mXAxisMaxValue = mLineValue.getAxisMaxXValue();
        float mYAxisMaxValue = mLineValue.getAxisMaxYValue();
        float mXAxisMinValue = mLineValue.getAxisMinXValue();
        float mYAxisMinValue = mLineValue.getAxisMinYValue();

        List<LinePointValue> mPoints = mLineValue.getValue();
        // A null or empty point list draws nothing and leaves the path untouched.
        if (mPoints != null && mPoints.size() > 0) {
            float rawX = 0;
            float rawY = 0;
            boolean started = false;
            for (int i = 0; i < mPoints.size(); i++) {
                LinePointValue linePointValue = mPoints.get(i);
                // Points outside the axis bounds are skipped entirely, so the line joins the
                // nearest in-range neighbours across them.
                if (linePointValue.getXValue() <= mXAxisMaxValue && linePointValue.getXValue() >= mXAxisMinValue
                        && linePointValue.getYValue() <= mYAxisMaxValue && linePointValue.getYValue() >= mYAxisMinValue) {
                    // In path mode the path is stroked only once, after the loop. The colour set
                    // for the last in-range point therefore colours the whole path.
                    int color = mLineValue.getColor(linePointValue.getState());
                    linePaint.setColor(use(Color.RED, color));

                    // With hasShadow true (LINE style) all points go into one path. With false
                    // (LINE_POINT) segments are handled one at a time.
                    if (hasShadow) {
                        rawX = toX(drawArea, mPoints.get(i).getXValue(), mXAxisMaxValue, mXAxisMinValue);
                        rawY = toY(drawArea, mPoints.get(i).getYValue(), mYAxisMaxValue, mYAxisMinValue);
                        // The first in-range point starts the subpath, and each later one extends
                        // it.
                        if (!started) {
                            path.moveTo(rawX, rawY);
                            started = true;
                        } else {
                            path.lineTo(rawX, rawY);
                        }
                    } else {
                        float stopX = toX(drawArea, mPoints.get(i).getXValue(), mXAxisMaxValue, mXAxisMinValue);
                        float stopY = toY(drawArea, mPoints.get(i).getYValue(), mYAxisMaxValue, mYAxisMinValue);
                        // For the first in-range point the segment start is the point itself, so
                        // its first segment has zero length.
                        if (!started) {
                            rawX = stopX;
                            rawY = stopY;
                            started = true;
                        }

                        // segments ending at a point in state 2 are drawn dashed through the path
                        if (mPoints.get(i).getState() == 2) {
                            linePaint.setStyle(Paint.Style.STROKE);
                            linePaint.setPathEffect(dashEffect);
                            // moveTo before lineTo makes each dashed segment its own subpath. The
                            // solid segments drawn with drawLine in between are therefore never
                            // joined into the path.
                            path.moveTo(rawX, rawY);
                            path.lineTo(stopX, stopY);
                        } else {
                            linePaint.setPathEffect(null);
                            // Solid segments are drawn at once in this point's colour, so
                            // neighbouring segments can differ in colour.
                            canvas.drawLine(rawX, rawY, stopX, stopY, linePaint);
                        }
                        // The current point becomes the start of the next segment.
                        rawX = stopX;
                        rawY = stopY;
                    }
                }
            }
            // In segment mode the path holds only the dashed segments, so the dash effect is
            // applied before the single drawPath. In path mode the whole line is stroked solid.
            if (!hasShadow) {
                linePaint.setPathEffect(dashEffect);
            }
            canvas.drawPath(path, linePaint);
            // Clearing the effect and resetting the path leaves both ready for the next line.
            linePaint.setPathEffect(null);
            path.reset();
        }
    }

    /**
     * Scans backward from index i - 1 and returns the nearest point inside the axis bounds. It
     * returns the supplied fallback point when i is 0, when the index is past the end, or when no
     * earlier point is in range. Example: with only indexes 0, 2 and 3 in range and i = 3, it
     * returns the point at index 2.
     */
    private LinePointValue findPrevPoint(List<LinePointValue> mPoints, int i, LinePointValue point, float mXAxisMaxValue, float mYAxisMaxValue, float mXAxisMinValue, float mYAxisMinValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mPoints, new Integer(i), point, new Float(mXAxisMaxValue), new Float(mYAxisMaxValue), new Float(mXAxisMinValue), new Float(mYAxisMinValue)}, this, changeQuickRedirect, false, 6676, new Class[]{List.class, Integer.TYPE, LinePointValue.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, LinePointValue.class);
        if (proxyResult.isSupported) {
            return (LinePointValue) proxyResult.result;
        }
        LinePointValue resultPoint = point;

        int index = i - 1;
        if (mPoints != null && index >= 0 && index < mPoints.size()) {
            for (int j = index; j >= 0; j--) {
                LinePointValue temp = mPoints.get(j);
                if (temp.getXValue() <= mXAxisMaxValue && temp.getXValue() >= mXAxisMinValue
                        && temp.getYValue() <= mYAxisMaxValue && temp.getYValue() >= mYAxisMinValue) {
                    resultPoint = temp;
                    break;
                }
            }
        }
        return resultPoint;
    }

    /**
     * Same backward scan as findPrevPoint but starting at i - 2. It counts list positions, not
     * in-range points, so both methods can return the same point. Example: with i = 3, index 2 out
     * of range and index 1 in range, both return index 1.
     */
    private LinePointValue findPrevSecondPoint(List<LinePointValue> mPoints, int i, LinePointValue point, float mXAxisMaxValue, float mYAxisMaxValue, float mXAxisMinValue, float mYAxisMinValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mPoints, new Integer(i), point, new Float(mXAxisMaxValue), new Float(mYAxisMaxValue), new Float(mXAxisMinValue), new Float(mYAxisMinValue)}, this, changeQuickRedirect, false, 6677, new Class[]{List.class, Integer.TYPE, LinePointValue.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, LinePointValue.class);
        if (proxyResult.isSupported) {
            return (LinePointValue) proxyResult.result;
        }
        LinePointValue resultPoint = point;

        int index = i - 2;
        if (mPoints != null && index >= 0 && index < mPoints.size()) {
            for (int j = index; j >= 0; j--) {
                LinePointValue temp = mPoints.get(j);
                if (temp.getXValue() <= mXAxisMaxValue && temp.getXValue() >= mXAxisMinValue
                        && temp.getYValue() <= mYAxisMaxValue && temp.getYValue() >= mYAxisMinValue) {
                    resultPoint = temp;
                    break;
                }
            }
        }
        return resultPoint;
    }

    /**
     * Forward counterpart of findPrevPoint: scans from i + 1 to the end for the first in-range
     * point and falls back to the supplied point when none exists.
     */
    private LinePointValue findNextPoint(List<LinePointValue> mPoints, int i, LinePointValue point, float mXAxisMaxValue, float mYAxisMaxValue, float mXAxisMinValue, float mYAxisMinValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mPoints, new Integer(i), point, new Float(mXAxisMaxValue), new Float(mYAxisMaxValue), new Float(mXAxisMinValue), new Float(mYAxisMinValue)}, this, changeQuickRedirect, false, 6678, new Class[]{List.class, Integer.TYPE, LinePointValue.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, LinePointValue.class);
        if (proxyResult.isSupported) {
            return (LinePointValue) proxyResult.result;
        }
        LinePointValue resultPoint = point;

        int index = i + 1;
        if (mPoints != null && index >= 0 && index < mPoints.size()) {
            for (int j = index; j < mPoints.size(); j++) {
                LinePointValue temp = mPoints.get(j);
                if (temp.getXValue() <= mXAxisMaxValue && temp.getXValue() >= mXAxisMinValue
                        && temp.getYValue() <= mYAxisMaxValue && temp.getYValue() >= mYAxisMinValue) {
                    resultPoint = temp;
                    break;
                }
            }
        }
        return resultPoint;
    }


    /**
     * Like findNextPoint but starting at i + 2, again by list position rather than by count of
     * in-range points.
     */
    private LinePointValue findNextSecondPoint(List<LinePointValue> mPoints, int i, LinePointValue point, float mXAxisMaxValue, float mYAxisMaxValue, float mXAxisMinValue, float mYAxisMinValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mPoints, new Integer(i), point, new Float(mXAxisMaxValue), new Float(mYAxisMaxValue), new Float(mXAxisMinValue), new Float(mYAxisMinValue)}, this, changeQuickRedirect, false, 6679, new Class[]{List.class, Integer.TYPE, LinePointValue.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, LinePointValue.class);
        if (proxyResult.isSupported) {
            return (LinePointValue) proxyResult.result;
        }
        LinePointValue resultPoint = point;

        int index = i + 2;
        if (mPoints != null && index >= 0 && index < mPoints.size()) {
            for (int j = index; j < mPoints.size(); j++) {
                LinePointValue temp = mPoints.get(j);
                if (temp.getXValue() <= mXAxisMaxValue && temp.getXValue() >= mXAxisMinValue
                        && temp.getYValue() <= mYAxisMaxValue && temp.getYValue() >= mYAxisMinValue) {
                    resultPoint = temp;
                    break;
                }
            }
        }
        return resultPoint;
    }

    private void drawCurve(Canvas canvas, RectF drawArea, LineValue mLineValue) {
        if (PatchProxy.proxy(new Object[]{canvas, drawArea, mLineValue}, this, changeQuickRedirect, false, 6669, new Class[]{Canvas.class, RectF.class, LineValue.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing false strokes only the curve outline, with no fill beneath it.
        drawCurveInternal(canvas, drawArea, mLineValue, false);
    }

    /**
     * Builds one path of cubic Bézier segments through the points and strokes it once, so the
     * colour set for the last point applies to the whole curve. Each segment runs from the
     * previous point to the current one. Its control points come from the points up to two places
     * behind and one place ahead.
     */
    private void drawCurveInternal(Canvas canvas, RectF drawArea, LineValue mLineValue, boolean hasShadow) {
        if (PatchProxy.proxy(new Object[]{canvas, drawArea, mLineValue, new Byte(hasShadow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6672, new Class[]{Canvas.class, RectF.class, LineValue.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float mXAxisMaxValue = mLineValue.getAxisMaxXValue();
        float mYAxisMaxValue = mLineValue.getAxisMaxYValue();
        float mXAxisMinValue = mLineValue.getAxisMinXValue();
        float mYAxisMinValue = mLineValue.getAxisMinYValue();
        List<LinePointValue> mPoints = mLineValue.getValue();

        if (mPoints != null && mPoints.size() > 0) {
            int pointSize = mPoints.size();
            for (int i = 0; i < pointSize; i++) {
                LinePointValue point = mPoints.get(i);
                int color = mLineValue.getColor(mPoints.get(i).getState());
                linePaint.setColor(use(Color.RED, color));
                // clamp the point into the axis range
                if (point.getXValue() > mXAxisMaxValue) {
                    // Clamping writes back into the LinePointValue objects held by the data, so
                    // the stored values stay changed after drawing. For example, a y of 120 with
                    // an axis maximum of 100 is stored as 100.
                    point.setXValue(mXAxisMaxValue);
                }
                if (point.getXValue() < mXAxisMinValue) {
                    point.setXValue(mXAxisMinValue);
                }
                if (point.getYValue() > mYAxisMaxValue) {
                    point.setYValue(mYAxisMaxValue);
                }
                if (point.getYValue() < mYAxisMinValue) {
                    point.setYValue(mYAxisMinValue);
                }
                // After clamping, only coordinates that fail every comparison, such as NaN, reach
                // the continue below.
                if (point.getXValue() <= mXAxisMaxValue && point.getXValue() >= mXAxisMinValue
                        && point.getYValue() <= mYAxisMaxValue && point.getYValue() >= mYAxisMinValue) {

                } else {
                    continue;
                }
                float rawX = 0;
                float rawY = 0;
                float startRawX = 0;
                float startRawY = 0;
                float preRawX = 0;
                float preRawY = 0;
                float nextRawX = 0;
                float nextRawY = 0;

                if (!Float.isNaN(rawX)) {
                    rawX = toX(drawArea, point.getXValue(), mXAxisMaxValue, mXAxisMinValue);
                    rawY = toY(drawArea, point.getYValue(), mYAxisMaxValue, mYAxisMinValue);
                }

                LinePointValue prevPointValue = point;
                if (!Float.isNaN(preRawX)) {
                    // The first point has no predecessor, so it stands in as its own previous
                    // point.
                    if (i > 0) {
                        prevPointValue = findPrevPoint(mPoints, i, point, mXAxisMaxValue, mYAxisMaxValue, mXAxisMinValue, mYAxisMinValue);
                        preRawX = toX(drawArea, prevPointValue.getXValue(), mXAxisMaxValue, mXAxisMinValue);
                        preRawY = toY(drawArea, prevPointValue.getYValue(), mYAxisMaxValue, mYAxisMinValue);
                    } else {
                        preRawX = rawX;
                        preRawY = rawY;
                    }
                }

                if (!Float.isNaN(startRawX)) {
                    if (i > 1) {
                        // The fallback here is the previous point. If nothing usable lies at i - 2
                        // or below, the start coincides with the previous point. For i of 0 or 1
                        // the start is the previous point directly.
                        LinePointValue prevPrevPointValue = findPrevSecondPoint(mPoints, i, prevPointValue, mXAxisMaxValue, mYAxisMaxValue, mXAxisMinValue, mYAxisMinValue);
                        startRawX = toX(drawArea, prevPrevPointValue.getXValue(), mXAxisMaxValue, mXAxisMinValue);
                        startRawY = toY(drawArea, prevPrevPointValue.getYValue(), mYAxisMaxValue, mYAxisMinValue);
                    } else {
                        startRawX = preRawX;
                        startRawY = preRawY;
                    }
                }
                // The last point has no successor, so it stands in as its own next point.
                if (i < pointSize - 1) {
                    LinePointValue nextPointValue = findNextPoint(mPoints, i, point, mXAxisMaxValue, mYAxisMaxValue, mXAxisMinValue, mYAxisMinValue);
                    nextRawX = toX(drawArea, nextPointValue.getXValue(), mXAxisMaxValue, mXAxisMinValue);
                    nextRawY = toY(drawArea, nextPointValue.getYValue(), mYAxisMaxValue, mYAxisMinValue);
                } else {
                    nextRawX = rawX;
                    nextRawY = rawY;
                }
                if (i < pointSize - 1) {
                    LinePointValue nextNextPointValue = findNextSecondPoint(mPoints, i, point, mXAxisMaxValue, mYAxisMaxValue, mXAxisMinValue, mYAxisMinValue);
                    toX(drawArea, nextNextPointValue.getXValue(), mXAxisMaxValue, mXAxisMinValue);
                    toY(drawArea, nextNextPointValue.getYValue(), mYAxisMaxValue, mYAxisMinValue);
                }

                // The first point only moves the pen; every later point adds a segment that ends
                // at it.
                if (i == 0) {
                    path.moveTo(rawX, rawY);
                } else {
                    // control points derived from the neighbouring points; kept above the y = 0 baseline
                    float cpx0 = preRawX + (rawX - startRawX) * CURVE_TENSION;
                    // Example: previous (100, 200), current (200, 100), two back (0, 300) and next
                    // (300, 150) give a first control point of (132, 168) and a second of (168,
                    // 108).
                    float cpy0 = preRawY + (rawY - startRawY) * CURVE_TENSION;
                    float cpx1 = rawX - (nextRawX - preRawX) * CURVE_TENSION;
                    float cpy1 = rawY - (nextRawY - preRawY) * CURVE_TENSION;
                    float maxY = toY(drawArea, 0, mYAxisMaxValue, mYAxisMinValue);
                    if (cpy0 > maxY) {
                        cpy0 = maxY;
                    }
                    if (cpy1 > maxY) {
                        cpy1 = maxY;
                    }
                    path.cubicTo(cpx0, cpy0, cpx1, cpy1, rawX, rawY);
                }
            }
            // The outline is stroked before any fill. fillCurveArea then extends this same path,
            // which is why the reset comes last.
            canvas.drawPath(path, linePaint);
            if (hasShadow) {
                fillCurveArea(canvas, drawArea, mLineValue);
            }
            path.reset();
        }
    }


    /**
     * Closes the curve path left by drawCurveInternal down to the bottom of drawArea and fills the
     * enclosed area. It therefore depends on the path still holding the curve when it is called.
     */
    private void fillCurveArea(Canvas canvas, RectF drawArea, LineValue mLineValue) {
        if (PatchProxy.proxy(new Object[]{canvas, drawArea, mLineValue}, this, changeQuickRedirect, false, 6673, new Class[]{Canvas.class, RectF.class, LineValue.class}, Void.TYPE).isSupported) {
            return;
        }
        float mXAxisMaxValue = mLineValue.getAxisMaxXValue();
        mLineValue.getAxisMaxYValue();
        float mXAxisMinValue = mLineValue.getAxisMinXValue();
        mLineValue.getAxisMinYValue();
        List<LinePointValue> mPoints = mLineValue.getValue();

        // The list is used without a null check; drawCurveInternal calls this only after checking
        // that the list is non-empty. With fewer than two points nothing is filled.
        int pointSize = mPoints.size();
        if (mPoints.size() >= 2) {
            float firstRawX = toX(drawArea, mPoints.get(0).getXValue(), mXAxisMaxValue, mXAxisMinValue);
            // The first and last x are compared against the area's left and right edges with max
            // and min before the fill is closed.
            firstRawX = max(firstRawX, drawArea.left);

            float lastRawX = toX(drawArea, mPoints.get(pointSize - 1).getXValue(), mXAxisMaxValue, mXAxisMinValue);
            lastRawX = min(lastRawX, drawArea.right);

            // From the curve's end the path goes down to the bottom at the last x, across to the
            // first x, then closes back to the curve's start, enclosing the area under the curve.
            path.lineTo(lastRawX, drawArea.bottom);
            path.lineTo(firstRawX, drawArea.bottom);
            path.close();

            linePaint.setStyle(Paint.Style.FILL);
            // The gradient runs from y 0 to the full canvas height, not just drawArea, so the
            // colours seen inside the fill depend on where drawArea sits.
            linePaint.setShader(new LinearGradient(0, 0, 0, canvas.getHeight(), use(0xFFFE6262, mLineValue.getStartColor()),
                    use(0xFFFE6262, mLineValue.getEndColor()), Shader.TileMode.MIRROR));
            canvas.drawPath(path, linePaint);
            // The style returns to STROKE, but the shader stays set until applyLinePaint clears it
            // for the next line.
            linePaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * Draws a two-circle marker, and for most states a label, for each point inside the axis
     * bounds.
     */
    private void drawPoints(Canvas canvas, RectF drawArea, LineValue lineValue) {
        if (PatchProxy.proxy(new Object[]{canvas, drawArea, lineValue}, this, changeQuickRedirect, false, 6675, new Class[]{Canvas.class, RectF.class, LineValue.class}, Void.TYPE).isSupported) {
            return;
        }
        float mXAxisMaxValue = lineValue.getAxisMaxXValue();
        float mYAxisMaxValue = lineValue.getAxisMaxYValue();
        float mXAxisMinValue = lineValue.getAxisMinXValue();
        float mYAxisMinValue = lineValue.getAxisMinYValue();
        List<LinePointValue> mPoints = lineValue.getValue();
        if (mPoints != null && mPoints.size() > 0) {
            for (int i = 0; i < mPoints.size(); i++) {
                LinePointValue linePointValue = mPoints.get(i);
                if (linePointValue.getXValue() <= mXAxisMaxValue && linePointValue.getXValue() >= mXAxisMinValue
                        && linePointValue.getYValue() <= mYAxisMaxValue && linePointValue.getYValue() >= mYAxisMinValue) {
                    float rawX = toX(drawArea, mPoints.get(i).getXValue(), mXAxisMaxValue, mXAxisMinValue);
                    float rawY = toY(drawArea, mPoints.get(i).getYValue(), mYAxisMaxValue, mYAxisMinValue);

                    // Logs each point's screen position through ChartLog at verbose level.
                    ChartLog.v(getClass().getName(), "draw point rawX:" + rawX + "  rawY:" + rawY);
                    float pointRadius = linePointValue.getCircleRadius();
                    float pointStrokeWidth = linePointValue.getCircleStrokeWidth();
                    int pointStrokeColor = linePointValue.getCircleColor();
                    // Points in state 2 get an outer circle in their state-2 colour and an inner
                    // circle in the circle colour, with no label.
                    if (mPoints.get(i).getState() == 2) {
                        int color = linePointValue.getColor(2);
                        pointPaint.setColor(use(Color.LTGRAY, color));
                        canvas.drawCircle(rawX, rawY, use(20, pointRadius), pointPaint);
                        pointPaint.setColor(use(Color.WHITE, pointStrokeColor));
                        // The inner radius is the outer radius minus the stroke width, so the
                        // outer colour shows as a ring whose thickness is the difference of the
                        // two radii.
                        canvas.drawCircle(rawX, rawY, use(20, pointRadius) - use(10, pointStrokeWidth), pointPaint);
                    } else {
                        int fontColor, pointColor;
                        // State 1 uses its own font and point colours. Every other state except 2
                        // uses those of state 0.
                        if (mPoints.get(i).getState() == 1) {
                            fontColor = linePointValue.getFontColor(1);
                            pointColor = linePointValue.getColor(1);
                            textPaint.setColor(use(Color.RED, fontColor));
                            pointPaint.setColor(use(Color.RED, pointColor));
                        } else {
                            fontColor = linePointValue.getFontColor(0);
                            pointColor = linePointValue.getColor(0);
                            textPaint.setColor(use(Color.RED, fontColor));
                            pointPaint.setColor(use(Color.RED, pointColor));
                        }
                        canvas.drawCircle(rawX, rawY, use(20, pointRadius), pointPaint);
                        pointPaint.setColor(use(Color.WHITE, pointStrokeColor));
                        canvas.drawCircle(rawX, rawY, use(20, pointRadius) - use(10, pointStrokeWidth), pointPaint);
                        if (mPoints.get(i).getLabel() != null) {
                            // Font size and fake bold are set per label because textPaint is
                            // shared across all points and lines.
                            textPaint.setTextSize(linePointValue.getFontSize());
                            if (linePointValue.isBold()) {
                                textPaint.setFakeBoldText(true);
                            } else {
                                textPaint.setFakeBoldText(false);
                            }
                            String label = new String(mPoints.get(i).getLabel());
                            // The label's x is shifted left by half its measured width to centre
                            // it on the point. Its baseline sits half the font height above the
                            // point.
                            canvas.drawText(label, rawX - getFontWidth(textPaint, label) / 2, rawY - getFontHeight(textPaint) / 2, textPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * For each in-range point, draws a vertical bar centred on its x and lineWidth wide, reaching
     * from the point's y down to the bottom of drawArea. The bar is filled with the same
     * canvas-height gradient as fillCurveArea.
     */
    private void drawCylinder(Canvas canvas, RectF drawArea, LineValue lineValue) {
        if (PatchProxy.proxy(new Object[]{canvas, drawArea, lineValue}, this, changeQuickRedirect, false, 6670, new Class[]{Canvas.class, RectF.class, LineValue.class}, Void.TYPE).isSupported) {
            return;
        }
        float mXAxisMaxValue = lineValue.getAxisMaxXValue();
        float mYAxisMaxValue = lineValue.getAxisMaxYValue();
        float mXAxisMinValue = lineValue.getAxisMinXValue();
        float mYAxisMinValue = lineValue.getAxisMinYValue();
        List<LinePointValue> mPoints = lineValue.getValue();
        if (mPoints != null && mPoints.size() > 0) {
            for (int i = 0; i < mPoints.size(); i++) {
                LinePointValue linePointValue = mPoints.get(i);
                if (linePointValue.getXValue() <= mXAxisMaxValue && linePointValue.getXValue() >= mXAxisMinValue
                        && linePointValue.getYValue() <= mYAxisMaxValue && linePointValue.getYValue() >= mYAxisMinValue) {
                    int color = lineValue.getColor(linePointValue.getState());
                    linePaint.setColor(use(Color.RED, color));
                    float startX = toX(drawArea, mPoints.get(i).getXValue(), mXAxisMaxValue, mXAxisMinValue);
                    float startY = toY(drawArea, mPoints.get(i).getYValue(), mYAxisMaxValue, mYAxisMinValue);
                    // The FILL style and shader are left on linePaint afterwards; applyLinePaint
                    // resets them before the next line.
                    linePaint.setStyle(Paint.Style.FILL);
                    // A new gradient object is allocated for every bar on every draw.
                    linePaint.setShader(new LinearGradient(0, 0, 0, canvas.getHeight(), use(0xFFFE6262, lineValue.getStartColor()),
                            use(0xFFFE6262, lineValue.getEndColor()), Shader.TileMode.MIRROR));
                    // The drawRoundRect overload taking four float edges exists only from API 21,
                    // so older devices get square corners.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRoundRect(startX - lineValue.getLineWidth() / 2, startY, startX + lineValue.getLineWidth() / 2, drawArea.bottom, CORNER_RADIUS, CORNER_RADIUS, linePaint);
                    } else {
                        canvas.drawRect(startX - lineValue.getLineWidth() / 2, startY,
                                startX + lineValue.getLineWidth() / 2, drawArea.bottom, linePaint);
                    }

                    // The text colour follows state 1, or state 0 for any other state.
                    if (mPoints.get(i).getState() == 1) {
                        int fontColor = linePointValue.getFontColor(1);
                        linePointValue.getColor(1);
                        textPaint.setColor(use(Color.RED, fontColor));
                    } else {
                        int fontColor = linePointValue.getFontColor(0);
                        linePointValue.getColor(1);
                        textPaint.setColor(use(Color.RED, fontColor));
                    }

                    if (mPoints.get(i).getLabel() != null) {
                        textPaint.setTextSize(linePointValue.getFontSize());
                        if (linePointValue.isBold()) {
                            textPaint.setFakeBoldText(true);
                        } else {
                            textPaint.setFakeBoldText(false);
                        }
                        String label = new String(mPoints.get(i).getLabel());
                        // The label is placed as in drawPoints, centred horizontally on the bar's
                        // top edge.
                        canvas.drawText(label, startX - getFontWidth(textPaint, label) / 2, startY - getFontHeight(textPaint) / 2, textPaint);
                    }
                }
            }
        }
    }

    @Override
    public RectF computeNextRect() {
        return null;
    }

    @Override
    public void onChartDataChanged(ValueHolder valueHolder) {
        if (PatchProxy.proxy(new Object[]{valueHolder}, this, changeQuickRedirect, false, 6666, new Class[]{ValueHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only requests a redraw; draw later reads the new data. A missing chart view is ignored.
        if (getChartView() != null) {
            getChartView().invalidate();
        }
    }
}

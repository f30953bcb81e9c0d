/*
 * Shared base for chart renderers: it holds the owning view, the current data, the area to draw in
 * and the area left over for the next renderer. The view calls setRect and then
 * onChartSizeChanged, which stores whatever the subclass's computeNextRect returns. setChartData
 * stores new data, notifies the subclass and asks the view to redraw and relayout. The remaining
 * helpers measure text and map data values onto the drawing area.
 */
package cn.fenvonix.widget.chart.render;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.fenvonix.widget.chart.AbstractChartView;
import cn.fenvonix.widget.chart.data.ValueHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseRenderer implements Renderer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AbstractChartView chartView;
    private ValueHolder chartData;
    /**
     * This object is never replaced, only overwritten field by field in setRect, so a reference
     * obtained from getRect keeps reflecting later layouts.
     */
    private RectF rect = new RectF();
    /**
     * Stays null until the first onChartSizeChanged call.
     */
    private RectF nextRect = null;

    /**
     * Called on every size or measure change, after this renderer's rect has been set; the
     * returned area becomes the next renderer's rect.
     */
    public abstract RectF computeNextRect();

    public BaseRenderer(AbstractChartView charView) {
        this.chartView = charView;
    }

    public ValueHolder getChartData() {
        return this.chartData;
    }

    public AbstractChartView getChartView() {
        return this.chartView;
    }

    public float getFontDescent(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 6638, new Class[]{Paint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return paint.getFontMetrics().descent;
    }

    public float getFontHeight(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 6637, new Class[]{Paint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // ascent is negative in Paint's font metrics, so this is the full line height: an ascent
        // of -15 and a descent of 4 give 19.
        return paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
    }

    public Rect getFontRect(Paint paint, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, text}, this, changeQuickRedirect, false, 6639, new Class[]{Paint.class, String.class}, Rect.class);
        if (proxy.isSupported) {
            return (Rect) proxy.result;
        }
        // Unlike getFontWidth, which returns 0 here, this returns null for a null paint or empty
        // text, so callers must check.
        if (paint == null || TextUtils.isEmpty(text)) {
            return null;
        }
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r;
    }

    public float getFontWidth(Paint paint, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, text}, this, changeQuickRedirect, false, 6640, new Class[]{Paint.class, String.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float ret = 0.0f;
        if (paint != null && !TextUtils.isEmpty(text)) {
            Rect r = new Rect();
            paint.getTextBounds(text, 0, text.length(), r);
            ret = (float) r.width();
        }
        return ret;
    }

    @Override
    public RectF getNextRect() {
        return this.nextRect;
    }

    @Override
    public RectF getRect() {
        return this.rect;
    }

    public float max(float a, float b) {
        return a > b ? a : b;
    }

    public float min(float a, float b) {
        return a < b ? a : b;
    }

    @Override
    public void onChartSizeChanged(int index, int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 6635, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The result depends only on computeNextRect; index, width and height are not read here.
        this.nextRect = computeNextRect();
    }

    public void setChartData(ValueHolder data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6636, new Class[]{ValueHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a different reference counts as a change; setting the same list again does nothing,
        // even if its contents were modified. Passing null clears earlier data.
        if (this.chartData != data) {
            this.chartData = data;
            onChartDataChanged(data);
            if (getChartView() != null) {
                getChartView().invalidate();
                // requestLayout leads to onMeasure in the view, which re-runs layoutRenders so
                // every renderer's rect is recomputed for the new data.
                getChartView().requestLayout();
            }
        }
    }

    @Override
    public void setRect(RectF newRect) {
        // Null is ignored and the old area kept. The values are copied, so later changes to the
        // caller's RectF do not move this renderer.
        if (newRect != null) {
            this.rect.left = newRect.left;
            this.rect.top = newRect.top;
            this.rect.right = newRect.right;
            this.rect.bottom = newRect.bottom;
        }
    }

    public float toX(RectF chartRect, float org, float right, float left) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chartRect, new Float(org), new Float(right), new Float(left)}, this, changeQuickRedirect, false, 6641, new Class[]{RectF.class, Float.TYPE, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Maps org linearly from the data range [left, right] onto the rect's horizontal span.
        // With a rect left of 10 and width 200, and a data range of 0 to 100, org 25 gives 10 + 25
        // * 2 = 60. Equal left and right divide by zero.
        return chartRect.left + ((org - left) * (chartRect.width() / (right - left)));
    }

    public float toY(RectF chartRect, float org, float top, float bottom) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chartRect, new Float(org), new Float(top), new Float(bottom)}, this, changeQuickRedirect, false, 6642, new Class[]{RectF.class, Float.TYPE, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Screen y grows downward, so values are subtracted from the bottom edge. With a rect
        // bottom of 300 and height 200, and a data range of 0 (bottom) to 100 (top), org 25 gives
        // 300 - 25 * 2 = 250.
        return chartRect.bottom - ((org - bottom) * (chartRect.height() / (top - bottom)));
    }

    public float use(float s, float value) {
        // Treats zero as "not set": use(12f, 0f) gives the fallback 12f, while use(12f, 5f) gives
        // 5f.
        return value == 0.0f ? s : value;
    }

    public int use(int s, int value) {
        return value == 0 ? s : value;
    }
}

/*
 * Base chart view that keeps an ordered list of renderers, gives each one an area of the view and
 * draws them in that order. On every measure pass and size change, layoutRenders gives the first
 * renderer the full view and chains each later one onto the area its predecessor leaves. onDraw
 * then asks each renderer to draw into its stored rect, or fills the view with DEFAULT_COLOR when
 * it is disabled. Each guarded method first passes its arguments to PatchProxy.proxy with the
 * static changeQuickRedirect; when that reports the call as supported, its result replaces the
 * method body.
 */
package cn.fenvonix.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.fenvonix.widget.chart.render.Renderer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChartView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int DEFAULT_COLOR = Color.parseColor("#DFDFDF");
    /**
     * Insertion order is both layout order and drawing order: later renderers are drawn on top and
     * receive the rect left over by earlier ones.
     */
    private List<Renderer> renders = new ArrayList<>();

    public AbstractChartView(Context context) {
        this(context, null, 0);
    }

    public AbstractChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // The first render gets the whole view; each following one gets the rect left over by the previous one.
    private void layoutRenders(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 6617, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RectF rect = null;
        if (this.renders != null) {
            for (int i = 0; i < this.renders.size(); i++) {
                // The rect is created only for index 0; later iterations pass on whatever
                // getNextRect returned. A null from it reaches setRect, which BaseRenderer
                // ignores, so that renderer keeps its previous rect.
                if (i == 0) {
                    rect = new RectF(0.0f, 0.0f, (float) width, (float) height);
                }
                // setRect runs before onChartSizeChanged, so a renderer that computes its next
                // rect in that callback, as BaseRenderer does, works from its new area.
                this.renders.get(i).setRect(rect);
                this.renders.get(i).onChartSizeChanged(i, width, height);
                rect = this.renders.get(i).getNextRect();
            }
        }
    }

    public void addRender(Renderer render) {
        if (PatchProxy.proxy(new Object[]{render}, this, changeQuickRedirect, false, 6614, new Class[]{Renderer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null renderers are dropped, so the list never holds null and the draw and layout loops
        // need no check.
        if (render != null) {
            this.renders.add(render);
        }
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.computeScroll();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6618, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // A disabled view skips every renderer and shows only the flat DEFAULT_COLOR fill.
        if (isEnabled()) {
            for (int i = 0; i < this.renders.size(); i++) {
                this.renders.get(i).draw(canvas, this.renders.get(i).getRect());
            }
            return;
        }
        canvas.drawColor(DEFAULT_COLOR);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6615, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rects are also recomputed on each measure pass, so a requestLayout after new data
        // re-runs the layout even when the size has not changed.
        layoutRenders(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 6616, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        layoutRenders(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6619, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            // When the redirect handles the event, its boxed Boolean decides whether the touch is
            // consumed.
            return ((Boolean) proxy.result).booleanValue();
        }
        return super.onTouchEvent(event);
    }
}

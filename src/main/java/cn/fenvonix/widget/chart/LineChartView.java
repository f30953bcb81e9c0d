/*
 * Line chart view assembled from two layers: an axis renderer added first and a line renderer
 * added second. The axis therefore gets the full view area and is drawn underneath, while the line
 * renderer gets the area the axis leaves over. Style attributes are read once in the constructor,
 * before the renderers are built. Chart data is handed straight to the matching renderer, which
 * stores it and triggers redraw and relayout. The getters read the data back from the renderer and
 * cast it to the concrete list type.
 */
package cn.fenvonix.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import cn.fenvonix.widget.WidgetResources;
import cn.fenvonix.widget.chart.data.axis.AxisLineValueList;
import cn.fenvonix.widget.chart.data.line.LineValueList;
import cn.fenvonix.widget.chart.render.AxisLineRenderer;
import cn.fenvonix.widget.chart.render.LineRenderer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LineChartView extends AbstractChartView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float fontMarginTop;
    private float fontSize;
    private int color;
    private float lineHeight;
    private float scaleHeight;
    private float scaleWidth;
    private float margin;
    private LineRenderer lineRenderer = null;
    private AxisLineRenderer axisRenderer = null;

    public LineChartView(Context context) {
        this(context, null, 0);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read before the renderers are constructed, so the style fields are
        // already set when each renderer receives this view.
        loadAttributes(context, attrs, defStyleAttr);
        this.lineRenderer = new LineRenderer(this);
        this.axisRenderer = new AxisLineRenderer(this);
        initLineDefaults();
        initAxisDefaults();
        // The axis must be added before the line renderer: layout hands the full view to the first
        // renderer, and drawing in list order puts the line over the axis.
        addRender(this.axisRenderer);
        addRender(this.lineRenderer);
    }

    private void initLineDefaults() {
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 6621, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Attributes missing from the XML fall back to the literal defaults below. getDimension
        // returns pixels, so these defaults are raw pixel values rather than dp.
        TypedArray ta = context.obtainStyledAttributes(attrs, WidgetResources.ChartViewStyleable.WIDGET_ChartView);
        this.fontSize = ta.getDimension(WidgetResources.ChartViewStyleable.WIDGET_ChartView_cv_fontSize, 20.0f);
        this.scaleWidth = ta.getDimension(WidgetResources.ChartViewStyleable.WIDGET_ChartView_cv_scaleWidth, 20.0f);
        this.color = ta.getColor(WidgetResources.ChartViewStyleable.WIDGET_ChartView_cv_color, -65536);
        this.lineHeight = ta.getDimension(WidgetResources.ChartViewStyleable.WIDGET_ChartView_cv_lineHeight, 10.0f);
        this.fontMarginTop = ta.getDimension(WidgetResources.ChartViewStyleable.WIDGET_ChartView_cv_fontMarginTop, 0.0f);
        this.scaleHeight = ta.getDimension(WidgetResources.ChartViewStyleable.WIDGET_ChartView_cv_scaleHeight, 60.0f);
        this.margin = ta.getDimension(WidgetResources.ChartViewStyleable.WIDGET_ChartView_cv_margin, 120.0f);
        // recycle must come after the last read, and the TypedArray must not be touched
        // afterwards.
        ta.recycle();
    }

    private void initAxisDefaults() {
    }

    public AxisLineValueList getAxisChartData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6624, new Class[0], AxisLineValueList.class);
        if (proxy.isSupported) {
            return (AxisLineValueList) proxy.result;
        }
        if (this.axisRenderer != null) {
            // The cast throws ClassCastException if the renderer was given another ValueHolder
            // type through its own setChartData; a null data value passes through as null.
            return (AxisLineValueList) this.axisRenderer.getChartData();
        }
        return null;
    }

    public AxisLineRenderer getAxisRender() {
        return this.axisRenderer;
    }

    public LineValueList getLineChartData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6625, new Class[0], LineValueList.class);
        if (proxy.isSupported) {
            return (LineValueList) proxy.result;
        }
        if (this.lineRenderer != null) {
            return (LineValueList) this.lineRenderer.getChartData();
        }
        return null;
    }

    public LineRenderer getLineChartRender() {
        return this.lineRenderer;
    }

    public void setAxisChartData(AxisLineValueList axisData) {
        if (PatchProxy.proxy(new Object[]{axisData}, this, changeQuickRedirect, false, 6623, new Class[]{AxisLineValueList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.axisRenderer != null) {
            // The view keeps no copy of its own; the renderer is the only holder, so
            // getAxisChartData returns exactly what is stored there.
            this.axisRenderer.setChartData(axisData);
        }
    }

    public void setLineChartData(LineValueList lineData) {
        if (PatchProxy.proxy(new Object[]{lineData}, this, changeQuickRedirect, false, 6622, new Class[]{LineValueList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.lineRenderer != null) {
            this.lineRenderer.setChartData(lineData);
        }
    }
}

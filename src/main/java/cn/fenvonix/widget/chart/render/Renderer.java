/*
 * Contract between a chart view and one drawing layer: the view assigns the layer an area, asks
 * for its leftover area, and has it draw.
 */
package cn.fenvonix.widget.chart.render;

import android.graphics.Canvas;
import android.graphics.RectF;

import cn.fenvonix.widget.chart.data.ValueHolder;

public interface Renderer {
    void draw(Canvas canvas, RectF rectF);

    RectF getNextRect();

    RectF getRect();

    void onChartDataChanged(ValueHolder valueHolder);

    void onChartSizeChanged(int index, int width, int height);

    void setRect(RectF rectF);
}

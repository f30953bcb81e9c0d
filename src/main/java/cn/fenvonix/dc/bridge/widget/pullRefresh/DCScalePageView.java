/*
 * Paints a row of five filled red scallops hanging from the top edge, each a quadratic curve whose
 * deepest point reaches the bottom of the view. onDraw passes the current size to drawWaves, which
 * splits the width into equal integer slices and draws one segment per slice with the single Path
 * and Paint created in init.
 */
package cn.fenvonix.dc.bridge.widget.pullRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 仿GIF图动画
 */
public class DCScalePageView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused for every segment; drawSegment resets it before each one.
     */
    private Path path;
    private Paint paint;
    /**
     * Height of each scallop's flat ends; it stays 0 in this class, so the arcs start at the top
     * edge.
     */
    private float waveOffset = 0f;
    private final int segmentCount = 5; //曲线个数
    private final int waveColor = 0xFFFF0000;

    public DCScalePageView(Context context) {
        super(context);
        init(context, null, 0);
    }


    public DCScalePageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DCScalePageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }



    /**
     * Because reset returns the path to the origin, the leading line runs along the top edge and
     * adds no area while waveOffset is 0.
     */
    private void drawSegment(float offsetX, int waveWidth, int waveHeight, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Float(offsetX), new Integer(waveWidth), new Integer(waveHeight), canvas}, this, changeQuickRedirect, false, 920, new Class[]{Float.TYPE, Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        path.reset();
        path.lineTo(offsetX, waveOffset);
        // The control point sits at twice waveHeight, so the curve's midpoint lands exactly
        // waveHeight below waveOffset, which is the bottom edge.
        path.quadTo(offsetX + waveWidth / 2, waveOffset + waveHeight * 2, offsetX + waveWidth, waveOffset);//二阶贝塞尔曲线
        path.lineTo(offsetX + waveWidth, 0);
        canvas.drawPath(path, paint);
    }

    private void drawWaves(int width, int height, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), canvas}, this, changeQuickRedirect, false, 919, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < segmentCount; i++) {
            // Integer division: width 503 gives five slices of 100 starting at x 0, 100, 200, 300
            // and 400, and the last 3 pixels get no scallop.
            int waveWidth = width / segmentCount;
            int offsetX = i * waveWidth;
            drawSegment(offsetX, waveWidth, height, canvas);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, 917, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        path = new Path();
        paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStrokeWidth(0);
        paint.setColor(waveColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 918, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Drawing is skipped only when both dimensions are 0; a view with just one zero dimension
        // still reaches drawWaves.
        if (width == 0 && height == 0) return;
        drawWaves(width, height, canvas);
    }
}

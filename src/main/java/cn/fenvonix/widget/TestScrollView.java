/*
 * View that draws one thick diagonal line and shifts it sideways as the user drags. onTouchEvent
 * turns horizontal finger movement into an offset held between minOffset and maxOffset and calls
 * invalidate, and onDraw draws the line moved left by that offset, clipped to the view.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TestScrollView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    private float lastX;
    private float deltaX;

    private int minOffset = 0;
    private int maxOffset = 2000;

    private float offset = 0;

    private Paint paint;

    private int viewWidth;
    private int viewHeight;

    public TestScrollView(Context context) {
        super(context);
        initPaint();
    }

    public TestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6463, new Class[0], void.class).isSupported) {
            return;
        }
        // Dark anti-aliased paint whose 20-pixel stroke width sets the drawn line's thickness.
        paint = new Paint();
        paint.setColor(Color.parseColor("#111111"));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(20);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6464, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6465, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }

        canvas.clipRect(new RectF(0, 0, getWidth(), getHeight()));
        // At offset 0 the line runs from the top-left corner to maxOffset pixels past the
        // bottom-right; at offset 2000 it starts 2000 pixels left of the view and ends at the
        // bottom-right corner.
        canvas.drawLine(0 - offset, 0, getWidth() + maxOffset - offset, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6466, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Movement is doubled; a right drag gives a positive deltaX that lowers offset, a
                // left drag a negative one that raises it.
                deltaX = (event.getX() - lastX) * 2;
                lastX = event.getX();

                if (deltaX > 0) {
                    // 右滑
                    if (offset == minOffset) {
                        // 最小值后  不响应滑动时间
                        break;
                    }
                    // Example: offset 100 and a 30-pixel right drag give deltaX 60 and offset 40;
                    // an 80-pixel drag gives deltaX 160, not below 100, so offset clamps to 0.
                    if (deltaX < offset) {
                        offset -= deltaX;
                    } else {
                        offset = minOffset;
                    }
                } else {
                    // 左滑
                    if (offset == maxOffset) {
                        // 最大值后  不响应滑动时间
                        break;
                    }
                    // Example: offset 1990 and a 10-pixel left drag give deltaX -20; 1990 + 20 is
                    // not below 2000, so offset clamps to maxOffset.
                    if (offset - deltaX < maxOffset) {
                        offset -= deltaX;
                    } else {
                        offset = maxOffset;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from the touch-down position so the first move measures only
                // its own distance.
                lastX = event.getX();
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the later move events coming to this
        // view.
        return true;
    }
}

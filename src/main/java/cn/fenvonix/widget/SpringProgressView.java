/*
 * Draws a rounded progress bar with an optional indicator drawable above it. setData stores the
 * maximum and the value and redraws. onMeasure sizes the view from the bar height, the indicator's
 * bounds and the margin. onDraw paints the track, a gradient fill, the indicator shifted along the
 * bar and a marker at the midpoint; values above the maximum switch to a red track whose fill
 * shrinks to max/progress.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SpringProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable progressIndicator;
    private int maxProgress;
    private int progress;
    private Paint paint;
    private int measuredWidth;
    private int progressHeightPx;
    /**
     * Subtracted from the indicator's x offset; it is only ever 0 in this class.
     */
    private int indicatorOffset = 0;

    /**
     * Sizes in dp, converted by dpToPx in onMeasure and onDraw; setting them does not request a
     * new layout.
     */
    private int progressHeightDP = 4;
    private int marginDP = 2;

    public SpringProgressView(Context context) {
        super(context);
        init(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int dpToPx(int dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(dp)}, this, changeQuickRedirect, false, 6446, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Rounds half away from zero. At density 1.5, 3 dp gives 4.5 + 0.5 = 5 px and -3 dp gives
        // -5 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f * (dp < 0 ? -1 : 1));
    }

    private void init(Context context) {
    }

    private int getIndicatorHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6449, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The indicator size comes from the drawable's bounds, so the caller must set them; with
        // no drawable or no bounds the size is 0.
        if (progressIndicator == null) {
            return 0;
        }
        return progressIndicator.copyBounds().height();
    }

    private int getIndicatorWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6448, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (progressIndicator == null) {
            return 0;
        }
        return progressIndicator.copyBounds().width();
    }

    public int getMarginDP() {
        return marginDP;
    }

    public int getProgressHeightDP() {
        return progressHeightDP;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6445, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        paint = new Paint();
        paint.setAntiAlias(true);

        int radius = progressHeightPx / 2;

        paint.setColor(Color.LTGRAY);
        // The bar sits below the indicator and the margin. It is inset by half the indicator width
        // on each side so the indicator's center can reach both ends.
        int paddingTop = getIndicatorHeight() + dpToPx(marginDP);
        RectF backgroundRect = new RectF(getIndicatorWidth() / 2, paddingTop, measuredWidth - getIndicatorWidth() / 2, paddingTop + progressHeightPx);
        // A zero value is stored as 1, so even empty progress shows a sliver; the field keeps that
        // value after drawing.
        if (progress == 0) {
            progress = 1;
        }
        if (progress <= maxProgress) {
            canvas.drawRoundRect(backgroundRect, radius, radius, paint);
            // Fill width scales with progress over max. Example: width 400, indicator 40, max 10
            // and progress 5 give a right edge of 360*5/10 + 20 = 200.
            RectF r = new RectF(getIndicatorWidth() / 2, paddingTop, (measuredWidth - getIndicatorWidth()) * progress / maxProgress + getIndicatorWidth() / 2, paddingTop + progressHeightPx);
            // The end color lowers the green byte of yellow in proportion to progress, and
            // /256*256 clears the low byte so blue stays 0. At progress = max the end color
            // reaches 0xFFFF0000 (red); at half, 0x7F00 is subtracted.
            int[] colors = {Color.YELLOW, Color.YELLOW - 0xFF00 * progress / maxProgress / 256 * 256};
            LinearGradient mLinearGradient = new LinearGradient(getIndicatorWidth() / 2, paddingTop, (measuredWidth - getIndicatorWidth()) * progress / maxProgress + getIndicatorWidth() / 2, paddingTop + progressHeightPx, colors, null, Shader.TileMode.MIRROR);
            paint.setShader(mLinearGradient);
            canvas.drawRoundRect(r, radius, radius, paint);
        } else {
            paint.setColor(Color.RED);
            canvas.drawRoundRect(backgroundRect, radius, radius, paint);
            // Over the maximum the fill shrinks to max/progress of the track. Example: max 10 and
            // progress 20 on the same 400 px view end at 360*10/20 + 20 = 200.
            RectF r = new RectF(getIndicatorWidth() / 2, paddingTop, (measuredWidth - getIndicatorWidth()) * maxProgress / progress + getIndicatorWidth() / 2, paddingTop + progressHeightPx);
            int[] colors = {Color.YELLOW, Color.RED};
            LinearGradient linearGradient = new LinearGradient(getIndicatorWidth() / 2, paddingTop, (measuredWidth - getIndicatorWidth()) * maxProgress / progress + getIndicatorWidth() / 2, paddingTop + progressHeightPx, colors, null, Shader.TileMode.MIRROR);
            paint.setShader(linearGradient);
            canvas.drawRoundRect(r, radius, radius, paint);
        }

        if (progressIndicator != null) {
            canvas.save();
            // The percent is an integer, so the indicator moves in steps of 1% of the track; 50%
            // on a 400 px view with a 40 px indicator shifts it by 180 px.
            int percent = 0;
            if (progress <= maxProgress) {
                percent = 100 * progress / maxProgress;
            } else {
                percent = 100 * maxProgress / progress;
            }
            canvas.translate((measuredWidth - getIndicatorWidth()) * percent / 100 - indicatorOffset, 0);
            progressIndicator.draw(canvas);
            canvas.restore();
        }

        // Midpoint marker: a white dot is drawn at the horizontal center while progress has not
        // passed half the maximum. When progress equals exactly half, the left half of the dot's
        // square is painted over in a fixed color.
        if (progress <= maxProgress / 2.0f) {
            int x = measuredWidth / 2;
            Paint whitePaint = new Paint();
            whitePaint.setColor(Color.WHITE);
            whitePaint.setAntiAlias(true);
            canvas.drawCircle(x, paddingTop + radius, radius, whitePaint);
            if (progress == maxProgress / 2.0f) {
                whitePaint.setColor(0xFFFF8000);
                RectF mRectF = new RectF(x - radius, paddingTop, x, paddingTop + radius * 2);
                canvas.drawRoundRect(mRectF, 0.0f, 0.0f, whitePaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6447, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width gives 0, and padding is not subtracted.
        if (specModeWidth == MeasureSpec.EXACTLY || specModeWidth == MeasureSpec.AT_MOST) {
            measuredWidth = specSizeWidth;
        } else {
            measuredWidth = 0;
        }

        progressHeightPx = dpToPx(progressHeightDP);
        // Height is the bar plus the indicator height plus the margin, all in px.
        setMeasuredDimension(measuredWidth, progressHeightPx + getIndicatorHeight() + dpToPx(marginDP));
    }

    public void setData(int maxProgress, int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxProgress), new Integer(progress)}, this, changeQuickRedirect, false, 6444, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.maxProgress = maxProgress;
        this.progress = progress;
        // Only a redraw is needed, since the size does not depend on these values.
        invalidate();
    }

    public void setMarginDP(int marginDP) {
        this.marginDP = marginDP;
    }

    public void setProgressHeightDP(int progressHeightDP) {
        this.progressHeightDP = progressHeightDP;
    }

    public void setProgressIndicator(Drawable progressIndicator) {
        if (PatchProxy.proxy(new Object[]{progressIndicator}, this, changeQuickRedirect, false, 6443, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.progressIndicator = progressIndicator;
        // The indicator's height is part of the measured height, so a layout pass is requested.
        requestLayout();
    }
}

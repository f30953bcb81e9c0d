/*
 * Draws a grey 270 degree track with a red fill over it, the fill's share being doneNo / target as
 * computed by getFraction. setTarget and setDoneNo only store numbers, and the fill changes only
 * when start() animates shownFraction from zero to that share. Each animation frame redraws
 * through onDraw, which also places the indicator drawable at the end of the fill and hands the
 * middle to the CenterDrawer.
 */
package cn.fenvonix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A 270 degree arc filled in proportion doneNo / target, with an indicator drawable at the end of
 * the filled part and a CenterDrawer painting the middle. start() animates the fill from zero.
 */
public class ArcProgress extends View {
    /**
     * Canvas angles run clockwise from three o'clock, so the arc starts at the lower left at 135
     * and runs over the top to the lower right at 405, which is 45.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    /**
     * Paints the middle of the arc.
     */
    public interface CenterDrawer {
        void draw(Canvas canvas, RectF oval, float centerX, float centerY, float radius, int max);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private CenterDrawer centerDrawer;
    private Drawable progressIndicator;
    private int target;
    private int doneNo;
    /**
     * Only the animator writes this field, so it lags behind doneNo and target until start() runs.
     */
    private float shownFraction;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public void setOnCenterDraw(CenterDrawer drawer) {
        this.centerDrawer = drawer;
        invalidate();
    }

    public void setProgressIndicator(Drawable drawable) {
        this.progressIndicator = drawable;
        invalidate();
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setDoneNo(int doneNo) {
        this.doneNo = doneNo;
    }

    /**
     * The filled share of the arc, 0 to 1.
     */
    public float getFraction() {
        // A zero or negative target gives an empty arc instead of a division by zero; otherwise
        // the share is clamped, so 3 of 4 gives 0.75 and 6 of 4 gives 1.
        if (target <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (float) doneNo / target));
    }

    public void start() {
        // The animation always starts from zero, so calling start again replays the whole fill
        // rather than continuing from the current one.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, getFraction());
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset is the full stroke width, although only half the stroke lies outside the oval:
        // a 200 x 300 view with a 16 px stroke gets a 168 px oval at left 16, top 66.
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        float sweep = SWEEP_ANGLE * shownFraction;
        canvas.drawArc(oval, START_ANGLE, sweep, false, progressPaint);
        float radius = size / 2f;
        float centerX = oval.centerX();
        float centerY = oval.centerY();
        if (progressIndicator != null) {
            // The fill ends at 135 + sweep degrees; at half progress the sweep is 135, so the
            // angle is 270 and the point is straight above the centre.
            double angle = Math.toRadians(START_ANGLE + sweep);
            float x = (float) (centerX + radius * Math.cos(angle));
            float y = (float) (centerY + radius * Math.sin(angle));
            int w = progressIndicator.getBounds().width() / 2;
            int h = progressIndicator.getBounds().height() / 2;
            canvas.save();
            // Shifting by half the bounds size centres the drawable on the point when its bounds
            // start at the origin; this view never sets those bounds, so the caller must.
            canvas.translate(x - w, y - h);
            progressIndicator.draw(canvas);
            canvas.restore();
        }
        if (centerDrawer != null) {
            centerDrawer.draw(canvas, oval, centerX, centerY, radius, target);
        }
    }
}

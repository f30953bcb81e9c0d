/*
 * Draws a filled backdrop behind the pull-to-refresh header and forwards each pull-lifecycle
 * callback to the contained DCLoadingPageLayout. The backdrop's lower edge bends into a quadratic
 * curve that follows how far the user has pulled past the header's resting height. onSize records
 * that resting height as loadHeight. onChanged resizes the header to the pull distance, derives
 * waveOffset and waveHeight in updateWave and invalidates, and onDraw turns those values into a
 * path in drawWave. onPull marks a pull so later sizes do not replace loadHeight, and onEnd and
 * onReset clear the wave fields for the next pull.
 */
package cn.fenvonix.dc.bridge.widget.pullRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.widget.pullRefresh.LoadingLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 带水球效果的刷新
 */
public class DCRefreshLoadingLayout extends LoadingLayout {
    /**
     * Hook passed to every PatchProxy.proxy check in this class; when a check reports isSupported,
     * the patched result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Path wavePath;
    private Paint wavePaint;
    private ViewOutlineProvider outlineProvider;
    private float waveHeight;//水波高度,其实是bezier曲线的控制点高度
    private float maxWaveHeight;//最大水波高度
    private float waveBottom;//水波底部的纵坐标
    private float waveOffset;//水波的偏移量
    private float lastOffset = 0;
    /**
     * Depth of the curve's control point below waveBottom, as last used for drawing; it is frozen
     * together with waveBottom once the wave has gone outside and the pull falls back under
     * loadHeight.
     */
    private float curveOffset;
    /**
     * Resting header height in pixels, captured in onSize outside a pull; progress and every wave
     * measure are expressed relative to it.
     */
    private float loadHeight;
    private StateWave waveState = StateWave.WAVE_INSIDE;
    private boolean pulling = false;
    private boolean wavePending = false;
    /**
     * Latches true once waveOffset has reached loadHeight, and is cleared only in onEnd and
     * onReset.
     */
    private boolean waveOutside = false;

    /**
     * Called here as clamp(1, progress); for a non-negative progress it yields min(1, progress),
     * so 0.4 stays 0.4 and 2.5 becomes 1.
     */
    private float clamp(float value, float max) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(value), new Float(max)}, this, changeQuickRedirect, false, 914, new Class[]{Float.TYPE, Float.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        float min = Math.min(value, max);
        float max2 = Math.max(value, max);
        float result = 0;
        // Starts from 0, raises it to the smaller argument when that is non-negative, then caps it
        // at the larger one.
        if (result <= min) {
            result = min;
        }
        if (result >= max2) {
            return max2;
        }
        return result;
    }

    public DCRefreshLoadingLayout(@NonNull Context context) {
        super(context);
        init2();
    }


    public DCRefreshLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init2();
    }


    /**
     * Shared setup for both constructors; the path and paint are reused on every draw.
     */
    private void init2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setDelayReset(500); //下拉后滞留500ms
        setWillNotDraw(false);//必须要设置，因为我们自定义了子view的绘制，否侧可能不会调用onDraw
        wavePath = new Path();//初始化水波path
        wavePaint = new Paint();//初始化水波paint
        // Opaque fill colour for the region above the curve.
        wavePaint.setColor(Color.rgb(32, 29, 82));
        wavePaint.setAntiAlias(true);//抗锯齿
    }

    /**
     * Turns a pull offset into wave geometry: it resizes the header, then updates waveState,
     * waveOffset and waveHeight for drawWave.
     */
    private void updateWave(float currentOffset, int currentLoadHeight, boolean animation, boolean dragging) {
        if (PatchProxy.proxy(new Object[]{new Float(currentOffset), new Integer(currentLoadHeight), new Byte(animation ? (byte) 1 : (byte) 0), new Byte(dragging ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 907, new Class[]{Float.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The offset is truncated to whole pixels before dividing, so progress 1 means the pull
        // equals loadHeight; offset -150.7 with loadHeight 100 gives 1.5.
        float progress = ((float) ((int) Math.abs(currentOffset))) / loadHeight;
        // Grows the header to currentLoadHeight, which onChanged never lets fall below loadHeight.
        if (getLayoutParams() != null) {
            getLayoutParams().height = currentLoadHeight;
            requestLayout();
        }
        lastOffset = currentOffset;
        float m;
        if (dragging) {
            // While dragging with animation set, only the height and lastOffset change and the
            // wave values keep their previous state.
            if (animation) {
                return;
            }
            // The state is judged from the waveOffset left by the previous call, before it is
            // recomputed below.
            waveState = (Math.abs(waveOffset) >= loadHeight) ? StateWave.WAVE_OUTSIDE : StateWave.WAVE_INSIDE;
            if (waveState == StateWave.WAVE_OUTSIDE) {
                waveOutside = true;
            }
            // Follows the pull but stops at loadHeight: offset 150 with loadHeight 100 gives 100.
            waveOffset = loadHeight * clamp(1, progress);
            // Overshoot past loadHeight as a fraction, floored at 0 unless animating: progress 1.5
            // gives 0.5 and progress 0.6 gives 0.
            m = !animation ? Math.max(0, progress - 1) : (progress - 1);
        } else {
            // Outside dragging, the wave is recomputed only when animation is set.
            if (!animation) {
                return;
            }
            waveState = (Math.abs(waveOffset) >= loadHeight) ? StateWave.WAVE_OUTSIDE : StateWave.WAVE_INSIDE;
            if (waveState == StateWave.WAVE_OUTSIDE) {
                waveOutside = true;
            }
            waveOffset = loadHeight * clamp(1, progress);
            m = !animation ? Math.max(0, progress - 1) : (progress - 1);
        }
        // The control point is set at twice the overshoot because a quadratic curve reaches only
        // half its control offset at mid-span. With loadHeight 100 and progress 1.5, waveHeight is
        // 100 and the curve's lowest point lies at 150, matching the pull.
        waveHeight = loadHeight * 2 * m;
        // Keeps the largest value seen; neither onEnd nor onReset clears it.
        maxWaveHeight = Math.max(maxWaveHeight, waveHeight);
    }


    /**
     * 绘制水球以及曲线
     */
    private void drawWave(Canvas canvas) {
        // Builds a region from the top-left corner down the left edge, along a curve to the right
        // edge and back up to the top, then fills it.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 905, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bottom and curve depth are refreshed except when the wave has already gone outside and
        // the pull has dropped back under loadHeight; in that case the last drawn shape is kept.
        if (!waveOutside || !(Math.abs(waveOffset) < loadHeight)) {
            this.waveBottom = this.waveOffset;
            this.curveOffset = this.waveHeight;
        }
        // The flat ends never sit above the resting header height, even at the start of a pull
        // when waveOffset is 0.
        this.waveBottom = Math.max(this.waveBottom, loadHeight);
        wavePath.reset();
        wavePath.lineTo(0, waveBottom);
        // The control point is at mid-width and curveOffset below the ends, so the curve's
        // midpoint lies curveOffset / 2 below waveBottom.
        wavePath.quadTo((((int)(getMeasuredWidth())/2)),waveBottom + curveOffset,getMeasuredWidth(),waveBottom);
        wavePath.lineTo(getMeasuredWidth(),0);
        // Paint's default fill style closes the path from the top-right corner back to the origin.
        canvas.drawPath(wavePath, wavePaint);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 903, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The lifecycle callbacks below cast getLoadingView() to this type.
        return new DCLoadingPageLayout(context);
    }

    @Override
    public void onSize(int w, int h) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 902, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Also makes the parent clip its children, so the enlarged header and its wave are cut off
        // at the parent's bounds.
        super.onSize(w, h);
        ((ViewGroup) getParent()).setClipChildren(true);
        // During a pull, loadHeight is left unchanged, so sizes reported mid-pull do not replace
        // the resting height that progress is measured against.
        if (pulling) {
            return;
        }
        this.loadHeight = h;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 904, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        drawWave(canvas);
    }

    @Override
    public int getLoadHeight() {
        // Reports loadHeight truncated to whole pixels.
        return (int) this.loadHeight;
    }

    @Override
    public void onChanged(float curOffset) {
        if (PatchProxy.proxy(new Object[]{new Float(curOffset)}, this, changeQuickRedirect, false, 906, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The loading view gets the raw offset and the base class's scroll flag before the wave is
        // updated.
        if (getLoadingView() != null) {
            ((DCLoadingPageLayout) getLoadingView()).onChange(curOffset, isScroll());
        }
        // The header height becomes the larger of the pull distance and loadHeight: with
        // loadHeight 100, offset -40 keeps 100 and -150 gives 150.
        updateWave(curOffset, (int) ((Math.abs(curOffset) >= loadHeight ? Math.abs(curOffset) : loadHeight)), wavePending, true);
        super.onChanged(curOffset);
        // Schedules onDraw so drawWave renders the new values.
        invalidate();
    }

    @Override
    public void onPull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getLoadingView() != null) {
            ((DCLoadingPageLayout) getLoadingView()).start();
            ((DCLoadingPageLayout) getLoadingView()).onPull();
        }
        // From here until onEnd or onReset, onSize leaves loadHeight untouched.
        this.pulling = true;
        super.onPull();
    }

    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRelease();
        if (getLoadingView() != null) {
            ((DCLoadingPageLayout) getLoadingView()).onRelease();
        }
        Logger.v(getClass().getName(), "test onRelease:");

    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshing();
        if (getLoadingView() != null) {
            ((DCLoadingPageLayout) getLoadingView()).onRefreshing();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading view is stopped before it receives onStop.
        super.onStop();
        if (getLoadingView() != null) {
            ((DCLoadingPageLayout) getLoadingView()).stop();
        }
        if (getLoadingView() != null) {
            ((DCLoadingPageLayout) getLoadingView()).onStop();
        }
    }

    @Override
    public void onEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears pull and wave state for the next pull; wavePending and maxWaveHeight keep their
        // values.
        this.pulling = false;
        this.waveOutside = false;
        this.lastOffset = 0;
        this.waveOffset = 0;

        this.waveHeight = 0;
        this.waveBottom = 0;
        this.curveOffset = 0;
        this.waveState = StateWave.WAVE_INSIDE;
        if (getLoadingView() != null) {
            ((DCLoadingPageLayout) getLoadingView()).stop();
        }
        if (getLoadingView() != null) {
            ((DCLoadingPageLayout) getLoadingView()).onEnd();
        }
        Logger.v(getClass().getName(), "test onEnd:");
        super.onEnd();
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the same fields as onEnd plus wavePending. Unlike onEnd, it leaves the state at
        // WAVE_OUTSIDE and does not stop the loading view first.
        this.pulling = false;
        this.wavePending = false;
        this.waveOutside = false;
        this.lastOffset = 0;
        this.waveOffset = 0;

        this.waveHeight = 0;
        this.waveBottom = 0;
        this.curveOffset = 0;
        this.waveState = StateWave.WAVE_OUTSIDE;

        Logger.v(getClass().getName(), "test onReset:");
        if (getLoadingView() != null) {
            ((DCLoadingPageLayout) getLoadingView()).onReset();
        }
        super.onReset();
    }

    //水波形态，水波在loadbar之上为WAVE_OUTSIDE,在loadbar之内为WAVE_INSIDE
    public enum StateWave {
        WAVE_INSIDE,
        WAVE_OUTSIDE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    @Override
    public boolean isAutoToRefreshing() {
        return true;
    }
}

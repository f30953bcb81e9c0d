/*
 * Runs each tick of a fling on a Timer, decaying the speed and moving loopView.totalScrollY. The
 * first run clamps the fling speed to ±2000. Each run then shifts the scroll by a hundredth of the
 * speed, pins it to the item range when the wheel is not cyclic, cuts the speed by 20 and posts
 * message 1000 to loopView.handler. Once the speed is within 20 of zero, it cancels the timer and
 * posts 2000 instead.
 */
package cn.fenvonix.widget;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚动或惯性滚动时启动的任务. <br/>
 */
public final class InertiaTask extends TimerTask {
    public static  ChangeQuickRedirect changeQuickRedirect;

    final float initialVelocity;
    /**
     * 惯性滚动的实时速度.
     */
    float velocity;

    final LoopView loopView;
    final Timer timer;

    InertiaTask(LoopView loopView, float initialVelocity, Timer timer) {
        this.loopView = loopView;
        this.initialVelocity = initialVelocity;
        this.timer = timer;
        // This value only marks that run has not yet taken its first step; the first run replaces
        // it.
        this.velocity = 2.147484E09F;
    }

    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.velocity == 2.147484E09F) {
            if (Math.abs(this.initialVelocity) > 2000.0F) {
                if (this.initialVelocity > 0.0F) {
                    this.velocity = 2000.0F;
                } else {
                    this.velocity = -2000.0F;
                }
            } else {
                this.velocity = this.initialVelocity;
            }
        }
        if (Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20.0F) {
            this.timer.cancel();
            Handler handler = this.loopView.handler;
            handler.sendEmptyMessage(2000);
            return;
        }

        // A hundredth of the speed per run: 2000 moves 20, and speeds under 100 truncate to 0, so
        // the last ticks only decay.
        int offset = (int) (this.velocity * 10.0F / 1000.0F);
        this.loopView.totalScrollY -= offset;
        if (!this.loopView.cyclic) {
            int top = (int) (-loopView.initPosition * (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
            int bottom = (int) ((loopView.items.size() - 1 - loopView.initPosition) * (loopView.lineSpacingMultiplier * loopView.maxTextHeight));

            // Hitting an end pins the scroll there and resets the speed to 40 in magnitude; the
            // decay below leaves 20, so the next run cancels the timer.
            if (loopView.totalScrollY <= top) {
                velocity = 40.0F;
                loopView.totalScrollY = top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = bottom;
                velocity = -40.0F;
            }
        }

        if (this.velocity < 0.0F) {
            this.velocity += 20.0F;
        } else {
            this.velocity -= 20.0F;
        }
        Handler handler = this.loopView.handler;
        handler.sendEmptyMessage(1000);
    }
}

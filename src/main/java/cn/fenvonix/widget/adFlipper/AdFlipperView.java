/*
 * Shows a vertical list that advances one item per interval and wraps back to the first. The view
 * is its own Runnable: start() posts it on a Handler, and each run jumps to the next position and
 * posts itself again while running is true. stop() clears the flag and the pending post. Attaching
 * and detaching only add or remove the post, so a started loop pauses off-screen and resumes on
 * return, and only the timer moves the list.
 */
package cn.fenvonix.widget.adFlipper;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AdFlipperView extends RecyclerView implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int scrollDuration = 210;
    private final int defaultIntervalMillis = 3000;
    /**
     * Delay between steps, and also before the first step after start().
     */
    private long intervalMillis = 3000L;
    private Handler handler;
    /**
     * True between start() and stop(); run and onAttachedToWindow only repost while it is set.
     */
    private boolean running = false;
    /**
     * Index last scrolled to; run advances it and wraps to 0 at the item count.
     */
    private int currentPosition = 0;
    private LinearLayoutManager layoutManager = null;

    public AdFlipperView(Context context) {
        super(context);
        this.init(context);
    }

    public AdFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public AdFlipperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6473, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A Handler built without a Looper binds to the constructing thread's looper, so the view
        // must be created on a thread that has one, and every step runs there.
        this.handler = new Handler();
        // Orientation 1 is vertical, not reversed.
        this.layoutManager = new LinearLayoutManagerWithSmoothScroller(context, 1, false);
        this.setLayoutManager(this.layoutManager);
    }

    public void setAdapter(FlipperAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 6474, new Class[]{FlipperAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops the loop and rewinds to the first item; the caller must call start() again
        // afterwards.
        this.stop();
        this.currentPosition = 0;
        super.setAdapter(adapter);
        this.layoutManager.scrollToPosition(this.currentPosition);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (PatchProxy.proxy(new Object[]{widthSpec, heightSpec}, this, changeQuickRedirect, false, 6475, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // the height has to be given exactly
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY) {
            // A wrap_content or unspecified height therefore fails layout with this exception
            // instead of measuring the children.
            throw new IllegalArgumentException("must be exactly mode");
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMillisTime(long millis) {
        if (PatchProxy.proxy(new Object[]{millis}, this, changeQuickRedirect, false, 6476, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Stopping first cancels a post made with the old interval; the new one applies from the
        // next start().
        this.stop();
        this.intervalMillis = millis;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6477, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The guard keeps repeated start() calls from queuing several runs, which would step the
        // list faster.
        if (!this.running) {
            this.running = true;
            this.handler.postDelayed(this, this.intervalMillis);
        }

    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6478, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.running = false;
        this.handler.removeCallbacks(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first avoids a second pending run when a post is still queued from before the
        // attach.
        this.handler.removeCallbacks(this);
        if (this.running) {
            this.handler.postDelayed(this, this.intervalMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The running flag is kept so the loop resumes when the view is attached again.
        this.handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public boolean onInterceptTouchEvent(MotionEvent e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6479, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // Moves are neither intercepted nor handled, so the list cannot be dragged.
            return e.getAction() == MotionEvent.ACTION_MOVE ? false : super.onInterceptTouchEvent(e);
        }
    }

    public boolean onTouchEvent(MotionEvent e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6480, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return e.getAction() == MotionEvent.ACTION_MOVE ? false : super.onTouchEvent(e);
        }
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6481, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            if (this.running) {
                // With three items, positions go 1, 2, 0, 1 and so on; with none, the loop keeps
                // rescheduling without moving until items arrive.
                if (this.getAdapter().getItemCount() > 0) {
                    ++this.currentPosition;
                    if (this.currentPosition >= this.getAdapter().getItemCount()) {
                        this.currentPosition = 0;
                    }

                    // scrollToPosition jumps without animation.
                    this.layoutManager.scrollToPosition(this.currentPosition);
                }

                this.handler.postDelayed(this, this.intervalMillis);
            }

        }
    }
}

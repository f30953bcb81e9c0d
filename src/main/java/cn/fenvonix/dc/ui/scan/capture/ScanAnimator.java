/*
 * Drives two animations for a scan screen. One is a height animation that expands or collapses an
 * input panel while easing its top and bottom margins. The other is an endlessly looping vertical
 * sweep of a scan-line view. The input animation reads its direction, listener and target height
 * from fields that playInputAnimator sets just before it runs. The first margin and height it sees
 * are cached so reset can restore the panel's layout later.
 */
package cn.fenvonix.dc.ui.scan.capture;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import cn.fenvonix.dc.R;

/**
 * Description : 扫码动画帮助类<br>
 */
public class ScanAnimator {


    private Animator.AnimatorListener inputListener;
    private ObjectAnimator scanAnimator;
    /**
     * Target height of the input panel, in pixels. It is taken once from the panel's first
     * measured height, or from a dimension resource, and then reused on every later call.
     */
    private float inputHeight;

    private boolean collapsed = false;
    /**
     * Margin the panel had before any animation. It is captured on the first animation frame, and
     * zero means it has not been captured yet.
     */
    private int originalTopMargin;

    private ValueAnimator inputAnimator;
    private Activity activity;
    public ScanAnimator(Activity activity) {
        this.activity = activity;
    }

    private void waitForLayout(final View target, final View viewHide) {
        viewHide.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top,
                                       int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                if (viewHide.getWidth() != 0 || viewHide.getHeight() != 0) {

                    viewHide.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    /**
     * Detaches listeners from the previous input animator so its callbacks stop firing on the
     * shared listener. The old animator itself is not cancelled.
     */
    private void animateHeight(final View viewHide) {
        if (inputAnimator != null) {
            inputAnimator.removeAllListeners();
        }
        final ValueAnimator animator;
        final int height = (int) inputHeight;
        // Collapsing runs from the cached height down to 0, and expanding runs from 0 up to it.
        if (collapsed) {
            animator = ValueAnimator.ofInt(height, 0);
        } else {
            animator = ValueAnimator.ofInt(0, height);
        }

        if (inputListener != null) {
            animator.addListener(inputListener);
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated Integer is converted through its string form back to an int.
                int value = Integer.valueOf(animation.getAnimatedValue() + "");
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams)viewHide.getLayoutParams();
                if (originalTopMargin == 0) {
                    originalTopMargin = layoutParams.topMargin;
                }
                // When collapsing, both margins drop to 0 at once. When expanding, they grow with
                // the height but stop at the original margin. With originalTopMargin 40, a value
                // of 25 gives margins of 25, and a value of 300 gives 40.
                if (collapsed) {
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;
                }
                else {
                    if (value <= originalTopMargin) {
                        layoutParams.topMargin = value;
                        layoutParams.bottomMargin = value;
                    } else {
                        layoutParams.topMargin = originalTopMargin;
                        layoutParams.bottomMargin = originalTopMargin;
                    }

                }
                layoutParams.height = value;
                viewHide.setLayoutParams(layoutParams);
            }
        });

        animator.setInterpolator(new AccelerateInterpolator());
        animator.setStartDelay(50);
        animator.setDuration(1000);
        animator.start();
        inputAnimator = animator;
    }

    /**
     * Stores the direction and listener before checking the view, so these fields change even when
     * the view is skipped.
     */
    public void playInputAnimator(final boolean collapsed, final View viewHide, final Animator.AnimatorListener listener) {

        this.inputListener = listener;
        this.collapsed = collapsed;

        // Because && binds tighter than ||, this returns when the view is null or when it has not
        // been laid out, meaning both its width and height are 0.
        if (viewHide == null || viewHide.getHeight() == 0 && viewHide.getWidth() == 0) {
            return;
        }

        if (inputHeight == 0) {
            inputHeight = viewHide.getHeight();
        }

        // If the measured height was still 0, the dimension resource supplies the height in
        // pixels.
        if (inputHeight == 0) {
            inputHeight = activity.getResources().
                    getDimension(R.dimen.dc_dimen_3x_660);
        }

        animateHeight(viewHide);
    }

    /**
     * 开启扫描动画
     */

    public void playScanAnimator(View target) {
        final int scanHeight = (int) activity.getResources().
                getDimension(R.dimen.dc_dimen_3x_660);
        // Moves the view from one full scan height above its position to half a height below it.
        // With 660 px this is -660 to 330, and the integer division drops any odd pixel.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "translationY",
                new float[]{-scanHeight, scanHeight / 2});
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(2500);
        // Loops forever and restarts from the top each cycle, so it runs until stopScanAnimator
        // cancels it.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.start();
        this.scanAnimator = objectAnimator;
    }

    /**
     * 重置动画
     */

    public void reset(View viewHide) {
        if (viewHide == null)
            return;
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams)viewHide.getLayoutParams();
        // Does nothing until an input animation has captured both the original margin and the
        // height.
        if (originalTopMargin == 0 || inputHeight == 0.0f || layoutParams == null)
            return;
        layoutParams.topMargin = originalTopMargin;
        layoutParams.bottomMargin = originalTopMargin;
        layoutParams.height = (int)inputHeight;
        viewHide.setLayoutParams(layoutParams);
        viewHide.requestLayout();
    }

    public void stopAnimator(int type) {
        // Type 1 stops the scan sweep, and any other value goes to the input-animation stop.
        if (type == 1) {
            stopScanAnimator();
            return;
        }
        stopInputAnimator();
    }

    /**
     * 停止Input动画
     */

    public void stopInputAnimator() {
    }

    /**
     * 停止扫描动画
     */

    public void stopScanAnimator() {
        if (scanAnimator != null) {
            scanAnimator.removeAllListeners();
            scanAnimator.cancel();
        }
    }


}

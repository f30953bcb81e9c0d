/*
 * Vertical header view: a wave strip on top and a status line below. The refresh layout drives it
 * through the on* callbacks, which swap the status string and scale the strip, while start and
 * stop run a looping horizontal pulse. stop leaves the strip at whatever width the pulse had
 * reached, so onStop is what restores it.
 */
package cn.fenvonix.dc.bridge.widget.pullRefresh;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.widget.WidgetResources;

/**
 * Content of the DC refresh header (DCRefreshLoadingLayout): a small wave strip that follows the
 * pull and pulses while refreshing, over the status text of the pull.
 */
public class DCLoadingPageLayout extends LinearLayout {
    private final DCScalePageView waveView;
    private final TextView statusText;
    private ObjectAnimator pulse;

    public DCLoadingPageLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // All sizes go through dp(), so they scale with screen density.
        int padding = dp(10);
        setPadding(0, padding, 0, padding);

        waveView = new DCScalePageView(context);
        addView(waveView, new LayoutParams(dp(40), dp(12)));

        statusText = new TextView(context);
        statusText.setTextColor(Color.WHITE);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        statusText.setGravity(Gravity.CENTER);
        statusText.setText(context.getString(WidgetResources.Strings.widget_refresh));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(6);
        addView(statusText, textParams);
    }

    /**
     * Converts density-independent pixels to whole pixels by truncation: at density 1.5, dp(6)
     * gives 9 and dp(10) gives 15.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView getStatusText() {
        return statusText;
    }

    /**
     * The wave strip grows with the pull, up to its full size at the header's own height.
     */
    public void onChange(float curOffset, boolean isScroll) {
        int height = getHeight();
        // Height 0 means the view is not laid out yet, so the strip stays full size instead of
        // dividing by zero. Example: height 80 and offset -40 give 0.5; offset -120 gives 1.
        float ratio = height > 0 ? Math.min(1f, Math.abs(curOffset) / height) : 1f;
        waveView.setScaleY(ratio);
    }

    public void onPull() {
        statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh_pull));
    }

    public void onRelease() {
        statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh_release));
    }

    public void onRefreshing() {
        statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh_refreshing));
    }

    public void onReset() {
        statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh));
        // Only onReset restores the height scale; onEnd changes the text alone.
        waveView.setScaleY(1f);
    }

    public void onEnd() {
        statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh));
    }

    public void onStop() {
        waveView.setScaleX(1f);
    }

    /**
     * Pulses the wave strip until stop().
     */
    public void start() {
        // Built once and then reused, so repeated starts never stack animators.
        if (pulse == null) {
            pulse = ObjectAnimator.ofFloat(waveView, "scaleX", 1f, 0.6f, 1f);
            pulse.setDuration(600);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
        }
        // Skips a pulse that is already running, so it does not jump back to its first frame.
        if (!pulse.isStarted()) {
            pulse.start();
        }
    }

    public void stop() {
        if (pulse != null) {
            // Cancel freezes scaleX at its current value; call onStop to set it back to 1.
            pulse.cancel();
        }
    }
}

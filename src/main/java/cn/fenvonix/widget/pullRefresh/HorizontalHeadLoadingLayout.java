/*
 * Header indicator for a sideways pull, built as a TextView one em wide whose label stacks into a
 * vertical column. It overrides init so the view gets wrap-content width and match-parent height
 * instead of the base params. It also overrides getLoadHeight to return the measured width, since
 * the pull distance is horizontal. The base constructor creates the label through init, and
 * setState changes it for pull, release, refreshing and reset. END and NONE leave the text
 * unchanged.
 */
package cn.fenvonix.widget.pullRefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fenvonix.widget.WidgetResources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HorizontalHeadLoadingLayout extends LoadingLayout {
    /**
     * Each override first hands its arguments to PatchProxy. When the result is supported, the
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View iconView;
    private ProgressBar progressBar;

    /**
     * Assigned inside the superclass constructor by createLoadingView. It has no initializer, so
     * this class's construction does not reset it.
     */
    private TextView statusText;


    public HorizontalHeadLoadingLayout(@NonNull Context context) {
        super(context);
    }

    public HorizontalHeadLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6741, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        statusText = new TextView(context);

        statusText.setGravity(Gravity.CENTER);
        // A width of one em narrows the view so the label wraps into a column.
        statusText.setEms(1);
        statusText.setText(context.getString(WidgetResources.Strings.widget_refresh));
        return statusText;
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finalize();
    }

    @Override
    public int getLoadHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6740, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return getRealWidth();
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6748, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        m_Container = createLoadingView(context, attrs);
        if (null == m_Container) {
            throw new NullPointerException("Loading view can not be null.");
        }

        // Wrap-content width and match-parent height let the one-em column fill the indicator
        // vertically.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(m_Container, params);
    }

    @Override
    public void onEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // END has no label of its own, so the text from the previous state remains.
        super.onEnd();
    }

    @Override
    public void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInit();
    }

    @Override
    public void onPull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPull();
        // Uses statusText without a check. It relies on init having created it in the constructor.
        statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh_pull));

    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshing();
        // The bar is toggled only when one has been assigned. The text below is updated
        // independently.
        if (null != progressBar) {
            progressBar.setVisibility(VISIBLE);
        }

        if (null != statusText) {
            statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh_refreshing));
        }
    }

    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRelease();

        statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh_release));
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onReset();

        // Hides the bar if present, then restores the initial label so the next pull starts fresh.
        if (null != progressBar) {
            progressBar.setVisibility(GONE);
        }

        statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh));
    }
}

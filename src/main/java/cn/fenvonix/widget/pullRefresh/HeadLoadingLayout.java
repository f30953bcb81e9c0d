/*
 * Header indicator for the pull-refresh widget, built as one centered TextView that the
 * LoadingLayout constructor creates through createLoadingView. As setState reaches each hook, the
 * label changes for pull, release, refreshing and reset, and reset returns to the initial string.
 * END and NONE only run the base hooks, so the label stays as the previous state left it. onPull,
 * onRelease and onReset use statusText directly, so they depend on createLoadingView having run
 * during construction.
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

public class HeadLoadingLayout extends LoadingLayout {
    /**
     * Checked through PatchProxy first in each override. A supported result stands in for the
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View iconView;
    private ProgressBar progressBar;

    /**
     * Set inside the superclass constructor through createLoadingView. It has no initializer, so
     * the assignment survives this class's constructor.
     */
    private TextView statusText;

    public HeadLoadingLayout(@NonNull Context context) {
        super(context);
    }

    public HeadLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6722, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Called from the base constructor's init. The returned view is stored as m_Container and
        // added with match-parent width.
        statusText = new TextView(context);

        statusText.setGravity(Gravity.CENTER);
        statusText.setText(context.getString(WidgetResources.Strings.widget_refresh));
        return statusText;
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finalize();
    }

    @Override
    public void onEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // END has no label of its own here, so the refreshing text remains until the next state.
        super.onEnd();
    }

    @Override
    public void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInit();
    }

    @Override
    public void onPull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPull();
        // No null check here, unlike onRefreshing. The constructor has already created statusText
        // through init.
        statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh_pull));

    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshing();
        // The progress bar is shown only when one has been assigned. The label change below runs
        // either way.
        if (null != progressBar) {
            progressBar.setVisibility(VISIBLE);
        }

        // Refreshing is the one text change in this class that guards against a null view.
        if (null != statusText) {
            statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh_refreshing));
        }
    }

    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRelease();
        statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh_release));

    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onReset();

        // Mirrors onRefreshing by hiding the bar when present, before restoring the initial label.
        if (null != progressBar) {
            progressBar.setVisibility(GONE);
        }

        // Same string as createLoadingView, so a full cycle ends where it started.
        statusText.setText(getContext().getString(WidgetResources.Strings.widget_refresh));
    }
}

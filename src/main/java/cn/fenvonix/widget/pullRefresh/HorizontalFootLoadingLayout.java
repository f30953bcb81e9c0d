/*
 * Footer indicator for a sideways pull. The TextView is one em wide, so its label breaks into a
 * narrow column that reads top to bottom. Unlike the vertical footer, it overrides init to lay the
 * view out at wrap-content width and match-parent height. It also overrides getLoadHeight to
 * report the measured width, because the pull runs along x. Labels follow the same hooks as the
 * vertical footer: pull, release, refreshing, end and reset each set a string, and NONE changes
 * nothing.
 */
package cn.fenvonix.widget.pullRefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.widget.WidgetResources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HorizontalFootLoadingLayout extends LoadingLayout {
    /**
     * PatchProxy is consulted with this field before each override body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled during the superclass constructor by createLoadingView. It has no initializer, so the
     * value is kept.
     */
    private TextView loadingText;

    public HorizontalFootLoadingLayout(@NonNull Context context) {
        super(context);
    }

    public HorizontalFootLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6731, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        loadingText = new TextView(context);
        loadingText.setGravity(Gravity.CENTER);
        // Setting the width to one em is what forces the label into a vertical column.
        loadingText.setEms(1);
        loadingText.setText(getContext().getString(WidgetResources.Strings.widget_pull));

        return loadingText;
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finalize();
    }

    /**
     * Returns the width recorded by LoadingLayout.onMeasure, so anything sized by load height uses
     * the horizontal extent. The value is 0 until the first measure.
     */
    @Override
    public int getLoadHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6730, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return getRealWidth();
    }

    /**
     * Called from the base constructor in place of LoadingLayout.init. It repeats the view
     * creation and null check but swaps the layout params.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6738, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        m_Container = createLoadingView(context, attrs);
        // createLoadingView must return a view. A null result aborts construction with this
        // exception.
        if (null == m_Container) {
            throw new NullPointerException("Loading view can not be null.");
        }

        // Wrap-content width and match-parent height, the transpose of the base params, so the
        // narrow column spans the indicator's full height.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(m_Container, params);
    }

    @Override
    public void onEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onEnd();
        // Like every label hook here, it only sets text when loadingText exists.
        if (null != loadingText) {
            loadingText.setText(getContext().getString(WidgetResources.Strings.widget_pull_end));
        }
    }

    @Override
    public void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInit();
    }

    @Override
    public void onPull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPull();
        if (null != loadingText) {
            loadingText.setText(getContext().getString(WidgetResources.Strings.widget_pull_pull));
        }
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshing();

        if (null != loadingText) {
            loadingText.setText(getContext().getString(WidgetResources.Strings.widget_pull_refreshing));
        }
    }

    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRelease();
        if (null != loadingText) {
            loadingText.setText(getContext().getString(WidgetResources.Strings.widget_pull_release));
        }
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onReset();
        if (null != loadingText) {
            // Restores the first label from createLoadingView, so a reset after END shows the
            // initial prompt again.
            loadingText.setText(getContext().getString(WidgetResources.Strings.widget_pull));
        }
    }
}

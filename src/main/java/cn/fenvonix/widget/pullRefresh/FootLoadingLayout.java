/*
 * Footer indicator for the pull-refresh widget, built as one centered TextView whose label follows
 * the LoadingLayout state. The base constructor calls init, and init calls createLoadingView here,
 * so the text view exists before any state change. setState then dispatches to the hooks below.
 * Each hook runs the base hook first and then sets the string for pull, release, refreshing, end
 * or reset. NONE keeps whatever label is showing.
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

public class FootLoadingLayout extends LoadingLayout {
    /**
     * Checked through PatchProxy at the start of every override. A supported result replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned from inside the superclass constructor through createLoadingView. The field has no
     * initializer, so this constructor does not clear the value afterwards.
     */
    private TextView loadingText;

    public FootLoadingLayout(@NonNull Context context) {
        super(context);
    }

    public FootLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6714, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Runs during the LoadingLayout constructor, before this class's constructor body. The
        // returned view becomes m_Container, and the base init adds it at full width with
        // wrap-content height.
        loadingText = new TextView(context);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setText(getContext().getString(WidgetResources.Strings.widget_pull));

        return loadingText;
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finalize();
    }

    @Override
    public void onEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onEnd();
        if (null != loadingText) {
            // END replaces the label and keeps it until a later state sets another string.
            loadingText.setText(getContext().getString(WidgetResources.Strings.widget_pull_end));
        }
    }

    @Override
    public void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInit();
    }

    @Override
    public void onPull() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPull();
        // Each relabeling hook checks loadingText for null, so it skips the text change if no view
        // was created.
        if (null != loadingText) {
            loadingText.setText(getContext().getString(WidgetResources.Strings.widget_pull_pull));
        }
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshing();

        if (null != loadingText) {
            loadingText.setText(getContext().getString(WidgetResources.Strings.widget_pull_refreshing));
        }
    }

    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRelease();
        if (null != loadingText) {
            loadingText.setText(getContext().getString(WidgetResources.Strings.widget_pull_release));
        }
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onReset();
        if (null != loadingText) {
            // Restores the same string createLoadingView set first, so a reset after END shows the
            // initial prompt again.
            loadingText.setText(getContext().getString(WidgetResources.Strings.widget_pull));
        }
    }
}

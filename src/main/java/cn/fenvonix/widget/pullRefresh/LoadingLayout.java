/*
 * Abstract base for pull-refresh indicators. Both constructors call init, which gets the
 * subclass's view from createLoadingView, stores it as m_Container and adds it as a child,
 * throwing if it is null. onMeasure records the measured size and, only when it changed, calls
 * onSize and then the size listener. setState stores the state and calls the matching hook, which
 * subclasses override to relabel themselves. The remaining hooks and flags are defaults that are
 * stored and returned here.
 */
package cn.fenvonix.widget.pullRefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LoadingLayout extends FrameLayout implements ILayout {
    /**
     * Each patched method first passes its arguments to PatchProxy with this field. A supported
     * result returns early and skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Size recorded by onMeasure, 0 until the first measure. getRealHeight, getRealWidth and the
     * default getLoadHeight read these.
     */
    private int height = 0;
    private int width = 0;

    /**
     * Only stored and returned here. It defaults to 0.
     */
    private int delayReset = 0;

    protected View m_Container;

    /**
     * Starts as NONE without going through setState, so onInit does not run at construction.
     */
    private State state = State.NONE;

    public LoadingLayout(@NonNull Context context) {
        super(context);
        // init runs inside the constructor, before any subclass constructor body. Overrides of
        // init and createLoadingView see only their parameters and inherited state.
        init(context, null);
    }

    public LoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Must return a non-null view. It is called once per instance from init.
     */
    public abstract View createLoadingView(Context context, AttributeSet attrs);

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finalize();
    }

    public int getDelayReset() {
        return delayReset;
    }

    /**
     * The default is the measured height. The horizontal subclasses override it to return the
     * width.
     */
    public int getLoadHeight() {
        return height;
    }

    public View getLoadingView() {
        return m_Container;
    }

    public int getRealHeight() {
        return height;
    }

    public int getRealWidth() {
        return width;
    }

    public State getState() {
        return this.state;
    }

    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 6758, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        m_Container = createLoadingView(context, attrs);
        if (null == m_Container) {
            throw new NullPointerException("Loading view can not be null.");
        }

        // Full width and wrap-content height suit a vertical pull. The horizontal subclasses use
        // the transpose.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(m_Container, params);
    }

    public boolean isAutoToRefreshing() {
        // Always true in this class. Subclasses can override it.
        return true;
    }

    private boolean scroll = true;

    public boolean isScroll() {
        return scroll;
    }

    public void onChanged(float ratio) {

    }

    public void onEnd() {
    }

    public void onInit() {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 6757, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        // Example: a measure of 720x120 after 720x120 returns here. A measure of 720x160 stores
        // the new size and fires onSize(720, 160), then the listener. A change in either dimension
        // alone is enough.
        if (h == height && width == w) {
            return;
        }
        width = w;
        height = h;
        // onSize runs before the listener, so a subclass has already reacted when the listener
        // sees the new size.
        onSize(width, height);
        if (null != sizeChangeListener) {
            sizeChangeListener.onSizeChange(this, width, height);
        }
    }

    public void onPull() {
    }

    public void onRefreshing() {
    }

    public void onRelease() {
    }

    public void onReset() {
    }

    public void onSize(int width, int height) {
    }

    public void onStop() {
    }

    public void setDelayReset(int delayReset) {
        this.delayReset = delayReset;
    }

    private OnSizeChangeListener sizeChangeListener;

    public void setOnSizeChanged(OnSizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    public void setScroll(boolean b) {
        this.scroll = b;
    }

    public void setState(State state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 6760, new Class[]{State.class}, Void.TYPE).isSupported) {
            return;
        }
        // The state is stored before the hook runs, so getState inside a hook returns the new
        // value. Setting the same state again reruns its hook. A null state is stored and runs no
        // hook.
        this.state = state;
        // Each State value maps to exactly one hook.
        if (this.state == State.NONE) {
            onInit();
        } else if (this.state == State.PULL_TO_REFRESH) {
            onPull();
        } else if (this.state == State.RELEASE_TO_REFRESH) {
            onRelease();
        } else if (this.state == State.REFRESHING) {
            onRefreshing();
        } else if (this.state == State.RESET) {
            onReset();
        } else if (this.state == State.END) {
            onEnd();
        }
    }

    public void show(boolean isShow) {
    }

    public interface OnSizeChangeListener {
        /**
         * Receives the new integer size widened to float, reported only when it differs from the
         * previous measure.
         */
        void onSizeChange(LoadingLayout view, float width, float height);
    }
}

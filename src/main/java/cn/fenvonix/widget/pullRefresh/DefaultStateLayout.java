/*
 * Switches a content area between three display states (content, empty and error) by toggling the
 * visibility of a content view and two optional placeholder views. Either placeholder may be
 * supplied as a ViewStub, which is inflated the first time its state is shown; at that moment the
 * stored retry id is looked up inside the inflated view and bound to the stored listener, and the
 * field is replaced by the real view. setState maps its int code onto stateError, stateEmpty or
 * stateHasData. Every proxied method first asks PatchProxy for a registered replacement and, when
 * one reports support, returns its result and skips the local logic.
 */
package cn.fenvonix.widget.pullRefresh;

import android.view.View;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DefaultStateLayout<T extends View> implements StateLayout<T> {
    /**
     * Consulted by PatchProxy at the start of each proxied method; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View emptyView;
    private View errorView;
    /**
     * Ids searched for inside a placeholder only when it is inflated from a ViewStub; 0 means no
     * retry view is wired.
     */
    private int errorRetryId, emptyRetryId;
    private View.OnClickListener errorListener, emptyListener;
    // 0 = empty, 1 = has data, 2 = error
    private int state = 1;
    private View contentView;

    public DefaultStateLayout(T mContentView) {
        contentView = mContentView;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public View getErrorView() {
        return errorView;
    }

    @Override
    public StateLayout setContentView(View childView) {
        contentView = childView;
        return this;
    }

    @Override
    public StateLayout setEmptyListener(int emptyViewRetryId, View.OnClickListener emptyListener) {
        this.emptyRetryId = emptyViewRetryId;
        this.emptyListener = emptyListener;
        return this;
    }

    @Override
    public StateLayout setEmptyListener(View emptyViewRetry, View.OnClickListener emptyListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{emptyViewRetry, emptyListener}, this, changeQuickRedirect, false, 6751, new Class[]{View.class, View.OnClickListener.class}, StateLayout.class);
        if (result.isSupported) {
            return (StateLayout) result.result;
        }
        if (emptyViewRetry != null) {
            emptyViewRetry.setOnClickListener(emptyListener);
        }
        return this;
    }

    @Override
    public StateLayout setEmptyView(View childView) {
        emptyView = childView;
        return this;
    }

    @Override
    public StateLayout setErrorListener(int errorViewRetryId, View.OnClickListener errorListener) {
        this.errorRetryId = errorViewRetryId;
        this.errorListener = errorListener;
        return this;
    }

    @Override
    public StateLayout setErrorListener(View errorViewRetry, View.OnClickListener errorListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorViewRetry, errorListener}, this, changeQuickRedirect, false, 6752, new Class[]{View.class, View.OnClickListener.class}, StateLayout.class);
        if (result.isSupported) {
            return (StateLayout) result.result;
        }
        if (errorViewRetry != null) {
            errorViewRetry.setOnClickListener(errorListener);
        }
        return this;
    }

    @Override
    public StateLayout setErrorView(View childView) {
        errorView = childView;
        return this;
    }

    @Override
    public StateLayout setState(int currState) {
        // Any code other than 2 or 0, such as 1 or 7, falls through to the has-data branch.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(currState)}, this, changeQuickRedirect, false, 6753, new Class[]{Integer.TYPE}, StateLayout.class);
        if (result.isSupported) {
            return (StateLayout) result.result;
        }
        this.state = currState;
        if (this.state == 2) {
            stateError();
        } else if (this.state == 0) {
            stateEmpty();
        } else {
            stateHasData();
        }
        return this;
    }

    public void stateEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A ViewStub here means the error view was never inflated, so there is nothing to hide.
        if (errorView != null && !(errorView instanceof ViewStub))
            errorView.setVisibility(View.GONE);
        if (contentView != null)
            contentView.setVisibility(View.GONE);
        if (emptyView != null) {
            if (emptyView instanceof ViewStub) {
                // inflate swaps the stub for the real view in the parent; storing the result makes
                // later calls skip this branch, so the retry listener is bound once.
                emptyView = ((ViewStub) emptyView).inflate();

                if (emptyView != null && emptyRetryId != 0) {
                    View emptyRetry = emptyView.findViewById(emptyRetryId);
                    if (emptyRetry != null)
                        emptyRetry.setOnClickListener(emptyListener);
                }
            }
            if (emptyView != null)
                emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void stateError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (errorView != null) {
            if (errorView instanceof ViewStub) {
                // Same one-time inflation and retry binding as the empty view, using errorRetryId
                // and errorListener.
                errorView = ((ViewStub) errorView).inflate();

                if (errorView != null && errorRetryId != 0) {
                    View errorRetry = errorView.findViewById(errorRetryId);
                    if (errorRetry != null)
                        errorRetry.setOnClickListener(errorListener);
                }
            }
            if (errorView != null)
                errorView.setVisibility(View.VISIBLE);
        }
        if (contentView != null)
            contentView.setVisibility(View.GONE);
        // An empty view that is still a ViewStub has never been shown; returning early is harmless
        // because this is the last step.
        if (emptyView != null) {
            if (emptyView instanceof ViewStub)
                return;
            emptyView.setVisibility(View.GONE);
        }
    }

    public void stateHasData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (errorView != null && !(errorView instanceof ViewStub))
            errorView.setVisibility(View.GONE);
        if (contentView != null)
            contentView.setVisibility(View.VISIBLE);
        if (emptyView != null) {
            // Same as in stateError: a still-uninflated empty stub needs no hiding, and nothing
            // follows this check.
            if (emptyView instanceof ViewStub)
                return;
            emptyView.setVisibility(View.GONE);
        }
    }
}

/*
 * Swaps replacement layouts into the slot a single view holds in its parent. The first showLayout
 * captures that parent, the view's index and its layout params. From then on, each call replaces
 * whatever sits at that index with the new view, using the saved params, and restoreView swaps the
 * original back in. The original starts invisible.
 */
package cn.fenvonix.dc.ui.utils.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SingleViewHost implements LayoutHost {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int index;

    private ViewGroup.LayoutParams layoutParams;

    private View currentView;
    private View view;
    private ViewGroup parent;

    public SingleViewHost(View view) {
        this.view = view;
        this.view.setVisibility(View.INVISIBLE);
    }

    /**
     * This runs on the first showLayout; if the view then has no parent, the activity content
     * frame is used instead. For example, if the view is the parent's third child, index becomes
     * 2; if it is not found, index keeps its default of 0.
     */
    private void captureParent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.layoutParams = view.getLayoutParams();
        if (view.getParent() != null) {
            parent = (ViewGroup) view.getParent();
        } else {
            parent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (view == parent.getChildAt(i)) {
                this.index = i;
                break;
            }
        }
        this.currentView = view;
    }

    @Override
    public Context getContext() {
        // A patched result is returned in place of the body's.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5439, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return this.view.getContext();
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public View inflate(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5438, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflating with no root drops the layout root's own params; showLayout supplies the
        // original view's params instead.
        return LayoutInflater.from(this.view.getContext()).inflate(i, null);
    }

    @Override
    public void restoreView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLayout(this.view);
    }

    @Override
    public void showLayout(View view2) {
        if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 5437, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is set before any swap, so the original is visible whenever restoreView puts it
        // back.
        this.view.setVisibility(View.VISIBLE);
        if (this.parent == null) {
            captureParent();
        }
        this.currentView = view2;
        // If view2 already fills the slot, nothing moves, so repeated calls with the same view
        // cost nothing.
        if (this.parent.getChildAt(this.index) != view2) {
            ViewGroup viewGroup = (ViewGroup) view2.getParent();
            // A child still attached elsewhere must be detached first, or addView throws an
            // IllegalStateException.
            if (viewGroup != null) {
                viewGroup.removeView(view2);
            }
            this.parent.removeViewAt(this.index);
            this.parent.addView(view2, this.index, this.layoutParams);
        }
    }
}

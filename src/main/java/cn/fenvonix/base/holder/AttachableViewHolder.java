/*
 * A base ViewHolder that keeps its activity and a replaceable item view, and runs the
 * ViewInitializer steps on that view. In the default mode, the constructor runs initView,
 * initListener and initData on the given view. In attached mode nothing runs until attach. For a
 * FooterViewAdapter with no header yet, attach inflates the getContent layout and adds it as a
 * header, then runs initView, initData and initListener; detach removes the adapter's header.
 * Subclasses render data through update.
 */
package cn.fenvonix.base.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.app.ViewInitializer;
import cn.fenvonix.widget.pullRefresh.log.FooterViewAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AttachableViewHolder<T> extends RecyclerView.ViewHolder implements ViewInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected BaseActivity mActivity;
    /**
     * Separate from the superclass itemView. attach and setView can replace it, after which
     * getView and findViewById use the new view while the superclass field keeps the
     * constructor's.
     */
    private View itemView;
    /**
     * Fixed at construction; when it is false, attach and detach do nothing.
     */
    private boolean attached;

    public AttachableViewHolder(BaseActivity activity, View itemView) {
        this(activity, itemView, false);
    }

    public AttachableViewHolder(BaseActivity activity, View itemView, boolean attached) {
        super(itemView);
        this.mActivity = activity;
        this.itemView = itemView;
        this.attached = attached;
        // These are called from the constructor, so subclass fields initialised in their
        // declarations are not yet set while they run.
        if (!attached) {
            this.initView();
            this.initListener();
            this.initData();
        }

    }

    public void attach(RecyclerView recyclerView) {
        if (!PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 369, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            if (recyclerView != null && this.attached) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null && adapter instanceof FooterViewAdapter) {
                    FooterViewAdapter hf = (FooterViewAdapter)adapter;
                    // When a header already exists, nothing is inflated and the init steps run on
                    // the view held now.
                    if (hf.getHeaderViewsCount() == 0) {
                        this.itemView = LayoutInflater.from(this.getContext()).inflate(this.getContent(), null, true);
                        hf.addHeaderView(this.itemView);
                    }

                    // Data comes before listener here, the reverse of the constructor order.
                    this.initView();
                    this.initData();
                    this.initListener();
                }

            }
        }
    }

    public void detach(RecyclerView recyclerView) {
        if (!PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 370, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            if (recyclerView != null && this.attached) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null && adapter instanceof FooterViewAdapter) {
                    FooterViewAdapter hf = (FooterViewAdapter)adapter;
                    if (hf.getHeaderViewsCount() > 0) {
                        hf.removeFooterView(hf.getHeaderView());
                    }
                }

            }
        }
    }

    public View findViewById(int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 371, new Class[]{Integer.TYPE}, View.class);
        return proxyResult.isSupported ? (View)proxyResult.result : this.itemView.findViewById(resId);
    }

    public BaseActivity getActivity() {
        return this.mActivity;
    }

    public Context getContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 372, new Class[0], Context.class);
        if (proxyResult.isSupported) {
            return (Context)proxyResult.result;
        } else if (this.mActivity != null) {
            return this.mActivity;
        } else {
            return this.itemView.getContext();
        }
    }

    public View getView() {
        return this.itemView;
    }

    public void setView(View itemView) {
        this.itemView = itemView;
    }

    public abstract void update(T data);
}

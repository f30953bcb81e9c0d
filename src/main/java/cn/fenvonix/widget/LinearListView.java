/*
 * LinearLayout that adds one child view for every item of a BaseAdapter, without recycling, so all
 * items are built and measured at once. setAdapter registers an AdapterDataObserver. When the
 * adapter reports a change, onChanged calls refreshViews, which rebuilds every child the same way.
 * The click listener and divider flag are read during each build, so setting them affects only
 * views built afterwards. A supported PatchProxy result skips a method's body.
 */
package cn.fenvonix.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinearListView extends LinearLayout {
    private static final String TAG = "FixedListView";
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseAdapter adapter = null;
    private Context context = null;
    private AdapterDataObserver dataObserver = null;
    private OnItemClickListener itemClickListener = null;
    private int itemCount = 0;
    private boolean showDivider = false;

    public interface OnItemClickListener {
        void OnItemClick(View view, int i);
    }

    /**
     * Relays adapter notifications. Only onChanged rebuilds the children; onInvalidated leaves
     * them as they are.
     */
    private class AdapterDataObserver extends DataSetObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private AdapterDataObserver() {
        }

        public void onChanged() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6357, new Class[0], Void.TYPE).isSupported) {
                super.onChanged();
                LinearListView.this.refreshViews();
            }
        }

        public void onInvalidated() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6358, new Class[0], Void.TYPE).isSupported) {
                super.onInvalidated();
            }
        }
    }

    public LinearListView(Context context) {
        super(context);
        init(context, null);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The context is kept only for creating divider views later.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (!PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 6352, new Class[]{BaseAdapter.class}, Void.TYPE).isSupported) {
            // The old observer is unregistered before the adapters are swapped, so the previous
            // adapter no longer triggers rebuilds here.
            if (this.adapter != null && this.dataObserver != null) {
                this.adapter.unregisterDataSetObserver(this.dataObserver);
            }
            this.adapter = adapter;
            // Passing null only detaches the old adapter. The existing children stay in place and
            // no relayout is requested.
            if (this.adapter != null) {
                this.dataObserver = new AdapterDataObserver();
                this.itemCount = this.adapter.getCount();
                this.adapter.registerDataSetObserver(this.dataObserver);
                removeAllViews();
                if (this.itemCount != 0) {
                    for (int i = 0; i < this.itemCount; i++) {
                        // Each view is requested with a null convertView and a null parent, so
                        // nothing is reused between builds.
                        View childView = this.adapter.getView(i, null, null);
                        if (this.itemClickListener != null) {
                            // The position is captured for each view, but the listener itself is
                            // looked up at click time.
                            final int position = i;
                            childView.setOnClickListener(new OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View v) {
                                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6355, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        LinearListView.this.itemClickListener.OnItemClick(v, position);
                                    }
                                }
                            });
                        }
                        addView(childView);
                        // A divider follows every item, including the last, so three items give
                        // six children.
                        if (this.showDivider) {
                            ImageView space = new ImageView(this.context);
                            // Each divider is full width and one pixel tall.
                            space.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                            space.setBackgroundColor(-2236963);
                            addView(space);
                        }
                    }
                }
                // Layout is requested even for an empty adapter, since the old children were just
                // removed.
                requestLayout();
            }
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6353, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    private void refreshViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6354, new Class[0], Void.TYPE).isSupported) {
            // The rebuild happens while holding this view's lock. It repeats the steps of
            // setAdapter but keeps the observer that is already registered.
            synchronized (this) {
                if (this.adapter != null) {
                    // The count is read again so that added or removed items appear. Views for all
                    // items are recreated, not only the ones that changed.
                    this.itemCount = this.adapter.getCount();
                    removeAllViews();
                    if (this.itemCount != 0) {
                        for (int i = 0; i < this.itemCount; i++) {
                            final View childView = this.adapter.getView(i, null, null);
                            if (this.itemClickListener != null) {
                                final int position = i;
                                childView.setOnClickListener(new OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void onClick(View v) {
                                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6356, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            LinearListView.this.itemClickListener.OnItemClick(v, position);
                                        }
                                    }
                                });
                            }
                            addView(childView);
                            if (this.showDivider) {
                                // Divider views are new each time, since removeAllViews dropped
                                // the previous ones along with the items.
                                ImageView space = new ImageView(this.context);
                                space.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                                space.setBackgroundColor(-2236963);
                                addView(space);
                            }
                        }
                    }
                    requestLayout();
                }
            }
        }
    }
}

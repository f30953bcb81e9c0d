/*
 * Lays out adapter-supplied child views left to right, wrapping to a new row when the next child
 * would pass the right padding edge, like a flow of tags. setAdapter registers an
 * AdapterDataObserver, and fillViews rebuilds every child from the adapter whenever the data
 * changes. onMeasure walks the children once to find the widest row and the summed row heights,
 * then measureWidth and measureHeight fit those totals to the parent's specs. onLayout repeats the
 * same row-breaking walk with measured sizes and can shift shorter children down for bottom or
 * center gravity. Each overridable method first asks the patch proxy and returns its result early
 * when isSupported is set.
 */
package cn.fenvonix.widget.tagLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.fenvonix.widget.WidgetResources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * TagLayout tag布局
 */

public class TagLayout extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TagLayout";


    /**
     * Source of child views; the observer re-runs fillViews on it whenever it reports a change.
     */
    private BaseAdapter adapter = null;
    private Context context = null;
    /**
     * Count read from the adapter on each fill.
     */
    private int itemCount;

    private AdapterDataObserver dataSetObserver = null;
    /**
     * Pixels added between rows in both onMeasure and onLayout; starts at 0 and this class never
     * sets it.
     */
    private float verticalSpacing = 0;
    private float horizontalSpacing = 0;
    /**
     * -1 means no gravity attribute, so children sit at the row top; only Gravity.BOTTOM and
     * Gravity.CENTER_VERTICAL are matched exactly, and any other value also keeps the row top.
     */
    private int gravity = -1;

    public TagLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }


    /**
     * Turns the widest row width into this view's width. Example with left and right padding of
     * 10: AT_MOST 300 with content 250 gives min(270, 300) = 270; content 400 gives 300;
     * UNSPECIFIED with content 400 gives 420; EXACTLY always returns the spec size. The result is
     * never below the suggested minimum width.
     */
    private int measureWidth(int measureSpec, int contentWidth) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(measureSpec), new Integer(contentWidth)}, this, changeQuickRedirect, false, 7089, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        if (specMode != MeasureSpec.EXACTLY) {
            // 把父亲左右的padding加上，ViewGroup不需要adjustViewBounds
            result = contentWidth + getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return Math.max(result, getSuggestedMinimumWidth());
    }


    /**
     * Throws away all children and asks the adapter for a fresh view per position, passing no
     * convert view, so every data change rebuilds the whole row set.
     */
    private void fillViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (adapter != null) {
                itemCount = adapter.getCount();
                removeAllViews();
                if (itemCount != 0) {
                    for (int i = 0; i < itemCount; i++) {
                        View localView = adapter.getView(i, null, this);
                        // The click listener is bound only if it was set before this fill; setting
                        // it later has no effect until the adapter next reports a change.
                        if (onItemClickListener != null) {
                            // Copied into a final local so each anonymous listener reports its own
                            // position rather than the loop's last value.
                            final int position = i;
                            localView.setOnClickListener(new OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onClick(View paramAnonymousView) {
                                    if (PatchProxy.proxy(new Object[]{paramAnonymousView}, this, changeQuickRedirect, false, 7097, new Class[]{View.class}, Void.TYPE)
                                            .isSupported) {
                                        return;
                                    }
                                    onItemClickListener.OnItemClick(paramAnonymousView, position);
                                }


                            });
                        }
                        addView(localView);

                    }
                }

                // Children were replaced, so ask for a new measure and layout pass.
                requestLayout();
            }
        }
    }

    /**
     * Only the gravity attribute is read; a view built in code with no attribute set keeps gravity
     * at -1.
     */
    private void initAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 7095, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (attributeSet != null) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, WidgetResources.ChartViewStyleable.TagLayout, 0, 0);
            gravity = ta.getInt(WidgetResources.ChartViewStyleable.TagLayout_widget_layout_gravity, -1);
            // TypedArray must be recycled once read, so this happens after the value is copied
            // into the field.
            ta.recycle();
        }

    }

    /**
     * Same fitting rules as measureWidth, using top and bottom padding and the summed row heights.
     */
    private int measureHeight(int measureSpec, int contentHeight) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(measureSpec), new Integer(contentHeight)}, this,
                changeQuickRedirect, false, 7090, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = specSize;
        if (specMode != MeasureSpec.EXACTLY) {
            result = contentHeight + getPaddingTop() + getPaddingBottom();
            // wrap_content
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return Math.max(result, getSuggestedMinimumHeight());
    }

    /**
     * Children get MarginLayoutParams so margin attributes in XML are accepted; placement in
     * onLayout uses only measured sizes.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7093, new Class[0], LayoutParams.class);
        return patchProxyResult.isSupported ? (LayoutParams) patchProxyResult.result : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 7092, new Class[]{AttributeSet.class}, LayoutParams.class);
        return patchProxyResult.isSupported ? (LayoutParams) patchProxyResult.result : new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 7094, new Class[]{LayoutParams.class}, LayoutParams.class);
        return patchProxyResult.isSupported ? (LayoutParams) patchProxyResult.result : new MarginLayoutParams(p);
    }

    /**
     * 当前ViewGroup对自定义子View的动态布局
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 设置布局的起点坐标（不包含padding）
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (changed ? 1 : 0)), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 7091, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        // 找到最大宽度，和当前布局的可用宽度
        int selfWidth = right - left;
        // Tallest child placed so far in the current row; it feeds both the next row's start y and
        // gravity alignment.
        int maxHeightInLine = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            final int childViewMeasuredWidth = childView.getMeasuredWidth();
            final int childViewMeasuredHeight = childView.getMeasuredHeight();

            // 当起点 + 自身宽度 > 可用宽度时，才换行
            if (selfWidth < startX + childViewMeasuredWidth + getPaddingRight()) {
                startX = getPaddingLeft();
                startY = (int) (startY + verticalSpacing) + maxHeightInLine;
                maxHeightInLine = 0;
            }

            int childTop = startY;
            // Alignment compares against the tallest child placed earlier in the row, not the
            // whole row. With bottom gravity and heights 40 then 30, the second child's top is
            // startY + 10, while the first child, seen against a max of 0, stays at startY.
            if (gravity != -1) {

                int childViewHeight = childView.getMeasuredHeight();
                if (childViewHeight < maxHeightInLine) {
                    //try to fix gravity
                    if (gravity == Gravity.BOTTOM) {
                        childTop = startY + maxHeightInLine - childViewHeight;
                    } else if (gravity == Gravity.CENTER_VERTICAL) {
                        childTop = startY + (maxHeightInLine - childViewHeight) / 2;
                    }
                }
            }

            // 布局child
            childView.layout(startX, childTop, startX + childViewMeasuredWidth, childTop + childViewMeasuredHeight);
            // 改变X坐标值
            startX = (int) (startX + childViewMeasuredWidth + horizontalSpacing);

            // 找到高度最大值(换行判断条件：自身宽度 > 可用宽度)
            maxHeightInLine = Math.max(maxHeightInLine, childView.getMeasuredHeight());
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must set the measured dimension itself, since ViewGroup has no default measuring of
        // children here.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 7088, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int countChild = getChildCount();
        int maxLineWidth = 0;
        int sumLineWidth = 0;
        int maxHeightInLine = 0;
        int sumHeight = 0;
        // Space available for row content once horizontal padding is removed.
        int selfExpectedWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // 是否是当前行的第一个View 如果是第一个View则宽度不加水平间距
        boolean isFirstViewInLine = true;
        for (int i = 0; i < countChild; i++) {
            View childView = getChildAt(i);
            // 测量childView的宽度，高度 -> 内部会调用onMeasure得到自身的宽高 -> measuredWidth/measuredHeight
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);

            int targetChildMeasuredWidth = childView.getMeasuredWidth();

            //换行
            if (selfExpectedWidth < sumLineWidth + targetChildMeasuredWidth) {
                // 换行
                sumHeight = (int) (sumHeight + verticalSpacing) + maxHeightInLine;
                maxLineWidth = Math.max(maxLineWidth, sumLineWidth);
                sumLineWidth = 0;
                maxHeightInLine = 0;
                isFirstViewInLine = true;
            }

            maxHeightInLine = Math.max(maxHeightInLine, childView.getMeasuredHeight());
            if (!isFirstViewInLine) {
                sumLineWidth += horizontalSpacing;
            } else {
                isFirstViewInLine = false;
            }
            sumLineWidth += childView.getMeasuredWidth();
        }

        // The last row is never closed inside the loop, so its height and width are added here; in
        // the example the result is 160 by 60.
        sumHeight += maxHeightInLine;
        maxLineWidth = Math.max(maxLineWidth, sumLineWidth);
        setMeasuredDimension(measureWidth(widthMeasureSpec, maxLineWidth), measureHeight(heightMeasureSpec, sumHeight));

    }

    /**
     * 设置适配器并根据其内容填充子View
     *
     * @param adapter 提供子View的适配器
     */
    public void setAdapter(BaseAdapter adapter) {
        // Unregisters from the previous adapter first so its later changes no longer rebuild this
        // view. A null adapter only detaches the observer, and existing children stay in place.
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 7087, new Class[]{BaseAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;
        if (this.adapter != null) {
            dataSetObserver = new AdapterDataObserver();
            itemCount = this.adapter.getCount();
            // Registered before the first fill so any change from this point on triggers
            // fillViews.
            this.adapter.registerDataSetObserver(dataSetObserver);

            fillViews();
        }
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the tapped child view and its adapter position.
         */
        void OnItemClick(View view, int position);
    }


    /**
     * Inner class so it can call the enclosing view's fillViews.
     */
    class AdapterDataObserver extends DataSetObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7098, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onChanged();
            // Rebuilds all children from the current adapter contents.
            fillViews();
        }

        public void onInvalidated() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7099, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Invalidation does nothing beyond the base call, so children stay as they were.
            super.onInvalidated();
        }
    }
}

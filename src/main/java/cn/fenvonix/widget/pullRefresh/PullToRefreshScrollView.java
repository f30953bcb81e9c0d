package cn.fenvonix.widget.pullRefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Pull-to-refresh over a ScrollView. The content written between its tags in a layout is moved
 * into the ScrollView once inflation is finished.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ScrollView createPullView(Context context, AttributeSet attributeSet) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setFillViewport(true);
        return scrollView;
    }

    @Override
    public void initialize(Context context, @Nullable AttributeSet attrs) {
        super.initialize(context, attrs);
        setScroll(true);
    }

    /**
     * Header, content container and footer are the first three children; what the layout
     * declares inside this view follows them and belongs in the ScrollView.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ScrollView scrollView = getPullView();
        // Nothing is moved while the ScrollView has not yet been added to a parent.
        if (scrollView == null || scrollView.getParent() == null) {
            return;
        }
        // Always takes index 3, because each removal shifts the next declared child down into it;
        // ScrollView accepts a single child, so the layout should declare only one.
        while (getChildCount() > 3) {
            View child = getChildAt(3);
            removeViewAt(3);
            scrollView.addView(child);
        }
    }

    @Override
    public boolean isCanLoad() {
        ScrollView scrollView = getPullView();
        if (scrollView == null) {
            return false;
        }
        View child = scrollView.getChildAt(0);
        if (child == null) {
            // With no content there is nothing to scroll, so a load is always allowed.
            return true;
        }
        // For example, scrollY 400 plus height 600 reaches a child of height 1000, so a load may
        // start.
        return scrollView.getScrollY() + scrollView.getHeight() >= child.getHeight();
    }

    @Override
    public boolean isCanRefresh() {
        return getPullView() != null && getPullView().getScrollY() <= 0;
    }
}

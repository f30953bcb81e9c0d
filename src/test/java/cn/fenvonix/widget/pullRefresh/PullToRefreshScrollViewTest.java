/*
 * Inflates the member detail layout from another module, finds the PullToRefreshScrollView in it
 * and checks that the page content ends up inside the pull view's ScrollView. A synthetic drag
 * past the refresh trigger is followed by two seconds of looper steps and computeScroll calls, and
 * it must reach the refresh listener exactly once. The empty state then swaps places with the
 * ScrollView and back.
 */
package cn.fenvonix.widget.pullRefresh;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.fenvonix.dc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A scroll view page as the member detail lays it out: the page's content sits inside the pull
 * view's ScrollView, a pull at the top refreshes, and the empty state covers the content.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshScrollViewTest {

    @Test
    public void layoutContentScrollsInsideAndPullsToRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = LayoutInflater.from(activity).inflate(R.layout.dc_activity_member_detail, null);
        activity.setContentView(page);
        final PullToRefreshScrollView pullView = (PullToRefreshScrollView) page.findViewById(R.id.prs_view);
        final List<OnRefreshListener<ScrollView>> refreshes = new ArrayList<>();
        // Only refresh is enabled, so a downward pull at the top is the one gesture that can fire.
        pullView.setLoadEnabled(false);
        pullView.setRefreshEnable(true);
        pullView.setOnRefreshListener(new OnRefreshListener.Listener<ScrollView>() {
            @Override
            public void onRefresh(OnRefreshListener<ScrollView> refreshView) {
                refreshes.add(refreshView);
            }
        });
        TextView empty = new TextView(activity);
        // The empty view is set before the first layout so that setState below can swap it with
        // the ScrollView.
        pullView.setEmptyView(empty);
        ShadowLooper.idleMainLooper();

        TextView name = (TextView) page.findViewById(R.id.dc_memder_name_tv);
        ViewParent parent = name.getParent();
        // Walks up from a field in the layout until it reaches the ScrollView; if the walk ends at
        // null instead, the assertSame below fails.
        while (parent != null && parent != pullView.getPullView()) {
            parent = parent.getParent();
        }
        assertSame(pullView.getPullView(), parent);
        // A ScrollView allows only one direct child, so all the content sits inside a single
        // container.
        assertEquals(1, pullView.getPullView().getChildCount());

        long t = SystemClock.uptimeMillis();
        // Three load heights plus 100 px, as in the recycler test, to land well past the trigger.
        float to = 200 + 3 * pullView.getRefreshingLayout().getLoadHeight() + 100;
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, to, 0));
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
        // 125 steps of 16 ms, two seconds in all, so the released pull settles into refreshing.
        for (int i = 0; i < 125; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pullView.computeScroll();
        }
        assertEquals(1, refreshes.size());
        // Completes the refresh as the screen would before the state changes below.
        refreshes.get(0).onRefreshComplete();

        // State 0 hides the ScrollView behind the empty view; state 1 restores it and hides the
        // empty view.
        pullView.setState(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, pullView.getPullView().getVisibility());
        pullView.setState(1);
        assertTrue(pullView.getPullView().getVisibility() == View.VISIBLE && empty.getVisibility() == View.GONE);
    }
}

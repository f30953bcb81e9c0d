/*
 * Robolectric tests of PullToRefreshRecycleView, holding 30 text rows of 100 px inside a
 * FooterViewAdapter, with listeners that only record their calls. drag sends a down, three moves
 * and an up, then frames advances the main looper and the view's computeScroll for two seconds so
 * the release animation settles. The tests read the header and footer states, the scroll offset,
 * the adapter's row count and the recorded callbacks. They finish a refresh or load by calling
 * complete on the view a callback received, as a screen would. The last tests switch the empty and
 * error views with setState and set up PullGridList and PullRecycleList without a pull view.
 */
package cn.fenvonix.widget.pullRefresh;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.fenvonix.base.app.PullGridList;
import cn.fenvonix.base.app.PullRecycleList;
import cn.fenvonix.widget.pullRefresh.log.FooterViewAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Pull to refresh and load more on a recycler list, set up as the paged list screens do it
 * (FooterViewAdapter around the rows, Listener callbacks, complete calls from the screen).
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecycleViewTest {
    private PullToRefreshRecycleView pullView;
    /**
     * The argument of each refresh or load callback is kept, so a test can check it and complete
     * through it.
     */
    private final List<OnRefreshListener<RecyclerView>> refreshes = new ArrayList<>();
    private final List<OnLoadListener<RecyclerView>> loads = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    /**
     * Wraps the rows; the end mark is an extra row after them, so the item count is 30 or 31.
     */
    private FooterViewAdapter adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pullView = new PullToRefreshRecycleView(activity);
        activity.setContentView(pullView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The 3000 px of rows must be longer than the screen, so that a pull away from the end
        // scrolls the list instead of loading.
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        adapter = new FooterViewAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
        // The adapter goes on the inner RecyclerView that getPullView returns.
        pullView.getPullView().setAdapter(adapter);
        pullView.setRefreshEnable(true);
        pullView.setLoadEnabled(true);
        pullView.setOnRefreshListener(new OnRefreshListener.Listener<RecyclerView>() {
            @Override
            public void onRefresh(OnRefreshListener<RecyclerView> refreshView) {
                refreshes.add(refreshView);
            }
        });
        pullView.setOnLoadListener(new OnLoadListener.Listener<RecyclerView>() {
            @Override
            public void onLoad(OnLoadListener<RecyclerView> loadView) {
                loads.add(loadView);
            }
        });
        // Runs the posted layout work, so the rows are on screen before the first drag.
        ShadowLooper.idleMainLooper();
    }

    private void drag(float fromY, float toY) {
        // All events share the down time t and come 10 ms apart; x stays at 200 and only y moves.
        long t = SystemClock.uptimeMillis();
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, (fromY + toY) / 2, 0));
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, toY, 0));
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 200, toY, 0));
        pullView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, toY, 0));
        // The release starts a scroll back, which needs frames to finish before any state is read.
        frames();
    }

    /**
     * Two seconds of frames: the looper runs, then the scroll step that drawing runs each frame.
     */
    private void frames() {
        // 125 steps of 16 ms make 2000 ms. computeScroll is called here by hand because nothing
        // else drives the view's scroller in the test.
        for (int i = 0; i < 125; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pullView.computeScroll();
        }
    }

    @Test
    public void pullDownAtTopRefreshesUntilTheScreenCompletes() {
        assertEquals(ILayout.State.NONE, pullView.getRefreshingLayout().getState());
        // The pull covers three header heights plus 100 px, e.g. 3 × 150 + 100 = 550 px for a 150
        // px header.
        drag(300, 300 + 3 * pullView.getRefreshingLayout().getLoadHeight() + 100);

        assertEquals(1, refreshes.size());
        // The callback receives the view itself, so completing through it acts on pullView.
        assertSame(pullView, refreshes.get(0));
        assertEquals(ILayout.State.REFRESHING, pullView.getRefreshingLayout().getState());
        // A negative scroll keeps the header shown above the list while refreshing.
        assertTrue(pullView.getScrollY() < 0);

        refreshes.get(0).onRefreshComplete();
        frames();
        // After completion and the frames, the header is back to RESET at scroll 0, and no load
        // fired along the way.
        assertEquals(ILayout.State.RESET, pullView.getRefreshingLayout().getState());
        assertEquals(0, pullView.getScrollY());
        assertTrue(loads.isEmpty());
    }

    @Test
    public void aShortPullOnlyResets() {
        // A pull of one header height is too short: on release nothing fires and the header
        // resets.
        drag(300, 300 + pullView.getRefreshingLayout().getLoadHeight());
        assertTrue(refreshes.isEmpty());
        assertEquals(ILayout.State.RESET, pullView.getRefreshingLayout().getState());
    }

    @Test
    public void pullUpAtTheEndLoadsMoreAndTheEndMarkShowsUntilTheNextRefresh() {
        // Away from the end a pull up is the list's own scroll.
        drag(800, 100);
        assertTrue(loads.isEmpty());

        // Jumping to the last row and running the looper puts the list at its end, where the same
        // drag now reaches the footer.
        pullView.getPullView().scrollToPosition(rows.size() - 1);
        ShadowLooper.idleMainLooper();
        drag(800, 100);
        assertEquals(1, loads.size());
        assertEquals(ILayout.State.REFRESHING, pullView.getLoadingLayout().getState());

        // No more pages: the screen ends the list; the end mark is the last row.
        loads.get(0).onEndComplete();
        // The end mark is added as one extra row, 31 in all, at position 30.
        frames();
        assertEquals(rows.size() + 1, adapter.getItemCount());
        pullView.getPullView().scrollToPosition(rows.size());
        ShadowLooper.idleMainLooper();
        // findViewByPosition only finds laid-out rows, which is why the scroll and the looper run
        // come first.
        View last = pullView.getPullView().getLayoutManager().findViewByPosition(rows.size());
        assertEquals("没有更多数据了", ((TextView) last).getText().toString());

        pullView.getPullView().scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // A new refresh removes the end mark again, so the count goes back to 30 rows.
        drag(300, 300 + 3 * pullView.getRefreshingLayout().getLoadHeight() + 100);
        assertEquals(1, refreshes.size());
        assertEquals(rows.size(), adapter.getItemCount());
    }

    @Test
    public void aDisabledLoadNeverFires() {
        // This disables loading after setUp enabled it; the same pull at the end then fires
        // nothing.
        pullView.setLoadEnabled(false);
        pullView.getPullView().scrollToPosition(rows.size() - 1);
        ShadowLooper.idleMainLooper();
        drag(800, 100);
        assertTrue(loads.isEmpty());
        assertFalse(pullView.isLoadEnable());
    }

    @Test
    public void emptyAndErrorStatesSwapWithTheList() {
        TextView empty = new TextView(pullView.getContext());
        TextView error = new TextView(pullView.getContext());
        final List<View> retries = new ArrayList<>();
        // setEmptyView returns the view, so the two calls chain.
        pullView.setEmptyView(empty).setErrorView(error);
        pullView.setErrorListener(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries.add(v);
            }
        });

        // As the checks show, state 0 shows the empty view, 2 the error view and 1 the list, and
        // each hides the others.
        pullView.setState(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, pullView.getPullView().getVisibility());

        pullView.setState(2);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        // A click on the error view reaches the listener given with it.
        error.performClick();
        assertEquals(1, retries.size());

        pullView.setState(1);
        assertEquals(View.VISIBLE, pullView.getPullView().getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void gridAndRecyclerListsStartOnAScreenWithoutAPullView() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // With null as the first argument and a plain Activity, initView finds no pull view and
        // getListView stays null instead of throwing.
        PullGridList<String, RecyclerView.ViewHolder> grid = new PullGridList<>(null, screen);
        grid.initView();
        assertNull(grid.getListView());
        PullRecycleList<String, RecyclerView.ViewHolder> recycler = new PullRecycleList<>(null, screen);
        recycler.initView();
        assertNull(recycler.getListView());
    }
}

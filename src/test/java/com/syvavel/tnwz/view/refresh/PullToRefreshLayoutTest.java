/*
 * Tests PullToRefreshLayout's gesture handling on its own, in a plain Activity under the bare
 * Application, so none of the app's startup runs. newLayout builds the layout in code around a
 * single child and registers a listener. The listener counts callbacks into mCalls and reads
 * mCanLoadMore each time it is asked. drag synthesizes the touch stream. A refresh or a load ends
 * only when the test calls refreshFinish or loadmoreFinish.
 */
package com.syvavel.tnwz.view.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshLayoutTest {

    /**
     * Index 0 counts onRefresh calls, and index 1 counts onLoadMore calls.
     */
    private final int[] mCalls = new int[2];
    /**
     * Read on each pull through canOnLoadMore, so a change between drags takes effect at once.
     */
    private boolean mCanLoadMore = true;

    private PullToRefreshLayout newLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshLayout layout = new PullToRefreshLayout(activity);
        layout.addView(new View(activity));
        // The layout is built in code rather than inflated, so the test calls onFinishInflate
        // itself once the child is in place.
        layout.onFinishInflate();
        activity.setContentView(layout);
        // Running the main looper lets the layout be measured and laid out before any touch.
        shadowOf(Looper.getMainLooper()).idle();
        layout.setOnPullRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout l) {
                mCalls[0]++;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout l) {
                mCalls[1]++;
            }

            @Override
            public boolean canRefresh() {
                return true;
            }

            @Override
            public boolean canOnLoadMore() {
                return mCanLoadMore;
            }
        });
        return layout;
    }

    /** Drags from y 400 by dy in three steps, then lifts the finger. */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // For dy 600 the points are 400, 600, 800 and 1000; a negative dy pulls upward.
        float[] ys = {400, 400 + dy / 3, 400 + dy * 2 / 3, 400 + dy};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Events are 10 ms apart and share the down time t, and only the first one is
            // ACTION_DOWN.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 200, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 400 + dy, 0));
    }

    @Test
    public void pullDownPastTheHeaderRefreshesUntilFinished() {
        PullToRefreshLayout layout = newLayout();
        // A 40 px pull stays short of the refresh, while 600 px gets past it.
        drag(layout, 40);
        assertEquals("a short pull does not refresh", 0, mCalls[0]);

        drag(layout, 600);
        assertEquals(1, mCalls[0]);
        assertTrue(layout.isRefreshing());
        drag(layout, 600);
        assertEquals("no second refresh while refreshing", 1, mCalls[0]);

        layout.refreshFinish(PullToRefreshLayout.SUCCEED);
        assertFalse(layout.isRefreshing());
        // A second of looper time lets the work posted by refreshFinish run, so the layout is idle
        // again before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(layout, 600);
        assertEquals("idle again after the finish", 2, mCalls[0]);
    }

    @Test
    public void pullUpLoadsMoreOnlyWhenEnabledAndAllowed() {
        PullToRefreshLayout layout = newLayout();
        layout.setPullUpEnable(false);
        // With pull-up disabled nothing loads; once it is enabled but canOnLoadMore says no, still
        // nothing loads.
        drag(layout, -600);
        mCanLoadMore = false;
        layout.setPullUpEnable(true);
        drag(layout, -600);
        assertEquals(0, mCalls[1]);

        mCanLoadMore = true;
        drag(layout, -600);
        assertEquals(1, mCalls[1]);
        assertTrue(layout.isLoading());
        layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        assertFalse(layout.isLoading());
        // Pull-ups never trigger onRefresh.
        assertEquals(0, mCalls[0]);
    }
}

/*
 * Drives real activities with synthetic horizontal drags and checks whether each one finishes. For
 * the about screen, a slow drag that starts at the left edge must go far enough before the screen
 * closes, and a short quick flick from the edge also closes it. For the news screen, a slow drag
 * never closes it, and only a fast rightward fling does. drag builds every gesture: one DOWN, ten
 * evenly spaced MOVEs and one UP on a fixed row, then it runs the main looper so any settling and
 * finishing is done before the assertions.
 */
package com.tortenex.miki.activity.common;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.activity.about.AboutActivity;
import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.entity.net.News;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SwipeBackTest extends AppTestCase {

    /** Drags from x = from to x = to across the middle of the screen in the given time, then lets the page settle. */
    private static void drag(Activity activity, float from, float to, long millis) {
        // The y value never changes, so each gesture is purely horizontal and only its length and
        // duration vary.
        float y = activity.getWindow().getDecorView().getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from, y, 0));
        // The moves are spread evenly in space and time. For example, from 2 to 302 over 1000 ms,
        // move i sits at x = 2 + 30i at time start + 100i, about 300 px/s.
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(start, start + millis * i / 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_UP, to, y, 0));
        // Advancing the looper by two seconds also runs delayed work, so any animation and finish
        // the gesture started has already happened when the test checks isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void toolbarScreenClosesOnADragFromTheLeftEdgePastHalfItsWidth() {
        Activity about = Robolectric.buildActivity(AboutActivity.class, AboutActivity.createIntent(app)).setup().get();
        int width = about.getWindow().getDecorView().getWidth();

        // A slow drag from the edge to 60% of the width must leave the screen open. The next drag
        // reaches the right side but does not start at the edge, so it must not close it either.
        drag(about, 2, width * 0.6f, 1000);
        assertFalse(about.isFinishing());
        drag(about, width * 0.6f, width, 1000);
        assertFalse(about.isFinishing());

        // The same slow pace, carried to 85% of the width, must close the screen.
        drag(about, 2, width * 0.85f, 1000);
        assertTrue(about.isFinishing());
    }

    @Test
    public void toolbarScreenClosesOnAShortFastFlickFromTheLeftEdge() {
        Activity about = Robolectric.buildActivity(AboutActivity.class, AboutActivity.createIntent(app)).setup().get();

        // Here the gesture is short but quick. On a 480 px wide screen it goes from 2 to 120 in 50
        // ms, about 2400 px/s.
        drag(about, 2, about.getWindow().getDecorView().getWidth() / 4f, 50);
        assertTrue(about.isFinishing());
    }

    @Test
    public void contentScreenClosesOnAFastRightFling() {
        // The news item is parsed from the JSON that server.pushExtra returns for "quwen" and
        // "1001".
        News news = new Gson().fromJson(server.pushExtra("quwen", "1001"), News.class);
        Activity page = Robolectric.buildActivity(NewsActivity.class, NewsActivity.createIntent(app, news)).setup().get();

        drag(page, 2, 300, 1000); // no slide-back on content pages
        // A leftward fling at 280 px in 40 ms, about 7000 px/s, must not close the page. Only the
        // direction differs from the fling below.
        drag(page, 300, 20, 40);
        assertFalse(page.isFinishing());

        drag(page, 20, 300, 40);
        assertTrue(page.isFinishing());
    }
}

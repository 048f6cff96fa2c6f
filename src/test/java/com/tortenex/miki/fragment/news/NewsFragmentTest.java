/*
 * Drives the news tab of MainActivity under Robolectric against the test server. It covers four
 * cases: paging at the end of the list, pull-to-refresh, an offline start served from cache with a
 * retrying footer, and opening news from a row or from the banner. Row counts leave out the banner
 * header and the footer. The totals of 10, 20 and then 25 show pages of ten, with a last page of
 * five.
 */
package com.tortenex.miki.fragment.news;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.activity.main.MainActivity;
import com.tortenex.miki.activity.main.MainScreen;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.entity.net.News;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsFragmentTest extends MainScreen {

    /**
     * Kept so that tests can read the activities started from it through shadowOf.
     */
    private MainActivity activity;

    private RecyclerView openNews() throws Exception {
        activity = launch();
        return newsList(activity);
    }

    /** Rows held by the list: banner header and footer left out. */
    private static int rows(RecyclerView list) {
        // Example: an adapter holding 12 items gives 10 rows.
        return list.getAdapter().getItemCount() - 2;
    }

    @Test
    public void pagingLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        RecyclerView list = openNews();
        assertEquals(10, rows(list));

        // Scrolling far past the end brings the footer into view, and it must show the loading
        // text while page two is requested.
        list.scrollBy(0, 100000);
        assertEquals("正在加载…", footer(list));
        waitFor(() -> rows(list) == 20);
        list.scrollBy(0, 100000);
        assertTrue(titles(list).contains("周末去哪儿玩 #20"));

        // The third page adds only five rows; one more scroll must then show the footer's
        // end-of-list text.
        waitFor(() -> rows(list) == 25);
        list.scrollBy(0, 100000);
        assertEquals("没有更多了", footer(list));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        RecyclerView list = openNews();
        // The text under R.id.eq in row #1 is kept so it can be compared after the refresh.
        String upBefore = text(row(list, "街角的猫学会了开门 #1"), R.id.eq);
        list.scrollBy(0, 100000);
        waitFor(() -> rows(list) == 20);
        await(MikiRepository.getInstance(app).addNewsHits("10002", "1001")); // another user likes news 1001

        // The pull can only start a refresh once the list is at its top, so the test waits until
        // it can no longer scroll up.
        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        pull(swipe);
        // Dropping back to 10 rows shows that the refresh replaces both loaded pages with page
        // one, and waiting for isRefreshing to clear ensures the reload has finished.
        waitFor(() -> rows(list) == 10 && !swipe.isRefreshing());
        // The text under R.id.eq must be one higher than before, so the reload has to return the
        // server's new data and not a stored page.
        assertEquals(String.valueOf(Integer.parseInt(upBefore) + 1), text(row(list, "街角的猫学会了开门 #1"), R.id.eq));
    }

    @Test
    public void offlineStartShowsTheCachedPageAndTheFooterRetries() throws Exception {
        openNews(); // an earlier visit fills the cache
        // The restart drops in-memory state and the server is stopped, so the ten rows that follow
        // can only come from the cache.
        restartProcess();
        server.stop();

        RecyclerView list = openNews();
        assertEquals(10, rows(list));
        list.scrollBy(0, 100000);
        waitFor(() -> "加载失败，点击重试".equals(footer(list)));

        server.start();
        // The last child is the footer; clicking it must request page two again now that the
        // server is back.
        list.getChildAt(list.getChildCount() - 1).performClick();
        waitFor(() -> rows(list) == 20);
    }

    @Test
    public void rowAndBannerOpenTheirNews() throws Exception {
        RecyclerView list = openNews();
        row(list, "程序员的一天 #2").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1002", ((News) opened.getParcelableExtra("news.extra")).getId());

        // Child 0 is the banner header, whose R.id.dy text must match the banner page currently
        // shown.
        View banner = list.getChildAt(0);
        assertEquals("街角的猫学会了开门 #1", text(banner, R.id.dy));
        ViewPager pages = (ViewPager) ((ViewGroup) banner.findViewById(R.id.fw)).getChildAt(0);
        pages.getChildAt(0).performClick();
        assertEquals("1001", ((News) shadowOf(activity).getNextStartedActivity().getParcelableExtra("news.extra")).getId());

        // Advancing the main looper by five seconds must move the banner to its second page, and
        // the text under R.id.dy follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("程序员的一天 #2", text(banner, R.id.dy));
        assertEquals(1, pages.getCurrentItem());
    }
}

/*
 * Robolectric tests of the news screen, run against the server started by AppTestCase. openNews
 * fetches a news row through MikiRepository as the tab would and starts the screen with setup().
 * It then waits for the related news, because loads finish asynchronously. The tests check the
 * article page URL, the view R.id.gd (held as overlay) around page loads, and the related list.
 * They also cover collect, the gallery, share, comments and retry after an offline load. Screens
 * the activity starts are read back with started and, where needed, built or fed back through
 * newIntent.
 */
package com.tortenex.miki.activity.content.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.comment.NewsCommentActivity;
import com.tortenex.miki.activity.gallery.GalleryActivity;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.net.News;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.tortenex.miki.activity.content.ContentSteps.click;
import static com.tortenex.miki.activity.content.ContentSteps.collectTwice;
import static com.tortenex.miki.activity.content.ContentSteps.finishPage;
import static com.tortenex.miki.activity.content.ContentSteps.login;
import static com.tortenex.miki.activity.content.ContentSteps.page;
import static com.tortenex.miki.activity.content.ContentSteps.started;
import static com.tortenex.miki.activity.content.ContentSteps.tapPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewsActivityTest extends AppTestCase {

    /**
     * The prefix of the image URLs that the server's pages list.
     */
    private static final String IMG = "http://api.service.example/img/";

    /** A row of the news tab, as the tab loads it, opened as the tab opens it. */
    private ActivityController<NewsActivity> openNews(int row) throws Exception {
        // The list is fetched with the current session's uid, so tests that call login first see
        // it as that user. The request is for page 1 with the flag false.
        News news = await(MikiRepository.getInstance(app).getNewsList(UserSession.getUser().getUid(), 1, false))
                .getData().get(row);
        ActivityController<NewsActivity> controller =
                Robolectric.buildActivity(NewsActivity.class, NewsActivity.createIntent(app, news)).setup();
        NewsActivity activity = controller.get();
        // The tests start only once the related news has arrived.
        waitFor(() -> !activity.newsList.isEmpty());
        return controller;
    }

    @Test
    public void showsThePageAndRelatedNewsAndARelatedRowOpensItsNews() throws Exception {
        ActivityController<NewsActivity> controller = openNews(0);
        NewsActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.db);
        View overlay = activity.findViewById(R.id.gd);

        assertEquals("http://api.service.example/page/quwen/1001.html", page(activity).getLastLoadedUrl());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        finishPage(activity);
        assertEquals(View.GONE, overlay.getVisibility());
        int replies = server.comments("1001").size();
        // The view R.id.ev must be visible exactly when the server has at least one reply for
        // 1001.
        assertEquals(replies > 0, activity.findViewById(R.id.ev).getVisibility() == View.VISIBLE);
        assertEquals("1002", activity.newsList.get(0).getId());
        // Child 2 of the list shows the first related news, after two rows above it.
        assertEquals(activity.newsList.get(0).getTitle(), text(list.getChildAt(2), R.id.dy));

        list.getChildAt(2).performClick();
        // The started intent goes back to the same activity, which switches to 1002. It reloads
        // the page and shows R.id.gd again, and its refetched related list then begins with 1003.
        controller.newIntent(started(activity, NewsActivity.class));
        assertEquals("1002", activity.news.getId());
        assertEquals("http://api.service.example/page/quwen/1002.html", page(activity).getLastLoadedUrl());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        waitFor(() -> !activity.newsList.isEmpty() && "1003".equals(activity.newsList.get(0).getId()));
    }

    @Test
    public void collectAddsTheNewsToTheServersCollection() throws Exception {
        // Row 1 of the list is news 1002, which is the item the collect steps expect.
        login("10001");
        NewsActivity activity = openNews(1).get();
        collectTwice(activity, server, "10001", "1002");
    }

    @Test
    public void collectLoggedOutOpensLoginAndARefusedCollectShowsTheError() throws Exception {
        NewsActivity activity = openNews(0).get();
        // When logged out, the tap opens the login screen instead of sending a collect request.
        click(activity.findViewById(R.id.ey));
        started(activity, LoginActivity.class);

        login("99999"); // a user the server does not know
        click(activity.findViewById(R.id.ey));
        // collectSubscription is cleared once the request ends. After the refusal, the error toast
        // R.string.ax shows and the view stays unselected.
        waitFor(() -> activity.collectSubscription == null);
        assertEquals(activity.getString(R.string.ax), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.ey).isSelected());
    }

    @Test
    public void aPictureTapInThePageOpensTheGalleryOnIt() throws Exception {
        NewsActivity activity = openNews(0).get();
        String[] images = {IMG + "quwen1001_page1.png", IMG + "quwen1001_page2.png", IMG + "quwen1001_page3.png"};
        tapPicture(activity, 1, images); // the page's second image

        Intent gallery = started(activity, GalleryActivity.class);
        // The gallery receives the tapped image and the full list in page order.
        assertEquals(images[1], gallery.getStringExtra("current_image_url.extra"));
        assertEquals(Arrays.asList(images), gallery.getStringArrayListExtra("image_url_list.extra"));
    }

    @Test
    public void shareOpensTheShareScreenAndACommentWrittenInTheCommentsRaisesTheCount() throws Exception {
        login("10001");
        NewsActivity activity = openNews(0).get();
        // The view R.id.ex opens the share screen with the page URL. Building that screen checks
        // that it starts from this intent.
        click(activity.findViewById(R.id.ex));
        Intent share = started(activity, ShareActivity.class);
        assertEquals("http://api.service.example/page/quwen/1001.html", share.getStringExtra("webpage_url.extra"));
        Robolectric.buildActivity(ShareActivity.class, share).setup();

        // The reply count is read before commenting, so the checks below compare against it. For
        // example, 3 replies must become 4 on the server and "4" in R.id.ev.
        int replies = server.comments("1001").size();
        click(activity.findViewById(R.id.gb));
        NewsCommentActivity comments = Robolectric.buildActivity(NewsCommentActivity.class,
                started(activity, NewsCommentActivity.class)).setup().get();
        ((EditText) comments.findViewById(R.id.comment_edit_text)).setText("好文");
        click(comments.findViewById(R.id.send_image_view));
        waitFor(() -> server.comments("1001").size() == replies + 1);
        // The news screen must show the new count on its own, without being reopened.
        waitFor(() -> String.valueOf(replies + 1).equals(text(activity, R.id.ev)));
    }

    @Test
    public void offlineThePageOffersRetryWhichReloadsPageAndRelatedNews() throws Exception {
        // The item is fetched before the server stops, because fetching needs it running.
        News news = await(MikiRepository.getInstance(app).getNewsList("", 1, false)).getData().get(0);
        server.stop();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, NewsActivity.createIntent(app, news))
                .setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.ej);
        // The error goes through the WebView client as a failed load would. After the page
        // finishes and loadSubscription clears, both R.id.gd and the retry view R.id.gg must be
        // visible, with no related news.
        page(activity).getWebViewClient().onReceivedError(webView, -2, "net::ERR_PROXY_CONNECTION_FAILED", news.getUrl());
        finishPage(activity);
        waitFor(() -> activity.loadSubscription == null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gd).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gg).getVisibility());
        assertTrue(activity.newsList.isEmpty());

        server.start();
        // The retry tap hides R.id.gg, reloads the page exactly once and fetches the related news
        // again.
        click(activity.findViewById(R.id.gg));
        assertEquals(View.GONE, activity.findViewById(R.id.gg).getVisibility());
        assertEquals(1, page(activity).getReloadInvocations());
        waitFor(() -> !activity.newsList.isEmpty());
        // A page start followed by a finish after the retry must hide R.id.gd, unlike the failed
        // load.
        page(activity).getWebViewClient().onPageStarted(webView, news.getUrl(), null);
        finishPage(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.gd).getVisibility());
    }
}

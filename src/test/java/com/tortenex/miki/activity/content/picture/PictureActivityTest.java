/*
 * Tests the picture screen. openPost fetches a post of a category through MikiRepository, opens
 * the screen and waits until the post's list load has ended and recommendations have arrived. The
 * list holds a header when the post has a title, then every image, a label row and the
 * recommendations. The tests check those rows, reopening through a recommendation and collect,
 * including a collect still pending during a switch. They also cover the fallback share title of
 * an untitled post, comments, and retry after a failed load.
 */
package com.tortenex.miki.activity.content.picture;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.comment.PictureCommentActivity;
import com.tortenex.miki.activity.gallery.GalleryActivity;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.net.Picture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.tortenex.miki.activity.content.ContentSteps.click;
import static com.tortenex.miki.activity.content.ContentSteps.collectTwice;
import static com.tortenex.miki.activity.content.ContentSteps.login;
import static com.tortenex.miki.activity.content.ContentSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PictureActivityTest extends AppTestCase {

    /**
     * The prefix of the image URLs that the server returns for posts.
     */
    private static final String IMG = "http://api.service.example/img/";

    /** A row of a picture tab, as the tab loads it, opened as the tab opens it. */
    private ActivityController<PictureActivity> openPost(String category, int row) throws Exception {
        // The post list of the category is fetched as the current user, for page 1 with the flag
        // false.
        Picture picture = await(MikiRepository.getInstance(app)
                .getImages(category, UserSession.getUser().getUid(), 1, false)).getData().get(row);
        ActivityController<PictureActivity> controller = Robolectric.buildActivity(PictureActivity.class,
                PictureActivity.createIntent(app, category, picture)).setup();
        PictureActivity activity = controller.get();
        // A null listSubscription means the post's load has ended; the recommendations load
        // separately, so both are waited for.
        waitFor(() -> activity.listSubscription == null && !activity.recommendations.isEmpty());
        return controller;
    }

    @Test
    public void showsAllImagesOfThePostAndARecommendationOpensItsPost() throws Exception {
        // Row 2 of "qutu" is post 4003, which has three images.
        ActivityController<PictureActivity> controller = openPost("qutu", 2);
        PictureActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.db);

        // Once loaded, R.id.gd is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.gd).getVisibility());
        assertEquals(activity.picture.getTitle(), text(rowAt(list, 0), R.id.dy));
        assertEquals(Arrays.asList(IMG + "qutu4003_0.png", IMG + "qutu4003_1.png", IMG + "qutu4003_2.png"),
                Arrays.asList(activity.pictures.get(0).getSrc(), activity.pictures.get(1).getSrc(),
                        activity.pictures.get(2).getSrc()));
        // header, three images, the label row, then the recommendations
        assertEquals(activity.recommendations.get(0).getTitle(), text(rowAt(list, 5), R.id.dy));
        // The recommendations for 4003 begin with 4004.
        assertEquals("4004", activity.recommendations.get(0).getId());

        // Row 5 opens the next post in the same category. It comes back through newIntent, and
        // R.id.gd shows until the four images of 4004 and its recommendations, starting with 4005,
        // have arrived.
        rowAt(list, 5).performClick();
        Intent next = started(activity, PictureActivity.class);
        assertEquals("qutu", next.getStringExtra("type.extra"));
        controller.newIntent(next);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gd).getVisibility());
        waitFor(() -> activity.pictures.size() == 4 && !activity.recommendations.isEmpty());
        assertEquals(IMG + "qutu4004_3.png", activity.pictures.get(3).getSrc());
        assertEquals("4005", activity.recommendations.get(0).getId());
        assertEquals(View.GONE, activity.findViewById(R.id.gd).getVisibility());
    }

    @Test
    public void collectAddsThePostToTheServersCollection() throws Exception {
        login("10003");
        // Row 0 of "meizi" is post 5001.
        PictureActivity activity = openPost("meizi", 0).get();
        collectTwice(activity, server, "10003", "5001");
    }

    @Test
    public void aCollectStillPendingWhenARecommendationOpensLeavesThatPostUncollected() throws Exception {
        login("10003");
        ActivityController<PictureActivity> controller = openPost("meizi", 0);
        PictureActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.db);
        // The adapter's last item is a recommendation, which starts a PictureActivity for another
        // post.
        rowAt(list, list.getAdapter().getItemCount() - 1).performClick();
        Intent next = started(activity, PictureActivity.class);

        activity.findViewById(R.id.ey).performClick(); // its reply has not arrived yet
        // The switch happens before the collect reply arrives. After all three subscriptions
        // clear, the new post must be neither flagged nor shown as selected.
        controller.newIntent(next);
        waitFor(() -> activity.favoriteSubscription == null && activity.listSubscription == null
                && activity.recommendedSubscription == null);
        assertFalse(activity.picture.isFlag());
        assertFalse(activity.findViewById(R.id.ey).isSelected());
    }

    @Test
    public void anUntitledPostHasNoHeaderAndSharesUnderItsCategorysName() throws Exception {
        // Row 1 of "qutu" is post 4002, whose title is empty.
        PictureActivity activity = openPost("qutu", 1).get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.db);
        assertEquals("", activity.picture.getTitle());

        rowAt(list, 0).performClick(); // the first image, no header above it
        assertEquals(IMG + "qutu4002_0.png",
                started(activity, GalleryActivity.class).getStringExtra("current_image_url.extra"));

        // With no title, share takes its title from R.string.b_, its type is "image" rather than
        // the category, and its URL is the post's page.
        click(activity.findViewById(R.id.ex));
        Intent share = started(activity, ShareActivity.class);
        assertEquals(activity.getString(R.string.b_), share.getStringExtra("title.extra"));
        assertEquals("image", share.getStringExtra("type.extra"));
        assertEquals("http://api.service.example/page/qutu/4002.html", share.getStringExtra("webpage_url.extra"));
    }

    @Test
    public void theCommentButtonsOpenThePostsComments() throws Exception {
        PictureActivity activity = openPost("qutu", 0).get();
        // The view R.id.gb opens comments with the post and open.extra false. Building that screen
        // checks that it starts from the intent.
        click(activity.findViewById(R.id.gb));
        Intent comments = started(activity, PictureCommentActivity.class);
        assertEquals(activity.picture, comments.getParcelableExtra("picture.extra"));
        assertFalse(comments.getBooleanExtra("open.extra", true));
        Robolectric.buildActivity(PictureCommentActivity.class, comments).setup();
    }

    @Test
    public void aFailedLoadOffersRetryWhichLoadsThePost() throws Exception {
        // The post is fetched before the server stops.
        Picture picture = await(MikiRepository.getInstance(app).getImages("qutu", "", 1, false)).getData().get(0);
        server.stop();
        PictureActivity activity = Robolectric.buildActivity(PictureActivity.class,
                PictureActivity.createIntent(app, "qutu", picture)).setup().get();
        // After the failed load, R.id.gg and R.id.gd are both visible and no images are listed.
        waitFor(() -> activity.findViewById(R.id.gg).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gd).getVisibility());
        assertEquals(0, activity.pictures.size());

        server.start();
        // The retry loads the post's single image and five recommendations, and R.id.gd is hidden
        // again.
        click(activity.findViewById(R.id.gg));
        waitFor(() -> activity.findViewById(R.id.gd).getVisibility() == View.GONE);
        waitFor(() -> activity.recommendations.size() == 5);
        assertEquals(1, activity.pictures.size());
    }
}

/*
 * Tests the article screen of a column. openArticle fetches the first chapter of column "2001"
 * through MikiRepository as the current user, opens the screen with newIntent and waits for the
 * related chapters. The tests check the page URL, the view R.id.gd after loading and the related
 * list. A related row reopens the same screen through newIntent, and share must then use the new
 * chapter. Collect, picture taps and both comment buttons are checked through the screens they
 * start.
 */
package com.tortenex.miki.activity.content.original;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.comment.OriginalInfoCommentActivity;
import com.tortenex.miki.activity.gallery.GalleryActivity;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.net.OriginalInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import static com.tortenex.miki.activity.content.ContentSteps.click;
import static com.tortenex.miki.activity.content.ContentSteps.collectTwice;
import static com.tortenex.miki.activity.content.ContentSteps.finishPage;
import static com.tortenex.miki.activity.content.ContentSteps.login;
import static com.tortenex.miki.activity.content.ContentSteps.page;
import static com.tortenex.miki.activity.content.ContentSteps.started;
import static com.tortenex.miki.activity.content.ContentSteps.tapPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class OriginalInfoActivityTest extends AppTestCase {

    /** The first chapter of the first column, opened as the column screen opens a row. */
    private ActivityController<OriginalInfoActivity> openArticle() throws Exception {
        // Page 1 of column "2001" with the flag false. Its first entry is chapter 3001.
        OriginalInfo info = await(MikiRepository.getInstance(app)
                .getOriginalDetails(UserSession.getUser().getUid(), "2001", 1, false)).getData().get(0);
        ActivityController<OriginalInfoActivity> controller = Robolectric.buildActivity(OriginalInfoActivity.class,
                OriginalInfoActivity.newIntent(app, info)).setup();
        OriginalInfoActivity activity = controller.get();
        // The tests start only once the related chapters have arrived.
        waitFor(() -> !activity.infoList.isEmpty());
        return controller;
    }

    @Test
    public void showsThePageAndRelatedChaptersAndARelatedRowOpensItsChapterToShare() throws Exception {
        ActivityController<OriginalInfoActivity> controller = openArticle();
        OriginalInfoActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.db);

        assertEquals("http://api.service.example/page/forbesdetail/3001.html", page(activity).getLastLoadedUrl());
        finishPage(activity);
        // Once the page finishes, R.id.gd is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.gd).getVisibility());
        assertEquals("3002", activity.infoList.get(0).getId());
        // As on the news screen, child 2 shows the first related chapter.
        assertEquals(activity.infoList.get(0).getTitle(), text(list.getChildAt(2), R.id.dy));

        list.getChildAt(2).performClick();
        // The same activity receives the new chapter. It loads 3002's page, shows R.id.gd again
        // and refetches related chapters, which then begin with 3003.
        controller.newIntent(started(activity, OriginalInfoActivity.class));
        assertEquals("http://api.service.example/page/forbesdetail/3002.html", page(activity).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gd).getVisibility());
        waitFor(() -> !activity.infoList.isEmpty() && "3003".equals(activity.infoList.get(0).getId()));

        // Share must carry "forbesdetail" as its type and the URL of the chapter shown now, not of
        // the first chapter.
        click(activity.findViewById(R.id.ex));
        Intent share = started(activity, ShareActivity.class);
        assertEquals("forbesdetail", share.getStringExtra("type.extra"));
        assertEquals("http://api.service.example/page/forbesdetail/3002.html", share.getStringExtra("webpage_url.extra"));
    }

    @Test
    public void collectAddsTheArticleToTheServersCollection() throws Exception {
        // This user's collection on the server must end up holding only chapter 3001.
        login("10002");
        OriginalInfoActivity activity = openArticle().get();
        collectTwice(activity, server, "10002", "3001");
    }

    @Test
    public void aPictureTapInThePageOpensTheGalleryAndTheCommentButtonsOpenTheComments() throws Exception {
        OriginalInfoActivity activity = openArticle().get();
        // Index 0 selects the first URL as the gallery's current image.
        tapPicture(activity, 0, "http://a/1.png", "http://a/2.png");
        assertEquals("http://a/1.png",
                started(activity, GalleryActivity.class).getStringExtra("current_image_url.extra"));

        // The view R.id.gb opens comments with open.extra false and the chapter itself.
        click(activity.findViewById(R.id.gb));
        Intent comments = started(activity, OriginalInfoCommentActivity.class);
        // Each default passed to getBooleanExtra is the opposite of the expected value, so a
        // missing extra fails the check.
        assertFalse(comments.getBooleanExtra("open.extra", true));
        assertEquals(activity.originalInfo, comments.getParcelableExtra("original_info.extra"));
        // The view R.id.ep opens the same comments screen, but with open.extra true.
        click(activity.findViewById(R.id.ep));
        assertEquals(true, started(activity, OriginalInfoCommentActivity.class).getBooleanExtra("open.extra", false));
    }
}

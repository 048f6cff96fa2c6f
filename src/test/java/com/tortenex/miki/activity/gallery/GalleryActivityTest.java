/*
 * Tests the full-screen gallery: opening it on the tapped image of a picture post, paging with a
 * one-based position counter, and saving the shown image into a folder on external storage. Saving
 * needs the image already in Fresco's cache, mounted storage and the write permission. The tests
 * set up each of these, and the first compares the saved bytes with the cached file. One test
 * swaps RxJava's io scheduler for a TestScheduler to show that the click returns before the copy
 * runs. The last shows that a missing permission or an unloaded image saves nothing.
 */
package com.tortenex.miki.activity.gallery;

import android.Manifest;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.content.picture.PictureActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.entity.net.Picture;
import com.torlavio.androidlib.image.fresco.FrescoHelper;
import com.tortenex.miki.shadows.ShadowImageDecoderFromFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.tortenex.miki.activity.content.ContentSteps.click;
import static com.tortenex.miki.activity.content.ContentSteps.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Saving also enters the copy in the media store, which decodes it from the file. */
@Config(shadows = ShadowImageDecoderFromFile.class)
public class GalleryActivityTest extends AppTestCase {

    /**
     * Every image URL the test server serves starts with this prefix.
     */
    private static final String IMG = "http://api.service.example/img/";
    /**
     * Start of the toast shown after saving; the rest of that toast is the saved file's path,
     * which the first test cuts off and opens.
     */
    private static final String SAVED = "图片已保存在: ";

    @Test
    public void opensOnTheTappedPictureOfAPostSwipesAndSavesTheShownImage() throws Exception {
        // Row 2 of the first page of the "qutu" images is a post with three images.
        Picture post = await(MikiRepository.getInstance(app).getImages("qutu", "", 1, false)).getData().get(2);
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class,
                PictureActivity.createIntent(app, "qutu", post)).setup().get();
        RecyclerView list = (RecyclerView) picture.findViewById(R.id.db);
        // The images and the recommendations come from two requests: wait for the images' rows.
        waitFor(() -> list.getAdapter().getItemCount() > 3 && list.getAdapter().getItemViewType(2) == 1
                && list.findViewHolderForAdapterPosition(2) != null);
        // Adapter position 2 is the second image because position 0 holds the title, so the
        // gallery must open on page index 1.
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // the second image, below the title

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                started(picture, GalleryActivity.class)).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.cq);
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based: index 1 of three images shows [2/3].
        assertEquals("[2/3]", text(gallery, R.id.cs));
        pager.setCurrentItem(2);
        assertEquals("[3/3]", text(gallery, R.id.cs));

        // Page index 2 shows the post's third image; that file must be cached before saving can
        // copy it.
        Uri shown = Uri.parse(IMG + "qutu4003_2.png");
        waitFor(() -> FrescoHelper.isCached(shown));
        // Mounted storage and the write permission are both needed before the save button copies
        // anything.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(gallery.findViewById(R.id.ct));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(SAVED));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring(SAVED.length()));
        // The copy goes into a "miki" directory directly under the external storage root.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "miki"), saved.getParentFile());
        // The saved file equals Fresco's cached file byte for byte.
        assertArrayEquals(Files.readAllBytes(FrescoHelper.getCachedFile(shown).toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void theTapOnSaveReturnsBeforeTheImageIsCopied() throws Exception {
        String url = IMG + "qutu4003_2.png";
        // Opens the gallery directly with a one-element list and that same URL as the selected
        // image.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                GalleryActivity.createIntent(app, new ArrayList<>(Arrays.asList(url)), url)).setup().get();
        waitFor(() -> FrescoHelper.isCached(Uri.parse(url)));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestScheduler io = new TestScheduler(); // io work waits here until the test runs it
        // The hook is installed only after setup and the cache wait, so only the save's io work is
        // held back.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        try {
            click(gallery.findViewById(R.id.ct));
            // As soon as the click returns, the directory and the file exist but the file is still
            // empty, because the copy is queued on the test scheduler.
            File[] saved = new File(Environment.getExternalStorageDirectory(), "miki").listFiles();
            assertEquals(0, saved[0].length()); // created, not yet copied into
            // Runs the queued copy; the success toast follows from it.
            io.triggerActions();
        } finally {
            // Restores the default io scheduler even if an assertion fails, so later tests are not
            // left with a scheduler nobody triggers.
            RxJavaHooks.setOnIOScheduler(null);
        }
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(SAVED));
    }

    @Test
    public void savesNothingWithoutTheStoragePermissionOrBeforeTheImageIsLoaded() throws Exception {
        // With the server stopped neither image loads, so nothing reaches the cache.
        server.stop(); // the image cannot be fetched
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, GalleryActivity.createIntent(app,
                new ArrayList<>(Arrays.asList(IMG + "a.png", IMG + "b.png")), IMG + "b.png")).setup().get();
        // b.png is the second of two images, so the counter shows [2/2].
        assertEquals("[2/2]", text(gallery, R.id.cs));
        // Lets pending main-thread work, including the failed loads, run before the save is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();

        click(gallery.findViewById(R.id.ct));
        // Without the permission no toast is shown and the "miki" directory is never created.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "miki").exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(gallery.findViewById(R.id.ct));
        // With the permission but no cached image, the string resource d2 is shown instead of the
        // saved message.
        assertEquals(gallery.getString(R.string.d2), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Tests of the profile screen: renaming, gender, and the avatar flow through the album, picture
 * chooser, preview and crop screens. A content provider registered under the MediaStore authority
 * answers the album's queries from pictures that insertPicture writes as real PNG files in the
 * camera folder. openProfile stores a user, starts MainActivity, opens UserActivity from the
 * drawer and waits until the profile has loaded. Each later screen is built from the intent the
 * previous one started. Results are handed back with receiveResult in reverse order, each matched
 * to the intent that started that screen.
 */
package com.tortenex.miki.activity.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.DraweeView;
import com.torlavio.androidlib.widget.crop.CropView;
import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.album.AlbumFolderActivity;
import com.tortenex.miki.activity.album.PictureChooseActivity;
import com.tortenex.miki.activity.album.PictureShownActivity;
import com.tortenex.miki.activity.crop.ImageCropActivity;
import com.tortenex.miki.activity.main.MainActivity;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserActivityTest extends AppTestCase {

    private MainActivity main;

    /** The device's media store: keeps the pictures inserted and answers every query with all of them. */
    public static final class MediaProvider extends ContentProvider {
        /**
         * Filled only by insert; a picture's place in this list decides its row id.
         */
        final List<ContentValues> pictures = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues picture : pictures) {
                // Rows are filled by position (id, path, modified time, name), so the caller's
                // projection must name four columns in that order, or addRow throws on the length
                // mismatch. The id is the list index plus 1, matching the uri insert returned.
                cursor.addRow(new Object[]{pictures.indexOf(picture) + 1, picture.get("_data"),
                        picture.get("date_modified"), picture.get("_display_name")});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            pictures.add(values);
            // The uri ends in the new list size, the same id query reports for this row: the first
            // picture gets 1.
            return ContentUris.withAppendedId(uri, pictures.size());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Grows with each insert so each picture's date_modified is one second later than the previous
     * one.
     */
    private int pictureCount;

    @Before
    public void installMediaStore() {
        // Registering under MediaStore.AUTHORITY sends the app's media store queries and inserts
        // to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes a PNG into the camera folder and adds it to the media store, a second newer than the last one. */
    private File insertPicture(String name) throws Exception {
        // Written under the public DCIM/Camera folder so the album lists it in a folder named
        // Camera, as the Camera(1) check expects.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        picture.getParentFile().mkdirs();
        // A 200 by 150 RGB image, so the crop screen has real pixels to decode.
        ImageIO.write(new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "png", picture);
        ContentValues values = new ContentValues();
        values.put("_data", picture.getPath());
        // The value is in seconds, not milliseconds. Adding pictureCount keeps inserts made in the
        // same second apart: the second of two inserts gets now + 1.
        values.put("date_modified", System.currentTimeMillis() / 1000 + (pictureCount++));
        values.put("_display_name", name);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return picture;
    }

    /** Taps the profile's avatar row; returns the album intent it starts. */
    private static Intent openAlbum(UserActivity activity) {
        activity.findViewById(R.id.avatar_change_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumFolderActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Logs in seed user 10001 (小林, male), opens the main screen and its drawer's profile item. */
    private UserActivity openProfile() throws Exception {
        UserEntity user = new UserEntity();
        user.setUid("10001");
        user.setUsername("小林");
        UserSession.updateUser(app, user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.d_)).getMenu().performIdentifierAction(R.id.gk, 0);
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waiting until the session's age equals the seed birthday ensures the profile has been
        // loaded from the server before tests act on it.
        waitFor(() -> "1990-3-12".equals(UserSession.getUser().getAge()));
        return activity;
    }

    /** Taps the name row, types name and confirms; returns the toast then shown. */
    private String rename(UserActivity activity, String name) throws Exception {
        // Reset first so the wait below sees only this rename's toast, not one left from an
        // earlier call.
        ShadowToast.reset();
        activity.findViewById(R.id.name_change_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_edit_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesTheNameAndRefusesATakenOne() throws Exception {
        UserActivity activity = openProfile();

        // The name is sent with spaces around it and must come back trimmed on the profile screen,
        // in the drawer header and on the server.
        assertEquals("资料修改成功", rename(activity, " 小林林 "));
        assertEquals("小林林", text(activity, R.id.user_name_text_view));
        assertEquals("小林林", text(main, R.id.ed));
        assertEquals("小林林", server.user("10001").get("username"));

        // A name already held by another seed user is refused, and neither the screen nor the
        // server changes.
        assertEquals("此用户名已被使用", rename(activity, "阿紫"));
        assertEquals("小林林", text(activity, R.id.user_name_text_view));
        assertEquals("小林林", server.user("10001").get("username"));
    }

    @Test
    public void changesTheGender() throws Exception {
        UserActivity activity = openProfile();

        activity.findViewById(R.id.gender_change_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.female_image_view).performClick();
        dialog.findViewById(R.id.confirm_text_view).performClick();
        // The update is asynchronous, so the session is polled until it holds gender 2, the value
        // the server check below also requires.
        waitFor(() -> UserSession.getUser().getGender_int() == 2);

        assertEquals(2, server.user("10001").get("gender"));
        // The stored age must be unchanged after the gender update.
        assertEquals("1990-3-12", server.user("10001").get("age"));
        assertEquals(R.drawable.list_female,
                shadowOf(((ImageView) activity.findViewById(R.id.user_gender_image_view)).getDrawable()).getCreatedFromResId());
        assertEquals("女", text(main, R.id.du));
    }

    @Test
    public void changesTheAvatarWithAPictureFromTheAlbum() throws Exception {
        File picture = insertPicture("beach.png");
        // Granted before the album opens; the no-permission test leaves it out.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserActivity activity = openProfile();

        Intent albumIntent = openAlbum(activity);
        AlbumFolderActivity album = Robolectric.buildActivity(AlbumFolderActivity.class, albumIntent).setup().get();
        RecyclerView folders = (RecyclerView) album.findViewById(R.id.db);
        // Two children are expected, with the Camera folder at index 1.
        waitFor(() -> folders.getChildCount() == 2);
        assertEquals("Camera(1)", ((TextView) folders.getChildAt(1).findViewById(R.id.em)).getText().toString());
        folders.getChildAt(1).performClick();
        Intent chooseIntent = shadowOf(album).getNextStartedActivity();
        PictureChooseActivity choose = Robolectric.buildActivity(PictureChooseActivity.class, chooseIntent).setup().get();
        RecyclerView grid = (RecyclerView) choose.findViewById(R.id.db);
        grid.getChildAt(0).findViewById(android.R.id.checkbox).performClick();
        shadowOf(choose).clickMenuItem(R.id.gq);
        // The chooser's result goes to the album, then the album's result to the profile screen,
        // each matched by the intent that started it.
        shadowOf(album).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        shadowOf(activity).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        Intent cropIntent = shadowOf(activity).getNextStartedActivity();
        // The crop screen must receive the chosen picture's own path.
        assertEquals(picture.getPath(), cropIntent.getStringExtra("image_path.extra"));
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent).setup().get();
        // Waits until the crop view yields a bitmap, so the picture has been decoded before
        // cropping.
        waitFor(() -> ((CropView) crop.findViewById(R.id.cu)).getCroppedBitmap() != null);
        shadowOf(crop).clickMenuItem(R.id.gi);
        waitFor(crop::isFinishing);
        // RESULT_OK shows the crop was saved; that result is then fed to the profile screen, which
        // uploads it.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // Waits for both the uploaded avatar on the server and the session's avatar to equal the
        // server's stored headSculpture.
        waitFor(() -> server.avatar("10001") != null && UserSession.getUser().getAvatar().equals(server.user("10001").get("headSculpture")));
        // The uploaded bytes must equal, byte for byte, the crop output file named by
        // dest_image_path.extra.
        assertArrayEquals(Files.readAllBytes(new File(cropIntent.getStringExtra("dest_image_path.extra")).toPath()), server.avatar("10001"));
        String avatar = UserSession.getUser().getAvatar();
        // A drawee's controller names the uri of its image request.
        assertTrue(((DraweeView) main.findViewById(R.id.dq)).getController().toString().contains(avatar));
        assertTrue(((DraweeView) activity.findViewById(R.id.user_avatar_drawee_view)).getController().toString().contains(avatar));
    }

    @Test
    public void refusesAnEmptyNameAndTellsOfAFailedRequest() throws Exception {
        UserActivity activity = openProfile();

        // Checked while the server is still running, so this refusal comes from the name of spaces
        // alone and not from a failed request.
        assertEquals("昵称不能为空", rename(activity, "  "));
        // Stopping the server makes the next rename fail as a request, which must leave the name
        // unchanged everywhere.
        server.stop();
        assertEquals("网络异常，请稍后重试", rename(activity, "小林林"));

        assertEquals("小林", text(activity, R.id.user_name_text_view));
        assertEquals("小林", UserSession.getUser().getUsername());
        assertEquals("小林", server.user("10001").get("username"));
    }

    @Test
    public void albumListsNoFolderWithoutTheStoragePermission() throws Exception {
        insertPicture("beach.png");
        UserActivity activity = openProfile();

        // Only created here, so the observer can be registered before start and the later
        // lifecycle steps run the load it watches.
        ActivityController<AlbumFolderActivity> album = Robolectric.buildActivity(AlbumFolderActivity.class, openAlbum(activity)).create();
        RecyclerView.Adapter folders = ((RecyclerView) album.get().findViewById(R.id.db)).getAdapter();
        boolean[] loaded = new boolean[1];
        // onChanged marks the end of the load even when it brings no folders, which a child count
        // could not show.
        folders.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loaded[0] = true;
            }
        });
        // The rest of what setup() would run after create.
        album.start().postCreate(null).resume().visible();
        waitFor(() -> loaded[0]);

        // The picture exists, so the empty list comes from the missing permission.
        assertEquals(0, folders.getItemCount());
    }

    @Test
    public void picturePreviewChecksThePictureToReturn() throws Exception {
        // older is inserted first, so its date_modified is one second earlier than newer's.
        File older = insertPicture("older.png");
        insertPicture("newer.png");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserActivity activity = openProfile();
        AlbumFolderActivity album = Robolectric.buildActivity(AlbumFolderActivity.class, openAlbum(activity)).setup().get();
        RecyclerView folders = (RecyclerView) album.findViewById(R.id.db);
        waitFor(() -> folders.getChildCount() == 2);
        folders.getChildAt(1).performClick();
        Intent chooseIntent = shadowOf(album).getNextStartedActivity();
        PictureChooseActivity choose = Robolectric.buildActivity(PictureChooseActivity.class, chooseIntent).setup().get();

        // Confirming with nothing checked must keep the chooser open and show a snackbar instead.
        shadowOf(choose).clickMenuItem(R.id.gq);
        assertFalse(choose.isFinishing());
        waitFor(() -> choose.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("请选择一张图片", text(choose, android.support.design.R.id.snackbar_text));

        RecyclerView grid = (RecyclerView) choose.findViewById(R.id.db);
        // Grid index 1 holds the second of two pictures, as the preview's [2/2] title confirms,
        // and it turns out to be older.png below: newer pictures are listed first.
        grid.getChildAt(1).performClick();
        Intent shownIntent = shadowOf(choose).getNextStartedActivity();
        PictureShownActivity shown = Robolectric.buildActivity(PictureShownActivity.class, shownIntent).setup().get();
        assertEquals("[2/2]", text(shown, R.id.cs));
        shown.findViewById(android.R.id.checkbox).performClick();
        shadowOf(shown).clickMenuItem(R.id.gq);
        // The preview's result must check the picture in the grid before the chooser is confirmed.
        shadowOf(choose).receiveResult(shownIntent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        assertTrue(((CheckBox) grid.getChildAt(1).findViewById(android.R.id.checkbox)).isChecked());
        shadowOf(choose).clickMenuItem(R.id.gq);
        shadowOf(album).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        // The returned path is older.png, the picture at grid index 1.
        assertEquals(older.getPath(), shadowOf(album).getResultIntent().getStringExtra("picture_path.result"));
    }

    @Test
    public void cropOfAPictureThatCannotBeReadUploadsNothing() throws Exception {
        UserActivity activity = openProfile();
        Intent albumIntent = openAlbum(activity);
        // A path to a file that does not exist is handed back as the album's result, so the crop
        // screen starts with nothing to read.
        shadowOf(activity).receiveResult(albumIntent, Activity.RESULT_OK,
                new Intent().putExtra("picture_path.result", new File(app.getCacheDir(), "gone.png").getPath()));
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        shadowOf(crop).clickMenuItem(R.id.gi);
        // The toast and finishing are polled together since both follow the failed crop.
        waitFor(() -> "图片裁剪失败".equals(ShadowToast.getTextOfLatestToast()) && crop.isFinishing());

        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // No avatar may have reached the server.
        assertNull(server.avatar("10001"));
    }
}

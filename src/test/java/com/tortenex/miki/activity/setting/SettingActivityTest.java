/*
 * Tests of the settings screen opened from the main screen's drawer: cache size and clearing, the
 * update check and APK download with its failures, logout (also across a recreation), and the
 * switches. startMain optionally stores a user. tapDrawer fires a drawer menu item and builds
 * whatever activity the resulting intent names. confirm presses the positive button of the newest
 * AlertDialog and drains the main looper. downloadTheNewerVersion is shared by three tests and
 * returns with the download under way. noIoThreadHeld then checks that no RxJava IO thread is
 * still occupied.
 */
package com.tortenex.miki.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.activity.main.MainActivity;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.UserEntity;
import com.tortenex.miki.util.AppPreferences;
import com.torlavio.androidlib.image.fresco.FrescoHelper;
import com.torlavio.androidlib.network.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.ConnectionPool;
import rx.Scheduler;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestCase {

    /**
     * Kept so tests can check the main screen's drawer and tabs after the settings screen acts.
     */
    private MainActivity main;

    /** Starts the main screen, logged in as seed user 10001 when asked. */
    private void startMain(boolean loggedIn) {
        if (loggedIn) {
            UserEntity user = new UserEntity();
            user.setUid("10001");
            user.setUsername("小林");
            // Only uid and username are set; the rest of the user stays unset.
            UserSession.updateUser(app, user);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the drawer item and starts what it opened. */
    private <T extends Activity> ActivityController<T> tapDrawer(int item, Class<T> type) {
        ((NavigationView) main.findViewById(R.id.d_)).getMenu().performIdentifierAction(item, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The class is asserted before building, so a drawer item opening the wrong screen fails
        // here rather than as a cast or view lookup error.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The controller is returned rather than the activity so tests can recreate or destroy it.
        return Robolectric.buildActivity(type, started).setup();
    }

    /** Taps the positive button of the latest dialog. */
    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog handles the click from its queue
    }

    @Test
    public void showsTheCacheSizeAndClearsTheCache() throws Exception {
        File entry = new File(FrescoHelper.getFrescoCacheDir(app), "image_cache/v2.ols100.1/12/earlier.cnt");
        // The nested path's folders are created first so the write below cannot fail for a missing
        // parent.
        entry.getParentFile().mkdirs();
        Files.write(entry.toPath(), new byte[1536 * 1024]); // an image cached in an earlier run
        startMain(false);
        SettingActivity activity = tapDrawer(R.id.gp, SettingActivity.class).get();
        // 1536 KB is 1.5 MB, so the label must read 1.50M to 1.59M. The pattern accepts any
        // hundredths digit and polls, since other images may add to the size.
        TextView size = (TextView) activity.findViewById(R.id.df);
        // The main screen's images may have joined the cache by now.
        waitFor(() -> size.getText().toString().matches("1\\.5\\dM"));

        activity.findViewById(R.id.de).performClick();

        // The label must read 0.00M straight after the click, while the file's removal is awaited
        // separately below.
        assertEquals("0.00M", size.getText().toString());
        waitFor(() -> !entry.exists());
    }

    /** Opens the settings with version 1.1 on the server, checks for it and agrees to download it. */
    private SettingActivity downloadTheNewerVersion() throws Exception {
        startMain(false);
        // Set only after the main screen has started, so the newer version is offered through the
        // settings screen's check.
        server.setLatestVersion(2, "1.1");
        SettingActivity activity = tapDrawer(R.id.gp, SettingActivity.class).get();
        // The main screen checked at its start; the next check is due 5 s later.
        app.getSharedPreferences("tortenex.pref", 0).edit()
                .putLong("last_update_time.pref", System.currentTimeMillis() - 6000).apply();
        // The check answers asynchronously, so the test waits until the newest dialog is an
        // AlertDialog before reading its message.
        activity.findViewById(R.id.dg).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("检查到新版本 1.1, 是否更新？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Agrees to update; the second confirm answers the dialog shown when not on WiFi.
        confirm();
        confirm(); // not on WiFi: download anyway
        return activity;
    }

    /**
     * Whether no IO thread is held: as many workers as there are IO threads all run on them; a held
     * thread would send one worker to a new thread.
     */
    private static boolean noIoThreadHeld() throws Exception {
        // Counts, by thread name, the IO scheduler threads that exist at this moment.
        Set<Thread> io = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().matches("RxIoScheduler-\\d+")).collect(Collectors.toSet());
        Set<Thread> used = ConcurrentHashMap.newKeySet();
        // One count per existing IO thread. The await gives up after 5 s, so a held thread cannot
        // hang the test.
        CountDownLatch ran = new CountDownLatch(io.size());
        List<Scheduler.Worker> workers = new ArrayList<>();
        for (int i = 0; i < io.size(); i++) {
            // One worker per counted thread: when every thread is free, each worker reuses one and
            // used stays within io. For example, with 3 IO threads and 1 held, two workers reuse
            // the free threads and the third needs a new thread whose name is not in io, so
            // containsAll fails.
            workers.add(Schedulers.io().createWorker());
            workers.get(i).schedule(() -> {
                used.add(Thread.currentThread());
                ran.countDown();
            });
        }
        ran.await(5, TimeUnit.SECONDS);
        workers.forEach(Scheduler.Worker::unsubscribe);
        // With no IO threads the latch starts at zero and the check passes at once.
        return io.containsAll(used);
    }

    @Test
    public void aNewerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        SettingActivity activity = downloadTheNewerVersion();

        Intent[] install = new Intent[1];
        // The intent is stored inside the condition because getNextStartedActivity removes it; the
        // array keeps what the successful poll took.
        waitFor(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved file must hold exactly 48 * 1024 bytes, so a file cut short fails here.
        assertEquals(48 * 1024, new File(install[0].getData().getPath()).length());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
    }

    @Test
    public void aDownloadWithNoFileToSaveToEndsWithAMessage() throws Exception {
        File cache = app.getExternalCacheDir();
        // delete succeeds only on an empty directory, and the assertion checks that before a plain
        // file is put in its place.
        assertTrue(cache.delete());
        assertTrue(cache.createNewFile()); // a file where the download folder should be

        SettingActivity activity = downloadTheNewerVersion();

        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
        // Compared against the string resource so the check follows the app's own text.
        assertEquals(activity.getString(R.string.d6), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingUpdateFileIsReportedAndHoldsNoConnectionNorThread() throws Exception {
        // With no APK served, the version check still succeeds but the download request fails.
        server.setApkServed(false);
        downloadTheNewerVersion();

        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
        ConnectionPool pool = ApiClient.getInstance(app).getClient().connectionPool();
        // Polled until every pooled connection is idle, so the failed download holds none.
        waitFor(() -> pool.idleConnectionCount() == pool.connectionCount());
        waitFor(SettingActivityTest::noIoThreadHeld);
    }

    @Test
    public void logoutLeavesTheUserLoggedOut() throws Exception {
        startMain(true);
        SettingActivity activity = tapDrawer(R.id.gp, SettingActivity.class).get();

        activity.findViewById(R.id.di).performClick();
        // Idling runs the posted work, so the dialog fragment has been added and can be found by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("quit_dialog");
        sheet.getDialog().findViewById(R.id.gc).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both the in-memory session and the stored preferences must be cleared.
        assertFalse(UserSession.isLoggedIn());
        assertFalse(AppPreferences.getInstance(app).hasUser());
        assertEquals(View.GONE, activity.findViewById(R.id.di).getVisibility());
        assertEquals("点击登录", ((TextView) ((NavigationView) main.findViewById(R.id.d_)).getHeaderView(0)
                .findViewById(R.id.ed)).getText().toString());
        tapDrawer(R.id.gl, LoginActivity.class);
    }

    @Test
    public void theLogoutDialogKeptOverARecreationStillLogsOut() throws Exception {
        startMain(true);
        ActivityController<SettingActivity> settings = tapDrawer(R.id.gp, SettingActivity.class);
        settings.get().findViewById(R.id.di).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate rebuilds the activity, and the fragment manager restores the sheet under the
        // same tag. The lookup therefore goes through the new activity's manager.
        settings.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) settings.get().getSupportFragmentManager().findFragmentByTag("quit_dialog");
        // The click must act on the recreated activity, which the visibility check on
        // settings.get() confirms.
        sheet.getDialog().findViewById(R.id.gc).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserSession.isLoggedIn());
        assertEquals(View.GONE, settings.get().findViewById(R.id.di).getVisibility());
    }

    @Test
    public void theSwitchesAddTheFifthTabAndTurnPushOff() throws Exception {
        startMain(false);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.d8);
        // Four tabs before either switch is changed.
        assertEquals(4, tabs.getTabCount());
        ActivityController<SettingActivity> settings = tapDrawer(R.id.gp, SettingActivity.class);
        SwitchCompat girls = (SwitchCompat) settings.get().findViewById(R.id.dd);
        SwitchCompat push = (SwitchCompat) settings.get().findViewById(R.id.dc);
        assertFalse(girls.isChecked());
        assertTrue(push.isChecked());

        girls.performClick();
        push.performClick();
        // The assertions follow the settings screen's full close, so the main screen's tabs and
        // the stored push flag must have changed by then.
        settings.pause().stop().destroy();

        assertEquals(5, tabs.getTabCount());
        assertFalse(AppPreferences.getInstance(app).isPushEnabled());
    }
}

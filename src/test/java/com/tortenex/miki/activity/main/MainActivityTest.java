/*
 * Tests the main screen through MainScreen's helpers such as launch, list, openTab, rowAt, titles
 * and loggedIn. It covers the tab bar and the fifth tab the settings screen switches, and the
 * drawer header and menu, which follow the session. It also covers the message badge, the floating
 * button, the update download and its notification, the gallery service's lifetime, and pressing
 * back twice to leave. Each check reads what the app shows or starts: tab titles, header texts,
 * started intents and services, notifications and toasts.
 */
package com.tortenex.miki.activity.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.about.AboutActivity;
import com.tortenex.miki.activity.collect.CollectionActivity;
import com.tortenex.miki.activity.feedback.FeedbackActivity;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.activity.message.MessageActivity;
import com.tortenex.miki.activity.setting.SettingActivity;
import com.tortenex.miki.activity.user.UserActivity;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.service.GalleryService;
import com.tortenex.miki.util.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends MainScreen {

    private static String tabs(MainActivity activity) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.d8);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Joins the titles with spaces and marks the selected one with "*", for example "A* B
            // C"; trim drops the last space.
            titles.append(tabs.getTabAt(i).getText()).append(tabs.getTabAt(i).isSelected() ? "* " : " ");
        }
        return titles.toString().trim();
    }

    private static View header(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.d_)).getHeaderView(0);
    }

    /** Picks a drawer menu item and returns the class name of the screen it started. */
    private static String pick(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.d_)).getMenu().performIdentifierAction(item, 0);
        // getNextStartedActivity consumes the intent, so each pick reads only the screen its own
        // item started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void opensWithItsTabsAndTheNewsList() throws Exception {
        MainActivity activity = launch();
        // More than one news title means the first list has loaded.
        waitFor(() -> titles(list(activity, 0)).size() > 1);

        assertEquals("Miki", ((Toolbar) activity.findViewById(R.id.cp)).getTitle());
        assertEquals("趣闻* 原创 趣图 视频", tabs(activity));
        assertEquals("街角的猫学会了开门 #1", titles(list(activity, 0)).get(0));
        // Tab index 3 is the video tab; openTab selects it and its first row title is read.
        assertEquals("一分钟学会做蛋糕 #1", text(rowAt(openTab(activity, 3), 0), R.id.dy));
    }

    @Test
    public void drawerHeaderShowsTheLoggedInUser() throws Exception {
        loggedIn("10001");
        MainActivity activity = launch();
        View header = header(activity);

        // The name arrives with the user's profile, so the wait covers that request; R.id.du then
        // shows the gender and R.id.dw the age.
        waitFor(() -> text(header, R.id.ed).equals("小林"));
        assertEquals("男", text(header, R.id.du));
        // The age is derived with Period from the user's birthday and today, so the expectation
        // stays right as the date moves on.
        assertEquals(Period.between(LocalDate.of(1990, 3, 12), LocalDate.now()).getYears() + "岁", text(header, R.id.dw));
        // Logged in, R.id.ee starts the messages and the avatar R.id.dq the user screen.
        header.findViewById(R.id.ee).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.dq).performClick();
        assertEquals(UserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerHeaderShowsTheLoginPromptWhenLoggedOut() throws Exception {
        MainActivity activity = launch();
        View header = header(activity);

        assertEquals("点击登录", text(header, R.id.ed));
        assertEquals("", text(header, R.id.dw));
        // Logged out, the message entry is INVISIBLE, keeping its space, and the badge R.id.ef is
        // GONE.
        assertEquals(View.INVISIBLE, header.findViewById(R.id.ee).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.ef).getVisibility());
        header.findViewById(R.id.dq).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerOfAUserWithoutBirthdayThenLoggedOut() throws Exception {
        loggedIn("10005");
        MainActivity activity = launch();
        View header = header(activity);
        waitFor(() -> text(header, R.id.ed).equals("路人甲") && header.findViewById(R.id.ef).getVisibility() == View.VISIBLE);
        assertEquals("年龄未知", text(header, R.id.dw));

        // Clearing the session must update the header without relaunching the screen.
        UserSession.updateUser(app, null); // as the settings screen's logout does
        waitFor(() -> text(header, R.id.ed).equals("点击登录"));
        assertEquals(View.GONE, header.findViewById(R.id.ef).getVisibility());
        assertEquals(View.INVISIBLE, header.findViewById(R.id.ee).getVisibility());
    }

    @Test
    public void messageBadgeShowsTheServersCount() throws Exception {
        // Added before login and launch, so the first count fetched already includes them.
        server.addMessage("10001", "quwen", "1001", "写得真好");
        server.addRemind("10001", "quwen", "1002");
        server.addRemind("10001", "quwen", "1003");
        loggedIn("10001");
        View badge = header(launch()).findViewById(R.id.ef);

        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("27", ((android.widget.TextView) badge).getText().toString()); // 24 seeded unread notices plus the three above
    }

    @Test
    public void drawerMenuStartsItsScreens() throws Exception {
        MainActivity activity = launch();
        // Logged out, R.id.gk and R.id.gl both lead to login; after loggedIn the same activity
        // sends them to the user and collection screens without a relaunch.
        assertEquals(LoginActivity.class.getName(), pick(activity, R.id.gk));
        assertEquals(LoginActivity.class.getName(), pick(activity, R.id.gl));
        assertEquals(FeedbackActivity.class.getName(), pick(activity, R.id.gn));
        assertEquals(AboutActivity.class.getName(), pick(activity, R.id.gm));
        assertEquals(SettingActivity.class.getName(), pick(activity, R.id.gp));

        loggedIn("10001");
        assertEquals(UserActivity.class.getName(), pick(activity, R.id.gk));
        assertEquals(CollectionActivity.class.getName(), pick(activity, R.id.gl));
    }

    /** Flips the settings screen's fifth-tab switch, as the user does through the drawer. */
    private static void switchFifthTab(MainActivity activity) {
        ((NavigationView) activity.findViewById(R.id.d_)).getMenu().performIdentifierAction(R.id.gp, 0);
        ActivityController<SettingActivity> setting =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // R.id.dd is the switch; the settings screen is then taken through pause, stop and destroy
        // as when the user goes back.
        setting.get().findViewById(R.id.dd).performClick();
        setting.pause().stop().destroy();
    }

    @Test
    public void fifthTabAppearsWithTheTabCountSetting() throws Exception {
        MainActivity activity = launch();
        switchFifthTab(activity);

        // The fifth tab is added at the end and the selection stays on the first tab.
        assertEquals("趣闻* 原创 趣图 视频 妹子", tabs(activity));
        assertEquals("夏日街拍 #1", text(rowAt(openTab(activity, 4), 0), R.id.dy));

        // Turning it off while tab 4 is selected drops it, and the selection moves to the last
        // remaining tab, index 3, whose list is rebuilt and loaded again.
        switchFifthTab(activity); // off again while the fifth tab is shown
        assertEquals("趣闻 原创 趣图 视频*", tabs(activity));
        waitFor(() -> list(activity, 3) != null && list(activity, 3).getChildCount() > 1);
        assertEquals("一分钟学会做蛋糕 #1", text(rowAt(list(activity, 3), 0), R.id.dy));
    }

    @Test
    public void fabScrollsTheShownTabToTheTop() throws Exception {
        MainActivity activity = launch();
        View fab = activity.findViewById(R.id.d9);
        RecyclerView news = newsList(activity);
        // At the top of the list the floating button is hidden.
        assertFalse(fab.isShown());

        // Scrolls 800 pixels down, then leaves the tab and comes back; after a second of looper
        // time the button shows for the scrolled list.
        news.scrollBy(0, 800);
        openTab(activity, 1);
        ((TabLayout) activity.findViewById(R.id.d8)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(fab.isShown());

        // The click brings the news list back to the top, where it can no longer scroll up, and
        // the button hides again within three seconds of looper time.
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(news.canScrollVertically(-1));
        assertFalse(fab.isShown());
    }

    @Test
    public void newerServerVersionStartsTheDownload() throws Exception {
        // The server reports version code 2 named "1.1", newer than the app, so the download
        // starts and one notification is posted when it is done.
        server.setLatestVersion(2, "1.1");
        launch();

        waitFor(() -> notifications().size() == 1);
        Notification done = notifications().getAllNotifications().get(0);
        assertEquals("新版本已下载，点击安装", shadowOf(done).getContentText());
        // The notification's content intent points at the downloaded file, expected at 48 * 1024 =
        // 49152 bytes.
        File apk = new File(shadowOf(done.contentIntent).getSavedIntent().getData().getPath());
        assertEquals(48 * 1024, apk.length());
    }

    @Test
    public void noDownloadForTheSameVersionNorAgainWithinFiveSeconds() throws Exception {
        server.setLatestVersion(1, "1.0");
        launch();
        // isUpdateDue turning false marks the check as done; the launch right after then makes no
        // new check, although the server now offers version 2.
        waitFor(() -> !AppPreferences.getInstance(app).isUpdateDue());

        server.setLatestVersion(2, "1.1");
        MainActivity again = launch();
        // Waiting for the news list gives the second launch time to have checked; there is still
        // no notification.
        waitFor(() -> titles(list(again, 0)).size() > 1);
        assertEquals(0, notifications().size());
    }

    @Test
    public void galleryServiceRunsWhileTheScreenLives() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The service starts after setup returns, so the test peeks until it appears before
        // consuming it.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(GalleryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Destroying the screen stops the same service.
        main.pause().stop().destroy();
        assertEquals(GalleryService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity activity = launch();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.d5);
        // The drawer is opened without animation; the first back closes it instead of counting
        // towards leaving.
        drawer.openDrawer(GravityCompat.START, false);

        activity.onBackPressed();
        waitFor(() -> !drawer.isDrawerOpen(GravityCompat.START));
        // The second back shows the hint and starts the two-second window; after 2.1 seconds that
        // window has passed, so the third back only starts it again and the fourth, pressed at
        // once, finishes.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        long firstPress = System.currentTimeMillis(); // the app reads the real clock
        waitFor(() -> System.currentTimeMillis() - firstPress > 2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Sends push custom-message broadcasts to the app and checks the notifications its receiver posts
 * and the screens their taps open. The push helper sends one broadcast whose extra comes from the
 * test server. awaitNotification waits for one more notification than shown holds, records it and
 * returns its saved content intent, so shown lists notifications in arrival order for tap. The
 * tests cover every push type, separate intents for two pushes to the same screen, the push switch
 * in settings, and the reminder's limits.
 */
package com.tortenex.miki.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.tortenex.miki.AppTestCase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.activity.content.original.OriginalInfoActivity;
import com.tortenex.miki.activity.content.picture.PictureActivity;
import com.tortenex.miki.activity.content.video.VideoActivity;
import com.tortenex.miki.activity.message.MessageActivity;
import com.tortenex.miki.activity.setting.SettingActivity;
import com.tortenex.miki.api.MikiRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageReceiverTest extends AppTestCase {

    /**
     * Notifications already returned by awaitNotification, in the order they appeared; tap(index)
     * reads from this list.
     */
    private final List<Notification> shown = new ArrayList<>();

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Sends the custom-message broadcast as the push service does, a moment after the last one. */
    private void push(String type, String id, String title) throws Exception {
        Thread.sleep(2); // the notifier's ids are taken from the clock
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage("com.tortenex.miki")
                .putExtra(JPushInterface.EXTRA_TITLE, title)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "点击查看")
                .putExtra(JPushInterface.EXTRA_EXTRA, server.pushExtra(type, id)));
    }

    /** Waits for the next notification and returns the intent its tap starts. */
    private Intent awaitNotification() throws Exception {
        waitFor(() -> notifications().size() > shown.size());
        // Copying the list and removing those already seen leaves only the new notification; more
        // than one new one fails the assert, so each shown push must be awaited before the next.
        List<Notification> added = new ArrayList<>(notifications().getAllNotifications());
        added.removeAll(shown);
        assertEquals(1, added.size());
        shown.addAll(added);
        return shadowOf(added.get(0).contentIntent).getSavedIntent();
    }

    /** The id of the entity the intent carries under key. */
    private static String itemId(Intent intent, String key) {
        // Turns the parcelable into JSON with Gson and reads its id field, so any entity with an
        // id works without a cast.
        return new Gson().toJsonTree(intent.getParcelableExtra(key)).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void eachKindOfPushOpensItsScreenWithTheItem() throws Exception {
        await(MikiRepository.getInstance(app).submitFeedback("10001", "", "加载太慢")); // feedback 1, answered at once
        // Each row holds a push type, an item id and the expected screen, then either the extra
        // key holding the item or the int expected in position.extra for MessageActivity.
        Object[][] cases = {
                {"quwen", "1001", NewsActivity.class, "news.extra"},
                {"forbesdetail", "3001", OriginalInfoActivity.class, "original_info.extra"},
                {"qutu", "4001", PictureActivity.class, "picture.extra"},
                {"meizi", "5001", PictureActivity.class, "picture.extra"},
                {"vidio", "6001", VideoActivity.class, "video.extra"},
                {"warning", "1002", MessageActivity.class, 0},
                {"msginfo", "1003", MessageActivity.class, 1},
                {"feedbakrep", "1", MessageActivity.class, 2}};
        for (int i = 0; i < cases.length; i++) {
            String type = (String) cases[i][0];
            push(type, (String) cases[i][1], "推送" + type);
            Intent opened = awaitNotification();
            // The type is passed as the assert message, so a failure names its case.
            assertEquals(type, ((Class<?>) cases[i][2]).getName(), opened.getComponent().getClassName());
            if (cases[i][3] instanceof Integer) {
                assertEquals(type, cases[i][3], opened.getIntExtra("position.extra", -1));
            } else {
                assertEquals(type, cases[i][1], itemId(opened, (String) cases[i][3]));
                // PictureActivity serves both qutu and meizi, so type.extra must carry the push
                // type.
                if (cases[i][2] == PictureActivity.class) {
                    assertEquals(type, opened.getStringExtra("type.extra"));
                }
            }
        }
    }

    /** Taps the notification that was shown index-th, and returns the intent that its tap started. */
    private Intent tap(int index) throws Exception {
        // Sending the saved PendingIntent starts its activity from the app, so the intent is read
        // from the application's shadow.
        shown.get(index).contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anEarlierPushToTheSameScreenStillOpensItsOwnItem() throws Exception {
        push("qutu", "4001", "趣图一");
        awaitNotification();
        push("qutu", "4002", "趣图二");
        awaitNotification();
        push("warning", "1002", "提醒");
        awaitNotification();
        push("msginfo", "1003", "新消息");
        awaitNotification();

        assertEquals(4, notifications().size());
        // Each tap must still carry its own item, so the second qutu push did not overwrite the
        // first one's intent.
        assertEquals("4001", itemId(tap(0), "picture.extra"));
        assertEquals("4002", itemId(tap(1), "picture.extra"));
        assertEquals(0, tap(2).getIntExtra("position.extra", -1));
        assertEquals(1, tap(3).getIntExtra("position.extra", -1));
    }

    @Test
    public void pushSwitchOffInSettingsStopsContentPushesOnly() throws Exception {
        // The test expects this click on R.id.dc in a freshly set-up SettingActivity to switch
        // content pushes off.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.dc).performClick();

        push("quwen", "1001", "新闻");
        push("forbesdetail", "3001", "原著");
        push("qutu", "4001", "趣图");
        push("vidio", "6001", "视频");
        // Handled in the order sent (io, then the main looper): once the message is shown the others are done.
        push("msginfo", "1003", "新消息");
        // If any content push had been shown, either more than one notification would be new or
        // the first would not open MessageActivity.
        Intent opened = awaitNotification();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void reminderAtMostEveryTenMinutesAndOnlyWithTitle() throws Exception {
        push("warning", "1002", "提醒");
        assertEquals(0, awaitNotification().getIntExtra("position.extra", -1));

        // Within ten minutes a second warning is dropped, and a quwen push with an empty title is
        // dropped too, so the next notification must be the msginfo one at position 1.
        push("warning", "1002", "提醒");
        push("quwen", "1001", "");
        push("msginfo", "1003", "新消息");
        assertEquals(1, awaitNotification().getIntExtra("position.extra", -1));
    }
}

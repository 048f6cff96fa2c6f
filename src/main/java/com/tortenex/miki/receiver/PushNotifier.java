/*
 * Turns a JPush custom message into a system notification. handleMessage reads the title, message
 * and JSON extra from the Bundle. The extra's "type" field selects a destination activity and the
 * entity class Gson parses the extra into. Preference checks decide whether a PendingIntent is
 * built, and showNotification posts it only when the intent, title and message are all present.
 * The Gson instance and the notification manager are static and shared by every call.
 */
package com.tortenex.miki.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.activity.content.original.OriginalInfoActivity;
import com.tortenex.miki.activity.content.picture.PictureActivity;
import com.tortenex.miki.activity.content.video.VideoActivity;
import com.tortenex.miki.activity.message.MessageActivity;
import com.tortenex.miki.entity.event.NewMessageEvent;
import com.tortenex.miki.entity.net.FeedbackResponse;
import com.tortenex.miki.entity.net.Message;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.OriginalInfo;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.Remind;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.util.AppPreferences;
import com.torlavio.androidlib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class PushNotifier {

  private static final Gson gson = new Gson();
  /**
   * Created on first use from the first context passed in, then reused.
   */
  private static NotificationManagerCompat notificationManager;

  static void handleMessage(Context context, Bundle bundle) throws JSONException {
    Logger.e(bundle.toString());
    String title = bundle.getString(JPushInterface.EXTRA_TITLE);
    String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
    String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
    // The extra must be a JSON object with a string "type"; otherwise JSONException goes back to
    // the caller before anything is shown.
    String extraType = new JSONObject(extra).getString("type");

    Logger.e(msg);
    Logger.e(extra);

    // Time-based per push, so that a newer PendingIntent for the same screen leaves the older one in force.
    int requestCode = (int) System.currentTimeMillis();
    // Stays null for unknown types or when a preference check fails, and a null intent means no
    // notification is posted.
    PendingIntent intent = null;
    // Gates only the content types (quwen, forbesdetail, meizi/qutu, vidio); the message types
    // below are not affected by it.
    boolean shouldPushNotify = AppPreferences.getInstance(context).isPushEnabled();

    switch (extraType) {
      case "quwen":
        if (shouldPushNotify) {//新闻推送
          News news = gson.fromJson(extra, News.class);
          intent = PendingIntent.getActivity(context, requestCode, NewsActivity.createIntent(context, news),
              PendingIntent.FLAG_CANCEL_CURRENT);
        }
        break;
      case "forbesdetail":
        if (shouldPushNotify) {//原著推送
          OriginalInfo originalInfo = gson.fromJson(extra, OriginalInfo.class);
          intent = PendingIntent.getActivity(context, requestCode, OriginalInfoActivity.newIntent(context, originalInfo),
              PendingIntent.FLAG_CANCEL_CURRENT);
        }
        break;
      // Both picture types share one path; extraType is passed on so PictureActivity receives
      // which one it was.
      case "meizi":
      case "qutu":
        if (shouldPushNotify) {//趣图推送
          Picture picture = gson.fromJson(extra, Picture.class);
          intent = PendingIntent.getActivity(context, requestCode,
              PictureActivity.createIntent(context, extraType, picture), PendingIntent.FLAG_CANCEL_CURRENT);
        }
        break;
      case "vidio":
        if (shouldPushNotify) {//视频推送
          Video video = gson.fromJson(extra, Video.class);
          intent = PendingIntent.getActivity(context, requestCode, VideoActivity.createIntent(context, video),
              PendingIntent.FLAG_CANCEL_CURRENT);
        }
        break;
      case "warning":
        // The warning type is gated by its own reminder check rather than the push switch. It
        // records the reminder time only when that check passes.
        if (AppPreferences.getInstance(context).shouldRemindNotification()) {
          AppPreferences.getInstance(context).saveRemindNotificationTime();
          Remind remind = gson.fromJson(extra, Remind.class);
          // Each message type opens MessageActivity at its own position: warning 0, msginfo 1,
          // feedbakrep 2. REORDER_TO_FRONT brings an existing instance forward instead of stacking
          // a new one.
          intent = PendingIntent.getActivity(context, requestCode,
              MessageActivity.createIntentAtPosition(context, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                  | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
              PendingIntent.FLAG_CANCEL_CURRENT);
          // The event is posted even when the notification is later skipped for an empty title or
          // message.
          org.greenrobot.eventbus.EventBus.getDefault().post(new NewMessageEvent());
        }
        break;
      case "msginfo":
        Message message = gson.fromJson(extra, Message.class);
        intent = PendingIntent.getActivity(context, requestCode,
            MessageActivity.createIntentAtPosition(context, 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
            PendingIntent.FLAG_CANCEL_CURRENT);
        org.greenrobot.eventbus.EventBus.getDefault().post(new NewMessageEvent());
        break;
      case "feedbakrep":
        FeedbackResponse feedbackResponse = gson.fromJson(extra, FeedbackResponse.class);
        intent = PendingIntent.getActivity(context, requestCode,
            MessageActivity.createIntentAtPosition(context, 2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
            PendingIntent.FLAG_CANCEL_CURRENT);
        org.greenrobot.eventbus.EventBus.getDefault().post(new NewMessageEvent());
        break;
    }
    // For example, a "msginfo" push with an empty title still posts NewMessageEvent but shows
    // nothing.
    if (intent != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(msg)) {
      showNotification(context, title, msg, intent);
    }
  }

  private static void showNotification(Context context, String title, String msg, PendingIntent intent) {

    if (notificationManager == null) {
      // The cached manager is reused for later calls.
      notificationManager = NotificationManagerCompat.from(context);
    }
    // DEFAULT_ALL turns on default sound, vibration and lights. Auto-cancel removes the
    // notification when tapped, and private visibility hides its content on a secure lock screen.
    Notification notification = new NotificationCompat.Builder(context).setDefaults(Notification.DEFAULT_ALL)
        .setSmallIcon(R.mipmap.a)
        .setContentTitle(title)
        .setContentText(msg)
        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        .setAutoCancel(true)
        .setContentIntent(intent)
        .build();

    // A time-based ID gives each push its own slot, so a new notification does not replace an
    // earlier one.
    notificationManager.notify((int) System.currentTimeMillis(), notification);
  }
}

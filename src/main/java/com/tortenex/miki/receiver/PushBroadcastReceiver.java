/*
 * Receives broadcasts from the JPush SDK and branches on the intent action. Most branches only log
 * the registration id, custom message, notification details or connection state. When the user
 * opens a notification, the JSON in EXTRA_EXTRA is parsed into a PushEntity and the picture it
 * names is fetched through RemoteService. If the response succeeds with data, PictureInfoActivity
 * is started in a new task. dumpBundle and logNotification are logging helpers only.
 */
package com.tortenex.miki.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.tortenex.miki.activity.image.PictureInfoActivity;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.PushEntity;
import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.util.GsonUtil;
import com.torlavio.androidlib.util.Logs;

import java.util.Set;

import rx.Subscriber;

public class PushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Logs.i("[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpBundle(bundle));
        // The registration id identifies this device to the push service. It is only logged here.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logs.i("[PushReceiver] 接收Registeration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logs.i("[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logs.i("[PushReceiver] 接收到推送下来的通知");
            logNotification(context, bundle);
            // The notification id is stored as an int extra, which is why dumpBundle also reads
            // that key with getInt.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logs.i("[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logs.i("[PushReceiver] 用户点击打开了通知");
            // For an opened notification, EXTRA_EXTRA holds the JSON payload that names the
            // picture's position and id.
            String type = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Logs.e("type:" + type);
            // Gson returns null for a null string, so a notification without extras falls through
            // to the null check below and stops.
            final PushEntity entity = GsonUtil.fromJson(type, PushEntity.class);
            Logs.e("" + type);
            if(entity == null) return;
            // Uses the application context because the receiver's context is only valid during
            // onReceive. The entity is final so the callback can read getPosi() later.
            RemoteService.getInstance(context.getApplicationContext())
                    .getPicture(entity.getPosi(), entity.getId()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                    Logs.e("onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    Logs.e(e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    // The Subscriber is raw, so each emission arrives as Object and is cast to the
                    // response type that getPicture emits.
                    showPicture((ResponseEntity<Picture>) o);
                }

                public void showPicture(ResponseEntity<Picture> entityResult) {
                    if (entityResult.isSuccess() && entityResult.getData() != null) {
                        // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                        // needed to start an activity from it.
                        context.startActivity(
                                PictureInfoActivity.createIntent(context, entity.getPosi(), entityResult.getData())
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            });


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logs.i("[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection state is a boolean extra, read with false as the default when it is
            // absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logs.i("[PushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logs.i("[PushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 打印所有的 intent extra 数据
     */
    private static String dumpBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void logNotification(Context context, Bundle data) {
        Logs.e("title : " + data.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        Logs.e("message : " + data.getString(JPushInterface.EXTRA_ALERT));
        Logs.e("extras : " + data.getString(JPushInterface.EXTRA_EXTRA));
    }
}

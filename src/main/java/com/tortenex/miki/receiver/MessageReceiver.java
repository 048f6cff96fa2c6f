/*
 * Receives JPush broadcasts and branches on the intent action. Registration IDs and connection
 * changes are only logged, and notification-related actions are ignored. Custom messages go to
 * dispatchBundle, which runs AppInitMapper on an io thread and then BundleSubscriber on the main
 * thread, where PushNotifier builds the notification. The receiver keeps no state between
 * broadcasts.
 */
package com.tortenex.miki.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.torlavio.androidlib.util.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public final class MessageReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
      Logger.e("Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
    } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
      Logger.e("Custom Message: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
      // This is the only branch that does work beyond logging.
      dispatchBundle(context, bundle);
    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
      // ignored
    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
      // ignored
    } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
      // ignored
    } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
      // Reads as false when the extra is absent.
      boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
      Logger.e("[MessageReceiver]" + intent.getAction() + " connected state change to " + connected);
    } else {
      Logger.e("Unhandled intent - " + intent.getAction());
    }
  }

  /**
   * App initialization runs on the io scheduler, off the main thread. The result is then handled
   * on the main thread, after onReceive has already returned; the broadcast stays pending until then.
   */
  private void dispatchBundle(Context context, Bundle bundle) {
    // goAsync has to be called here, while onReceive is still running. The pending result keeps
    // the broadcast alive until finish runs in doAfterTerminate, which fires after the subscriber
    // finishes or after an error ends the stream.
    final PendingResult pendingResult = goAsync();
    Observable.just(bundle)
        .subscribeOn(Schedulers.io())
        .map(new AppInitMapper(context))
        .observeOn(AndroidSchedulers.mainThread())
        .doAfterTerminate(new Action0() {
          @Override public void call() {
            pendingResult.finish();
          }
        })
        .subscribe(new BundleSubscriber(context));
  }


}

/*
 * An Rx subscriber that passes each push Bundle to PushNotifier.handleMessage and prints the stack
 * trace if its JSON payload fails to parse.
 */
package com.tortenex.miki.receiver;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;

import rx.functions.Action1;

class BundleSubscriber implements Action1<Bundle> {

  final Context context;

  BundleSubscriber(Context context) {
    this.context = context;
  }

  @Override public void call(Bundle bundle) {
    handleBundle(bundle);
  }

  public void handleBundle(Bundle bundle) {
    try {
      PushNotifier.handleMessage(context, bundle);
    } catch (JSONException e) {
      // The exception is printed and swallowed, so a payload that fails to parse produces no
      // notification.
      e.printStackTrace();
    }
  }
}

/*
 * An Rx mapping step that runs app initialization with the application context, then passes the
 * push Bundle through unchanged.
 */
package com.tortenex.miki.receiver;

import android.content.Context;
import android.os.Bundle;

import com.tortenex.miki.app.AppInitializer;

import rx.functions.Func1;

class AppInitMapper implements Func1<Bundle, Bundle> {

  final Context context;

  AppInitMapper(Context context) {
    this.context = context;
  }

  @Override public Bundle call(Bundle bundle) {
    return initApplication(bundle);
  }

  public Bundle initApplication(Bundle bundle) {
    // Hands over the application context, not the receiver context.
    AppInitializer.init(context.getApplicationContext());
    return bundle;
  }
}

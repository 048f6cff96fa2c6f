/*
 * Handles the server's latest version info for MainActivity's update check; errors are ignored, so
 * no check time is saved for them.
 */
package com.tortenex.miki.activity.main;

import com.tortenex.miki.entity.net.Update;
import com.tortenex.miki.entity.response.ResponseData;
import com.tortenex.miki.util.AppPreferences;
import com.torlavio.androidlib.util.AppUtils;

import rx.Subscriber;

class UpdateSubscriber extends Subscriber<ResponseData<Update>> {
  final MainActivity activity;

  UpdateSubscriber(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onCompleted() {

  }

  @Override public void onError(Throwable e) {

  }

  @Override public void onNext(ResponseData<Update> response) {
    handleUpdate(response);
  }

  /**
   * The check time is saved on every successful response, even when no download follows; a
   * download starts only when the server's version code is higher than the installed one.
   */
  public void handleUpdate(ResponseData<Update> response) {
    if (response.isSuccess()) {
      AppPreferences.getInstance(activity).saveLastUpdateTime();
      Update update = response.getData();
      if (update.getCode() > AppUtils.getVersionCode(activity.getApplicationContext())) {
        activity.startDownload(update);
      }
    }
  }
}

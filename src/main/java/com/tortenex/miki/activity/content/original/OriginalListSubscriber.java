/*
 * Handles the list result for OriginalInfoActivity. A successful response replaces the contents of
 * the activity's infoList with the returned items and tells the adapter to redraw, and an
 * unsuccessful one leaves the list as it was. Completion and error both clear the activity's
 * loadSubscription without other feedback.
 */
package com.tortenex.miki.activity.content.original;

import com.tortenex.miki.entity.net.OriginalInfo;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

import rx.Subscriber;

class OriginalListSubscriber extends Subscriber<ResponseData<List<OriginalInfo>>> {
  final OriginalInfoActivity activity;

  OriginalListSubscriber(OriginalInfoActivity activity) {
    super();
    this.activity = activity;
  }

  public void onNext(ResponseData<List<OriginalInfo>> data) {
    handleListResult(data);
  }

  @Override
  public void onCompleted() {
    activity.loadSubscription = null;
  }

  @Override
  public void onError(Throwable e) {
    activity.loadSubscription = null;
  }

  public void handleListResult(ResponseData<List<OriginalInfo>> data) {
    if (data.isSuccess()) {
      List<OriginalInfo> infoList = data.getData();
      activity.infoList.clear();
      activity.infoList.addAll(infoList);
      activity.adapter.notifyDataSetChanged();
    }
  }
}

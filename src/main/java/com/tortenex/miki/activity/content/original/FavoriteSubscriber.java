/*
 * Handles the result of a collect request for the article shown in OriginalInfoActivity and
 * updates that activity. A successful response with a true payload flags the article, posts it on
 * the default EventBus, selects the collect icon and shows a toast. Completion and error both
 * clear the activity's collectSubscription.
 */
package com.tortenex.miki.activity.content.original;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class FavoriteSubscriber extends Subscriber<ResponseData<Boolean>> {
  final OriginalInfoActivity activity;

  FavoriteSubscriber(OriginalInfoActivity activity) {
    super();
    this.activity = activity;
  }

  public void onNext(ResponseData<Boolean> data) {
    handleCollectResult(data);
  }

  @Override
  public void onCompleted() {
    activity.collectSubscription = null;
  }

  @Override
  public void onError(Throwable e) {
    activity.collectSubscription = null;
    ToastUtils.show(activity, R.string.ax);
  }

  public void handleCollectResult(ResponseData<Boolean> data) {
    Logger.e(data.toString());
    if (data.isSuccess()) {
      Boolean collectData = data.getData();
      // A null payload is handled like false, so only an explicit true flags the article; a false
      // one shows a different toast.
      if ((collectData != null) && (collectData.booleanValue())) {
        activity.originalInfo.setFlag(true);
        EventBus.getDefault().post(activity.originalInfo);
        activity.mCollectImageView.setSelected(true);
        ToastUtils.show(activity, R.string.ck);
      } else {
        ToastUtils.show(activity, R.string.cj);
      }
    } else {
      ToastUtils.show(activity, R.string.ax);
    }
  }
}

/*
 * Receives unread counts for MainActivity's drawer badge: a successful response sets the badge to
 * the sum of the three counts and hides it at zero, and an error hides it.
 */
package com.tortenex.miki.activity.main;

import android.view.View;

import com.tortenex.miki.entity.net.MessageCount;
import com.tortenex.miki.entity.response.ResponseData;

import rx.Subscriber;

class MessageCountSubscriber extends Subscriber<ResponseData<MessageCount>> {
  final MainActivity activity;

  MessageCountSubscriber(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onCompleted() {

  }

  @Override public void onError(Throwable e) {
    activity.messageBadge.setVisibility(View.GONE);
  }

  @Override public void onNext(ResponseData<MessageCount> response) {
    handleMessageCount(response);
  }

  /**
   * The MessageCount is stored as the badge tag even when its sum is zero, so onMessageReadEvent
   * can later clear categories; counts 1, 0 and 4 show 5. An unsuccessful response leaves the
   * badge unchanged.
   */
  public void handleMessageCount(ResponseData<MessageCount> messageCountResponseData) {
    if (messageCountResponseData.isSuccess()) {
      MessageCount messageCount = messageCountResponseData.getData();
      int count = messageCount.getFenum() + messageCount.getMsnum() + messageCount.getWanum();
      activity.messageBadge.setTag(messageCount);
      if (count == 0) {
        activity.messageBadge.setVisibility(View.GONE);
      } else {
        activity.messageBadge.setVisibility(View.VISIBLE);
        activity.messageBadge.setText(String.valueOf(count));
      }
    }
  }
}

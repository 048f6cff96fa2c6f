/*
 * Receives the result of the collect request started in VideoActivity.collectVideo. A success with
 * a true payload marks the shown video as collected, posts it on the EventBus so
 * onVideoChangeEvent redraws, selects the collect icon and shows a confirmation toast; other
 * outcomes show a toast. Completion and error both clear activity.collectSubscription, which
 * collectVideo treats as a pending request.
 */
package com.tortenex.miki.activity.content.video;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class CollectSubscriber extends Subscriber<ResponseData<Boolean>> {

    final VideoActivity activity;

    CollectSubscriber(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResponseData<Boolean> response) {
        this.handleCollectResult(response);
    }

    @Override
    public void onCompleted() {
        this.activity.collectSubscription = null;
    }

    @Override
    public void onError(Throwable throwable) {
        activity.collectSubscription = null;
        ToastUtils.show(activity, R.string.ax);
    }

    public void handleCollectResult(ResponseData<Boolean> response) {
        if (response.isSuccess()) {
            Boolean result = response.getData();
            // A null payload counts as false, so the unboxing cannot throw.
            if (result != null && result) {
                activity.video.setFlag(true);
                EventBus.getDefault().post(activity.video);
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

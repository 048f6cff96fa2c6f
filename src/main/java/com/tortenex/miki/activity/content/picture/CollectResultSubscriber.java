/*
 * Handles the reply to a favorite request for the activity's current picture. A successful reply
 * carrying true marks the picture flagged, posts it on the default EventBus and selects the
 * collect icon. Any other reply only shows a message. Completion and error both clear the
 * activity's favoriteSubscription.
 */
package com.tortenex.miki.activity.content.picture;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class CollectResultSubscriber
        extends Subscriber<ResponseData<Boolean>> {

    final PictureActivity activity;

    CollectResultSubscriber(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResponseData<Boolean> info) {
        onCollected(info);
    }

    @Override
    public void onCompleted() {
        activity.favoriteSubscription = null;
    }

    @Override
    public void onError(Throwable throwable) {
        activity.favoriteSubscription = null;
        ToastUtils.show(activity, R.string.ax);
    }

    /**
     * Null or false data in a successful reply shows the cj message, while an unsuccessful reply
     * shows ax, the same message onError uses.
     */
    public void onCollected(ResponseData<Boolean> data) {
        if (data.isSuccess()) {
            Boolean result = data.getData();
            if ((result != null) && result) {
                activity.picture.setFlag(true);
                EventBus.getDefault().post(activity.picture);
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

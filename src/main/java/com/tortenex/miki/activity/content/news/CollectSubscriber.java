/*
 * Handles the Boolean reply to a collect request made by a NewsActivity. A successful true reply
 * marks the activity's news item, posts it on the default EventBus, selects the collect icon and
 * shows a toast. Any other outcome only shows a toast. Completion and error both clear the
 * activity's collectSubscription.
 */
package com.tortenex.miki.activity.content.news;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class CollectSubscriber extends Subscriber<ResponseData<Boolean>> {

    final NewsActivity activity;

    CollectSubscriber(NewsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNext(ResponseData<Boolean> data) {
        handleCollectResult(data);
    }

    @Override
    public void onCompleted() {
        this.activity.collectSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        this.activity.collectSubscription = null;
        ToastUtils.show(this.activity, R.string.ax);
    }

    public void handleCollectResult(ResponseData<Boolean> data) {
        if (data.isSuccess()) {
            Boolean collected = data.getData();
            // A null payload is treated like false and shows the cj message.
            if (collected != null && collected) {
                this.activity.news.setFlag(true);
                EventBus.getDefault().post(this.activity.news);
                this.activity.mCollectImageView.setSelected(true);
                ToastUtils.show(this.activity, R.string.ck);
            } else {
                ToastUtils.show(this.activity, R.string.cj);
            }
        } else {
            // A failed response shows the same ax message as an error in the stream.
            ToastUtils.show(this.activity, R.string.ax);
        }
    }
}

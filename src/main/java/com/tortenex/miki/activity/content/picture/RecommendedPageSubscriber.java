package com.tortenex.miki.activity.content.picture;

import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

import rx.Subscriber;

class RecommendedPageSubscriber
        extends Subscriber<ResponseData<List<Picture>>> {

    final PictureActivity activity;

    RecommendedPageSubscriber(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResponseData<List<Picture>> info) {
        onRecommendedLoaded(info);
    }

    @Override
    public void onCompleted() {
        // Both completion and error clear recommendedSubscription so another load can start.
        activity.recommendedSubscription = null;
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are dropped without a message. The page simply shows no recommendations.
        activity.recommendedSubscription = null;
    }

    public void onRecommendedLoaded(ResponseData<List<Picture>> data) {
        // Only successful responses replace the list. The full refresh is needed because
        // recommended rows follow the pictures and footer.
        if (data.isSuccess()) {
            activity.recommendations.clear();
            activity.recommendations.addAll(data.getData());
            activity.adapter.notifyDataSetChanged();
        }
    }
}

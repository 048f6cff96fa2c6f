/*
 * Receives a news list response for NewsActivity. On success it replaces the activity's list
 * contents and notifies its adapter; on failure it leaves the list unchanged. Completion or error
 * clears loadSubscription.
 */
package com.tortenex.miki.activity.content.news;

import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

class NewsListSubscriber extends rx.Subscriber<ResponseData<List<News>>> {
    final NewsActivity activity;

    NewsListSubscriber(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResponseData<List<News>> responseData) {
        handleResponse(responseData);
    }

    @Override
    public void onCompleted() {
        activity.loadSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        activity.loadSubscription = null;
    }

    public void handleResponse(ResponseData<List<News>> data) {
        if (data.isSuccess()) {
            // The list is emptied and refilled in place rather than replaced, then every row is
            // redrawn.
            activity.newsList.clear();
            activity.newsList.addAll(data.getData());
            activity.adapter.notifyDataSetChanged();
        }
    }
}

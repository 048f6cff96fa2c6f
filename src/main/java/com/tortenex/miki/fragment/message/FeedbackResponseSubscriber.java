/*
 * Handles a feedback-list response for a FeedbackResponseFragment by copying the returned rows
 * into that fragment's shared responses list and asking its adapter to redraw. On completion or
 * error it clears the fragment's subscription field, so a new request can start, and it stops the
 * swipe refresh spinner.
 */
package com.tortenex.miki.fragment.message;

import com.tortenex.miki.entity.net.FeedbackResponse;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

import rx.Subscriber;

class FeedbackResponseSubscriber extends Subscriber<ResponseData<List<FeedbackResponse>>> {
    final FeedbackResponseFragment fragment;

    FeedbackResponseSubscriber(FeedbackResponseFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onNext(ResponseData<List<FeedbackResponse>> responseData) {
        handleResponse(responseData);
    }

    @Override
    public void onCompleted() {
        fragment.subscription = null;
        fragment.swipeViewHolder.mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        fragment.subscription = null;
        fragment.swipeViewHolder.mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only a successful response changes the list; an unsuccessful one leaves the shown rows as
     * they were.
     */
    public void handleResponse(ResponseData<List<FeedbackResponse>> responseData) {
        if (responseData.isSuccess()) {
            List<FeedbackResponse> feedbackResponses = responseData.getData();
            // A null or empty result keeps the old rows instead of clearing them.
            if (feedbackResponses == null || feedbackResponses.isEmpty())
                return;
            fragment.responses.clear();
            fragment.responses.addAll(feedbackResponses);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}

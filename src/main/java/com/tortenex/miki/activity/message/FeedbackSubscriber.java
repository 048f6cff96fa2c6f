/*
 * Receives the feedback-reply result that MessageActivity requests and, when the response succeeds
 * with a non-empty list, passes the replies to the pager adapter, which then adds the third page.
 * On completion or error it clears the activity's subscription field, so a finished request leaves
 * nothing for onDestroy to unsubscribe.
 */
package com.tortenex.miki.activity.message;

import com.tortenex.miki.entity.net.FeedbackResponse;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

import rx.Subscriber;

class FeedbackSubscriber extends Subscriber<ResponseData<List<FeedbackResponse>>> {
    final MessageActivity activity;

    FeedbackSubscriber(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResponseData<List<FeedbackResponse>> response) {
        handleFeedbacks(response);
    }

    @Override
    public void onCompleted() {
        activity.subscription = null;
    }

    @Override
    public void onError(Throwable e) {
        activity.subscription = null;
    }

    public void handleFeedbacks(ResponseData<List<FeedbackResponse>> data) {
        if (data.isSuccess()) {
            List<FeedbackResponse> feedbacks = data.getData();
            if (feedbacks != null && !feedbacks.isEmpty()) {
                activity.pagerAdapter.addFeedbacks(feedbacks);
                // Page 2 only exists after addFeedbacks has raised the page count, so a requested
                // start position of 2 is applied here instead of in initViews.
                if (activity.position == 2) {
                    activity.mViewPager.setCurrentItem(2);
                }
            }
        }
    }
}

/*
 * Sends a feedback message through RemoteService and reports the outcome to an IFeedbackView.
 * sendFeedback subscribes to the request and keeps the Subscription in a field. The subscriber
 * clears that field when the request completes or fails, and onDestroy unsubscribes it so a
 * pending request stops calling the view.
 */
package com.tortenex.miki.activity.feedback;

import android.content.Context;

import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.util.SubscriptionUtil;

import rx.Subscriber;
import rx.Subscription;

public class FeedbackPresenter {
    /**
     * Holds the pending request, or null once it has finished or been cancelled.
     */
    Subscription subscription;

    public void onCreate() {

    }

    public void onDestroy() {
        if (SubscriptionUtil.unsubscribeQuietly(subscription)) {
            subscription = null;
        }
    }

    public void sendFeedback(Context context, String msg, final IFeedbackView view) {
        // The text sent is the application info name, a colon and a space, then msg; for example,
        // name App and msg crash gives "App: crash".
        subscription = RemoteService.getInstance(context).getJthreeData(context.getApplicationInfo().name + ": " + msg).subscribe(new Subscriber() {
            public void handleResponse(ResponseEntity entity) {
                // A response that is not a success also goes to view.onError, so the view gets one
                // error callback for both failed requests and rejected feedback.
                if (entity.isSuccess()) {
                    view.onSuccess();
                } else {
                    view.onError();
                }
            }

            @Override
            public void onCompleted() {
                subscription = null;
            }

            @Override
            public void onError(Throwable e) {
                subscription = null;
                view.onError();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ResponseEntity) o);
            }
        });
    }

    public interface IFeedbackView {
        void onError();

        void onSuccess();
    }
}

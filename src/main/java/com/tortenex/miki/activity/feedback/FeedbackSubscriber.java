/*
 * Ends a feedback request. A response counts as a success only when isSuccess is true and its data
 * equals 1, which empties both fields and shows R.string.cr. onError and onCompleted clear the
 * activity's submitSubscription and hide the loading dialog.
 */
package com.tortenex.miki.activity.feedback;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.ToastUtils;

import rx.Subscriber;

class FeedbackSubscriber extends Subscriber<ResponseData<Integer>> {
    final FeedbackActivity activity;

    FeedbackSubscriber(FeedbackActivity activity) {
        this.activity = activity;
    }
    @Override public void onCompleted() {
        activity.submitSubscription = null;
        activity.hideLoadingDialog();
    }

    @Override public void onError(Throwable e) {
        Logger.e(e.getMessage());
        activity.submitSubscription = null;
        activity.hideLoadingDialog();
        ToastUtils.show(activity, R.string.ax);
    }

    @Override public void onNext(ResponseData<Integer> response) {
        handleResponse(response);
    }

    public void handleResponse(ResponseData<Integer> responseData) {
        Integer ret = responseData.getData();
        // The ret != null check guards the unboxing in ret == 1, so null data counts as a failure
        // instead of throwing.
        if (responseData.isSuccess() && ret != null && ret == 1) {//success
            activity.mContactEditText.setText(null);
            activity.mFeedbackEditText.setText(null);
            ToastUtils.show(activity, R.string.cr);
        } else {
            Logger.e("feedback error");
        }
    }
}

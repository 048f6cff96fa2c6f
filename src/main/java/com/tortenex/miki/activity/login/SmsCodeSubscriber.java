/*
 * Handles the reply to an SMS code request from LoginActivity. Each response goes to
 * handleCodeResponse. Completion or error clears smsSubscription, and an error also logs and shows
 * a toast.
 */
package com.tortenex.miki.activity.login;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.CodeEntity;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.ToastUtils;

import rx.Subscriber;

class SmsCodeSubscriber extends Subscriber<ResponseData<CodeEntity>> {
    final LoginActivity activity;

    SmsCodeSubscriber(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResponseData<CodeEntity> response) {
        handleCodeResponse(response);
    }

    @Override
    public void onCompleted() {
        // Unlike the bind and user-info subscribers, no loading dialog is hidden here.
        activity.smsSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        activity.smsSubscription = null;
        Logger.error(e.getMessage());
        ToastUtils.show(activity, R.string.ax);
    }

    /**
     * A failure shows the server's message. Only a successful response disables the SMS button and
     * starts the countdown.
     */
    public void handleCodeResponse(ResponseData<CodeEntity> responseData) {
        if (responseData.isSuccess()) {
            Logger.error(responseData.getData().toString());
            ToastUtils.show(activity, R.string.d5);
            // Disabled before countDown so the button cannot start a second request.
            // SmsCountDownTimer.onFinish is what enables it again.
            activity.mSmsButton.setEnabled(false);
            activity.countDown();
        } else {
            ToastUtils.showText(activity, responseData.getMsg());
        }
    }
}

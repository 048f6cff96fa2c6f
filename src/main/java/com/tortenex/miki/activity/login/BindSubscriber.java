/*
 * Handles the reply to a bind request made from LoginActivity. A success flag records the login
 * and shows a toast. It then passes the returned array to handleBindArray and closes the activity.
 * Any other reply shows the server's message. Completion or error clears bindSubscription and
 * hides the loading dialog, and an error also logs its message and shows a toast.
 */
package com.tortenex.miki.activity.login;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.BindEntity;
import com.tortenex.miki.entity.response.ResponseData;
import com.tortenex.miki.util.Analytics;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.ToastUtils;

import rx.Subscriber;

class BindSubscriber extends Subscriber<ResponseData<BindEntity>> {
    final LoginActivity activity;

    BindSubscriber(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResponseData<BindEntity> response) {
        handleBindResponse(response);
    }

    @Override
    public void onCompleted() {
        activity.bindSubscription = null;
        activity.hideLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.bindSubscription = null;
        activity.hideLoadingDialog();
        Logger.error(e.getMessage());
        ToastUtils.show(activity, R.string.ax);
    }

    public void handleBindResponse(ResponseData<BindEntity> responseData) {
        if (responseData.isSuccess()) {
            Analytics.getInstance().trackLoginZhuzhan();
            ToastUtils.show(activity, R.string.cw);
            activity.handleBindArray(responseData.getData().getArr());
            activity.finish();
        } else {
            ToastUtils.showText(activity, responseData.getMsg());
        }
    }
}

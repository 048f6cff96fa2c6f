/*
 * Handles the server's version response. On success it records the check time and, if the server's
 * version code is higher than the installed one, opens the update dialog, otherwise it reports
 * that nothing is newer. A failed response and a stream error show the same error toast.
 */
package com.tortenex.miki.activity.setting;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Update;
import com.tortenex.miki.entity.response.ResponseData;
import com.tortenex.miki.util.AppPreferences;
import com.torlavio.androidlib.util.AppUtils;
import com.torlavio.androidlib.util.ToastUtils;

import rx.Subscriber;

class UpdateSubscriber extends Subscriber<ResponseData<Update>> {
    final SettingActivity activity;

    UpdateSubscriber(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResponseData<Update> response) {
        handleUpdateResponse(response);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show(activity, R.string.ax);
    }

    public void handleUpdateResponse(ResponseData<Update> data) {
        if (data.isSuccess()) {
            // Recorded before the version comparison, so any successful check counts, even when
            // nothing newer is found.
            AppPreferences.getInstance(activity).saveLastUpdateTime();
            Update update = data.getData();
            // Only a strictly higher code offers an update. For example, server 12 against
            // installed 11 opens the dialog, while 11 against 11 shows the no-update toast.
            if (update.getCode() > AppUtils.getVersionCode(activity)) {
                activity.showUpdateDialog(update);
            } else {
                ToastUtils.show(activity, R.string.d7);
            }
        } else {
            ToastUtils.show(activity, R.string.ax);
        }
    }
}

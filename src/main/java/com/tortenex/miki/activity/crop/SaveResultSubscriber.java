/*
 * Receives the save result on the main thread: true sets RESULT_OK and finishes the crop activity,
 * while null, false or an error shows the R.string.cp toast and leaves the activity open.
 */
package com.tortenex.miki.activity.crop;

import android.app.Activity;
import android.content.Intent;

import com.tortenex.miki.R;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.ToastUtils;

import rx.Subscriber;

class SaveResultSubscriber extends Subscriber<Boolean> {
    final ImageCropActivity activity;

    SaveResultSubscriber(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override public void onCompleted() {
        activity.hideLoadingDialog();
    }

    @Override public void onError(Throwable e) {
        ToastUtils.show(activity.getApplicationContext(), R.string.cp);
        activity.hideLoadingDialog();
    }

    @Override public void onNext(Boolean ret) {
        handleResult(ret);
    }

    public void handleResult(Boolean ret) {
        Logger.e(String.valueOf(ret));
        // Null comes from SaveBitmapFunc when nothing was cropped or the destination file could
        // not be opened.
        if (ret == null || !ret) {
            ToastUtils.show(activity.getApplicationContext(), R.string.cp);
        } else {
            Intent data = new Intent();
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

}

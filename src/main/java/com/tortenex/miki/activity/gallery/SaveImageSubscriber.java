/*
 * Finishes a gallery save on the main thread once the copy result arrives. A true result adds the
 * copied file to the system image store, asks the media scanner to index it, records the save and
 * toasts the file's path. A false result shows a toast instead. Completion or error clears the
 * activity's imageSubscription, leaving onDestroy nothing to cancel.
 */
package com.tortenex.miki.activity.gallery;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tortenex.miki.R;
import com.tortenex.miki.util.Analytics;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import rx.Subscriber;

class SaveImageSubscriber extends Subscriber<Boolean> {
    final GalleryActivity activity;

    final File imageFile;

    SaveImageSubscriber(GalleryActivity activity, File imageFile) {
        this.activity = activity;

        this.imageFile = imageFile;
    }

    @Override
    public void onCompleted() {
        activity.imageSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        activity.imageSubscription = null;
        ToastUtils.show(activity, R.string.d2);
    }

    @Override
    public void onNext(Boolean success) {
        saveToMediaStore(success);
    }

    public void saveToMediaStore(Boolean success) {
        if (success) {
            String url;
            try {
                // The title includes the current time in milliseconds, so repeated saves get
                // distinct names. insertImage throws FileNotFoundException when the path cannot be
                // opened.
                url = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                        imageFile.getAbsolutePath(),
                        String.format(Locale.CHINA, "Miki_%d.jpg", System.currentTimeMillis()),
                        activity.getString(R.string.a8));

                // let the media scanner pick up the new file
                activity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(imageFile)));
                Logger.error(url);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logger.error(e.getMessage());
            }
            // Reached whether or not insertImage succeeded, because the copied file already exists
            // by now.
            Analytics.getInstance().trackSave();
            ToastUtils.showText(activity, String.format(Locale.CHINA, "图片已保存在: %s",
                    imageFile.getAbsoluteFile()));
        } else {
            ToastUtils.show(activity, R.string.d2);
        }
    }
}

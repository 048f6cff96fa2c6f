/*
 * Takes the CropView's cropped bitmap and writes it as a JPEG at quality 90 to the activity's
 * destImagePath, returning what compress reports.
 */
package com.tortenex.miki.activity.crop;

import android.graphics.Bitmap;

import com.torlavio.androidlib.util.IoUtils;
import com.torlavio.androidlib.widget.crop.CropView;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import rx.functions.Func1;

class SaveBitmapFunc implements Func1<CropView, Boolean> {
    final ImageCropActivity activity;

    SaveBitmapFunc(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override public Boolean call(CropView cropView) {
        return saveCropped(cropView);
    }

    public Boolean saveCropped(CropView cropView) {
        // Stays null when the view yields no cropped bitmap or the file cannot be opened;
        // SaveResultSubscriber treats null the same as false.
        Boolean ret = null;
        Bitmap bitmap = cropView.getCroppedBitmap();
        if (bitmap != null) {
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(
                    new FileOutputStream(activity.destImagePath));
                ret = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Runs on both the success and the FileNotFoundException path, so the stream is
                // closed after compress has written to it.
                IoUtils.closeQuietly(bos);
            }
        }
        return ret;
    }
}

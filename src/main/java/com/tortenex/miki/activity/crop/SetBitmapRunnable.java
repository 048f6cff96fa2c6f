/*
 * Hands a loaded bitmap to the CropView; CropCallback posts it so setBitmap runs on the UI thread.
 */
package com.tortenex.miki.activity.crop;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
    final CropCallback cropCallback;
    final Bitmap bitmap;

    SetBitmapRunnable(CropCallback cropCallback, Bitmap bitmap) {
        this.cropCallback = cropCallback;
        this.bitmap = bitmap;
    }

    @Override public void run() {
        cropCallback.activity.mCropView.setBitmap(bitmap);
    }
}

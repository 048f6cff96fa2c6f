package com.tortenex.miki.activity.crop;

import android.graphics.Bitmap;

import com.torlavio.androidlib.image.fresco.FrescoHelper.BitmapCallback;

class CropCallback implements BitmapCallback {
    final ImageCropActivity activity;

    CropCallback(ImageCropActivity activity) {
        this.activity = activity;
    }

    /**
     * Posting to the view runs setBitmap on the UI thread, whatever thread delivered the
     * bitmap.
     */
    @Override public void onBitmapLoaded(Bitmap bitmap) {
        activity.mCropView.post(new SetBitmapRunnable(this, bitmap));
    }

    /**
     * With nothing to crop, the activity closes without setting a result.
     */
    @Override public void onLoadFailed() {
        activity.finish();
    }
}

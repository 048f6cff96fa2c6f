/*
 * Turns a decode result from the image pipeline into exactly one BitmapCallback call, or none when
 * the callback is null: a usable bitmap goes to onBitmapLoaded, and anything else goes to
 * onLoadFailed.
 */
package com.torlavio.androidlib.image.fresco;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * 加载Bitmap的subscriber
 *
 * NOTE:回调得到的是新创建的Bitmap副本，而不是解码结果本身
 */
final class BitmapSubscriber extends BaseBitmapDataSubscriber{
  final FrescoHelper.BitmapCallback callback;

  BitmapSubscriber(FrescoHelper.BitmapCallback callback) {
    this.callback = callback;
  }

  @Override
  protected void onNewResultImpl(Bitmap bitmap) {
    if (callback != null) {
      // A recycled bitmap can no longer be drawn, so it counts as a failure.
      if (bitmap == null || bitmap.isRecycled()) {
        callback.onLoadFailed();
      } else {
        Bitmap copy = Bitmap.createBitmap(bitmap);
        // A null result from createBitmap is also reported as a failure.
        if (copy != null) {
          callback.onBitmapLoaded(copy);
        } else {
          callback.onLoadFailed();
        }
      }
    }
  }

  @Override
  protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    if (callback != null) callback.onLoadFailed();
  }
}

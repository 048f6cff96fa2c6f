/*
 * Passes the pixel width and height of each intermediate and final image to a PhotoDraweeView
 * through its update method. The view is held weakly, so once it is collected the sizes are
 * dropped. A failure changes nothing.
 */
package com.torlavio.androidlib.image.fresco;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.torlavio.androidlib.widget.photo.PhotoDraweeView;

import java.lang.ref.WeakReference;

/**
 * 在加载后用图片的宽高更新控件
 */
public final class PhotoSizeListener extends BaseControllerListener<ImageInfo> {
  private final WeakReference<PhotoDraweeView> viewRef;

  public PhotoSizeListener(PhotoDraweeView view) {
    viewRef = new WeakReference<>(view);
  }

  @Override
  public void onFailure(String id, Throwable throwable) {
  }

  @Override
  public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
    updatePhotoView(imageInfo);
  }

  @Override
  public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
    updatePhotoView(imageInfo);
  }

  private void updatePhotoView(ImageInfo imageInfo) {
    if (imageInfo != null) {
      PhotoDraweeView photoDraweeView = viewRef.get();
      // Both an intermediate image and the final image call update, so one load can update the
      // view twice with different sizes.
      if (photoDraweeView != null) photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
    }
  }
}

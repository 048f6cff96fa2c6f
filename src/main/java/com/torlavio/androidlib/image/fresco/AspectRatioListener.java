/*
 * Keeps a drawee view's aspect ratio the same as the image it shows, on each intermediate and
 * final image the controller sets. The view is held weakly, so this listener never keeps it alive,
 * and once it is collected updates are dropped.
 */
package com.torlavio.androidlib.image.fresco;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.lang.ref.WeakReference;

/**
 * 保持imageview的宽高比例跟图片的宽高比例一致
 */
public final class AspectRatioListener extends BaseControllerListener<ImageInfo> {
  private final WeakReference<SimpleDraweeView> viewRef;

  public AspectRatioListener(SimpleDraweeView view) {
    viewRef = new WeakReference<>(view);
  }

  @Override
  public void onFailure(String id, Throwable throwable) {
  }

  @Override
  public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
    applyAspectRatio(imageInfo);
  }

  @Override
  public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
    applyAspectRatio(imageInfo);
  }

  private void applyAspectRatio(ImageInfo imageInfo) {
    if (imageInfo != null) {
      SimpleDraweeView draweeView = viewRef.get();
      // Float division keeps the fraction: an 800 by 600 image gives 1.333 rather than 1.
      if (draweeView != null) draweeView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
    }
  }
}
